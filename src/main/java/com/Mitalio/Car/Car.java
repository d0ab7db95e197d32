package com.Mitalio.Car;

import box2dLight.ConeLight;
import box2dLight.RayHandler;

import com.Mitalio.Misc.Light.LightBuilder;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Physics.CzakBody;
import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The player's vehicle. ComplexFixtureBodyHelper fills the bodies, joints and engine values from
 * body.body; this class drives the wheel motors, burns fuel and draws the sprites.
 */
public class Car {
	public enum CarType { RegualarCar, MotorCycle, NoRoof }

	/** Fuel burnt per frame while the engine runs, so a tank of 30 lasts 30 s at 60 frames per second. */
	static final float FUEL_PER_FRAME = 1 / 60f;

	MainActivity act;
	CarUpgrade upgrade;
	CarStatData carStatData;

	public CarType carType;
	public CzakBody body = new CzakBody();
	public Body ceilBody, cabinBody;
	public WeldJoint weldJoint;
	public FixtureDef collideWheelFixture;

	public int wheelNum;
	public CzakBody[] wheelBody;
	public boolean[] isWheelDrive;
	public WheelJoint[] wheelJoint;
	public Sprite[] wheelSprite;
	public boolean isWheelsDifferent;
	/** Folder of the wheel images: 1.png, or 1.png..N.png when the wheels differ. */
	public String wheelAddress;

	public float upgradeSceneX, upgradeSceneY;
	public float CAR_FORWARDS_TORQUE, CAR_FORWARDS_SPEED, CAR_BRAKE_TORQUE, CAR_REVERSE_TORQUE, CAR_REVERSE_SPEED;
	public float gasTankFull, fuel, rotationFlipTorque;
	public boolean isDead;

	Color[] colors, shades;
	ArrayList<Texture> textures = new ArrayList<Texture>();

	public Car(MainActivity act, CarUpgrade upgrade, CarStatData carStatData) {
		this.act = act;
		this.upgrade = upgrade;
		this.carStatData = carStatData;
		// Offline callers never set the folder; online callers overwrite it before readFromFile.
		wheelAddress = "gfx/car/" + Sorter.carPos[act.selectorStatData.selectedCar] + "/w" + (carStatData.wheelSelected + 1);
	}

	public void setBody(Body b) {
		body.setBody(b);
	}

	public float getWidth() {
		return body.getWidth();
	}

	public float getHeight() {
		return body.getHeight();
	}

	public void loadWheelSprites() {
		Texture t = null;
		for (int i = 0; i < wheelNum; i++) {
			if (t == null || isWheelsDifferent) {
				t = TextureHelper.loadTexture(wheelAddress + "/" + (i + 1) + ".png", textures);
			}
			wheelSprite[i] = new Sprite(t);
		}
	}

	public void loadColors() {
		loadColors("gfx/car/" + Sorter.carPos[act.selectorStatData.selectedCar] + "/color/col.col");
	}

	/**
	 * A count line, then per colour a body tint and a shade tint "R G B A" (RGB 0-255, A 0-100)
	 * and one ignored line.
	 */
	public void loadColors(String colPath) {
		BufferedReader dis = new BufferedReader(new InputStreamReader(Gdx.files.internal(colPath).read()));
		try {
			int n = Integer.valueOf(dis.readLine());
			Color[] c = new Color[n], s = new Color[n];
			for (int i = 0; i < n; i++) {
				c[i] = readColor(dis.readLine());
				s[i] = readColor(dis.readLine());
				dis.readLine();
			}
			dis.close();
			setColors(n, c, s);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static Color readColor(String line) {
		String[] v = line.split(" ");
		return new Color(Float.valueOf(v[0]) / 255, Float.valueOf(v[1]) / 255, Float.valueOf(v[2]) / 255, Float.valueOf(v[3]) / 100);
	}

	public void setColors(int n, Color[] colors, Color[] shades) {
		this.colors = colors;
		this.shades = shades;
	}

	/** colorSelected is 1-based. */
	public void setSelectedColor() {
		setSelectedColor(carStatData.colorSelected - 1);
	}

	/** Tints bgimg (sprite 1) and shade (sprite 3) with colour index (0-based). */
	public void setSelectedColor(int index) {
		body.getmSprite().get(1).setColor(colors[index]);
		body.getmSprite().get(3).setColor(shades[index]);
	}

	public void draw(Batch b) {
		body.draw(b);
		for (int i = 0; i < wheelNum; i++) {
			wheelBody[i].draw(b);
		}
	}

	public void drawOnColorTab(Batch b) {
		draw(b);
	}

	public void lockTheWheels() {
		for (int i = 0; i < wheelNum; i++) {
			wheelBody[i].mBody.setAngularVelocity(0);
		}
	}

	/** Offline: drives while there is fuel, and burns it while the engine runs. */
	public void run(boolean isGas, boolean isBrake, float mudRate) {
		if (fuel <= 0) {
			fuel = 0;
			isGas = false;
			isBrake = false;
		}
		if (isGas || isBrake) {
			fuel -= FUEL_PER_FRAME;
		}
		runOnline(isGas, isBrake, mudRate);
	}

	/**
	 * Gas turns the driven wheels forward. Brake holds them while the car still moves forward
	 * (to +x), then reverses. Neither lets them roll free. Speeds are scaled by mudRate.
	 */
	public void runOnline(boolean isGas, boolean isBrake, float mudRate) {
		float lvl = upgrade.carATTLVLs.engineLVL;
		boolean forward = body.mBody.getLinearVelocity().x > 0.1f;
		for (int i = 0; i < wheelNum; i++) {
			if (!isWheelDrive[i]) continue;
			WheelJoint j = wheelJoint[i];
			j.enableMotor(isGas || isBrake);
			if (isGas) {
				j.setMotorSpeed(getMaxMotorSpeed() * mudRate);
				j.setMaxMotorTorque(CAR_FORWARDS_TORQUE + lvl * upgrade.upgradeStep.engineTorque);
			} else if (isBrake && forward) {
				j.setMotorSpeed(0);
				j.setMaxMotorTorque(CAR_BRAKE_TORQUE);
			} else if (isBrake) {
				j.setMotorSpeed((CAR_REVERSE_SPEED + lvl * upgrade.upgradeStep.reverseTireSpeed) * mudRate);
				j.setMaxMotorTorque(CAR_REVERSE_TORQUE + lvl * upgrade.upgradeStep.reverseTorque);
			}
		}
	}

	/** Adds fuel, up to a full tank. */
	public void gas(float amount) {
		fuel = Math.min(gasTankFull, fuel + amount);
	}

	/** Forward wheel speed: negative, like a wheel joint's speed when the car rolls to +x. */
	public float getMaxMotorSpeed() {
		return -(CAR_FORWARDS_SPEED + upgrade.carATTLVLs.engineLVL * upgrade.upgradeStep.engineTireSpeed);
	}

	/**
	 * Headlights from folder/light.light: a count line, then per light "fx fy degrees", the
	 * position as a fraction of the car size (y down, like body.body).
	 */
	public void loadLights(String folder, RayHandler rh) {
		BufferedReader dis = new BufferedReader(new InputStreamReader(Gdx.files.internal(folder + "/light.light").read()));
		try {
			int n = Integer.valueOf(dis.readLine());
			for (int i = 0; i < n; i++) {
				String[] v = dis.readLine().split(" ");
				float deg = Float.valueOf(v[2]);
				ConeLight l = LightBuilder.CreateConeLight(rh, 30, new Color(1, 1, 0.8f, 1), 5, 0, 0, deg, 25);
				l.attachToBody(body.mBody, Float.valueOf(v[0]) * getWidth() / PhysicsConstant.PIXEL_TO_METER,
						-Float.valueOf(v[1]) * getHeight() / PhysicsConstant.PIXEL_TO_METER, deg);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Bodies belong to the world, which the scene clears; only the wheel textures are freed here. */
	public void dispose() {
		for (Texture t : textures) t.dispose();
		textures.clear();
	}
}
