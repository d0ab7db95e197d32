/*
 * Replays a recorded online run as a semi-transparent ghost car with a rider, driven by timed gas
 * and brake events instead of player input. The constructor loads the replay and builds upgrades
 * from its stats. setRandom and setWorld must come before initCar, which must come before
 * initHuman, because the car's spawn point and body feed the rider. Each run call turns the
 * current gas or brake state into drive or air-rotation torque, steps the car, then applies the
 * next due event.
 */
package com.Mitalio.online;

import com.Mitalio.Car.Car;
import com.Mitalio.Car.CarStatData;
import com.Mitalio.Car.CarUpgrade;
import com.Mitalio.Human.Human;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Physics.ComplexFixtureBodyHelper;
import com.Mitalio.Scene.BaseScene;
import com.Mitalio.Scene.OnlineDashboard.OnlineConstants;
import com.Mitalio.Upgrades.UpgradeLoader;
import com.Mitalio.online.Replay.Replay;
import com.Mitalio.online.Replay.ReplayConstants;
import com.Mitalio.online.Replay.ReplayContactManager;
import com.Mitalio.online.Replay.ReplayEvent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Random;

public class ReplayCar {
	boolean isGas = false;
	boolean isBrake = false;

	/**
	 * Position of the next event to apply in the replay.
	 */
	int index = 0;
	/**
	 * gas and brake are the per-step drive commands derived from the event state in isGas and
	 * isBrake.
	 */
	boolean gas = false;
	boolean brake = false;

	float carRotateTorque = 0;
	BaseScene baseScene;

	private Car car;
	private Replay replay;
	private Human human;

	private CarUpgrade carUpgrade;
	private Random random;
	private ReplayContactManager replayContactManager;
	private BitmapFont font;

	private boolean hasFinishedRace = false;
	private boolean hasCrashed = false;
	
	private final static String ADD = "replays/";
	private float carX,carY;
	
	
	public ReplayCar() {
	}

	public ReplayCar(BaseScene baseScene, int carIndex) {
		this.baseScene = baseScene;
		this.replay = new Replay(carIndex);
		this.carUpgrade = new CarUpgrade();
		// The upgrade steps come from the replayed car's own upgrades file, and its levels from
		// the replay's recorded stats, except that suspension is forced to 1.
		carUpgrade.upgradeStep = UpgradeLoader.readFromAddress("gfx/car/" + replay.getSelectedCar() + "/upgrades.up", true);
		carUpgrade.carATTLVLs.initWithCarStatData(replay.getCarStatData());

		carUpgrade.carATTLVLs.suspentionLVL = 1f;
		this.replayContactManager = new ReplayContactManager(this);

	}

	public void setFont(BitmapFont f) {
		this.font = f;
	}

	public void setRandom(Random r) {
		this.random = r;
	}

	public void initCar(float x, float y) {
		CarStatData carStatData = replay.getCarStatData();
		// Colour is drawn from 1 to 18 and wheel from 1 to 4; the wheel path below adds one more,
		// giving w2 to w5.
		carStatData.colorSelected=Math.abs(random.nextInt())%18+1;
		carStatData.wheelSelected=Math.abs(random.nextInt())%4+1;
		carX = x;
		car = new Car(baseScene.act, this.carUpgrade, carStatData);
		car.wheelAddress = "gfx/car/" + replay.getSelectedCar() + "/w" + (carStatData.wheelSelected + 1);
		
		String CAR_ADD = "gfx/car/";
		Sprite first = new Sprite(TextureHelper.loadTexture((CAR_ADD + replay.getSelectedCar() + "/first.png"),baseScene.disposeTextureArray));
		Sprite bgimg = new Sprite(TextureHelper.loadTexture((CAR_ADD + replay.getSelectedCar() + "/bgimg.png"),baseScene.disposeTextureArray));
		Sprite body = new Sprite(TextureHelper.loadTexture((CAR_ADD + replay.getSelectedCar() + "/img.png"),baseScene.disposeTextureArray));
		Sprite shade = new Sprite(TextureHelper.loadTexture((CAR_ADD + replay.getSelectedCar() + "/shade.png"),baseScene.disposeTextureArray));
	
		// The car spawns half its first sprite's height plus 50 above the given y; initHuman
		// reuses carX and carY.
		carY = first.getHeight() / 2 + y + 50;
		// Every body sprite is at half alpha so the ghost reads as translucent.
		first.setAlpha(0.5f);
		bgimg.setAlpha(0.5f);
		body.setAlpha(0.5f);
		shade.setAlpha(0.5f);

		car.body.addSprite(first);
		car.body.addSprite(bgimg);
		car.body.addSprite(body);
		car.body.addSprite(shade);

		car.loadColors("gfx/car/" + replay.getSelectedCar() + "/color/col.col");
		car.setSelectedColor();

		
		// Needs world to be set beforehand through setWorld.
		ComplexFixtureBodyHelper.readFromFile(carX, carY, "gfx/car/" + replay.getSelectedCar() + "/body.body",
				("gfx/car/" + replay.getSelectedCar() + "/human/cabin.human"), car, world, carUpgrade, false);
		car.fuel=car.gasTankFull;

	}

	public void initHuman() {
		int humanId=replay.getSelectedHuman();
		// The rider id is drawn at random from 1 to HUMAN_NUM, replacing the value read from the
		// replay.
		humanId = Math.abs(random.nextInt())%OnlineConstants.HUMAN_NUM+1;

		String hpath = "gfx/human/" + humanId + "/";
		Texture humanbodyTextureRegion = TextureHelper.loadTexture(hpath + "body.png", baseScene.disposeTextureArray);
		Texture humanheadTextureRegion = TextureHelper.loadTexture(hpath + "head.png", baseScene.disposeTextureArray);
		Texture humanleg1TextureRegion = TextureHelper.loadTexture(hpath + "leg1.png", baseScene.disposeTextureArray);
		Texture humanleg2TextureRegion = TextureHelper.loadTexture(hpath + "leg2.png", baseScene.disposeTextureArray);
		Texture humanhand1TextureRegion = TextureHelper.loadTexture(hpath + "hand1.png", baseScene.disposeTextureArray);
		Texture humanhand2TextureRegion = TextureHelper.loadTexture(hpath + "hand2.png", baseScene.disposeTextureArray);
		Texture humanneckTextureRegion = TextureHelper.loadTexture(hpath + "neck.png", baseScene.disposeTextureArray);

		human = new Human(baseScene.act, 
				world, 
				((OrthographicCamera) baseScene.getCamera()));
		human.bodyTextureRegion = humanbodyTextureRegion;
		human.headTextureRegion = humanheadTextureRegion;
		human.leg1TextureRegion = humanleg1TextureRegion;
		human.leg2TextureRegion = humanleg2TextureRegion;
		human.hand1TextureRegion = humanhand1TextureRegion;
		human.hand2TextureRegion = humanhand2TextureRegion;
		human.neckTextureRegion = humanneckTextureRegion;
		human.create(carX, carY, "gfx/human/" + humanId + "/", "gfx/car/" + replay.getSelectedCar() + "/human/human.human");

		human.addALLJoints();
		human.attachToCar(car);
	}

	public void init(Car car, Replay replay) {
		this.car = car;
		this.replay = replay;

	}

	/**
	 * Fuel is refilled every step, so a replay never stops for lack of fuel. At most one event is
	 * applied per call, even when several are due; because inputs are derived before the event is
	 * handled, the new state takes effect on the next call.
	 */
	public void run(float timeStamp) {
		if (car != null && !hasCrashed) {
			handleCarInAir();
			
			car.fuel=car.gasTankFull;
			
			car.runOnline(gas, brake, 1);
			
			if (carRotateTorque != 0) {
				car.body.getmBody().applyTorque(carRotateTorque, true);
			}

			ReplayEvent event = replay.getEvent(index);
			if (event != null) {
				if (event.getEventDeltaTime() <= timeStamp) {
					handleEvent(event);
					index++;
				}
			}
		}
	}

	/**
	 * On the ground, gas or brake become drive commands. In the air, they add a flip torque only
	 * near level: gas pushes positive torque while the normalised angle is at most 15 degrees, and
	 * brake pushes negative torque from 345 degrees up. For example, at 10 degrees with gas held,
	 * rotationFlipTorque is applied; at 90 degrees nothing is applied. A dead car gets no input.
	 */
	public void handleCarInAir() {

		carRotateTorque = 0;
		gas = false;
		brake = false;

		if (isGas && !car.isDead) {
			if (isCarOnAir()) {
				if (getCarRotationIn360() <= 15) {
					carRotateTorque = car.rotationFlipTorque;
				}
			} else {
				gas = true;
			}
		}

		if (isBrake && !car.isDead) {
			if (isCarOnAir()) {
				if (getCarRotationIn360() >= 345) {
					carRotateTorque = -car.rotationFlipTorque;
				}
			} else {
				brake = true;
			}
		}
	}

	public float getCarRotation() {
		return (float) Math.toDegrees(car.body.getmBody().getAngle());
	}

	/**
	 * Normalises to [0, 360); for example, -30 becomes 330 and 725 becomes 5.
	 */
	public float getCarRotationIn360() {
		float r = getCarRotation();
		while (r < 0) {
			r += 360;
		}

		int q = (int) r / 360;
		return r - q * 360;
	}

	/**
	 * The car counts as airborne only when every wheel's contact counter is zero; a dead car never
	 * counts as airborne.
	 */
	public boolean isCarOnAir() {
		if (car.isDead)
			return false;
		for (int i = 0; i < car.wheelNum; i++) {
			if (replayContactManager.wheelCounter[i] != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks only the contact counter of the last wheel.
	 */
	public boolean isWheelie() {
		return replayContactManager.wheelCounter[car.wheelNum - 1] != 0;
	}

	/**
	 * Both flags are cleared first, so only one is ever set; end events and unknown types leave
	 * the car coasting.
	 */
	public void handleEvent(ReplayEvent event) {
		isBrake = false;
		isGas = false;
		// event types: 1 gas on, 2 gas off, 3 brake on, 4 brake off
		switch (event.getEventType()) {
		case ReplayConstants.EVENT_GAS_START: {
			isGas = true;
			break;
		}
		case ReplayConstants.EVENT_GAS_END: {
			isGas = false;
			break;
		}
		case ReplayConstants.EVENT_BRAKE_START: {
			isBrake = true;
			break;
		}
		case ReplayConstants.EVENT_BRAKE_END: {
			isBrake = false;
			break;
		}
		}
	}

	public void draw(Batch batch, boolean showName) {
		// A motorcycle's rider is drawn over the bike; for other vehicles the car body covers the
		// rider.
		if (car.carType == Car.CarType.MotorCycle) {
			car.draw(batch);
			human.draw(batch);
		} else {
			human.draw(batch);
			car.draw(batch);
		}

		if (font != null && showName) {
			this.font.setColor(Color.WHITE);

			float x = car.body.getmSprite().get(0).getX();
			float y = car.body.getmSprite().get(0).getY();
			float width = car.body.getmSprite().get(0).getWidth();
			float height = car.body.getmSprite().get(0).getHeight();

			// The name's width is estimated as character count times the font's space advance; the
			// name is centred over the first body sprite, shifted 30 left and 50 above it, and the
			// font colour is reset to black afterwards.
			float player_name_length = replay.getPlayerName().length() * font.getSpaceXadvance();
			this.font.draw(batch, "" + replay.getPlayerName(), x + ((width - player_name_length) / 2) - 30, y + height + 50);
			this.font.setColor(Color.BLACK);
		}

	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	World world;

	public Car getCar() {
		return car;
	}

	public void setCar(Car car) {
		this.car = car;
	}

	public Replay getReplay() {
		return replay;
	}

	public void setReplay(Replay replay) {
		this.replay = replay;
	}

	public boolean hasFinishedRace() {
		return hasFinishedRace;
	}

	public void setHasFinishedRace(boolean hasFinishedRace) {
		this.hasFinishedRace = hasFinishedRace;
	}

	public boolean hasCrashed() {
		return this.hasCrashed;
	}

	/**
	 * Kills the rider whatever value is passed, so initHuman must have run first.
	 */
	public void setHasCrashed(boolean hasCrashed) {
		this.hasCrashed = hasCrashed;
		human.kill();
	}

	
	public ReplayContactManager getReplayContactManager() {
		return replayContactManager;
	}

	public void setReplayContactManager(ReplayContactManager replayContactManager) {
		this.replayContactManager = replayContactManager;
	}

}
