/*
 * A survival pickup that refills fuel the same way Fuel does and also adds its float time to the
 * survival scene's counter, with the same 1-second animation and no label.
 */
package com.Mitalio.Coin;

import com.Mitalio.Scene.BaseScene;
import com.Mitalio.Scene.GameSceneSurvival;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;

public class Time extends Coin {

	float timeValue;
	GameSceneSurvival gameSceneSurvival;

	Time(CoinManager cm, float x, float y, Texture coinTexture,
			 World w, float value, int ID, BaseScene pScene) {
		// The parent keeps a truncated int, so 2.5 is stored there as 2, while timeValue keeps 2.5
		// for the counter.
		super(cm, x, y, coinTexture, w, (int) value, ID, pScene);
		timeValue = value;
		// The cast happens when the pickup is made, so creating one while the game scene is not a
		// GameSceneSurvival throws ClassCastException.
		gameSceneSurvival = (GameSceneSurvival) coinManager.act.sceneManager.gameScene;
	}

	@Override
	public void collect() {
		if (!isCollected) {
			isCollected = true;
			body.getFixtureList().get(0).setSensor(true);

			coinManager.act.sceneManager.gameScene.car.fuel = coinManager.act.sceneManager.gameScene.car.gasTankFull;

			coinManager.act.audioManager.playFuelCollectSound();

			coinManager.timer.scheduleTask(new Timer.Task(){
				@Override
				public void run() {
					dispose();
				}
			}, 1);

			img.addAction(Actions.parallel(Actions.moveBy(0, 200, 1),
					Actions.rotateBy(180, 1), Actions.alpha(0.0f, 1)));

			gameSceneSurvival.survivalTimeCounter += timeValue;
		}
	}

	@Override
	public void draw(Batch sp) {
		img.draw(sp, 1);
		img.act(Gdx.graphics.getDeltaTime());
	}

}
