/*
 * Runs the online dashboard screen: a HUD of buttons over a tabbed panel owned by a TabManager, a
 * saved OnlineSelectorStatData holding the player's online choices, and the search for an online
 * match. The constructor restores the saved choices. loadResources builds the HUD and tab manager,
 * so it must come before create(), which joins both into one InputMultiplexer. Pressing find match
 * requests replays through act.sgcInterface and removes all input. run() then polls the completed
 * replay count each frame, retrying or giving up, and draw() switches to the online game scene
 * once enough replays have arrived.
 */
package com.Mitalio.Scene.OnlineDashboard;

import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Entity.FindMatchButton;
import com.Mitalio.Misc.Log;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.BaseScene;
import com.Mitalio.Scene.OnlineDashboard.utils.Base.BaseTabScene;
import com.Mitalio.Scene.OnlineDashboard.utils.Buyer.OnlinePurchaseDialog;
import com.Mitalio.Scene.OnlineDashboard.utils.GameTypeSelector;
import com.Mitalio.Scene.OnlineDashboard.utils.OnlineSelectorStatData;
import com.Mitalio.Scene.OnlineDashboard.utils.TabManager;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Random;

public class DashboardScene extends BaseScene {
    public static final String ADD = "gfx/online/";
    public static int MAP_COUNT = 26;
    public static int RETRY_COUNT = 3;
    /**
     * Static, so shared by every dashboard instance; it is reset to 0 on each find-match press and
     * counted up in run() on each failed replay request.
     */
    public static int retryCounter = 0;
    /**
     * Two textures per game type: index 2i holds the normal image i.png and 2i+1 the pressed image
     * iClicked.png.
     */
    Texture[] gameTypeButtonTextures;
    private Stage HUD;
    private Button arenaTabButton;
    private Button backButton;
    private Button coinButton;
    private Button carTabButton;
    private Button dastFarmoonButton;
    private FindMatchButton findMatchButton;
    private GameTypeSelector gameTypeSelector;
    private Button gameTypeSelectorButton;
    private Button humanTabButton;
    private OnlinePurchaseDialog purchaseDialog;

    private TabManager tabManager;

    private Button upgradeTabButton;
    private Button winsLeaderBoardButton;
    /**
     * True from the find-match press until a match is found or the retries run out; while set,
     * further find-match presses are ignored and run() polls for replays.
     */
    private boolean isFindingMatch = false;
    private boolean isSelectingGameType = false;
    Random random = new Random();
    private int buttonSizeX = 200;
    private int buttonSizeY = 100;
    private int padding = 20;
    /**
     * Horizontal room left after each top button for the counter that draw() writes beside it.
     */
    private int textLength = 200;
    /**
     * Set in run() once enough replays are done; draw() reacts to it by starting the online game.
     */
    boolean matchFound = false;

    int ct = 0;
    public OnlineSelectorStatData onlineSelectorStatData;
    /**
     * Player count of the chosen game type, first taken from the saved numberOfPlayers.
     */
    private int selectedGameType;
    private Entity background;
    private SceneManager sceneManager;
    InputMultiplexer inputMultiplexer;
    public BitmapFont boldFont24;

    public DashboardScene(SceneManager sceneManager, Viewport viewport) {
        super(sceneManager.act, viewport);
        background = new Entity(TextureHelper.loadTexture(ADD + "back.jpg", disposeTextureArray));
        background.setSize(getWidth(), getHeight());
        background.setOrigin(0, 0);
        background.setPosition(0, 0);
        attachChild(background);
        this.sceneManager = sceneManager;
        inputMultiplexer = new InputMultiplexer();
        // Falls back to a fresh OnlineSelectorStatData when nothing is saved under the
        // onlineSelector key.
        if (act.saveManager.loadDataValue(DataKeyStrings.onlineSelector, OnlineSelectorStatData.class) != null)
            onlineSelectorStatData = (OnlineSelectorStatData) act.saveManager.loadDataValue(DataKeyStrings.onlineSelector, OnlineSelectorStatData.class);
        else
            onlineSelectorStatData = new OnlineSelectorStatData();
        Log.e("GAME TYPE", "number of players : " + onlineSelectorStatData.numberOfPlayers);
        selectedGameType = onlineSelectorStatData.numberOfPlayers;
        boldFont24 = new BitmapFont(Gdx.files.internal("font/24w.fnt"));
        boldFont24.getData().setScale(1.4f);
        act.googleServices.cavaio(CountlyStrings.DASHBOARD_SCENE_HIT);
    }

    @Override
    public void loadResources() {
        super.loadResources();
        act.sgcInterface.requestStoragePermission();
        gameTypeSelector = new GameTypeSelector(this);
        // Must follow the GameTypeSelector construction, since the array size comes from it, and
        // precede updateGameTypeSelectorButtonSprite, which reads the array.
        loadGameTypeTextures();

        // The tab panel gets its own viewport and starts on the upgrade tab, matching the upgrade
        // button highlighted further down.
        tabManager = new TabManager(sceneManager.act, new ExtendViewport(SceneManager.ONLINE_WORLD_X, SceneManager.ONLINE_WORLD_Y));

        tabManager.setCurrentTab(TabManager.Tabs.UPGRADE_TAB);

        // The HUD shares the scene's viewport and batch, so buttons use the same coordinates as
        // the background.
        HUD = new Stage(getViewport(), getBatch());

        backButton = new Button(
                TextureHelper.loadTexture(ADD + "back1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "back2.png", disposeTextureArray)
        );
        backButton.setPosition(20, 20);
        backButton.setRunnable(sceneManager.act, new Runnable() {
            @Override
            public void run() {
                sceneManager.setCurrentScene(SceneManager.SCENES.MAIN_MENU);
                dispose();
            }
        });
        // buttonSizeX * 3 / 4 = 150 and buttonSizeY * 1.5f = 150, so the top and bottom buttons
        // are 150 by 150 squares.
        backButton.setSize(buttonSizeX * 3 / 4, buttonSizeY * 1.5f);
        HUD.addActor(backButton);
        winsLeaderBoardButton = new Button(
                TextureHelper.loadTexture(ADD + "leader1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "leader2.png", disposeTextureArray)
        );
        winsLeaderBoardButton.setSize(buttonSizeX * 3 / 4, buttonSizeY * 1.5f);
        // Left edge is a fifth of the width minus the button width; a width of 1280 gives 256 -
        // 150 = 106.
        winsLeaderBoardButton.setPosition(getWidth() / 5 - winsLeaderBoardButton.getWidth(), getHeight() * 4 / 5 - padding);
        winsLeaderBoardButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                act.googleServices.cavaio(CountlyStrings.DASHBOARD_SCENE_WINS_LEADERBOARD);

                act.sgcInterface.launchWinsLeaderBoard(act.settingStatData.isMusicOn);
            }
        });
        HUD.addActor(winsLeaderBoardButton);

        dastFarmoonButton = new Button(
                TextureHelper.loadTexture(ADD + "dastFarmoon1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "dastFarmoon2.png", disposeTextureArray)
        );
        dastFarmoonButton.setSize(buttonSizeX * 3 / 4, buttonSizeY * 1.5f);
        // Each following top button starts padding + textLength (220) past the previous button's
        // right edge, leaving room for its counter; from x = 106 this gives 106 + 150 + 220 = 476.
        dastFarmoonButton.setPosition(winsLeaderBoardButton.getX() + winsLeaderBoardButton.getWidth() + padding + textLength, winsLeaderBoardButton.getY());
        dastFarmoonButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                act.googleServices.cavaio(CountlyStrings.DASHBOARD_SCENE_DASTFARMOON_LEADERBOARD);
                act.sgcInterface.launchDastFarmoonLeaderBoard(act.settingStatData.isMusicOn);
            }
        });
        HUD.addActor(dastFarmoonButton);

        coinButton = new Button(
                TextureHelper.loadTexture(ADD + "coin1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "coin2.png", disposeTextureArray)
        );
        coinButton.setSize(buttonSizeX * 3 / 4, buttonSizeY * 1.5f);
        coinButton.setPosition(dastFarmoonButton.getX() + dastFarmoonButton.getWidth() + padding + textLength, dastFarmoonButton.getY());
        coinButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                act.googleServices.cavaio(CountlyStrings.DASHBOARD_SCENE_PURCHASE_SCENE);
                dispose();
                sceneManager.setCurrentScene(SceneManager.SCENES.PURCHASE);
                // Tells the purchase scene to return to the dashboard when it closes.
                sceneManager.purchaseScene.prevScene = SceneManager.SCENES.DASHBOARD_SCENE;
            }
        });
        HUD.addActor(coinButton);

        Texture t = TextureHelper.loadTexture(ADD + "s1.png", disposeTextureArray);
        // The same texture serves as normal and pressed image.
        findMatchButton = new FindMatchButton(t, t);
        findMatchButton.setDashboardScene(this);
        findMatchButton.setSize(buttonSizeX * 3 / 4, buttonSizeY * 1.5f);
        findMatchButton.setPosition(getWidth() - findMatchButton.getWidth() - padding, 10);
        findMatchButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                if (!isFindingMatch) {
                    retryCounter = 0;
                    // If the entrance prize of the chosen type exceeds the player's money, the
                    // purchase dialog opens instead of a search.
                    if (GameTypeSelector.CalculateEntrancePrize(getSelectedGameType()) > act.playerStatData.getMoney()) {
                        showPurchaseDialog();
                    } else {
                        act.googleServices.cavaio(CountlyStrings.DASHBOARD_SCENE_FIND_MATCH + getSelectedGameType());

                        // Saves what the open tab changed before the search starts.
                        saveStats(sceneManager.dashboardScene.tabManager.getCurrentBaseTab());
                        isFindingMatch = true;
                        // All input is dropped while searching; run() gives it back through
                        // setInput() only when the retries are used up.
                        Gdx.input.setInputProcessor(null);
                        startGame(getSelectedGameType());
                    }

                }
            }
        });

        HUD.addActor(findMatchButton);

        gameTypeSelectorButton = new Button(
                TextureHelper.loadTexture(ADD + "gameTypeButtons/0.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "gameTypeButtons/0Clicked.png", disposeTextureArray));

        // Swaps the placeholder 0.png pair for the saved game type's textures.
        updateGameTypeSelectorButtonSprite();
        gameTypeSelectorButton.setSize(buttonSizeX * 3 / 4, buttonSizeY * 1.5f);
        // Sits padding to the left of the find-match button, on the same bottom row.
        gameTypeSelectorButton.setPosition(findMatchButton.getX() - padding - gameTypeSelectorButton.getWidth(), 10);
        gameTypeSelectorButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                setSelectingGameType(true);
            }
        });
        HUD.addActor(gameTypeSelectorButton);

        carTabButton = new Button(TextureHelper.loadTexture(ADD + "carTab1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "carTab2.png", disposeTextureArray));
        carTabButton.setSize(buttonSizeX, buttonSizeY);
        carTabButton.setRunnable(sceneManager.act, new Runnable() {
            @Override
            public void run() {
                setCurrentTab(TabManager.Tabs.CAR_TAB);
                carTabButton.isClicked = true;
            }
        });
        // Tab buttons stack downward on the left, 120 apart: height 100 plus padding 20.
        carTabButton.setPosition(padding, getHeight() / 2 + carTabButton.getHeight() / 2 + padding);
        HUD.addActor(carTabButton);

        humanTabButton = new Button(TextureHelper.loadTexture(ADD + "humanTab1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "humanTab2.png", disposeTextureArray));
        humanTabButton.setSize(buttonSizeX, buttonSizeY);
        humanTabButton.setRunnable(sceneManager.act, new Runnable() {
            @Override
            public void run() {
                setCurrentTab(TabManager.Tabs.HUMAN_TAB);
            }
        });
        humanTabButton.setPosition(carTabButton.getX(), carTabButton.getY() - carTabButton.getHeight() - padding);
        HUD.addActor(humanTabButton);

        arenaTabButton = new Button(TextureHelper.loadTexture(ADD + "arenaTab1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "arenaTab2.png", disposeTextureArray));
        arenaTabButton.setSize(buttonSizeX, buttonSizeY);
        arenaTabButton.setRunnable(sceneManager.act, new Runnable() {
            @Override
            public void run() {
                setCurrentTab(TabManager.Tabs.ARENA_TAB);
            }
        });
        arenaTabButton.setPosition(humanTabButton.getX(), humanTabButton.getY() - humanTabButton.getHeight() - padding);

        upgradeTabButton = new Button(TextureHelper.loadTexture(ADD + "upgradeTab1.png", disposeTextureArray),
                TextureHelper.loadTexture(ADD + "upgradeTab2.png", disposeTextureArray));
        upgradeTabButton.setSize(buttonSizeX, buttonSizeY);
        upgradeTabButton.setRunnable(sceneManager.act, new Runnable() {
            @Override
            public void run() {
                setCurrentTab(TabManager.Tabs.UPGRADE_TAB);
            }
        });
        upgradeTabButton.setPosition(humanTabButton.getX(), humanTabButton.getY() - humanTabButton.getHeight() - padding);
        // Highlighted at start to match the tab set on the TabManager above.
        upgradeTabButton.isClicked = true;
        HUD.addActor(upgradeTabButton);

        purchaseDialog = new OnlinePurchaseDialog(this);
        purchaseDialog.loadResources();
    }

    public void loadGameTypeTextures() {
        // Four game types, for example, give eight slots, with type index 2 in slots 4 and 5.
        gameTypeButtonTextures = new Texture[gameTypeSelector.getGameTypesSize() * 2];
        for (int i = 0; i < gameTypeButtonTextures.length / 2; i++) {
            gameTypeButtonTextures[i * 2] = TextureHelper.loadTexture(ADD + "gameTypeButtons/" + i + ".png", disposeTextureArray);
            gameTypeButtonTextures[i * 2 + 1] = TextureHelper.loadTexture(ADD + "gameTypeButtons/" + i + "Clicked.png", disposeTextureArray);
        }

    }


    @Override
    public void create() {
        super.create();
        // The HUD is added first, so the multiplexer offers each event to the buttons before the
        // tab's processor.
        inputMultiplexer.addProcessor(HUD);
        inputMultiplexer.addProcessor(tabManager.getInput());
        setInput();
    }

    @Override
    public void run() {
        super.run();
        // The device back key leaves for the main menu, like the back button.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            dispose();
            sceneManager.setCurrentScene(SceneManager.SCENES.MAIN_MENU);
        }
        if (!matchFound) {
            if (isSelectingGameType) {
                gameTypeSelector.run();
            }
            if (isFindingMatch) {
                // A completed replay count of -1 is handled as a failed request.
                if (act.sgcInterface.getCompletedReplayCount() == -1) {
                    retryCounter++;
                    // With RETRY_COUNT 3, the first and second failures request again, and the
                    // third stops the search, restores input and reports the failure.
                    if (retryCounter >= RETRY_COUNT) {
                        isFindingMatch = false;
                        setInput();
                        act.googleServices.makeToastLong("از اتصال به اینترنت خود مطمئن شوید و دوباره امتحان کنید.");
                        act.googleServices.cavaio(CountlyStrings.DASHBOARD_SCENE_FIND_MATCH_FAILED + getSelectedGameType());

                    } else {
                        // Clears the -1 before asking again.
                        act.sgcInterface.setCompletedReplayCount(0);
                        isFindingMatch = true;
                        Gdx.input.setInputProcessor(null);
                        startGame(getSelectedGameType());
                    }
                }
                // A match needs one finished replay per other player: numberOfPlayers 3 waits for
                // 2, and numberOfPlayers 1 is met by any count of 0 or more.
                if (act.sgcInterface.getCompletedReplayCount() >= onlineSelectorStatData.numberOfPlayers - 1) {

                    act.googleServices.cavaio(CountlyStrings.DASHBOARD_SCENE_FIND_MATCH_SUCCESS + getSelectedGameType());
                    setMatchFound();

                }

                HUD.act();
            }
            if (isPurchasing()) {
                purchaseDialog.run();
            }
        }
    }

    public void setMatchFound() {
        matchFound = true;
    }

    /**
     * Resets the replay count so the next search starts from 0, then releases this scene before
     * switching.
     */
    public void startOnlineGame() {
        act.sgcInterface.setCompletedReplayCount(0);
        dispose();
        act.sceneManager.setCurrentScene(SceneManager.SCENES.ONLINE_GAME_SCENE);
    }

    @Override
    public void draw() {
        super.draw();
        // Tab content is updated and drawn here, before the HUD and counters so they stay on top.
        tabManager.run();
        HUD.draw();
        getBatch().begin();
        // Each counter is drawn padding to the right of its button and height / 2 + padding above
        // its bottom, which is 95 px for a 150 px button.
        boldFont24.draw(getBatch(), MainActivity.getIntWithThousandSeparator(act.onlineProgressStatData.winCounter), winsLeaderBoardButton.getX() + winsLeaderBoardButton.getWidth() + padding, winsLeaderBoardButton.getY() + winsLeaderBoardButton.getHeight() / 2 + padding);
        boldFont24.draw(getBatch(), MainActivity.getIntWithThousandSeparator(act.onlineProgressStatData.dastFarmoon), dastFarmoonButton.getX() + dastFarmoonButton.getWidth() + padding, dastFarmoonButton.getY() + dastFarmoonButton.getHeight() / 2 + padding);
        boldFont24.draw(getBatch(), MainActivity.getIntWithThousandSeparator(act.playerStatData.getMoney()), coinButton.getX() + coinButton.getWidth() + padding, coinButton.getY() + coinButton.getHeight() / 2 + padding);
        getBatch().end();
        if (isSelectingGameType) {
            gameTypeSelector.draw();
        }
        // The switch happens after this frame's drawing, using the flag set in run().
        if (matchFound) {
            startOnlineGame();
        }
        if (isPurchasing()) {
            purchaseDialog.draw();
        }
    }

    public void setInput() {
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    public void setCurrentTab(TabManager.Tabs newTab) {
        String[] words = tabManager.getCurrentBaseTab().getClass().getName().split("\\.");
        String s = words[words.length - 1];
        saveStats(tabManager.getCurrentBaseTab());
        // Each tab has its own input processor, so the old one is swapped out of the multiplexer
        // for the new one and the multiplexer is installed again.
        inputMultiplexer.removeProcessor(tabManager.getInput());
        tabManager.setCurrentTab(newTab);
        inputMultiplexer.addProcessor(tabManager.getInput());
        setInput();
        // All four highlights are cleared first so that only the new tab's button ends up marked.
        carTabButton.isClicked = false;
        humanTabButton.isClicked = false;
        upgradeTabButton.isClicked = false;
        arenaTabButton.isClicked = false;
        switch (newTab) {
            case CAR_TAB:
                carTabButton.isClicked = true;
                break;
            case HUMAN_TAB:
                humanTabButton.isClicked = true;
                break;
            case UPGRADE_TAB:
                upgradeTabButton.isClicked = true;
                break;
            case ARENA_TAB:
                arenaTabButton.isClicked = true;
                break;
        }

    }

    public void saveStats(BaseTabScene baseTabScene) {
        // Works from the simple class name: a name ending in .CarTabScene gives CarTabScene.
        String[] words = baseTabScene.getClass().getName().split("\\.");
        String tab = words[words.length - 1];
        // Selection tabs save onlineSelectorStatData. Color and wheel tabs save the stat data of
        // the selected car, found through Sorter.carPos. Any other class saves nothing.
        if (tab.equals("CarTabScene") || tab.equals("HumanTabScene") || tab.equals("ArenaTabScene")) {
            act.saveManager.saveDataValue(DataKeyStrings.onlineSelector, onlineSelectorStatData);
        } else if (tab.equals("ColorSelectorTab") || tab.equals("WheelSelectorTab")) {
            act.saveManager.saveDataValue(DataKeyStrings.CarStatData[Sorter.carPos[onlineSelectorStatData.selectedCar]],
                    act.carStatDatas[Sorter.carPos[onlineSelectorStatData.selectedCar]]);
        }

    }


    public boolean isFindingMatch() {
        return isFindingMatch;
    }

    public void setFindingMatch(boolean findingMatch) {
        isFindingMatch = findingMatch;
    }

    /**
     * Clears old replays, stores the player count and a random stage, saves them, then requests
     * replays for arena 1.
     */
    public void startGame(int gameType) {
        deleteReplays();
        onlineSelectorStatData.numberOfPlayers = gameType;
        onlineSelectorStatData.selectedStage = getMapId();
        act.saveManager.saveDataValue(DataKeyStrings.onlineSelector, onlineSelectorStatData);
        // Asks for gameType - 1 replays, the same count run() waits for.
        act.sgcInterface.requestReplay(getArena(), onlineSelectorStatData.selectedStage, gameType - 1);

    }

    /**
     * Maps game types 1, 2, 3 and 5 to texture slots 0/1, 2/3, 4/5 and 6/7, so type 5 shows 3.png
     * and 3Clicked.png. It then saves the selection.
     */
    public void updateGameTypeSelectorButtonSprite() {
        Texture normalTex, clickedTex;
        switch (getSelectedGameType()) {
            case 1:
                normalTex = gameTypeButtonTextures[0];
                clickedTex = gameTypeButtonTextures[1];
                onlineSelectorStatData.numberOfPlayers = 1;
                break;
            case 2:
                normalTex = gameTypeButtonTextures[2];
                clickedTex = gameTypeButtonTextures[3];
                onlineSelectorStatData.numberOfPlayers = 2;
                break;
            case 3:
                normalTex = gameTypeButtonTextures[4];
                clickedTex = gameTypeButtonTextures[5];
                onlineSelectorStatData.numberOfPlayers = 3;
                break;
            case 5:
                normalTex = gameTypeButtonTextures[6];
                clickedTex = gameTypeButtonTextures[7];
                onlineSelectorStatData.numberOfPlayers = 5;
                break;
            // Any other value shows slot 0 in both states and leaves numberOfPlayers unchanged.
            default:
                normalTex = clickedTex = gameTypeButtonTextures[0];
        }
        gameTypeSelectorButton.normalSprite.setTexture(normalTex);
        gameTypeSelectorButton.clickedSprite.setTexture(clickedTex);
        act.saveManager.saveDataValue(DataKeyStrings.onlineSelector, onlineSelectorStatData);
    }

    public void deleteReplays() {
        act.sgcInterface.deleteReplays();

    }

    public static int getArena() {
        return 1;
    }

    /**
     * Turns a random int into a stage id; a draw of 53 gives 53 % 26 + 1 = 2.
     */
    public int getMapId() {
        return Math.abs(random.nextInt()) % MAP_COUNT + 1;

    }

    public int getSelectedGameType() {
        return selectedGameType;
    }

    /**
     * Only stores the value; the button textures and saved numberOfPlayers change when
     * updateGameTypeSelectorButtonSprite runs.
     */
    public void setSelectedGameType(int selectedGameType) {
        this.selectedGameType = selectedGameType;
    }

    public boolean isSelectingGameType() {
        return isSelectingGameType;
    }

    /**
     * While true, run() and draw() hand each frame to gameTypeSelector.
     */
    public void setSelectingGameType(boolean selectingGameType) {
        isSelectingGameType = selectingGameType;
    }

    @Override
    public void dispose() {
        super.dispose();

        tabManager.dispose();
        purchaseDialog.dispose();
        gameTypeSelector.dispose();
        HUD.dispose();
        boldFont24.dispose();
        // Clears the scene manager's reference, so later lookups through
        // sceneManager.dashboardScene no longer reach this instance.
        act.sceneManager.dashboardScene = null;
    }

    /**
     * Raises the purchasing flag that run() and draw() check through isPurchasing().
     */
    public void showPurchaseDialog() {
        setPurchasing(true);
    }

}
