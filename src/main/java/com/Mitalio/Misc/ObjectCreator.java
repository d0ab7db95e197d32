/*
 * Creates simple Box2D bodies from pixel coordinates, dividing every position and size by
 * PIXEL_TO_METER to get meters. createGround adds one static strip and createBox adds one dynamic
 * square, and both dispose their shape after the fixture is made.
 */
package com.Mitalio.Misc;

import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.PhysicsFactory.PhysicsFactory;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class ObjectCreator {
    public static void createGround(World pPhysicsWorld) {
        BodyDef groundDef = new BodyDef();
        groundDef.position.set(400/PhysicsConstant.PIXEL_TO_METER , 5/PhysicsConstant.PIXEL_TO_METER);
        
        Body groundBody = pPhysicsWorld.createBody(groundDef);
        
        PolygonShape groundShape = new PolygonShape();
        // setAsBox takes half-extents, so the ground is 800000 pixels wide and 20 pixels tall,
        // centered at pixel (400, 5).
        groundShape.setAsBox(400000/PhysicsConstant.PIXEL_TO_METER , 10/PhysicsConstant.PIXEL_TO_METER );
        
        groundBody.createFixture(groundShape, 0.0f);
        groundShape.dispose();
    }
    
    public static Body createBox(World pPhysicsWorld , float x , float y) {
        BodyDef boxDef = new BodyDef();
        boxDef.position.set(x/PhysicsConstant.PIXEL_TO_METER , y/PhysicsConstant.PIXEL_TO_METER);

        FixtureDef mFixtureDef = PhysicsFactory.createFixtureDef(1,0.4f,1 );

        Body boxBody = pPhysicsWorld.createBody(boxDef);
        boxBody.setType(BodyDef.BodyType.DynamicBody);
        
        PolygonShape boxShape = new PolygonShape();
        // Half-extents of 15 pixels give a 30 by 30 pixel box.
        boxShape.setAsBox(15/PhysicsConstant.PIXEL_TO_METER , 15/ PhysicsConstant.PIXEL_TO_METER );
        
        mFixtureDef.shape = boxShape;
        boxBody.createFixture(mFixtureDef);
        boxShape.dispose();
        
        return boxBody;
    }
}
