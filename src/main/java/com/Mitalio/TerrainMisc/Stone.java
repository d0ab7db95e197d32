/*
 * Creates a round dynamic physics body at the given point and pairs it with a sprite from the
 * given texture. The result is stored as the object's body and tagged "stone".
 */
package com.Mitalio.TerrainMisc;

import com.Mitalio.Physics.CzakBody;
import com.Mitalio.PhysicsFactory.PhysicsFactory;
import com.Mitalio.Scene.GameSceneNormal;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

public class Stone extends BaseObject {
	int SIZE = 30;
	float x,y;
	public Stone(float x, float y, World world, GameSceneNormal pScene, int SIZE, Texture texture) {
		super(world,pScene);
		this.x = x;
		this.y= y;
		// Replaces the default of 30. The body uses this value and the sprite is twice it, so SIZE
		// acts as the radius.
		this.SIZE = SIZE;
		Body body = PhysicsFactory.createCircleBody(world,x,y,this.SIZE, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0.3f,0.1f,1.0f));
		Sprite sprite = new Sprite(texture);
		sprite.setSize(this.SIZE*2,this.SIZE*2);
		mBody = new CzakBody(body,sprite);
		mBody.setUserData("stone");
	}
}
