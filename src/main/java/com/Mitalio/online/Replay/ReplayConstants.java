/*
 * Integer codes for the replay event types: the start and end of gas and of brake.
 */
package com.Mitalio.online.Replay;

public class ReplayConstants {

    public static final int EVENT_GAS_START     = 1;
    public static final int EVENT_GAS_END       = 2;
    public static final int EVENT_BRAKE_START   = 3;
    public static final int EVENT_BRAKE_END     = 4;

}
