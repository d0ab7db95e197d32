package com.Mitalio.online.OnlineTerrainMisc;

import com.Mitalio.online.scene.OnlineGameScene;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * An object placed along the online track at x, y (pixels) and run by an OnlineObjectManager.
 */
public abstract class OnlineBaseObject {
	protected OnlineObjectManager onlineObjectManager;
	protected OnlineGameScene gameScene;
	protected float x, y;

	public OnlineBaseObject(OnlineObjectManager manager) {
		onlineObjectManager = manager;
		gameScene = manager.getScene();
	}

	public void run(Batch batch) {
	}

	public void dispose() {
	}

	public float getX() {
		return x;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
