/*
 * Adds a countdown to the normal game. create sets survival mode, starts the counter at 10 and
 * schedules a repeating task that subtracts 0.1 every 0.1 seconds unless paused. run draws the
 * time on the HUD and flags the game to end once the counter drops below 0.
 */
package com.Mitalio.Scene;

import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameSceneSurvival extends GameSceneNormal {


    Timer survivalTimer = new Timer();

    public float survivalTimeCounter = 0;

    public float timeAdder = 5;

    float timeStepView = .1f;

    public GameSceneSurvival(SceneManager m, Viewport v) {
        super(m, v);
    }

    public void create() {
        super.create();

        act.selectorStatData.gameMode = GAME_MODE.SURVIVAL;

        survivalTimeCounter = 10;

        // Cancels tasks left from an earlier create, so a restart does not stack decrements.
        survivalTimer.clear();
        survivalTimer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                if (!isPause) {
                    survivalTimeCounter -= timeStepView;
                }
            }
        }, 0, timeStepView);
    }

    public void run() {
        super.run();
        drawSurvivalHUD(HUD);
        if (survivalTimeCounter < 0) {
            shouldEndGame = true;
        }
    }

    private void drawSurvivalHUD(Stage hud) {
        HUD.getBatch().begin();

        // Keeps one decimal: 7.36 becomes 73, shown as "7 ,3".
        int tDraw = (int) (survivalTimeCounter * 10);
        font22.draw(HUD.getBatch(), "Time = " + tDraw / 10 + " ," + tDraw % 10, DX + 20, DY + 350);

        HUD.getBatch().end();
    }
}
