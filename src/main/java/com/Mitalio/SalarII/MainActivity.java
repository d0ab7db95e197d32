/*
 * Acts as the libGDX application root for the game. The constructor stores platform bridges, and
 * create loads each saved stat object through SaveManager, counts the launch, builds the price,
 * audio and scene managers with a reference to this object, sets the volume from settings and
 * picks the first scene. render clears the screen and drives the scene manager each frame. pause
 * and resume switch music according to the current scene, and resume also credits coins from the
 * SGC interface. The save helpers write the shared public state objects back under their
 * DataKeyStrings keys.
 */
package com.Mitalio.SalarII;

import com.Mitalio.Audio.AudioManager;
import com.Mitalio.Car.CarStatData;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.DataStore.GameStatData;
import com.Mitalio.DataStore.PlayerStatData;
import com.Mitalio.DataStore.SaveManager;
import com.Mitalio.DataStore.SelectorStatData;
import com.Mitalio.DataStore.SettingStatData;
import com.Mitalio.ENV_VARS.EnvironmentVariables;
import com.Mitalio.Enums.Enums;
import com.Mitalio.GoogleServices.IGoogleServices;
import com.Mitalio.Human.HumanStatData;
import com.Mitalio.Misc.Log;
import com.Mitalio.NativeMultimedia.INativeMultimedia;
import com.Mitalio.PriceManager.PriceManager;
import com.Mitalio.PurchaseIAB.purchaseIAB;
import com.Mitalio.SGC.SGCInterface;
import com.Mitalio.Scene.GameSceneNormal;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.Mitalio.UnlimitedTerrain.TerrainStatData;
import com.Mitalio.online.OnlineProgressStatData;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

public class MainActivity extends ApplicationAdapter {


	/*
	 * 	Debug VARIABLES
	 */
	public static boolean isScreenShot = false;
	/**
	 * When set, create replaces the loaded money with 1000000000 and skips the splash, going
	 * straight to the main menu.
	 */
	public static boolean isMoneyInf = false;
	public static boolean fakePayment = false;
	public static float TorqueMultip = 1;

	public static float APPDATAVERSION = 1;

	/**
	 * Stays false until the end of create, so render draws nothing until then.
	 */
	boolean isGameStarted;


    public IGoogleServices googleServices;
	public purchaseIAB.IABInterface purchaseHelper;
	public INativeMultimedia nativeMultimedia;
	public SceneManager sceneManager;
    public EnvironmentVariables environmentVariables;
    public SGCInterface sgcInterface;

    public GameStatData gameStatData;
    public HumanStatData humanStatData;
	public PlayerStatData playerStatData;
	public SelectorStatData selectorStatData;
	public SettingStatData settingStatData;
	public TerrainStatData[] terrainStatDatas;
	public CarStatData[] carStatDatas;
    public OnlineProgressStatData onlineProgressStatData;

    public SaveManager saveManager;


    public AudioManager audioManager;
	public PriceManager priceManager;


	/**
	 * Stores the platform interfaces only; no data is loaded until create.
	 */
	public MainActivity(IGoogleServices iGoogleServices, purchaseIAB.IABInterface iHelper, INativeMultimedia iNativeMultimedia, EnvironmentVariables iEnvironmentVariables, SGCInterface iSGCInterface){
		purchaseHelper = iHelper;
		googleServices = iGoogleServices;
		nativeMultimedia = iNativeMultimedia;
        environmentVariables = iEnvironmentVariables;
        sgcInterface = iSGCInterface;

	}
	
	@Override
	public void create () {

		saveManager = new SaveManager(true);
		
		/*
		 * Initiate stat cases
		 */

		gameStatData = (GameStatData) saveManager.loadDataValue(DataKeyStrings.GameStatData, GameStatData.class);
        // The launch count is written back at once, before any other data is loaded.
        gameStatData.numberOfAppRun++;
        saveManager.saveDataValue(DataKeyStrings.GameStatData, gameStatData);
		humanStatData = saveManager.loadDataValue(DataKeyStrings.HumanStatData, HumanStatData.class);
		playerStatData = saveManager.loadDataValue(DataKeyStrings.PlayerStatData, PlayerStatData.class);
		selectorStatData = saveManager.loadDataValue(DataKeyStrings.SelectorStatData, SelectorStatData.class);
		settingStatData = saveManager.loadDataValue(DataKeyStrings.SettingStatData, SettingStatData.class);
		
		// Arrays are sized MAX_NUM+1 so ids can run from 1, and slot 0 is unused. Only ids up to
		// MAP_NUM and CAR_NUM are loaded here; higher slots stay null unless unlockAll fills them.
		terrainStatDatas = new TerrainStatData[SceneManager.MAP_MAX_NUM+1];		//for index from 1
        carStatDatas = new CarStatData[SceneManager.CAR_MAX_NUM+1];		//for index from 1
		for (int i = 1; i <= SceneManager.MAP_NUM; i++)
			terrainStatDatas[i] = saveManager.loadDataValue(DataKeyStrings.TerrainStatData[i], TerrainStatData.class);
		for (int i = 1; i <= SceneManager.CAR_NUM; i++)
			carStatDatas[i] = saveManager.loadDataValue(DataKeyStrings.CarStatData[i], CarStatData.class);

        onlineProgressStatData = saveManager.loadDataValue(DataKeyStrings.OnlineProgress,OnlineProgressStatData.class);
        // When nothing is saved yet, a new object is created and stored immediately, so the next
        // load finds it.
        if (onlineProgressStatData == null) {
            onlineProgressStatData = new OnlineProgressStatData();
            saveOnlineProgress();
        }

        // The stored money is cast to int before it is sent to the SGC interface.
        sgcInterface.updateGold((int)playerStatData.getMoney());

		/*
		 * Initiate price manager
		 */
		priceManager = new PriceManager(this);
		// The managers receive this instance and are built only after the stat fields above have
		// been filled.
		priceManager.loadPrices();


		/*
		 * Initiate audio manager
		 */
		audioManager = new AudioManager(this);
		audioManager.load();
		

		sceneManager = new SceneManager(this);

		// The stored music setting turns into full volume or silence.
		if (settingStatData.isMusicOn)
			nativeMultimedia.setVolume(1);
		else
			nativeMultimedia.setVolume(0);

		// Catching the back key keeps Android from handling it directly, so scenes can react to it
		// instead.
		Gdx.input.setCatchBackKey(true);

		// These overrides change money in memory only and are not saved here. If both flags are
		// set, the later assignment wins.
		if (isScreenShot)
			playerStatData.setMoney(6048000);
		if (isMoneyInf)
			playerStatData.setMoney(1000000000);

		isGameStarted = true;
		selectorStatData.gameMode = GameSceneNormal.GAME_MODE.NORMAL;

		// Debug runs start the music and open the main menu at once. Otherwise a blank scene shows
		// and a libGDX timer switches to the splash scene after half a second.
		if (isMoneyInf || isScreenShot || environmentVariables.get_IS_DEBUG()) {
			nativeMultimedia.bgMusicPlay();
			sceneManager.setCurrentScene(SceneManager.SCENES.MAIN_MENU);
		} else {
			sceneManager.setCurrentScene(SceneManager.SCENES.BLANK);
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					sceneManager.setCurrentScene(SceneManager.SCENES.SPLASH);
				}
			}, 1f/2f);
		}
	}

	@Override
	public void render () {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);

        if (isGameStarted)
			sceneManager.run();
	}
	
	@Override
	public void resize(int width, int height) {
       // Skipped while no base scene exists.
       if (sceneManager.currentBaseScene != null) {
           sceneManager.currentBaseScene.getViewport().update(width,height);
       }
	}

	/**
	 * Passing false lets callers make several changes and save once with saveMoney.
	 */
	public void addMoney(int add, boolean save) {
		playerStatData.addMoney(add);
        if (save)
            saveMoney();
	}
	public void saveMoney() {
		saveManager.saveDataValue(DataKeyStrings.PlayerStatData, playerStatData);
	}

	public void saveSetting() {
		saveManager.saveDataValue(DataKeyStrings.SettingStatData, settingStatData);
	}

	/**
	 * For example, if selected slot 2 maps to car 5, the entry carStatDatas[5] is written under
	 * key CarStatData[5].
	 */
	public void saveCar() {
		// The selected slot is mapped to its car id, which picks both the storage key and the data.
		saveManager.saveDataValue(DataKeyStrings.CarStatData[Sorter.carPos[selectorStatData.selectedCar]], carStatDatas[Sorter.carPos[selectorStatData.selectedCar]]);
	}
	/**
	 * The index is used as given, without the Sorter mapping that saveCar() applies.
	 */
	public void saveCar(int selectedCar, CarStatData carStatData) {
		saveManager.saveDataValue(DataKeyStrings.CarStatData[selectedCar], carStatData);
	}

	public void saveTerrain(int selectedMap, TerrainStatData terrainStatData) {
		saveManager.saveDataValue(DataKeyStrings.TerrainStatData[selectedMap], terrainStatData);
	}

    /**
     * The toast shows only on the first call, while ads are still enabled; the flag is saved on
     * every call.
     */
    public void disableAds() {
        if (!gameStatData.adsDisable)
            googleServices.makeToastShorts("\u062a\u0628\u0644\u06cc\u063a\u0627\u062a \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u062d\u0630\u0641 \u0634\u062f\u0646\u062f");
        gameStatData.adsDisable = true;
        saveManager.saveDataValue(DataKeyStrings.GameStatData,gameStatData);
    }



	@Override
	public void pause() {
		// In a game scene that is running, the game and its music player are paused, and so is the
		// background music the pause menu starts. If the game is already paused, background music
		// is what's playing, so that is paused instead.
		if (sceneManager != null) {
			if (sceneManager.currentScene == SceneManager.SCENES.GAME_SCENE) {
				if (!sceneManager.gameScene.isPause) {
					sceneManager.gameScene.pause();
					nativeMultimedia.musicPlayerPause();
					nativeMultimedia.bgMusicPause();
				} else {
					nativeMultimedia.bgMusicPause();
				}
			} else if (sceneManager.currentScene == SceneManager.SCENES.ONLINE_GAME_SCENE) {
                // Online game music is stopped rather than paused, and resume restarts it with
                // gameMusicPlay.
                nativeMultimedia.gameMusicStop();
            } else {
				nativeMultimedia.bgMusicPause();
			}
		}
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
		if (sceneManager != null) {
			if (sceneManager.currentScene == SceneManager.SCENES.GAME_SCENE) {
				if (sceneManager.gameScene.isPause) {
					nativeMultimedia.bgMusicPlay();
				} else {
					nativeMultimedia.musicPlayerPlay(true);
				}
			} else if (sceneManager.currentScene == SceneManager.SCENES.ONLINE_GAME_SCENE) {
                nativeMultimedia.gameMusicPlay();
            } else {
				nativeMultimedia.bgMusicPlay();
			}
		}
		// Runs on every resume, whatever the scene, so the engine sound stays paused after
		// returning.
		if (audioManager.carEngSound != null) {
			audioManager.carEngSound.pause();
		}
        // Coins from the SGC interface are added and saved on each resume; a result of 0 still
        // triggers a save.
        addMoney(sgcInterface.getCoinsFromCode(),true);
	}


	/**
	 * Digits are appended from least to most significant, with a comma after each third digit when
	 * more remain, and the string is then reversed. For 1234567 this builds "765,432,1" and
	 * returns "1,234,567". A negative price skips the loop and returns an empty string.
	 */
	public static String getIntWithThousandSeparator(long price){
        if(price == 0)
            return "0";
		String ret = "";
		int ct = 0;
		while(price > 0) {
			ret += String.valueOf(price % 10);
			price /= 10;
			ct++;
			if(ct % 3 == 0 && price > 0) {
				ret += ",";
			}
		}
		return new StringBuilder(ret).reverse().toString();
	}

    public void sendScoreToSGC(int score, int leaderBoardID){
        sgcInterface.submitScoreToLeaderboard(score,leaderBoardID);

    }

    /**
     * For ids from 1 up to MAX_NUM minus one, any missing entry is created and unlocked, along
     * with its first 20 color and wheel options, and each car and terrain is saved one at a time.
     */
    public void unlockAll() {
        Log.e("purchase","UnlockAll");
        for (int index = 1; index < SceneManager.CAR_MAX_NUM; index++) {
            if (carStatDatas[index] == null)
                carStatDatas[index] = new CarStatData();
            carStatDatas[index].lockStat = Enums.LOCKSTAT.UNLOCK;
            for (int j=0 ; j<20 ; j++) {
                carStatDatas[index].colorUnlock[j] = true;
                carStatDatas[index].wheelUnlock[j] = true;
            }
            saveCar(index, carStatDatas[index]);
        }
        for (int index = 1; index < SceneManager.MAP_MAX_NUM; index++) {
            if (terrainStatDatas[index] == null)
                terrainStatDatas[index] = new TerrainStatData();
            terrainStatDatas[index].lockStat = Enums.LOCKSTAT.UNLOCK;
            saveTerrain(index, terrainStatDatas[index]);
        }
        googleServices.makeToastLong("\u062a\u0645\u0627\u0645\u06cc \u0645\u0627\u0634\u06cc\u0646 \u0647\u0627 \u0648 \u0645\u0631\u0627\u062d\u0644 \u0622\u0632\u0627\u062f \u0634\u062f\u0646\u062f");
    }

    public void saveOnlineProgress() {
        saveManager.saveDataValue(DataKeyStrings.OnlineProgress,onlineProgressStatData);
    }
}
