/*
 * A track pickup that pairs a drawn image with a static circular sensor body of radius 20, tagged
 * "c " plus its id so a contact can be traced back to it. The first collect plays a sound, credits
 * money, animates the image away and shows a "+value" label, and the manager's timer destroys the
 * body two seconds later.
 */
package com.Mitalio.Coin;

import com.Mitalio.Entity.Entity;
import com.Mitalio.PhysicsFactory.PhysicsFactory;
import com.Mitalio.Scene.BaseScene;
import com.Mitalio.Scene.GameSceneNormal;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;

public class Coin {

	public int value;
	float firstX, firstY;
	boolean isCollected, isDisposed;
	public Body body;
	Entity img;
	CoinManager coinManager;
	int id;
	GameSceneNormal mScene;

	Coin(CoinManager cm, float x, float y, Texture coinTexture, World w,
		 int Value, int ID, BaseScene pScene) {

		mScene = (GameSceneNormal) pScene;

		coinManager = cm;
		firstX = x;
		firstY = y;
		id = ID;

		value = Value;
		img = new Entity(coinTexture);
		// Shifting by the radius puts the image's lower-left corner at the corner of the circle's
		// bounding square.
		img.setPosition(x - 20, y - 20);
		pScene.attachChild(img);

		body = PhysicsFactory.createCircleBody(w, x, y, 20,
				BodyDef.BodyType.StaticBody,
				PhysicsFactory.createFixtureDef(1, 1, 1));

		body.setUserData("c " + id);

		// As a sensor the body reports contacts but does not push the car.
		body.getFixtureList().get(0).setSensor(true);
	}

	public void draw(Batch sp) {
		img.draw(sp, 1);

		if (isCollected)
			mScene.font24Gold.draw(sp, "+" + value, firstX + 5, firstY + 30);

		img.act(Gdx.graphics.getDeltaTime());
	}

	public void collect() {
		if (!isCollected) {
            coinManager.act.audioManager.playCoinCollectSound();
			isCollected = true;
			body.getFixtureList().get(0).setSensor(true);

			coinManager.act.playerStatData.addMoney(value);
			coinManager.timer.scheduleTask(new Timer.Task(){
				@Override
				public void run() {
					dispose();
				}
			}, 2);

			// The 2-second animation matches the 2-second timer, so the body is destroyed as the
			// fade ends.
			img.addAction(Actions.parallel(Actions.moveBy(0, 200, 2),
					Actions.rotateBy(720, 2), Actions.alpha(0.0f, 2)));

		}
	}

	public void dispose() {
		// A collected coin's timer may fire after the track has already disposed it behind point 0.
		if (isDisposed)
			return;
		isDisposed = true;
		coinManager.world.destroyBody(body);
	}
}
