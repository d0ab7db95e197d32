/*
 * Game-over Ralrano event for map 9. Its annotations give the event name and report the run
 * distance under "distance".
 */
package com.Mitalio.SGC.ralrano.events;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;

public class IsfahanEvent extends GameOverEvent {
    @EventName
    public static final String eventName = "map9Isfahan";
    @FieldName("distance")
    int distance;
    public IsfahanEvent(int distance){
        this.distance = distance;
    }
}
