/*
 * Game-over Ralrano event for map 2. Its annotations give the event name and report the run
 * distance under "distance".
 */
package com.Mitalio.SGC.ralrano.events;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;

public class DaryaEvent extends GameOverEvent {
    @EventName
    public static final String eventName = "map2Dayra";
    @FieldName("distance")
    int distance;
    public DaryaEvent(int distance){
        this.distance = distance;
    }
}
