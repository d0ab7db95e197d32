/*
 * Builds a confirm dialog over a tab scene: a background image with accept and decline buttons on
 * its own Stage, drawn with the tab scene's sprite batch. The constructor only creates the Stage,
 * so loadResources must run next to add the actors and the input multiplexer, and it takes Gdx
 * input at once. While the dialog is shown, the owner calls run each frame to act the stage and
 * keep input, and calls draw to render it. Either button clears the tab scene's buying flag and
 * returns input to the dashboard scene, and only accept calls the Buyer's buyItem.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Buyer;

import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Scene.OnlineDashboard.utils.Base.BaseTabScene;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class OnlineBuyerDialog
{
    SpriteBatch batch;
    float world_X;
    float world_Y;
    Button accept;
    Button decline;
    float padding = 50;
    /**
     * Folder prefix for every texture this dialog loads.
     */
    private static final String ADD = "gfx/online/buy/";
    BaseTabScene baseTabScene;
    Stage dialog;
    Entity dialogBackground;
    InputMultiplexer inputMultiplexer;
    InputProcessor inputProcessor;

    /**
     * Receives the buyItem call when the player accepts.
     */
    Buyer buyer;


    public OnlineBuyerDialog(BaseTabScene baseTabScene, Buyer buyer)
    {
        this.buyer = buyer;
        this.baseTabScene = baseTabScene;
        // The Stage is handed the tab scene's batch, so disposing the stage leaves that batch
        // alive; the ExtendViewport keeps the online world size as its minimum.
        dialog = new Stage(new ExtendViewport(SceneManager.ONLINE_WORLD_X, SceneManager.ONLINE_WORLD_Y),baseTabScene.getBatch());
    }

    public void loadResources()
    {
        // Textures are registered in the tab scene's dispose list, so the tab scene frees them,
        // not this dialog.
        dialogBackground = new Entity(TextureHelper.loadTexture(ADD + "can.png", baseTabScene.disposeTextureArray));
        dialog.addActor(dialogBackground);
        accept = new Button(TextureHelper.loadTexture(ADD + "canok1.png", baseTabScene.disposeTextureArray),TextureHelper.loadTexture(ADD + "canok2.png", baseTabScene.disposeTextureArray));
        decline = new Button(TextureHelper.loadTexture(ADD + "cancancel1.png", baseTabScene.disposeTextureArray),TextureHelper.loadTexture(ADD + "cancancel2.png", baseTabScene.disposeTextureArray));

        world_X = SceneManager.ONLINE_WORLD_X;
        world_Y = SceneManager.ONLINE_WORLD_Y;

        // The background sits a third of the way across and is centred vertically: in a 1200x720
        // world with a 300-high background it lands at (400, 210).
        dialogBackground.setPosition(world_X/3,(world_Y - dialogBackground.getHeight())/2);
        // Accept is right-aligned inside the background with a 50 padding and decline is
        // left-aligned with the same padding; both are raised by decline's height above the
        // background's bottom edge.
        accept.setPosition(dialogBackground.getX() + dialogBackground.getWidth() - accept.getWidth() - padding,dialogBackground.getY() + decline.getHeight() );
        decline.setPosition(dialogBackground.getX() + padding ,dialogBackground.getY() + decline.getHeight());

        // Accept applies the purchase through the Buyer first, then closes the dialog by clearing
        // the buying flag and giving input back to the dashboard scene.
        accept.setRunnable(baseTabScene.act,new Runnable()
        {
            @Override
            public void run()
            {
                buyer.buyItem();
                baseTabScene.setBuying(false);
                baseTabScene.act.sceneManager.dashboardScene.setInput();
            }
        });
        // Decline closes the dialog the same way but never touches the Buyer.
        decline.setRunnable(baseTabScene.act,new Runnable()
        {
            @Override
            public void run()
            {
                baseTabScene.setBuying(false);
                baseTabScene.act.sceneManager.dashboardScene.setInput();
            }
        });

        dialog.addActor(accept);
        dialog.addActor(decline);

        // inputProcessor is the value that getInput and setInput hand out, and it stays null until
        // this point.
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
     * Called each frame while the dialog is shown; setting the input processor every frame takes
     * input back to the dialog if something else has claimed it.
     */
    public void run()
    {
        dialog.act();
        setInput();
    }

    /**
     * Textures are freed through the tab scene's dispose list, not here.
     */
    public void dispose()
    {
        if(batch != null)
            batch.dispose();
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
