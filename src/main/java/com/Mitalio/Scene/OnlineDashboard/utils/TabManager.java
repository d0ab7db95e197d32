/*
 * Owns the four online-dashboard tab scenes and forwards run, draw and input to whichever tab is
 * current. The car and human tabs exist from construction, the arena tab is built on its first
 * selection and kept, and the upgrade tab is rebuilt on every switch to it. setCurrentTab must
 * come before run, draw or getInput. This class never installs getInput's processor itself.
 * dispose releases every tab that was built.
 */
package com.Mitalio.Scene.OnlineDashboard.utils;

import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.OnlineDashboard.utils.Base.BaseTabScene;
import com.Mitalio.Scene.OnlineDashboard.utils.Tabs.ArenaTab.ArenaTabScene;
import com.Mitalio.Scene.OnlineDashboard.utils.Tabs.CarTab.CarTabScene;
import com.Mitalio.Scene.OnlineDashboard.utils.Tabs.HumanTab.HumanTabScene;
import com.Mitalio.Scene.OnlineDashboard.utils.Tabs.UpgradeTab.UpgradeTabScene;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.viewport.Viewport;

public class TabManager {
    public MainActivity activity;
    public Viewport viewport;
    private ArenaTabScene arenaTabScene;
    private CarTabScene carTabScene;
    private HumanTabScene humanTabScene;
    private UpgradeTabScene upgradeTabScene;
    private Tabs currentTab;
    private BaseTabScene currentBaseTab;
    private InputProcessor inputProcessor;

    public enum Tabs {
        CAR_TAB, ARENA_TAB, HUMAN_TAB, UPGRADE_TAB
    }

    public TabManager(MainActivity act, Viewport viewport) {
        activity = act;
        this.viewport = viewport;

        // The car and human tabs are loaded and created once, here. The arena tab is built the
        // first time it is selected, the upgrade tab each time.
        carTabScene = new CarTabScene(activity, viewport);
        loadAndCreate(carTabScene);

        humanTabScene = new HumanTabScene(activity, viewport);
        loadAndCreate(humanTabScene);
    }

    /**
     * Does nothing when newTab is already current, so reselecting the upgrade tab keeps its scene
     * instead of rebuilding it. The car and human tabs get onSelected on each switch to them, and
     * the arena tab does not.
     */
    public void setCurrentTab(Tabs newTab){
        if(newTab != currentTab) {
            currentTab= newTab;
            switch (newTab) {
                case CAR_TAB:
                    currentBaseTab = carTabScene;
                    carTabScene.onSelected();
                    inputProcessor = carTabScene.getInput();
                    break;
                case ARENA_TAB:
                    if(arenaTabScene == null) {
                        arenaTabScene = new ArenaTabScene(activity, viewport);
                        loadAndCreate(arenaTabScene);
                    }
                    currentBaseTab = arenaTabScene;
                    inputProcessor = arenaTabScene.getInput();
                    break;
                case HUMAN_TAB:
                    currentBaseTab = humanTabScene;
                    humanTabScene.onSelected();
                    inputProcessor = humanTabScene.getInput();
                    break;
                case UPGRADE_TAB:
                    // Each switch to this tab builds and loads a new UpgradeTabScene and replaces
                    // the stored reference; the earlier one, no longer shown, is disposed.
                    if(upgradeTabScene != null) upgradeTabScene.dispose();
                    upgradeTabScene = new UpgradeTabScene(activity, viewport);
                    loadAndCreate(upgradeTabScene);
                    currentBaseTab = upgradeTabScene;
                    inputProcessor = upgradeTabScene.getInput();
                    break;
            }
        }
    }

    /**
     * Loads resources and then calls create; every tab scene goes through this pair once, right
     * after it is constructed.
     */
    public void loadAndCreate(BaseTabScene tabScene){
        tabScene.loadResources();
        tabScene.create();
    }

    /**
     * currentTab is null until the first setCurrentTab, and a switch on a null enum throws
     * NullPointerException, so run and draw need a tab selected first.
     */
    public void run(){
        switch (currentTab) {
            case CAR_TAB:
                carTabScene.run();
                break;
            case ARENA_TAB:
                arenaTabScene.run();
                break;
            case HUMAN_TAB:
                humanTabScene.run();
                break;
            case UPGRADE_TAB:
                upgradeTabScene.run();
                break;
        }
    }

    public void draw(){
        switch (currentTab) {
            case CAR_TAB:
                carTabScene.draw();
                break;
            case ARENA_TAB:
                arenaTabScene.draw();
                break;
            case HUMAN_TAB:
                humanTabScene.draw();
                break;
            case UPGRADE_TAB:
                upgradeTabScene.draw();
                break;
        }
    }

    /**
     * Returns the current tab's processor as captured at the last switch, or null before any tab
     * has been selected.
     */
    public InputProcessor getInput() {
        return inputProcessor;
    }

    public BaseTabScene getCurrentBaseTab() {
        return currentBaseTab;
    }

    public UpgradeTabScene getUpgradeTabScene() {
        return upgradeTabScene;
    }

    /**
     * Replaces the reference only: the previous scene is not disposed, and currentBaseTab and
     * inputProcessor keep what the last switch set.
     */
    public void setUpgradeTabScene(UpgradeTabScene upgradeTabScene) {
        this.upgradeTabScene = upgradeTabScene;
    }

    /**
     * The null checks cover tabs never built (arena, upgrade) or already released, and the fields
     * are cleared, so a second dispose does nothing.
     */
    public void dispose(){
        if(arenaTabScene != null) arenaTabScene.dispose();
        if(carTabScene != null) carTabScene.dispose();
        if(humanTabScene != null) humanTabScene.dispose();
        if(upgradeTabScene != null)  upgradeTabScene.dispose();
        arenaTabScene = null;
        carTabScene = null;
        humanTabScene = null;
        upgradeTabScene = null;
    }
}
