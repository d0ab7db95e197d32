/*
 * Runs the upgrade screen as three switchable panels (car upgrades, car colours, human selection)
 * beneath a shared HUD stage that holds the navigation tabs, the next, back and shop buttons, and
 * the money icon. loadResources must run before create: it computes the DX/DY offsets and builds
 * the sub-scenes and HUD, and create then builds the buyers and the per-panel input multiplexers
 * from them. Each frame, run routes input to the active panel's multiplexer and runs that panel.
 * It then draws the HUD and money text, and runs and draws all three buyers. Leaving the human
 * panel, by tab or next, only happens when humanSelectorScene.select() returns true.
 */
package com.Mitalio.Scene;

import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.PriceManager.ColorBuyer;
import com.Mitalio.PriceManager.HumanBuyer;
import com.Mitalio.PriceManager.UpgradeBuyer;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class UpgradeScene extends BaseScene{

	/**
	 * DX and DY are set in loadResources and centre the WORLD_X by WORLD_Y layout in the camera
	 * viewport; every HUD and buyer position adds them. For example, a viewport 900 wide with
	 * WORLD_X at 800 gives DX = 50.
	 */
	public float DX;
	public float DY; 
	
	public UpgradeBuyer upBuyer;
	public ColorBuyer colorBuyer;
	public HumanBuyer humanBuyer;
	
	HumanSelectorScene humanSelectorScene;
	
	CarUpgradeScene carUpgradeScene;
	CarColorScene carColorScene;
	
	Button changeToUpgrade;
	Button changeToColor;
	Button changeToHuman;
	
	Button nextButton;
	Button prevButton;
	
	/**
	 * selectedHUD picks both the multiplexer that setInput installs and the sub-scene that run
	 * updates.
	 */
	public enum HUDENUM {colorSelector,carUpgrade,humanSelectorHUD};
	HUDENUM selectedHUD;
	
	
	/**
	 * Each multiplexer holds this scene, then HUD, then one panel's processor, and create fills
	 * all three. InputMultiplexer offers each event in that order until a processor handles it.
	 */
	InputMultiplexer inputMultiplexerColor = new InputMultiplexer();
	InputMultiplexer inputMultiplexerUpgrade = new InputMultiplexer();
	InputMultiplexer inputMultiplexerHuman = new InputMultiplexer();
	
	public BitmapFont font16 = new BitmapFont(Gdx.files.internal("font/16w.fnt"));
	public BitmapFont font24 = new BitmapFont(Gdx.files.internal("font/24w.fnt"));
	public BitmapFont font28 = new BitmapFont(Gdx.files.internal("font/28w.fnt"));
	
	
	
	/**
	 * The HUD has its own viewport at world size and is drawn after the active panel, so its
	 * buttons and money display sit on top.
	 */
	Stage HUD = new Stage(new ExtendViewport(SceneManager.WORLD_X, SceneManager.WORLD_Y));
	
	String folder = "gfx/scene/upgrade/";
	
	public SceneManager mSceneManager;
	public UpgradeScene(SceneManager scenemanager,Viewport v) {
		super(scenemanager.act,v);
		mSceneManager = scenemanager;
		
	}

	@Override
	public void loadResources() {

		// These offsets are read from the camera here, so every setPosition below and in create
		// depends on this running first.
		DX = (getCamera().viewportWidth - SceneManager.WORLD_X)/2;
		DY = (getCamera().viewportHeight - SceneManager.WORLD_Y)/2;

		font24.setColor(0, 0, 0, 1);

		// Game over's back also comes here, so the selected car's prices are loaded here too.
		act.priceManager.loadUpgradePrices(act.selectorStatData.selectedCar);
		act.priceManager.loadWheelPrices(act.selectorStatData.selectedCar);

		// Only the human panel shares this scene's viewport; the other two get fresh ones. Their
		// create calls happen later, in create.
		carUpgradeScene = new CarUpgradeScene(mSceneManager,new ExtendViewport(SceneManager.WORLD_X,SceneManager.WORLD_Y));
		carColorScene = new CarColorScene(mSceneManager,new ExtendViewport(SceneManager.WORLD_X,SceneManager.WORLD_Y));
		humanSelectorScene = new HumanSelectorScene(mSceneManager, getViewport());

		selectedHUD = HUDENUM.carUpgrade;

		Entity back = new Entity(TextureHelper.loadTexture(folder+"back.jpg",disposeTextureArray)){
		
			@Override
			public void draw(Batch batch, float parentAlpha) {
				// bX and bY are how far the texture exceeds the world size. Subtracting half of
				// each centres an oversized image: a texture 1000 wide with WORLD_X at 800 sits
				// 100 left of DX. The position is recomputed on every draw, so it follows camera
				// movement.
				float bX = getWidth() - SceneManager.WORLD_X;
				float bY = getHeight() - SceneManager.WORLD_Y;

				// keep the background centred on the scene camera
				setPosition(UpgradeScene.this.DX - bX/2 + UpgradeScene.this.getCamera().position.x-UpgradeScene.this.getCamera().viewportWidth/2,UpgradeScene.this.DY -bY/2 + UpgradeScene.this.getCamera().position.y-UpgradeScene.this.getCamera().viewportHeight/2);

				super.draw(batch, parentAlpha);
			};
		};


		attachChild(back);
		
		

		
		// Both icons share a position. money2 is added to the stage first, so the 40 by 40 money
		// icon draws over it.
		Entity money = new Entity(TextureHelper.loadTexture(folder+"money.png", disposeTextureArray));
		money.setSize(40,40);
		money.setPosition(DX + 35,DY +397.5f);
		
		Entity money2 = new Entity(TextureHelper.loadTexture(folder +"money2.png", disposeTextureArray));
		money2.setPosition(DX + 35, DY +397.5f);
		
		
		HUD.addActor(money2);
		HUD.addActor(money);
		
		
		nextButton = new Button(TextureHelper.loadTexture("gfx/scene/upgrade/next1.png",disposeTextureArray),
							TextureHelper.loadTexture("gfx/scene/upgrade/next2.png", disposeTextureArray));
		nextButton.setRunnable(act, new Runnable() {
			@Override
			public void run() {
				// On the human panel the scene is left only if select() succeeds; otherwise
				// nothing happens. In both cases dispose runs before the switch.
				if(selectedHUD == HUDENUM.humanSelectorHUD){
					if(humanSelectorScene.select()){
						dispose();
						mSceneManager.setCurrentScene(SceneManager.SCENES.GAME_SCENE);
					}
				}
				else{
				dispose();
				mSceneManager.setCurrentScene(SceneManager.SCENES.GAME_SCENE);
				}
			}
		});
		nextButton.setPosition(DX + 705, DY + 20);
		nextButton.setSize(92, 92);
		
		prevButton = new Button(TextureHelper.loadTexture("gfx/scene/upgrade/back1.png", disposeTextureArray),
							TextureHelper.loadTexture("gfx/scene/upgrade/back2.png", disposeTextureArray));
		// Goes to the same target as the BACK key in run, also disposing first.
		prevButton.setRunnable(act, new Runnable() {
			@Override
			public void run() {
				dispose();
				mSceneManager.setCurrentScene(SceneManager.SCENES.WHEEL_SELECTOR);
			}
		});
		prevButton.setPosition(DX + 10, DY + 20);
		prevButton.setSize(92, 92);
		
		changeToHuman = new Button(TextureHelper.loadTexture("gfx/scene/upgrade/human1.png", disposeTextureArray), 
						TextureHelper.loadTexture("gfx/scene/upgrade/human2.png", disposeTextureArray));
		changeToHuman.setSize(70,70);
		changeToHuman.setRunnable(act, new Runnable() {
			@Override
			public void run() {
				act.googleServices.cavaio(CountlyStrings.SceneHumanSelectString);
				selectedHUD = HUDENUM.humanSelectorHUD;
			}
		});
		
		Button purchaseButton = new Button(TextureHelper.loadTexture(folder+"shop1.png",disposeTextureArray),
								TextureHelper.loadTexture(folder+"shop2.png",disposeTextureArray));
		purchaseButton.setPosition(DX + 697,DY+378);
		purchaseButton.setSize(65,65);
		// Unlike next and back, switching to the shop does not dispose this scene, and it sets
		// UPGRADE_SCENE as the purchase scene's prevScene.
		purchaseButton.setRunnable(act, new Runnable() {
			@Override
			public void run() {
				mSceneManager.setCurrentScene(SceneManager.SCENES.PURCHASE);
				mSceneManager.purchaseScene.prevScene = SceneManager.SCENES.UPGRADE_SCENE;
			}
		});
		HUD.addActor(purchaseButton);
		
		changeToUpgrade = new Button(TextureHelper.loadTexture("gfx/scene/upgrade/upgrade1.png", disposeTextureArray),
									TextureHelper.loadTexture("gfx/scene/upgrade/upgrade2.png", disposeTextureArray));
		changeToUpgrade.setSize(70,70);
		changeToUpgrade.setRunnable(act, new Runnable() {
			@Override
			public void run() {
				// Uses the same gate as next: leaving the human panel needs select() to return
				// true.
				if(selectedHUD == HUDENUM.humanSelectorHUD){
					if(humanSelectorScene.select()){
						selectedHUD = HUDENUM.carUpgrade;			
					}
				}
				else{
					selectedHUD = HUDENUM.carUpgrade;			
				}
			}
		});
		
		
		changeToColor = new Button(TextureHelper.loadTexture("gfx/scene/upgrade/color1.png", disposeTextureArray),
								TextureHelper.loadTexture("gfx/scene/upgrade/color2.png", disposeTextureArray));
		changeToColor.setSize(70,70);
		changeToColor.setRunnable(act, new Runnable() {
			@Override
			public void run() {
				// The CountlyStrings call is made only when the panel actually switches, not when
				// select() fails.
				if(selectedHUD == HUDENUM.humanSelectorHUD){
					if(humanSelectorScene.select()){
						selectedHUD = HUDENUM.colorSelector;
						act.googleServices.cavaio(CountlyStrings.SceneColorSelectString);
					}
				}
				else{
					selectedHUD = HUDENUM.colorSelector;
					act.googleServices.cavaio(CountlyStrings.SceneColorSelectString);
				}
			}
		});
		
		// The three tabs sit in one row, 80 units apart.
		changeToUpgrade.setPosition(DX + 220,DY +55);
		changeToColor.setPosition(DX + 300, DY +55);
		changeToHuman.setPosition(DX + 380,DY+55);
		
		HUD.addActor(changeToHuman);
		HUD.addActor(changeToUpgrade);
		HUD.addActor(changeToColor);
		HUD.addActor(nextButton);
		HUD.addActor(prevButton);

	}

	@Override
	public void create() {
		
		// The buyer entities use the DX/DY set in loadResources, and their position matches the
		// coordinates passed to draw in run.
		upBuyer = new UpgradeBuyer(mSceneManager.act, 
							TextureHelper.loadTexture("gfx/buyclass/upgrade/can.png", disposeTextureArray), 
							TextureHelper.loadTexture("gfx/buyclass/upgrade/cant.png", disposeTextureArray),this);
		
		upBuyer.canEntity.setSize(452, 181);
		upBuyer.canEntity.setPosition(DX + 171, DY + 179);
		
		upBuyer.cantEntity.setSize(452,181);
		upBuyer.cantEntity.setPosition(DX+171, DY+ 179);
		
		colorBuyer = new ColorBuyer(mSceneManager.act,
						TextureHelper.loadTexture("gfx/buyclass/color/can.png", disposeTextureArray),
						TextureHelper.loadTexture("gfx/buyclass/color/cant.png", disposeTextureArray),this);
		
		colorBuyer.canEntity.setSize(452,181);
		colorBuyer.canEntity.setPosition(DX + 171, DY + 179);
		
		colorBuyer.cantEntity.setSize(452,181);
		colorBuyer.cantEntity.setPosition(DX + 171, DY + 179);
		
		// The human panel's resources must be loaded before its create, which supplies the human
		// buyer.
		humanSelectorScene.loadResources();
		humanBuyer = humanSelectorScene.create(this);
		
		
		carUpgradeScene.create(this,upBuyer);
		carColorScene.create(this,colorBuyer,DX,DY);

		inputMultiplexerColor.addProcessor(this);
		inputMultiplexerColor.addProcessor(HUD);
		inputMultiplexerColor.addProcessor(carColorScene);

		inputMultiplexerHuman.addProcessor(this);
		inputMultiplexerHuman.addProcessor(HUD);
		inputMultiplexerHuman.addProcessor(humanSelectorScene.inputMultiplexer);

		inputMultiplexerUpgrade.addProcessor(this);
		inputMultiplexerUpgrade.addProcessor(HUD);
		inputMultiplexerUpgrade.addProcessor(carUpgradeScene);
		
	}

	@Override
	public void run() {
		// BACK exits only when no purchase is in progress and the human panel is not active,
		// because that panel is left only through select().
		if(Gdx.input.isKeyPressed(Keys.BACK) && !isBuyerRunning() && selectedHUD != HUDENUM.humanSelectorHUD){
			dispose();
			mSceneManager.setCurrentScene(SceneManager.SCENES.WHEEL_SELECTOR);
		}else{
			super.run();
			
			// Called every frame, so a tab click that changes selectedHUD swaps the input
			// processor on the following frame.
			setInput();
			
			if(selectedHUD ==  HUDENUM.humanSelectorHUD){
				nextButton.setVisible(true);
				prevButton.setVisible(true);
				changeToColor.setVisible(true);
				changeToUpgrade.setVisible(true);
				changeToHuman.setVisible(true);
				
				humanSelectorScene.run();
				
				// In each branch, only the active panel's tab is marked clicked.
				changeToColor.isClicked = false;
				changeToHuman.isClicked = true;
				changeToUpgrade.isClicked = false;
			}
			if(selectedHUD == HUDENUM.colorSelector){
				nextButton.setVisible(true);
				prevButton.setVisible(true);
				changeToColor.setVisible(true);
				changeToUpgrade.setVisible(true);
				changeToHuman.setVisible(true);
				
				changeToColor.isClicked = true;
				changeToHuman.isClicked = false;
				changeToUpgrade.isClicked = false;
				
				carColorScene.run();
			}
			if(selectedHUD == HUDENUM.carUpgrade){
				nextButton.setVisible(true);
				prevButton.setVisible(true);
				changeToColor.setVisible(true);
				changeToUpgrade.setVisible(true);
				changeToHuman.setVisible(true);
				
				carUpgradeScene.run();
				
				changeToColor.isClicked = false;
				changeToHuman.isClicked = false;
				changeToUpgrade.isClicked = true;
			}
			// Stage.draw begins and ends its own batch, so the money text needs a separate
			// begin/end on the same batch to draw over the HUD.
			HUD.draw();
			HUD.getBatch().begin();
			font24.draw(HUD.getBatch(), ""+mSceneManager.act.playerStatData.getMoney(), DX + 82, DY + 425.5f);
			HUD.getBatch().end();
			
			// All three buyers run and draw every frame, whichever panel is active.
			upBuyer.run();
			upBuyer.draw(DX + 171, DY + 179);
			
			colorBuyer.run();
			colorBuyer.draw(DX + 171, DY + 179);
			
			humanBuyer.run();
			humanBuyer.draw(DX + 171, DY + 179);

		}
		
	}
	
	/**
	 * While any buyer is busy, the current processor is left in place and no panel multiplexer is
	 * installed.
	 */
	public void setInput() {
		if(!upBuyer.isBuyRunning && !colorBuyer.isBuyRunning && !humanBuyer.isBuyRunning){
			if(selectedHUD == HUDENUM.carUpgrade) Gdx.input.setInputProcessor(inputMultiplexerUpgrade);
			if(selectedHUD == HUDENUM.colorSelector) Gdx.input.setInputProcessor(inputMultiplexerColor);
			if(selectedHUD == HUDENUM.humanSelectorHUD) Gdx.input.setInputProcessor(inputMultiplexerHuman);
		}
		
	}
	
	@Override
	public void dispose() {
		carColorScene.dispose();
		carUpgradeScene.dispose();
		humanSelectorScene.dispose();
		upBuyer.dispose();
		
		font16.dispose();
		font24.dispose();
		font28.dispose();
		HUD.dispose();
		
		super.dispose();
	}

	
	/**
	 * Relies on create having assigned all three buyers. run uses it to block the BACK key during
	 * a purchase.
	 */
	public boolean isBuyerRunning(){
		return upBuyer.isBuyRunning || colorBuyer.isBuyRunning || humanBuyer.isBuyRunning;
	}
	
}
