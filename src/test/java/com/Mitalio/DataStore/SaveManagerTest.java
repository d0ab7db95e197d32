/*
 * Checks the defaults stored on the first launch, then saves changes through three different paths
 * and launches again to see them read back from storage.
 */
package com.Mitalio.DataStore;

import com.Mitalio.Car.CarStatData;
import com.Mitalio.Enums.Enums;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.host.LauncherTest;

import org.junit.Test;

import static org.junit.Assert.*;

public class SaveManagerTest extends LauncherTest {
    @Test
    public void firstRunWritesDefaultsAndSecondStartReadsThemBack() throws Exception {
        assertEquals(0, act.playerStatData.getMoney());
        assertEquals(Enums.LOCKSTAT.UNLOCK, act.carStatDatas[1].lockStat);
        assertEquals(Enums.LOCKSTAT.LOCK, act.carStatDatas[2].lockStat);
        assertEquals(Enums.LOCKSTAT.UNLOCK, act.terrainStatDatas[1].lockStat);
        assertEquals(Enums.LOCKSTAT.LOCK, act.humanStatData.lockstat[2]);
        assertEquals(1, act.selectorStatData.selectedCar);
        // one live object per key: a scene loading a car sees what MainActivity holds
        assertSame(act.carStatDatas[5], act.saveManager.loadDataValue(DataKeyStrings.CarStatData[5], CarStatData.class));

        // Money, a car's lock state and the selector choice are saved by addMoney, saveCar and
        // saveDataValue respectively.
        act.addMoney(500, true);
        act.carStatDatas[2].lockStat = Enums.LOCKSTAT.UNLOCK;
        act.saveCar(2, act.carStatDatas[2]);
        act.selectorStatData.selectedCar = 4;
        act.saveManager.saveDataValue(DataKeyStrings.SelectorStatData, act.selectorStatData);

        MainActivity again = launch();
        // A different object holding the same values shows that the second start read storage
        // rather than sharing the first activity's objects.
        assertNotSame(act.playerStatData, again.playerStatData);
        assertEquals(500, again.playerStatData.getMoney());
        assertEquals(Enums.LOCKSTAT.UNLOCK, again.carStatDatas[2].lockStat);
        // Car 3 was never saved, so it keeps its locked default.
        assertEquals(Enums.LOCKSTAT.LOCK, again.carStatDatas[3].lockStat);
        assertEquals(4, again.selectorStatData.selectedCar);
        // Each start adds one to the stored run count.
        assertEquals(act.gameStatData.numberOfAppRun + 1, again.gameStatData.numberOfAppRun);
    }
}
