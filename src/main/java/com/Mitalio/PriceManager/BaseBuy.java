/*
 * Base for modal purchase overlays drawn on their own scene2d Stage. buy stores a price, sets
 * buyType by comparing it with the player's money, marks the overlay running and hands input to
 * the HUD stage. Subclasses add buttons to HUD and show the matching pair in run. While
 * isBuyRunning is set, draw paints the can or cant image and then the stage actors.
 */
package com.Mitalio.PriceManager;

import com.Mitalio.Entity.Entity;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class BaseBuy {
    long price;
    // 0: player can afford the purchase, 1: not enough money
    int buyType = 0;
    MainActivity act;
    public Entity canEntity;
    public Entity cantEntity;

    public boolean isBuyRunning;
    public Stage HUD;

    public BaseBuy(MainActivity act, Texture can, Texture cant) {
        this.act = act;
        canEntity = new Entity(can);
        cantEntity = new Entity(cant);
        isBuyRunning = false;
        HUD = new Stage(new ExtendViewport(SceneManager.WORLD_X, SceneManager.WORLD_Y));
    }

    public void buy(long price) {
        this.price = price;
        isBuyRunning = true;
        // Equal money counts as affordable: with 500 money, a price of 500 gives buyType 0 and 501
        // gives 1.
        if (act.playerStatData.getMoney() < price)
            buyType = 1;
        else
            buyType = 0;
        Gdx.input.setInputProcessor(HUD);
    }

    /**
     * Called every frame; subclasses show the buttons that match buyType.
     */
    public void run() {
    }

    public void draw() {
        if (isBuyRunning) {
            // The image batch is ended before HUD.draw, which begins the same batch itself, so the
            // image lands under the buttons.
            HUD.getBatch().begin();
            if (buyType == 0)
                canEntity.draw(HUD.getBatch(), 1);
            else
                cantEntity.draw(HUD.getBatch(), 1);
            HUD.getBatch().end();
            HUD.draw();
        }
    }

    public void draw(float x, float y) {
        if (isBuyRunning) {
            // Both images move so that whichever one buyType picks sits at x, y.
            canEntity.setPosition(x, y);
            cantEntity.setPosition(x, y);
            HUD.getBatch().begin();
            if (buyType == 0)
                canEntity.draw(HUD.getBatch(), 1);
            else
                cantEntity.draw(HUD.getBatch(), 1);
            HUD.getBatch().end();
            HUD.draw();
        }
    }

    public void dispose() {
        HUD.dispose();
    }
}
