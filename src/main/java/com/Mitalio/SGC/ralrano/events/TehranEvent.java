/*
 * Game-over Ralrano event for map 1, which EventGetter also returns for any unknown map id. It
 * reports the run distance under "distance".
 */
package com.Mitalio.SGC.ralrano.events;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;

public class TehranEvent extends GameOverEvent {
    @EventName
    public static final String eventName = "map1Event";
    @FieldName("distance")
    int distance;
    public TehranEvent(int distance){
        this.distance = distance;
    }
}
