/*
 * Writes the first-run save records through the SaveManager passed in: game stats, one record per
 * car and per map, the human lock table, settings, both selectors and the player's money. Only id
 * 1 of each car, map and human starts unlocked. Ids 2 up to the SceneManager maximum are stored
 * locked but with full default data, so later reads find a record for every id. Each record is
 * built in memory, then saved under its DataKeyStrings key.
 */
package com.Mitalio.DataStore;

import com.Mitalio.Car.CarStatData;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Human.HumanStatData;
import com.Mitalio.Scene.OnlineDashboard.utils.OnlineSelectorStatData;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.UnlimitedTerrain.TerrainStatData;

public class UpdateInitiator {

    SaveManager saveManager;

    public UpdateInitiator(SaveManager s) {
        saveManager = s;
    }


    /**
     * Index 0 of the car, map and human tables is never written; ids run from 1 to each MAX_NUM
     * inclusive, so the key arrays and lockstat need at least MAX_NUM + 1 slots.
     */
    public void updateFirstPlace() {
        //NOTE THIS CODE PART is for creating default player data

        //Create default Game stat Data

        GameStatData GSD = new GameStatData();
        GSD.numberOfAppRun = 1;
        //set version of app
        GSD.Version = 1.0f;
        saveManager.saveDataValue(DataKeyStrings.GameStatData, GSD);

        //Data for cars
        saveManager.saveDataValue(DataKeyStrings.CarStatData[1] , createCar(Enums.LOCKSTAT.UNLOCK));//unlock car 1
        //locked cars but data exist
        for (int i = 2; i <= SceneManager.CAR_MAX_NUM; i++) {
            saveManager.saveDataValue(DataKeyStrings.CarStatData[i], createCar(Enums.LOCKSTAT.LOCK));

        }

        //data for maps 1 unlock
        saveManager.saveDataValue(DataKeyStrings.TerrainStatData[1], createTerrain(Enums.LOCKSTAT.UNLOCK));

        //locked maps with data
        for (int i = 2; i <= SceneManager.MAP_MAX_NUM; i++) {
            saveManager.saveDataValue(DataKeyStrings.TerrainStatData[i], createTerrain(Enums.LOCKSTAT.LOCK));

        }

        // Humans share a single record holding a lock array, while cars and maps each get one
        // record per id.
        HumanStatData HSD = new HumanStatData();
        HSD.lockstat[1] = Enums.LOCKSTAT.UNLOCK;
        //locked human with data
        for (int i = 2; i <= SceneManager.HUMAN_MAX_NUM; i++) {
            HSD.lockstat[i] = Enums.LOCKSTAT.LOCK;
        }


        saveManager.saveDataValue(DataKeyStrings.HumanStatData, HSD);

        // isLightOff is not set here and keeps Java's default of false.
        SettingStatData SSD = new SettingStatData();
        SSD.isMusicOn = true;
        SSD.isSoundOn = true;
        SSD.isVibrateOn = true;

        saveManager.saveDataValue(DataKeyStrings.SettingStatData,SSD);


        // gameMode is not set here and stays null.
        SelectorStatData selector = new SelectorStatData();
        selector.selectedCar = 1;
        selector.selectedHuman = 1;
        selector.selectedTerrain = 1;

        saveManager.saveDataValue(DataKeyStrings.SelectorStatData, selector);

        OnlineSelectorStatData onlineSelectorStatData = new OnlineSelectorStatData();
        onlineSelectorStatData.selectedCar = 1;
        onlineSelectorStatData.selectedHuman = 1;
        onlineSelectorStatData.selectedStage = 1;

        saveManager.saveDataValue(DataKeyStrings.onlineSelector, onlineSelectorStatData);

        PlayerStatData player = new  PlayerStatData();
        // 00 is an octal literal equal to 0, so the player starts with no money; the scaled stored
        // value is also 0.
        player.setMoney(00);

        saveManager.saveDataValue(DataKeyStrings.PlayerStatData, player);

    }


    public TerrainStatData createTerrain(Enums.LOCKSTAT lockStat) {
        TerrainStatData ret = new TerrainStatData();
        ret.lockStat = lockStat;
        ret.setRecord(0);
        return ret;
    }

    /**
     * Defaults are all upgrade levels at 0, wheel 0 unlocked and selected, and colors 0 and 1
     * unlocked with color 1 selected. ColorButton with id 0 reads slot 1, so that button starts as
     * the chosen color.
     */
    public CarStatData createCar(Enums.LOCKSTAT lockStat) {
        CarStatData ret = new CarStatData();
        ret.engineLVL = 0;
        ret.tireLVL = 0;
        ret.suspentionLVL = 0;
        ret.fuelLVL = 0;
        ret.heightLVL = 0;
        ret.wheelUnlock[0] = true;
        ret.colorUnlock[0] = true;
        ret.colorUnlock[1] = true;
        ret.lockStat = lockStat;
        ret.colorSelected = 1;
        ret.wheelSelected = 0;
        return ret;
    }

}
