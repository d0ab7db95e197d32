/*
 * Runs whole races in the launched program and checks how they end. A normal run is ended from the
 * pause menu, and the test checks the game-over distance, the record saved under map 1's key, the
 * score handed to the leaderboard and the way back to the upgrade scene. A first survival run is
 * ended by letting its clock run out, and a later test checks what a time pickup gives. Two tests
 * read the multimedia object's MediaPlayer fields by reflection to check that they stop and are
 * released. Taps go through tapAt, which turns the layout's y-up coordinates into the host's
 * y-down touches.
 */
package com.Mitalio.Scene;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.DataStore.GameStatData;
import com.Mitalio.DataStore.SaveManager;
import com.Mitalio.SGC.ConstantStrings;
import com.Mitalio.SGC.SGCInterface;
import com.Mitalio.SceneManager.SceneManager.SCENES;
import com.Mitalio.UnlimitedTerrain.TerrainStatData;
import com.Mitalio.host.GameHost;
import com.Mitalio.host.LauncherTest;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How a normal and a survival run end, through the game's own buttons and timers. */
public class RaceEndTest extends LauncherTest {
    /** A tap at (x, y) of the 800x480 layout, y up. */
    void tapAt(float x, float y) {
        // Touches count y from the top, so the pause button at layout y 420 is touched HEIGHT -
        // 420 from the top.
        host.tap(x, GameHost.HEIGHT - y);
    }

    /** What the main menu's survival button does; the test begins behind the menu's trial check. */
    GameSceneSurvival startSurvival() {
        // The mode is set before the scene switch, and one frame runs before gameScene is read; if
        // a normal scene were built, the cast would throw ClassCastException.
        act.selectorStatData.gameMode = GameSceneNormal.GAME_MODE.SURVIVAL;
        act.sceneManager.setCurrentScene(SCENES.GAME_SCENE);
        host.frame();
        return (GameSceneSurvival) act.sceneManager.gameScene;
    }

    @Test
    public void pauseExitShowsTheScoreSavesTheRecordAndSubmitsIt() {
        // Slot 0 gets the first and slot 1 the second argument of submitScoreToLeaderboard; the
        // check below expects the distance and 1.
        final int[] submitted = new int[2];
        final SGCInterface sgc = act.sgcInterface;
        // The dynamic proxy records the submission and forwards every call, that one included, to
        // the original interface, so the game still behaves as it did.
        act.sgcInterface = (SGCInterface) Proxy.newProxyInstance(SGCInterface.class.getClassLoader(), new Class[]{SGCInterface.class},
                (p, m, a) -> {
                    if (m.getName().equals("submitScoreToLeaderboard")) {
                        submitted[0] = (Integer) a[0];
                        submitted[1] = (Integer) a[1];
                    }
                    return m.invoke(sgc, a);
                });
        act.sceneManager.setCurrentScene(SCENES.GAME_SCENE);
        host.frames(120);
        // The touch is held for 200 frames before it is released, so that the run covers a
        // distance above zero, as the dist check below needs.
        host.touch(MotionEvent.ACTION_DOWN, 680, GameHost.HEIGHT - 100);
        host.frames(200);
        host.touch(MotionEvent.ACTION_UP, 680, GameHost.HEIGHT - 100);

        tapAt(737, 420); // pause
        tapAt(251, 227); // exit
        assertEquals(SCENES.GAME_OVER_SCENE, act.sceneManager.currentScene);
        long dist = act.sceneManager.gameOverScene.dist;
        assertTrue(dist > 0);
        // The distance on the game-over scene must equal the record read back from storage under
        // TerrainStatData key 1.
        assertEquals(dist, new SaveManager(false).loadDataValue(DataKeyStrings.TerrainStatData[1], TerrainStatData.class).getRecord());
        assertArrayEquals(new int[]{(int) dist, 1}, submitted);
        tapAt(420, 70); // leaderboard of map 1
        // The intent extra defaults to 0 when it is absent, so reading 1 shows that the index was
        // passed.
        assertEquals(1, shadowOf(host.app).getNextStartedActivity().getIntExtra(ConstantStrings.EXTRA_LEADERBOARD_INDEX, 0));

        tapAt(291, 70); // back
        host.frame();
        assertEquals(SCENES.UPGRADE_SCENE, act.sceneManager.currentScene);
    }

    @Test
    public void leavingTheAppDuringARaceLeavesNoMusicPlaying() throws Exception {
        act.sceneManager.setCurrentScene(SCENES.GAME_SCENE);
        host.frames(60);
        // What the backend calls on the GL thread when the app goes to the background.
        act.pause();
        host.frame();
        // Every MediaPlayer field is found by reflection; setAccessible lets private fields be
        // read, and the field name labels a failure.
        for (Field f : act.nativeMultimedia.getClass().getDeclaredFields()) {
            if (f.getType() == MediaPlayer.class) {
                f.setAccessible(true);
                assertFalse(f.getName(), ((MediaPlayer) f.get(act.nativeMultimedia)).isPlaying());
            }
        }
    }

    @Test
    public void musicStartedAgainReleasesThePlayerItReplaces() throws Exception {
        MediaPlayer[] old = new MediaPlayer[3];
        String[] names = {"bgMusic", "gameMusic", "carMusicPlayer"};
        for (int i = 0; i < 3; i++) {
            // getDeclaredField throws NoSuchFieldException if any of the three names no longer
            // exists, so the test fails before the race starts.
            Field f = act.nativeMultimedia.getClass().getDeclaredField(names[i]);
            f.setAccessible(true);
            old[i] = (MediaPlayer) f.get(act.nativeMultimedia);
        }
        // A race stops the menu's music and starts the car's track; then the race music and the
        // menu's music start again.
        act.sceneManager.setCurrentScene(SCENES.GAME_SCENE);
        host.frame();
        act.nativeMultimedia.gameMusicPlay();
        act.nativeMultimedia.bgMusicPlay();
        // Robolectric puts a player in the END state once release() is called on it, so each
        // player captured before the race must have been released.
        for (int i = 0; i < 3; i++)
            assertEquals(names[i], ShadowMediaPlayer.State.END, shadowOf(old[i]).getState());
    }

    @Test
    public void theFirstSurvivalEndsWhenTimeRunsOutAndIsNotOfferedAgain() throws Exception {
        // The free run drives car 15 (slot 21); the car in slot 15 (id 21) keeps its wheel.
        act.carStatDatas[21].wheelSelected = 2;
        GameSceneSurvival game = startSurvival();
        // The fresh launch has no saved first-time flag, so the first start is expected to build
        // the first-time subclass.
        assertTrue(game instanceof GameSceneSurvivalFirstTime);
        assertEquals(2, act.carStatDatas[21].wheelSelected);

        // With 0.2 s left on the clock, the loop runs frames with 20 ms sleeps for at most 250
        // rounds, about 5 s of wall time, and stops as soon as the scene leaves GAME_SCENE.
        game.survivalTimeCounter = 0.2f;
        for (int i = 0; i < 250 && act.sceneManager.currentScene == SCENES.GAME_SCENE; i++) {
            host.frame();
            Thread.sleep(20);
        }
        assertTrue(act.sceneManager.gameOverScene instanceof GameOverSceneSurvivalFirstTime);
        // The flag has to reach storage, not only memory, for the next start to skip the free run.
        assertTrue(new SaveManager(false).loadDataValue(DataKeyStrings.GameStatData, GameStatData.class).isFirstTimeShowed);

        // Back leads to the upgrade scene, which loads the prices no selector loaded this session.
        tapAt(291, 70);
        host.frame();
        assertEquals(SCENES.UPGRADE_SCENE, act.sceneManager.currentScene);
        // Comparing getClass exactly rules out GameSceneSurvivalFirstTime, which is an instanceof
        // match for GameSceneSurvival.
        assertEquals(GameSceneSurvival.class, startSurvival().getClass());
    }

    @Test
    public void aTimePickupAddsSecondsAndRefillsTheTank() {
        // Setting the flag first makes the start build the plain survival scene and not the
        // first-time one.
        act.gameStatData.isFirstTimeShowed = true;
        GameSceneSurvival game = startSurvival();
        host.frames(60);
        // A fuel of 1 makes the refill to gasTankFull visible.
        game.car.fuel = 1;
        float time = game.survivalTimeCounter;
        Vector2 p = game.car.body.mBody.getPosition();
        // The body's position, multiplied by 100, puts the pickup on the car, so it is collected
        // within the three frames that follow.
        game.mTerrain.coinManager.createTime(game.world, p.x * 100, p.y * 100, game.timeAdder);
        host.frames(3);
        // The 0.3 s tolerance allows for the clock to keep running during those three frames.
        assertEquals(time + game.timeAdder, game.survivalTimeCounter, 0.3f);
        assertEquals(game.car.gasTankFull, game.car.fuel, 0.1f);
    }
}
