/*
 * Game-over Ralrano event for map 4. Its annotations give the event name and report the run
 * distance under "distance".
 */
package com.Mitalio.SGC.ralrano.events;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;

public class ZagrosEvent extends GameOverEvent {
    @EventName
    public static final String eventName = "map4Zagros";
    @FieldName("distance")
    int distance;
    public ZagrosEvent(int distance){
        this.distance = distance;
    }
}
