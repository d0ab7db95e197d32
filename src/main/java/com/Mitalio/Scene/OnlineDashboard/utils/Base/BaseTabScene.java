/*
 * Base for dashboard tab scenes: it passes each lifecycle call straight to BaseScene and keeps
 * three separate flags that subclasses read to choose which dialog to draw or to note that the
 * centred item is locked. The inputProcessor field is filled by a subclass, and getInput returns
 * it as is, so it is null until then.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Base;

import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.BaseScene;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.viewport.Viewport;

public class BaseTabScene extends BaseScene {
    public InputProcessor inputProcessor;
    /**
     * Set when the player can afford the chosen item; ScrollableTabScene draws and runs its buyer
     * dialog while this is true.
     */
    private boolean isBuying = false;
    /**
     * Set when money is short; ScrollableTabScene then shows its purchase dialog instead.
     */
    private boolean isPurchasing = false;
    private boolean isOnLockedItem = false;

    public BaseTabScene(MainActivity act, Viewport viewport) {
        super(act, viewport);
    }

    public InputProcessor getInput() {
        return inputProcessor;
    }

    @Override
    public void loadResources() {
        super.loadResources();

    }

    @Override
    public void create() {
        super.create();

    }

    @Override
    public void draw() {
        super.draw();
    }

    public void run() {
        super.run();
    }

    public boolean isBuying() {
        return isBuying;
    }

    public void setBuying(boolean buying) {
        isBuying = buying;
    }

    @Override
    public boolean isPurchasing() {
        return isPurchasing;
    }

    @Override
    public void setPurchasing(boolean purchasing) {
        isPurchasing = purchasing;
    }

    public boolean isOnLockedItem() {
        return isOnLockedItem;
    }

    public void setOnLockedItem(boolean onLockedItem) {
        isOnLockedItem = onLockedItem;
    }

    /**
     * Empty here; ScrollableTabScene overrides it to pick a dialog, and the input handler calls it
     * when a tapped item is locked.
     */
    public void setCanBuy(){

    }
}
