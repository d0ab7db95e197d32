package com.Mitalio.Scene;

import android.content.Intent;
import android.view.KeyEvent;

import com.Mitalio.Enums.Enums;
import com.Mitalio.SGC.SGCActivity;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.SceneManager.SceneManager.SCENES;
import com.Mitalio.Trial.TrialHandler;
import com.Mitalio.host.GameHost;
import com.Mitalio.host.LauncherTest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Splash, main menu and shop through AndroidLauncher. Taps are in screen pixels of the 800x480
 * host; the menu's 1280x768 world maps onto it at 0.625, with y flipped. The menu's buttons are
 * tapped behind its trial check: the taps go to the menu's own stage, which the trial dialog,
 * holding the input once the trial is over, does not stop.
 */
public class MenuAndShopTest extends LauncherTest {
    /** The start's switch to the splash stays; open() drops it. */
    @Override
    protected void afterLaunch() {
    }

    @After
    public void restore() {
        MainActivity.fakePayment = false;
    }

    SCENES open(SCENES scene) {
        // Drops the start's pending switch to the splash.
        Timer.instance().clear();
        act.sceneManager.setCurrentScene(scene);
        host.frame();
        return act.sceneManager.currentScene;
    }

    /** A tap on the menu's stage at world (x, y) of its 1280x768 layout. */
    SCENES tapMenu(float x, float y) {
        open(SCENES.MAIN_MENU);
        MainMenuScene menu = (MainMenuScene) act.sceneManager.currentBaseScene;
        int screenX = (int) (x * 0.625f), screenY = (int) (GameHost.HEIGHT - y * 0.625f);
        menu.touchDown(screenX, screenY, 0, 0);
        host.frame();
        menu.touchUp(screenX, screenY, 0, 0);
        host.frame();
        return act.sceneManager.currentScene;
    }

    @Test
    public void startsThroughTheSplashToTheMainMenu() throws Exception {
        host.frame();
        for (int i = 0; i < 100 && act.sceneManager.currentScene != SCENES.MAIN_MENU; i++) {
            Thread.sleep(50);
            host.frame();
        }
        assertEquals(SCENES.MAIN_MENU, act.sceneManager.currentScene);
    }

    @Test
    public void menuButtonsLeadWhereTheyShould() {
        assertEquals(SCENES.LEVEL_SELECTOR, tapMenu(640, 405));

        assertEquals(SCENES.GAME_SCENE, tapMenu(280, 405));
        assertEquals(GameSceneNormal.GAME_MODE.SURVIVAL, act.selectorStatData.gameMode);

        // No player name is saved yet, so the name dialog is shown on the way to the dashboard.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertEquals(SCENES.DASHBOARD_SCENE, tapMenu(1000, 405));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());

        assertEquals(SCENES.PURCHASE, tapMenu(1200, 690));
        host.key(KeyEvent.KEYCODE_BACK);
        assertEquals(SCENES.MAIN_MENU, act.sceneManager.currentScene);

        tapMenu(240, 110);
        assertEquals(SGCActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        tapMenu(400, 110);
        assertEquals(Intent.ACTION_EDIT, shadowOf(host.app).getNextStartedActivity().getAction());
        assertTrue(act.gameStatData.hasRate);
        tapMenu(560, 110);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(host.app).getNextStartedActivity().getAction());
        tapMenu(720, 110);
        assertEquals("tg", shadowOf(host.app).getNextStartedActivity().getData().getScheme());

        tapMenu(880, 110);
        assertFalse(act.settingStatData.isMusicOn);
        tapMenu(1040, 110);
        assertFalse(act.settingStatData.isSoundOn);

        open(SCENES.MAIN_MENU);
        host.key(KeyEvent.KEYCODE_BACK);
        assertTrue(((MainMenuScene) act.sceneManager.currentBaseScene).exit.isBuyRunning);
    }

    @Test
    public void trialPastItsRunCountShowsTheTrialDialog() {
        act.gameStatData.numberOfAppRun = TrialHandler.MAX_NUMBER_OF_PLAYS + 1;
        open(SCENES.MAIN_MENU);
        MainMenuScene menu = (MainMenuScene) act.sceneManager.currentBaseScene;
        assertTrue(menu.trial.isBuyRunning);
        assertSame(menu.trial.HUD, Gdx.input.getInputProcessor());
        // The menu's own play button no longer answers.
        host.tap(400, 227);
        assertEquals(SCENES.MAIN_MENU, act.sceneManager.currentScene);
    }

    @Test
    public void shopPurchaseIsAnsweredUnpaidAndAddsNoCoins() {
        long money = act.playerStatData.getMoney();
        open(SCENES.PURCHASE);
        host.tap(104, 160);
        host.frames(3);
        // The market was asked for pack 0 and answered unpaid.
        assertEquals(0, act.purchaseHelper.getPurchasedID());
        assertFalse(act.purchaseHelper.isSthPurchased());
        assertEquals(money, act.playerStatData.getMoney());
    }

    @Test
    public void specialPackThroughFakePaymentUnlocksAllCarsAndMaps() {
        MainActivity.fakePayment = true;
        open(SCENES.PURCHASE);
        host.tap(400, 409);
        host.tap(402, 225);
        for (int i = 1; i <= SceneManager.CAR_NUM; i++)
            assertEquals(Enums.LOCKSTAT.UNLOCK, act.carStatDatas[i].lockStat);
        for (int i = 1; i <= SceneManager.MAP_NUM; i++)
            assertEquals(Enums.LOCKSTAT.UNLOCK, act.terrainStatDatas[i].lockStat);
    }
}
