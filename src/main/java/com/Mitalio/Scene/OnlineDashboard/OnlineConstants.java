/*
 * Fixed values for the online dashboard code: HUMAN_NUM and ARENA_NUM, both 5.
 */
package com.Mitalio.Scene.OnlineDashboard;

public class OnlineConstants {
    public static final int HUMAN_NUM = 5;
    public static final int ARENA_NUM = 5;
}
