/*
 * Game-over Ralrano event for map 10. Its annotations give the event name and report the run
 * distance under "distance".
 */
package com.Mitalio.SGC.ralrano.events;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;

public class NaghshEvent extends GameOverEvent {
    @EventName
    public static final String eventName = "map10Naghsh";
    @FieldName("distance")
    int distance;
    public NaghshEvent(int distance){
        this.distance = distance;
    }
}
