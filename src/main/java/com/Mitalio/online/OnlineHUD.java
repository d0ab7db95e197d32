/*
 * Draws the heads-up layer of an online race as a scene2d Stage. A scaling count-down comes first,
 * then the remaining distance, elapsed time and rank over the gas, brake and pause buttons. Values
 * arrive through the setters, and pedal state is exposed through getIsGas and getIsBrake.
 * loadResources must run before draw, since draw uses the fonts, sprites and panels it creates.
 * Pausing sets isPaused, after which each draw hands input to a PauseDialog that shares this
 * stage's viewport and batch, and the dialog's resume button gives input back.
 */
package com.Mitalio.online;

import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.Scene.BaseScene;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.online.scene.OnlineGameScene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class OnlineHUD extends Stage {
	
	// ------------------ params ----------------- //
	
	private int numberOfPlayer;
	/**
	 * Place shown by drawRank: 1 to 3 get their own suffixes, and any other value gets "th".
	 */
	private int currentRank;
	/**
	 * Elapsed race time as passed in by the caller; draw prints it with two decimals.
	 */
	private float time;
	/**
	 * Shared with PauseDialog, which copies both values in its constructor to size and centre its
	 * panel.
	 */
	static int screenWidth = SceneManager.ONLINE_WORLD_X;
	static int screenHeight = SceneManager.ONLINE_WORLD_Y;
	
	/**
	 * Total race length; draw shows it minus distanceTraveled with an "m" suffix.
	 */
	private int maxDistance = 0;
	
	//road
	private long distanceTraveled = 0;
	
	//fuel
	private float currentFuel = 0;
	private float fuelTankFull = 1;
	
	//speed
	private int currentSpeed;
	
	//pause
	private boolean isPaused = false;
	
	//game
	private boolean isReadyForGame = false;
	
	// ---------------------------------------- object ----------------------------------------- //

	private PauseDialog pauseDialog;
	/**
	 * Background panels for the time and rank text, placed by loadTime and loadRank.
	 */
	private Entity timer, rank;
	private Entity dashboard, fuelSign, speedSign, music, distance;
	private Entity distanceBackground, moneyBackground, money;
	private Button pauseButton;
	private OnlineGameScene baseScene;
	/**
	 * The same batch given to the Stage; draw reuses it between begin and end for the text and the
	 * count-down sprites.
	 */
	private Batch batch;
	
	private BitmapFont font24;
	private BitmapFont boldFont24;

	// ------------------------------------- Textures -------------------------------------------- //
	
	private Texture distanceTex;
	private Texture moneyTex;
	private Texture gasTex, gasClickedTex;
	private Texture brakeTex, brakeClickedTex;
	private Texture pauseTex, pauseTexClicked;
	private Texture countDown1Tex, countDown2Tex;
	private Texture countDown3Tex, startTex;
	private Texture timerTex, rankTex;
	private Button gasButton, brakeButton;
	private Texture dashboardTex, fuelTex, speedTex;
	private Texture musicTex;
	private Texture nextMusicTex, nextMusicTexClicked;
	private Texture prevMusicTex, prevMusicTexClicked;
	private Button nextMusicButton, prevMusicButton;
	private Sprite countDownOne, countDownTwo, countDownThree, start;
	/**
	 * Alpha multiplier for the count-down sprite, derived from the scale reached on the previous
	 * frame.
	 */
	private float currentAlpha;
	/**
	 * Scale of the count-down sprite; it starts at 2 and drops by 0.02 on each drawn frame.
	 */
	private float currentScale;
	/**
	 * Count-down sprite being shown; advanceCurrentNum moves it through countDownOne,
	 * countDownTwo, countDownThree and start.
	 */
	private Sprite currentNum;
	
	// -----------------------------------------------------------------------------------------//
	public OnlineHUD(OnlineGameScene baseScene, Viewport viewport, Batch batch) {
		super(viewport, batch);
		this.baseScene = baseScene;
		this.batch = batch;
		// Must follow the baseScene assignment, because the PauseDialog constructor reads this
		// stage's viewport, batch and getBaseScene().
		pauseDialog = new PauseDialog(this);
	}
	
	private static final String ADD = "gfx/online/game/";
	
	/**
	 * Every texture is loaded with the scene's disposeTextureArray passed to TextureHelper; the
	 * two fonts are not, and are released in dispose().
	 */
	public void loadTextures() {
		distanceTex = TextureHelper.loadTexture(ADD + "distance.png", baseScene.disposeTextureArray);
		
		// font24 is tinted black; boldFont24 below uses the same font file scaled by 1.4 and is
		// tinted white later by loadTime.
		font24 = new BitmapFont(Gdx.files.internal("font/24w.fnt"));
		font24.setColor(0.0f, 0.0f, 0.0f, 1.0f);
		
		gasTex = TextureHelper.loadTexture(ADD + "gas1.png", baseScene.disposeTextureArray);
		gasClickedTex = TextureHelper.loadTexture(ADD + "gas2.png", baseScene.disposeTextureArray);
		brakeTex = TextureHelper.loadTexture(ADD + "brake1.png", baseScene.disposeTextureArray);
		brakeClickedTex = TextureHelper.loadTexture(ADD + "brake2.png", baseScene.disposeTextureArray);
		pauseTex = TextureHelper.loadTexture(ADD + "pause1.png", baseScene.disposeTextureArray);
		pauseTexClicked = TextureHelper.loadTexture(ADD + "pause2.png", baseScene.disposeTextureArray);

		boldFont24 = new BitmapFont(Gdx.files.internal("font/24w.fnt"));
		boldFont24.getData().setScale(1.4f);	
		
		timerTex = TextureHelper.loadTexture(ADD + "timeMeter.png", baseScene.disposeTextureArray);	
		rankTex = TextureHelper.loadTexture(ADD + "ranks.png", baseScene.disposeTextureArray);
		
		countDown1Tex = TextureHelper.loadTexture("gfx/online/HUD/1.png", baseScene.disposeTextureArray);
		countDown2Tex = TextureHelper.loadTexture("gfx/online/HUD/2.png", baseScene.disposeTextureArray);	
		countDown3Tex = TextureHelper.loadTexture("gfx/online/HUD/3.png", baseScene.disposeTextureArray);
		startTex = TextureHelper.loadTexture("gfx/online/HUD/go.png", baseScene.disposeTextureArray);
		
	}

	/**
	 * Shared box size and spacing for the distance, timer and rank panels, also used as text
	 * offsets in draw.
	 */
	private int sizeX = 200, sizeY = 50, padding = 25;
	
	/**
	 * Needs distance already placed and boldFont24 already created, so it runs after loadDistance
	 * and loadTextures.
	 */
	private void loadTime() {
		boldFont24.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		timer = new Entity(timerTex);
		timer.setSize(sizeX, sizeY);
		// Sits one panel height plus 25 below the distance panel, at the same x.
		timer.setPosition(distance.getX(), distance.getY() - timer.getHeight() - padding);
		addActor(timer);
	}
	
	private void loadDistance() {
		distance = new Entity(distanceTex);
		// x is 50 and y is six sevenths of the stage height, so the panels stack downwards from
		// near the top.
		distance.setPosition(padding * 2, getHeight() * 6.0f /7.0f);	
		distance.setSize(sizeX, sizeY);
		addActor(distance);
	}
	
	private void loadDashboard() {
		dashboard = new Entity(dashboardTex);
		dashboard.setPosition(screenWidth / 7, 0);
		dashboard.setSize(570, 120);
		addActor(dashboard);
		
		fuelSign = new Entity(fuelTex) {
			
			@Override 
		    public void draw( Batch batch, float parentAlpha ) {			
	               float r = getCurrentFuel()/ getFuelTankFull();
	               r = 90 * r;
	               r = 90 - r;
	               setRotation(r);
	               super.draw(batch, parentAlpha);		
			} 
		};
		fuelSign.setPosition(screenWidth/7+215, 10);
		fuelSign.setSize(20,40);		
		fuelSign.setOrigin(10, 4);		
		addActor(fuelSign);
		
		speedSign = new Entity(speedTex) {
			@Override 
			public void draw( Batch batch, float parentAlpha ) {
				float toR = -getCurrentSpeed()/300.f*215.0f;
				toR+=35;
			    float r = (getRotation() - toR)/ 20.0f;
			     
			    setRotation(getRotation() - (r));			    
				super.draw( batch, parentAlpha );
			}
		};
		speedSign.setPosition(screenWidth / 7 + 280, 25);
		speedSign.setSize(50,23);
		speedSign.setOrigin(35, 12);
		addActor(speedSign);
		
		music = new Entity(musicTex);
		music.setPosition(screenWidth / 7 + 150,50);
		music.setSize(100,56);
		addActor(music);
		
		nextMusicButton = new Button(nextMusicTex, nextMusicTexClicked);
		nextMusicButton.setPosition(music.getX() + 65, music.getY() + 20);
		nextMusicButton.setSize(31,31);
		nextMusicButton.setRunnable(baseScene.act, new Runnable() {

			@Override
			public void run() {
				baseScene.act.nativeMultimedia.musicPlayerNext();
			}	
		});
		addActor(nextMusicButton);
		
		prevMusicButton = new Button(prevMusicTex, prevMusicTexClicked);
		prevMusicButton.setPosition(music.getX() + 3, music.getY());
		prevMusicButton.setSize(31,31);
		prevMusicButton.setRunnable(baseScene.act, new Runnable() {

			@Override
			public void run() {
				baseScene.act.nativeMultimedia.musicPlayerPrev();
			}	
		});
		addActor(prevMusicButton);
	}
	
	
	public void loadRank() {
		rank = new Entity(rankTex);
		rank.setSize(sizeX, sizeY);
		// Placed below timer, so loadTime must run first; the result is distance, timer and rank
		// stacked from top to bottom.
		rank.setPosition(distance.getX(), timer.getY() - rank.getHeight() - padding);
		addActor(rank);
	}
	
	public void loadPedals() {
		gasButton = new Button(gasTex, gasClickedTex);
		// screenWidth/10 is truncated by integer division before multiplying by 9, and the button
		// width is then subtracted so its right edge lands at that point.
		gasButton.setPosition(screenWidth/10*9-gasButton.getWidth(), 0);
		// The runnable calls gasEnd; the ongoing pedal state is read separately through getIsGas
		// from isClicked.
		gasButton.setRunnable(baseScene.act, new Runnable() {

			@Override
			public void run() {
				baseScene.gasEnd();
			}	
		});
		// Pedal presses play no button sound.
		gasButton.isSoundEnable = false;
		addActor(gasButton);

		brakeButton = new Button(brakeTex, brakeClickedTex);
		brakeButton.setPosition(screenWidth/10, 0);
		brakeButton.setRunnable(baseScene.act, new Runnable() {

			@Override
			public void run() {
				baseScene.brakeEnd();
			}	
		});
		brakeButton.isSoundEnable = false;
		addActor(brakeButton);

	}
	
	public void loadPause() {
		pauseButton = new Button(pauseTex, pauseTexClicked);
		pauseButton.setPosition(1100,650);
		pauseButton.setSize(50,50);
		pauseButton.setRunnable(baseScene.act, new Runnable() {

			@Override
			public void run() {
				// Only sets the flag; draw shows the dialog and gives it input on the following
				// frames.
				isPaused = true;
			}	
		});
		
		addActor(pauseButton);
		// Builds the dialog's panel and buttons now, so it is ready once isPaused is set.
		pauseDialog.loadResources();
	}
	
	/**
	 * Order matters: textures and fonts come first because every later step uses them, and
	 * loadDistance, loadTime and loadRank run in that order because each panel is positioned from
	 * the previous one.
	 */
	public void loadResources() {
		loadTextures();
		loadPreGameAnimation();
		loadPedals();
		loadPause();
		loadDistance();
		loadTime();
		loadRank();
	}
	
	/**
	 * Must run between batch.begin and batch.end, which is where draw calls it. Rank 2 of 6 prints
	 * "2nd/6" and rank 4 prints "4th/6", drawn 75 right of the panel's left edge and 12 below its
	 * top, since padding/2 is integer division.
	 */
	public void drawRank() {
		String ranking;
		switch (currentRank) {
			case 1:
				ranking = "1st";
				break;
			case 2:
				ranking = "2nd";
				break;
			case 3:
				ranking = "3rd";
				break;
			default:
				ranking = currentRank + "th";
				break;
		}
		boldFont24.draw(batch, ranking + "/" + numberOfPlayer, rank.getX() + padding*3, rank.getY() + rank.getHeight() - padding/2);
	}
	public void draw() {
		// Actors are drawn first, so the text and count-down below are painted over the buttons
		// and panels.
		super.draw();
		// Until the count-down has finished, only the animation is drawn over the stage.
		if(!isReadyForGame) {
			drawPreGame();
		} else {
			batch.begin();
			// Shows the distance still to go: with maxDistance 1000 and distanceTraveled 340 it
			// prints "660m".
			boldFont24.draw(batch, maxDistance - getDistanceTraveled() + "m", 
					distance.getX() + padding*3, distance.getY() + distance.getHeight() - padding/2);
		
			// Two decimal places, so a time of 7.5 prints as "7.50".
			boldFont24.draw(batch, "" + String.format("%.2f", getTime()), 
					timer.getX() + padding*3, timer.getY() + timer.getHeight() - padding/2);
		
			drawRank();
			batch.end();
		
			// While paused, each frame routes input to the dialog, draws and updates it, and
			// pauses the engine sound; the HUD's own buttons get no input until resume calls
			// setInput on this stage.
			if(isPaused) {
				pauseDialog.setInput();
				pauseDialog.draw();
				pauseDialog.act();
				baseScene.act.audioManager.carEngSound.pause();
			}
		}
	}
	
	/**
	 * All sprites are centred on the screen with their origin at their centre, so scaling shrinks
	 * them in place; only countDownOne is primed at scale 2 here, and the others get that scale
	 * when advanceCurrentNum switches to them.
	 */
	private void loadPreGameAnimation() {
		countDownOne = new Sprite(countDown1Tex);
		countDownOne.setSize(150,150);
		countDownOne.setPosition(screenWidth/2 - countDownOne.getWidth()/2,
									screenHeight/2 - countDownOne.getHeight()/2);
		countDownOne.setOriginCenter();
		currentNum = countDownOne;
		currentNum.setScale(2, 2);
		currentScale = currentNum.getScaleX();
		
		countDownTwo = new Sprite(countDown2Tex);
		countDownTwo.setSize(150,150);
		countDownTwo.setPosition(screenWidth/2 - countDownTwo.getWidth()/2,
									screenHeight/2 - countDownTwo.getHeight()/2);
		countDownTwo.setOriginCenter();
			
		countDownThree = new Sprite(countDown3Tex);		
		countDownThree.setSize(150,150);
		countDownThree.setPosition(screenWidth/2 - countDownThree.getWidth()/2,
									screenHeight/2 - countDownThree.getHeight()/2);
		countDownThree.setOriginCenter();
		
		
		start = new Sprite(startTex);
		start.setSize(75,150);
		start.setPosition(screenWidth/2-start.getWidth()/2,
								screenHeight/2 - start.getHeight()/2);
		start.setOriginCenter();
	}
	
	/**
	 * Each frame draws with the alpha computed at the end of the previous frame, so alpha trails
	 * scale by one frame. From scale 2 the first frame sets alpha 1 and scale 1.98, the next sets
	 * alpha 0.98 and scale 1.96, so each sprite shrinks and fades over about 50 frames.
	 */
	public void drawPreGame() {
		advanceCurrentNum();
		batch.begin(); 
		currentNum.draw(batch, currentAlpha);
		batch.end();
		currentAlpha = currentScale - 1;
		currentScale = currentScale - 0.02f;
		currentNum.setScale(currentScale);	
	}
	
	
	private void setCurrentNum(Sprite sprite) {
		currentNum = sprite;
	}
	
	// advances the countdown to the next sprite once the current one has shrunk to normal size
	private void advanceCurrentNum() {	
		
		// Uses the scale drawPreGame set on the previous frame; a switch resets the new sprite to
		// 2, and currentScale is re-read below so drawPreGame continues from the new sprite's
		// scale.
		if(currentNum.getScaleX() - 0.02f < 1) {	
			if(currentNum == countDownOne) {
				currentNum = countDownTwo;
				currentNum.setScale(2, 2);
			} 
			else if(currentNum == countDownTwo) {
				currentNum = countDownThree;
				currentNum.setScale(2, 2);
			}
			else if(currentNum == countDownThree) {
				currentNum = start;
				currentNum.setScale(2, 2);
				
			} 
			else if(currentNum == start) {
				// Once start has shrunk, draw stops calling drawPreGame and shows the race text
				// instead.
				isReadyForGame = true;
			}
			currentScale = currentNum.getScaleX();
		}
	}
	
	public BitmapFont getFont24() {
		return font24;
	}

	public BitmapFont getBoldFont24() {
		return boldFont24;
	}

	public boolean isReadyForGame() {
		return isReadyForGame;
	}

	public void setReadyForGame(boolean isReadyForGame) {
		this.isReadyForGame = isReadyForGame;
	}


	public long getDistanceTraveled() {
		return distanceTraveled;
	}

	/**
	 * Divides the incoming value by PhysicsConstant.PIXEL_TO_METER and truncates it to long, so
	 * the getter returns the converted value, not the argument.
	 */
	public void setDistanceTraveled(long distanceTraveled) {
		this.distanceTraveled = (long) (distanceTraveled / PhysicsConstant.PIXEL_TO_METER);
	}

	public float getCurrentFuel() {
		return currentFuel;
	}

	public void setCurrentFuel(float currentFuel) {
		this.currentFuel = currentFuel;
	}

	public float getFuelTankFull() {
		return fuelTankFull;
	}

	public void setFuelTankFull(float fuelTankFull) {
		this.fuelTankFull = fuelTankFull;
	}


	public int getCurrentSpeed() {
		return currentSpeed;
	}

	public void setCurrentSpeed(int currentSpeed) {
		this.currentSpeed = currentSpeed;
	}

	/**
	 * Reads the button's live isClicked flag; gasButton is null until loadPedals has run.
	 */
	public boolean getIsGas() {
		return gasButton.isClicked;
	}
	
	public boolean getIsBrake() {
		return brakeButton.isClicked;	
	}

	public boolean isPaused() {
		return isPaused;
	}

	public void setPaused(boolean isPaused) {
		this.isPaused = isPaused;
	}
	public BaseScene getBaseScene() {
		return baseScene;
	}
	
	/**
	 * Routes all input to this stage; PauseDialog's resume button calls this to take input back
	 * from the dialog.
	 */
	public void setInput() {
		Gdx.input.setInputProcessor(this);
	}
	
	public float getTime() {
		return time;
	}

	public void setTime(float time) {
		this.time = time;
	}

	public int getNumberOfPlayer() {
		return numberOfPlayer;
	}

	public void setNumberOfPlayer(int numberOfPlayer) {
		this.numberOfPlayer = numberOfPlayer;
	}

	public int getCurrentRank() {
		return currentRank;
	}

	public void setCurrentRank(int currentRank) {
		this.currentRank = currentRank;
	}

	/**
	 * Total distance from which draw subtracts distanceTraveled; it stays 0 until set.
	 */
	public void setMaxDistance(int maxDistance) {
		this.maxDistance = maxDistance;
	}

	public Button getGasButton() {
		return gasButton;
	}

	public Button getBrakeButton() {
		return brakeButton;
	}
	
	/**
	 * Textures are not released here, since they were loaded with the scene's disposeTextureArray;
	 * the two fonts and the pause dialog are released.
	 */
	public void dispose() {
		super.dispose();
		font24.dispose();
		boldFont24.dispose();
		if(pauseDialog != null)
			pauseDialog.dispose();
	}
}
