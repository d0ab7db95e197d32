/*
 * Creates the online race ground: init adds one static box body to the world given by setWorld,
 * which must be called first. The load, draw and run methods do nothing.
 */
package com.Mitalio.online.Terrain;

import com.Mitalio.PhysicsFactory.PhysicsFactory;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class Terrain {

    World world;

    public void setWorld(World world){
        this.world = world;
    }

    public void load(){

    }

    public void init(){

        PhysicsFactory.createBoxBody(world, 0, 50f, 100000f, 50f, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(1,1,1));

    }

    public void draw(Batch batch){

    }

    public void run(){

    }

}
