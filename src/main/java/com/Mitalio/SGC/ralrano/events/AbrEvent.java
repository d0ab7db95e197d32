/*
 * Game-over Ralrano event for map 5. Its annotations give the event name and report the run
 * distance under "distance".
 */
package com.Mitalio.SGC.ralrano.events;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;

public class AbrEvent extends GameOverEvent {
    @EventName
    public static final String eventName = "map5Abr";
    @FieldName("distance")
    int distance;
    public AbrEvent(int distance){
        this.distance = distance;
    }
}
