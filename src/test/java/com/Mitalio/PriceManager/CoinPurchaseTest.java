package com.Mitalio.PriceManager;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.Mitalio.Car.CarStatData;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.DataStore.SaveManager;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Human.HumanStatData;
import com.Mitalio.SGC.server.GameServer;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SalarII.android.AndroidLauncher;
import com.Mitalio.SceneManager.SceneManager.SCENES;
import com.Mitalio.UnlimitedTerrain.TerrainStatData;
import com.Mitalio.host.GameHost;
import com.badlogic.gdx.utils.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Coin purchases in the selectors and the upgrade scene, through the buttons the player taps.
 * Positions are in the 800x480 layout, y up; every coin dialog has its ok button at (400, 292).
 */
@RunWith(RobolectricTestRunner.class)
public class CoinPurchaseTest {
    GameServer server;
    GameHost<AndroidLauncher> host;
    MainActivity act;

    @Before
    public void start() throws Exception {
        server = GameHost.startStandIns(new GameServer.Data());
        host = new GameHost<AndroidLauncher>(AndroidLauncher.class);
        act = (MainActivity) host.app.getApplicationListener();
        Timer.instance().clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    void open(SCENES scene) {
        act.sceneManager.setCurrentScene(scene);
        host.frame();
    }

    void tapAt(float x, float y) {
        host.tap(x, GameHost.HEIGHT - y);
    }

    void ok() {
        tapAt(400, 292);
    }

    /** Drags the carousel along the free strip at the bottom and lets it snap. */
    void drag(float dx) {
        float y = GameHost.HEIGHT - 40;
        host.touch(MotionEvent.ACTION_DOWN, 400, y);
        host.frame();
        host.touch(MotionEvent.ACTION_MOVE, 400 + dx / 2, y);
        host.frame();
        host.touch(MotionEvent.ACTION_MOVE, 400 + dx, y);
        host.frame();
        host.touch(MotionEvent.ACTION_UP, 400 + dx, y);
        host.frame();
        SystemClock.sleep(200);
        host.frames(2);
    }

    long money() {
        return act.playerStatData.getMoney();
    }

    /** What is written to storage, read by a fresh SaveManager. */
    <T> T stored(String key, Class<T> type) {
        return new SaveManager(false).loadDataValue(key, type);
    }

    @Test
    public void buyingALockedMapTakesItsPriceAndItsNextLeadsToTheCars() {
        act.playerStatData.setMoney(3000);
        open(SCENES.LEVEL_SELECTOR);
        drag(-347); // map 2, 2500 coins
        tapAt(750, 70);
        ok();
        assertEquals(500, money());
        assertEquals(Enums.LOCKSTAT.UNLOCK, stored(DataKeyStrings.TerrainStatData[2], TerrainStatData.class).lockStat);
        tapAt(750, 70);
        assertEquals(SCENES.CAR_SELECTOR, act.sceneManager.currentScene);
        assertEquals(2, act.selectorStatData.selectedTerrain);
    }

    @Test
    public void tooFewCoinsOfferTheShopAndUnlockNothing() {
        open(SCENES.LEVEL_SELECTOR);
        drag(-347);
        tapAt(750, 70);
        ok();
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
        tapAt(745, 65);
        ok();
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
        tapAt(745, 65); // car 1 is owned
        drag(-243); // wheel 2 of car 1, 1000 coins
        tapAt(745, 65);
        ok();
        assertEquals(500, money());
        assertTrue(stored(DataKeyStrings.CarStatData[1], CarStatData.class).wheelUnlock[1]);
        tapAt(745, 65);
        assertEquals(SCENES.UPGRADE_SCENE, act.sceneManager.currentScene);
        assertEquals(1, stored(DataKeyStrings.CarStatData[1], CarStatData.class).wheelSelected);
    }

    @Test
    public void anEngineUpgradeRaisesTheLevelAndTakesItsPrice() {
        act.playerStatData.setMoney(200);
        open(SCENES.UPGRADE_SCENE);
        tapAt(550, 260);
        ok();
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
        tapAt(710, 305); // third swatch, 400 coins
        ok();
        assertEquals(0, money());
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
        tapAt(750, 66);
        ok();
        assertEquals(0, money());
        assertEquals(Enums.LOCKSTAT.UNLOCK, stored(DataKeyStrings.HumanStatData, HumanStatData.class).lockstat[2]);
        tapAt(750, 66);
        assertEquals(SCENES.GAME_SCENE, act.sceneManager.currentScene);
        assertEquals(2, act.selectorStatData.selectedHuman);
    }
}
