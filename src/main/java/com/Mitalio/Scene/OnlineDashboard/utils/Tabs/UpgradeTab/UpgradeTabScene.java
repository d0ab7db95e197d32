/*
 * Hosts the colour, wheel and upgrade sub-tabs, with a column of three buttons on its own Stage
 * that chooses which one shows. The sub-tab scenes themselves are built and held by
 * UpgradeTabsManager. loadResources opens the colour sub-tab and builds the button column. create
 * must come after it, because it adds that Stage and the sub-tab's input to the multiplexer. Each
 * draw runs and draws the active sub-tab, then draws the buttons over it. setCurrentTab saves the
 * outgoing sub-tab, swaps its input processor in the multiplexer and highlights only the matching
 * button.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.UpgradeTab;

import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.OnlineDashboard.utils.Base.BaseTabScene;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class UpgradeTabScene extends BaseTabScene {
    public static final String ADD = "gfx/online/upgrade/";
    public UpgradeTabsManager tabManager;
    private Button wheelSelectorButton;
    private Button upgradesButton;
    private Button colorSelectorButton;
    private Entity subTabsBack;
    private Stage upgradesHUD;


    /**
     * Base sizes in world units: the colour button becomes 100 * 3 / 4 = 75 wide and 50 * 1.5 = 75
     * high, the other two buttons copy that, and the backing panel is 100 x 300.
     */
    private int buttonSizeX = 100;
    private int buttonSizeY = 50;
    private int padding = 20;

    MainActivity act;
    Viewport viewport;
    /**
     * Holds the HUD stage first and the current sub-tab's processor after it; getInput hands this
     * out, so input reaches both.
     */
    InputMultiplexer inputMultiplexer;

    public UpgradeTabScene(MainActivity act, Viewport viewport) {
        super(act, viewport);
        this.act = act;
        this.viewport = viewport;
        tabManager = new UpgradeTabsManager(act, viewport);
        inputMultiplexer = new InputMultiplexer();
    }

    @Override
    public void loadResources() {
        super.loadResources();
        // This goes straight to the manager rather than through setCurrentTab, which would
        // dereference the button fields that are still null here.
        tabManager.setCurrentSubTab(UpgradeTabsManager.SubTabs.COLOR_SELECT);

        // The buttons live on their own stage sized to the online world, separate from the
        // viewport passed in.
        upgradesHUD = new Stage(new ExtendViewport(SceneManager.ONLINE_WORLD_X, SceneManager.ONLINE_WORLD_Y));

        subTabsBack = new Entity(TextureHelper.loadTexture(ADD + "subTabsBack.png", disposeTextureArray));
        // The backing is added first so the stage draws it beneath the buttons, which are added
        // later.
        upgradesHUD.addActor(subTabsBack);

        colorSelectorButton = new Button(
                TextureHelper.loadTexture(ADD + "color1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "color2.png", disposeTextureArray));
        colorSelectorButton.setSize(buttonSizeX * 3 / 4, buttonSizeY * 1.5f);
        colorSelectorButton.setPosition(getWidth() / 6.f + padding, getHeight() / 3.f + colorSelectorButton.getHeight() - padding);
        colorSelectorButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                setCurrentTab(UpgradeTabsManager.SubTabs.COLOR_SELECT);
            }
        });
        // The colour button starts highlighted to match the sub-tab opened above.
        colorSelectorButton.isClicked = true;
        upgradesHUD.addActor(colorSelectorButton);
        wheelSelectorButton = new Button(
                TextureHelper.loadTexture(ADD + "wheel1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "wheel2.png", disposeTextureArray));
        wheelSelectorButton.setSize(colorSelectorButton.getWidth(), colorSelectorButton.getHeight());
        // Each button sits one button height plus padding below the previous one: 75 + 20 = 95
        // units lower.
        wheelSelectorButton.setPosition(colorSelectorButton.getX(), colorSelectorButton.getY() - colorSelectorButton.getHeight() - padding);
        wheelSelectorButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                setCurrentTab(UpgradeTabsManager.SubTabs.WHEEL_SELECT);
            }
        });

        upgradesHUD.addActor(wheelSelectorButton);
        upgradesButton = new Button(
                TextureHelper.loadTexture(ADD + "upgrades1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "upgrades2.png", disposeTextureArray));
        upgradesButton.setSize(colorSelectorButton.getWidth(), colorSelectorButton.getHeight());
        upgradesButton.setPosition(wheelSelectorButton.getX(), wheelSelectorButton.getY() - wheelSelectorButton.getHeight() - padding);
        upgradesButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                setCurrentTab(UpgradeTabsManager.SubTabs.CAR_UPGRADE);
            }
        });

        upgradesHUD.addActor(upgradesButton);
        // With a 75-unit button, the panel starts 12.5 units left of and below the lowest button,
        // so it frames the column from underneath.
        subTabsBack.setSize(buttonSizeX, buttonSizeY * 6f);
        subTabsBack.setPosition(upgradesButton.getX() - upgradesButton.getWidth() / 6.f, upgradesButton.getY() - upgradesButton.getHeight() / 6.f);
    }

    @Override
    public void create() {
        super.create();
        // InputMultiplexer offers events to processors in the order they were added, so the
        // buttons see a touch before the sub-tab does.
        inputMultiplexer.addProcessor(upgradesHUD);
        inputMultiplexer.addProcessor(tabManager.getInput());
    }

    @Override
    public void run() {
        super.run();
    }

    @Override
    public void draw() {
        super.draw();
        // The sub-tab is updated and drawn before the HUD, so the buttons appear on top of its
        // content.
        tabManager.run();
        tabManager.draw();
        upgradesHUD.draw();
        upgradesHUD.act();
    }

    @Override
    public InputProcessor getInput() {
        return inputMultiplexer;
    }

    public void setCurrentTab(UpgradeTabsManager.SubTabs newTab) {
        // The sub-tab being left is saved before the manager replaces its current tab.
        act.sceneManager.dashboardScene.saveStats(tabManager.getCurrentTab());
        // The old processor must be removed before the switch, because afterwards getInput returns
        // the new one. If the same sub-tab is chosen again, setCurrentSubTab returns early and
        // this simply moves the same processor to the end.
        inputMultiplexer.removeProcessor(tabManager.getInput());
        tabManager.setCurrentSubTab(newTab);
        inputMultiplexer.addProcessor(tabManager.getInput());
        // The dashboard's setInput is called again after the multiplexer's contents have changed.
        act.sceneManager.dashboardScene.setInput();
        // All three flags are cleared first, so only the button for newTab ends up highlighted.
        upgradesButton.isClicked = false;
        wheelSelectorButton.isClicked = false;
        colorSelectorButton.isClicked = false;
        switch (newTab) {
            case CAR_UPGRADE:
                upgradesButton.isClicked = true;
                break;
            case COLOR_SELECT:
                colorSelectorButton.isClicked = true;
                break;
            case WHEEL_SELECT:
                wheelSelectorButton.isClicked = true;
                break;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // The manager disposes every sub-tab instance it still holds.
        upgradesHUD.dispose();
        tabManager.dispose();
    }
}
