/*
 * Builds and shows the end-of-race panel for an online game on a scene2d Stage drawn with the game
 * scene's batch. The expected order is construct, loadResources, then setRank, since every sprite
 * is placed relative to the background and the rank sprite is made in setRank. onGameEnded updates
 * the player's podium counters, rewards and saved progress and sends the end-game event. draw then
 * renders the stage each frame, plus text for the ranking list, the rank number and the reward
 * amounts. The main menu button tears down the dialog and the game scene and switches to the
 * dashboard.
 */
package com.Mitalio.online.scene;

import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Scene.OnlineDashboard.utils.GameTypeSelector;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.online.OnlineProgressStatData;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class EndGameDialog {

    private static final String ADD = "gfx/online/HUD/endGameDialog/";

    private int rank;

    private String[] names;
    private float[] times;

    private Texture backgroundTex, mainMenuButtonTex, mainMenuButtonClickedTex, dastFarmoonTex;
    private Texture rankTex;
    private Texture coinTex;
    private BitmapFont font24;

    private Entity background;
    private Entity rankEntity;
    private Entity dastFarmoonEntity;
    private Entity coinEntity;
    private Button mainMenuButton;

    private float padding = 20f;

    private OnlineGameScene onlineGameScene;
    private Stage stage;

    private int addedCoin;
    private int addedDastFarmoon;

    /**
     * names and times are parallel arrays drawn in index order and numbered from 1; entries with a
     * null name or a time of -1 are not drawn.
     */
    public EndGameDialog(OnlineGameScene gameScene, float[] times, String[] names){
        this.onlineGameScene = gameScene;
        stage = new Stage(new ExtendViewport(SceneManager.WORLD_X, SceneManager.WORLD_Y), gameScene.getBatch());
        this.times = times;
        this.names = names;
    }

    /**
     * Textures are registered in the scene's disposeTextureArray, so the dialog's own dispose does
     * not release them.
     */
    public void loadTextures(){
        font24 = new BitmapFont(Gdx.files.internal("font/24w.fnt"));
        font24.setColor(0,0,0,1);

        backgroundTex = TextureHelper.loadTexture(ADD+"back.png", onlineGameScene.disposeTextureArray);

        mainMenuButtonTex = TextureHelper.loadTexture(ADD+"mainMenu.png", onlineGameScene.disposeTextureArray);
        mainMenuButtonClickedTex = TextureHelper.loadTexture(ADD+"mainMenuClicked.png", onlineGameScene.disposeTextureArray);

        dastFarmoonTex = TextureHelper.loadTexture(ADD+"dastFarmoon.png", onlineGameScene.disposeTextureArray);
        coinTex = TextureHelper.loadTexture(ADD+"coin.png", onlineGameScene.disposeTextureArray);

    }

    public void loadResources(){
        loadTextures();
        loadBackground();
        loadSprites();
    }

    public void loadSprites(){
        dastFarmoonEntity = new Entity(dastFarmoonTex);
        dastFarmoonEntity.setSize(75f, 75f);
        // With the background at (100, 60) sized 600 by 360, this icon sits at (500, 300) and the
        // coin below it at (145, 300).
        dastFarmoonEntity.setPosition(background.getX() + background.getWidth() - background.getWidth()/3f, background.getY() + background.getHeight() - background.getHeight()/3f);
        stage.addActor(dastFarmoonEntity);

        coinEntity = new Entity(coinTex);
        coinEntity.setSize(75f, 75f);
        coinEntity.setPosition(background.getX() + background.getWidth()/5f - coinEntity.getWidth(), background.getY() + background.getHeight() - background.getHeight()/3f);
        stage.addActor(coinEntity);
    }

    /**
     * Rank 0 means crashed, ranks 1 to 3 get their own image, and any other value uses the generic
     * one. This reads the background, so it must run after loadResources.
     */
    private void loadRankSprite(){
        String rankString;
        switch (rank){
            case 0:
                rankString = "crashed.png";
                break;
            case 1:
                rankString = "first.png";
                break;
            case 2:
                rankString = "second.png";
                break;
            case 3:
                rankString = "third.png";
                break;
            default:
                rankString = "otherRanks.png";
                break;
        }
        rankTex = TextureHelper.loadTexture(ADD+rankString, onlineGameScene.disposeTextureArray);
        rankEntity = new Entity(rankTex);
        rankEntity.setSize(100f, 100f);
        // Centred horizontally: 100 + 300 - 50 gives x 350, at the same height of 300 as the
        // reward icons.
        rankEntity.setPosition(background.getX() + background.getWidth()/2f - rankEntity.getWidth()/2f, background.getY() + background.getHeight() - background.getHeight()/3f);
        stage.addActor(rankEntity);
    }

    private void loadBackground(){
        // Always draws at half alpha and ignores the parent alpha, so the panel is see-through.
        background = new Entity(backgroundTex){
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, 0.5f);
            }
        };
        background.setPosition(100f, 60f);
        background.setSize(600f, 360f);
        stage.addActor(background);

        mainMenuButton = new Button(mainMenuButtonTex, mainMenuButtonClickedTex);
        mainMenuButton.setSize(80f, 80f);
        // Bottom-right corner inset by padding: x = 100 + 600 - 80 - 20 = 600 and y = 60 + 20 =
        // 80.
        mainMenuButton.setPosition(background.getX() + background.getWidth() - mainMenuButton.getWidth() - padding, background.getY() + padding);
        mainMenuButton.setRunnable(onlineGameScene.act, new Runnable() {
            @Override
            public void run() {
                // The dialog is disposed first, then the scene, before the scene manager switches
                // away.
                dispose();
                onlineGameScene.dispose();
                onlineGameScene.act.sceneManager.setCurrentScene(SceneManager.SCENES.DASHBOARD_SCENE);
            }
        });
        stage.addActor(mainMenuButton);
    }

    public void setInput(){
        Gdx.input.setInputProcessor(stage);
    }

    public void draw(){
        stage.act();
        stage.draw();

        // Ranks above 3 share one image, so the number is drawn over it; for example, rank 5 shows
        // "5th".
        if(rank > 3){
            onlineGameScene.getBatch().begin();
            font24.setColor(0,0,0,1);
            font24.draw(onlineGameScene.getBatch(), rank+"th", rankEntity.getX()+padding*1.5f, rankEntity.getY() + rankEntity.getHeight()-padding);
            onlineGameScene.getBatch().end();
        }

        //scores drawing
        onlineGameScene.getBatch().begin();
        font24.setColor(1,1,1,0.8f);
        for (int i = 0; i < names.length; i++) {

            // Skipped entries keep their row, since y depends on i. With the rank sprite at 300,
            // row i sits at 300 - 20 * (i + 2), so the first row is at 260.
            if(names[i] == null || times[i] == -1f){
                continue;
            }

            font24.draw(onlineGameScene.getBatch(), (i+1) + ". "+names[i], background.getX() + padding, rankEntity.getY() - padding*(i+2));
            font24.draw(onlineGameScene.getBatch(), "" + String.format("%.2f", times[i]), background.getX() + padding*15f, rankEntity.getY() - padding*(i+2));
        }
        onlineGameScene.getBatch().end();

        onlineGameScene.getBatch().begin();
        // Non-negative amounts get a plus sign; negative ones already carry a minus.
        font24.draw(onlineGameScene.getBatch(), (addedDastFarmoon>=0?"+":"")+addedDastFarmoon, dastFarmoonEntity.getX() + dastFarmoonEntity.getWidth() + padding/2f, dastFarmoonEntity.getY() + dastFarmoonEntity.getHeight()/2f);
        font24.draw(onlineGameScene.getBatch(), (addedCoin>=0?"+":"")+addedCoin, coinEntity.getX() + coinEntity.getWidth() + padding/2f, coinEntity.getY() + coinEntity.getHeight()/2f);
        onlineGameScene.getBatch().end();
    }

    /**
     * Counters change first and rewards are computed before saving, so both the saved progress and
     * the sent event include this game.
     */
    public void onGameEnded(){

        if(rank == 1){
            onlineGameScene.act.onlineProgressStatData.winCounter++;
        }
        else if(rank == 2){
            onlineGameScene.act.onlineProgressStatData.secondCounter++;
        }
        else if(rank == 3){
            onlineGameScene.act.onlineProgressStatData.thirdCounter++;
        }

        calculateDastFarmoon();
        onlineGameScene.act.saveOnlineProgress();

        sendEndGameEvent();
    }

    public void calculateDastFarmoon(){
        // The total is computed from the scene's starting value rather than added to the current
        // one, then clamped at 0. The displayed addedDastFarmoon is not clamped: for example, a
        // start of 10 and a prize of -15 store 0 but show -15.
        onlineGameScene.act.onlineProgressStatData.dastFarmoon = onlineGameScene.startDastFarmoon + GameTypeSelector.CalculateDastFarmoon(onlineGameScene.getNumberOfPlayers(), rank);
        addedDastFarmoon = GameTypeSelector.CalculateDastFarmoon(onlineGameScene.getNumberOfPlayers(), rank);
        addedCoin = GameTypeSelector.CalculateCoinPrize(onlineGameScene.getNumberOfPlayers(), rank);
        if(onlineGameScene.act.onlineProgressStatData.dastFarmoon < 0){
            onlineGameScene.act.onlineProgressStatData.dastFarmoon = 0;
        }
        onlineGameScene.act.addMoney(GameTypeSelector.CalculateCoinPrize(onlineGameScene.getNumberOfPlayers(), rank), true);
    }

    public void sendEndGameEvent(){
        OnlineProgressStatData onlineProgressStatData = onlineGameScene.act.onlineProgressStatData;
        onlineGameScene.act.sgcInterface.sendOnlineEndGameEvent(onlineProgressStatData.dastFarmoon, onlineProgressStatData.winCounter);
    }

    public int getRank() {
        return rank;
    }

    /**
     * Each call loads the rank texture and adds a rank actor to the stage.
     */
    public void setRank(int rank) {
        this.rank = rank;

        loadRankSprite();
    }

    public void dispose(){
        stage.dispose();
        font24.dispose();
    }
}
