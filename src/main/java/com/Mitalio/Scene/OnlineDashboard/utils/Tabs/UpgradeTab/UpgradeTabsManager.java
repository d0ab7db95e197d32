/*
 * Keeps one scene per upgrade sub-tab and forwards run, draw and input to whichever is current.
 * setCurrentSubTab must be called before run or draw. currentSubTab starts null, and a Java switch
 * on a null enum throws NullPointerException. Each switch to a different sub-tab rebuilds that
 * sub-tab's scene for the car selected at that moment. It also caches the scene's input processor
 * and its BaseTabScene, so callers can use them without knowing which kind is active.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.UpgradeTab;

import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.OnlineDashboard.utils.Base.BaseTabScene;
import com.Mitalio.Scene.OnlineDashboard.utils.Tabs.UpgradeTab.CarUpgrade.CarUpgradeTab;
import com.Mitalio.Scene.OnlineDashboard.utils.Tabs.UpgradeTab.ColorSelector.ColorSelectorTab;
import com.Mitalio.Scene.OnlineDashboard.utils.Tabs.UpgradeTab.WheelSelector.WheelSelectorTab;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.viewport.Viewport;

public class UpgradeTabsManager {

    private ColorSelectorTab colorSelectorTab;
    private WheelSelectorTab wheelSelectorTab;
    private CarUpgradeTab carUpgradeTab;
    private Viewport viewport;
    private MainActivity mainActivity;
    /**
     * This stays null until the first setCurrentSubTab call, and run, draw and getInput rely on it
     * being set.
     */
    private SubTabs currentSubTab;
    /**
     * This is cached at each switch; it belongs to the freshly built scene, so a caller holding
     * the previous value must replace it.
     */
    private InputProcessor inputProcessor;
    /**
     * The same scene as the active typed field, exposed as its base type so the dashboard can save
     * its stats without knowing which sub-tab it is.
     */
    private BaseTabScene currentTab;

    public UpgradeTabsManager(MainActivity act, Viewport viewport) {
        this.mainActivity = act;
        this.viewport = viewport;
    }

    public void setCurrentSubTab(SubTabs currentSubTab) {
        // Asking for the sub-tab already shown keeps the existing scene and its input processor
        // untouched.
        if(currentSubTab == this.currentSubTab)
            return;

        this.currentSubTab = currentSubTab;

        switch (currentSubTab) {
            case COLOR_SELECT:
                // A fresh tab is built on every switch for the car selected at that moment, so a
                // car change shows the next time the sub-tab is opened. The earlier one is disposed.
                if(colorSelectorTab != null)
                    colorSelectorTab.dispose();
                colorSelectorTab = new ColorSelectorTab(mainActivity, viewport,
                        mainActivity.sceneManager.dashboardScene.onlineSelectorStatData.selectedCar);
                loadAndCreate(colorSelectorTab);
                currentTab = colorSelectorTab;
                inputProcessor = colorSelectorTab.getInput();
                break;
            // This follows the same rebuild pattern as the colour case: the old wheel scene is
            // disposed, and a new one is built for the current car and loaded.
            case WHEEL_SELECT:
                if(wheelSelectorTab != null)
                    wheelSelectorTab.dispose();
                wheelSelectorTab = new WheelSelectorTab(mainActivity, viewport,
                        mainActivity.sceneManager.dashboardScene.onlineSelectorStatData.selectedCar);
                loadAndCreate(wheelSelectorTab);
                currentTab = wheelSelectorTab;
                inputProcessor = wheelSelectorTab.getInput();
                break;
            case CAR_UPGRADE:
                if(carUpgradeTab != null)
                    carUpgradeTab.dispose();
                carUpgradeTab = new CarUpgradeTab(mainActivity, viewport,
                        mainActivity.sceneManager.dashboardScene.onlineSelectorStatData.selectedCar);
                loadAndCreate(carUpgradeTab);
                currentTab = carUpgradeTab;
                inputProcessor = carUpgradeTab.getInput();
                break;
        }
    }

    /**
     * Resources are loaded before create is called, the same order the host scene uses for itself.
     */
    public void loadAndCreate(BaseTabScene baseTabScene) {
        baseTabScene.loadResources();
        baseTabScene.create();
    }

    public void run(){
        // Only the active sub-tab is updated; the others keep their last state until they are
        // rebuilt.
        switch (currentSubTab) {
            case COLOR_SELECT:
                colorSelectorTab.run();
                break;
            case WHEEL_SELECT:
                wheelSelectorTab.run();
                break;
            case CAR_UPGRADE:
                carUpgradeTab.run();
                break;
        }
    }

    public void draw(){
        switch (currentSubTab){
            case COLOR_SELECT:
                colorSelectorTab.draw();
                break;
            case WHEEL_SELECT:
                wheelSelectorTab.draw();
                break;
            case CAR_UPGRADE:
                carUpgradeTab.draw();
                break;
        }
    }

    public InputProcessor getInput() {
        return inputProcessor;
    }
    public BaseTabScene getCurrentTab(){
        return currentTab;
    }

    /**
     * Each kind holds at most one live scene, because earlier ones were disposed when rebuilt, so
     * this releases everything the manager created. Kinds never opened stay null and are skipped.
     */
    public void dispose(){
        if(colorSelectorTab != null)
            colorSelectorTab.dispose();
        if(carUpgradeTab != null)
            carUpgradeTab.dispose();
        if(wheelSelectorTab != null)
            wheelSelectorTab.dispose();
    }

    public enum SubTabs {
        CAR_UPGRADE,
        COLOR_SELECT,
        WHEEL_SELECT
    }
}
