package com.Mitalio.Scene;

import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.PriceManager.MainMenuExit;
import com.Mitalio.PriceManager.TrialDialogue;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Trial.TrialHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Main menu on the ONLINE_WORLD_X by ONLINE_WORLD_Y world: play, survival, online, shop,
 * leaderboards, rate, share, channel and the music and sound switches. The Back key opens the
 * exit dialog, and a finished trial opens the trial dialog, which has no way to close.
 */
public class MainMenuScene extends BaseScene {

    /**
     * Offsets of the WORLD_X by WORLD_Y dialogs hosted here. Their HUD is an ExtendViewport of that
     * size, and both worlds are 5:3, so its width is this scene's viewport width scaled by
     * WORLD_X / ONLINE_WORLD_X.
     */
    public float DX, DY;

    public MainMenuExit exit;
    public TrialDialogue trial;

    Button musicOn, musicOff, soundOn, soundOff;

    SceneManager mSceneManager;

    String folder = "gfx/scene/main/";

    public MainMenuScene(SceneManager m, Viewport v) {
        super(m.act, v);
        mSceneManager = m;
    }

    @Override
    public void loadResources() {
        DX = (getCamera().viewportWidth * SceneManager.WORLD_X / SceneManager.ONLINE_WORLD_X - SceneManager.WORLD_X) / 2;
        DY = (getCamera().viewportHeight * SceneManager.WORLD_Y / SceneManager.ONLINE_WORLD_Y - SceneManager.WORLD_Y) / 2;
        // Offsets of this scene's own layout.
        float mX = (getCamera().viewportWidth - SceneManager.ONLINE_WORLD_X) / 2;
        float mY = (getCamera().viewportHeight - SceneManager.ONLINE_WORLD_Y) / 2;

        Entity back = new Entity(TextureHelper.loadTexture(folder + "back.png", disposeTextureArray));
        back.setSize(getCamera().viewportWidth, getCamera().viewportHeight);
        attachChild(back);

        Button playButton = button("play", mX + 490, mY + 330, 300, 150);
        playButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                act.selectorStatData.gameMode = GameSceneNormal.GAME_MODE.NORMAL;
                dispose();
                mSceneManager.setCurrentScene(SceneManager.SCENES.LEVEL_SELECTOR);
            }
        });
        Button survivalButton = button("survival", mX + 130, mY + 330, 300, 150);
        survivalButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                act.selectorStatData.gameMode = GameSceneNormal.GAME_MODE.SURVIVAL;
                dispose();
                mSceneManager.setCurrentScene(SceneManager.SCENES.GAME_SCENE);
            }
        });
        Button onlineButton = button("online", mX + 850, mY + 330, 300, 150);
        onlineButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                // A player without a name is asked for one before entering the dashboard.
                if (act.sgcInterface.getPlayerName().isEmpty())
                    act.sgcInterface.getLatinName();
                dispose();
                mSceneManager.setCurrentScene(SceneManager.SCENES.DASHBOARD_SCENE);
            }
        });
        Button shopButton = button("shop", mX + 1150, mY + 640, 100, 100);
        shopButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                dispose();
                mSceneManager.setCurrentScene(SceneManager.SCENES.PURCHASE);
                mSceneManager.purchaseScene.prevScene = SceneManager.SCENES.MAIN_MENU;
            }
        });
        Button leaderButton = button("leader", mX + 190, mY + 60, 100, 100);
        leaderButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                act.sgcInterface.launchSGCActivity(act.settingStatData.isMusicOn);
                act.googleServices.cavaio(CountlyStrings.GoogleLeaderBoardMain);
            }
        });
        Button rateButton = button("rate", mX + 350, mY + 60, 100, 100);
        rateButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                act.googleServices.rateGame();
                act.gameStatData.hasRate = true;
                act.saveManager.saveDataValue(DataKeyStrings.GameStatData, act.gameStatData);
                act.googleServices.cavaio(CountlyStrings.SceneCommentButton);
            }
        });
        Button shareButton = button("share", mX + 510, mY + 60, 100, 100);
        shareButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                act.googleServices.shareApp();
            }
        });
        Button channelButton = button("channel", mX + 670, mY + 60, 100, 100);
        channelButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                act.googleServices.openTelegramChannel();
            }
        });

        // Each switch is a pair of buttons in one spot; run() shows the one for the current state.
        Runnable musicSwitch = new Runnable() {
            @Override
            public void run() {
                act.settingStatData.isMusicOn = !act.settingStatData.isMusicOn;
                act.saveSetting();
                act.nativeMultimedia.setVolume(act.settingStatData.isMusicOn ? 1 : 0);
                act.googleServices.cavaio(act.settingStatData.isMusicOn ? CountlyStrings.SettingMusicOn : CountlyStrings.SettingMusicOff);
            }
        };
        musicOn = button("musicon", mX + 830, mY + 60, 100, 100);
        musicOn.setRunnable(act, musicSwitch);
        musicOff = button("musicoff", mX + 830, mY + 60, 100, 100);
        musicOff.setRunnable(act, musicSwitch);

        Runnable soundSwitch = new Runnable() {
            @Override
            public void run() {
                act.settingStatData.isSoundOn = !act.settingStatData.isSoundOn;
                act.saveSetting();
                act.googleServices.cavaio(act.settingStatData.isSoundOn ? CountlyStrings.SettingSoundOn : CountlyStrings.SettingSoundOff);
            }
        };
        soundOn = button("soundon", mX + 990, mY + 60, 100, 100);
        soundOn.setRunnable(act, soundSwitch);
        soundOff = button("soundoff", mX + 990, mY + 60, 100, 100);
        soundOff.setRunnable(act, soundSwitch);
    }

    /**
     * Builds a button from folder + name + "1.png" (normal) and "2.png" (pressed) and attaches it.
     */
    Button button(String name, float x, float y, float w, float h) {
        Button b = new Button(TextureHelper.loadTexture(folder + name + "1.png", disposeTextureArray), TextureHelper.loadTexture(folder + name + "2.png", disposeTextureArray));
        b.setPosition(x, y);
        b.setSize(w, h);
        attachChild(b);
        return b;
    }

    @Override
    public void create() {
        exit = new MainMenuExit(act, TextureHelper.loadTexture(folder + "exitcan.png", disposeTextureArray), this);
        exit.canEntity.setSize(452, 181);
        exit.canEntity.setPosition(DX + 171, DY + 179);

        trial = new TrialDialogue(act, TextureHelper.loadTexture("gfx/buyclass/bazaar/can.png", disposeTextureArray), this);
        trial.canEntity.setSize(452, 181);
        trial.canEntity.setPosition(DX + 171, DY + 150);

        act.sgcInterface.checkCompetitionMessage();
        if (new TrialHandler(act).isTrialOver())
            trial.buy(0);
        setInput();
    }

    @Override
    public void run() {
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && !exit.isBuyRunning)
            exit.buy(0);
        setInput();

        musicOn.setVisible(act.settingStatData.isMusicOn);
        musicOff.setVisible(!act.settingStatData.isMusicOn);
        soundOn.setVisible(act.settingStatData.isSoundOn);
        soundOff.setVisible(!act.settingStatData.isSoundOn);

        super.run();

        // The exit dialog is drawn last, so it also shows over the trial dialog.
        trial.run();
        trial.draw();
        exit.run();
        exit.draw();
    }

    /**
     * The exit dialog keeps the input while it runs; otherwise an open trial dialog keeps it, and
     * the menu takes it back.
     */
    public void setInput() {
        if (!exit.isBuyRunning)
            Gdx.input.setInputProcessor(trial.isBuyRunning ? trial.HUD : this);
    }

    @Override
    public void dispose() {
        exit.dispose();
        trial.dispose();
        super.dispose();
    }
}
