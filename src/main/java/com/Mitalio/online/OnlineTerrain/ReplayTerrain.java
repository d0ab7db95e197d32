/*
 * Builds the ground for a replay as a chain of physics line segments whose heights come from a
 * seeded random walk, with parameters read from the map file of the selected stage. The
 * constructor loads those parameters and seeds the generator with the map's seed, so a stage
 * always yields the same height sequence. create lays flat starting points; run, called
 * repeatedly, appends points until they reach 1000 units past the replay car and trims the oldest
 * ones. Points always holds two more entries than Pieces, since each piece joins the last two
 * points.
 */
package com.Mitalio.online.OnlineTerrain;

import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.OnlineDashboard.utils.OnlineSelectorStatData;
import com.Mitalio.online.ReplayCar;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

/** 
 * Klasa zarządzająca obsługą terenu
 */

public class ReplayTerrain {

	/** Klasa główna aplikacji */
	MainActivity act;
	/** Kamera aplikacji */
	OrthographicCamera mCamera;
	/** Świat fizyki */
	World mPhysicsWorld;
	/** Wybrane statystyki */
	private OnlineSelectorStatData selectorStatData;
	/** Klasa ładowania terenu */
	OnlineTerrainLoader terrainLoader;
	/** Generator losowy */
	Random utilRand;
	/** Generator losowy */
	Random random;
	/** Batch spriteów */
	Batch spriteBatch;
	/** Polygon batch */
	public PolygonSpriteBatch polygonBatch;
	/** Spritey tła */
	public ArrayList<Sprite> bgLayers = new ArrayList<Sprite>();
	/**
	 * Its first sprite's X decides how far ahead run generates terrain.
	 */
	private ReplayCar replayCar;
	
	/** Wysokość podstawowa */
	float baseHeight;
	/** Nachylenie podstawowe */
	float baseSlope;
	/** Krzywizna podstawowa */
	float baseCurvature;
	/** Wysokość detali */
	float detailHeight;
	/** Pochyłość detali */
	float detailSlope;
	/** Krzywizna detali */
	float detailCurvature;
	
	/** Maksymalne nachylenie podstawowe */
	float maxA;
	/** Maksymalna krzywizna podstawowa */
	float maxB;
	/** Maksymalne nachylenie detali */
	float maxA2;
	/** Maksymalna krzywizna detali */
	float maxB2;
	
	float slopeStep;
	float minSlope;
	float maxSlope;
	/**
	 * Vertical offset added to each piece's physics line at creation, so it must be set before
	 * create.
	 */
	private float padding;
	/** Rozmiar tła */
	public int bgSize;
	public int timeStep;
	public int firstTime;
	public float xSize = 15;
	/** Liczba początkowych punktów */
	float firstNum = 200;
	/** Poprzednia pozycja */
	int prevPosition;
	
	/** Progres ostatniej pozycji */
	private float lastVisible;
	/** Prędkości warstw tła */
	public float[] bgLayersSpeedX = new float[10];
	public float[] bgLayersSpeedY = new float[10];
	public boolean bgLayerIsAutoParallax[] = new boolean[10];
	public int maxDistance = 0;
	
	/** Rozmiar pozostawionej mapy */
	public int removeSize = 100;
	
	/** Lista punktów */
	public LinkedList<Vector2> Points;
	/** Lista linii */
	public LinkedList<ReplayTerrainPiece> Pieces;
	
	/**
	 * setAtt must run before seeding, because both read the loader just built; the camera zoom
	 * also comes from the map.
	 */
	public ReplayTerrain(MainActivity activity, World physicsWorld, OrthographicCamera cam, OnlineSelectorStatData selectorStatData, ReplayCar replayCar)
	{
		act = activity;
		mCamera = cam;
		mPhysicsWorld = physicsWorld;
		this.selectorStatData = selectorStatData;
		Points = new LinkedList<Vector2>();
		Pieces = new LinkedList<ReplayTerrainPiece>();
		
		this.replayCar = replayCar;
		terrainLoader = new OnlineTerrainLoader("gfx/online/terrains/1/" + this.selectorStatData.selectedStage + "/map.txt", true);
		this.setAtt();
		
		random = new Random(terrainLoader.randSeed);
		utilRand = new Random(terrainLoader.randSeed);
		
		cam.zoom = terrainLoader.zoom;
	}
	
	public float getPadding() {
		return padding;
	}

	public void setPadding(float padding) {
		this.padding = padding;
	}
	
	public void create()
	{
		// With xSize 15 and firstNum 200, firstX starts at -3000; two points at -2985 and -2970
		// get no piece, then 200 points from -2955 to 30, all at height 0, each add one piece.
		float firstX = -xSize * firstNum;
		
		for(int i = 0; i<2; i++)
		{
			firstX += xSize;
			Points.addLast(new Vector2(firstX, 0));
		}
		
		for(int i=0; i< firstNum; i++)
		{
			firstX += xSize;
			Points.addLast(new Vector2(firstX, 0));
			addLastPiece();
		}
	}
	
	public void run()
	{
		lastVisible = replayCar.getCar().body.getmSprite().get(0).getX() + 1000;
		
		while(lastVisible >= Points.getLast().x)
		{
			
			Vector2 prevPoint = Points.get(Points.size() - 2); // POPRZEDNI
			Vector2 lastPoint = Points.getLast(); // OSTATNI
			float anglePrev = prevPoint.angle(lastPoint);
			
			// The cast binds to lastPoint.x first: for x 30, 30/15 + 1 gives position 3 and the
			// new point lands at x 45.
			float position = (int) ((int) lastPoint.x/xSize + 1.0f);
			float height = getHeight((int) position);
			Points.add(new Vector2(lastPoint.x + xSize, height));
			addLastPiece();
			
			prevPoint = lastPoint;
			lastPoint = Points.getLast();
			
			float angle = Math.abs(prevPoint.angle(lastPoint));
		}
		
		// Keeps at most removeSize * 3 points; each removal drops one point and one piece and
		// destroys that piece's body.
		while(Points.size() > removeSize * 3)
		{
			removeFirstPiece();
		}
	}
	
	
	public void removeFirstPiece()
	{
		Points.removeFirst();
		Pieces.getFirst().dispose(true);
		Pieces.removeFirst();
	}
	
	public void addLastPiece()
	{
		int sz = Points.size();
		float x1 = Points.get(sz - 2).x;
		float y1 = Points.get(sz - 2).y;
		float x2 = Points.get(sz - 1).x;
		float y2 = Points.get(sz - 1).y;
		// Pieces are only made for neighbours exactly xSize apart.
		if(x2 - x1 == xSize)
		{
			Pieces.addLast(new ReplayTerrainPiece(act, this, mPhysicsWorld));
			Pieces.getLast().create(x1, y1, x2, y2, padding);
		}
	}
	
	private void setAtt()
	{
		baseHeight = terrainLoader.y;
		baseSlope = terrainLoader.ay;
		baseCurvature = terrainLoader.by;
		detailHeight = terrainLoader.y2;
		detailSlope = terrainLoader.ay2;
		detailCurvature = terrainLoader.by2;
		maxA = terrainLoader.maxA;
		maxB = terrainLoader.maxB;
		maxA2 = terrainLoader.maxA2;
		maxB2 = terrainLoader.maxB2;
		slopeStep = terrainLoader.slopeStep;
		minSlope = terrainLoader.minSlope;
		maxSlope = terrainLoader.maxSlope;
		bgSize = terrainLoader.bgSize;
		
		for(int i=0; i<bgSize; i++)
		{
			bgLayersSpeedX[i] = terrainLoader.layersSpeedX[i];
			bgLayersSpeedY[i] = terrainLoader.layersSpeedY[i];
			if(terrainLoader.layersIsAuto[i] == 1)
				bgLayerIsAutoParallax[i] = true;
			else bgLayerIsAutoParallax[i] = false;
		}
		
		maxDistance = terrainLoader.distance;
	}
	
	private float getHeight(int pPosition)
	{
		// maxA grows with distance: with minSlope 1, slopeStep 100 and maxSlope 3, position 150
		// gives 2.5, capped at 3 from position 200.
		maxA = Math.min(maxSlope, minSlope +pPosition/slopeStep);
		
		int i = 0;
		
		if(pPosition == 0)
		{
			baseHeight = 0;
			baseSlope = -1;
			baseCurvature = 0;
			detailHeight = 0;
			detailSlope = 0;
			detailCurvature = 0;
		}
		
		// Only a position beyond prevPosition advances the walk; repeated or earlier positions
		// return the current height unchanged.
		if(pPosition > prevPosition)
		{
			if(baseCurvature < -maxB) baseCurvature = -maxB;
			if(baseCurvature > maxB) baseCurvature = maxB;
			
			// Height follows slope and slope follows curvature, a discrete second-order walk.
			baseHeight += baseSlope;
			baseSlope += baseCurvature;
			
			if(Math.abs(baseSlope) < maxA / 4)
			{
				baseCurvature = (float) (baseCurvature - baseCurvature * random.nextFloat() * 0.1);
			}
			// When the slope exceeds maxA, or at random half the time, curvature gets a kick in
			// [-0.5, 0.5) minus a term pulling the slope back toward zero.
			if(Math.abs(baseSlope) > maxA || random.nextFloat() > 0.5)
			{
				baseCurvature += (random.nextFloat() - 0.5f) - baseSlope * random.nextFloat() / maxA;
			}
			
			// The detail layer takes four substeps per position; clipping its slope at ±maxA2 also
			// zeroes its curvature.
			for(i=0; i<4; i++)
			{
				if(detailSlope < -maxA2)
				{
					detailSlope = -maxA2;
					detailCurvature = 0;
				}
				
				if(detailSlope > maxA2)
				{
					detailSlope = maxA2;
					detailCurvature = 0;
				}
				
				if(detailCurvature < -maxB2)
				{
					detailCurvature = -maxB2;
				}
				
				if(detailCurvature > maxB2)
				{
					detailCurvature = maxB2;
				}
				
				detailHeight += detailSlope;
				detailSlope += detailCurvature;
				
				detailCurvature += (random.nextFloat() - 0.5f) - detailSlope * random.nextFloat() / maxA2;
			}
		}
		
		prevPosition = Math.max(pPosition, prevPosition);
		return baseHeight + detailHeight;
	}
	
	public void destroyAllPieces()
	{
		for(int i = 0; i < Pieces.size(); i++)
		{
			// dispose(false) drops references but leaves each body in the physics world.
			Pieces.get(i).dispose(false);
		}
		Pieces.removeAll(Pieces);
		Points.removeAll(Points);
	}
	
	public void dispose()
	{
		polygonBatch = null;
		spriteBatch = null;
		polygonBatch = null;
		destroyAllPieces();
		mPhysicsWorld = null;
	}

	public float getLastVisible() {
		return lastVisible;
	}

	public void setLastVisible(float lastVisible) {
		this.lastVisible = lastVisible;
	}
	
	
}
