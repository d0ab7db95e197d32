/*
 * Holds the current offline car, map and human ids, counted from 1, plus the game mode.
 */
package com.Mitalio.DataStore;

import com.Mitalio.Scene.GameSceneNormal;

public class SelectorStatData {
     public int  selectedCar,selectedTerrain,selectedHuman;
    public GameSceneNormal.GAME_MODE gameMode;
}
