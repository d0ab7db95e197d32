package com.Mitalio.SGC.ralrano.events;

import com.ralrano.java.annotation.EventName;
import com.ralrano.java.annotation.FieldName;
import com.ralrano.java.internal.RalranoEvent;

/**
 * Extends RalranoEvent directly rather than GameOverEvent, so EventGetter never returns it.
 */
public class TestEvent extends RalranoEvent{
    @EventName
    public static final String eventName = "DaryaKenar";
    /**
     * goldValue is sent under the key "distance".
     */
    @FieldName("distance")
    int goldValue;
    public TestEvent(int goldValue){
        this.goldValue = goldValue;
    }
}
