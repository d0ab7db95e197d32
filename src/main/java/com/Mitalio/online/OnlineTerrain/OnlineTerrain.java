/*
 * Generates and keeps a scrolling, procedurally shaped ground strip for an online race stage, made
 * of pieces that each join two consecutive points. The constructor reads the stage's map file into
 * fields and seeds the random generator from it. loadResources must run before create, because
 * create positions the flag sprites. create lays a flat run of points and pieces. Each run call
 * then appends points with heights from getHeight until the last point passes a camera-derived
 * bound, places the end flag once the stage distance is reached, and drops the oldest entries to
 * cap both lists.
 */
package com.Mitalio.online.OnlineTerrain;

import com.Mitalio.Misc.CameraHelper;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.OnlineDashboard.utils.OnlineSelectorStatData;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.online.scene.OnlineGameScene;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class OnlineTerrain {
	// terrain loader
	OnlineTerrainLoader terrainLoader;

	public Stage bgSpriteBatch;
	public PolygonSpriteBatch polygonBatch;
	Batch spriteBatch;
	private Sprite startFlagSprite, startFlagBackSprite, endFlagSprite, endFlagBackSprite;

	/**
	 * Ordered by x, spaced xSize apart; each point after the first two gets a piece joining it to
	 * its predecessor, so Points holds two more entries than Pieces.
	 */
	public LinkedList<Vector2> Points;
	LinkedList<OnlineTerrainPiece> Pieces;
	int counter = 0;

	World mPhysicsWorld;
	OrthographicCamera mCamera;
	float height, yAccel, yJerk, height2, yAccel2, yJerk2, maxA, maxB, maxA2, maxB2, slopeStep, minSlope, maxSlope;

	public Texture repeatingTextureRegion, upTextureRegion, up2Texture, timeTexture, gasTexture, coinTexture;

	public int bgSize;
	public float xSize = 15;
	float firstNum = 200;
	/**
	 * run trims the lists once Points exceeds three times this value, which is 300 points.
	 */
	public int removeSize = 100;

	/**
	 * Indexed by background layer; setAtt fills only the first bgSize entries, so a map with more
	 * than 10 layers would overflow these arrays.
	 */
	public float[] bgLayersSpeedX = new float[10];
	public float[] bgLayersSpeedY = new float[10];
	public boolean[] bgLayerIsAutoParallax = new boolean[10];
	private OnlineSelectorStatData selectorStatData;
	Random random, utilRand;
	MainActivity act;
	private float endFlagX = -1, endFlagY = -1;
	private boolean isEndFlagPlaced = false;
	public int maxDistance = 0;
	public int ct = 0;

	public OnlineTerrain(MainActivity act, World physicsWorld, OrthographicCamera cam, OnlineSelectorStatData selectorStatData) {
		this.act = act;
		this.mCamera = cam;
		this.mPhysicsWorld = physicsWorld;
		this.selectorStatData = selectorStatData;
		Points = new LinkedList<Vector2>();
		Pieces = new LinkedList<OnlineTerrainPiece>();
		terrainLoader = new OnlineTerrainLoader("gfx/online/terrains/1/" + this.selectorStatData.selectedStage + "/map.txt", true);

		setAtt();
		// Seeded from the map file, so the same stage always produces the same height sequence
		// from getHeight.
		random = new Random(terrainLoader.randSeed);
		utilRand = new Random(terrainLoader.randSeed);
		cam.zoom = terrainLoader.zoom;

	}

	public void loadResources(Texture tUp, Texture tUp2, Texture tDown, Texture coinTexture, Texture gasT, Texture timeT, ArrayList<Texture> disposalArray) {
		repeatingTextureRegion = tDown;
		upTextureRegion = tUp;
		up2Texture = tUp2;
		timeTexture = timeT;
		gasTexture = gasT;
		this.coinTexture = coinTexture;
		Texture flag = TextureHelper.loadTexture("gfx/online/terrains/flag.png", disposalArray);
		Texture flag_back = TextureHelper.loadTexture("gfx/online/terrains/flag_back.png", disposalArray);
		startFlagSprite = new Sprite(flag);
		startFlagBackSprite = new Sprite(flag_back);
		endFlagSprite = new Sprite(flag);
		endFlagBackSprite = new Sprite(flag_back);
	}

	public void create(Batch backgroundBatch, PolygonSpriteBatch polygonBatch) {
		bgSpriteBatch = new Stage(new ExtendViewport(SceneManager.WORLD_X, SceneManager.WORLD_Y));
		this.polygonBatch = polygonBatch;
		this.spriteBatch = backgroundBatch;
		// firstX starts at -3000 (15 * 200); after 2 + 200 steps of 15, the last point sits at x =
		// 30 with y = 0.
		float firstX = -(xSize * firstNum);
		// Two seed points come first because addLastPiece needs at least two points to read the
		// last pair.
		for (int i = 0; i < 2; i++) {
			firstX += xSize;
			Points.addLast(new Vector2(firstX, 0));
		}
		for (int i = 0; i < firstNum; i++) {
			firstX += xSize;
			Points.addLast(new Vector2(firstX, 0));
			addLastPiece();

		}
		startFlagSprite.setSize(100, 200);
		startFlagBackSprite.setSize(100, 200);
		endFlagSprite.setSize(100, 200);
		endFlagBackSprite.setSize(100, 200);
		// The start flag's right edge is aligned with the end of the flat lead-in.
		startFlagSprite.setPosition(Points.getLast().x - startFlagSprite.getWidth(), Points.getLast().y);
		// The back sprite is raised by the up texture's height less 110 relative to the front
		// sprite.
		startFlagBackSprite.setPosition(Points.getLast().x - startFlagBackSprite.getWidth(), Points.getLast().y + upTextureRegion.getHeight() - 110);
	}

	public void drawFirstLayer() {
		for (int i = 0; i < Pieces.size(); i++) {
			Pieces.get(i).drawFirst();
		}
	}

	/**
	 * Flag backs and fronts are drawn in separate passes so other layers can be drawn between
	 * them; the end flag is skipped until run has placed it.
	 */
	public void drawFlagsBacks() {
		spriteBatch.begin();

		spriteBatch.draw(startFlagBackSprite, startFlagBackSprite.getX(), startFlagBackSprite.getY());
		if (endFlagX != -1 && endFlagY != -1) {
			spriteBatch.draw(endFlagBackSprite, endFlagBackSprite.getX(), endFlagBackSprite.getY());
		}
		spriteBatch.end();
	}

	public void drawFlags() {
		spriteBatch.begin();

		spriteBatch.draw(startFlagSprite, startFlagSprite.getX(), startFlagSprite.getY());
		if (endFlagX != -1 && endFlagY != -1) {
			spriteBatch.draw(endFlagSprite, endFlagSprite.getX(), endFlagSprite.getY());

		}
		spriteBatch.end();
	}

	public void drawSecondLayer() {
		for (int i = 0; i < Pieces.size(); i++) {
			Pieces.get(i).drawSecond();
		}
	}

	/**
	 * Only this layer begins and ends polygonBatch around the piece draws.
	 */
	public void drawThirdLayer() {
		polygonBatch.begin();
		for (int i = 0; i < Pieces.size(); i++) {
			Pieces.get(i).drawThird();
		}
		polygonBatch.end();
	}

	public void run() {
		float lastSpawnX = CameraHelper.getXMax(mCamera, 3);
		// Each new point's height index is its predecessor's x divided by xSize, plus one; for
		// example, a last point at x = 30 gives index 3.
		while (lastSpawnX >= Points.getLast().x) {
			Vector2 lastPoint = Points.getLast();
			float height = getHeight((int) ((int) lastPoint.x / xSize + 1));
			Points.add(new Vector2(lastPoint.x + xSize, height));
			addLastPiece();
			Vector2 newLastPoint = Points.getLast();
			// The end flag is placed only once, at the first generated point whose x reaches
			// maxDistance converted by PIXEL_TO_METER.
			if (newLastPoint.x >= maxDistance * PhysicsConstant.PIXEL_TO_METER && !isEndFlagPlaced) {
				endFlagX = newLastPoint.x;
				// The flag y is the lowest of the last three points, so the flag does not float
				// above a dip.
				endFlagY = Math.min(height, Points.get(Points.size() - 1).y);
				endFlagY = Math.min(endFlagY, Points.get(Points.size() - 2).y);
				endFlagY = Math.min(endFlagY, Points.get(Points.size() - 3).y);
				isEndFlagPlaced = true;
				endFlagSprite.setPosition(endFlagX - endFlagSprite.getWidth(), endFlagY);
				endFlagBackSprite.setPosition(endFlagX - endFlagBackSprite.getWidth(), endFlagY + upTextureRegion.getHeight() - 110);
			}
		}
		// Removing a point and a piece together preserves the two-entry offset between Points and
		// Pieces.
		while (Points.size() > removeSize * 3) {
			removeFirstPiece();
		}

	}

	/**
	 * Assumes Pieces is non-empty; run only calls this while Points holds more than 300 entries.
	 */
	public void removeFirstPiece() {
		Points.removeFirst();
		Pieces.getFirst().dispose(true);
		Pieces.removeFirst();
	}

	public void addLastPiece() {
		int sz = Points.size();
		float x1, y1, x2, y2;
		x1 = Points.get(sz - 2).x;
		y1 = Points.get(sz - 2).y;
		x2 = Points.get(sz - 1).x;
		y2 = Points.get(sz - 1).y;
		// A piece is created only when the last two points are exactly xSize apart; both create
		// and run space points that way.
		if (x2 - x1 == xSize) {
			counter++;
			Pieces.addLast(new OnlineTerrainPiece(act, this, mPhysicsWorld));
			Pieces.getLast().create(x1, y1, x2, y2);
		}

	}

	private void setAtt() {
		height = terrainLoader.y;
		yAccel = terrainLoader.ay;
		yJerk = terrainLoader.by;
		height2 = terrainLoader.y2;
		yAccel2 = terrainLoader.ay2;
		yJerk2 = terrainLoader.by2;
		maxA = terrainLoader.maxA;
		maxB = terrainLoader.maxB;
		maxA2 = terrainLoader.maxA2;
		maxB2 = terrainLoader.maxB2;
		slopeStep = terrainLoader.slopeStep;
		minSlope = terrainLoader.minSlope;
		maxSlope = terrainLoader.maxSlope;

		bgSize = terrainLoader.bgSize;
		// Any layersIsAuto value other than 1 makes the layer non-auto.
		for (int i = 0; i < bgSize; i++) {
			bgLayersSpeedX[i] = terrainLoader.layersSpeedX[i];
			bgLayersSpeedY[i] = terrainLoader.layersSpeedY[i];
			if (terrainLoader.layersIsAuto[i] == 1) {
				bgLayerIsAutoParallax[i] = true;
			} else {
				bgLayerIsAutoParallax[i] = false;
			}
		}
		maxDistance = terrainLoader.distance;

	}

	int prevPosition;

	/**
	 * Two coupled random walks are summed. The first integrates jerk into acceleration and
	 * acceleration into height, with jerk clamped to ±maxB. The second takes four substeps per
	 * position, with acceleration clamped to ±maxA2 (zeroing its jerk) and jerk clamped to ±maxB2.
	 * The -accel * rand / max terms pull each acceleration back toward zero.
	 */
	private float getHeight(int pPosition) {
		// The slope limit grows with position by 1/slopeStep per index, capped at maxSlope; this
		// replaces the maxA value read by setAtt.
		maxA = Math.min(maxSlope, minSlope + pPosition / slopeStep);
		if (pPosition == 0) {
			height = 0;
			yAccel = -1;
			yJerk = 0;
			height2 = 0;
			yAccel2 = 0;
			yJerk2 = 0;
		}
		// State advances only for a position beyond every earlier one, so repeating or going back
		// returns the current sum without drawing random numbers, which keeps the seeded sequence
		// reproducible.
		if (pPosition > prevPosition) {
			if (yJerk < -maxB) {
				yJerk = -maxB;
			}
			if (yJerk > maxB) {
				yJerk = maxB;
			}

			height += yAccel;
			yAccel += yJerk;

			if (Math.abs(yAccel) < maxA / 4) {
				// When acceleration is below a quarter of the limit, jerk is damped by up to 10%.
				yJerk -= yJerk * random.nextFloat() * 0.1;
			}
			if (Math.abs(yAccel) > maxA || random.nextFloat() > 0.5) {
				yJerk += random.nextFloat() - 0.5f - yAccel * random.nextFloat() / maxA;
			}
			for (int i = 0; i < 4; i++) {
				if (yAccel2 < -maxA2) {
					yAccel2 = -maxA2;
					yJerk2 = 0;
				}
				if (yAccel2 > maxA2) {
					yAccel2 = maxA2;
					yJerk2 = 0;
				}
				if (yJerk2 < -maxB2) {
					yJerk2 = -maxB2;
				}
				if (yJerk2 > maxB2) {
					yJerk2 = maxB2;
				}
				height2 += yAccel2;
				yAccel2 += yJerk2;
				yJerk2 += random.nextFloat() - 0.5f - yAccel2 * random.nextFloat() / maxA2;
			}
		}
		prevPosition = Math.max(pPosition, prevPosition);
		return height + height2;

	}

	public void destroyAllPieces() {
		for (int i = 0; i < Pieces.size(); i++) {
			Pieces.get(i).dispose(false);
		}
		// Both lists are emptied after every piece has been disposed.
		Pieces.removeAll(Pieces);
		Points.removeAll(Points);

	}

	/**
	 * Assumes create has run, since bgSpriteBatch is built there.
	 */
	public void dispose() {
		this.bgSpriteBatch.dispose();
		destroyAllPieces();

		mPhysicsWorld = null;
	}
	
	public OnlineGameScene.TIME_LIGHT getTime_light() {
		return terrainLoader.time_light;
	}

	public void setTime_Light(OnlineGameScene.TIME_LIGHT time_Light) {
		terrainLoader.time_light = time_Light;
	}

	public float getAmbientLight() {
		return terrainLoader.ambientLight;
	}

	public void setAmbientLight(float ambientLight) {
		terrainLoader.ambientLight = ambientLight;
	}

	public int getLight1Interval() {
		return terrainLoader.light1Interval;
	}

	/**
	 * Scans segments left to right and returns the left point's y for the first segment containing
	 * x, or -1 when x lies outside every segment; the loop bound keeps i + 1 within Points.
	 */
	public float getHeightAt(float x) {
		float y = -1;
		int size = Pieces.size();
		for (int i = 0; i < size; i++) {
			if (Points.get(i).x <= x && Points.get(i + 1).x >= x) {
				y = Points.get(i).y;
				break;
			}
		}
		return y;
	}

	/**
	 * Takes the largest y among the containing segment's left point, its predecessor and its right
	 * point; missing neighbours keep -1000000, so they never win the max.
	 */
	public float getMaxHeightAt(float x) {
		float y = -1;
		float y0 = -1000000;
		float y1 = -1000000;
		int size = Pieces.size();
		for (int i = 0; i < size; i++) {
			if (Points.get(i).x <= x && Points.get(i + 1).x >= x) {
				y = Points.get(i).y;
				if (i > 0) {
					y0 = Points.get(i - 1).y;
				}
				if (i + 1 < Points.size()) {
					y1 = Points.get(i + 1).y;
				}
				y = Math.max(y, y0);
				y = Math.max(y, y1);
				break;
			}
		}
		return y;
	}
}
