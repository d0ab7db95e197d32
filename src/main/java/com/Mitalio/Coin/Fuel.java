/*
 * A pickup with a money value of 0. The first collect refills the car's fuel to gasTankFull, plays
 * the fuel sound and runs a 1-second rise, half-turn and fade, after which the timer disposes the
 * body. Its draw shows no "+value" label.
 */
package com.Mitalio.Coin;

import com.Mitalio.Scene.BaseScene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;

public class Fuel extends Coin {

	Fuel(CoinManager cm, float x, float y, Texture coinTexture, World w,
		 int ID, BaseScene pScene) {
		super(cm, x, y, coinTexture, w, 0, ID, pScene);
	}

	@Override
	public void collect() {
		if (!isCollected) {
			isCollected = true;
			body.getFixtureList().get(0).setSensor(true);

			// The car is reached through the activity when the pickup is collected, not stored
			// when the pickup is made.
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
		}
	}

	@Override
	public void draw(Batch sp) {
		img.draw(sp, 1);
		img.act(Gdx.graphics.getDeltaTime());
	}
}
