/*
 * Game-over Ralrano event for map 6. Its annotations give the event name and report the run
 * distance under "distance".
 */
package com.Mitalio.SGC.ralrano.events;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;

public class LootEvent extends GameOverEvent {
    @EventName
    public static final String eventName = "map6Loot";
    @FieldName("distance")
    int distance;
    public LootEvent(int distance){
        this.distance = distance;
    }
}
