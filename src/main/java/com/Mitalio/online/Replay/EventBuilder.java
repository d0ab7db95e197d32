/*
 * Static factories for replay input events. Each one builds a fresh ReplayEvent stamped with the
 * given time delta and one of the gas or brake start/end type constants from ReplayConstants.
 */
package com.Mitalio.online.Replay;

public class EventBuilder {

    /**
     * timeDelta is stored unchanged, so the four methods differ only in the event type they set.
     */
    public static ReplayEvent createGasEndEvent(float timeDelta)
    {
        ReplayEvent gasEndEvent = new ReplayEvent();
        gasEndEvent.setEventDeltaTime(timeDelta);
        gasEndEvent.setEventType(ReplayConstants.EVENT_GAS_END);

        return gasEndEvent;
    }

    public static ReplayEvent createGasStartEvent(float timeDelta)
    {
        ReplayEvent gasStartEvent = new ReplayEvent();
        gasStartEvent.setEventDeltaTime(timeDelta);
        gasStartEvent.setEventType(ReplayConstants.EVENT_GAS_START);

        return gasStartEvent;
    }

    public static ReplayEvent createBrakeStartEvent(float timeDelta)
    {
        ReplayEvent brakeStartEvent = new ReplayEvent();
        brakeStartEvent.setEventDeltaTime(timeDelta);
        brakeStartEvent.setEventType(ReplayConstants.EVENT_BRAKE_START);

        return brakeStartEvent;
    }

    public static ReplayEvent createBrakeEndEvent(float timeDelta)
    {
        ReplayEvent brakeEndEvent = new ReplayEvent();
        brakeEndEvent.setEventDeltaTime(timeDelta);
        brakeEndEvent.setEventType(ReplayConstants.EVENT_BRAKE_END);

        return brakeEndEvent;
    }
}
