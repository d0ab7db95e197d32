/*
 * Color purchase dialog for the upgrade scene, built on BaseBuy. buy(price, id) stores the color
 * id and then runs BaseBuy.buy to pick the affordable or cant layout. run shows the matching
 * button pair, whose draw overrides also hide it once the overlay closes. Confirming deducts the
 * price, unlocks and selects color id + 1 on the selected car, saves, and logs the purchase, while
 * the cant pair's ok opens the purchase scene.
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

public class ColorBuyer extends BaseBuy {
    UpgradeScene mScene;
    Button ok1, cancel1;
    Button ok2, cancel2;
    /**
     * Color index passed to buy; confirming writes to slot id + 1 of the car's color data.
     */
    int id;

    public ColorBuyer(MainActivity act, Texture can, Texture cant, UpgradeScene pScene) {
        super(act, can, cant);
        mScene = pScene;

        ok1 = new Button(TextureHelper.loadTexture("gfx/buyclass/color/canok1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/color/canok2.png", mScene.disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Drawn only while running and affordable; the cant pair below uses the opposite
                // test.
                if (isBuyRunning && buyType != 1) super.draw(batch, parentAlpha);
            }
        };

        cancel1 = new Button(TextureHelper.loadTexture("gfx/buyclass/color/cancancel1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/color/cancancel2.png", mScene.disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (isBuyRunning && buyType != 1) super.draw(batch, parentAlpha);
            }
        };

        // Both pairs share these spots, measured from the scene's DX/DY origin.
        ok1.setPosition(mScene.DX + 249.0f, mScene.DY + 270.0f);
        ok1.setSize(306.0f, 45.0f);
        cancel1.setPosition(mScene.DX + 249.0f, mScene.DY + 220.0f);
        cancel1.setSize(306.0f, 45.0f);

        ok1.setRunnable(this.act, new Runnable() {
            @Override
            public void run() {
                ColorBuyer.this.act.audioManager.playPurchaseSound();
                // No fresh money check is made: buyType was set when buy ran, and ok1 is shown
                // only for buyType 0.
                ColorBuyer.this.act.playerStatData.addMoney(-ColorBuyer.this.price);
                ColorBuyer.this.act.saveManager.saveDataValue(DataKeyStrings.PlayerStatData, ColorBuyer.this.act.playerStatData);
                // selectedCar is mapped through Sorter.carPos to the carStatDatas slot that
                // receives the color.
                int i = ColorBuyer.this.act.selectorStatData.selectedCar;
                i = Sorter.carPos[i];
                // Ids are offset by one: buying id 0 unlocks and selects colorUnlock[1].
                ColorBuyer.this.act.carStatDatas[i].colorUnlock[id + 1] = true;
                ColorBuyer.this.act.carStatDatas[i].colorSelected = id + 1;
                // Car data is saved through saveCar, while player money was saved directly above.
                ColorBuyer.this.act.saveCar();
                isBuyRunning = false;
                // Hands input back to the scene after HUD took it in buy.
                mScene.setInput();
                ColorBuyer.this.act.googleServices.cavaio(CountlyStrings.PurchaseByCoinColor);
                ColorBuyer.this.act.googleServices.cavaio(CountlyStrings.PurchaseByCoinSum);
            }
        });

        cancel1.setRunnable(this.act, new Runnable() {
            @Override
            public void run() {
                isBuyRunning = false;
                mScene.setInput();
            }
        });

        ok2 = new Button(TextureHelper.loadTexture("gfx/buyclass/color/cantok1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/color/cantok2.png", mScene.disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (isBuyRunning && buyType != 0) super.draw(batch, parentAlpha);
            }
        };

        cancel2 = new Button(TextureHelper.loadTexture("gfx/buyclass/color/cantcancel1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/color/cantcancel2.png", mScene.disposeTextureArray)) {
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
                // Records UPGRADE_SCENE as the purchase scene's prevScene; this handler does not
                // call mScene.setInput.
                mScene.mSceneManager.setCurrentScene(SceneManager.SCENES.PURCHASE);
                mScene.mSceneManager.purchaseScene.prevScene = SceneManager.SCENES.UPGRADE_SCENE;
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
     * id is kept for the ok1 handler, which reads it when the player confirms; super.buy handles
     * price, buyType and input.
     */
    public void buy(long price, int id) {
        this.id = id;
        super.buy(price);
    }

    /**
     * Hides all four buttons, then shows ok1/cancel1 for buyType 0 or ok2/cancel2 otherwise.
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
