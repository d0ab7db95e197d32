/*
 * Game-over Ralrano event for map 7. Its annotations give the event name and report the run
 * distance under "distance".
 */
package com.Mitalio.SGC.ralrano.events;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;

public class NorthEvent extends GameOverEvent {
    @EventName
    public static final String eventName = "map7North";
    @FieldName("distance")
    int distance;
    public NorthEvent(int distance){
        this.distance = distance;
    }
}
