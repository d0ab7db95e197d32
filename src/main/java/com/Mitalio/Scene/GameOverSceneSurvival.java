/*
 * Game-over screen for survival that keeps all of GameOverScene's setup, saving and drawing, and
 * in run adds a "Survival" label at the lower left in a second batch pass.
 */
package com.Mitalio.Scene;

import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameOverSceneSurvival extends GameOverScene {
    public GameOverSceneSurvival(SceneManager m, Viewport v) {
        super(m, v);
    }

    @Override
    public void loadResources() {
        super.loadResources();
    }

    public void create() {
        super.create();
    }

    public void run() {
        super.run();
        getBatch().begin();

        font28.draw(getBatch(), "Survival", DX + 10, DY + 100);

        getBatch().end();
    }
}
