/*
 * Each test sets the coin balance, opens a scene, taps or drags to a priced item and buys it, then
 * checks the balance and what storage holds. Several tests then tap the same button again, now
 * that the item is owned, to check where it leads and what it selects.
 */
package com.Mitalio.PriceManager;

import com.Mitalio.Car.CarStatData;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.DataStore.SaveManager;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Human.HumanStatData;
import com.Mitalio.SceneManager.SceneManager.SCENES;
import com.Mitalio.UnlimitedTerrain.TerrainStatData;
import com.Mitalio.host.GameHost;
import com.Mitalio.host.LauncherTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Coin purchases in the selectors and the upgrade scene, through the buttons the player taps.
 * Positions are in the 800x480 layout, y up; every coin dialog has its ok button at (400, 292).
 */
public class CoinPurchaseTest extends LauncherTest {
    void open(SCENES scene) {
        // One frame after switching lets the new scene build before anything is tapped.
        act.sceneManager.setCurrentScene(scene);
        host.frame();
    }

    void tapAt(float x, float y) {
        // The layout counts y up from the bottom and the host counts it down from the top, so y is
        // flipped against GameHost.HEIGHT.
        host.tap(x, GameHost.HEIGHT - y);
    }

    /** Taps (x, y) and the ok button of the coin dialog it opens. */
    void buy(float x, float y) {
        tapAt(x, y);
        tapAt(400, 292);
    }

    long money() {
        return act.playerStatData.getMoney();
    }

    /** What is written to storage, read by a fresh SaveManager. */
    <T> T stored(String key, Class<T> type) {
        // A fresh SaveManager reads from storage, unlike act.saveManager, which hands back the
        // live object, so a purchase kept only in memory fails these checks.
        return new SaveManager(false).loadDataValue(key, type);
    }

    @Test
    public void buyingALockedMapTakesItsPriceAndItsNextLeadsToTheCars() {
        act.playerStatData.setMoney(3000);
        open(SCENES.LEVEL_SELECTOR);
        drag(-347); // map 2, 2500 coins
        buy(750, 70);
        // 3000 - 2500 leaves 500.
        assertEquals(500, money());
        assertEquals(Enums.LOCKSTAT.UNLOCK, stored(DataKeyStrings.TerrainStatData[2], TerrainStatData.class).lockStat);
        // The map is owned now, so the same button leads on instead of buying.
        tapAt(750, 70);
        assertEquals(SCENES.CAR_SELECTOR, act.sceneManager.currentScene);
        assertEquals(2, act.selectorStatData.selectedTerrain);
    }

    @Test
    public void tooFewCoinsOfferTheShopAndUnlockNothing() {
        // No money is set here; with a balance of 0 the buy opens the purchase scene, which
        // records the level selector to return to.
        open(SCENES.LEVEL_SELECTOR);
        drag(-347);
        buy(750, 70);
        assertEquals(SCENES.PURCHASE, act.sceneManager.currentScene);
        assertEquals(SCENES.LEVEL_SELECTOR, act.sceneManager.purchaseScene.prevScene);
        assertEquals(Enums.LOCKSTAT.LOCK, act.terrainStatDatas[2].lockStat);
        assertEquals(0, money());
    }

    @Test
    public void buyingACarUnlocksItAndItsNextLeadsToTheWheels() {
        act.playerStatData.setMoney(1000);
        open(SCENES.CAR_SELECTOR);
        drag(-400); // slot 2, car 2, 1000 coins
        buy(745, 65);
        assertEquals(0, money());
        assertEquals(Enums.LOCKSTAT.UNLOCK, stored(DataKeyStrings.CarStatData[2], CarStatData.class).lockStat);
        tapAt(745, 65);
        assertEquals(SCENES.WHEEL_SELECTOR, act.sceneManager.currentScene);
        assertEquals(2, act.selectorStatData.selectedCar);
    }

    @Test
    public void buyingAWheelUnlocksItAndItsNextSelectsIt() {
        act.playerStatData.setMoney(1500);
        open(SCENES.CAR_SELECTOR);
        // Next on the owned car 1 opens the wheel selector, the same way the previous test reached
        // it.
        tapAt(745, 65); // car 1 is owned
        drag(-243); // wheel 2 of car 1, 1000 coins
        buy(745, 65);
        assertEquals(500, money());
        // Wheel 2 is index 1 in wheelUnlock and wheelSelected.
        assertTrue(stored(DataKeyStrings.CarStatData[1], CarStatData.class).wheelUnlock[1]);
        tapAt(745, 65);
        assertEquals(SCENES.UPGRADE_SCENE, act.sceneManager.currentScene);
        assertEquals(1, stored(DataKeyStrings.CarStatData[1], CarStatData.class).wheelSelected);
    }

    @Test
    public void anEngineUpgradeRaisesTheLevelAndTakesItsPrice() {
        act.playerStatData.setMoney(200);
        open(SCENES.UPGRADE_SCENE);
        buy(550, 260);
        assertEquals(90, money()); // level 0 costs 110
        assertEquals(1, stored(DataKeyStrings.CarStatData[1], CarStatData.class).engineLVL);
    }

    @Test
    public void aColourBoughtForACarIsSavedUnderThatCar() {
        // Slot 4 shows car 18.
        act.selectorStatData.selectedCar = 4;
        act.playerStatData.setMoney(400);
        open(SCENES.UPGRADE_SCENE);
        tapAt(335, 90); // colour tab
        buy(710, 305); // third swatch, 400 coins
        assertEquals(0, money());
        // The colour is saved under car 18, not under slot 4.
        CarStatData car = stored(DataKeyStrings.CarStatData[18], CarStatData.class);
        assertTrue(car.colorUnlock[3]);
        assertEquals(3, car.colorSelected);
    }

    @Test
    public void buyingAHumanUnlocksItAndNextStartsTheRaceWithIt() {
        act.playerStatData.setMoney(1500);
        open(SCENES.UPGRADE_SCENE);
        tapAt(415, 90); // human tab
        drag(-100); // human 2, 1500 coins
        buy(750, 66);
        assertEquals(0, money());
        assertEquals(Enums.LOCKSTAT.UNLOCK, stored(DataKeyStrings.HumanStatData, HumanStatData.class).lockstat[2]);
        tapAt(750, 66);
        // Next after the purchase starts the game scene and records human 2 as selected.
        assertEquals(SCENES.GAME_SCENE, act.sceneManager.currentScene);
        assertEquals(2, act.selectorStatData.selectedHuman);
    }
}
