/*
 * Shows a horizontally scrolling picker of humans, with a price and coin for locked entries, and
 * lets select() either choose an unlocked human or start a purchase. loadResources must run first:
 * it builds the picker's stage and the centring offsets DX and DY that create(up) uses to lay out
 * the buyer dialog, the coin and the picker. create(up) keeps the UpgradeScene it is given for its
 * font, its coin image folder and its input handoff. It routes input through this scene, the
 * picker stage and a gesture listener, and draws one frame. run redraws the picker and the price
 * each frame.
 */
package com.Mitalio.Scene;

import com.Mitalio.ChangeAblePackage.HumanSelectChangeAbleGestureListenre;
import com.Mitalio.ChangeAblePackage.HumanSelectorHorizentalChange;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Input.CzakInputMultiplexer;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.PriceManager.HumanBuyer;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;

public class HumanSelectorScene extends BaseScene {
    public Texture lockTexture;

    public HumanSelectorHorizentalChange change;
    Stage changeAbleStage;

    static float changeX= 0f;
    static float changeY= 50f;

    Entity coinEnt;
    public HumanBuyer buyer;

    UpgradeScene upgradeScene;

    public CzakInputMultiplexer inputMultiplexer = new CzakInputMultiplexer();
    ArrayList<InputProcessor> process = new ArrayList<InputProcessor>();

    Stage HUD = new Stage(new ExtendViewport(SceneManager.WORLD_X,SceneManager.WORLD_Y));

    public SceneManager mSceneManager;
    public float DX,DY;

    public HumanSelectorScene(SceneManager sceneManager, Viewport v){
        super(sceneManager.act,v);
        mSceneManager = sceneManager;
    }

    @Override
    public void loadResources() {
        changeAbleStage = new Stage(getViewport());
        // Half the extra viewport size on each axis, so content laid out in WORLD_X by WORLD_Y
        // units sits centred; a viewport 100 units wider than WORLD_X gives DX = 50.
        DX = (getCamera().viewportWidth - SceneManager.WORLD_X) / 2;
        DY = (getCamera().viewportHeight - SceneManager.WORLD_Y) / 2;
    }

    public HumanBuyer create(UpgradeScene up) {
        upgradeScene = up;

        buyer = new HumanBuyer(mSceneManager.act,TextureHelper.loadTexture("gfx/buyclass/human/can.png",disposeTextureArray),TextureHelper.loadTexture("gfx/buyclass/human/cant.png",disposeTextureArray),this);
        buyer.canEntity.setSize(452,181);
        buyer.canEntity.setPosition(DX + 171,DY + 179);
        buyer.cantEntity.setSize(452, 181);
        buyer.cantEntity.setPosition(DX + 171,DY + 179);

        coinEnt = new Entity(TextureHelper.loadTexture(upgradeScene.folder + "coin.png",disposeTextureArray));
        coinEnt.setPosition(DX + 460,DY + 81);
        coinEnt.setSize(36,36);

        lockTexture = TextureHelper.loadTexture("humanlock.png",disposeTextureArray);
        change = new HumanSelectorHorizentalChange(mSceneManager.act,this,0,0,5000,300,(OrthographicCamera)changeAbleStage.getCamera());
        change.setATT(50,237,50,changeAbleStage);
        change.create();
        // selectedHuman counts from 1 while the picker index counts from 0, so human 5 opens the
        // picker at index 4.
        change.setCurrent(mSceneManager.act.selectorStatData.selectedHuman - 1);
        changeAbleStage.addActor(change);

        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(changeAbleStage);
        inputMultiplexer.addProcessor(new GestureDetector(new HumanSelectChangeAbleGestureListenre(change,this)));

        Gdx.input.setInputProcessor(inputMultiplexer);

        change.run();

        // translate is relative, so each call shifts the camera by changeY (50) on top of its
        // current position before the stage is drawn.
        changeAbleStage.getCamera().translate(-changeX, -changeY, 0);
        changeAbleStage.act();
        changeAbleStage.draw();

        return buyer;
    }

    @Override
    public void run() {
        super.run();

        change.run();

        changeAbleStage.getCamera().translate(-changeX, -changeY, 0);
        changeAbleStage.act();
        changeAbleStage.draw();

        HUD.draw();
        HUD.getBatch().begin();

        int curr = change.calcCurrent();

        long price = mSceneManager.act.priceManager.getHumanPrices(curr);
        // Prices are indexed from 0 and lockstat from 1, so picker index 2 reads price 2 but
        // lockstat[3]; unlocked humans show no price.
        if(mSceneManager.act.humanStatData.lockstat[curr + 1] == Enums.LOCKSTAT.LOCK) {
            upgradeScene.font28.draw(HUD.getBatch(), "" + MainActivity.getIntWithThousandSeparator(price), DX + 510, DY + 110);
            coinEnt.draw(HUD.getBatch(),1);
        }

        HUD.getBatch().end();
    }

    /**
     * Hands input control back to the upgrade scene passed to create.
     */
    public void setInput(){
        upgradeScene.setInput();
    }

    @Override
    public void dispose() {
        changeAbleStage.dispose();
        buyer.dispose();
        HUD.dispose();
        super.dispose();
    }

    public boolean select()
    {
        boolean result = false;

        // Converts the picker index to the one-based human number used by lockstat and
        // selectedHuman.
        final int selected = change.current + 1;

            // An unlocked human is stored and saved and the method returns true; a locked one
            // starts a purchase at price index selected - 1 and returns false, as does any other
            // lock state.
            if (mSceneManager.act.humanStatData.lockstat[selected] == Enums.LOCKSTAT.UNLOCK) {
                act.audioManager.playButtonClickSound();
                act.selectorStatData.selectedHuman = selected;
                act.saveManager.saveDataValue(DataKeyStrings.SelectorStatData,act.selectorStatData);
                result = true;
            } else if (mSceneManager.act.humanStatData.lockstat[selected] == Enums.LOCKSTAT.LOCK) {
                buyer.buy(mSceneManager.act.priceManager.getHumanPrices(selected - 1));
            }
            return result;
    }
}
