package com.Mitalio.Scene;

import com.Mitalio.SalarII.MainActivity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

/**
 * Base of every scene: a Stage that takes input when built, acts and draws once per run(), and
 * frees the textures listed in disposeTextureArray when disposed.
 */
public class BaseScene extends Stage {
    public MainActivity act;
    public ArrayList<Texture> disposeTextureArray = new ArrayList<Texture>();
    private boolean purchasing;
    private boolean disposed;

    public BaseScene(MainActivity act, Viewport viewport) {
        super(viewport);
        this.act = act;
        Gdx.input.setInputProcessor(this);
    }

    public void loadResources() {
    }

    public void create() {
    }

    public void run() {
        act(Gdx.graphics.getDeltaTime());
        draw();
    }

    public void attachChild(Actor actor) {
        addActor(actor);
    }

    public boolean isPurchasing() {
        return purchasing;
    }

    public void setPurchasing(boolean purchasing) {
        this.purchasing = purchasing;
    }

    /**
     * A second call does nothing.
     */
    @Override
    public void dispose() {
        if (disposed)
            return;
        disposed = true;
        for (Texture t : disposeTextureArray)
            t.dispose();
        disposeTextureArray.clear();
        super.dispose();
    }
}
