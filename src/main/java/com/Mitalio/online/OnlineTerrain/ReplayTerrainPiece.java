package com.Mitalio.online.OnlineTerrain;

import com.Mitalio.PhysicsFactory.BodyUserStrings;
import com.Mitalio.PhysicsFactory.PhysicsFactory;
import com.Mitalio.SalarII.MainActivity;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

/** 
 * Linia terrenu
 */
public class ReplayTerrainPiece {

	/** Klasa główna aplikacji */
	MainActivity act;
	/** Główna klasa wcyztywania terenu */
	ReplayTerrain mTerrain;
	/** Swiat obliczeń fizycznych */
	World mPhysicsWorld;
	/** Ciało linii */
	Body mBody;
		
	/** Wysokość trawy */
	float grassHeight = 100;
	/** Przesunięcie trawy */
	float grassYOffset = 0;
	/** Wysokość tekstury */
	float TEXTURE_HEIGHT = 1600;
	
	float x1, y1, x2, y2;
	
	public ReplayTerrainPiece(MainActivity pActivity, ReplayTerrain pTerrain, World pWorld)
	{
		act = pActivity;
		mTerrain = pTerrain;
		mPhysicsWorld = pWorld;
	}

	/**
	 * Stwórz linię
	 * @param pX1 - x 1 pktu
	 * @param pY1 - y 1 pktu
	 * @param pX2 - x 2 pktu
	 * @param pY2 - y 2 pktu
	 * @param padding - padding
	 * @return - ciało linii
	 */
	public Body create(float pX1, float pY1, float pX2, float pY2, float padding)
	{
		x1 = pX1;
		y1 = pY1;
		x2 = pX2;
		y2 = pY2;
			
		// The piece is only a collision line with no graphics, raised by padding above the terrain
		// points.
		mBody = PhysicsFactory.createLineBody(mPhysicsWorld, x1, y1 + padding, x2, y2 + padding, PhysicsFactory.createFixtureDef(1, 0.2f, 0.7f));
		// Tags the body as ground through its user data.
		mBody.setUserData(BodyUserStrings.GroundString);
		
		return mBody;
	}
	

	
	/**
	 * Zwolnienie zasobów
	 * @param withBody - czy usunąć ciało obliczeń
	 */
	public void dispose(boolean withBody) {
		// With withBody false the body stays in the world, as ReplayTerrain.destroyAllPieces does.
		if (withBody && mBody != null && mPhysicsWorld != null) {
			mPhysicsWorld.destroyBody(mBody);
		}
		
		act = null;
		mTerrain = null;
		mBody = null;
	}
}
