/*
 * A race scene built on libGDX and Box2D in which the player's car races recorded opponents, each
 * replayed in its own physics world. loadResources builds the pieces in a fixed order: terrain,
 * object manager, car, rider, HUD, replays, then lights, because each step reads values the
 * earlier ones set. run then drives a three-state machine each frame. Pre-game only draws and
 * waits for the HUD. Game steps every world, advances timeStamp, logs gas and brake events and
 * ranks the cars. Ending saves the replay once, keeps the simulation running and shows the end
 * dialog. timeStamp is shared by replay playback, finish times and the recorded events.
 */
package com.Mitalio.online.scene;

import box2dLight.RayHandler;

import com.Mitalio.Car.Car;
import com.Mitalio.Car.CarStatData;
import com.Mitalio.Car.CarUpgrade;
import com.Mitalio.Contact.OnlineGameSceneContactManager;
import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Human.Human;
import com.Mitalio.Misc.CameraHelper;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Physics.ComplexFixtureBodyHelper;
import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.BaseScene;
import com.Mitalio.Scene.GameSceneNormal;
import com.Mitalio.Scene.OnlineDashboard.DashboardScene;
import com.Mitalio.Scene.OnlineDashboard.utils.GameTypeSelector;
import com.Mitalio.Scene.OnlineDashboard.utils.OnlineSelectorStatData;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.Mitalio.Upgrades.UpgradeLoader;
import com.Mitalio.online.OnlineHUD;
import com.Mitalio.online.OnlineProgressStatData;
import com.Mitalio.online.OnlineTerrain.OnlineTerrain;
import com.Mitalio.online.OnlineTerrain.ParallaxScroller;
import com.Mitalio.online.OnlineTerrain.ReplayTerrain;
import com.Mitalio.online.OnlineTerrainMisc.OnlineObjectManager;
import com.Mitalio.online.OnlineTerrainMisc.ReplayObjectManager;
import com.Mitalio.online.Replay.EventBuilder;
import com.Mitalio.online.Replay.Replay;
import com.Mitalio.online.Replay.ReplayEvent;
import com.Mitalio.online.ReplayCar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Lifecycle: the constructor builds the HUD, loadResources builds the race and charges entry,
 * create enters pre-game, run is meant to be called once per frame since it consumes the frame's
 * delta time, and dispose releases every world.
 */
public class OnlineGameScene extends BaseScene {
    public static final int DESKTOP_REPLAYS_COUNT = 0;
    public static final boolean IS_DESKTOP_REPLAYS = false;
    public static final boolean SHOW_FRAME_RATE = false;
    /**
     * When true, runOnEnding passes the freshly built replay path to the save call.
     */
    public static boolean SAVE_REPLAY = true;
    /**
     * Reset to false on load and set to true on entering the game state, so opponent names are
     * drawn only once the race starts.
     */
    public static boolean SHOW_REPLAY_NAMES = false;
    /**
     * Speed at which setCameraZoom reaches its farthest zoom, in the same units calcSpeed returns.
     */
    public static float MAX_SPEED = 600;
    /**
     * Physics always advances by a fixed 1/60 s per stepWorlds call, while timeStamp advances by
     * the real frame delta, so the two only agree at a steady 60 frames per second.
     */
    private static final float FRAME_RATE = 60f;
    private static final boolean IS_DEBUG_RENDERER = false;
    /**
     * Values of currentState and of the argument to setState; run dispatches on them.
     */
    private static final int STATE_PRE_GAME = 0;
    private static final int STATE_GAME = 1;
    private static final int STATE_ENDING = 2;

    /**
     * Value of dastFarmoon read before startGameStatChanging changes it.
     */
    public int startDastFarmoon;
    String replaySavePath;
    private World world;
    private Box2DDebugRenderer debugRenderer;
    private OrthographicCamera camera;
    private OnlineTerrain terrain;
    PolygonSpriteBatch polygonSpriteBatch;
    private Texture coinTexture, gasTexture,
            terrainUpTexture, terrainUp2Texture, terrainDownTexture,
            timeTexture;
    private Car car;
    private float carX, carY;
    private Human human;
    private ParallaxScroller background;
    private ArrayList<World> replayWorlds;
    private ArrayList<ReplayTerrain> replayTerrains;
    private ArrayList<ReplayObjectManager> replayObjectManager;
    private ArrayList<ReplayCar> replayCars;
    private ArrayList<ReplayEvent> events;
    private int selectedCar;
    private CarStatData selectedCarStatData;
    private OnlineHUD HUD;
    private Actor cameraActor;
    private int currentState;
    private boolean isReplaySaved = false;
    private boolean wasGasClicked = false;
    private boolean wasBrakeClicked = false;
    private Replay replay;
    /**
     * Race time in seconds. It grows only while in game and not paused, or while ending, and it
     * stamps both replay playback and input events.
     */
    private float timeStamp = 0;
    /**
     * 1 is the leading position; calcRank rewrites it every game frame, and 0 is given to the
     * dialog on a crash.
     */
    private int currentRank = 0;
    private OnlineSelectorStatData selectorStatData;
    private EndGameDialog endGameDialog;
    /**
     * One slot per player, -1 until filled; filled in finishing order using endGameDialogIndex.
     */
    private float[] times;
    private String[] names;
    private OnlineGameSceneContactManager contactManager;
    int arena = DashboardScene.getArena();
    int mapId;
    private boolean shouldEndGame = false;
    private boolean hasCrashed = false;
    private boolean hasFinishedRace = false;
    private boolean hasSetRecord = false;
    private int numberOfPlayers = 1;
    /**
     * Next free slot in times and names; both the player's finish and each replay finish advance
     * it.
     */
    private int endGameDialogIndex = 0;
    private OnlineObjectManager objectManager;
    /**
     * Recomputed from the HUD buttons in every handleCarInAir call, so a value never carries over
     * from the previous frame.
     */
    float carRotateTorque = 0;
    boolean isGas = false;
    boolean isBrake = false;
    RayHandler rayHandler;

    /**
     * The HUD is created here, before loadResources, because initTerrain and initHUD write into
     * it.
     */
    public OnlineGameScene(MainActivity act, Viewport v) {
        super(act, v);
        HUD = new OnlineHUD(this, new ExtendViewport(SceneManager.ONLINE_WORLD_X, SceneManager.ONLINE_WORLD_Y), getBatch());
        HUD.loadResources();
        HUD.setInput();
        replayCars = new ArrayList<>();
        events = new ArrayList<>();
    }

    @Override
    public void loadResources() {
        selectorStatData = (OnlineSelectorStatData) act.saveManager.loadDataValue(DataKeyStrings.onlineSelector, OnlineSelectorStatData.class);
        selectorStatData.gameMode = GameSceneNormal.GAME_MODE.NORMAL;
        // selectedCar first holds the raw selector index, which picks the engine sound. It is then
        // remapped through Sorter.carPos, and every asset path below uses the remapped value.
        selectedCar = selectorStatData.selectedCar;
        act.audioManager.loadCarSound(selectedCar);
        selectedCar = Sorter.carPos[selectorStatData.selectedCar];
        world = new World(new Vector2(0, -9.8f), false);
        camera = (OrthographicCamera) getCamera();
        cameraActor = new Actor();


        numberOfPlayers = selectorStatData.numberOfPlayers;

        // Order matters: initCar places the car from terrain points, initHuman uses carX and carY
        // from initCar, and initLights loads lights onto the replay cars built by initReplays.
        initTerrain();
        initObjectManager();
        initCar();
        initHuman();
        initHUD();
        initReplays();
        initLights();

        // The contact listener must be set before any world step, because isCarOnAir reads its
        // wheel contact counters.
        contactManager = new OnlineGameSceneContactManager(this);
        world.setContactListener(contactManager.makeContact());

        // -1 and null mark players who have not finished.
        times = new float[numberOfPlayers];
        names = new String[numberOfPlayers];
        for (int i = 0; i < numberOfPlayers; i++) {
            times[i] = -1;
            names[i] = null;
        }
        endGameDialog = new EndGameDialog(this, times, names);
        endGameDialog.loadResources();

        mapId = selectorStatData.selectedStage;
        // Runs on every load, so entering the scene counts a game and charges the entry cost even
        // if the race is abandoned.
        startGameStatChanging();
        act.nativeMultimedia.bgMusicStop();
        act.nativeMultimedia.gameMusicPlay();

        act.googleServices.cavaio(CountlyStrings.ONLINE_GAME_HIT);

        SHOW_REPLAY_NAMES = false;
    }

    /**
     * Counts the game, remembers the old dastFarmoon, adds CalculateDastFarmoon(numberOfPlayers,
     * -1) and floors the result at 0. For example, 3 plus an amount of -5 gives -2, which is
     * stored as 0. It then saves progress and deducts the entrance price by passing a negated
     * amount to addMoney.
     */
    public void startGameStatChanging() {
        OnlineProgressStatData progressStatData = act.onlineProgressStatData;
        progressStatData.gameCounter++;
        startDastFarmoon = progressStatData.dastFarmoon;
        progressStatData.dastFarmoon += GameTypeSelector.CalculateDastFarmoon(numberOfPlayers, -1);

        if (progressStatData.dastFarmoon < 0) {
            progressStatData.dastFarmoon = 0;
        }

        act.saveOnlineProgress();
        act.addMoney(-GameTypeSelector.CalculateEntrancePrize(numberOfPlayers), true);
    }

    @Override
    public void create() {
        // Only enters pre-game; physics does not move until the HUD reports it is ready.
        setStatePreGame();
        act.audioManager.playCarSound();
    }

    @Override
    public void run() {
        // Advances the stage's actors before the state-specific update and drawing.
        act(Gdx.graphics.getDeltaTime());
        switch (currentState) {
            case STATE_PRE_GAME:
                runOnPreGame();
                break;
            case STATE_GAME:
                runOnGame();
                break;
            case STATE_ENDING:
                runOnEnding();
                break;
        }
    }

    /**
     * No stepWorlds call here, so every car stays frozen while the scene is drawn and the camera
     * follows.
     */
    public void runOnPreGame() {
        getBatch().setProjectionMatrix(camera.combined);

        terrain.run();
        drawTerrain();

        drawCars();

        terrain.drawThirdLayer();
        terrain.drawFlags();

        playAudios();

        drawDebug();
        renderLight();

        runHUD();
        handleCamera();

        if (HUD.isReadyForGame()) {
            setStateToGame();
        }
    }

    /**
     * Order within a frame: step, draw, rank, HUD, finish checks, input logging, camera, and end
     * check last, so a finish detected this frame is already recorded when the state switches.
     */
    public void runOnGame() {
        // Nothing moves and the race time stands still while the pause dialog is up.
        if (!HUD.isPaused()) {
            stepWorlds();

            timeStamp += Gdx.graphics.getDeltaTime();
        }

        getBatch().setProjectionMatrix(camera.combined);


        drawTerrain();

        drawCars();

        terrain.drawThirdLayer();
        terrain.drawFlags();

        playAudios();

        calcRank();

        drawDebug();

        renderLight();

        runHUD();

        hasFinishedGame();

        gasStartListener();
        brakeStartListener();

        hasReplayFinished();

        handleCamera();

        shouldEndGame();
    }

    /**
     * A crash or a finish ends the race. A finish stores the player's time and name in the next
     * slot once, guarded by hasSetRecord. If both flags hold, the time is still stored, but the
     * crash branch then overrides the rank with 0.
     */
    private void shouldEndGame() {
        if (hasCrashed() || hasFinishedRace()) {
            if (hasFinishedRace() && !hasSetRecord()) {
                times[endGameDialogIndex] = timeStamp;
                names[endGameDialogIndex] = act.sgcInterface.getPlayerName();
                endGameDialogIndex++;
                endGameDialog.setRank(currentRank);
                hasSetRecord = true;
                act.googleServices.cavaio(CountlyStrings.ONLINE_GAME_FINISH + currentRank);
            }
            if (hasCrashed) {
                endGameDialog.setRank(0);
                // Only non-regular car types detach the rider on a crash.
                if (car.carType != Car.CarType.RegualarCar) {
                    freeHuman();
                }
                act.googleServices.cavaio(CountlyStrings.ONLINE_GAME_LOSE);
            }
            setStateToEnding();
        }
    }

    /**
     * The finish line is tested against the front edge of the car's first body sprite. Pixels are
     * divided by PIXEL_TO_METER to compare with terrain.maxDistance; with a factor of 32, a front
     * at 6400 px is 200 and finishes a 190-long track.
     */
    private void hasFinishedGame() {
        float x = car.body.getmSprite().get(0).getX();
        float front = (x + car.body.getmSprite().get(0).getWidth());
        front /= PhysicsConstant.PIXEL_TO_METER;
        if (front > terrain.maxDistance) {
            setHasFinishedRace(true);
        }
    }

    /**
     * Uses the same front-edge test for each opponent. Each is recorded at most once through its
     * own finished flag, and it gets the current timeStamp rather than a time stored in its
     * replay. It is also called while ending, so opponents finishing after the player still fill
     * slots.
     */
    private void hasReplayFinished() {
        for (int i = 0; i < replayCars.size(); i++) {
            if (!replayCars.get(i).hasFinishedRace()) {
                float front = replayCars.get(i).getCar().body.getmSprite().get(0).getX() + replayCars.get(i).getCar().body.getmSprite().get(0).getWidth();
                front /= PhysicsConstant.PIXEL_TO_METER;
                if (front > terrain.maxDistance) {
                    times[endGameDialogIndex] = timeStamp;
                    names[endGameDialogIndex] = replayCars.get(i).getReplay().getPlayerName();
                    endGameDialogIndex++;
                    replayCars.get(i).setHasFinishedRace(true);
                }
            }
        }
    }

    /**
     * The first ending frame builds the replay, which sets replaySavePath before the save call
     * reads it. It also releases both pedals and stops the engine sound. Later frames keep
     * simulating so that replays can still reach the line.
     */
    public void runOnEnding() {
        if (!isReplaySaved) {
            makeReplay();
            isReplaySaved = true;
            HUD.getGasButton().isClicked = false;
            HUD.getBrakeButton().isClicked = false;
            if (SAVE_REPLAY) {
                act.sgcInterface.saveReplay(replaySavePath, arena, mapId, selectedCar);
            }
            act.audioManager.carEngSound.stop(act.audioManager.soundID);
        }

        stepWorlds();

        timeStamp += Gdx.graphics.getDeltaTime();

        getBatch().setProjectionMatrix(camera.combined);

        drawTerrain();

        drawCars();

        terrain.drawThirdLayer();
        terrain.drawFlags();

        drawDebug();

        hasReplayFinished();

        renderLight();

        drawEndGameDialog();

        handleCamera();
    }


    public void setStateToGame() {
        currentState = STATE_GAME;
        SHOW_REPLAY_NAMES = true;
    }

    /**
     * Entering ending also notifies the dialog; runOnGame is not called again afterwards.
     */
    public void setStateToEnding() {
        currentState = STATE_ENDING;
        endGameDialog.onGameEnded();
    }

    public void setStatePreGame() {
        currentState = STATE_PRE_GAME;
    }

    /**
     * Values other than the three state constants are ignored.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_PRE_GAME:
                setStatePreGame();
                break;
            case STATE_GAME:
                setStateToGame();
                break;
            case STATE_ENDING:
                setStateToEnding();
                break;
        }
    }

    /**
     * Dialog input is re-applied on every ending frame.
     */
    private void drawEndGameDialog() {
        endGameDialog.draw();
        endGameDialog.setInput();
    }


    /**
     * Six velocity and two position iterations per step. Each replay lives in a separate world, so
     * opponents never collide with the player or with each other.
     */
    private void stepWorlds() {
        world.step(1 / FRAME_RATE, 6, 2);
        for (int i = 0; i < replayWorlds.size(); i++) {
            replayWorlds.get(i).step(1 / FRAME_RATE, 6, 2);
        }
    }

    /**
     * Fuel is refilled every frame, so running dry never stops the car. While the camera target is
     * within 1500 px of the first terrain point, horizontal motion is cancelled and the brake
     * released. Torque is only applied in the game state, so pre-game input cannot spin the car.
     */
    public void drawCars() {
        car.fuel = car.gasTankFull;
        if (cameraActor.getX() < terrain.Points.getFirst().x + 1500) {
            stopTheCar();
            HUD.getBrakeButton().isClicked = false;
        }
        handleCarInAir();

        car.runOnline(isGas, isBrake, 1.0f);

        if (currentState == STATE_GAME) {
            car.body.getmBody().applyTorque(carRotateTorque, true);
        }

        getBatch().begin();
        for (int i = 0; i < replayCars.size(); i++) {
            replayCars.get(i).run(timeStamp);
            replayCars.get(i).draw(getBatch(), SHOW_REPLAY_NAMES);
        }
        // For motorcycles the rider is drawn after the car so it appears on top; other types draw
        // the rider first. The argument to drawHuman is not used.
        if (car.carType == Car.CarType.MotorCycle) {
            car.draw(getBatch());
            drawHuman(42);
        } else {
            drawHuman(40);
            car.draw(getBatch());
        }
        getBatch().end();
    }

    /**
     * On the ground the pedals become throttle and brake flags; in the air they become flip torque
     * instead. Brake is checked second, so with both pressed in the air its negative torque wins;
     * on the ground both flags end up true.
     */
    public void handleCarInAir() {
        carRotateTorque = 0;
        isGas = false;
        isBrake = false;
        if (HUD.getGasButton().isClicked && !car.isDead) {
            if (isCarOnAir()) {
                carRotateTorque = car.rotationFlipTorque;
            } else {
                isGas = true;
            }
        }
        if (HUD.getBrakeButton().isClicked && !car.isDead) {
            if (isCarOnAir()) {
                carRotateTorque = -car.rotationFlipTorque;
            } else {
                isBrake = true;
            }
        }
    }

    /**
     * Airborne means alive with every wheel's contact counter at zero. A single touching wheel
     * returns false early, and a dead car always reports false.
     */
    public boolean isCarOnAir() {
        boolean isOnAir = false;
        if (!car.isDead) {
            for (int i = 0; i < car.wheelNum; i++) {
                if (contactManager.wheelCounter[i] != 0) {
                    return isOnAir;
                }
            }
            isOnAir = true;
        }
        return isOnAir;
    }

    /**
     * Only the x velocity is zeroed on the body and on each wheel, so gravity and vertical
     * settling still act.
     */
    public void stopTheCar() {
        car.body.getmBody().setLinearVelocity(0,
                car.body.getmBody().getLinearVelocity().y);
        for (int i = 0; i < car.wheelNum; i++) {
            car.wheelBody[i].getmBody().setLinearVelocity(0,
                    car.wheelBody[i].getmBody().getLinearVelocity().y);
        }
    }

    /**
     * Aims two sprite widths ahead of the car and half the screen height minus 100 px above it, so
     * more track ahead is visible.
     */
    public void handleCamera() {
        cameraActor.setPosition(
                car.body.getmSprite().get(0).getX() + 2 * car.body.getmSprite().get(0).getWidth(),
                car.body.getmSprite().get(0).getY() + this.getHeight() / 2 - 100);
        CameraHelper.chaseCamera(camera, cameraActor);
        setCameraZoom();
        camera.update();
    }

    /**
     * Target zoom runs linearly from 1.2 at speed 0 to 2.5 at MAX_SPEED. At 300 the difference is
     * 300 and the target is 2.5 - 1.3 * 0.5 = 1.85. If the horizontal speed alone exceeds
     * MAX_SPEED the target is held at 2.5. The camera moves 5% of the remaining gap each frame, so
     * zoom eases in and out.
     */
    public void setCameraZoom() {
        float diff = MAX_SPEED - calcSpeed();
        float farthestCameraZoom = 2.5f;
        float nearestCameraZoom = 1.2f;
        float distance = farthestCameraZoom - nearestCameraZoom;

        if (calcSpeedX() > MAX_SPEED)
            diff = 0;
        float targetZoom = farthestCameraZoom - (distance * (diff / MAX_SPEED));
        float lerp = 0.05f;
        camera.zoom += (targetZoom - camera.zoom) * lerp;
    }

    /**
     * Velocity length times PIXEL_TO_METER, divided by 3.6 and by 2, truncated to an int. runHUD
     * shows the same figure.
     */
    public int calcSpeed() {
        return (int) (car.body.getmBody().getLinearVelocity().len() *
                PhysicsConstant.PIXEL_TO_METER / 3.6F / 2);
    }

    public int calcSpeedX() {
        return (int) (car.body.getmBody().getLinearVelocity().x *
                PhysicsConstant.PIXEL_TO_METER / 3.6F / 2);
    }

    /**
     * Box2D works in meters, so the camera matrix is scaled up by PIXEL_TO_METER to draw in pixel
     * space.
     */
    public void drawDebug() {
        if (IS_DEBUG_RENDERER)
            debugRenderer.render(world, camera.combined.cpy().scl(PhysicsConstant.PIXEL_TO_METER));
    }

    public void runHUD() {
        HUD.act();
        HUD.draw();
        HUD.setCurrentFuel(car.fuel);
        // Distance is sent in pixels, the front edge of the first sprite, not in the meter units
        // used for the finish test.
        HUD.setDistanceTraveled((long)
                (car.body.getmSprite().get(0).getX() +
                        car.body.getmSprite().get(0).getWidth()));
        HUD.setCurrentRank(currentRank);

        float speed = car.body.getmBody().getLinearVelocity().len() *
                PhysicsConstant.PIXEL_TO_METER / 3.6F / 2;
        HUD.setCurrentSpeed((int) speed);
        HUD.setTime(timeStamp);
    }

    public void initCar() {
        CarUpgrade carUpgrade = new CarUpgrade();
        selectedCarStatData = (CarStatData) act.saveManager.loadDataValue(
                DataKeyStrings.CarStatData[selectedCar], CarStatData.class);
        // Upgrade steps, sprites, wheels, colors and physics shapes all come from the folder named
        // by the remapped car index.
        carUpgrade.upgradeStep = UpgradeLoader.readFromAddress("gfx/car/" + selectedCar + "/upgrades.up", true);
        carUpgrade.carATTLVLs.initWithCarStatData(selectedCarStatData);

        String
                CAR_ADD = "gfx/car/";
        Sprite
                first = new Sprite(
                TextureHelper.loadTexture(CAR_ADD + selectedCar + "/first.png", disposeTextureArray)),
                bgimg = new Sprite(
                        TextureHelper.loadTexture(CAR_ADD + selectedCar + "/bgimg.png", disposeTextureArray)),
                body = new Sprite(
                        TextureHelper.loadTexture(CAR_ADD + selectedCar + "/img.png", disposeTextureArray)),
                shade = new Sprite(
                        TextureHelper.loadTexture(CAR_ADD + selectedCar + "/shade.png", disposeTextureArray));
        car = new Car(act, carUpgrade, selectedCarStatData);

        // Wheel folders are numbered from 1, so wheelSelected 0 loads "w1".
        int cw = selectedCarStatData.wheelSelected + 1;
        car.wheelAddress = CAR_ADD + selectedCar + "/w" + cw;
        // Sprites are added in this order; the rest of the scene reads sprite 0 for every
        // position, width and front-edge calculation.
        car.body.addSprite(first);
        car.body.addSprite(bgimg);
        car.body.addSprite(body);
        car.body.addSprite(shade);

        car.loadColors(CAR_ADD + selectedCar + "/color/col.col");
        car.setSelectedColor();


        // The car is centered horizontally on x = 0 and placed half its height plus 50 px above
        // the last terrain point; replays spawn at the same x.
        carX = -first.getWidth() / 2;
        carY = terrain.Points.getLast().y + first.getHeight() / 2 + 50;

        ComplexFixtureBodyHelper.readFromFile(carX, carY,
                CAR_ADD + selectedCar + "/body.body",
                CAR_ADD + selectedCar + "/human/cabin.human",
                car, world, carUpgrade, false);
        car.fuel = car.gasTankFull;

        car.gas(10);
    }

    private void initHUD() {
        HUD.setFuelTankFull(car.gasTankFull);
        HUD.setNumberOfPlayer(numberOfPlayers);
    }

    /**
     * Uses the car's spawn point, so it must follow initCar, and it ends by jointing the rider to
     * the car.
     */
    private void initHuman() {
        String hpath = "gfx/human/" + selectorStatData.selectedHuman + "/";
        Texture humanbodyTextureRegion = TextureHelper.loadTexture(hpath + "body.png", disposeTextureArray),
                humanheadTextureRegion = TextureHelper.loadTexture(hpath + "head.png", disposeTextureArray),
                humanleg1TextureRegion = TextureHelper.loadTexture(hpath + "leg1.png", disposeTextureArray),
                humanleg2TextureRegion = TextureHelper.loadTexture(hpath + "leg2.png", disposeTextureArray),
                humanhand1TextureRegion = TextureHelper.loadTexture(hpath + "hand1.png", disposeTextureArray),
                humanhand2TextureRegion = TextureHelper.loadTexture(hpath + "hand2.png", disposeTextureArray),
                humanneckTextureRegion = TextureHelper.loadTexture(hpath + "neck.png", disposeTextureArray);

        human = new Human(act, world, camera);

        human.bodyTextureRegion = humanbodyTextureRegion;
        human.headTextureRegion = humanheadTextureRegion;
        human.leg1TextureRegion = humanleg1TextureRegion;
        human.leg2TextureRegion = humanleg2TextureRegion;
        human.hand1TextureRegion = humanhand1TextureRegion;
        human.hand2TextureRegion = humanhand2TextureRegion;
        human.neckTextureRegion = humanneckTextureRegion;

        human.create(carX, carY, "gfx/human/" + selectorStatData.selectedHuman + "/", "gfx/car/" + selectedCar + "/human/human.human");
        human.addALLJoints();
        human.attachToCar(car);
    }

    private void drawHuman(int zIndex) {
        human.draw(getBatch());
    }

    /**
     * Pitch comes from the first driven wheel: the gap to max motor speed as a fraction, flipped
     * and clamped to 0.5..2, then scaled into 0.375..1.5. At joint speed 0 the fraction is 1 and
     * the pitch is 0.75; at full speed it is 0 and the pitch is 1.5. Without gas the pitch moves
     * only a third as far from 1, so 0.75 becomes about 0.92.
     */
    private void playAudios() {
        float diff = 0;
        for (int i = 0; i < car.wheelNum; i++) {
            if (car.isWheelDrive[i]) {
                diff = car.getMaxMotorSpeed() - car.wheelJoint[i].getJointSpeed();
                break;
            }
        }

        diff /= car.getMaxMotorSpeed();
        if (diff > 2)
            diff = 2;
        diff = 2 - diff;
        if (diff > 2)
            diff = 2;
        if (diff < 0.5f)
            diff = 0.5f;
        diff /= 2;
        diff *= 1.5f;

        float notGasDiff = 1 + (diff - 1) / 3;

        if (notGasDiff > 2)
            notGasDiff = 2;
        if (notGasDiff < 0.5f)
            notGasDiff = 0.5f;

        if (HUD.getIsGas())
            act.audioManager.carEngSound.setPitch(act.audioManager.soundID, diff);
        else
            act.audioManager.carEngSound.setPitch(act.audioManager.soundID, notGasDiff);
    }

    /**
     * Top textures repeat along the track and clamp vertically; the fill texture repeats both
     * ways. The HUD's max distance is set only after create, when terrain.maxDistance is known.
     */
    private void initTerrain() {
        String ADD = "gfx/online/terrains/" + arena;

        polygonSpriteBatch = new PolygonSpriteBatch();
        coinTexture = TextureHelper.loadTexture("gfx/coin.png", disposeTextureArray);
        gasTexture = TextureHelper.loadTexture("gfx/gas.png", disposeTextureArray);
        terrainUpTexture = TextureHelper.loadTexture(ADD + "/up.png", disposeTextureArray);
        terrainUpTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
        terrainUpTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        terrainUp2Texture = TextureHelper.loadTexture(ADD + "/up2.png", disposeTextureArray);
        terrainUp2Texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
        terrainUp2Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        terrainDownTexture = TextureHelper.loadTexture(ADD + "/rep.jpg", disposeTextureArray);
        terrainDownTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        terrain = new OnlineTerrain(act, world, camera, selectorStatData);
        terrain.loadResources(terrainUpTexture, terrainUp2Texture, terrainDownTexture,
                coinTexture, gasTexture, timeTexture, disposeTextureArray);
        terrain.create(getBatch(), polygonSpriteBatch);

        HUD.setMaxDistance(terrain.maxDistance);

        // Seven background layers, each paired with one of the seven scroll factors.
        background = new ParallaxScroller(7, ADD + "/backgroundLayers",
                new float[]{0.0F, 0.2f, 0.3f, 0.5f, 0.7f, 1.0f, 1.0f});
        background.loadResources();
    }

    /**
     * Places lights every interval along the track, starting at one interval and stopping 200 px
     * before the end. For example, interval 1000 on a 5000 px track gives lights at 1000, 2000,
     * 3000 and 4000. An interval of -1 places none.
     */
    public void initObjectManager() {
        objectManager = new OnlineObjectManager(this, world);
        if (terrain.getLight1Interval() != -1) {
            for (int i = terrain.getLight1Interval();
                 i < terrain.maxDistance * PhysicsConstant.PIXEL_TO_METER - 200;
                 i += terrain.getLight1Interval()) {
                objectManager.addLight1(i, 0);
            }
        }
    }

    public void initLights() {
        if (act.settingStatData.isLightOff)
            setTime_Light(TIME_LIGHT.DAY);

        Random r = new Random();
        // With the light-off setting every race is day. Otherwise values 31..99 give day, so about
        // 69 in 100 races are day and the rest are night.
        if (act.settingStatData.isLightOff || Math.abs(r.nextInt()) % 100 > 30) {
            setTime_Light(TIME_LIGHT.DAY);
        } else {
            setTime_Light(TIME_LIGHT.NIGHT);
            terrain.setAmbientLight(0.4f);
        }

        // A RayHandler exists only at night, matching the night checks in renderLight and dispose.
        // The loop covers exactly the numberOfPlayers - 1 replay cars built earlier.
        if (getTime_light() != TIME_LIGHT.DAY) {
            rayHandler = new RayHandler(world);
            rayHandler.setAmbientLight(terrain.getAmbientLight());
            car.loadLights("gfx/car/" + selectedCar + "/light", rayHandler);
            for (int i = 0; i < numberOfPlayers - 1; i++)
                replayCars.get(i).getCar()
                        .loadLights("gfx/car/" + replayCars.get(i).getReplay().getSelectedCar() + "/light", rayHandler);
        }
    }

    /**
     * The background scrolls by the player's x velocity. Each replay terrain is told to stay
     * visible up to the leading car's front plus one viewport width, so its ground exists ahead of
     * whichever car is first. The terrain layers are drawn with the polygon batch.
     */
    private void drawTerrain() {

        background.draw();
        background.run(car.body.getmBody().getLinearVelocity().x);

        getBatch().begin();

        objectManager.run(getBatch());

        terrain.run();
        getBatch().end();

        for (int i = 0; i < replayTerrains.size(); i++) {
            replayTerrains.get(i).setLastVisible(getFirstCarPosition());
            replayTerrains.get(i).run();
            getBatch().begin();
            replayObjectManager.get(i).run(getBatch());
            getBatch().end();
        }

        polygonSpriteBatch.setProjectionMatrix(camera.combined);


        terrain.drawFlagsBacks();


        polygonSpriteBatch.begin();


        terrain.drawFirstLayer();
        terrain.drawSecondLayer();


        polygonSpriteBatch.end();
    }

    /**
     * Builds one gravity world, contact listener, object manager, terrain and car per opponent,
     * numbered from 1. One Random instance is shared by all replays. Each car starts at the
     * player's carX and 60 px above its own terrain's last point.
     */
    private void initReplays() {
        replayWorlds = new ArrayList<>();
        replayTerrains = new ArrayList<>();
        replayObjectManager = new ArrayList<>();
        Random replayRandom = new Random();
        for (int i = 0; i < numberOfPlayers - 1; i++) {
            ReplayCar replayCar = new ReplayCar(this, i + 1);

            replayWorlds.add(new World(new Vector2(0, -9.8f), false));
            ContactListener contactListener = replayCar.getReplayContactManager().makeContact();
            replayWorlds.get(i).setContactListener(contactListener);

            replayObjectManager.add(new ReplayObjectManager(this, replayWorlds.get(i)));
            replayTerrains.add(new ReplayTerrain(act, replayWorlds.get(i), camera, selectorStatData, replayCar));
            replayTerrains.get(i).setPadding(60);
            replayTerrains.get(i).create();

            replayCar.setWorld(replayWorlds.get(i));
            replayCar.setRandom(replayRandom);
            replayCar.initCar(carX, replayTerrains.get(i).Points.getLast().y + replayTerrains.get(i).getPadding());
            replayCar.initHuman();

            replayCars.add(replayCar);

            replayCar.setFont(HUD.getFont24());
        }
    }

    /**
     * The path combines arena, map, remapped car and finish time. Arena 2, map 5, car 3 and time
     * 42.5 give "repalys/replay-2-5-3-42.5.replay". The Replay itself stores the raw selector car
     * index and the full gas and brake event list.
     */
    private void makeReplay() {
        replaySavePath = "repalys/replay-" + arena + "-" + mapId + "-" + selectedCar +
                "-" + timeStamp + ".replay";
        replay = new Replay(replaySavePath, act.sgcInterface.getPlayerName(), timeStamp,
                selectorStatData.selectedCar, selectorStatData.selectedHuman, selectedCarStatData, events);
    }

    /**
     * Sorts all front edges in ascending order; rank is the count minus the player's index. Fronts
     * 800, 500 (player) and 300 sort to [300, 500, 800], giving index 1 and rank 2. On a tie the
     * last matching index wins, so a tie counts as the better rank.
     */
    private void calcRank() {
        float[] fronts = new float[numberOfPlayers];

        float carFront = car.body.getmSprite().get(0).getX() + car.body.getmSprite().get(0).getWidth();
        fronts[0] = carFront;

        int i;
        for (i = 0; i < numberOfPlayers - 1; i++) {
            float x = replayCars.get(i).getCar().body.getmSprite().get(0).getX();
            fronts[i + 1] = x + replayCars.get(i).getCar().body.getmSprite().get(0).getWidth();
        }

        Arrays.sort(fronts);

        for (i = 0; i < fronts.length; i++) {
            if (fronts[i] == carFront)
                currentRank = fronts.length - i;
        }
    }

    /**
     * Leading car's front edge plus one viewport width, used as the visibility limit for replay
     * terrains.
     */
    private float getFirstCarPosition() {
        float[] fronts = new float[numberOfPlayers];

        float carFront = car.body.getmSprite().get(0).getX() + car.body.getmSprite().get(0).getWidth();
        fronts[0] = carFront;

        int i;
        for (i = 0; i < numberOfPlayers - 1; i++) {
            float x = replayCars.get(i).getCar().body.getmSprite().get(0).getX();
            fronts[i + 1] = x + replayCars.get(i).getCar().body.getmSprite().get(0).getWidth();
        }

        Arrays.sort(fronts);
        return fronts[fronts.length - 1] + camera.viewportWidth;
    }

    /**
     * Closes a gas press in the replay log and re-arms gasStartListener so the next press is
     * recorded.
     */
    public void gasEnd() {
        events.add(EventBuilder.createGasEndEvent(timeStamp));
        wasGasClicked = false;
    }

    public void brakeEnd() {
        events.add(EventBuilder.createBrakeEndEvent(timeStamp));
        wasBrakeClicked = false;
    }

    /**
     * Polled once per game frame; logs at most one gas start until gasEnd resets the flag, so the
     * log alternates start and end events.
     */
    private void gasStartListener() {
        if (!wasGasClicked) {
            if (HUD.getIsGas()) {
                events.add(EventBuilder.createGasStartEvent(timeStamp));
                wasGasClicked = true;
            }
        }
    }

    private void brakeStartListener() {
        if (!wasBrakeClicked) {
            if (HUD.getIsBrake()) {
                events.add(EventBuilder.createBrakeStartEvent(timeStamp));
                wasBrakeClicked = true;
            }
        }
    }

    /**
     * Used on a crash for non-regular cars: the rider is killed, detached from the car and made
     * solid.
     */
    public void freeHuman() {
        human.kill();
        human.freeTheHuman(false);
        human.setSensor(false);
    }

    /**
     * Each replay world is disposed along with its terrain. The scene manager's reference is
     * cleared and the music is swapped back. The RayHandler is disposed only at night, the only
     * case in which it was created.
     */
    @Override
    public void dispose() {
        super.dispose();
        for (int i = 0; i < replayWorlds.size(); i++) {
            replayWorlds.get(i).dispose();
            replayTerrains.get(i).dispose();
        }
        terrain.dispose();
        world.dispose();
        polygonSpriteBatch.dispose();
        HUD.dispose();
        background.dispose();

        act.sceneManager.onlineGameScene = null;
        act.nativeMultimedia.gameMusicStop();
        act.nativeMultimedia.bgMusicPlay();

        if (getTime_light() == TIME_LIGHT.NIGHT)
            rayHandler.dispose();
        objectManager.dispose();
    }

    public OnlineObjectManager getObjectManager() {
        return objectManager;
    }

    public void setObjectManager(OnlineObjectManager objectManager) {
        this.objectManager = objectManager;
    }

    /**
     * The light map is drawn with the camera matrix scaled to meters, like the debug renderer.
     */
    public void renderLight() {
        if (getTime_light() == TIME_LIGHT.NIGHT) {

            rayHandler.setCombinedMatrix(camera.combined.cpy().scl(PhysicsConstant.PIXEL_TO_METER));
            rayHandler.updateAndRender();
        }
    }

    public enum TIME_LIGHT {DAY, NIGHT}

    public int getNumberOfPlayers() {
        return numberOfPlayers;
    }

    public void setNumberOfPlayers(int numberOfPlayers) {
        this.numberOfPlayers = numberOfPlayers;
    }

    public int getCurrentRank() {
        return currentRank;
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    public boolean getShouldEndGame() {
        return shouldEndGame;
    }

    public void setShouldEndGame(boolean shouldEndGame) {
        this.shouldEndGame = shouldEndGame;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public boolean hasCrashed() {
        return hasCrashed;
    }

    public void setHasCrashed(boolean hasCrashed) {
        this.hasCrashed = hasCrashed;
    }

    public boolean hasFinishedRace() {
        return hasFinishedRace;
    }

    public void setHasFinishedRace(boolean hasFinishedRace) {
        this.hasFinishedRace = hasFinishedRace;
    }

    public boolean hasSetRecord() {
        return hasSetRecord;
    }

    public void setHasSetRecord(boolean hasSetRecord) {
        this.hasSetRecord = hasSetRecord;
    }

    /**
     * Light mode lives in the terrain, so these two accessors work only after initTerrain.
     */
    public TIME_LIGHT getTime_light() {
        return terrain.getTime_light();
    }

    public void setTime_Light(TIME_LIGHT light) {
        terrain.setTime_Light(light);
    }

    public OnlineTerrain getTerrain() {
        return terrain;
    }

    public RayHandler getRayHandler() {
        return rayHandler;
    }
}
