package com.Mitalio.Human;

import com.Mitalio.Car.Car;
import com.Mitalio.Physics.CzakBody;
import com.Mitalio.PhysicsFactory.BodyUserStrings;
import com.Mitalio.PhysicsFactory.FilterCat;
import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.PhysicsFactory.PhysicsFactory;
import com.Mitalio.SalarII.MainActivity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The rider: seven box bodies, one per part texture, held by revolute joints read from the car's
 * human.human file.
 */
public class Human {
	/** Part index that stands for the car body in the joint file. */
	static final int CAR = 7;

	World world;
	public Texture bodyTextureRegion, headTextureRegion, leg1TextureRegion, leg2TextureRegion,
			hand1TextureRegion, hand2TextureRegion, neckTextureRegion;
	public boolean isFree;

	CzakBody[] parts = new CzakBody[7];
	float x, y;
	ArrayList<String[]> jointLines = new ArrayList<String[]>();
	ArrayList<RevoluteJoint> joints = new ArrayList<RevoluteJoint>();
	ArrayList<RevoluteJoint> carJoints = new ArrayList<RevoluteJoint>();

	public Human(MainActivity act, World world, OrthographicCamera cam) {
		this.world = world;
	}

	/**
	 * human.human: 7 lines "x y", the centres of body, head, neck, hand1, hand2, leg1 and leg2 in
	 * pixels from the car position; a joint count line; then per joint "a b x y lower upper": two
	 * part indices (7 is the car), the anchor in pixels from the car position and the angle limits
	 * in degrees.
	 */
	public void create(float carX, float carY, String humanFolder, String jointFile) {
		x = carX;
		y = carY;
		Texture[] tex = {bodyTextureRegion, headTextureRegion, neckTextureRegion, hand1TextureRegion,
				hand2TextureRegion, leg1TextureRegion, leg2TextureRegion};
		String[] data = {BodyUserStrings.HumanMainBodyString, BodyUserStrings.HumanHeadString, BodyUserStrings.HumanMainBodyString,
				BodyUserStrings.HumanHandString, BodyUserStrings.HumanHandString, BodyUserStrings.HumanMainBodyString, BodyUserStrings.HumanMainBodyString};
		BufferedReader dis = new BufferedReader(new InputStreamReader(Gdx.files.internal(jointFile).read()));
		try {
			for (int i = 0; i < parts.length; i++) {
				String[] v = dis.readLine().split(" ");
				Body b = PhysicsFactory.createBoxBody(world, x + Float.valueOf(v[0]), y + Float.valueOf(v[1]),
						tex[i].getWidth(), tex[i].getHeight(), BodyDef.BodyType.DynamicBody,
						PhysicsFactory.createFixtureDef(0.2f, 0.1f, 0.8f, false, FilterCat.CATEGORYBIT_HUMAN, FilterCat.MASKBITS_HUMAN, (short) 0));
				parts[i] = new CzakBody(b, new Sprite(tex[i]));
				parts[i].setUserData(data[i]);
			}
			int n = Integer.valueOf(dis.readLine());
			for (int i = 0; i < n; i++) {
				jointLines.add(dis.readLine().split(" "));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void addALLJoints() {
		for (String[] v : jointLines) {
			int a = Integer.valueOf(v[0]), b = Integer.valueOf(v[1]);
			if (a != CAR && b != CAR) joints.add(join(parts[a].mBody, parts[b].mBody, v));
		}
	}

	public void attachToCar(Car car) {
		for (String[] v : jointLines) {
			int a = Integer.valueOf(v[0]), b = Integer.valueOf(v[1]);
			if (a == CAR || b == CAR) {
				carJoints.add(join(a == CAR ? car.body.mBody : parts[a].mBody, b == CAR ? car.body.mBody : parts[b].mBody, v));
			}
		}
	}

	private RevoluteJoint join(Body a, Body b, String[] v) {
		float rat = PhysicsConstant.PIXEL_TO_METER;
		RevoluteJointDef d = new RevoluteJointDef();
		d.initialize(a, b, new Vector2((x + Float.valueOf(v[2])) / rat, (y + Float.valueOf(v[3])) / rat));
		d.enableLimit = true;
		d.lowerAngle = Float.valueOf(v[4]) * MathUtils.degreesToRadians;
		d.upperAngle = Float.valueOf(v[5]) * MathUtils.degreesToRadians;
		return (RevoluteJoint) world.createJoint(d);
	}

	public void draw(Batch b) {
		for (CzakBody p : parts) p.draw(b);
	}

	/** The rider goes limp: the limits between the parts are switched off. */
	public void kill() {
		for (RevoluteJoint j : joints) j.enableLimit(false);
	}

	/** Removes the joints to the car once; the parts then take the given sensor state. */
	public void freeTheHuman(boolean sensor) {
		if (!isFree) {
			for (RevoluteJoint j : carJoints) world.destroyJoint(j);
			carJoints.clear();
			isFree = true;
		}
		setSensor(sensor);
	}

	public void setSensor(boolean sensor) {
		for (CzakBody p : parts) {
			for (Fixture f : p.mBody.getFixtureList()) f.setSensor(sensor);
		}
	}

	/** The textures belong to the scene and the bodies to its world. */
	public void dispose() {
	}
}
