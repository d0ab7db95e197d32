/*
 * Game-over Ralrano event for map 8. Its annotations give the event name and report the run
 * distance under "distance".
 */
package com.Mitalio.SGC.ralrano.events;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;

public class PersianEvent extends GameOverEvent {
    @EventName
    public static final String eventName = "map8Persian";
    @FieldName("distance")
    int distance;
    public PersianEvent(int distance){
        this.distance = distance;
    }
}
