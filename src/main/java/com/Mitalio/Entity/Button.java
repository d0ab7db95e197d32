/*
 * A scene2d button whose touch listener flips the press flag that draw reads to pick one of two
 * textures. setRunnable must come before the click sound can play, because act stays null until
 * then and the sound is skipped.
 */
package com.Mitalio.Entity;

import com.Mitalio.SalarII.MainActivity;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Shows the clicked texture while pressed. isClicked is true while the finger is down; the click
 * sound plays on press and the runnable runs on release, after isClicked is cleared.
 */
public class Button extends Entity {
    public Sprite normalSprite, clickedSprite;
    public boolean isClicked;
    /**
     * Set false to press silently while still running the runnable on release.
     */
    public boolean isSoundEnable = true;
    MainActivity act;
    private Runnable runnable;

    public Button(Texture normal, Texture clicked) {
        super(normal);
        normalSprite = new Sprite(normal);
        clickedSprite = new Sprite(clicked);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isClicked = true;
                if (isSoundEnable && act != null)
                    act.audioManager.playButtonClickSound();
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // This runs on any release of a claimed touch, including one that ends outside the
                // button.
                isClicked = false;
                if (runnable != null)
                    runnable.run();
            }
        });
    }

    public void setRunnable(MainActivity act, Runnable runnable) {
        this.act = act;
        this.runnable = runnable;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only the texture comes from the sprites. Position, size and tint come from the actor, so
        // both images are stretched to the normal texture's size set in Entity.
        drawTexture(batch, parentAlpha, (isClicked ? clickedSprite : normalSprite).getTexture());
    }
}
