/*
 * Runs the car-selection screen: a horizontally scrolling strip of cars on its own stage, under a
 * HUD stage with name labels, the money display and next, back and shop buttons, plus a CarBuyer
 * purchase overlay. loadResources must run before create, because create uses DX, DY and
 * changeAbleStage from it. run draws everything on each frame and handles the back key. The
 * strip's 0-based change.current is stored as the 1-based selectorStatData.selectedCar, and
 * Sorter.carPos maps that to the carStatDatas entry. Every exit path saves the selection, disposes
 * the scene and then switches scene.
 */
package com.Mitalio.Scene;

import com.Mitalio.ChangeAblePackage.CarSelectChangeAbleGestureListenre;
import com.Mitalio.ChangeAblePackage.CarSelectorHorizentalChange;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.PriceManager.CarBuyer;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

public class CarSelectorScene extends BaseScene {
    InputMultiplexer inputMultiplexer = new InputMultiplexer();
    public Texture lockTexture;
    public CarSelectorHorizentalChange change;
    ArrayList<InputProcessor> process = new ArrayList<InputProcessor>();
    public CarBuyer buyer;
    public SceneManager mSceneManager;

    public CarSelectorScene(SceneManager sceneManager, Viewport viewport){
        super(sceneManager.act, viewport);
        mSceneManager = sceneManager;
    }
    @Override
    public void loadResources(){
        changeAbleStage = new Stage(getViewport());

        // Centres the fixed WORLD_X by WORLD_Y layout in the wider viewport. For example, a
        // viewport width 100 greater than WORLD_X gives DX = 50.
        DX = (getCamera().viewportWidth - SceneManager.WORLD_X)/2;
        DY = (getCamera().viewportHeight - SceneManager.WORLD_Y)/2;

        font24.setColor(0, 0, 0, 1);
        {
            // Cars are numbered from 1 to CAR_NUM, so names[0] stays empty and CAR_NUM must be
            // below CAR_MAX_NUM. Label i is drawn only while change.current equals i-1.
            for (int i = 1; i <= SceneManager.CAR_NUM; i++) {
                final int carIndex = i;
                names[i] = new Entity(TextureHelper.loadTexture("gfx/carselect/n" + Sorter.carPos[i] + ".png", disposeTextureArray)) {
                    // only the name of the currently shown car is drawn
                    @Override
                    public void draw(Batch batch, float parentAlpha) {
                        if (change != null && change.current == (carIndex - 1)) {
                            super.draw(batch, parentAlpha);
                        }
                    }
                };
                names[i].setSize(100, 25);
                names[i].setPosition(DX + 343, DY + 128);
                HUD.addActor(names[i]);
            }
        }
        Entity back = new Entity(TextureHelper.loadTexture(folder + "back.jpg", disposeTextureArray)){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The background is placed again on every draw, relative to the camera, so it
                // stays put on screen and any extra size is split evenly. An image 200 wider than
                // WORLD_X is shifted 100 to the left of DX.
                float bX = getWidth() - SceneManager.WORLD_X;
                float bY = getHeight() - SceneManager.WORLD_Y;
                setPosition(DX - bX / 2 + getCamera().position.x - getCamera().viewportWidth / 2,
                        DY - bY / 2 + getCamera().position.y - getCamera().viewportHeight / 2);
                super.draw(batch, parentAlpha);
            }
        };
        attachChild(back);
        coinEnt = new Entity(TextureHelper.loadTexture(folder + "coin.png", disposeTextureArray));
        coinEnt.setSize(30, 30);
        coinEnt.setPosition(DX + 330, DY + 90);

        Entity money = new Entity(TextureHelper.loadTexture(folder + "money.png", disposeTextureArray));
        money.setSize(40, 40);
        money.setPosition(DX + 35, DY + 397.5f);

        Entity money2 = new Entity(TextureHelper.loadTexture(folder + "money2.png", disposeTextureArray));
        money2.setPosition(DX + 35, DY + 397.5f);
        // A Stage draws its actors in the order they were added, so money is drawn on top of
        // money2.
        HUD.addActor(money2);
        HUD.addActor(money);
        //buttons
        Button nextButton = new Button(TextureHelper.loadTexture(folder + "next1.png", disposeTextureArray),TextureHelper.loadTexture(folder + "next2.png", disposeTextureArray) );
        nextButton.setPosition(DX + 705, DY + 25);
        nextButton.setSize(80, 80);
        nextButton.setRunnable(act, new Runnable() {

            @Override
            public void run() {
                // Converts the strip's 0-based position to the 1-based selection. An unlocked car
                // is saved, its upgrade and wheel prices are loaded and the wheel selector opens.
                // A locked car opens the buyer at price index selected-1. Any other lock state
                // does nothing.
                int selected = change.current + 1;
                if(mSceneManager.act.carStatDatas[Sorter.carPos[selected]].lockStat == Enums.LOCKSTAT.UNLOCK){
                    act.audioManager.playButtonClickSound();
                    act.selectorStatData.selectedCar = selected;
                    act.saveManager.saveDataValue(DataKeyStrings.SelectorStatData, act.selectorStatData);
                    dispose();
                    mSceneManager.act.priceManager.loadUpgradePrices(selected);
                    mSceneManager.act.priceManager.loadWheelPrices(selected);
                    act.sceneManager.setCurrentScene(SceneManager.SCENES.WHEEL_SELECTOR);
                }
                else if(mSceneManager.act.carStatDatas[Sorter.carPos[selected]].lockStat == Enums.LOCKSTAT.LOCK){
                    buyer.buy(mSceneManager.act.priceManager.getCarPrices(selected - 1));
                }
            }
        });
        Button backButton = new Button(TextureHelper.loadTexture(folder + "back1.png", disposeTextureArray),TextureHelper.loadTexture(folder + "back2.png", disposeTextureArray) );
        backButton.setPosition(DX + 10, DY + 25);
        backButton.setSize(80, 80);
        backButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                // Saves the car now on screen even when it is locked, then goes back to the level
                // selector.
                int selected = change.current + 1;
                act.selectorStatData.selectedCar = selected;
                act.saveManager.saveDataValue(DataKeyStrings.SelectorStatData, act.selectorStatData);
                dispose();
                mSceneManager.setCurrentScene(SceneManager.SCENES.LEVEL_SELECTOR);
            }
        });
        Button purchaseButton = new Button(TextureHelper.loadTexture(folder + "shop1.png", disposeTextureArray),TextureHelper.loadTexture(folder + "shop2.png", disposeTextureArray) );
        purchaseButton.setPosition(DX + 697, DY + 378);
        purchaseButton.setSize(65, 65);
        purchaseButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                mSceneManager.setCurrentScene(SceneManager.SCENES.PURCHASE);
                // Records this screen as the purchase scene's prevScene.
                mSceneManager.purchaseScene.prevScene = SceneManager.SCENES.CAR_SELECTOR;
            }
        });
        HUD.addActor(purchaseButton);
        HUD.addActor(backButton);
        HUD.addActor(nextButton);
    }

    @Override
    public void create(){
        // Both buyer panels share one size and position, so the "can buy" and "can't buy" states
        // appear in the same place.
        buyer = new CarBuyer(mSceneManager.act, TextureHelper.loadTexture("gfx/buyclass/car/can.png", disposeTextureArray),
                TextureHelper.loadTexture("gfx/buyclass/car/cant.png", disposeTextureArray), this);
        buyer.canEntity.setSize(452, 181);
        buyer.canEntity.setPosition(DX + 171, DY + 179);
        buyer.cantEntity.setSize(452, 181);
        buyer.cantEntity.setPosition(DX + 171, DY + 179);


        lockTexture = TextureHelper.loadTexture("carlock.png", disposeTextureArray);


        change = new CarSelectorHorizentalChange(mSceneManager.act, this, 0, 0, 5000, 300, (OrthographicCamera)changeAbleStage.getCamera());
        change.setATT(300, 150, 100, changeAbleStage);
        change.create();
        // Converts the saved 1-based selection back to the strip's 0-based index.
        change.setCurrent(mSceneManager.act.selectorStatData.selectedCar - 1);

        changeAbleStage.addActor(change);

        // InputMultiplexer offers each event to its processors in this order and stops at the
        // first one that handles it, so HUD buttons get touches before the scene, the strip stage
        // or the swipe detector.
        inputMultiplexer.addProcessor(HUD);
        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(changeAbleStage);
        inputMultiplexer.addProcessor(new GestureDetector(new CarSelectChangeAbleGestureListenre(change, this)));
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Steps, offsets and draws the strip once straight away, so it is in place before the
        // first run call.
        change.run();
        changeAbleStage.getCamera().translate(-changeX, -changeY, 0);
        changeAbleStage.act();
        changeAbleStage.draw();
    }
    @Override
    public void run(){
        // The back key is ignored while a purchase is running. Otherwise it saves the selection
        // and leaves, just like the back button.
        if(Gdx.input.isKeyPressed(Input.Keys.BACK) && !buyer.isBuyRunning){
            int selected = change.current + 1;

            act.selectorStatData.selectedCar = selected;
            act.saveManager.saveDataValue(DataKeyStrings.SelectorStatData, act.selectorStatData);
            dispose();
            mSceneManager.setCurrentScene(SceneManager.SCENES.LEVEL_SELECTOR);
        }
        else
        {
            super.run();
            // Puts the multiplexer back as the input processor on every frame while no purchase is
            // running.
            setInput();
            change.run();
            changeAbleStage.getCamera().translate(-changeX, -changeY, 0);
            changeAbleStage.act();
            changeAbleStage.draw();


            HUD.draw();
            HUD.getBatch().begin();
            // The price list is read with the 0-based index, and the lock state with the 1-based
            // index remapped through carPos. So calcCurrent 2 reads price 2 and
            // carStatDatas[carPos[3]].
            int curr = change.calcCurrent();
            long price = mSceneManager.act.priceManager.getCarPrices(curr);
            curr++;
            curr = Sorter.carPos[curr];
            font24.draw(HUD.getBatch(), "" + mSceneManager.act.playerStatData.getMoney(), DX + 82, DY + 425.5f);

            // The coin and price are shown only for a locked car.
            if(mSceneManager.act.carStatDatas[curr].lockStat == Enums.LOCKSTAT.LOCK){
                coinEnt.draw(HUD.getBatch(), 1);
                font28.draw(HUD.getBatch(), MainActivity.getIntWithThousandSeparator(price), DX + 370, DY + 116);
            }
            HUD.getBatch().end();

            // The buyer updates and draws after the HUD, so its panel covers the screen.
            buyer.run();
            buyer.draw();
        }
    }

    public void setInput(){
        if(!buyer.isBuyRunning){
            Gdx.input.setInputProcessor(inputMultiplexer);
        }
    }

    /**
     * Static, so every instance of this scene uses the same offset. The camera is shifted by
     * (-changeX, -changeY) before the strip is drawn.
     */
    static float changeX = 0, changeY = 50;
    public float DX, DY;
    Stage changeAbleStage;
    BitmapFont font24 = new BitmapFont(Gdx.files.internal("font/24w.fnt"));
    BitmapFont font28 = new BitmapFont(Gdx.files.internal("font/28w.fnt"));
    Stage HUD = new Stage(new ExtendViewport(SceneManager.WORLD_X, SceneManager.WORLD_Y));
    String folder = "gfx/scene/car/";
    Entity[] names = new Entity[SceneManager.CAR_MAX_NUM];

    Entity coinEnt;

    @Override
    public void dispose(){
        changeAbleStage.dispose();
        buyer.dispose();
        font24.dispose();
        font28.dispose();
        HUD.dispose();

        super.dispose();
    }
}
