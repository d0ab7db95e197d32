package com.Mitalio.UnlimitedTerrain;

import com.Mitalio.Coin.CoinManager;
import com.Mitalio.Misc.CameraHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.GameSceneNormal;
import com.Mitalio.Scene.GameSceneSurvival;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

/**
 * Endless offline track. It begins with a flat start section; after it, heights come from the
 * map's seeded generator, so one map always gives the same profile. The track is built ahead of
 * the camera, where coins, fuel, survival time pickups and mud patches are placed, and loses
 * points from its front behind the camera. The scene holds a reversing car at Points.get(100), and
 * the coins left of Points.get(0) are disposed.
 */
public class Terrain {
	TerrainLoader terrainLoader;
	MainActivity act;
	World mPhysicsWorld;
	OrthographicCamera mCamera, bgCamera;
	Batch spriteBatch;
	PolygonSpriteBatch polygonBatch;

	public LinkedList<Vector2> Points = new LinkedList<Vector2>();
	LinkedList<TerrainPiece> Pieces = new LinkedList<TerrainPiece>();
	public CoinManager coinManager;
	public ArrayList<Sprite> bgLayers = new ArrayList<Sprite>();
	float[] bgAutoX = new float[10];
	/** Velocity factor per frame while the car is on mud. */
	public float mudRate;
	public int ct = 0;

	public Texture repeatingTextureRegion, upTextureRegion, mudTexture;
	Texture coinTexture, gasTexture, timeTexture;

	public float xSize = 15;
	int startSize = 130;
	/** Generated points so far, and the spacing of pickups and mud in points. */
	int generated, coinStep, fuelStep, timeStep, mudStep, mudLength;

	float height, yAccel, yJerk, height2, yAccel2, yJerk2;
	Random random;

	public Terrain(MainActivity act, World world, OrthographicCamera cam) {
		this.act = act;
		mPhysicsWorld = world;
		mCamera = cam;
	}

	public void loadResources(Texture up, Texture rep, Texture coin, Texture gas, Texture time) {
		upTextureRegion = up;
		repeatingTextureRegion = rep;
		coinTexture = coin;
		gasTexture = gas;
		timeTexture = time;
	}

	public void create(Batch spriteBatch, PolygonSpriteBatch polyBatch, String upPath, String repPath, String folder) {
		this.spriteBatch = spriteBatch;
		polygonBatch = polyBatch;
		terrainLoader = new TerrainLoader(folder + "map.txt", true);
		random = new Random(terrainLoader.randSeed);
		yAccel = terrainLoader.ay;
		yJerk = terrainLoader.by;
		yAccel2 = terrainLoader.ay2;
		yJerk2 = terrainLoader.by2;
		mudRate = terrainLoader.mudRate;
		coinStep = (int) (terrainLoader.coinInterval / xSize);
		fuelStep = (int) (terrainLoader.fuelInterval / xSize);
		timeStep = (int) (terrainLoader.timeInterval / xSize);
		mudStep = (int) (terrainLoader.mudInterval / xSize);
		mudLength = (int) (terrainLoader.mudWidth / xSize);
		mCamera.zoom = terrainLoader.zoom;
		bgCamera = new OrthographicCamera(mCamera.viewportWidth, mCamera.viewportHeight);
		bgCamera.position.set(mCamera.viewportWidth / 2, mCamera.viewportHeight / 2, 0);
		bgCamera.update();

		mudTexture = new Texture(Gdx.files.internal("gfx/terrain/mud.png"));
		mudTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
		coinManager = new CoinManager(act, spriteBatch, coinTexture, gasTexture, timeTexture, mPhysicsWorld, act.sceneManager.gameScene);

		// The first point is raised into a wall, so the car cannot reverse off the start. The car
		// spawns at x 800 and the start line, point 100, is at x 1500.
		Points.add(new Vector2(0, 2000));
		for (int i = 1; i < startSize; i++) {
			Points.add(new Vector2(i * xSize, 0));
			addLastPiece(false);
		}
	}

	public void loadBG(String folder) {
		for (int i = 0; i < terrainLoader.bgSize; i++) {
			Sprite layer = new Sprite(new Texture(Gdx.files.internal(folder + "layer" + (i + 1) + ".png")));
			layer.getTexture().setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
			layer.setSize(bgCamera.viewportWidth, bgCamera.viewportHeight);
			bgLayers.add(layer);
		}
	}

	/**
	 * Draws the layers back to front in screen space. Each scrolls at its speed times the camera x,
	 * an auto layer also drifts on its own, and a second copy one width to the right fills the gap.
	 */
	public void drawBG() {
		spriteBatch.setProjectionMatrix(bgCamera.combined);
		spriteBatch.begin();
		for (int i = 0; i < bgLayers.size(); i++) {
			Sprite layer = bgLayers.get(i);
			if (terrainLoader.layersIsAuto[i] == 1)
				bgAutoX[i] += terrainLoader.layersSpeedX[i];
			float w = layer.getWidth();
			float x = -((mCamera.position.x * terrainLoader.layersSpeedX[i] + bgAutoX[i]) % w + w) % w;
			layer.setX(x);
			layer.draw(spriteBatch);
			layer.setX(x + w);
			layer.draw(spriteBatch);
		}
		spriteBatch.end();
	}

	public void drawFirstLayer() {
		for (TerrainPiece piece : Pieces)
			piece.drawFirst();
	}

	public void drawSecondLayer() {
		for (TerrainPiece piece : Pieces)
			piece.drawSecond();
	}

	public void run() {
		while (CameraHelper.getXMax(mCamera, 3) >= Points.getLast().x) {
			generated++;
			float x = Points.getLast().x + xSize;
			float y = getHeight(generated);
			Points.add(new Vector2(x, y));
			addLastPiece(mudStep > 0 && generated % mudStep >= mudStep - mudLength);
			placePickup(x, y + TerrainPiece.LINE_OFFSET + 60);
		}
		// Points and pieces leave from the front while point 100 lies left of the visible range
		// widened threefold, about a view width behind it at any zoom.
		while (Points.get(100).x < CameraHelper.getXMin(mCamera, 3)) {
			Points.removeFirst();
			Pieces.removeFirst().dispose();
		}
		coinManager.run();
	}

	private void placePickup(float x, float y) {
		if (act.selectorStatData.gameMode == GameSceneNormal.GAME_MODE.SURVIVAL && generated % timeStep == 0) {
			coinManager.createTime(mPhysicsWorld, x, y, ((GameSceneSurvival) act.sceneManager.gameScene).timeAdder);
		} else if (generated % fuelStep == 0) {
			coinManager.createFuel(mPhysicsWorld, x, y);
		} else if (generated % coinStep == 0) {
			coinManager.createCoin(mPhysicsWorld, x, y, terrainLoader.coinValue);
		}
	}

	void addLastPiece(boolean isMud) {
		Vector2 a = Points.get(Points.size() - 2);
		Vector2 b = Points.getLast();
		TerrainPiece piece = new TerrainPiece(this, mPhysicsWorld);
		piece.create(a.x, a.y, b.x, b.y, isMud);
		Pieces.add(piece);
	}

	/**
	 * Two layers of slope and jerk: the base slope may grow with the distance up to maxSlope, and
	 * a detail layer takes four sub-steps per point. Random numbers are drawn in a fixed order, so
	 * the heights depend only on the seed. Positions arrive in order, from 1.
	 */
	private float getHeight(int position) {
		float maxA = Math.min(terrainLoader.maxSlope, terrainLoader.minSlope + position / terrainLoader.slopeStep);
		yJerk = Math.max(-terrainLoader.maxB, Math.min(terrainLoader.maxB, yJerk));
		height += yAccel;
		yAccel += yJerk;
		if (Math.abs(yAccel) < maxA / 4)
			yJerk -= yJerk * random.nextFloat() * 0.1f;
		if (Math.abs(yAccel) > maxA || random.nextFloat() > 0.5f)
			yJerk += random.nextFloat() - 0.5f - yAccel * random.nextFloat() / maxA;
		float maxA2 = terrainLoader.maxA2;
		for (int i = 0; i < 4; i++) {
			if (Math.abs(yAccel2) > maxA2) {
				yAccel2 = Math.signum(yAccel2) * maxA2;
				yJerk2 = 0;
			}
			yJerk2 = Math.max(-terrainLoader.maxB2, Math.min(terrainLoader.maxB2, yJerk2));
			height2 += yAccel2;
			yAccel2 += yJerk2;
			yJerk2 += random.nextFloat() - 0.5f - yAccel2 * random.nextFloat() / maxA2;
		}
		return height + height2;
	}

	/**
	 * The scene has already removed every body (restart) or disposes the world next, so only the
	 * pending coin tasks and the mud texture go here.
	 */
	public void dispose() {
		coinManager.timer.clear();
		mudTexture.dispose();
	}
}
