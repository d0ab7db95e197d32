package com.Mitalio.Entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor drawn from one texture, sized to the texture when built.
 */
public class Entity extends Actor {
    private Texture texture;

    public Entity(Texture texture) {
        this.texture = texture;
        setWidth(texture.getWidth());
        setHeight(texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        drawTexture(batch, parentAlpha, texture);
    }

    /**
     * Draws t with this actor's position, size, origin, scale, rotation and colour times
     * parentAlpha, then puts the batch colour back.
     */
    void drawTexture(Batch batch, float parentAlpha, Texture t) {
        Color c = getColor();
        float old = batch.getPackedColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        batch.draw(t, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation(), 0, 0, t.getWidth(), t.getHeight(), false, false);
        batch.setPackedColor(old);
    }
}
