/*
 * Confirmation overlay for purchase packages in the purchase scene, with no money check. buy(int)
 * opens it with buyType 0 and remembers the package id, and run shows the ok and cancel buttons.
 * Confirming logs the choice and calls the scene's doPurchase with that id, then closes the
 * overlay, returns input and shows a toast.
 */
package com.Mitalio.PriceManager;

import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.PurchaseScene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public class FakePayment extends BaseBuy {
    PurchaseScene mScene;
    Button ok1, cancel1;
    int packageID;

    public FakePayment(MainActivity act, Texture can, PurchaseScene pScene) {
        // The same texture serves as both the can and cant image, so draw shows it whatever
        // buyType holds.
        super(act, can, can);
        mScene = pScene;

        ok1 = new Button(TextureHelper.loadTexture("gfx/buyclass/fakepayment/canok1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/fakepayment/canok2.png", mScene.disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (isBuyRunning && buyType != 1) super.draw(batch, parentAlpha);
            }
        };

        cancel1 = new Button(TextureHelper.loadTexture("gfx/buyclass/fakepayment/cancancel1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/fakepayment/cancancel2.png", mScene.disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (isBuyRunning && buyType != 1) super.draw(batch, parentAlpha);
            }
        };

        // ok1 is a large 306 by 130 area; cancel1 is a 30 by 30 spot above and to the left of it.
        ok1.setPosition(mScene.DX + 249.0f, mScene.DY + 190.0f);
        ok1.setSize(306.0f, 130.0f);
        cancel1.setPosition(mScene.DX + 180.0f, mScene.DY + 320.0f);
        cancel1.setSize(30.0f, 30.0f);

        ok1.setRunnable(this.act, new Runnable() {
            @Override
            public void run() {
                // Logs the package id and MainActivity.TorqueMultip before doPurchase runs.
                FakePayment.this.act.googleServices.cavaio(CountlyStrings.FakePaymentOK + " id = " + packageID + " : " + MainActivity.TorqueMultip);

                mScene.doPurchase(packageID);

                isBuyRunning = false;
                mScene.setInput();
                // Shows a fixed long toast message after input has returned to the scene.
                FakePayment.this.act.googleServices.makeToastLong("\u062e\u0631\u06cc\u062f \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f");
            }
        });

        cancel1.setRunnable(this.act, new Runnable() {
            @Override
            public void run() {
                FakePayment.this.act.googleServices.cavaio(CountlyStrings.FakePaymentCancel + " id = " + packageID + " : " + MainActivity.TorqueMultip);
                // Cancel logs the same id and multiplier, but closes without calling doPurchase.
                isBuyRunning = false;
                mScene.setInput();
            }
        });

        HUD.addActor(ok1);
        HUD.addActor(cancel1);
    }

    public void run() {
        ok1.setVisible(false);
        cancel1.setVisible(false);

        if (buyType == 0) {
            ok1.setVisible(true);
            cancel1.setVisible(true);
        }
    }

    /**
     * An int argument binds to this overload rather than the inherited buy(long); buyType is
     * forced to 0 and price is not touched, so no money comparison happens.
     */
    public void buy(int purchaseID) {
        isBuyRunning = true;
        buyType = 0;
        packageID = purchaseID;
        Gdx.input.setInputProcessor(HUD);
    }
}
