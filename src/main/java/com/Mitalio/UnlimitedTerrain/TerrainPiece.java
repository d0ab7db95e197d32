package com.Mitalio.UnlimitedTerrain;

import com.Mitalio.Misc.CameraHelper;
import com.Mitalio.PhysicsFactory.BodyUserStrings;
import com.Mitalio.PhysicsFactory.PhysicsFactory;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

/**
 * One segment of the track between two points: the ground line body, the ground fill below it and
 * the grass strip along it, plus a mud body and strip on mud patches.
 */
public class TerrainPiece {
	/** The line sits this far above the points' heights. */
	static final float LINE_OFFSET = 20;
	static final float FILL_DEPTH = 1600;
	static final short[] QUAD = {0, 1, 2, 0, 2, 3};

	private Terrain mTerrain;
	private World mPhysicsWorld;
	Body mBody, mudBody;
	PolygonRegion fill, grass, mud;
	float x1, y1, x2, y2, angle;

	public TerrainPiece(Terrain pTerrain, World pWorld) {
		mTerrain = pTerrain;
		mPhysicsWorld = pWorld;
	}

	public void create(float pX1, float pY1, float pX2, float pY2, boolean isMud) {
		x1 = pX1;
		y1 = pY1 + LINE_OFFSET;
		x2 = pX2;
		y2 = pY2 + LINE_OFFSET;
		mBody = PhysicsFactory.createLineBody(mPhysicsWorld, x1, y1, x2, y2, PhysicsFactory.createFixtureDef(1, 0.02f, 0.7f));
		mBody.setUserData(BodyUserStrings.GroundString);

		fill = new PolygonRegion(new TextureRegion(mTerrain.repeatingTextureRegion),
				new float[]{x1, y1, x2, y2, x2, y2 - FILL_DEPTH, x1, y1 - FILL_DEPTH}, QUAD);
		// The strips are drawn rotated along the line, one pixel longer so no seam shows.
		float length = Vector2.len(x2 - x1, y2 - y1) + 1;
		angle = MathUtils.atan2(y2 - y1, x2 - x1) * MathUtils.radiansToDegrees;
		grass = strip(mTerrain.upTextureRegion, length);
		if (isMud) {
			// A sensor: the car drives through it on the ground line while the scene slows it.
			mudBody = PhysicsFactory.createBoxBody(mPhysicsWorld, (x1 + x2) / 2, (y1 + y2) / 2, x2 - x1, 60,
					BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(1, 0, 0));
			mudBody.getFixtureList().get(0).setSensor(true);
			mudBody.setUserData(BodyUserStrings.MAGMABodyString);
			mud = strip(mTerrain.mudTexture, length);
		}
	}

	private PolygonRegion strip(Texture texture, float length) {
		float h = texture.getHeight();
		return new PolygonRegion(new TextureRegion(texture), new float[]{0, 0, length, 0, length, h, 0, h}, QUAD);
	}

	private boolean isVisible() {
		return x2 >= CameraHelper.getXMin(mTerrain.mCamera) - 200 && x1 <= CameraHelper.getXMax(mTerrain.mCamera) + 200;
	}

	public void drawFirst() {
		if (isVisible())
			mTerrain.polygonBatch.draw(fill, 0, 0);
	}

	/** Strips hang below the line: their top-left corner is turned about the line's start. */
	public void drawSecond() {
		if (!isVisible())
			return;
		drawStrip(grass);
		if (mud != null)
			drawStrip(mud);
	}

	private void drawStrip(PolygonRegion region) {
		float h = region.getRegion().getRegionHeight();
		mTerrain.polygonBatch.draw(region, x1, y1 - h, 0, h, region.getRegion().getRegionWidth(), h, 1, 1, angle);
	}

	/** Only for pieces trimmed behind the camera; the scene removes every body itself on restart. */
	public void dispose() {
		mPhysicsWorld.destroyBody(mBody);
		if (mudBody != null)
			mPhysicsWorld.destroyBody(mudBody);
	}
}
