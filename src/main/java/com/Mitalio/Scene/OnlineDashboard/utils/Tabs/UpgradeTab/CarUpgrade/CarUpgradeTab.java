/*
 * Builds and hosts the car upgrade screen. loadResources resolves the selected car and loads that
 * car's upgrade prices. It then creates the upgrade items with their textures, positions, names,
 * click actions and price tables, and adds them to a Stage of their own. create hooks that stage
 * into the tab's input multiplexer, run advances its actors and draw renders it, overlaying the
 * purchase dialog while an item has set the purchasing flag. The height control is two buttons
 * that share one item, so both change the same level.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.UpgradeTab.CarUpgrade;

import com.Mitalio.Entity.Button;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.OnlineDashboard.utils.Base.BaseTabScene;
import com.Mitalio.Scene.OnlineDashboard.utils.Buyer.OnlinePurchaseDialog;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class CarUpgradeTab extends BaseTabScene
{


    private static final String ADD = "gfx/online/upgrade/";
    private CarUpgradeItem suspension;
    private CarUpgradeItem engine;
    private CarUpgradeItem heightUp;
    private Button heightDown;
    private CarUpgradeItem fuel;
    private CarUpgradeItem tire;

    private int padding = 13;
    private int upgradeSizeX = 220;
    private int upgradeSizeY = 300;


    private float pricePadding = 30;

    private Stage upgradesStage;

    private InputMultiplexer inputMultiplexer ;


    private int selectedCar;

    private OnlinePurchaseDialog onlinePurchaseDialog ;


    public CarUpgradeTab(MainActivity act, Viewport viewport , int selectedCar) {
        super(act, viewport);
        inputMultiplexer = new InputMultiplexer() ;
        // The multiplexer becomes the tab's input processor, and the upgrade stage is added to it
        // later in create.
        inputProcessor = inputMultiplexer ;
        this.selectedCar = selectedCar;


        // The dialog is built and loaded once here and is drawn only while isPurchasing is true.
        onlinePurchaseDialog = new OnlinePurchaseDialog(this);
        onlinePurchaseDialog.loadResources();


    }

    public int getSelectedCar() {
        return selectedCar;
    }

    public void setSelectedCar(int selectedCar) {
        this.selectedCar = selectedCar;

    }

    @Override
    public void loadResources() {
        super.loadResources();


        // The constructor's selectedCar is replaced here by the selector's current choice, mapped
        // through Sorter.carPos, the same mapping CarUpgradeItem uses.
        selectedCar = act.sceneManager.dashboardScene.onlineSelectorStatData.selectedCar;
        selectedCar = Sorter.carPos[selectedCar];


        // Prices must be loaded for this car before the setPrice calls below read the price
        // manager's arrays.
        act.priceManager.loadUpgradePricesOnline(selectedCar);


        upgradesStage = new Stage(getViewport(), getBatch());

        suspension = new CarUpgradeItem(this,
                TextureHelper.loadTexture(ADD + "sus1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "sus2.png", disposeTextureArray));
        suspension.setPosition(120, 100);
        suspension.setSize(125, 191);
        // setName comes after position and size and also reads the item's current level from the
        // car stats.
        suspension.setName("Suspension");

        // The level bar is placed relative to the item's position, so it must follow setPosition.
        suspension.setLevelBarPosition(suspension.getX() + 3, suspension.getY() + 30);

        suspension.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                suspension.changeLevel(true);
            }
        });

        // Each item receives a different price table from the price manager, which setPrice then
        // rescales in place.
        suspension.setPrice(act.priceManager.up2Prices);


        engine = new CarUpgradeItem(this,
                TextureHelper.loadTexture(ADD + "eng1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "eng2.png", disposeTextureArray));
        engine.setPosition(getWidth() / 3 - engine.getWidth() / 2, getHeight() / 2 - engine.getHeight() / 2 - padding);
        engine.setSize(upgradeSizeX, upgradeSizeY);
        engine.setName("Engine");

        engine.setLevelBarPosition(engine.getX() + padding, engine.getY() + padding * 4);

        engine.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                engine.changeLevel(true);
            }
        });

        engine.setPrice(act.priceManager.up1Prices);


        upgradesStage.addActor(engine);


        heightUp = new CarUpgradeItem(this,
                TextureHelper.loadTexture(ADD + "up1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "up2.png", disposeTextureArray));
        heightUp.setPosition(engine.getX() + engine.getWidth() + padding, engine.getY() + engine.getHeight() / 2);
        heightUp.setSize(upgradeSizeX, upgradeSizeY / 2);
        heightUp.setName("HeightUp");

        heightUp.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                heightUp.changeLevel(true);
            }
        });


        // heightDown is a plain Button with no level of its own; its click lowers heightUp's
        // level, so both buttons edit and show one value.
        heightDown = new Button(
                TextureHelper.loadTexture(ADD + "down1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "down2.png", disposeTextureArray));

        heightDown.setSize(upgradeSizeX, upgradeSizeY / 2);

        heightDown.setPosition(heightUp.getX(), heightUp.getY() - heightDown.getHeight() - 10);

        heightDown.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                heightUp.changeLevel(false);
            }
        });

        // heightUp's price table is indexed around its middle to cover levels -5 to 5.
        heightUp.setPrice(act.priceManager.up5Prices);


        // The height level bar is drawn below the down button, 30 px under its bottom edge.
        heightUp.setLevelBarPosition(heightDown.getX() + padding * 2, heightDown.getY() - 30);


        upgradesStage.addActor(heightUp);
        upgradesStage.addActor(heightDown);


        fuel = new CarUpgradeItem(this,
                TextureHelper.loadTexture(ADD + "fuel1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "fuel2.png", disposeTextureArray));
        fuel.setPosition(heightUp.getX() + heightUp.getWidth() + padding, engine.getY());
        fuel.setSize(upgradeSizeX, upgradeSizeY);
        fuel.setName("Fuel");

        fuel.setLevelBarPosition(fuel.getX() + padding, fuel.getY() + padding * 3);

        fuel.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                fuel.changeLevel(true);
            }
        });

        fuel.setPrice(act.priceManager.up4Prices);


        tire = new CarUpgradeItem(this,
                TextureHelper.loadTexture(ADD + "tire1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "tire2.png", disposeTextureArray));
        tire.setPosition(heightUp.getX() + heightUp.getWidth() + padding, engine.getY());
        tire.setSize(upgradeSizeX, upgradeSizeY);
        tire.setName("Tire");

        tire.setLevelBarPosition(tire.getX() + padding * 1.9f, tire.getY() + padding * 4);

        tire.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                tire.changeLevel(true);
            }
        });

        tire.setPrice(act.priceManager.up3Prices);


        upgradesStage.addActor(tire);

    }

    @Override
    public void create() {
        super.create();

        // The stage is added to the multiplexer only here, so the upgrade buttons receive touches
        // only after create, and upgradesStage must already exist from loadResources.
        inputMultiplexer.addProcessor(upgradesStage);
    }

    @Override
    public void draw() {
        super.draw();

        upgradesStage.draw();
        // The dialog draws after the stage so it sits on top, and its run step is driven from draw
        // each frame while purchasing.
        if(isPurchasing())
        {
            onlinePurchaseDialog.draw();

            onlinePurchaseDialog.run();

        }

    }

    @Override
    public void run() {
        super.run();
        // Advances the stage's actors each frame so that button clicks and their actions are
        // processed.
        upgradesStage.act();
    }

    @Override
    public void dispose() {
        // The dialog and the stage are disposed here; item textures are released through
        // disposeTextureArray instead.
        super.dispose();
        onlinePurchaseDialog.dispose();

        upgradesStage.dispose();
    }
}
