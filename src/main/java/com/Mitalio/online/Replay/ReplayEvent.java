/*
 * One replayed input: a type code from ReplayConstants and a delta time, read when a replay is
 * parsed and written when it is saved.
 */
package com.Mitalio.online.Replay;

public class ReplayEvent {

    private float eventDeltaTime;
    private int eventType;

    public float getEventDeltaTime() {
        return eventDeltaTime;
    }

    public void setEventDeltaTime(float eventDeltaTime) {
        this.eventDeltaTime = eventDeltaTime;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
