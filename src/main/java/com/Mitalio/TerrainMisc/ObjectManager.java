package com.Mitalio.TerrainMisc;

import com.Mitalio.Misc.CameraHelper;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Scene.GameSceneNormal;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.Random;

/**
 * Drops stones onto the track ahead of the camera, runs and draws the objects near the camera,
 * and removes those left behind.
 */
public class ObjectManager {
	static final float FIRST_X = 6000;
	static final int STONE_SIZE = 30;

	private ArrayList<BaseObject> objects = new ArrayList<BaseObject>();
	private World world;
	private GameSceneNormal mScene;
	private Texture stoneTexture;
	private Random random = new Random();
	private float nextX;

	public ObjectManager(GameSceneNormal pScene, World w) {
		world = w;
		mScene = pScene;
		stoneTexture = TextureHelper.loadTexture("gfx/stone.png", mScene.disposeTextureArray);
		restart();
	}

	public void run(Batch batch) {
		OrthographicCamera cam = (OrthographicCamera) mScene.getCamera();
		float xMin = CameraHelper.getXMin(cam, 2.5f);
		float xMax = CameraHelper.getXMax(cam, 2.5f);

		// A stone is dropped onto the track where it enters the range the objects run in, just
		// short of the track's end.
		if (nextX < xMax) {
			for (Vector2 p : mScene.mTerrain.Points) {
				if (p.x >= nextX) {
					objects.add(new Stone(p.x, p.y + 100, world, mScene, STONE_SIZE, stoneTexture));
					nextX = p.x + 4000 + random.nextInt(6000);
					break;
				}
			}
		}

		for (int i = 0; i < objects.size(); i++) {
			if (objects.get(i).getX() >= xMin && objects.get(i).getX() <= xMax)
				objects.get(i).run(batch);

			if (objects.get(i).getX() + 100 < xMin) {
				objects.get(i).dispose();
				objects.remove(i);
				i--;
			}
		}
	}

	/** The scene removes every body itself right after this. */
	public void restart() {
		objects.clear();
		nextX = FIRST_X;
	}

	/** The world is disposed with the scene; the texture is in the scene's dispose list. */
	public void dispose() {
		objects.clear();
	}
}
