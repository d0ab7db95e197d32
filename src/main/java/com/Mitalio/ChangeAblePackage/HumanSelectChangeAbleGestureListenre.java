/*
 * Sends pan, pan-stop and fling gestures to the human selector carousel through the inherited
 * handlers.
 */
package com.Mitalio.ChangeAblePackage;

import com.Mitalio.Scene.HumanSelectorScene;

/**
 * The human selector's carousel gestures.
 */
public class HumanSelectChangeAbleGestureListenre extends ChangeAbleGestureListenre {

	public HumanSelectChangeAbleGestureListenre(HumanSelectorHorizentalChange change, HumanSelectorScene scene) {
		super(change);
	}
}
