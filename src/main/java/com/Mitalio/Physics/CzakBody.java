package com.Mitalio.Physics;

import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

/**
 * A Box2D body with the sprites drawn centred on it. Sprite 0 gives the size.
 */
public class CzakBody {
	public Body mBody;
	ArrayList<Sprite> mSprite = new ArrayList<Sprite>();

	public CzakBody() {
	}

	public CzakBody(Body b, Sprite s) {
		mBody = b;
		addSprite(s);
	}

	public Body getmBody() {
		return mBody;
	}

	public void setBody(Body b) {
		mBody = b;
	}

	public void addSprite(Sprite s) {
		mSprite.add(s);
	}

	public ArrayList<Sprite> getmSprite() {
		return mSprite;
	}

	public void setUserData(Object data) {
		mBody.setUserData(data);
	}

	public float getWidth() {
		return mSprite.get(0).getWidth();
	}

	public float getHeight() {
		return mSprite.get(0).getHeight();
	}

	/** Places every sprite at the body position and angle, in pixels, and draws it. */
	public void draw(Batch b) {
		float x = mBody.getPosition().x * PhysicsConstant.PIXEL_TO_METER;
		float y = mBody.getPosition().y * PhysicsConstant.PIXEL_TO_METER;
		for (Sprite s : mSprite) {
			s.setOriginCenter();
			s.setPosition(x - s.getWidth() / 2, y - s.getHeight() / 2);
			s.setRotation(mBody.getAngle() * MathUtils.radiansToDegrees);
			s.draw(b);
		}
	}
}
