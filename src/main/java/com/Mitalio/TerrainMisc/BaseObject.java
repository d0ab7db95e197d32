package com.Mitalio.TerrainMisc;

import com.Mitalio.Physics.CzakBody;
import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.Scene.GameSceneNormal;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.World;

/**
 * An object on the offline track: a body with its sprites, run by the ObjectManager. Subclasses
 * build mBody.
 */
public abstract class BaseObject {
	protected World world;
	protected GameSceneNormal mScene;
	protected CzakBody mBody;

	public BaseObject(World world, GameSceneNormal scene) {
		this.world = world;
		mScene = scene;
	}

	public void run(Batch batch) {
		mBody.draw(batch);
	}

	public void dispose() {
		world.destroyBody(mBody.getmBody());
	}

	/** The body's x in pixels. */
	public float getX() {
		return mBody.getmBody().getPosition().x * PhysicsConstant.PIXEL_TO_METER;
	}
}
