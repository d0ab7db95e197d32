/*
 * Defines a game-over event for the Ralrano event API, named by the annotated constant and
 * carrying the score under the field "Score".
 */
package com.Mitalio.SGC;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;
import com.ralrano.java.internal.RalranoEvent;

public class MyRalranoEvent extends RalranoEvent {

    @EventName
    public final static String eventName = "GameOverEvent";

    @FieldName("Score")
    int score;

    public MyRalranoEvent(int score) {
        this.score = score;
    }

}
