package com.Mitalio.Scene.OnlineDashboard;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.Mitalio.Car.CarStatData;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Enums.Enums;
import com.Mitalio.SGC.ConstantStrings;
import com.Mitalio.SGC.ReplayManager;
import com.Mitalio.SGC.requests.FindMatchResponse;
import com.Mitalio.Scene.OnlineDashboard.utils.TabManager;
import com.Mitalio.Scene.OnlineDashboard.utils.Base.BaseTabScene;
import com.Mitalio.Scene.OnlineDashboard.utils.Tabs.UpgradeTab.UpgradeTabScene;
import com.Mitalio.SceneManager.SceneManager.SCENES;
import com.Mitalio.Sorter.Sorter;
import com.Mitalio.host.GameHost;
import com.Mitalio.host.LauncherTest;
import com.Mitalio.online.ReplayCar;
import com.Mitalio.online.Replay.EventBuilder;
import com.Mitalio.online.Replay.Replay;
import com.Mitalio.online.Replay.ReplayEvent;
import com.Mitalio.online.scene.OnlineGameScene;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.ralrano.java.internal.Config;
import com.ralrano.java.internal.RalranoAuth;
import com.ralrano.java.internal.RalranoClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The online jobs through AndroidLauncher, with the game server stand-in on loopback: the main
 * menu's online button, the dashboard, find match, the race and its replay. Taps are given in the
 * 1280x768 world of the online screens, which maps onto the 800x480 host at 0.625 with y flipped.
 */
public class OnlineJobsTest extends LauncherTest {
    @Override
    protected void beforeLaunch() {
        // No user is left in memory by an earlier test.
        RalranoClient.Android.init(Config.newBuilder().initAuth("auth", "key").build(), RuntimeEnvironment.getApplication());
        RalranoAuth.logout();
        RuntimeEnvironment.getApplication().getSharedPreferences(ConstantStrings.SHARED_GLOBAL, 0).edit()
                .putString(ConstantStrings.SHARED_KEY_USER_NAME, "Tester").commit();
    }

    /** The test begins behind the main menu's trial check, where its online button leads. */
    @Before
    public void openDashboard() {
        act.sceneManager.setCurrentScene(SCENES.DASHBOARD_SCENE);
        host.frame();
    }

    void tap(float x, float y) {
        host.tap(x * 0.625f, GameHost.HEIGHT - y * 0.625f);
    }

    /** Drags the dashboard's tab area by dx, dy world units. */
    void drag(float dx, float dy) {
        host.touch(MotionEvent.ACTION_DOWN, 400, 240);
        for (int i = 1; i <= 10; i++) {
            host.frame();
            host.touch(MotionEvent.ACTION_MOVE, 400 + dx * 0.0625f * i, 240 - dy * 0.0625f * i);
        }
        host.touch(MotionEvent.ACTION_UP, 400 + dx * 0.625f, 240 - dy * 0.625f);
        host.frames(6);
    }

    /** Picks a game type in the selector (1, 2, 3 or 5), presses find match and waits for the race. */
    void findMatch(int type) throws Exception {
        tap(1015, 85);
        tap(type == 1 || type == 3 ? 518 : 868, type <= 2 ? 539 : 259);
        tap(1185, 85);
        for (int i = 0; i < 200 && act.sceneManager.currentScene == SCENES.DASHBOARD_SCENE
                && act.sceneManager.dashboardScene.isFindingMatch(); i++) {
            host.frame();
            Thread.sleep(10);
        }
    }

    /** Waits out the countdown and holds the gas pedal for n frames. */
    OnlineGameScene race(int n) {
        OnlineGameScene scene = act.sceneManager.onlineGameScene;
        host.frames(201);
        host.touch(MotionEvent.ACTION_DOWN, 679, 412);
        host.frames(n);
        return scene;
    }

    String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200)
            return null;
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void soloMatchRacesToTheFinishAndUploadsItsReplay() throws Exception {
        assertEquals(SCENES.DASHBOARD_SCENE, act.sceneManager.currentScene);
        findMatch(1);
        assertEquals(SCENES.ONLINE_GAME_SCENE, act.sceneManager.currentScene);
        OnlineGameScene scene = race(0);
        // The finish is moved 20 m from the start, so the run stays short.
        scene.getTerrain().maxDistance = 20;
        for (int i = 0; i < 600 && !scene.hasFinishedRace(); i++)
            host.frame();
        assertTrue(scene.hasFinishedRace());
        host.frame();
        assertEquals(1, act.onlineProgressStatData.gameCounter);
        assertEquals(1, act.onlineProgressStatData.winCounter);

        // The recorded run reaches the server under its local file name: name, car, human, levels, then the events.
        String[] local = new File(host.app.getFilesDir(), "repalys").list();
        assertEquals(1, local.length);
        String replay = null;
        for (int i = 0; i < 100 && replay == null; i++) {
            host.frame();
            Thread.sleep(10);
            replay = get(server.url() + "files/" + local[0]);
        }
        assertTrue(replay, replay.startsWith("Tester\n1\n1\n"));
        assertTrue(replay, replay.contains("type: 1\ntime: "));

        // The end dialog's main-menu button leads back to the dashboard.
        host.touch(MotionEvent.ACTION_UP, 679, 412);
        host.tap(640, 360);
        assertEquals(SCENES.DASHBOARD_SCENE, act.sceneManager.currentScene);
    }

    /** Another player's run on map 6, stored through the game's own save and upload. */
    void storeRivalReplay() throws Exception {
        ArrayList<ReplayEvent> events = new ArrayList<ReplayEvent>();
        events.add(EventBuilder.createGasStartEvent(0.1f));
        new Replay("repalys/rival.replay", "Rival", 1, 2, 1, act.carStatDatas[2], events);
        act.sgcInterface.saveReplay("repalys/rival.replay", 1, 6, 2);
        for (int i = 0; i < 100 && get(server.url() + "files/rival.replay") == null; i++) {
            host.frame();
            Thread.sleep(10);
        }
    }

    /** The dashboard's next searches go to map n + 1. */
    void pickMap(final int n) {
        act.sceneManager.dashboardScene.random = new Random() {
            @Override
            public int nextInt() {
                return n;
            }
        };
    }

    @Test
    public void aMatchDownloadsAStoredReplayAndRacesAgainstItsGhost() throws Exception {
        storeRivalReplay();
        pickMap(5);
        findMatch(2);
        assertEquals(SCENES.ONLINE_GAME_SCENE, act.sceneManager.currentScene);
        OnlineGameScene scene = act.sceneManager.onlineGameScene;
        Field field = OnlineGameScene.class.getDeclaredField("replayCars");
        field.setAccessible(true);
        ReplayCar ghost = ((List<ReplayCar>) field.get(scene)).get(0);
        assertEquals("Rival", ghost.getReplay().getPlayerName());
        assertEquals(2, ghost.getReplay().getSelectedCar());

        // The ghost drives off on its recorded gas while the player waits.
        float x = ghost.getCar().body.mBody.getPosition().x;
        host.frames(320);
        assertTrue(ghost.getCar().body.mBody.getPosition().x > x + 2);
        assertEquals(2, scene.getCurrentRank());
    }

    @Test
    public void aSearchLeftWithBackDoesNotCountForTheNextOne() throws Exception {
        // A 2-player search on map 6 is left with Back; its replay still arrives.
        storeRivalReplay();
        pickMap(5);
        tap(1015, 85);
        tap(868, 539);
        tap(1185, 85);
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(SCENES.MAIN_MENU, act.sceneManager.currentScene);
        for (int i = 0; i < 200 && act.sgcInterface.getCompletedReplayCount() < 1; i++) {
            host.frame();
            Thread.sleep(10);
        }
        assertEquals(1, act.sgcInterface.getCompletedReplayCount());

        // The next search, on map 7, waits for the server, which has no replay there.
        openDashboard();
        pickMap(6);
        findMatch(2);
        assertEquals(SCENES.DASHBOARD_SCENE, act.sceneManager.currentScene);
    }

    @Test
    public void aFailedDownloadStaysAFailureWhenTheNextOneOfItsBatchArrives() throws Exception {
        storeRivalReplay();
        FindMatchResponse match = new FindMatchResponse();
        match.setReplays(Arrays.asList(server.url() + "files/lost.replay", server.url() + "files/rival.replay"));
        ReplayManager replays = new ReplayManager();
        replays.setActivity(host.app);
        replays.downloadReplays(match);
        File second = new File(host.app.getExternalFilesDir(null), "replays/2.replay");
        for (int i = 0; i < 200 && !second.exists(); i++) {
            host.frame();
            Thread.sleep(10);
        }
        host.frames(10);
        assertTrue(second.exists());
        assertEquals(-1, replays.getCompleteReplays());
    }

    @Test
    public void pauseFreezesTheRaceUntilResumedAndExitLeadsToTheDashboard() throws Exception {
        // The car coasts after a short run on the gas; the pause button stops it where it is.
        findMatch(1);
        OnlineGameScene scene = race(60);
        host.touch(MotionEvent.ACTION_UP, 679, 412);
        host.frame();
        tap(1125, 675);
        float x = scene.getCar().body.mBody.getPosition().x;
        host.frames(30);
        assertEquals(x, scene.getCar().body.mBody.getPosition().x, 0);

        tap(494, 340);
        host.frames(30);
        assertTrue(scene.getCar().body.mBody.getPosition().x > x);

        tap(1125, 675);
        tap(764, 340);
        assertEquals(SCENES.DASHBOARD_SCENE, act.sceneManager.currentScene);
    }

    @Test
    public void aSearchThatCannotStartOffersTheShopOrGivesUpWithAToast() throws Exception {
        // Type 3 costs 500 coins and the player has none.
        findMatch(3);
        assertTrue(act.sceneManager.dashboardScene.isPurchasing());
        host.tap(471, 254);
        assertEquals(SCENES.PURCHASE, act.sceneManager.currentScene);
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(SCENES.DASHBOARD_SCENE, act.sceneManager.currentScene);

        // The server has no stored replay to race against, so each request fails and the search
        // stops after its retries, with the input back.
        findMatch(2);
        assertFalse(act.sceneManager.dashboardScene.isFindingMatch());
        assertEquals(SCENES.DASHBOARD_SCENE, act.sceneManager.currentScene);
        assertEquals("از اتصال به اینترنت خود مطمئن شوید و دوباره امتحان کنید.", ShadowToast.getTextOfLatestToast());
        assertNotNull(Gdx.input.getInputProcessor());
    }

    @Test
    public void coinsBuyALockedCarAndAnEngineUpgrade() {
        act.addMoney(10000, true);
        // Car tab, one car to the right, tap, accept.
        tap(120, 504);
        drag(-370, 0);
        host.tap(400, 240);
        host.tap(471, 254);
        long price = act.priceManager.getCarPrices(1);
        assertEquals(10000 - price, act.playerStatData.getMoney());
        assertEquals(2, act.sceneManager.dashboardScene.onlineSelectorStatData.selectedCar);
        assertEquals(Enums.LOCKSTAT.UNLOCK, act.saveManager.loadDataValue(DataKeyStrings.CarStatData[Sorter.carPos[2]], CarStatData.class).lockStat);

        // Upgrade tab, upgrades sub-tab, engine.
        tap(120, 264);
        tap(270, 158);
        tap(464, 421);
        assertEquals(1, act.carStatDatas[Sorter.carPos[2]].engineLVL);
        assertTrue(act.playerStatData.getMoney() < 10000 - price);
    }

    @Test
    public void aColourChosenByScrollingIsSavedForTheSelectedCar() {
        // Slot 4 holds car 18, with colours 1 and 2 unlocked.
        int id = Sorter.carPos[4];
        act.carStatDatas[id].lockStat = Enums.LOCKSTAT.UNLOCK;
        act.carStatDatas[id].colorUnlock[2] = true;
        act.sceneManager.dashboardScene.onlineSelectorStatData.selectedCar = 4;
        // The upgrade tab opens on the colour sub-tab; scroll to colour 2, then switch to the wheel sub-tab.
        tap(120, 504);
        tap(120, 264);
        drag(0, -160);
        tap(270, 253);
        CarStatData saved = new Json().fromJson(CarStatData.class,
                Gdx.app.getPreferences("SaveData").getString(DataKeyStrings.CarStatData[id]));
        assertEquals(2, saved.colorSelected);
    }

    BaseTabScene currentTab() throws Exception {
        Field field = DashboardScene.class.getDeclaredField("tabManager");
        field.setAccessible(true);
        return ((TabManager) field.get(act.sceneManager.dashboardScene)).getCurrentBaseTab();
    }

    @Test
    public void aTabOrSubTabOpenedAgainReleasesTheTexturesOfItsEarlierVisit() throws Exception {
        // The upgrade tab opens on the colour sub-tab; the wheel sub-tab and back.
        UpgradeTabScene upgrade = (UpgradeTabScene) currentTab();
        BaseTabScene colour = upgrade.tabManager.getCurrentTab();
        tap(270, 253);
        tap(270, 348);
        assertTrue(colour.disposeTextureArray.isEmpty());
        // The car tab and back.
        tap(120, 504);
        tap(120, 264);
        assertTrue(upgrade.disposeTextureArray.isEmpty());
    }

    @Test
    public void theLightOffSettingKeepsEveryRaceInDaylight() throws Exception {
        act.settingStatData.isLightOff = true;
        findMatch(1);
        OnlineGameScene scene = act.sceneManager.onlineGameScene;
        assertEquals(OnlineGameScene.TIME_LIGHT.DAY, scene.getTime_light());
        // Each race start draws day or night anew.
        for (int i = 0; i < 20; i++) {
            scene.initLights();
            assertEquals(OnlineGameScene.TIME_LIGHT.DAY, scene.getTime_light());
        }
    }
}
