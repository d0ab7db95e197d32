/*
 * Runs the screen where the player picks a wheel for the selected car by scrolling a horizontal
 * strip, and buys wheels that are still locked. loadResources builds the background and a HUD
 * stage with the money display and the next, back and shop buttons. create then builds the
 * WheelBuyer dialog and the strip on its own stage, and wires the input. create reads
 * changeAbleStage, DX and DY, so loadResources must run before it. Each run frame draws the strip,
 * the HUD, the price of the centred wheel and the buyer, and every lookup maps the selected car
 * through Sorter.carPos before indexing carStatDatas.
 */
package com.Mitalio.Scene;

import com.Mitalio.ChangeAblePackage.WheelSelectChangeAbleGestureListenre;
import com.Mitalio.ChangeAblePackage.WheelSelectorHorizentalChange;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.PriceManager.WheelBuyer;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

public class WheelSelectorScene extends BaseScene {
	public WheelSelectorHorizentalChange change;
	Entity coinEnt;
	public Texture lockTexture;
	static float changeX=0, changeY=50;
	Stage changeAbleStage;
	public Stage HUD;
	/**
	 * Processors are added HUD first, then this scene, the strip stage and a gesture detector, so
	 * HUD buttons get each touch before the strip does.
	 */
	InputMultiplexer inputMultiplexer=new InputMultiplexer();
	ArrayList<InputProcessor> process=new ArrayList<>();
	public WheelBuyer buyer;
	
	BitmapFont font24 = new BitmapFont(Gdx.files.internal("font/24w.fnt"));
	BitmapFont font28 = new BitmapFont(Gdx.files.internal("font/28w.fnt"));
	
	public float DX, DY;

	public SceneManager mSceneManager;
	String folder = "gfx/scene/wheel/";

	public WheelSelectorScene(SceneManager sceneManager, Viewport v) {
		super(sceneManager.act, v);
		mSceneManager=sceneManager;
	}

	@Override
	public void loadResources() {
	
		changeAbleStage=new Stage(getViewport());
		act.audioManager.loadCarSound();

		
		HUD = new Stage(new ExtendViewport(SceneManager.WORLD_X, SceneManager.WORLD_Y));
		font24.setColor(0, 0, 0, 1);
		// Half the extra width beyond the fixed layout; for example a 900-wide camera with WORLD_X
		// 800 gives DX 50, centring the 800-wide layout.
		DX = (getCamera().viewportWidth - SceneManager.WORLD_X) / 2;
		DY = (getCamera().viewportHeight - SceneManager.WORLD_Y) / 2;
		
		Entity back = new Entity(TextureHelper.loadTexture(folder + "back.jpg", disposeTextureArray)) {
			@Override
			public void draw(Batch batch, float parentAlpha) {
				// keep the background centred on the scene camera
				float bX=getWidth()-SceneManager.WORLD_X;
				// bX and bY are how far the image exceeds the world size, so subtracting half of
				// each centres it, and adding the camera's left and bottom edges keeps it under
				// the moving camera.
				float bY = getHeight() - SceneManager.WORLD_Y;
				setPosition(DX-bX/2+getCamera().position.x - getCamera().viewportWidth / 2,
					DY-bY/2+ getCamera().position.y - getCamera().viewportHeight / 2);
				super.draw(batch, parentAlpha);
			}
		};

		attachChild(back);

		coinEnt = new Entity(TextureHelper.loadTexture(folder + "coin.png", disposeTextureArray));
		coinEnt.setSize(30, 30);
		coinEnt.setPosition(DX+330, DY + 90);
		
		Entity money = new Entity(TextureHelper.loadTexture(folder + "money.png", disposeTextureArray));
		money.setSize(40, 40);
		money.setPosition(DX+35, DY + 397.5f);
		
		Entity money2 = new Entity(TextureHelper.loadTexture(folder + "money2.png", disposeTextureArray));
		money2.setPosition(DX+35, DY + 397.5f);
		// money2 is added before money, so money is drawn on top at the same position.
		HUD.addActor(money2);
		HUD.addActor(money);
		
		Button nextButton = new Button(TextureHelper.loadTexture(folder + "next1.png", disposeTextureArray),
				TextureHelper.loadTexture(folder + "next2.png", disposeTextureArray));
		nextButton.setPosition(DX+705, DY + 25);
		nextButton.setSize(80, 80);
		
		
		nextButton.setRunnable(act, new Runnable() {
			@Override
			public void run() {
				// A wheel that is already unlocked is stored as the car's selection and saved
				// before moving on to the upgrade scene; a locked one opens the buy dialog at that
				// wheel's price instead.
				int selected = change.current;
				int carID = act.selectorStatData.selectedCar;
				carID = Sorter.carPos[carID];
				if (act.carStatDatas[carID].wheelUnlock[selected]) {
					act.audioManager.playButtonClickSound();
					act.carStatDatas[carID].wheelSelected = selected;
					act.saveManager.saveDataValue(DataKeyStrings.CarStatData[carID], act.carStatDatas[carID]);
					// The scene frees its stages, fonts and textures before switching scenes.
					dispose();
					act.sceneManager.setCurrentScene(SceneManager.SCENES.UPGRADE_SCENE);
				}else{
					buyer.buy(act.priceManager.getWheelPrices(selected));
				}
			}
		});
		
		Button backButton=new Button(TextureHelper.loadTexture(folder + "back1.png", disposeTextureArray),
				TextureHelper.loadTexture(folder + "back2.png", disposeTextureArray));
		backButton.setPosition(DX+10, DY+25);
		backButton.setSize(80, 80);
		backButton.setRunnable(act, new Runnable() {
			@Override
			public void run() {
				// Back stores the centred wheel as the selection without checking wheelUnlock,
				// then returns to the car selector.
				int selected = change.current;
				int carID = act.selectorStatData.selectedCar;
				carID = Sorter.carPos[carID];
				act.carStatDatas[carID].wheelSelected = selected;
				act.saveManager.saveDataValue(DataKeyStrings.CarStatData[carID], act.carStatDatas[carID]);
				dispose();
				mSceneManager.setCurrentScene(SceneManager.SCENES.CAR_SELECTOR);
			}
		});
		
		Button purchaseButton=new Button(TextureHelper.loadTexture(folder + "shop1.png", disposeTextureArray),
				TextureHelper.loadTexture(folder + "shop2.png", disposeTextureArray));
		purchaseButton.setPosition(DX+697, DY+378);
		purchaseButton.setSize(65, 65);
		purchaseButton.setRunnable(act, new Runnable() {
			
			@Override
			public void run() {
				mSceneManager.setCurrentScene(SceneManager.SCENES.PURCHASE);
				// prevScene is set so the purchase scene can come back to the wheel selector.
				mSceneManager.purchaseScene.prevScene = SceneManager.SCENES.WHEEL_SELECTOR;
			}
		});
		
		
		HUD.addActor(purchaseButton);
		HUD.addActor(backButton);
		HUD.addActor(nextButton);
		
	}

	@Override
	public void create() {
		
		// The can and cant images share one size and position, so whichever one the buyer shows
		// fills the same spot.
		buyer=new WheelBuyer(mSceneManager.act,TextureHelper.loadTexture("gfx/buyclass/wheel/can.png", disposeTextureArray),
				TextureHelper.loadTexture("gfx/buyclass/wheel/cant.png", disposeTextureArray), this);
		buyer.canEntity.setSize(452, 181);
		buyer.canEntity.setPosition(DX+171, DY+179);
		
		buyer.cantEntity.setSize(452, 181);
		buyer.cantEntity.setPosition(DX+171, DY+179);
		
		lockTexture = TextureHelper.loadTexture("wheellock.png", disposeTextureArray);

		// The strip is 5000 by 300 and is drawn through the strip stage's own camera, and
		// setCurrent starts it on the wheel saved for this car.
		change=new WheelSelectorHorizentalChange(mSceneManager.act,this, 0, 0, 5000, 300, (OrthographicCamera) changeAbleStage.getCamera());
		change.setATT(193, 193, 50, changeAbleStage);
		change.create();
		change.setCurrent(mSceneManager.act.carStatDatas[Sorter.carPos[mSceneManager.act.selectorStatData.selectedCar]].wheelSelected);

		changeAbleStage.addActor(change);
		
		inputMultiplexer.addProcessor(HUD);
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(changeAbleStage);
		inputMultiplexer.addProcessor(new GestureDetector(new WheelSelectChangeAbleGestureListenre(change,this)));
		setInput();
		
		// One update and draw here lays out the strip before the first frame.
		change.run();
		changeAbleStage.getCamera().translate(-changeX,-changeY, 0);
		changeAbleStage.act();
		changeAbleStage.draw();
		
	}

	@Override
	public void run() {
		// The hardware back key leaves only while no purchase dialog is running.
		if (Gdx.input.isKeyPressed(Keys.BACK) && !buyer.isBuyRunning) {
			dispose();
			mSceneManager.setCurrentScene(SceneManager.SCENES.CAR_SELECTOR);
		} else {
			super.run();
			// setInput is called every frame so the multiplexer is installed again once
			// isBuyRunning becomes false.
			setInput();
			change.run();
			changeAbleStage.getCamera().translate(-changeX,-changeY, 0);
			changeAbleStage.act();
			changeAbleStage.draw();

			HUD.draw();
			HUD.getBatch().begin();
			// The price and coin are drawn for the wheel under the centre, and only when that
			// wheel is still locked for the current car.
			int curr=change.calcCurrent();
			long price=mSceneManager.act.priceManager.getWheelPrices(curr);
			font24.draw(HUD.getBatch(),""+mSceneManager.act.playerStatData.getMoney(),DX+82,DY+425.5f);
			int currCar = Sorter.carPos[mSceneManager.act.selectorStatData.selectedCar];
			if (!mSceneManager.act.carStatDatas[currCar].wheelUnlock[curr]) {
				coinEnt.draw(HUD.getBatch(), 1);
				font28.draw(HUD.getBatch(),MainActivity.getIntWithThousandSeparator(price),DX+370,DY+116);
			}
			HUD.getBatch().end();
			
			// The buyer is updated and drawn last, so its dialog appears above the HUD.
			buyer.run();
			buyer.draw();
		}
	}
	public void setInput(){
		// While a purchase runs, the input processor is left as it is.
		if(!buyer.isBuyRunning)Gdx.input.setInputProcessor(inputMultiplexer);
	}

	@Override
	public void dispose() {
		// Both fonts are created when the object is built rather than in loadResources, so after
		// this call the instance cannot draw text again.
		changeAbleStage.dispose();
		buyer.dispose();
		font24.dispose();
		font28.dispose();
		HUD.dispose();
		super.dispose();
	}
}
