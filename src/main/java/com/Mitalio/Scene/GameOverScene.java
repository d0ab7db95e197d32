/*
 * Shows the results after a run and routes the player onward. loadResources lays out the
 * background, four stat icons, a money badge and three buttons, and sets DX and DY. create saves
 * money and the terrain distance record and submits the distance to the leaderboard. run draws the
 * balance, distance, airtime, flips and coins earned on each call, reading dist and money from
 * create, so create must come first for correct figures. Restart hands control back to the game
 * scene flagged for a restart; the back button disposes the game scene and opens the upgrade
 * scene.
 */
package com.Mitalio.Scene;

import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameOverScene extends BaseScene {

    public float DX, DY;
    /**
     * Both stay 0 until create fills them; money holds what was earned this run, not the balance.
     */
    public long dist = 0;
    public long money = 0;

    Button restartButton;
    Button backToMenuButton;

    /**
     * Loaded when the object is built, not in loadResources, and freed in dispose, so a disposed
     * instance must not reach run again.
     */
    public BitmapFont font28 = new BitmapFont(Gdx.files.internal("font/28w.fnt"));

    String folder = "gfx/scene/gameover/";

    SceneManager mSceneManager;

    public GameOverScene(SceneManager m, Viewport v) {
        super(m.act, v);
        mSceneManager = m;
    }

    @Override
    public void loadResources() {

        // Centers the WORLD_X by WORLD_Y layout in the viewport, the same way CarUpgradeScene
        // does.
        DX = (getCamera().viewportWidth - SceneManager.WORLD_X) / 2;
        DY = (getCamera().viewportHeight - SceneManager.WORLD_Y) / 2;

        act.nativeMultimedia.musicPlayerPause();
        act.nativeMultimedia.bgMusicPlay();
        Entity back = new Entity(TextureHelper.loadTexture(folder + "back.jpg", disposeTextureArray));
        // The background is centered on the layout: if it is 100 units wider than WORLD_X, it
        // starts 50 units left of DX.
        float bX = back.getWidth() - SceneManager.WORLD_X;
        float bY = back.getHeight() - SceneManager.WORLD_Y;
        back.setPosition(DX - bX / 2, DY - bY / 2);
        attachChild(back);

        restartButton = new Button(
                TextureHelper.loadTexture(folder + "restart1.png", disposeTextureArray),
                TextureHelper.loadTexture(folder + "restart2.png", disposeTextureArray));
        // The game scene is unpaused and flagged with shouldRestartGame before currentScene is
        // switched to it, and only then does this scene dispose itself and free font28.
        // currentScene is assigned directly here, while the back button goes through
        // setCurrentScene.
        restartButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                act.nativeMultimedia.bgMusicStop();
                mSceneManager.gameScene.pauseHelper.isBuyRunning = false;
                mSceneManager.gameScene.resume();
                mSceneManager.gameScene.isCarSoundPlaying = false;
                mSceneManager.gameScene.shouldRestartGame = true;
                mSceneManager.currentScene = SceneManager.SCENES.GAME_SCENE;
                dispose();
            }
        });
        backToMenuButton = new Button(
                TextureHelper.loadTexture(folder + "back1.png", disposeTextureArray),
                TextureHelper.loadTexture(folder + "back2.png", disposeTextureArray));
        backToMenuButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                // The finished game scene is disposed here rather than restarted as the restart
                // button does.
                mSceneManager.gameScene.dispose();
                GameOverScene.this.dispose();
                mSceneManager.setCurrentScene(SceneManager.SCENES.UPGRADE_SCENE);
            }
        });
        Button showScoreButton = new Button(
                TextureHelper.loadTexture(folder + "leader1.png", disposeTextureArray),
                TextureHelper.loadTexture(folder + "leader2.png", disposeTextureArray));
        showScoreButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                // Opens the leaderboard for the selected terrain and passes the music setting
                // along.
                act.sgcInterface.launchLeaderBoard(act.selectorStatData.selectedTerrain, act.settingStatData.isMusicOn);
                act.googleServices.cavaio(CountlyStrings.GoogleLeaderBoardGameOverScene);
            }
        });

        Entity recordEnt = new Entity(TextureHelper.loadTexture(folder + "dist.png", disposeTextureArray));
        Entity coinEnt = new Entity(TextureHelper.loadTexture(folder + "coin.png", disposeTextureArray));
        Entity flipEnt = new Entity(TextureHelper.loadTexture(folder + "flip.png", disposeTextureArray));
        Entity airEnt = new Entity(TextureHelper.loadTexture(folder + "airtime.png", disposeTextureArray));

        recordEnt.setPosition(DX + 200, DY + 305);
        airEnt.setPosition(DX + 200, DY + 240);
        flipEnt.setPosition(DX + 200, DY + 170);
        coinEnt.setPosition(DX + 200, DY + 105);

        // All three buttons are 100 by 100 and sit along the bottom at x 241, 370 and 498.
        float SZ = 100;
        restartButton.setSize(SZ, SZ);
        backToMenuButton.setSize(SZ, SZ);
        showScoreButton.setSize(SZ, SZ);

        backToMenuButton.setPosition(DX + 241, DY + 20);
        showScoreButton.setPosition(DX + 370, DY + 20);
        restartButton.setPosition(DX + 498, DY + 20);

        attachChild(recordEnt);
        attachChild(coinEnt);
        attachChild(flipEnt);
        attachChild(airEnt);

        attachChild(showScoreButton);
        attachChild(backToMenuButton);
        attachChild(restartButton);

        Entity money = new Entity(TextureHelper.loadTexture(folder + "money.png", disposeTextureArray));
        money.setSize(40, 40);
        // money2 shares this position; the money icon is forced to 40 by 40, while money2 keeps
        // its texture size.
        money.setPosition(DX + 35, DY + 397.5f);

        Entity money2 = new Entity(TextureHelper.loadTexture(folder + "money2.png", disposeTextureArray));
        money2.setPosition(DX + 35, DY + 397.5f);

        attachChild(money2);
        attachChild(money);

    }

    /**
     * Money is saved first. The distance record (saved here) and the leaderboard score then both
     * come from the game scene's maxDistAll.
     */
    public void create() {
        act.saveMoney();

        dist = mSceneManager.gameScene.maxDistAll;
        act.terrainStatDatas[act.selectorStatData.selectedTerrain].setRecord(dist);
        act.saveTerrain(act.selectorStatData.selectedTerrain, act.terrainStatDatas[act.selectorStatData.selectedTerrain]);
        // Earnings are the balance now minus firstMoney from the game scene; 1500 - 1200 gives
        // 300.
        money = act.playerStatData.getMoney() - mSceneManager.gameScene.firstMoney;
        // The long distance is cast to int for submission, so values past the int range wrap.
        act.sendScoreToSGC((int) dist, act.selectorStatData.selectedTerrain);
    }

    /**
     * Draws over the base scene in a separate batch pass; each figure sits beside its icon row,
     * from distance at the top to earnings at the bottom.
     */
    public void run() {
        super.run();
        getBatch().begin();
        // The live balance uses the game scene's font24, while the stats use this scene's font28.
        mSceneManager.gameScene.font24.draw(getBatch(), "" + mSceneManager.act.playerStatData.getMoney(), DX + 82, DY + 425);

        // Black is set on every call, overriding any color left on font28.
        font28.setColor(0, 0, 0, 1);

        font28.draw(getBatch(), "" + dist, DX + 450, DY + 360);
        font28.draw(getBatch(), "" + mSceneManager.gameScene.TOTAL_airTime, DX + 450, DY + 295);
        font28.draw(getBatch(), "" + mSceneManager.gameScene.TOTAL_flipCount, DX + 450, DY + 225);
        font28.draw(getBatch(), "" + money, DX + 450, DY + 160);
        getBatch().end();
    }

    /**
     * Counts decimal digits by repeated division by 10: 0 gives 1, 12345 gives 5, and a negative
     * value gives 0 because the loop never runs.
     */
    public int calcSize(long a) {
        if (a == 0) return 1;
        else {
            int s = 0;
            while (a > 0) {
                a = a / 10;
                s++;
            }
            return s;
        }
    }

    /**
     * Frees the font this class owns, then defers to the base cleanup.
     */
    public void dispose() {
        font28.dispose();
        super.dispose();
    }
}
