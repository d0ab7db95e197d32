package com.Mitalio.online.OnlineTerrain;

import com.Mitalio.Misc.CameraHelper;
import com.Mitalio.PhysicsFactory.BodyUserStrings;
import com.Mitalio.PhysicsFactory.PhysicsFactory;
import com.Mitalio.SalarII.MainActivity;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

/** 
 * Linia terrenu
 */
public class OnlineTerrainPiece {

	/** Aktywność głównej klasy gry */
	private MainActivity act;
	/** Główna klasa terenu */
	private OnlineTerrain mTerrain;
	/** Świat oblczeń fizycznych */
	private World mPhysicsWorld;
	
	/** Ciało linii terenu */
	Body mBody;
	/** Poligon tekstury ziemii */
	public PolygonRegion texturePolygon;
	/** Poligon górnej części trawy */
	public PolygonRegion grassTexturedPolygon;
	/** Poligon dolnej części trawy */
	public PolygonRegion grassDownTexturePolygon;
	
	/** Wysokości trawy */
	private float grassHeight = 105;
	/** Przesunięcie Y trawy */
	private float grassYOffset = 20;
	/** Wysokość dolnej części trawy */
	private float grassDownPartHeight = 40;
	
	/** X lewego górnego rogu */
	float x1;
	/** y lewego górnego rogu */
	float y1;
	/** X prawego górnego rogu */
	float x2;
	/** Y prawego górnego rogu */
	float y2;
	
	/** Wysokość tekstury */
	float TEXTURE_HEIGHT = 1600;
	
	private Vector2 offset = new Vector2();
	
	/**
	 * Konstruktor
	 * @param pActivity - aktywność klasy głównej
	 * @param pTerrain - główna klasa terenu
	 * @param pWorld - świat obliczeń fizycznych
	 */
	public OnlineTerrainPiece(MainActivity pActivity, OnlineTerrain pTerrain, World pWorld)
	{
		act = pActivity;
		mTerrain = pTerrain;
		mPhysicsWorld = pWorld;
	}
	
	/**
	 * Stworzenie linii terenu
	 * @param pX1 - x lewego górnego rogu
	 * @param pY1 - y lewego górnego rogu
	 * @param pX2 - x prawego górnego rogu
	 * @param pY2 - y prawego górnego rogu
	 * @return - ciało linii terenu
	 */
	public Body create(float pX1, float pY1, float pX2, float pY2)
	{
		x1 = pX1;
		y1 = pY1;
		x2 = pX2;
		y2 = pY2;
			
		// The collision line sits grassYOffset (20) above the given corners. drawFirst shifts the
		// ground polygon up by the same amount so the drawn edge meets the line.
		mBody = PhysicsFactory.createLineBody(mPhysicsWorld, x1, y1 + grassYOffset, x2, y2 + grassYOffset, PhysicsFactory.createFixtureDef(1, 0.02f, 0.7f));
		// Tags this body as ground through its user data.
		mBody.setUserData(BodyUserStrings.GroundString);
		
		float [] VX = new float[4];
		float [] VY = new float[4];
		
		// Ground quad. The top edge follows the terrain line and the bottom edge lies
		// TEXTURE_HEIGHT (1600) lower at both ends, so the slope carries through.
		VX[0] = x1;			
		VY[0] = y1;			
		VX[1] = x2; 		
		VY[1] = y2;			
		VX[2] = x2;			
		VY[2] = y2 - TEXTURE_HEIGHT; 
		VX[3] = x1;			
		VY[3] = y1 - TEXTURE_HEIGHT;
			
		// Interleave into x,y pairs for PolygonRegion and the triangulator.
		float [] vertices = new float[8];
		for(int i=0; i<4; i++)
		{
			vertices[i*2] 	  = VX[i];
			vertices[i*2 + 1] = VY[i];
		}
		
		texturePolygon = new PolygonRegion(new TextureRegion(mTerrain.repeatingTextureRegion), 
				vertices, 
				new EarClippingTriangulator().computeTriangles(vertices).toArray());
				
		
		// Grass strip as an axis-aligned rectangle grassHeight (105) tall. The slope is applied
		// later as a rotation when drawing.
		VX[0] = x1;							VY[0] = grassHeight;
		VX[1] = x2;							VY[1] = grassHeight;
		VX[2] = x2;							VY[2] = 0;
		VX[3] = x1;							VY[3] = 0;
			
		float [] vertices2 = new float[8];
		for(int i=0; i<4; i++)
		{
			vertices2[i*2] 	  = VX[i];
			vertices2[i*2 + 1] = VY[i];
		}
					
		grassTexturedPolygon = new PolygonRegion(new TextureRegion(mTerrain.upTextureRegion), 
				vertices2, 
				new EarClippingTriangulator().computeTriangles(vertices2).toArray());
		
		// Shift so the smallest corner is at 0,0. For example x1=300 and x2=315 give x from 0 to
		// 15, and drawSecond then places the strip at x1,y1.
		offset(vertices2);
		
		// Grass down part
		VX[0] = x1;		VY[0] = grassDownPartHeight;
		VX[1] = x2;		VY[1] = grassDownPartHeight;
		VX[2] = x2;		VY[2] = 0;
		VX[3] = x1;		VY[3] = 0;
			
		float [] vertices3 = new float[8];
		 for(int i=0; i<4; i++)
		 {
			 vertices3[i*2] 	  = VX[i];
			 vertices3[i*2 + 1] = VY[i];
		 }
					
		grassDownTexturePolygon = new PolygonRegion(new TextureRegion(mTerrain.up2Texture), 
				vertices3, 
				new EarClippingTriangulator().computeTriangles(vertices3).toArray());
		
		// Same shift for the lower strip, which is grassDownPartHeight (40) tall.
		offset(vertices3);
		
		return mBody;
	}
	
	/**
	 * Rysowa teksturę podstawową ziemii
	 */
	public void drawFirst()
	{
		// The visible range is the camera's x extent widened by 200 on each side.
		float rMax = CameraHelper.getXMax(mTerrain.mCamera) + 200;
		float rMin = CameraHelper.getXMin(mTerrain.mCamera) - 200;
		// The ground polygon is never shifted, so its first x is still x1.
		float xMin = texturePolygon.getVertices()[0];			
		float xMax = xMin + mTerrain.xSize;
		// Drawn only if both ends of the piece, x1 and x1 + xSize, fall inside the widened range.
		if((rMax >= xMin && rMin <= xMin) && (rMax >= xMax && rMin <= xMax))
			mTerrain.polygonBatch.draw(texturePolygon, 0,grassYOffset);
	}
	
	/**
	 * Rysuje górną część trawy
	 */
	public void drawSecond()
	{
		// Visibility is judged on the ground polygon, with the same test as drawFirst.
		float rMax = CameraHelper.getXMax(mTerrain.mCamera) + 200;
			float rMin = CameraHelper.getXMin(mTerrain.mCamera) - 200;
			float xMin = texturePolygon.getVertices()[0];			
			float xMax = xMin + mTerrain.xSize;
			if((rMax >= xMin && rMin <= xMin) && (rMax >= xMax && rMin <= xMax))
			{
				// Rotation is the line's slope in degrees from atan2, so the strip turns with the
				// line around the given origin.
				mTerrain.polygonBatch.draw(grassTexturedPolygon, x1, y1, 7.5f, 50.5f + grassYOffset, 
					grassTexturedPolygon.getRegion().getRegionWidth() * 2, grassTexturedPolygon.getRegion().getRegionHeight(), 1, 1, (float)Math.toDegrees(Math.atan2(y2-y1, x2-x1)));
			}
	}
	
	/**
	 * Rysuje dolną część trawy
	 */
	public void drawThird()
	{
		float rMax = CameraHelper.getXMax(mTerrain.mCamera) + 200;
		float rMin = CameraHelper.getXMin(mTerrain.mCamera) - 200;
		float xMin = texturePolygon.getVertices()[0];			
		float xMax = xMin + mTerrain.xSize;
		if((rMax >= xMin && rMin <= xMin) && (rMax >= xMax && rMin <= xMax))
			mTerrain.polygonBatch.draw(grassDownTexturePolygon, x1, y1, 7.5f, 50.5f + grassYOffset + 10, 
					grassDownTexturePolygon.getRegion().getRegionWidth() * 2, grassDownPartHeight, 1, 1, (float)Math.toDegrees(Math.atan2(y2-y1, x2-x1)));
	}

	/**
	 * Przesunięcie wierzchołków tak, by najmniejsze x i y wynosiły 0
	 * 
	 * @param vertices - wierzchołki (x, y na przemian)
	 * @return - przesunięte wierzchołki
	 */
	private float[] offset(float[] vertices) {
		
		// Starts from the first pair, so at least one x,y pair is required, and an empty array
		// throws.
		offset.set(vertices[0], vertices[1]);
		
		for (int i = 0; i < vertices.length - 1; i += 2) {
			if (offset.x > vertices[i]) {
				offset.x = vertices[i];
			}
			if (offset.y > vertices[i + 1]) {
				offset.y = vertices[i + 1];
			}
		}
		// Works in place; the returned array is the one passed in.
		for (int i = 0; i < vertices.length; i += 2) {
			vertices[i] -= offset.x;
			vertices[i + 1] -= offset.y;
		}
		
		return vertices;
	}
	
	/**
	 * Zwolnienie zasobów
	 * @param withBody - czy usunąć ciało obliczeń
	 */
	public void dispose(boolean withBody) {
		// With withBody false the body stays in the world and only references are dropped.
		if (withBody && mBody != null && mPhysicsWorld != null) {
			mPhysicsWorld.destroyBody(mBody);
		}
		
		act = null;
		mTerrain = null;
		texturePolygon = null;
		grassTexturedPolygon = null;
		mBody = null;
	}
}
