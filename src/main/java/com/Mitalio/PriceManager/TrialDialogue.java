/*
 * Shows a one-button trial prompt over the main menu. buy(purchaseID) logs that the prompt
 * appeared, marks the dialog as running with buyType 0, and routes input to the inherited HUD
 * stage, where ok1 is then drawn. Pressing ok1 logs the click and opens the market through
 * act.googleServices.
 */
package com.Mitalio.PriceManager;

import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.MainMenuScene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public class TrialDialogue extends BaseBuy{
    MainMenuScene mScene;
    Button ok1;
    int packageID;

    public TrialDialogue(MainActivity act, Texture can, MainMenuScene pScene) {
        super(act, can, can);

        mScene = pScene;

        ok1 = new Button(TextureHelper.loadTexture("gfx/buyclass/bazaar/canok1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/buyclass/bazaar/canok2.png", mScene.disposeTextureArray)){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Drawn only while a dialog runs and buyType is not 1. buy always sets 0, so the
                // button shows for every trial prompt.
                if(isBuyRunning && buyType!=1)
                    super.draw(batch, parentAlpha);
            }
        };
        ok1.setPosition(mScene.DX +270, mScene.DY +190);
        ok1.setSize(250, 100);

        ok1.setRunnable(this.act, new Runnable() {
            @Override
            public void run() {
                // The logged string joins the click constant and MainActivity.TorqueMultip with "
                // | " between them.
                act.googleServices.cavaio(CountlyStrings.TrialBazaarButtonClicked + " | "+MainActivity.TorqueMultip);
                act.googleServices.openMarket();
            }
        });

        HUD.addActor(ok1);
    }

    @Override
    public void run() {
        ok1.setVisible(false);

        if(buyType==0)
            ok1.setVisible(true);
    }

    public void buy(int purchaseID){
        act.googleServices.cavaio(CountlyStrings.TrialBazaarDialogueShowed + " | "+MainActivity.TorqueMultip);

        isBuyRunning = true;
        buyType = 0;
        packageID = purchaseID;
        // Touches now go to the dialog's HUD stage instead of the menu scene.
        Gdx.input.setInputProcessor(HUD);
    }
}
