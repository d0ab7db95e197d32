/*
 * A mutable holder for an online match's choices, which defaults to normal mode, car, stage and
 * human 1, and two players.
 */
package com.Mitalio.Scene.OnlineDashboard.utils;

import com.Mitalio.Scene.GameSceneNormal;

public class OnlineSelectorStatData {
    public GameSceneNormal.GAME_MODE gameMode;
    public int selectedCar;
    public int selectedStage;
    public int selectedHuman;
    public int numberOfPlayers;

    public OnlineSelectorStatData() {
        gameMode = GameSceneNormal.GAME_MODE.NORMAL;
        selectedCar = 1;
        selectedStage = 1;
        selectedHuman = 1;
        numberOfPlayers = 2;
    }
}
