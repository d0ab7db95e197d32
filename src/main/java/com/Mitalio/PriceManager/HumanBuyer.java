/*
 * Runs the purchase dialog for the human selector using two button pairs placed on the same
 * rectangles. With buyType 0 the first pair is shown, and its OK deducts the inherited price,
 * unlocks a human entry and saves both records. With any other buyType the second pair's OK opens
 * the purchase scene. Every button draws only while the inherited isBuyRunning flag is true, and
 * every handler clears it; buyType must be set before run(), which reads it once to choose the
 * pair.
 */
package com.Mitalio.PriceManager;

import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.HumanSelectorScene;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public class HumanBuyer extends BaseBuy{
	HumanSelectorScene mScene;
	/** first button case */
	Button ok1, cancel1;
	/** second button case */
	Button ok2, cancel2;
	public HumanBuyer(final MainActivity act, final Texture can, final Texture cant, final HumanSelectorScene pScene) {
		super(act, can, cant);
		
		mScene = pScene;
		// The draw test buyType!=1 mirrors the second pair's buyType!=0, so for buyType 0 or 1
		// only one pair can draw even if both were left visible.
		ok1 = new Button(TextureHelper.loadTexture("gfx/buyclass/human/canok1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/human/canok2.png", mScene.disposeTextureArray)){
			public void draw (Batch batch, float parentAlpha){
				if (isBuyRunning && buyType!=1){
					super.draw(batch, parentAlpha);
				}
			}
		};
		
		cancel1 = new Button(TextureHelper.loadTexture("gfx/buyclass/human/cancancel1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/human/cancancel2.png", mScene.disposeTextureArray)){
			public void draw (Batch batch, float parentAlpha){
				if (isBuyRunning && buyType!=1){
					super.draw(batch, parentAlpha);
				}
			}
		};
		
		// OK is 50 units above cancel and 45 tall, leaving a 5-unit gap.
		ok1.setPosition(mScene.DX+249, mScene.DY+270);
		ok1.setSize(306, 45);
		cancel1.setPosition(mScene.DX+249, mScene.DY+220);
		cancel1.setSize(306, 45);
		
		ok1.setRunnable(act, new Runnable(){
			@Override
			public void run() {
				act.audioManager.playPurchaseSound();
				act.playerStatData.addMoney(-price);
				act.saveManager.saveDataValue(DataKeyStrings.PlayerStatData, act.playerStatData);
				// The unlocked index is one past calcCurrent(): a result of 2 unlocks lockstat[3].
				int curr = mScene.change.calcCurrent();
				curr += 1;
				act.humanStatData.lockstat[curr] = Enums.LOCKSTAT.UNLOCK;
				act.saveManager.saveDataValue(DataKeyStrings.HumanStatData, act.humanStatData);
				isBuyRunning = false;
				mScene.setInput();

				act.googleServices.cavaio(CountlyStrings.PurchaseByCoinHuman);
				act.googleServices.cavaio(CountlyStrings.PurchaseByCoinSum);
			}
		});
		
		cancel1.setRunnable(act, new Runnable(){
			@Override
			public void run() {
				isBuyRunning = false;
				mScene.setInput();
			}
		});

		ok2 = new Button(TextureHelper.loadTexture("gfx/buyclass/human/cantok1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/human/cantok2.png", mScene.disposeTextureArray)){
			public void draw (Batch batch, float parentAlpha){
				if (isBuyRunning && buyType!=0){
					super.draw(batch, parentAlpha);
				}
			}
		};
		
		cancel2 = new Button(TextureHelper.loadTexture("gfx/buyclass/human/cantcancel1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/human/cantcancel2.png", mScene.disposeTextureArray)){
			public void draw (Batch batch, float parentAlpha){
				if (isBuyRunning && buyType!=0){
					super.draw(batch, parentAlpha);
				}
			}
		};
		
		ok2.setPosition(mScene.DX+249, mScene.DY+270);
		ok2.setSize(306, 45);
		cancel2.setPosition(mScene.DX+249, mScene.DY+220);
		cancel2.setSize(306, 45);
		
		ok2.setRunnable(act, new Runnable(){
			@Override
			public void run() {
				// Unlike the other handlers this one does not call mScene.setInput(); it switches
				// scenes and sets UPGRADE_SCENE as the purchase scene's prevScene.
				mScene.mSceneManager.setCurrentScene(SceneManager.SCENES.PURCHASE);
				mScene.mSceneManager.purchaseScene.prevScene = SceneManager.SCENES.UPGRADE_SCENE;
				isBuyRunning = false;
			}
		});
		
		cancel2.setRunnable(act, new Runnable(){
			@Override
			public void run() {
				isBuyRunning = false;
				mScene.setInput();
			}
		});
		HUD.addActor(ok1);
		HUD.addActor(cancel1);
		HUD.addActor(ok2);
		HUD.addActor(cancel2);
	}
	
	/**
	 * Hides all four first because both pairs overlap; otherwise a pair shown by an earlier call
	 * with a different buyType would stay visible.
	 */
	public void run(){
		ok1.setVisible(false);
		ok2.setVisible(false);
		cancel1.setVisible(false);
		cancel2.setVisible(false);
		if (buyType == 0){
			ok1.setVisible(true);
			cancel1.setVisible(true);
		}else {
			ok2.setVisible(true);
			cancel2.setVisible(true);
		}
	}
}
