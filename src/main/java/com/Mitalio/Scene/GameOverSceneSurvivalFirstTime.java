/*
 * Game-over screen variant that sets isFirstTimeShowed and persists gameStatData before the base
 * create saves money, record and score. Its run adds a "FIRSTTIME" label in a second batch pass
 * after the base drawing.
 */
package com.Mitalio.Scene;

import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameOverSceneSurvivalFirstTime extends GameOverScene {
    public GameOverSceneSurvivalFirstTime(SceneManager m, Viewport v) {
        super(m, v);
    }

    @Override
    public void loadResources() {
        super.loadResources();
    }

    public void create() {
        act.gameStatData.isFirstTimeShowed = true;
        act.saveManager.saveDataValue(DataKeyStrings.GameStatData,act.gameStatData);
        super.create();
    }

    public void run() {
        super.run();
        getBatch().begin();

        font28.draw(getBatch(), "FIRSTTIME", DX + 10, DY + 100);

        getBatch().end();
    }
}
