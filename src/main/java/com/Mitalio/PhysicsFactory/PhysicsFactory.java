/*
 * Builds Box2D bodies with one fixture each. The shape helpers size a shape in meters, then
 * createBody places the body, attaches the fixture and frees the shape; fixture definitions are
 * built separately and passed in.
 */
package com.Mitalio.PhysicsFactory;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Body helpers. Positions and sizes are given in pixels and divided by PIXEL_TO_METER here.
 */
public class PhysicsFactory {

	/**
	 * The filter keeps the Box2D defaults: category 1, all mask bits set, group 0, and no sensor.
	 */
	public static FixtureDef createFixtureDef(float density, float restitution, float friction) {
		FixtureDef fd = new FixtureDef();
		fd.density = density;
		fd.restitution = restitution;
		fd.friction = friction;
		return fd;
	}

	public static FixtureDef createFixtureDef(float density, float restitution, float friction, boolean isSensor,
											  short categoryBits, short maskBits, short groupIndex) {
		FixtureDef fd = createFixtureDef(density, restitution, friction);
		fd.isSensor = isSensor;
		fd.filter.categoryBits = categoryBits;
		fd.filter.maskBits = maskBits;
		// Group 0 leaves filtering to the bits. For example, rider parts get category 0x20 and
		// mask 0x01, so they touch only category-1 bodies.
		fd.filter.groupIndex = groupIndex;
		return fd;
	}

	public static Body createCircleBody(World world, float x, float y, float radius, BodyDef.BodyType type, FixtureDef fd) {
		CircleShape shape = new CircleShape();
		shape.setRadius(radius / PhysicsConstant.PIXEL_TO_METER);
		return createBody(world, x, y, type, fd, shape);
	}

	/** x, y is the centre; width and height are full sizes. */
	public static Body createBoxBody(World world, float x, float y, float width, float height, BodyDef.BodyType type, FixtureDef fd) {
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents, so a 64 by 32 pixel box becomes half sizes of 32 and 16
		// pixels before the meter conversion.
		shape.setAsBox(width / 2 / PhysicsConstant.PIXEL_TO_METER, height / 2 / PhysicsConstant.PIXEL_TO_METER);
		return createBody(world, x, y, type, fd, shape);
	}

	/** A static segment from (x1, y1) to (x2, y2). */
	public static Body createLineBody(World world, float x1, float y1, float x2, float y2, FixtureDef fd) {
		float rat = PhysicsConstant.PIXEL_TO_METER;
		EdgeShape shape = new EdgeShape();
		// The edge is in body-local coordinates from the origin. Going from (100, 50) to (300, 50)
		// gives a local edge 200 pixels long in x, with the body placed at (100, 50).
		shape.set(0, 0, (x2 - x1) / rat, (y2 - y1) / rat);
		return createBody(world, x1, y1, BodyDef.BodyType.StaticBody, fd, shape);
	}

	private static Body createBody(World world, float x, float y, BodyDef.BodyType type, FixtureDef fd, Shape shape) {
		BodyDef bd = new BodyDef();
		bd.type = type;
		bd.position.set(x / PhysicsConstant.PIXEL_TO_METER, y / PhysicsConstant.PIXEL_TO_METER);
		Body body = world.createBody(bd);
		// createFixture copies the shape data, so the shape can be disposed right after; fd.shape
		// is overwritten on every call.
		fd.shape = shape;
		body.createFixture(fd);
		shape.dispose();
		return body;
	}

	/** World.destroyBody destroys the body's joints first. Not to be called inside a step. */
	public static void removeBodySafely(World world, Body body) {
		world.destroyBody(body);
	}
}
