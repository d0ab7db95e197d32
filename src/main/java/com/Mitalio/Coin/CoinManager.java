/*
 * Keeps every pickup (coins, fuel and time) in one list, gives each a unique id from a shared
 * counter, and routes collection events back to a pickup by that id. run is the per-frame entry
 * point: it drops pickups already disposed, then draws the rest, disposing any whose body is
 * behind the terrain's first point.
 */
package com.Mitalio.Coin;

import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.BaseScene;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

public class CoinManager {

	ArrayList<Coin> coin;
	public Batch spriteBatch;
	Texture coinTexture, gasTexture,timeTexture;
	World world;
	int ct = 0;
	public Timer timer = new Timer();
	BaseScene mScene;

	public MainActivity act;

	/**
	 * Body positions are in meters and terrain points in pixels, so the point's x is divided by
	 * this before the comparison.
	 */
	float rat = PhysicsConstant.PIXEL_TO_METER;

	public CoinManager(MainActivity act, Batch sp, Texture tx,
					   Texture gt, Texture timeT, World w, BaseScene pScene) {
		this.act = act;
		mScene = pScene;
		world = w;
		timeTexture = timeT;
		spriteBatch = sp;
		coinTexture = tx;
		gasTexture = gt;
		coin = new ArrayList<Coin>();
	}

	public void draw(Batch spriteBatch) {
		for (int i = 0; i < coin.size(); i++) {
			// If rat were 32 and the first point sat at x 640, a center below 20 m is disposed;
			// the pickup is still drawn this frame and leaves the list on the next run.
			if (coin.get(i).body.getWorldCenter().x < act.sceneManager.gameScene.mTerrain.Points.get(0).x
					/ rat)
				coin.get(i).dispose();
			coin.get(i).draw(spriteBatch);
		}
	}

	public void run() {
		// Walking backwards keeps remove(i) from skipping the element that shifts into slot i.
		for (int i = coin.size() - 1; i >= 0; i--)
			if (coin.get(i).isDisposed) {
				coin.remove(i);
			}
		draw(spriteBatch);
	}

	public void createCoin(World w, float x, float y, int value) {
		ct++;
		coin.add(new Coin(this, x, y, coinTexture, w, value, ct, mScene));
	}

	public void createFuel(World w, float x, float y) {
		ct++;
		coin.add(new Fuel(this, x, y, gasTexture, w, ct, mScene));
	}

	public void createTime(World w, float x, float y, float t) {
		ct++;
		coin.add(new Time(this, x, y, timeTexture, w, t, ct, mScene));
	}

	public void removeCoin(String data) {
		// Expects the body tag "c <id>", so "c 7" collects id 7; an unknown id does nothing.
		int id = Integer.valueOf(data.split(" ")[1]);
		for (int i = 0; i < coin.size(); i++) {
			if (coin.get(i).id == id) {
				coin.get(i).collect();
				break;
			}
		}
	}
}
