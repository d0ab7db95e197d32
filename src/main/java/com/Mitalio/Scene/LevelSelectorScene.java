/*
 * Shows a terrain picker whose current entry gets a name image and either its best record or, when
 * locked, its price with a coin. A HUD stage adds the player's money and back, next and shop
 * buttons. loadResources builds the HUD, the background and the picker's stage; create then adds
 * the map buyer and the picker, which read these, so the two must run in that order. Each frame,
 * run draws the base scene, the picker, the HUD and the buyer dialog. Leaving the scene saves the
 * shown terrain to the selector data before switching scenes.
 */
package com.Mitalio.Scene;

import com.Mitalio.ChangeAblePackage.TerrainSelectChangeAbleGestureListenre;
import com.Mitalio.ChangeAblePackage.TerrainSelectorHorizentalChange;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.PriceManager.MapBuyer;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SceneManager.SceneManager;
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

public class LevelSelectorScene extends BaseScene {
    public Stage HUD;

    public TerrainSelectorHorizentalChange change;
    Stage changeAbleStage;

    static float changeX= 0f;
    static float changeY= 50f;

    Entity recordEnt,coinEnt;

    InputMultiplexer inputMultiplexer = new InputMultiplexer();

    ArrayList<InputProcessor> process = new ArrayList<InputProcessor>();

    public MapBuyer buyer;

    /**
     * Both fonts are built with the scene object and released in dispose.
     */
    BitmapFont font24 = new BitmapFont(Gdx.files.internal("font/24w.fnt"));
    BitmapFont font28 = new BitmapFont(Gdx.files.internal("font/28w.fnt"));

    public SceneManager mSceneManager;
    public float DX,DY;

    public Texture lockTexture;

    String folder = "gfx/scene/level/";

    /**
     * Filled from index 1 up to MAP_NUM, so slot 0 stays null and MAP_NUM must be below
     * MAP_MAX_NUM.
     */
    Entity[] names = new Entity[SceneManager.MAP_MAX_NUM];

    public LevelSelectorScene(SceneManager sceneManager, Viewport v){
        super(sceneManager.act,v);
        mSceneManager = sceneManager;
    }

    @Override
    public void loadResources() {

        // Black for the money amount drawn by run.
        font24.setColor(0,0,0,1);

        HUD = new Stage(new ExtendViewport(SceneManager.WORLD_X,SceneManager.WORLD_Y));

        DX = (getCamera().viewportWidth - SceneManager.WORLD_X) / 2;
        DY = (getCamera().viewportHeight - SceneManager.WORLD_Y) / 2;

        for(int i = 1;i <= SceneManager.MAP_NUM;i++)
        {
            final int mapNum = i;
            names[i] = new Entity(TextureHelper.loadTexture("gfx/mapselect/n" + i + ".png",disposeTextureArray))
            {
                @Override
                public void draw(Batch batch, float parentAlpha) {
                    // All name images share one spot; each draws only while the picker's current
                    // index equals its map number minus 1, and none draws before create sets
                    // change.
                    if(change != null && change.current == mapNum - 1) super.draw(batch, parentAlpha);
                }
            };

            names[i].setSize(110,26.4f);
            names[i].setPosition(DX + 343,DY + 128);

            HUD.addActor(names[i]);
        }

        Entity back = new Entity(TextureHelper.loadTexture(folder + "back.jpg",disposeTextureArray))
        {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Recomputed on each draw so the background follows the scene camera, with the
                // part wider or taller than the world split evenly; an image 100 units wider than
                // WORLD_X sits 50 units left of the camera's left edge plus DX.
                float bX = getWidth() - SceneManager.WORLD_X;
                float bY = getHeight() - SceneManager.WORLD_Y;
                setPosition(DX - bX / 2 + LevelSelectorScene.this.getCamera().position.x - LevelSelectorScene.this.getCamera().viewportWidth/2,DY - bY / 2 + LevelSelectorScene.this.getCamera().position.y- LevelSelectorScene.this.getCamera().viewportHeight / 2);
                super.draw(batch, parentAlpha);
            }

        };

        attachChild(back);

        recordEnt = new Entity(TextureHelper.loadTexture(folder + "record.png",disposeTextureArray));
        recordEnt.setSize(30, 30);
        recordEnt.setPosition(DX + 330,DY + 90);

        HUD.addActor(recordEnt);

        // Shares the record icon's spot; run shows only one of the two per frame.
        coinEnt = new Entity(TextureHelper.loadTexture(folder + "coin.png",disposeTextureArray));
        coinEnt.setSize(30,30);
        coinEnt.setPosition(DX + 330,DY + 90);

        HUD.addActor(coinEnt);

        Entity money = new Entity(TextureHelper.loadTexture(folder + "money.png",disposeTextureArray));
        money.setSize(40,40);
        money.setPosition(DX + 35,DY + 397.5f);

        Entity money2 = new Entity(TextureHelper.loadTexture(folder + "money2.png",disposeTextureArray));
        money2.setPosition(DX + 35,DY + 397.5f);

        // Added before money so money is drawn over it, as a stage draws actors in the order they
        // were added.
        HUD.addActor(money2);
        HUD.addActor(money);

        Button nextButton = new Button(TextureHelper.loadTexture(folder + "next1.png",disposeTextureArray),TextureHelper.loadTexture(folder + "next2.png",disposeTextureArray));
        nextButton.setPosition(DX + 705,DY + 25);
        nextButton.setSize(92, 92);
        nextButton.setRunnable(act,new Runnable() {
            @Override
            public void run() {
                int selected = change.current + 1;
                    // An unlocked terrain is saved and the scene is released before switching to
                    // car selection; a locked one opens a purchase at price index selected - 1.
                    if (mSceneManager.act.terrainStatDatas[selected].lockStat == Enums.LOCKSTAT.UNLOCK) {
                        act.selectorStatData.selectedTerrain = selected;
                        act.saveManager.saveDataValue(DataKeyStrings.SelectorStatData,act.selectorStatData);
                        dispose();
                        act.sceneManager.setCurrentScene(SceneManager.SCENES.CAR_SELECTOR);
                    } else if (mSceneManager.act.terrainStatDatas[selected].lockStat == Enums.LOCKSTAT.LOCK) {
                        buyer.buy(mSceneManager.act.priceManager.getMapPrices(selected - 1));
                    }
            }
        });

        Button backButton = new Button(TextureHelper.loadTexture(folder + "back1.png",disposeTextureArray),TextureHelper.loadTexture(folder + "back2.png",disposeTextureArray));
        backButton.setPosition(DX + 10,DY + 25);
        backButton.setSize(92, 92);
        backButton.setRunnable(act,new Runnable() {
            @Override
            public void run() {
                // Saves the terrain currently shown, whatever its lock state, then releases the
                // scene and returns to the main menu.
                int selected = change.current + 1;
                act.selectorStatData.selectedTerrain = selected;
                act.saveManager.saveDataValue(DataKeyStrings.SelectorStatData,act.selectorStatData);
                dispose();
                mSceneManager.setCurrentScene(SceneManager.SCENES.MAIN_MENU);
            }
        });

        Button purchaseButton = new Button(TextureHelper.loadTexture(folder + "shop1.png",disposeTextureArray),TextureHelper.loadTexture(folder + "shop2.png",disposeTextureArray));
        purchaseButton.setPosition(DX + 697,DY + 378);
        purchaseButton.setSize(65, 65);
        purchaseButton.setRunnable(act,new Runnable() {
            @Override
            public void run() {
                mSceneManager.setCurrentScene(SceneManager.SCENES.PURCHASE);
                // Records this selector as the scene the purchase screen came from.
                mSceneManager.purchaseScene.prevScene = SceneManager.SCENES.LEVEL_SELECTOR;
            }
        });

        HUD.addActor(purchaseButton);
        HUD.addActor(backButton);
        HUD.addActor(nextButton);

        // Built last; create reads its camera to set up the picker, so loadResources must run
        // first.
        changeAbleStage = new Stage(getViewport());
    }

    @Override
    public void create() {
        buyer = new MapBuyer(mSceneManager.act,TextureHelper.loadTexture("gfx/buyclass/map/can.png",disposeTextureArray),TextureHelper.loadTexture("gfx/buyclass/map/cant.png",disposeTextureArray),this);
        buyer.canEntity.setSize(452,181);
        buyer.canEntity.setPosition(DX + 171,DY + 179);
        buyer.cantEntity.setSize(452, 181);
        buyer.cantEntity.setPosition(DX + 171,DY + 179);

        lockTexture = TextureHelper.loadTexture("levellock.png",disposeTextureArray);
        change = new TerrainSelectorHorizentalChange(mSceneManager.act,this,0,0,5000,300,(OrthographicCamera)changeAbleStage.getCamera());
        change.setATT(297,147,50,changeAbleStage);
        change.create();
        change.setCurrent(mSceneManager.act.selectorStatData.selectedTerrain - 1);
        changeAbleStage.addActor(change);

        // The HUD comes first, so its buttons get each event before this scene and the gesture
        // listener; the multiplexer stops at the first processor that handles it.
        inputMultiplexer.addProcessor(HUD);
        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(new GestureDetector(new TerrainSelectChangeAbleGestureListenre(change,this)));

        setInput();

        // Advances and draws the picker once right after setup, as run does each frame.
        change.run();

        changeAbleStage.getCamera().translate(-changeX, -changeY, 0);
        changeAbleStage.act();
        changeAbleStage.draw();
    }

    @Override
    public void run() {
        // The back key is ignored while a purchase dialog runs; otherwise it does what the back
        // button does, and the else branch keeps a disposed scene from drawing the rest of the
        // frame.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && !buyer.isBuyRunning) {
            int selected = change.current + 1;
            act.selectorStatData.selectedTerrain = selected;
            act.saveManager.saveDataValue(DataKeyStrings.SelectorStatData, act.selectorStatData);
            dispose();
            mSceneManager.setCurrentScene(SceneManager.SCENES.MAIN_MENU);
        } else {
            // Called each frame, so input returns to this scene's multiplexer once
            // buyer.isBuyRunning turns false.
            setInput();

            super.run();

            change.run();

            changeAbleStage.getCamera().translate(-changeX, -changeY, 0);
            changeAbleStage.act();
            changeAbleStage.draw();

            HUD.draw();
            HUD.getBatch().begin();

            // Price lists count from 0 and terrain data from 1, so picker index 0 reads price 0
            // but terrainStatDatas[1].
            int curr = change.calcCurrent();
            long price = mSceneManager.act.priceManager.getMapPrices(curr);
            long record = mSceneManager.act.terrainStatDatas[curr + 1].getRecord();

            font24.draw(HUD.getBatch(), "" + mSceneManager.act.playerStatData.getMoney(), DX + 82, DY + 425.5f);
            // Locked terrains show the coin and price, unlocked ones the record icon and stored
            // record. The direct draw shows the chosen icon in this frame, while setVisible
            // decides which one HUD.draw shows next frame.
            if (mSceneManager.act.terrainStatDatas[curr + 1].lockStat == Enums.LOCKSTAT.LOCK) {
                coinEnt.setVisible(true);
                recordEnt.setVisible(false);
                coinEnt.draw(HUD.getBatch(), 1);
                font28.draw(HUD.getBatch(), MainActivity.getIntWithThousandSeparator(price), DX + 370, DY + 116);
            } else {
                coinEnt.setVisible(false);
                recordEnt.setVisible(true);
                recordEnt.draw(HUD.getBatch(), 1);
                font28.draw(HUD.getBatch(), "" + record, DX + 370, DY + 116);
            }

            HUD.getBatch().end();


            // Run and drawn after the HUD so the purchase dialog lies over it.
            buyer.run();

            buyer.draw(DX + 171, DY + 179);
        }
    }

    public void setInput()
    {
        // While a purchase runs, the input processor is left unchanged.
        if(!buyer.isBuyRunning) {
            Gdx.input.setInputProcessor(inputMultiplexer);
        }
    }

    @Override
    public void dispose() {
        changeAbleStage.dispose();
        buyer.dispose();
        font24.dispose();
        font28.dispose();
        HUD.dispose();
        super.dispose();
    }
}
