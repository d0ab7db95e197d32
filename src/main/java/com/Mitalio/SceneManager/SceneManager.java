/*
 * Builds and drives the game's screens. setCurrentScene records which screen is active, builds a
 * new scene object for it with an ExtendViewport, and for every scene except the blank one loads
 * its resources and then creates it. run is then called to forward one step of work to the scene
 * named by currentScene. The game and game-over screens depend on the game mode and the first-time
 * flag read from the activity. The static counts also bound the lookups in Sorter.
 */
package com.Mitalio.SceneManager;

import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.BaseScene;
import com.Mitalio.Scene.CarSelectorScene;
import com.Mitalio.Scene.GameOverScene;
import com.Mitalio.Scene.GameOverSceneSurvival;
import com.Mitalio.Scene.GameOverSceneSurvivalFirstTime;
import com.Mitalio.Scene.GameSceneNormal;
import com.Mitalio.Scene.GameSceneSurvival;
import com.Mitalio.Scene.GameSceneSurvivalFirstTime;
import com.Mitalio.Scene.HumanSelectorScene;
import com.Mitalio.Scene.LevelSelectorScene;
import com.Mitalio.Scene.MainMenuScene;
import com.Mitalio.Scene.OnlineDashboard.DashboardScene;
import com.Mitalio.Scene.PurchaseScene;
import com.Mitalio.Scene.SplashScene;
import com.Mitalio.Scene.UpgradeScene;
import com.Mitalio.Scene.WheelSelectorScene;
import com.Mitalio.online.scene.OnlineGameScene;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class SceneManager {
    /**
     * Default world size given to most scenes' viewports.
     */
    public static int WORLD_X = 800;
    public static int WORLD_Y = 480;
    /**
     * Larger world size, used by the online game, main menu and dashboard scenes.
     */
    public static int ONLINE_WORLD_X = 1280;
    public static int ONLINE_WORLD_Y = 768;

    public static int MAP_MAX_NUM = 30;
    public static int CAR_MAX_NUM = 50;
    public static int HUMAN_MAX_NUM = 30;

    /**
     * Sorter scans positions 1 to CAR_NUM and 1 to MAP_NUM, so each count must stay below the
     * length of its lookup array there.
     */
    public static int HUMAN_NUM = 5;
    public static int MAP_NUM = 10;
    public static int CAR_NUM = 28;

    /**
     * Passed straight to the blank and online game scenes, and read for the game mode and the
     * first-time flag when a game or game-over scene is built.
     */
    public MainActivity act;

    public SceneManager(MainActivity act) {
        this.act = act;
    }

    public enum SCENES {
        BLANK,
        SPLASH,
        MAIN_MENU,
        PURCHASE,
        LEVEL_SELECTOR,
        CAR_SELECTOR,
        HUMAN_SELECTOR,
        WHEEL_SELECTOR,
        UPGRADE_SCENE,
        GAME_SCENE,
        GAME_OVER_SCENE,
        DASHBOARD_SCENE,
        ONLINE_GAME_SCENE
    }

    /**
     * Stays null until setCurrentScene is first called; run switches on it, so a null value throws
     * NullPointerException.
     */
    public SCENES currentScene;

    /**
     * Each field holds the last scene built for its state and is replaced with a new instance
     * whenever that state is entered again.
     */
    BaseScene blankScene;
    SplashScene splashScene;
    MainMenuScene mainMenuScene;
    public PurchaseScene purchaseScene;
    LevelSelectorScene levelSelectorScene;
    UpgradeScene upgradeScene;
    CarSelectorScene carSelectorScene;
    HumanSelectorScene humanSelectorScene;
    WheelSelectorScene wheelSelectorScene;
    public GameSceneNormal gameScene;
    public GameOverScene gameOverScene;
    public DashboardScene dashboardScene;
    public OnlineGameScene onlineGameScene;

    /**
     * Points at the same object as the matching typed field.
     */
    public BaseScene currentBaseScene;

    public SCENES getCurrentScene() {
        return currentScene;
    }

    /**
     * Every call builds a fresh scene, even when re-entering the current state. The field is
     * assigned before the switch, so currentScene changes even if building the scene throws.
     */
    public void setCurrentScene(SCENES currentScene) {

        this.currentScene = currentScene;
        switch (currentScene) {
            case BLANK:
                // The blank scene is built but never has loadResources or create called.
                blankScene = new BaseScene(act, new ExtendViewport(WORLD_X, WORLD_Y));
                currentBaseScene = blankScene;
                break;
            case ONLINE_GAME_SCENE:
                // Here currentBaseScene is set before loading and creating; the other cases set it
                // afterwards.
                onlineGameScene = new OnlineGameScene(act, new ExtendViewport(ONLINE_WORLD_X, ONLINE_WORLD_Y));
                currentBaseScene = onlineGameScene;
                createAndStuff(onlineGameScene);
                break;
            case SPLASH:
                // Most scenes receive this manager, while the blank and online game scenes receive
                // the activity instead.
                splashScene = new SplashScene(this, new ExtendViewport(WORLD_X, WORLD_Y));
                createAndStuff(splashScene);
                currentBaseScene = splashScene;
                break;
            case MAIN_MENU:
                mainMenuScene = new MainMenuScene(this, new ExtendViewport(ONLINE_WORLD_X, ONLINE_WORLD_Y));
                createAndStuff(mainMenuScene);
                currentBaseScene = mainMenuScene;
                break;
            case WHEEL_SELECTOR:
                wheelSelectorScene = new WheelSelectorScene(this, new ExtendViewport(WORLD_X, WORLD_Y));
                createAndStuff(wheelSelectorScene);
                currentBaseScene = wheelSelectorScene;
                break;
            case PURCHASE:
                purchaseScene = new PurchaseScene(this, new ExtendViewport(WORLD_X, WORLD_Y));
                createAndStuff(purchaseScene);
                currentBaseScene = purchaseScene;
                break;
            case DASHBOARD_SCENE:
                dashboardScene = new DashboardScene(this, new ExtendViewport(ONLINE_WORLD_X, ONLINE_WORLD_Y));
                createAndStuff(dashboardScene);
                currentBaseScene = dashboardScene;
                break;
            case CAR_SELECTOR:
                carSelectorScene = new CarSelectorScene(this, new ExtendViewport(WORLD_X, WORLD_Y));
                createAndStuff(carSelectorScene);
                currentBaseScene = carSelectorScene;
                break;
            case GAME_OVER_SCENE:
                // NORMAL mode gets the plain game-over scene. Any other mode gets a survival
                // variant chosen by the first-time flag.
                if (act.selectorStatData.gameMode == GameSceneNormal.GAME_MODE.NORMAL) {
                    gameOverScene = new GameOverScene(this, new ExtendViewport(WORLD_X, WORLD_Y));
                    createAndStuff(gameOverScene);
                } else {
                    // While isFirstTimeShowed is false, the first-time variant is chosen; once it
                    // is true, the regular survival variant is used.
                    if (!act.gameStatData.isFirstTimeShowed) {
                        gameOverScene = new GameOverSceneSurvivalFirstTime(this, new ExtendViewport(WORLD_X, WORLD_Y));
                    } else {
                        gameOverScene = new GameOverSceneSurvival(this, new ExtendViewport(WORLD_X, WORLD_Y));
                    }
                    createAndStuff(gameOverScene);
                }
                currentBaseScene = gameOverScene;
                break;
            case GAME_SCENE:
                // Follows the same choice as the game-over case, so the game scene and its
                // game-over scene match when both flags are unchanged between the two calls.
                if (act.selectorStatData.gameMode == GameSceneNormal.GAME_MODE.NORMAL) {
                    gameScene = new GameSceneNormal(this, new ExtendViewport(WORLD_X, WORLD_Y));
                    createAndStuff(gameScene);
                } else {
                    if (!act.gameStatData.isFirstTimeShowed) {
                        gameScene = new GameSceneSurvivalFirstTime(this, new ExtendViewport(WORLD_X, WORLD_Y));
                    } else {
                        gameScene = new GameSceneSurvival(this, new ExtendViewport(WORLD_X, WORLD_Y));
                    }
                    createAndStuff(gameScene);
                }
                currentBaseScene = gameScene;
                break;
            case HUMAN_SELECTOR:
                humanSelectorScene = new HumanSelectorScene(this, new ExtendViewport(WORLD_X, WORLD_Y));
                createAndStuff(humanSelectorScene);
                currentBaseScene = humanSelectorScene;
                break;
            case LEVEL_SELECTOR:
                levelSelectorScene = new LevelSelectorScene(this, new ExtendViewport(WORLD_X, WORLD_Y));
                createAndStuff(levelSelectorScene);
                currentBaseScene = levelSelectorScene;
                break;
            case UPGRADE_SCENE:
                upgradeScene = new UpgradeScene(this, new ExtendViewport(WORLD_X, WORLD_Y));
                createAndStuff(upgradeScene);
                currentBaseScene = upgradeScene;
                break;
        }
    }

    /**
     * Resources are loaded before create, so create can use what loadResources prepared.
     */
    public void createAndStuff(BaseScene mScene) {
        mScene.loadResources();
        mScene.create();
    }

    /**
     * Sends one run call to the active scene. setCurrentScene must have built that scene first, or
     * the field read here is still null.
     */
    public void run() {
        switch (currentScene) {
            case ONLINE_GAME_SCENE:
                onlineGameScene.run();
                break;
            // The blank scene has no run step.
            case BLANK:
                break;
            case SPLASH:
                splashScene.run();
                break;
            case MAIN_MENU:
                mainMenuScene.run();
                break;
            case WHEEL_SELECTOR:
                wheelSelectorScene.run();
                break;
            case PURCHASE:
                purchaseScene.run();
                break;
            case DASHBOARD_SCENE:
                dashboardScene.run();
                break;
            case CAR_SELECTOR:
                carSelectorScene.run();
                break;
            case GAME_OVER_SCENE:
                gameOverScene.run();
                break;
            case GAME_SCENE:
                gameScene.run();
                break;
            case HUMAN_SELECTOR:
                humanSelectorScene.run();
                break;
            case LEVEL_SELECTOR:
                levelSelectorScene.run();
                break;
            case UPGRADE_SCENE:
                upgradeScene.run();
                break;
        }
    }
}
