/*
 * Starts a survival run with preset choices: loadResources sets survival mode, the car slot from
 * Sorter.getFromCarPos(15), terrain 1 and human 5, fixes wheel 0 and color 1 on that car's entry,
 * loads car sound and saves the selector data. The other overrides only defer to the parent.
 */
package com.Mitalio.Scene;

import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameSceneSurvivalFirstTime extends GameSceneSurvival {
    public GameSceneSurvivalFirstTime(SceneManager sceneManager, Viewport v) {
        super(sceneManager, v);
    }

    @Override
    public void loadResources() {
        act.selectorStatData.gameMode = GameSceneNormal.GAME_MODE.SURVIVAL;

        int selectedCar = Sorter.getFromCarPos(15);
        act.selectorStatData.selectedCar = selectedCar;
        act.selectorStatData.selectedTerrain = 1;
        act.selectorStatData.selectedHuman = 5;

        // selectedCar is a slot; carStatDatas is indexed by the car id it maps to (15).
        act.carStatDatas[Sorter.carPos[selectedCar]].wheelSelected = 0;
        act.carStatDatas[Sorter.carPos[selectedCar]].colorSelected = 1;

        act.audioManager.loadCarSound();

        act.saveManager.saveDataValue(DataKeyStrings.SelectorStatData, act.selectorStatData);

        // Called last, so the parent loads with these choices already set and saved.
        super.loadResources();
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void run() {
        super.run();
    }

    @Override
    public void EndTheGame() {
        super.EndTheGame();
    }
}
