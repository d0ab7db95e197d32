/*
 * Draws the find-match button with three overlay sprites on top of its base texture.
 * setDashboardScene must run before setSize or draw, since it creates the sprites both of them
 * use. While the dashboard reports a search in progress, two ring sprites spin in opposite
 * directions and a counter replaces the flag. Otherwise all three are drawn without further
 * turning.
 */
package com.Mitalio.Entity;

import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Scene.OnlineDashboard.DashboardScene;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class FindMatchButton extends Button {

    private Sprite sprite1;
    private Sprite sprite2;
    private Sprite flagSprite;
 /**
  * These are degrees added per draw call, so spin speed follows frame rate; the second ring turns
  * the other way at twice the rate.
  */
 private  static float SPRITE_1_SPEED = 2f;
  private  static float SPRITE_2_SPEED= -4f;

    private DashboardScene dashboardScene;

    public void setDashboardScene(DashboardScene dashboardScene) {
        this.dashboardScene = dashboardScene;
        init();
    }

    public FindMatchButton(Texture normalTex, Texture clickedTex) {
        super(normalTex, clickedTex);
    }

    public void init() {
        sprite1 = new Sprite(TextureHelper.loadTexture("gfx/online/s2.png", dashboardScene.disposeTextureArray));
        sprite2 = new Sprite(TextureHelper.loadTexture("gfx/online/s3.png", dashboardScene.disposeTextureArray));
        flagSprite = new Sprite(TextureHelper.loadTexture("gfx/online/s4.png", dashboardScene.disposeTextureArray));
        sprite1.setOriginCenter();
        sprite2.setOriginCenter();
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        sprite1.setSize(width, height);
        sprite2.setSize(width, height);
        flagSprite.setSize(width, height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        sprite1.setPosition(getX(), getY());
        sprite2.setPosition(getX(), getY());
        flagSprite.setPosition(getX(), getY());

        if (dashboardScene.isFindingMatch()) {
            // The origin is recentred each frame because setSize, called after init, resizes the
            // sprites without moving their origin, which would make them pivot off-center.
            sprite1.setOriginCenter();
            sprite2.setOriginCenter();
            sprite1.rotate(SPRITE_1_SPEED);
            sprite2.rotate(SPRITE_2_SPEED);
            sprite1.draw(batch);
            sprite2.draw(batch);
            // Shows the completed replay count plus one, so 2 completed shows "3", at a fixed
            // offset of 65, 88 from the button corner.
            dashboardScene.boldFont24.draw(batch, (dashboardScene.act.sgcInterface.getCompletedReplayCount() + 1) + "", getX() + 65, getY() + 88);
        } else {
            // Rotation built up during a search is not reset, so the rings stay at the angle where
            // they stopped.
            sprite1.draw(batch);
            sprite2.draw(batch);
            flagSprite.draw(batch);
        }

    }
}
