/*
 * Runs the coin-purchase dialog for wheels in the wheel selector scene, using the inherited
 * buy(price), buyType and HUD. Two overlapping button pairs are shown according to buyType. For 0,
 * confirm spends the price, unlocks the wheel currently shown in mScene.change for its car, and
 * saves both records. For other values, ok leads to the purchase scene with WHEEL_SELECTOR as the
 * scene to return to. Each cancel closes the dialog and gives input back to the selector scene.
 */
package com.Mitalio.PriceManager;

import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.WheelSelectorScene;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public class WheelBuyer extends BaseBuy{
    WheelSelectorScene mScene;
    Button ok1;
    Button cancel1;
    Button ok2;
    Button cancel2;

    public WheelBuyer(final MainActivity act, Texture can, Texture cant, WheelSelectorScene pScene) {
        super(act, can, cant);

        mScene = pScene;

        ok1 = new Button(TextureHelper.loadTexture("gfx/buyclass/wheel/canok1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/wheel/canok2.png", mScene.disposeTextureArray)){@Override
        public void draw(Batch batch, float parentAlpha) {
            // The first pair renders only while the dialog runs and buyType is not 1.
            if(isBuyRunning && buyType != 1)
                super.draw(batch, parentAlpha);
        }};
        cancel1 = new Button(TextureHelper.loadTexture("gfx/buyclass/wheel/cancancel1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/wheel/cancancel2.png", mScene.disposeTextureArray)){@Override
        public void draw(Batch batch, float parentAlpha) {
            if(isBuyRunning && buyType != 1)
                super.draw(batch, parentAlpha);
        }};
        // These share the second pair's rectangles, so the visibility set in run() keeps only one
        // pair on screen.
        ok1.setPosition(mScene.DX +249, mScene.DY +270);
        ok1.setSize(306, 45);
        cancel1.setPosition(mScene.DX +249, mScene.DY +220);
        cancel1.setSize(306, 45);

        ok1.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                act.audioManager.playPurchaseSound();
                // Adding the negative price deducts it, and the player record is saved before the
                // wheel unlock.
                act.playerStatData.addMoney(-price);
                act.saveManager.saveDataValue(DataKeyStrings.PlayerStatData, act.playerStatData);
                // calcCurrent gives the wheel index shown in the selector. change.carID picks
                // which car's wheelUnlock array and save key to update.
                int curr = mScene.change.calcCurrent();
                int carID = mScene.change.carID;
                act.carStatDatas[carID].wheelUnlock[curr] = true;
                act.saveManager.saveDataValue(DataKeyStrings.CarStatData[carID], act.carStatDatas[carID]);

                // Closing the dialog before setInput returns touches to the selector scene.
                isBuyRunning = false;
                mScene.setInput();

                act.googleServices.cavaio(CountlyStrings.PurchaseByCoinWheel);
                act.googleServices.cavaio(CountlyStrings.PurchaseByCoinSum);
            }
        });

        cancel1.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                isBuyRunning = false;
                mScene.setInput();
            }
        });

        ok2 = new Button(TextureHelper.loadTexture("gfx/buyclass/wheel/cantok1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/wheel/cantok2.png", mScene.disposeTextureArray)){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The second pair renders only for a running dialog whose buyType is not 0.
                if(isBuyRunning && buyType != 0)
                    super.draw(batch, parentAlpha);
            }
        };
        cancel2 = new Button(TextureHelper.loadTexture("gfx/buyclass/wheel/cantcancel1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/wheel/cantcancel2.png", mScene.disposeTextureArray)){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if(isBuyRunning && buyType != 0)
                    super.draw(batch, parentAlpha);
            }
        };
        ok2.setPosition(mScene.DX +249, mScene.DY +270);
        ok2.setSize(306, 45);
        cancel2.setPosition(mScene.DX +249, mScene.DY +220);
        cancel2.setSize(306, 45);

        ok2.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                // setInput is not called here because control moves to the purchase scene, which
                // gets WHEEL_SELECTOR as prevScene.
                mScene.mSceneManager.setCurrentScene(SceneManager.SCENES.PURCHASE);
                mScene.mSceneManager.purchaseScene.prevScene = SceneManager.SCENES.WHEEL_SELECTOR;
                isBuyRunning = false;
            }
        });

        cancel2.setRunnable(act, new Runnable() {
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

    @Override
    public void run() {
        // All four buttons are hidden first. Then buyType 0 shows the first confirm and cancel,
        // and any other value shows the second.
        ok1.setVisible(false);
        ok2.setVisible(false);
        cancel1.setVisible(false);
        cancel2.setVisible(false);
        if(buyType==0) {
            ok1.setVisible(true);
            cancel1.setVisible(true);
        } else{
            ok2.setVisible(true);
            cancel2.setVisible(true);
        }
    }
}
