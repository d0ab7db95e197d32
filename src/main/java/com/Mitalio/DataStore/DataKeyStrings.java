package com.Mitalio.DataStore;

import com.Mitalio.SceneManager.SceneManager;

/**
 * Keys of the saved objects. The car and map keys are indexed by id from 1, so slot 0 is unused.
 */
public class DataKeyStrings {
    public static String GameStatData = "GameStatData";
    public static String HumanStatData = "HumanStatData";
    public static String PlayerStatData = "PlayerStatData";
    public static String SelectorStatData = "SelectorStatData";
    public static String SettingStatData = "SettingStatData";
    public static String OnlineProgress = "OnlineProgress";
    public static String onlineSelector = "onlineSelector";

    public static String CarStatData[] = new String[SceneManager.CAR_MAX_NUM + 1];
    public static String TerrainStatData[] = new String[SceneManager.MAP_MAX_NUM + 1];

    static {
        for (int i = 0; i < CarStatData.length; i++)
            CarStatData[i] = "CarStatData" + i;
        for (int i = 0; i < TerrainStatData.length; i++)
            TerrainStatData[i] = "TerrainStatData" + i;
    }
}
