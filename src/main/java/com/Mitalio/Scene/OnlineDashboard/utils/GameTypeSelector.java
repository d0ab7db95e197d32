/*
 * A dialog over the dashboard for picking a game type, plus static tables and rules for each
 * type's entry cost, dastFarmoon and coin prize. The constructor builds a private SpriteBatch and
 * Stage, loadResources lays out an exit button and a two-by-two grid of GameTypeButtons on a
 * background, and setInput routes input to that stage. run acts the stage and reclaims input, and
 * draw renders the background and then the stage. A tile click writes the chosen type back to the
 * dashboard and returns input to it.
 */
package com.Mitalio.Scene.OnlineDashboard.utils;

import com.Mitalio.Entity.Button;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Scene.OnlineDashboard.DashboardScene;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class GameTypeSelector {
    public static final String ADD = "gfx/online/gameTypeDialog/";
    /**
     * These are parallel tables: index i describes game type gameTypes[i], so type 5 is at index 3
     * with entrance 1000, dastFarmoon 180 and prize 5000. The Calculate methods take the type
     * value, not the index.
     */
    public static int[] gameTypes = {1, 2, 3, 5};
    public static int[] gameTypeEntranceCoin = {0, 0, 500, 1000};
    public static int[] gameTypeDastFarmoon = {0, 60, 90, 180};
    public static int[] gameTypePrizeCoin = {0, 1000, 2000, 5000};
    float padding = 50;
    Sprite background;
    Button exitButton;
    GameTypeButton[] typeButtons = new GameTypeButton[gameTypes.length];
    public DashboardScene dashboardScene;
    int gameType;
    SpriteBatch batch;
    private int buttonSizeX = 250, buttonSizeY = 230;
    Stage buttonStage;
    InputMultiplexer inputMultiplexer;
    InputProcessor inputProcessor;

    /**
     * Maps a type value to its gameTypeEntranceCoin entry, e.g. 3 → index 2 → 500. Type 1 and any
     * unlisted type give 0.
     */
    public static int CalculateEntrancePrize(int gameType) {
        int output = 0;
        switch (gameType) {
            case 1:
                break;
            case 2:
                output = gameTypeEntranceCoin[1];
                break;
            case 3:
                output = gameTypeEntranceCoin[2];
                break;
            case 5:
                output = gameTypeEntranceCoin[3];
                break;
        }
        return output;
    }

    /**
     * Only rank 1 gains, by the same amounts as gameTypeDastFarmoon, except that rank 2 in type 5
     * also gains 90. Every other rank loses, e.g. type 3, rank 2 → -35. Type 1 and unlisted types
     * give 0.
     */
    public static int CalculateDastFarmoon(int gameType, int rank) {
        int output = 0;
        switch (gameType) {
            case 1:
                break;
            case 2:
                output = (rank == 1 ? 60 : -25);
                break;
            case 3:
                output = (rank == 1 ? 90 : -35);
                break;
            case 5:
                if (rank == 1) {
                    output = 180;
                }
                else if (rank == 2) {
                    output = 90;
                }
                else {
                    output = -45;
                }
                break;
        }
        return output;
    }

    /**
     * Rank 1 gets its type's gameTypePrizeCoin amount, rank 2 gets 1000 only in type 5, and every
     * other case gives 0.
     */
    public static int CalculateCoinPrize(int gameType, int rank) {
        int output = 0;
        switch (gameType) {
            case 1:
                break;
            case 2:
                if (rank == 1) output = 1000;
                break;
            case 3:
                if (rank == 1) output = 2000;
                break;
            case 5:
                if (rank == 1) output = 5000;
                else if (rank == 2) output = 1000;
                break;
        }
        return output;
    }

    /**
     * loadResources sizes the background from buttonStage and adds the stage to inputMultiplexer,
     * so both must exist before it runs. setInput then installs the filled multiplexer.
     */
    public GameTypeSelector(DashboardScene dashboardScene) {
        this.dashboardScene = dashboardScene;
        batch = new SpriteBatch();
        // buttonStage is given this same batch, so the background and the buttons share one batch.
        batch.setProjectionMatrix(dashboardScene.getCamera().combined);
        buttonStage = new Stage(new ExtendViewport(SceneManager.ONLINE_WORLD_X, SceneManager.ONLINE_WORLD_Y), batch);
        inputMultiplexer = new InputMultiplexer();
        inputProcessor = inputMultiplexer;
        loadResources();
        setInput();
    }

    public void loadResources() {
        background = new Sprite(TextureHelper.loadTexture(ADD + "back.png", dashboardScene.disposeTextureArray));
        background.setSize(buttonStage.getWidth() * 3 / 4, buttonStage.getHeight() * 3 / 4);
        background.setPosition(SceneManager.ONLINE_WORLD_X / 6, SceneManager.ONLINE_WORLD_Y / 6);

        exitButton = new Button(TextureHelper.loadTexture(ADD + "exit.png", dashboardScene.disposeTextureArray), TextureHelper.loadTexture(ADD + "exitClicked.png", dashboardScene.disposeTextureArray));
        exitButton.setSize(90, 90);
        // The button's bottom-left corner sits 95 units (45 + 50) left of and below the
        // background's top-right corner, so the 90-unit button stays 5 inside that corner.
        exitButton.setPosition(background.getX() + background.getWidth() - exitButton.getWidth() / 2 - padding, background.getY() + background.getHeight() - exitButton.getHeight() / 2 - padding);
        // Closes without a pick: the selection is left unchanged and the dashboard takes input
        // back.
        exitButton.setRunnable(dashboardScene.act, new Runnable() {
            @Override
            public void run() {
                dashboardScene.setSelectingGameType(false);
                dashboardScene.setInput();
            }
        });
        buttonStage.addActor(exitButton);

        for (int i = 0; i < typeButtons.length; i++) {
            // Texture names come from the type value, not the index: type 5 loads 5.png and
            // 5clicked.png.
            typeButtons[i] = new GameTypeButton(TextureHelper.loadTexture(ADD + gameTypes[i] + ".png", dashboardScene.disposeTextureArray), TextureHelper.loadTexture(ADD + gameTypes[i] + "clicked.png", dashboardScene.disposeTextureArray));
            typeButtons[i].setSize(buttonSizeX, buttonSizeY);
            typeButtons[i].setName(i + "");
            typeButtons[i].setGameType(gameTypes[i], gameTypeDastFarmoon[i], gameTypeEntranceCoin[i], gameTypePrizeCoin[i]);
            typeButtons[i].setFont(dashboardScene.boldFont24);

            // j is the grid row: indices 0 and 1 form the top row and 2 and 3 the bottom row. Even
            // indices sit one padding left of the background's centre line and odd ones one
            // padding right of it.
            int j = (i < 2 ? 0 : 1);

            if (i % 2 == 0) {
                // Row 0's top edge is one padding below the background's top, and row 1 sits a
                // further padding plus one button height (50 + 230) lower.
                typeButtons[i].setPosition(background.getX() + background.getWidth() / 2 - padding - typeButtons[i].getWidth(), background.getY() + background.getHeight() - padding - typeButtons[i].getHeight() - j * (padding + typeButtons[i].getHeight()));
            } else {
                typeButtons[i].setPosition(background.getX() + background.getWidth() / 2 + padding, background.getY() + background.getHeight() - padding - typeButtons[i].getHeight() - j * (padding + typeButtons[i].getHeight()));
            }

            // init copies this tile's type into the runnable when it is created. A click stores
            // that type as the dashboard's selection, closes the selector, refreshes the
            // dashboard's selector button and finally returns input to the dashboard.
            typeButtons[i].setRunnable(dashboardScene.act, new Runnable() {
                int gameType;
                Sprite normalSprite, clickedSprite;

                @Override
                public void run() {
                    dashboardScene.setSelectedGameType(gameType);
                    dashboardScene.setSelectingGameType(false);
                    dashboardScene.updateGameTypeSelectorButtonSprite();
                    dashboardScene.setInput();
                }


                private Runnable init(int gameType, Sprite normalSprite, Sprite clickedSprite) {
                    this.gameType = gameType;
                    this.normalSprite = normalSprite;
                    this.clickedSprite = clickedSprite;
                    return this;
                }

            }.init(typeButtons[i].getGameType(), typeButtons[i].normalSprite, typeButtons[i].clickedSprite));
            buttonStage.addActor(typeButtons[i]);
        }
        inputMultiplexer.addProcessor(buttonStage);
    }

    /**
     * The background gets its own begin/end pair before buttonStage.draw, because Stage.draw
     * begins the shared batch itself, and begin on a batch already begun throws.
     */
    public void draw() {
        batch.begin();
        background.draw(batch);
        batch.end();
        buttonStage.draw();
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public int getGameType() {
        return gameType;
    }

    /**
     * Reinstalls the multiplexer every frame, so the selector keeps input for as long as run is
     * being called.
     */
    public void run() {
        buttonStage.act();
        setInput();
    }

    /**
     * A Stage built with a supplied batch does not dispose that batch, so batch is disposed here
     * separately.
     */
    public void dispose() {
        buttonStage.dispose();
        if (batch != null) batch.dispose();
    }

    public int getGameTypesSize() {
        return gameTypes.length;
    }

    public void setInput() {
        Gdx.input.setInputProcessor(inputMultiplexer);
    }
}
