/*
 * Runs one driving session on a Box2D world: loadResources builds the HUD, textures, the world
 * with its contact listener and the input chain once, and create then builds a fresh terrain, car
 * and rider for each run. run is the per-frame loop: it steps physics unless paused, follows the
 * car with the camera, turns the gas and brake buttons into drive, brake or mid-air torque, draws
 * everything, and pays money for air time and flips. The contact manager's wheelCounter and
 * carPartsOnMud decide whether the car counts as airborne or on mud. Public flags such as
 * shouldRestartGame, shouldEndGame and shouldFreeHuman are read at the end of each frame.
 * loadResources must run before create, because create uses the buttons, the contact manager and
 * the textures, and restart tears the world down and calls create again.
 */
package com.Mitalio.Scene;

import com.Mitalio.Car.Car;
import com.Mitalio.Car.CarStatData;
import com.Mitalio.Car.CarUpgrade;
import com.Mitalio.Contact.GameSceneContactManager;
import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Human.Human;
import com.Mitalio.Input.GameSceneInput;
import com.Mitalio.Misc.CameraHelper;
import com.Mitalio.Misc.ParticlePair;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Physics.ComplexFixtureBodyHelper;
import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.PhysicsFactory.PhysicsFactory;
import com.Mitalio.PriceManager.GamePause;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.Mitalio.TerrainMisc.ObjectManager;
import com.Mitalio.UnlimitedTerrain.Terrain;
import com.Mitalio.UnlimitedTerrain.TerrainStatData;
import com.Mitalio.Upgrades.UpgradeLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Uses act, disposeTextureArray, getCamera and getBatch from BaseScene, and is passed to the input
 * multiplexer as an input processor of its own.
 */
public class GameSceneNormal extends BaseScene {
    /**
     * Money added by runFlip for each counted flip, forward or backward.
     */
    public static int FLIP_VALUE = 100;
    /**
     * Money added on each tick of the air-time task in ManageCarAirTime.
     */
    public static int onAirMoney = 50;
    /**
     * Speed, in calcSpeed units, at which setCameraZoom reaches its widest target zoom.
     */
    public static float MAX_SPEED = 300;
    SceneManager mSceneManager;
    /**
     * Read in loadResources, run and dispose, but debugRenderer is only built in loadResources, so
     * the flag must be set before that call.
     */
    public boolean isDebugRender = false;
    /**
     * Decides in loadResources whether smokeParticle is loaded, and in create and run whether the
     * particle list is disposed and drawn.
     */
    public boolean isParticle = false;
    public boolean showFPS = false;
    /**
     * Physics advances 1/stepRate seconds per unpaused frame.
     */
    public float stepRate = 60.0f;
    public World world;
    public boolean isPause;
    public GamePause pauseHelper;
    public Terrain mTerrain;
    public ObjectManager objectManager;
    public Car car;
    public Human human;
    GameSceneContactManager GSCM;
    PolygonSpriteBatch polygonSpriteBatch;
    public OrthographicCamera camera;
    public Box2DDebugRenderer debugRenderer;
    public ParticleEffect smokeParticle;
    /**
     * The background layers are loaded with the first terrain only and reused by every later
     * terrain, so a restart neither reloads them nor registers their textures for disposal a
     * second time.
     */
    boolean isBgLayersNull = true;
    ArrayList<Sprite> bgLayers = new ArrayList<Sprite>();
    public Timer particleTimer = new Timer();
    public Timer carGasTimer = new Timer();
    /**
     * Effects drawn by drawParticles, which disposes and drops any entry marked shouldDispose.
     */
    public ArrayList<ParticlePair> particle = new ArrayList<ParticlePair>();
    /**
     * Cleared at the start of each run frame and applied to the car body on every frame, so it is
     * zero unless a button is held while airborne.
     */
    public float carRotateTorque = 0;
    /**
     * Ids of coins taken this run; each frame every id is passed to the terrain's coin manager for
     * removal, and create empties the list.
     */
    public ArrayList<String> collectedCoin = new ArrayList<String>();
    /**
     * Ordered as this scene, then GameSceneInput, then the HUD stage, so each processor sees an
     * event only if the ones before it did not handle it.
     */
    InputMultiplexer inputMultiplexer = new InputMultiplexer();
    Sprite carSprite1;
    Sprite carSprite2;
    Sprite carSprite3;
    Sprite carSprite4;
    int selectedCar;
    int selectedHuman;
    Texture coinTexture;
    Texture gasTexture;
    Texture timeTexture;
    Texture terrainUpTexture;
    Texture terrainDownTexture;
    Texture humanbodyTextureRegion;
    Texture humanleg1TextureRegion;
    Texture humanleg2TextureRegion;
    Texture humanneckTextureRegion;
    Texture humanheadTextureRegion;
    Texture humanhand1TextureRegion;
    Texture humanhand2TextureRegion;
    Batch spriteBatch;
    String folder = "gfx/scene/game/";
    public boolean isCarSoundPlaying = false;
    public BitmapFont font16 = new BitmapFont(Gdx.files.internal("font/16w.fnt"));
    public BitmapFont font22 = new BitmapFont(Gdx.files.internal("font/22w.fnt"));
    public BitmapFont font24 = new BitmapFont(Gdx.files.internal("font/24w.fnt"));
    public BitmapFont font24Gold = new BitmapFont(Gdx.files.internal("font/24gold.fnt"));
    /**
     * maxDist is stored multiplied by TerrainStatData.prime, while maxDistAll holds the plain best
     * distance and is never reset by create.
     */
    long maxDist;
    long maxDistAll;
    /**
     * Player money when the run began.
     */
    public long firstMoney;
    /**
     * Badge actors: flipEnt spins after each flip, and airEnt fades in while air time is being
     * counted.
     */
    Entity flipEnt;
    Entity airEnt;
    float airEntToFade = 0;
    float airEntAlpha = 0;
    Entity recordEnt;
    /**
     * HUD in a fixed WORLD_X by WORLD_Y extend viewport, so the DX and DY offsets below centre the
     * layout on wider screens.
     */
    Stage HUD = new Stage(new ExtendViewport(SceneManager.WORLD_X, SceneManager.WORLD_Y));
    /**
     * DX and DY are half the extra viewport width and height beyond WORLD_X and WORLD_Y; for
     * example, a viewport 100 wider than WORLD_X gives DX = 50.
     */
    public float DX, DY, CX, CY, CZ = 0;
    /**
     * AirHandlerTimer holds the short delay before air time starts to count, and AirTimeTimer
     * holds the repeating payout task; pause stops both and resume restarts both.
     */
    public Timer AirTimeTimer = new Timer();
    public Timer AirHandlerTimer = new Timer();
    /**
     * Number of air-time ticks in the current jump; it is zeroed on every grounded frame and
     * drives the airEnt fade.
     */
    int CarAirTime = 0;
    /**
     * CarEventOnAir and CarEventOnGround are the two states of ManageCarAirTime, and
     * reportCarIsOnAir marks that the air-time delay has passed and counting has begun.
     */
    boolean CarEventOnAir;
    boolean CarEventOnGround;
    boolean reportCarIsOnAir;
    /**
     * Angles the car body must reach for runFlip to count a forward or backward turn; create
     * resets them to plus and minus pi.
     */
    public float frontFlipAngle = MathUtils.PI;
    public float backFlipAngle = -MathUtils.PI;
    int totalFlipCounter = 0;
    int ct = 0;
    Button pauseButton;
    private Button gasButton;
    private Button brakeButton;
    /**
     * Totals for the run, reset in create and counted by the air-time task and runFlip.
     */
    public int TOTAL_flipCount;
    public int TOTAL_airTime;
    /**
     * Checked at the end of each run frame: restart first, then end of game, then freeing the
     * rider.
     */
    public boolean shouldEndGame;
    public boolean shouldRestartGame;
    public boolean shouldFreeHuman;
    public boolean shouldEndGameHelper;
    public boolean shouldRestartGameHelper;
    public boolean shouldFreeHumanHelper;
    /**
     * Recomputed every frame from the buttons and passed to car.run, and only true while the car
     * is on the ground.
     */
    public boolean isGas;
    public boolean isBrake;
    /**
     * Keeps the neck sound to one play per run, because freeTheHuman is called on every frame
     * while shouldFreeHuman stays set.
     */
    public boolean neckSoundPlayed;
    /**
     * The upgrade steps are read from the car's upgrades file and the levels come from saved stat
     * data, both once in loadResources, and are shared by every car built in create.
     */
    CarUpgrade upgrade;
    CarStatData selectedCarStatData;

    public GameSceneNormal(SceneManager sceneManager, Viewport v) {
        super(sceneManager.act, v);
        this.mSceneManager = sceneManager;
    }

    /**
     * One-time setup for the scene; create builds the first run afterwards.
     */
    public void loadResources() {
        DX = (getCamera().viewportWidth - SceneManager.WORLD_X) / 2f;
        DY = (getCamera().viewportHeight - SceneManager.WORLD_Y) / 2f;

        // The HUD number fonts draw in black.
        font24.setColor(0, 0, 0, 1);
        font22.setColor(0, 0, 0, 1);
        font16.setColor(0, 0, 0, 1);

        act.nativeMultimedia.musicPlayerSetCurrent(0);

        act.nativeMultimedia.bgMusicStop();
        // The scene's camera must be orthographic for zoom and follow to work.
        camera = (OrthographicCamera) getCamera();
        act.nativeMultimedia.musicPlayerPlay(false);

        // Spins 10 degrees per frame and is drawn only while toFlipDeg is above zero, so one 360
        // added by runFlip gives a 36-frame spin and then hides the badge; toFlipDeg only grows by
        // multiples of 360, so it lands exactly on zero.
        flipEnt = new Entity(TextureHelper.loadTexture(folder + "flip.png", disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                int spinStep = 10;
                if (toFlipDeg > 0) {
                    toFlipDeg -= spinStep;
                    setRotation(getRotation() + spinStep);
                    super.draw(batch, parentAlpha);
                }
            }
        };
        // Eases alpha one tenth of the way toward airEntToFade on each frame; fading in from 0
        // gives 0.1, 0.19, 0.271 and so on toward 1.
        airEnt = new Entity(TextureHelper.loadTexture(folder + "jump.png", disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (airEntAlpha > airEntToFade) {
                    airEntAlpha -= (airEntAlpha - airEntToFade) / 10f;
                } else {
                    airEntAlpha += (-airEntAlpha + airEntToFade) / 10f;
                }
                super.draw(batch, airEntAlpha);
            }
        };
        flipEnt.setPosition(DX + 538, DY + 390);
        airEnt.setPosition(DX + 624, DY + 390);
        HUD.addActor(flipEnt);
        HUD.addActor(airEnt);
        //button
        pauseHelper = new GamePause(act, TextureHelper.loadTexture("gfx/scene/game/pauseback.png", disposeTextureArray), this);
        pauseButton = new Button(TextureHelper.loadTexture("gfx/scene/game/pause1.png", disposeTextureArray), TextureHelper.loadTexture("gfx/scene/game/pause2.png", disposeTextureArray));
        // The same button toggles between pause and resume.
        pauseButton.setRunnable(act, new Runnable() {
            public void run() {
                if (isPause) {
                    resume();
                } else pause();
            }
        });
        HUD.addActor(pauseButton);
        pauseButton.setPosition(DX + 712, DY + 395);
        pauseButton.setSize(50, 50);

        // The stored selection is remapped through Sorter.carPos, and the remapped index is used
        // for every car asset path, the stat-data key and the analytics string; the human index is
        // used as stored.
        selectedCar = mSceneManager.act.selectorStatData.selectedCar;
        selectedCar = Sorter.carPos[selectedCar];
        selectedHuman = mSceneManager.act.selectorStatData.selectedHuman;

        spriteBatch = super.getBatch();
        carSprite1 = new Sprite(TextureHelper.loadTexture("gfx/car/" + selectedCar + "/first.png", disposeTextureArray));
        carSprite2 = new Sprite(TextureHelper.loadTexture("gfx/car/" + selectedCar + "/bgimg.png", disposeTextureArray));
        carSprite3 = new Sprite(TextureHelper.loadTexture("gfx/car/" + selectedCar + "/img.png", disposeTextureArray));
        carSprite4 = new Sprite(TextureHelper.loadTexture("gfx/car/" + selectedCar + "/shade.png", disposeTextureArray));

        // Gravity is 8 units downward, and the second argument is false, so no body ever goes to
        // sleep.
        world = new World(new Vector2(0, -8f), false);

        GSCM = new GameSceneContactManager(mSceneManager.act, this);
        // The contact manager keeps the wheel and mud counters that isCarOnAir and isCarOnMud
        // read.
        world.setContactListener(GSCM.makeContact());
        if (isDebugRender) {
            debugRenderer = new Box2DDebugRenderer(true, true, false, true, true, false);
        }
        // The upgrade steps come from the car's upgrades file, and the attribute levels come from
        // saved stat data.
        upgrade = new CarUpgrade();
        upgrade.upgradeStep = UpgradeLoader.readFromAddress("gfx/car/" + selectedCar + "/upgrades.up", true);
        selectedCarStatData = mSceneManager.act.saveManager.loadDataValue(DataKeyStrings.CarStatData[selectedCar], CarStatData.class);
        upgrade.carATTLVLs.initWithCarStatData(selectedCarStatData);
        polygonSpriteBatch = new PolygonSpriteBatch();
        coinTexture = new Texture(Gdx.files.internal("gfx/coin.png"));
        gasTexture = new Texture(Gdx.files.internal("gfx/gas.png"));
        timeTexture = new Texture(Gdx.files.internal("gfx/time.png"));

        terrainUpTexture = new Texture(Gdx.files.internal("gfx/terrain/" + mSceneManager.act.selectorStatData.selectedTerrain + "/up.png"));
        // The surface strip repeats along x and is clamped in y, and the fill texture below it
        // repeats both ways.
        terrainUpTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.ClampToEdge);
        terrainDownTexture = new Texture(Gdx.files.internal("gfx/terrain/" + mSceneManager.act.selectorStatData.selectedTerrain + "/rep.jpg"));
        terrainDownTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        // These textures are created directly, so they are added to disposeTextureArray alongside
        // the textures passed with that array to TextureHelper.loadTexture.
        disposeTextureArray.add(coinTexture);
        disposeTextureArray.add(gasTexture);
        disposeTextureArray.add(timeTexture);
        disposeTextureArray.add(terrainDownTexture);
        disposeTextureArray.add(terrainUpTexture);

        String hpath = "gfx/human/" + selectedHuman + "/";
        humanbodyTextureRegion = new Texture(Gdx.files.internal(hpath + "body.png"));
        humanheadTextureRegion = new Texture(Gdx.files.internal(hpath + "head.png"));
        humanleg1TextureRegion = new Texture(Gdx.files.internal(hpath + "leg1.png"));
        humanleg2TextureRegion = new Texture(Gdx.files.internal(hpath + "leg2.png"));
        humanhand1TextureRegion = new Texture(Gdx.files.internal(hpath + "hand1.png"));
        humanhand2TextureRegion = new Texture(Gdx.files.internal(hpath + "hand2.png"));
        humanneckTextureRegion = new Texture(Gdx.files.internal(hpath + "neck.png"));

        disposeTextureArray.add(humanbodyTextureRegion);
        disposeTextureArray.add(humanheadTextureRegion);
        disposeTextureArray.add(humanleg1TextureRegion);
        disposeTextureArray.add(humanleg2TextureRegion);
        disposeTextureArray.add(humanhand1TextureRegion);
        disposeTextureArray.add(humanhand2TextureRegion);
        disposeTextureArray.add(humanneckTextureRegion);

        if (isParticle) {
            smokeParticle = new ParticleEffect();
            smokeParticle.load(Gdx.files.internal("particle2.p"), Gdx.files.internal(""));
        }
        //Hud buttons
        gasButton = new Button(TextureHelper.loadTexture("gfx/scene/game/gas1.png", disposeTextureArray), TextureHelper.loadTexture("gfx/scene/game/gas2.png", disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                gasButton.setSize(88, 145);
                super.draw(batch, parentAlpha);
                gasButton.setSize(300, 200);
            }
        };
        brakeButton = new Button(TextureHelper.loadTexture("gfx/scene/game/brake1.png", disposeTextureArray), TextureHelper.loadTexture("gfx/scene/game/brake2.png", disposeTextureArray));

        gasButton.setPosition(DX + 635, DY + 20);
        gasButton.setSize(88, 145);

        brakeButton.setPosition(DX + 80, DY + 20);
        brakeButton.setSize(88, 108);

        // Gas and brake use no click sound, since they are held rather than tapped.
        gasButton.isSoundEnable = false;
        brakeButton.isSoundEnable = false;

        Button nextMusButton = new Button(TextureHelper.loadTexture(folder + "next1.png", disposeTextureArray), TextureHelper.loadTexture(folder + "next2.png", disposeTextureArray));
        nextMusButton.setRunnable(act, new Runnable() {
            public void run() {
                act.nativeMultimedia.musicPlayerNext();
            }
        });
        nextMusButton.setSize(31, 31);
        nextMusButton.setPosition(DX + 333, DY + 63);

        Button prevButton = new Button(TextureHelper.loadTexture(folder + "prev1.png", disposeTextureArray), TextureHelper.loadTexture(folder + "prev2.png", disposeTextureArray));
        prevButton.setRunnable(act, new Runnable() {
            public void run() {
                act.nativeMultimedia.musicPlayerPrev();
            }
        });
        prevButton.setSize(31, 31);
        prevButton.setPosition(DX + 267, DY + 41);

        Entity musicBack = new Entity(TextureHelper.loadTexture(folder + "music.png", disposeTextureArray));
        musicBack.setSize(100, 56);
        musicBack.setPosition(DX + 265, DY + 45);

        //HUD UI
        Entity record = new Entity(TextureHelper.loadTexture(folder + "record.png", disposeTextureArray));
        record.setSize(40, 40);
        record.setPosition(DX + 35, DY + 350.5f);

        // Each backing strip is added before its icon, so the icon draws on top in stage order.
        Entity record2 = new Entity(TextureHelper.loadTexture(folder + "money2.png", disposeTextureArray));
        record2.setPosition(DX + 35, DY + 350.5f);
        record2.setSize(150, 30);
        HUD.addActor(record2);
        HUD.addActor(record);

        Entity money = new Entity(TextureHelper.loadTexture(folder + "money.png", disposeTextureArray));
        money.setSize(40, 40);
        money.setPosition(DX + 35, DY + 397.5f);

        Entity money2 = new Entity(TextureHelper.loadTexture(folder + "money2.png", disposeTextureArray));
        money2.setPosition(DX + 35, DY + 397.5f);
        HUD.addActor(money2);
        HUD.addActor(money);

        Entity dashBoard = new Entity(TextureHelper.loadTexture(folder + "dashboard.png", disposeTextureArray));
        // Scales the dashboard image from its 1196 by 251 source to a height of 120: the scale is
        // about 0.478, giving a width of about 571.8, centred horizontally at the bottom.
        float orgW = 1196f;
        float orgH = 251f;
        float dashboardH = 120;
        float dashboardW = (dashboardH / orgH) * orgW;
        float dashboardScale = dashboardH / orgH;
        dashBoard.setSize(dashboardW, dashboardH);
        dashBoard.setPosition(DX + (SceneManager.WORLD_X - dashboardW) / 2f, DY + 0);
        // The dashboard never takes touches.
        dashBoard.setTouchable(Touchable.disabled);

        //Fuel sign
        Entity fuelSign = new Entity(TextureHelper.loadTexture(folder + "signfuel.png", disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {

                float r = car.fuel / car.gasTankFull;
                r *= 90f;
                r = 90f - r;

                this.setRotation(r);
                super.draw(batch, parentAlpha);
            }
        };
        fuelSign.setSize(29f * dashboardScale, 67f * dashboardScale);
        fuelSign.setPosition(DX + 310f + 20f, DY + 11f);
        // The pivot points are given in source-image pixels and scaled like the dashboard.
        fuelSign.setOrigin(11f * dashboardScale, 11f * dashboardScale);
        //Speed sign
        Entity speedSign = new Entity(TextureHelper.loadTexture(folder + "signspeed.png", disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {

                float toR = -calcSpeed() / 300f * 215 + 35;
                float r = (getRotation() - toR) / 20.0f;

                this.setRotation(getRotation() - r);
                super.draw(batch, parentAlpha);
            }
        };
        speedSign.setSize(160f * dashboardScale, 72f * dashboardScale);
        speedSign.setPosition(DX + 370f, DY + 25f);
        speedSign.setOrigin(124f * dashboardScale, 33f * dashboardScale);

        HUD.addActor(dashBoard);
        HUD.addActor(fuelSign);
        HUD.addActor(speedSign);

        HUD.addActor(gasButton);
        HUD.addActor(brakeButton);

        // The multiplexer is installed here and set again in create and on every unpaused frame,
        // because pausing hands input to the pause overlay.
        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(new GameSceneInput(this));
        inputMultiplexer.addProcessor(HUD);
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Built last because it needs the world created above.
        objectManager = new ObjectManager(this, world);
    }

    /**
     * Stopping the timers keeps air-time tasks from firing or paying money while paused.
     */
    public void pause() {
        isCarSoundPlaying = false;
        act.audioManager.carEngSound.pause();
        act.nativeMultimedia.musicPlayerPause();
        act.nativeMultimedia.bgMusicPlay();
        isPause = true;
        AirHandlerTimer.stop();
        AirTimeTimer.stop();
        particleTimer.stop();
        carGasTimer.stop();
        pauseHelper.buy(0);
    }

    /**
     * The reverse of pause, but it does not release the buttons; run clears them on each paused
     * frame instead.
     */
    public void resume() {
        isCarSoundPlaying = true;
        act.audioManager.carEngSound.resume();
        act.nativeMultimedia.musicPlayerPlay(true);
        act.nativeMultimedia.bgMusicStop();
        isPause = false;
        AirHandlerTimer.start();
        AirTimeTimer.start();
        particleTimer.start();
        carGasTimer.start();
    }

    public enum GAME_MODE {NORMAL, SURVIVAL}

    /**
     * Resets everything that belongs to one run and builds a new terrain, car and rider in the
     * existing world; restart calls it again after removing every body.
     */
    public void create() {
        act.selectorStatData.gameMode = GAME_MODE.NORMAL;
        TOTAL_airTime = 0;
        TOTAL_flipCount = 0;
        toFlipDeg = 0;
        airEntToFade = 0;
        airEntAlpha = 0;
        if (!isCarSoundPlaying) {
            isCarSoundPlaying = true;
            act.audioManager.playCarSound();
        }
        neckSoundPlayed = false;
        // firstMoney is taken before saving, so later code can compare it with the money earned in
        // this run.
        firstMoney = act.playerStatData.getMoney();
        isPause = false;
        act.saveMoney();
        act.saveManager.saveDataValue(DataKeyStrings.TerrainStatData[act.selectorStatData.selectedTerrain], act.terrainStatDatas[act.selectorStatData.selectedTerrain]);
        carGasTimer.clear();
        maxDist = 0;
        frontFlipAngle = MathUtils.PI;
        backFlipAngle = -MathUtils.PI;
        totalFlipCounter = 0;
        AirHandlerTimer.clear();
        gasButton.isClicked = false;
        brakeButton.isClicked = false;
        isBrake = false;
        isGas = false;
        // removeAll of itself empties the list.
        collectedCoin.removeAll(collectedCoin);
        carRotateTorque = 0;
        particleTimer.clear();
        if (isParticle) {
            for (int i = 0; i < particle.size(); i++) {
                particle.get(i).particle.dispose();
            }
            particle.removeAll(particle);
        }

        shouldRestartGameHelper = false;
        shouldRestartGame = false;

        shouldEndGameHelper = false;
        shouldEndGame = false;

        shouldFreeHumanHelper = false;
        shouldFreeHuman = false;
        int i;
        // Clears the first ten wheel counters, while isCarOnAir reads only the indices below
        // car.wheelNum.
        for (i = 0; i < 10; i++) {
            GSCM.wheelCounter[i] = 0;
        }
        GSCM.carPartsOnMud = 0;

        mTerrain = new Terrain(mSceneManager.act, world, camera);
        mTerrain.loadResources(terrainUpTexture, terrainDownTexture, coinTexture, gasTexture, timeTexture);
        mTerrain.create(spriteBatch, polygonSpriteBatch, "gfx/terrain/" + mSceneManager.act.selectorStatData.selectedTerrain + "/up.png", "gfx/terrain/" + mSceneManager.act.selectorStatData.selectedTerrain + "/rep.jpg", "gfx/terrain/" + mSceneManager.act.selectorStatData.selectedTerrain + "/");
        if (isBgLayersNull) {
            mTerrain.loadBG("gfx/terrain/" + mSceneManager.act.selectorStatData.selectedTerrain + "/");
            bgLayers = mTerrain.bgLayers;
            isBgLayersNull = false;
            for (i = 0; i < bgLayers.size(); i++) {
                disposeTextureArray.add(bgLayers.get(i).getTexture());
            }
        } else {
            mTerrain.bgLayers = bgLayers;
        }

        // Spawn point in pixels; calcMaxDist subtracts the same 800 so that distance starts at
        // zero.
        float carX = 800;
        float carY = 400;
        car = new Car(mSceneManager.act, upgrade, selectedCarStatData);
        // The sprites are added in the order first, bgimg, img, shade, and setCameraPos uses the
        // first one's width.
        car.body.addSprite(carSprite1);
        car.body.addSprite(carSprite2);
        car.body.addSprite(carSprite3);
        car.body.addSprite(carSprite4);
        car.loadColors();
        car.setSelectedColor();
        ComplexFixtureBodyHelper.readFromFile(carX, carY, "gfx/car/" + selectedCar + "/body.body", "gfx/car/" + selectedCar + "/human/cabin.human", car, world, upgrade, false);

        // Every run starts with a full tank.
        car.fuel = car.gasTankFull;
        human = new Human(mSceneManager.act, world, camera);
        human.bodyTextureRegion = humanbodyTextureRegion;
        human.headTextureRegion = humanheadTextureRegion;
        human.leg1TextureRegion = humanleg1TextureRegion;
        human.leg2TextureRegion = humanleg2TextureRegion;
        human.hand1TextureRegion = humanhand1TextureRegion;
        human.hand2TextureRegion = humanhand2TextureRegion;
        human.neckTextureRegion = humanneckTextureRegion;
        human.create(carX, carY, "gfx/human/" + selectedHuman + "/", "gfx/car/" + selectedCar + "/human/human.human");
        human.addALLJoints();
        human.attachToCar(car);
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Runs start in the airborne state, so the first landing only switches ManageCarAirTime to
        // its ground state, with no delay scheduled and no money paid.
        CarEventOnAir = true;
        CarEventOnGround = false;
        reportCarIsOnAir = true;
        maxDist = 0;

        // The car string uses the already remapped car index, the terrain index is remapped
        // through Sorter.terrainPos here, and the human index is not remapped.
        act.googleServices.cavaio(CountlyStrings.CarSelectString[selectedCar]);
        act.googleServices.cavaio(CountlyStrings.TerrainSelectString[Sorter.terrainPos[act.selectorStatData.selectedTerrain]]);
        act.googleServices.cavaio(CountlyStrings.HumanSelectString[act.selectorStatData.selectedHuman]);
    }

    /**
     * Called once per frame: input, physics, camera, controls, drawing, HUD, then the end-of-frame
     * flags.
     */
    @Override
    public void run() {
        // Holding BACK pauses only once, because the guard skips pause while already paused.
        if (Gdx.input.isKeyPressed(Keys.BACK)) {
            if (!isPause) {
                pause();
            }
        }
        if (CarAirTime > 0) {
            airEntToFade = 1f;
        } else {
            airEntToFade = 0f;
        }
        // While paused, the world is not stepped and input goes only to the pause overlay's stage.
        if (!isPause) {
            Gdx.input.setInputProcessor(inputMultiplexer);
            manageCarSound();
            // Physics advances by a fixed 1/stepRate seconds (1/60 by default) per frame, whatever
            // the real frame time, with 6 velocity and 2 position iterations. It does not advance
            // while paused.
            world.step(1 / stepRate, 6, 2);
        } else {
            Gdx.input.setInputProcessor(pauseHelper.HUD);
        }
        // The buttons are released while paused, so resuming does not carry on a held gas or
        // brake.
        if (isPause) {
            gasButton.isClicked = false;
            brakeButton.isClicked = false;
        }
        setCameraZoom();
        setCameraPos();
        camera.update();
        // In the air, gas gives positive torque (counterclockwise in Box2D) and brake gives
        // negative; if both are held, brake's value wins because it is assigned second, while on
        // the ground both flags can be true at once.
        carRotateTorque = 0;
        isGas = false;
        isBrake = false;
        disableBrake();
        if (gasButton.isClicked && !car.isDead) {
            if (isCarOnAir()) {
                carRotateTorque = car.rotationFlipTorque;
            } else if (!isCarOnAir()) {
                isGas = true;
            }
        }
        if (brakeButton.isClicked && !car.isDead) {
            if (isCarOnAir()) {
                carRotateTorque = -car.rotationFlipTorque;
            } else if (!isCarOnAir()) {
                isBrake = true;
            }
        }
        mTerrain.drawBG();

        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        // A motorcycle is drawn under its rider, and other cars are drawn over the human.
        if (car.carType == Car.CarType.MotorCycle) {
            car.draw(spriteBatch);
            human.draw(spriteBatch);
        } else {
            human.draw(spriteBatch);
            car.draw(spriteBatch);
        }
        // On mud the body and wheels are slowed by the mud rate before car.run, and car.run also
        // receives that rate; otherwise it gets a factor of 1.
        if (isCarOnMud()) {
            mudTheCar(mTerrain.mudRate);
            car.run(isGas, isBrake, mTerrain.mudRate);
        } else {
            car.run(isGas, isBrake, 1);
        }
        // Applied every frame, even when zero, and wakes the body.
        car.body.getmBody().applyTorque(carRotateTorque, true);
        // Air time and flips are only tracked while unpaused; pause also stops the air timers.
        if (!isPause) {
            ManageCarAirTime();
            runFlip();
        }
        if (isParticle) {
            drawParticles();
        }


        objectManager.run(spriteBatch);

        for (int i = 0; i < collectedCoin.size(); i++) {
            mTerrain.coinManager.removeCoin(collectedCoin.get(i));
        }

        mTerrain.run();


        spriteBatch.end();

        polygonSpriteBatch.setProjectionMatrix(camera.combined);
        polygonSpriteBatch.begin();
        mTerrain.drawFirstLayer();
        mTerrain.drawSecondLayer();
        polygonSpriteBatch.end();

        // The camera matrix is scaled by PIXEL_TO_METER so that Box2D shapes line up with the
        // pixel-space sprites.
        if (isDebugRender) {
            Matrix4 debugMatrix = super.getCamera().combined.cpy();
            debugRenderer.render(world, debugMatrix.scl(PhysicsConstant.PIXEL_TO_METER * 1));
        }
        HUD.act();
        HUD.draw();

        HUD.getBatch().begin();
        font24.draw(HUD.getBatch(), "" + act.playerStatData.getMoney(), DX + 82, DY + 425);
        float rX = DX + 82;
        float rY = DY + 375;
        font22.draw(HUD.getBatch(), "" + calcMaxDist(), rX, rY);
        // The saved record goes just right of the distance, 15 pixels per digit; a distance of
        // 1234 has 4 digits, so the record starts at rX + 60.
        font16.draw(HUD.getBatch(), "(" + act.terrainStatDatas[act.selectorStatData.selectedTerrain].getRecord() + ")", (calcSize() * 15) + rX, rY - 6);
        // The terrain's ct counter is cleared once per frame after drawing.
        mTerrain.ct = 0;

        if (showFPS) {
            font24.draw(HUD.getBatch(), "FPS:" + Gdx.graphics.getFramesPerSecond(), 0, 50);
        }

        HUD.getBatch().end();

        // Restart is handled before the fuel check, so that check and the later flags apply to the
        // new car.
        if (shouldRestartGame) {
            restart();
        }
        // An empty tank ends the run once the car has come to rest.
        if (car.fuel <= 0 && calcSpeed() == 0) {
            shouldEndGame = true;
        }
        if (shouldEndGame) {
            EndTheGame();
        }
        if (shouldFreeHuman) {
            freeTheHuman();
        }
        // The pause overlay is left out while MainActivity.isScreenShot is set.
        if (!MainActivity.isScreenShot) {
            pauseHelper.draw(DX + 175, DY + 150);
        }
        act.nativeMultimedia.run();
    }


    /**
     * If x speed exceeds MAX_SPEED the target is 2.5; otherwise target = 2.5 - 1.3 * (MAX_SPEED -
     * speed) / MAX_SPEED, where speed is total, not x, speed. Speed 0 gives 1.2 and 150 gives
     * 1.85; total speed 330 with x speed under 300 gives 2.63. Zoom moves 5% of the gap per frame.
     */
    public void setCameraZoom() {
        float diff = 0;
        if (calcSpeedX() > MAX_SPEED) {
            diff = 0;
        } else {
            diff = MAX_SPEED - calcSpeed();
        }
        float targetZoom = 2.5f - 1.3f * (diff / MAX_SPEED);
        float lerp = 0.05f;
        camera.zoom += (targetZoom - camera.zoom) * lerp;
    }

    /**
     * The car centre is converted to pixels, and the x target is pushed right by half the zoomed
     * viewport width, less half the car sprite width and 40 pixels of padding, before being passed
     * to CameraHelper.chaseCamera.
     */
    private void setCameraPos() {
        float vW = camera.viewportWidth * camera.zoom;
        float cX = car.body.getmBody().getWorldCenter().x * PhysicsConstant.PIXEL_TO_METER;
        float cY = car.body.getmBody().getWorldCenter().y * PhysicsConstant.PIXEL_TO_METER;
        float cW = car.body.getmSprite().get(0).getWidth();
        float paddingX = 40;
        CameraHelper.chaseCamera(camera, cX + (vW / 2f) - (cW / 2f) - paddingX, cY);
    }

    /**
     * The length of the body's linear velocity times PIXEL_TO_METER, divided by 3.6 and then by 2,
     * is truncated to an int, so it never goes below zero.
     */
    public int calcSpeed() {
        return (int) (car.body.getmBody().getLinearVelocity().len() * PhysicsConstant.PIXEL_TO_METER / 3.6f / 2.0f);
    }

    /**
     * The same scale as calcSpeed but on x velocity alone, so it is negative when moving left.
     */
    public int calcSpeedX() {
        return (int) (car.body.getmBody().getLinearVelocity().x * PhysicsConstant.PIXEL_TO_METER / 3.6f / 2.0f);
    }

    /**
     * Current distance = (int) (centre x in pixels - 800) / PIXEL_TO_METER * 1.8, truncated to a
     * long. The larger of this and the stored best is kept, so reversing or sitting behind the
     * spawn, which gives a negative value, never lowers it. Every call also raises maxDistAll and
     * writes it as the terrain record.
     */
    public long calcMaxDist() {
        // maxDist is kept multiplied by TerrainStatData.prime
        maxDist = Math.max(maxDist / TerrainStatData.prime, (long) ((int) (car.body.getmBody().getWorldCenter().x * PhysicsConstant.PIXEL_TO_METER - 800f) / PhysicsConstant.PIXEL_TO_METER * 1.8f));
        maxDist *= TerrainStatData.prime;

        maxDistAll = Math.max(maxDist / TerrainStatData.prime, maxDistAll);
        act.terrainStatDatas[act.selectorStatData.selectedTerrain].setRecord(maxDistAll);

        return maxDist / TerrainStatData.prime;
    }

    /**
     * Counts the decimal digits of the distance, with 0 counted as one digit: 7 gives 1 and 1234
     * gives 4. It calls calcMaxDist, which also updates the record.
     */
    public int calcSize() {
        long d = calcMaxDist();
        int ct = 0;
        if (d == 0) {
            ct = 1;
        } else {
            while (d > 0) {
                d /= 10;
                ct++;
            }
        }
        return ct;
    }

    /**
     * Every body is removed from the world, then the car and terrain are disposed and create
     * rebuilds the run in the same world.
     */
    public void restart() {
        objectManager.restart();
        shouldEndGame = false;
        Array<Body> bodies = new Array<Body>();
        world.getBodies(bodies);
        Iterator<Body> i = bodies.iterator();
        while (i.hasNext()) {
            PhysicsFactory.removeBodySafely(world, i.next());
        }
        human = null;
        car.dispose();
        car = null;

        mTerrain.dispose();
        mTerrain = null;
        create();
        // create may already have started the car sound, so this only starts it if it is still
        // flagged off.
        if (!isCarSoundPlaying) {
            isCarSoundPlaying = true;
            act.audioManager.playCarSound();
        }
    }

    /**
     * Always marks the car dead. A motorcycle rider is killed, freed from the bike and made solid,
     * with the neck sound played once per run; a NoRoof rider is only killed; other car types get
     * no rider change here.
     */
    public void freeTheHuman() {
        car.isDead = true;
        if (car.carType == Car.CarType.MotorCycle) {
            if (!neckSoundPlayed) {
                neckSoundPlayed = true;
                act.audioManager.playNeckSound();
            }
            car.isDead = true;
            human.kill();
            human.freeTheHuman(false);
            human.setSensor(false);
        } else if (car.carType == Car.CarType.NoRoof) {
            human.kill();
            car.isDead = true;
        }
    }

    /**
     * Stops the engine, marks the rider and car dead, clears the end flags so they do not fire
     * again, records the final distance and switches to the game-over scene.
     */
    public void EndTheGame() {
        isCarSoundPlaying = false;
        act.audioManager.carEngSound.stop(act.audioManager.soundID);
        human.kill();
        car.isDead = true;
        shouldEndGame = false;
        shouldEndGameHelper = false;
        maxDist = calcMaxDist();
        mSceneManager.setCurrentScene(SceneManager.SCENES.GAME_OVER_SCENE);
    }

    /**
     * Airborne means alive with every wheel counter below car.wheelNum at zero; a dead car never
     * counts as airborne, so held buttons give it no torque.
     */
    public boolean isCarOnAir() {
        if (!car.isDead) {
            for (int i = 0; i < car.wheelNum; i++) {
                if (GSCM.wheelCounter[i] != 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * On the first grounded frame the pending delay is cancelled. Every later grounded frame
     * zeroes CarAirTime and clears the payout task; when the car leaves the ground, a delay of 0.2
     * s starts counting, then a task fires after 0.3 s and every second after that. A 2.6 s jump
     * pays at 0.5, 1.5 and 2.5 s: three ticks, or 150 money at onAirMoney = 50.
     */
    public void ManageCarAirTime() {
        if (CarEventOnAir) {
            if (!isCarOnAir()) {
                CarEventOnAir = false;
                CarEventOnGround = true;
                reportCarIsOnAir = false;
                AirHandlerTimer.clear();
            }
        } else {
            CarAirTime = 0;
            AirTimeTimer.clear();
            reportCarIsOnAir = false;
            if (isCarOnAir()) {
                CarEventOnAir = true;
                CarEventOnGround = false;
                AirHandlerTimer.scheduleTask(new Timer.Task() {
                    public void run() {
                        // The delayed task does nothing once the current scene is no longer the
                        // game scene.
                        if (mSceneManager.currentScene == SceneManager.SCENES.GAME_SCENE) {
                            if (car.isDead) {
                                CarAirTime = 0;
                            } else {
                                reportCarIsOnAir = true;
                                AirTimeTimer.scheduleTask(new Timer.Task() {
                                    public void run() {
                                        // The car can be null between restart's teardown and
                                        // create, or after dispose, so it is checked before use.
                                        if (car == null) {
                                            CarAirTime = 0;
                                        } else if (car.isDead) {
                                            CarAirTime = 0;
                                        } else {
                                            CarAirTime++;
                                            TOTAL_airTime++;
                                            if (CarAirTime > 0) {
                                                act.addMoney(onAirMoney, false);
                                            }
                                        }
                                    }
                                }, 0.3f, 1);
                            }
                        }
                    }
                }, 0.2f);
            }
        }
    }

    /**
     * Degrees the flip badge still has to spin; runFlip adds 360 per flip and flipEnt's draw
     * spends 10 per frame.
     */
    int toFlipDeg;

    /**
     * The body angle is not wrapped, so it keeps growing through full turns. The thresholds start
     * at plus and minus pi; after each counted flip they sit 2 pi either side of the threshold
     * crossed, so rocking about it counts nothing more. A positive angle is counterclockwise. The
     * badge rotation resets only when it is idle, so a flip during a spin adds another 360 degrees.
     */
    public void runFlip() {
        if (!car.isDead) {
            // Example: starting with thresholds pi and -pi, an angle of 3.2 crosses pi, so front
            // becomes 3 pi and back becomes -pi.
            if (car.body.getmBody().getAngle() >= frontFlipAngle) {
                totalFlipCounter++;
                frontFlipAngle = (float) (frontFlipAngle + Math.PI * 2);
                backFlipAngle = (float) (frontFlipAngle - Math.PI * 4);
                act.addMoney(FLIP_VALUE, false);
                if (toFlipDeg == 0) flipEnt.setRotation(0);
                toFlipDeg += 360;
                TOTAL_flipCount++;
            }
            // Example: from thresholds pi and -pi, an angle below -pi makes front pi and back -3
            // pi.
            if (car.body.getmBody().getAngle() <= backFlipAngle) {
                totalFlipCounter++;
                frontFlipAngle = (float) (backFlipAngle + Math.PI * 2);
                backFlipAngle = (float) (backFlipAngle - Math.PI * 2);
                act.addMoney(FLIP_VALUE, false);
                if (toFlipDeg == 0) flipEnt.setRotation(0);
                toFlipDeg += 360;
                TOTAL_flipCount++;
            }
        }
    }

    /**
     * Removal walks backward so the indices still to be checked do not shift, and draw also
     * advances each effect by the frame delta.
     */
    public void drawParticles() {
        int i;
        for (i = particle.size() - 1; i >= 0; i--) {
            if (particle.get(i).shouldDispose) {
                particle.get(i).particle.dispose();
                particle.remove(i);
            }
        }
        for (i = 0; i < particle.size(); i++) {
            particle.get(i).particle.draw(spriteBatch, Gdx.graphics.getDeltaTime());
        }
    }

    /**
     * Human, car and terrain are disposed before the world that holds their bodies.
     */
    public void dispose() {
        human.dispose();
        human = null;
        car.dispose();
        car = null;

        mTerrain.dispose();
        mTerrain = null;

        polygonSpriteBatch.dispose();
        pauseHelper.dispose();
        HUD.dispose();

        font22.dispose();
        font24.dispose();
        font24Gold.dispose();
        font16.dispose();
        objectManager.dispose();
        world.dispose();
        if (isDebugRender) {
            debugRenderer.dispose();
        }
        if (smokeParticle != null) {
            for (int i = 0; i < particle.size(); i++) {
                particle.get(i).particle.dispose();
            }
            smokeParticle.dispose();
        }
        objectManager.dispose();
        super.dispose();
    }

    /**
     * Pitch comes from the first driven wheel's gap to maximum motor speed: d = clamp(2 - gap /
     * max, 0.5, 2) * 0.75. A stopped wheel gives 0.75, half speed gives 1.125 and full speed gives
     * 1.5; with no driven wheel the gap stays 0, giving 1.5. Off the gas, pitch = 1 + (d - 1) / 3,
     * so 1.125 becomes about 1.04.
     */
    public void manageCarSound() {
        float diff = 0;
        int i;
        for (i = 0; i < car.wheelNum; i++) {
            if (car.isWheelDrive[i]) {
                diff = car.getMaxMotorSpeed() - car.wheelJoint[i].getJointSpeed();
                break;
            }
        }
        diff /= car.getMaxMotorSpeed();
        if (diff > 2) diff = 2;
        diff = 2 - diff;
        if (diff > 2) diff = 2;
        if (diff < 0.5f) diff = 0.5f;

        diff /= 2;
        diff *= 1.5f;

        float notGasDiff = 1 + (diff - 1) / 3f;
        if (notGasDiff > 2) notGasDiff = 2;
        if (notGasDiff < 0.5f) notGasDiff = 0.5f;

        if (gasButton.isClicked) {
            act.audioManager.carEngSound.setPitch(act.audioManager.soundID, diff);
        } else {
            act.audioManager.carEngSound.setPitch(act.audioManager.soundID, notGasDiff);
        }
    }

    /**
     * While the car's first sprite is left of the x of terrain point 100, the brake is released
     * unless air time is being reported, and without gas the horizontal motion is stopped; the
     * terrain must hold more than 100 points.
     */
    public void disableBrake() {
        if (car.body.getmSprite().get(0).getX() < mTerrain.Points.get(100).x) {
            if (!reportCarIsOnAir) {
                brakeButton.isClicked = false;
            }
            if (!gasButton.isClicked) {
                stopTheCar();
            }
        }
    }

    /**
     * Zeroes x velocity on the body and every wheel and keeps y, so falling still works.
     */
    public void stopTheCar() {
        Vector2 vel = car.body.getmBody().getLinearVelocity();
        car.body.getmBody().setLinearVelocity(0, vel.y);
        for (int i = 0; i < car.wheelNum; i++) {
            car.wheelBody[i].getmBody().setLinearVelocity(0, car.wheelBody[i].getmBody().getLinearVelocity().y);
        }
    }

    public boolean isCarOnMud() {
        return (GSCM.carPartsOnMud > 0);
    }

    /**
     * Multiplies the body and wheel velocities by the rate once per frame; with a rate of 0.9,
     * about 0.35 of the speed is left after 10 frames without drive.
     */
    public void mudTheCar(float rate) {
        Vector2 v = car.body.getmBody().getLinearVelocity();
        car.body.getmBody().setLinearVelocity(v.x * rate, v.y * rate);
        for (int i = 0; i < car.wheelNum; i++) {
            v = car.wheelBody[i].getmBody().getLinearVelocity();
            car.wheelBody[i].getmBody().setLinearVelocity(v.x * rate, v.y * rate);
        }
    }
}
