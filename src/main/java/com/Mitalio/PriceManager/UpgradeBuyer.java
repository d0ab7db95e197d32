/*
 * Runs the coin-purchase dialog for car upgrades in the upgrade scene. Callers use buy(price,
 * kind), which stores the upgrade kind and passes the price to the inherited buy. Two button pairs
 * share one position, and buyType picks the pair, through run() for visibility and through the
 * draw overrides for rendering. For buyType 0, confirming spends the price, changes one level of
 * the selected car and saves both records. For other values, ok sends the player to the purchase
 * scene.
 */
package com.Mitalio.PriceManager;

import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.UpgradeScene;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public class UpgradeBuyer extends BaseBuy{
    UpgradeScene mScene;
    Button ok1;
    Button cancel1;
    Button ok2;
    Button cancel2;

    public UpgradeBuyer(MainActivity act, Texture can, Texture cant, UpgradeScene pScene) {
        super(act, can, cant);

        mScene = pScene;

        ok1 = new Button(TextureHelper.loadTexture("gfx/buyclass/upgrade/canok1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/upgrade/canok2.png", mScene.disposeTextureArray)){@Override
        public void draw(Batch batch, float parentAlpha) {
            // The first pair draws only while a dialog runs and buyType is not 1. run() makes it
            // visible only for buyType 0.
            if(isBuyRunning && buyType != 1)
                super.draw(batch, parentAlpha);
        }};
        cancel1 = new Button(TextureHelper.loadTexture("gfx/buyclass/upgrade/cancancel1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/upgrade/cancancel2.png", mScene.disposeTextureArray)){@Override
        public void draw(Batch batch, float parentAlpha) {
            if(isBuyRunning && buyType != 1)
                super.draw(batch, parentAlpha);
        }};
        // Confirm sits 50 units above cancel, and both are 306 by 45. The second pair uses the
        // same rectangles, so only one pair should be shown at a time.
        ok1.setPosition(mScene.DX +249, mScene.DY +270);
        ok1.setSize(306, 45);
        cancel1.setPosition(mScene.DX +249, mScene.DY +220);
        cancel1.setSize(306, 45);

        // The button's own click sound is turned off because the handler plays the purchase sound
        // itself.
        ok1.isSoundEnable=false;
        ok1.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                act.audioManager.playPurchaseSound();
                // Adding the negative price deducts it. The player record is saved at once, apart
                // from the car record saved below.
                act.playerStatData.addMoney(-price);
                act.saveManager.saveDataValue(DataKeyStrings.PlayerStatData, act.playerStatData);
                int select = act.selectorStatData.selectedCar;
                // selectedCar is mapped through Sorter.carPos to the index used by both
                // carStatDatas and DataKeyStrings.CarStatData.
                select = Sorter.carPos[select];
                switch (whichUpgrade){
                    case Engine:{
                        act.carStatDatas[select].engineLVL++;
                        break;
                    }
                    case Suspention:{
                        act.carStatDatas[select].suspentionLVL++;
                        break;
                    }
                    case Tire:{
                        act.carStatDatas[select].tireLVL++;
                        break;
                    }
                    case Fuel:{
                        act.carStatDatas[select].fuelLVL++;
                        break;
                    }
                    // Height has one level field: HeightUp adds one and HeightDown subtracts one,
                    // so level 2 becomes 3 or 1.
                    case HeightUp:{
                        act.carStatDatas[select].heightLVL++;
                        break;
                    }
                    case HeightDown:{
                        act.carStatDatas[select].heightLVL--;
                        break;
                    }
                }
                act.saveManager.saveDataValue(DataKeyStrings.CarStatData[select], act.carStatDatas[select]);

                // Closing the dialog and then calling mScene.setInput hands touches back to the
                // upgrade scene.
                isBuyRunning = false;
                mScene.setInput();

                act.googleServices.cavaio(CountlyStrings.PurchaseByCoinUpgrade);
                act.googleServices.cavaio(CountlyStrings.PurchaseByCoinSum);
            }
        });

        cancel1.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                // Cancel on either pair only closes the dialog and returns input to the scene, and
                // it changes no saved data.
                isBuyRunning = false;
                mScene.setInput();
            }
        });

        ok2 = new Button(TextureHelper.loadTexture("gfx/buyclass/upgrade/cantok1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/upgrade/cantok2.png", mScene.disposeTextureArray)){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if(isBuyRunning && buyType != 0)
                    super.draw(batch, parentAlpha);
            }
        };
        cancel2 = new Button(TextureHelper.loadTexture("gfx/buyclass/upgrade/cantcancel1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/upgrade/cantcancel2.png", mScene.disposeTextureArray)){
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
                // Switches to the purchase scene and records UPGRADE_SCENE as its previous scene.
                // setInput is not called because the scene changes.
                mScene.mSceneManager.setCurrentScene(SceneManager.SCENES.PURCHASE);
                mScene.mSceneManager.purchaseScene.prevScene = SceneManager.SCENES.UPGRADE_SCENE;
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
        // Hides all four buttons, then shows one pair: buyType 0 shows the first confirm and
        // cancel, and any other value shows the second.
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

    /**
     * The upgrade kind that the confirm handler's switch reads, set through the two-argument buy.
     */
    UpgradeBuyEnum whichUpgrade;

    public void buy(long price, UpgradeBuyEnum whichUpgrade){
        // Assigned before buy(price) so it is in place by the time the dialog's confirm runs.
        this.whichUpgrade = whichUpgrade;
        buy(price);
    }

    public enum UpgradeBuyEnum{
        Engine, Suspention, Tire, Fuel, HeightUp, HeightDown
    }
}
