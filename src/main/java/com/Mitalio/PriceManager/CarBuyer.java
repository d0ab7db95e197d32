/*
 * Car purchase dialog for the car selector scene, built on BaseBuy. The constructor loads two
 * button pairs into HUD at the same spots: ok1/cancel1 for an affordable car and ok2/cancel2 for
 * one the player can't pay for. run makes only the pair for the current buyType visible, and each
 * button's draw override also hides it once isBuyRunning is cleared. Confirming deducts the price,
 * unlocks and saves the car shown by the scene, and logs the purchase, while ok2 sends the player
 * to the purchase scene instead.
 */
package com.Mitalio.PriceManager;

import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.CarSelectorScene;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public class CarBuyer extends BaseBuy {
    CarSelectorScene mScene;
    Button ok1, cancel1;
    Button ok2, cancel2;

    public CarBuyer(MainActivity act, Texture can, Texture cant, CarSelectorScene pScene) {
        super(act, can, cant);
        mScene = pScene;

        ok1 = new Button(TextureHelper.loadTexture("gfx/buyclass/car/canok1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/car/canok2.png", mScene.disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Skipped when the overlay is closed or buyType is 1, so this pair never paints in
                // the cant dialog.
                if (isBuyRunning && buyType != 1) super.draw(batch, parentAlpha);
            }
        };

        cancel1 = new Button(TextureHelper.loadTexture("gfx/buyclass/car/cancancel1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/car/cancancel2.png", mScene.disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (isBuyRunning && buyType != 1) super.draw(batch, parentAlpha);
            }
        };

        // The ok and cancel buttons of both pairs share these coordinates, offset by the scene's
        // DX/DY, so swapping pairs keeps the layout.
        ok1.setPosition(mScene.DX + 249.0f, mScene.DY + 270.0f);
        ok1.setSize(306.0f, 45.0f);
        cancel1.setPosition(mScene.DX + 249.0f, mScene.DY + 220.0f);
        cancel1.setSize(306.0f, 45.0f);

        ok1.setRunnable(this.act, new Runnable() {
            @Override
            public void run() {
                CarBuyer.this.act.audioManager.playPurchaseSound();
                // Money is not checked again here; affordability was fixed when buy set buyType,
                // and this button shows only for buyType 0.
                CarBuyer.this.act.playerStatData.addMoney(-price);
                CarBuyer.this.act.saveManager.saveDataValue(DataKeyStrings.PlayerStatData, CarBuyer.this.act.playerStatData);
                // The scene's current index is shifted by one and mapped through Sorter.carPos to
                // a car slot; if calcCurrent() returns 2, the slot is carPos[3].
                int curr = mScene.change.calcCurrent() + 1;
                curr = Sorter.carPos[curr];
                CarBuyer.this.act.carStatDatas[curr].lockStat = Enums.LOCKSTAT.UNLOCK;
                // Player money and the unlocked car are saved under separate keys, the car under
                // the key at the same slot as its data.
                CarBuyer.this.act.saveManager.saveDataValue(DataKeyStrings.CarStatData[curr], CarBuyer.this.act.carStatDatas[curr]);
                CarBuyer.this.act.googleServices.cavaio("Purchase: " + CountlyStrings.CarSelectString[curr]);
                isBuyRunning = false;
                // Input goes back to the scene, undoing the HUD takeover done in buy.
                mScene.setInput();
                CarBuyer.this.act.googleServices.cavaio(CountlyStrings.PurchaseByCoinCar);
                CarBuyer.this.act.googleServices.cavaio(CountlyStrings.PurchaseByCoinSum);
            }
        });

        cancel1.setRunnable(this.act, new Runnable() {
            @Override
            public void run() {
                isBuyRunning = false;
                mScene.setInput();
            }
        });

        ok2 = new Button(TextureHelper.loadTexture("gfx/buyclass/car/cantok1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/car/cantok2.png", mScene.disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Opposite test to the first pair: drawn only while running and buyType is not 0.
                if (isBuyRunning && buyType != 0) super.draw(batch, parentAlpha);
            }
        };

        cancel2 = new Button(TextureHelper.loadTexture("gfx/buyclass/car/cantcancel1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/car/cantcancel2.png", mScene.disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (isBuyRunning && buyType != 0) super.draw(batch, parentAlpha);
            }
        };

        ok2.setPosition(mScene.DX + 249.0f, mScene.DY + 270.0f);
        ok2.setSize(306.0f, 45.0f);
        cancel2.setPosition(mScene.DX + 249.0f, mScene.DY + 220.0f);
        cancel2.setSize(306.0f, 45.0f);

        ok2.setRunnable(this.act, new Runnable() {
            @Override
            public void run() {
                // Records CAR_SELECTOR as the purchase scene's prevScene; unlike the other
                // handlers, this one does not call mScene.setInput.
                mScene.mSceneManager.setCurrentScene(SceneManager.SCENES.PURCHASE);
                mScene.mSceneManager.purchaseScene.prevScene = SceneManager.SCENES.CAR_SELECTOR;
                isBuyRunning = false;
            }
        });

        cancel2.setRunnable(this.act, new Runnable() {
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
     * Hides all four buttons, then reveals one pair: buyType 0 shows ok1/cancel1, and any other
     * value shows ok2/cancel2.
     */
    public void run() {
        ok1.setVisible(false);
        ok2.setVisible(false);
        cancel1.setVisible(false);
        cancel2.setVisible(false);

        if (buyType == 0) {
            ok1.setVisible(true);
            cancel1.setVisible(true);
        } else {
            ok2.setVisible(true);
            cancel2.setVisible(true);
        }
    }
}
