/*
 * Sends pan, pan-stop and fling gestures to the wheel selector carousel through the inherited
 * handlers.
 */
package com.Mitalio.ChangeAblePackage;

import com.Mitalio.Scene.WheelSelectorScene;

/**
 * The wheel selector's carousel gestures.
 */
public class WheelSelectChangeAbleGestureListenre extends ChangeAbleGestureListenre {

	public WheelSelectChangeAbleGestureListenre(WheelSelectorHorizentalChange change, WheelSelectorScene scene) {
		super(change);
	}
}
