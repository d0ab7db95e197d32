/*
 * Game-over Ralrano event for map 3. Its annotations give the event name and report the run
 * distance under "distance".
 */
package com.Mitalio.SGC.ralrano.events;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;

public class TaftanEvent extends GameOverEvent {
    @EventName
    public static final String eventName = "map3Taftan";
    @FieldName("distance")
    int distance;
    public TaftanEvent(int distance){
        this.distance = distance;
    }
}
