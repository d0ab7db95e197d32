/*
 * Pause menu overlay for the normal game scene, reusing BaseBuy's stage and running flag. The
 * three buttons draw only while isBuyRunning is set and ignore buyType, and run makes all three
 * visible. Resume and restart close the overlay and call mScene.resume. Restart and exit reach the
 * scene only through its shouldRestartGame and shouldEndGame flags.
 */
package com.Mitalio.PriceManager;

import com.Mitalio.Entity.Button;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.GameSceneNormal;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

public class GamePause extends BaseBuy {
    GameSceneNormal mScene;
    Button resumeButton, restartButton, exitButton;

    public GamePause(MainActivity act, Texture can, GameSceneNormal pScene) {
        // One texture is passed as both images, so the background is the same whatever buyType
        // holds.
        super(act, can, can);
        mScene = pScene;

        resumeButton = new Button(TextureHelper.loadTexture("gfx/scene/game/resume1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/scene/game/resume2.png", mScene.disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (isBuyRunning) super.draw(batch, parentAlpha);
            }
        };

        restartButton = new Button(TextureHelper.loadTexture("gfx/scene/game/restart1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/scene/game/restart2.png", mScene.disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (isBuyRunning) super.draw(batch, parentAlpha);
            }
        };

        exitButton = new Button(TextureHelper.loadTexture("gfx/scene/game/exit1.png", mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/scene/game/exit2.png", mScene.disposeTextureArray)) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                if (isBuyRunning) super.draw(batch, parentAlpha);
            }
        };

        float DX = mScene.DX;
        float DY = mScene.DY;

        // The buttons sit in a row at one height, exit, restart and resume from left to right,
        // each 88 units square.
        resumeButton.setPosition(DX + 495.0f, DY + 183.0f);
        resumeButton.setSize(88.0f, 88.0f);
        restartButton.setPosition(DX + 350.0f, DY + 183.0f);
        restartButton.setSize(88.0f, 88.0f);
        exitButton.setPosition(DX + 207.0f, DY + 183.0f);
        exitButton.setSize(88.0f, 88.0f);

        restartButton.setRunnable(this.act, new Runnable() {
            @Override
            public void run() {
                isBuyRunning = false;
                mScene.resume();
                // The overlay is closed and the scene resumed before the restart flag is raised.
                mScene.shouldRestartGame = true;
            }
        });

        resumeButton.setRunnable(this.act, new Runnable() {
            @Override
            public void run() {
                isBuyRunning = false;
                mScene.resume();
            }
        });

        exitButton.setRunnable(this.act, new Runnable() {
            @Override
            public void run() {
                // Exit only raises shouldEndGame; it leaves isBuyRunning set, so the overlay stays
                // up here.
                mScene.shouldEndGame = true;
            }
        });

        HUD.addActor(restartButton);
        HUD.addActor(resumeButton);
        HUD.addActor(exitButton);
    }

    /**
     * Shows all three buttons each time, regardless of buyType.
     */
    public void run() {
        restartButton.setVisible(true);
        resumeButton.setVisible(true);
        exitButton.setVisible(true);
    }
}
