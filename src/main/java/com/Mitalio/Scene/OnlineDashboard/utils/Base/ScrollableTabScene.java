/*
 * Horizontal item picker scene: loadResources builds a Scroller, a camera actor, the gesture
 * handler and the buy and purchase dialogs, and create attaches them and centres the camera on the
 * current item. Each run moves the camera to the actor, offset 100 to the left, pins the
 * background to the view and advances the actor's actions. Each draw enlarges the current item by
 * how close the camera actor is to its centre. It implements Buyer so the dialogs built with this
 * scene can call buyItem and purchaseItem; loadResources must run before create, run, draw or
 * dispose.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Base;

import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Misc.CameraHelper;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.OnlineDashboard.utils.Buyer.Buyer;
import com.Mitalio.Scene.OnlineDashboard.utils.Buyer.OnlineBuyerDialog;
import com.Mitalio.Scene.OnlineDashboard.utils.Buyer.OnlinePurchaseDialog;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.Viewport;

public class ScrollableTabScene extends BaseTabScene implements Buyer {
    public static final String ADD = "gfx/online/";
    /**
     * Largest extra scale for the centred item: 0.3 makes it 1.3 times its size when the camera
     * actor sits exactly on its centre.
     */
    public static float MAX_SCALE_ADD = 0.3f;
    public Scroller scroller;
    private OrthographicCamera camera;
    /**
     * Index into the scroller items; -1 skips scaling in draw, and the default 0 makes create
     * centre on the first item.
     */
    private int currentSelected;
    private Entity tabsBackground;
    private Actor cameraActor;
    private ScrollableTabInputHandler inputHandler;
    private GestureDetector gestureDetector;

    private OnlineBuyerDialog onlineBuyerDialog;
    private OnlinePurchaseDialog onlinePurchaseDialog;

    public ScrollableTabScene(MainActivity act, Viewport viewport) {
        super(act, viewport);
    }

    public ScrollableTabInputHandler getInputHandler() {
        return inputHandler;
    }

    public void setInputHandler(ScrollableTabInputHandler inputHandler) {
        this.inputHandler = inputHandler;
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    public Actor getCameraActor() {
        return cameraActor;
    }

    public void setCameraActor(Actor cameraActor) {
        this.cameraActor = cameraActor;
    }

    @Override
    public void loadResources() {
        super.loadResources();
        this.camera = (OrthographicCamera) getCamera();

        cameraActor = new Actor();

        scroller = new Scroller();
        inputHandler = new ScrollableTabInputHandler(this);
        gestureDetector = new GestureDetector(inputHandler);

        // Stored in the inherited field that getInput returns.
        this.inputProcessor = gestureDetector;

        onlineBuyerDialog = new OnlineBuyerDialog(this,this);
        onlinePurchaseDialog = new OnlinePurchaseDialog(this);

        onlineBuyerDialog.loadResources();
        onlinePurchaseDialog.loadResources();

        tabsBackground = new Entity(TextureHelper.loadTexture(ADD + "tabsBack.png", disposeTextureArray));
        tabsBackground.setSize(getWidth(), getHeight());
        // With the origin at 0 the position is the bottom-left corner, so the background covers
        // the whole view around the camera.
        tabsBackground.setOrigin(0, 0);
        tabsBackground.setPosition(camera.position.x - getWidth() / 2, camera.position.y - getHeight() / 2);

    }

    @Override
    public void create() {
        super.create();
        attachChild(scroller);
        attachChild(tabsBackground);
        // Camera goes to the actor and is then shifted 100 left, the same steps run repeats every
        // frame.
        CameraHelper.chaseCamera(camera, cameraActor);
        camera.translate(-100, 0);
        // Centre is item X + width/2 + padding/2, the point used by findItemByX and the pan-stop
        // snap.
        cameraActor.setPosition(scroller.getXofItem(getCurrentSelected())
                + (scroller.getItems().get(getCurrentSelected()).getWidth()) / 2
                + (scroller.getPaddingX()) / 2, cameraActor.getY());
    }

    @Override
    public void draw() {
        super.draw();

        if(currentSelected!=-1) {
            // Half the item's slot (width plus padding), the distance at which the extra scale
            // reaches zero.
            float scaler = (scroller.getItems().get(currentSelected).getWidth() + scroller.getPaddingX()) / 2;
            float pos = scroller.getItems().get(currentSelected).getX()
                    + (scroller.getItems().get(currentSelected).getWidth()) / 2
                    + (scroller.getPaddingX()) / 2;
            float diff = cameraActor.getX() - pos;

            float scale;

            // Both branches give 1 + MAX_SCALE_ADD - MAX_SCALE_ADD*|diff|/scaler; with width 200
            // and padding 40, scaler is 120, and diff -60 gives 1.3 - 0.15 = 1.15.
            if (diff < 0) {
                scale = MAX_SCALE_ADD * (diff) / scaler + MAX_SCALE_ADD + 1;
            } else {
                scale = MAX_SCALE_ADD + 1 - MAX_SCALE_ADD * (diff) / scaler;
            }


            scroller.getItems().get(currentSelected).setScale(scale);
        }

        // Dialogs are drawn after the scene content, so they appear on top of it.
        if(isBuying()){
            onlineBuyerDialog.draw();
        }

        if(isPurchasing()){
            onlinePurchaseDialog.draw();
        }

    }

    public void run() {
        CameraHelper.chaseCamera(camera, cameraActor);
        camera.translate(-100, 0);
        // The background is moved along with the camera so it stays fixed on screen.
        tabsBackground.setPosition(camera.position.x - getWidth() / 2, camera.position.y - getHeight() / 2);

        // Actions advance by a constant 50 per call, not frame time, so the 200-long snap from
        // panStop ends after four run calls.
        cameraActor.act(50);

        if(isBuying()){
            onlineBuyerDialog.run();
        }

        if(isPurchasing()){
            onlinePurchaseDialog.run();
        }

        super.run();
    }

    public void setCurrentSelected(int current) {
        this.currentSelected = current;
    }

    public void saveOnlineSelectorStatData() {
        act.saveManager.saveDataValue(DataKeyStrings.onlineSelector,
                act.sceneManager.dashboardScene.onlineSelectorStatData);
    }

    @Override
    public void buyItem() {
        // The price is subtracted by adding its negative, then player data is saved, and last the
        // scroller item is shown as unlocked.
        act.playerStatData.addMoney(-scroller.getItems().get(getCurrentSelected()).getPrice());
        act.audioManager.playPurchaseSound();
        setOnLockedItem(false);
        act.saveManager.saveDataValue(DataKeyStrings.PlayerStatData, act.playerStatData);
        scroller.getItems().get(getCurrentSelected()).setLockstat(Enums.LOCKSTAT.UNLOCK);
    }

    @Override
    public void purchaseItem() {
        act.sceneManager.setCurrentScene(SceneManager.SCENES.PURCHASE);
    }

    public OnlineBuyerDialog getOnlineBuyerDialog() {
        return onlineBuyerDialog;
    }

    public void setOnlineBuyerDialog(OnlineBuyerDialog onlineBuyerDialog) {
        this.onlineBuyerDialog = onlineBuyerDialog;
    }

    public OnlinePurchaseDialog getOnlinePurchaseDialog() {
        return onlinePurchaseDialog;
    }

    public void setOnlinePurchaseDialog(OnlinePurchaseDialog onlinePurchaseDialog) {
        this.onlinePurchaseDialog = onlinePurchaseDialog;
    }

    public void setCanBuy(){
        // Money equal to the price is enough: 500 money and price 500 opens the buy dialog.
        if(act.playerStatData.getMoney() - scroller.getItems().get(getCurrentSelected()).getPrice() >= 0){
            setBuying(true);
        }else {
            setPurchasing(true);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        onlineBuyerDialog.dispose();
        onlinePurchaseDialog.dispose();
        // Each item owns its own font, so each one is freed here.
        for (ScrollItem item : scroller.getItems())
            item.font28.dispose();
    }
}
