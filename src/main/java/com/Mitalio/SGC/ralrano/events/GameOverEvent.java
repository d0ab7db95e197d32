/*
 * Common base for the per-map and online end-game Ralrano events. It adds no members of its own.
 */
package com.Mitalio.SGC.ralrano.events;

import com.ralrano.java.internal.RalranoEvent;

public class GameOverEvent extends RalranoEvent{

}
