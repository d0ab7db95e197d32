/*
 * Sends pan, pan-stop and fling gestures to the terrain selector carousel through the inherited
 * handlers.
 */
package com.Mitalio.ChangeAblePackage;

import com.Mitalio.Scene.LevelSelectorScene;

/**
 * The terrain selector's carousel gestures.
 */
public class TerrainSelectChangeAbleGestureListenre extends ChangeAbleGestureListenre {

	public TerrainSelectChangeAbleGestureListenre(TerrainSelectorHorizentalChange change, LevelSelectorScene scene) {
		super(change);
	}
}
