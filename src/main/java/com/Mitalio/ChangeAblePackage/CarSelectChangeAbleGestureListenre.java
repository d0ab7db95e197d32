/*
 * Sends pan, pan-stop and fling gestures to the car selector carousel through the inherited
 * handlers.
 */
package com.Mitalio.ChangeAblePackage;

import com.Mitalio.Scene.CarSelectorScene;

/**
 * The car selector's carousel gestures.
 */
public class CarSelectChangeAbleGestureListenre extends ChangeAbleGestureListenre {

	public CarSelectChangeAbleGestureListenre(CarSelectorHorizentalChange change, CarSelectorScene scene) {
		super(change);
	}
}
