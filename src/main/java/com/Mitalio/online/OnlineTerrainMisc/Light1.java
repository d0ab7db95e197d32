/*
 * Draws a lamp-post sprite on the terrain and, outside daytime, attaches a yellow box2d point
 * light to it. The first frames of run keep snapping y to the terrain height until a height comes
 * back, and only then create the light, so the light sits at the settled position. dispose removes
 * the light at most once.
 */
package com.Mitalio.online.OnlineTerrainMisc;

import box2dLight.PointLight;

import com.Mitalio.Misc.Light.LightBuilder;
import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.online.scene.OnlineGameScene;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Light1 extends OnlineBaseObject {

    private PointLight light;

    boolean hasDisposed = false;

    private Sprite image = new Sprite(onlineObjectManager.getLight1Texture());

    private boolean hasUpdated = false;

    public Light1(OnlineObjectManager objectManager) {
        super(objectManager);
    }

    @Override
    public void run(Batch batch) {
        super.run(batch);

        // A result of -1 counts as no height yet: hasUpdated stays false and the lookup repeats on
        // the next frame.
        if(!hasUpdated) {
            this.y = this.onlineObjectManager.getScene().getTerrain().getMaxHeightAt(this.x);
            if (this.y != -1) {
                hasUpdated = true;
                addLight();
            }
        }

        image.setPosition(this.x, this.y);
        image.draw(batch);
    }

    public void addLight() {
        if(gameScene.getTime_light() != OnlineGameScene.TIME_LIGHT.DAY) {
            // The 450 px radius and the position are divided by PIXEL_TO_METER into world units.
            // The light sits half the sprite width plus 5 px right of x, and 230 px above y.
            this.light = LightBuilder.CreatePointLight(gameScene.getRayHandler(), 100, Color.YELLOW, 450/ PhysicsConstant.PIXEL_TO_METER,
                    (this.x + image.getWidth()/2f + 5)/PhysicsConstant.PIXEL_TO_METER, (this.y + 230)/PhysicsConstant.PIXEL_TO_METER);
            this.light.setXray(true);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        if(!hasDisposed) {
            if (this.light != null) {
                this.light.remove(true);
            }
            hasDisposed = true;
        }
    }
}
