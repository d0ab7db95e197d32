package com.Mitalio.Scene;

import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Shows the splash and starts the menu music, then opens the main menu two seconds later.
 */
public class SplashScene extends BaseScene {

    SceneManager mSceneManager;

    public SplashScene(SceneManager m, Viewport v) {
        super(m.act, v);
        mSceneManager = m;
    }

    @Override
    public void loadResources() {
        float DX = (getCamera().viewportWidth - SceneManager.WORLD_X) / 2;
        float DY = (getCamera().viewportHeight - SceneManager.WORLD_Y) / 2;

        Entity splash = new Entity(TextureHelper.loadTexture("gfx/scene/splash/splash.png", disposeTextureArray));
        splash.setSize(SceneManager.WORLD_X, SceneManager.WORLD_Y);
        splash.setPosition(DX, DY);
        attachChild(splash);
    }

    @Override
    public void create() {
        act.nativeMultimedia.bgMusicPlay();
        // Timer tasks run on the render thread, so the switch happens between two frames.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                dispose();
                mSceneManager.setCurrentScene(SceneManager.SCENES.MAIN_MENU);
            }
        }, 2f);
    }
}
