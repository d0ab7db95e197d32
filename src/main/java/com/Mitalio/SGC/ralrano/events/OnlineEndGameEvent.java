/*
 * Ralrano event for the end of an online match. Its annotations give the event name and report the
 * two counts under the field names dastFarmoon and wins.
 */
package com.Mitalio.SGC.ralrano.events;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;

public class OnlineEndGameEvent extends GameOverEvent {
    @EventName
    public static final String eventName = "OnlineEndGame";
    @FieldName("dastFarmoon")
    int dastFarmoon;
    @FieldName("wins")
    int wins;
    public OnlineEndGameEvent(int dastFarmoon , int wins){
        this.dastFarmoon = dastFarmoon;
        this.wins = wins;
    }
}
