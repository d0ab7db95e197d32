/*
 * Builds a two-button dialog on its own Stage over a BaseScene, with the same layout and input
 * handling as OnlineBuyerDialog. loadResources creates the actors and the input multiplexer and
 * takes Gdx input at once, so it must come before run, draw and getInput. The owner then calls run
 * each frame to act the stage and keep input, and calls draw to render it. Both buttons clear the
 * scene's purchasing flag and return input to the dashboard scene; doBuy also switches to the
 * purchase scene and records the dashboard as the scene to go back to.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Buyer;

import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Scene.BaseScene;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class OnlinePurchaseDialog
{
    float world_X;
    float world_Y;
    float padding = 50;
    Stage dialog;
    Button doBuy;
    Button dontBuy;
    Entity dialogBackground;
    BaseScene baseTabScene;
    InputMultiplexer inputMultiplexer;
    InputProcessor inputProcessor;

    private static final String ADD = "gfx/online/buy/";


    public OnlinePurchaseDialog(BaseScene baseTabScene)
    {
        this.baseTabScene = baseTabScene;
        // The stage draws with the owning scene's batch and keeps the online world size as its
        // minimum viewport.
        dialog = new Stage(new ExtendViewport(SceneManager.ONLINE_WORLD_X, SceneManager.ONLINE_WORLD_Y),baseTabScene.getBatch());
    }

    public void loadResources()
    {
        // Loaded textures join the owning scene's dispose list, and that list is what frees them.
        dialogBackground = new Entity(TextureHelper.loadTexture(ADD + "cant.png", baseTabScene.disposeTextureArray));
        dialog.addActor(dialogBackground);
        doBuy = new Button(TextureHelper.loadTexture(ADD + "cantok1.png", baseTabScene.disposeTextureArray),TextureHelper.loadTexture(ADD + "cantok2.png", baseTabScene.disposeTextureArray));
        dontBuy = new Button(TextureHelper.loadTexture(ADD + "cantcancel1.png", baseTabScene.disposeTextureArray),TextureHelper.loadTexture(ADD + "cantcancel2.png", baseTabScene.disposeTextureArray));

        world_X = SceneManager.ONLINE_WORLD_X;
        world_Y = SceneManager.ONLINE_WORLD_Y;

        // The background is a third of the way across and centred vertically; for example, a
        // 720-high world and a 300-high image give y = 210.
        dialogBackground.setPosition(world_X/3,(world_Y - dialogBackground.getHeight())/2);
        // doBuy hugs the right edge less 50 padding and dontBuy the left edge plus 50; both sit
        // one dontBuy height above the background's bottom.
        doBuy.setPosition(dialogBackground.getX() + dialogBackground.getWidth() - doBuy.getWidth() - padding,dialogBackground.getY() + dontBuy.getHeight() );
        dontBuy.setPosition(dialogBackground.getX() + padding ,dialogBackground.getY() + dontBuy.getHeight());

        // Input goes back to the dashboard before the scene switch, and the purchase scene's
        // prevScene is then pointed at the dashboard.
        doBuy.setRunnable(baseTabScene.act,new Runnable()
        {
            @Override
            public void run()
            {
                baseTabScene.setPurchasing(false);
                baseTabScene.act.sceneManager.dashboardScene.setInput();
                baseTabScene.act.sceneManager.setCurrentScene(SceneManager.SCENES.PURCHASE);
                baseTabScene.act.sceneManager.purchaseScene.prevScene = SceneManager.SCENES.DASHBOARD_SCENE;
            }
        });
        // Cancelling only closes the dialog and restores dashboard input.
        dontBuy.setRunnable(baseTabScene.act,new Runnable()
        {
            @Override
            public void run()
            {
                baseTabScene.setPurchasing(false);
                baseTabScene.act.sceneManager.dashboardScene.setInput();
            }
        });

        dialog.addActor(doBuy);
        dialog.addActor(dontBuy);

        // Until this runs, inputProcessor is null, so getInput returns null before loadResources.
        inputMultiplexer = new InputMultiplexer();
        inputProcessor = inputMultiplexer;
        inputMultiplexer.addProcessor(dialog);
        setInput();
    }

    public void draw()
    {
        dialog.draw();
    }

    /**
     * Per-frame update; re-setting the input processor each frame keeps input on the dialog while
     * it is shown.
     */
    public void run()
    {
        dialog.act();
        setInput();
    }

    /**
     * Only the stage is disposed here; the textures belong to the owning scene's dispose list.
     */
    public void dispose()
    {
        dialog.dispose();
    }

    public InputProcessor getInput()
    {
        return inputProcessor;
    }

    public void setInput()
    {
        Gdx.input.setInputProcessor(inputProcessor);
    }


}
