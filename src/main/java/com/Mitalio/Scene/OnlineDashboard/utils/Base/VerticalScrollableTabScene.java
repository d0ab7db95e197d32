/*
 * Runs one scrollable tab of the online dashboard. It shows a vertical list of items that the
 * player drags through, enlarges the item under the camera, and shows a buy or purchase dialog for
 * locked items. loadResources builds the scroller, camera actor, gesture handler and both dialogs.
 * create attaches them and centers the camera actor on the current item, and run then makes the
 * camera chase that actor every frame. The input handler moves the actor and writes
 * currentSelected, which draw reads to scale the item. Buying charges the player's money, saves it
 * and unlocks the item.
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

public class VerticalScrollableTabScene extends BaseTabScene implements Buyer {
    private GestureDetector gestureDetector;
    private VerticalScrollerInputHandler inputHandler;
    private OrthographicCamera camera;
    private Actor cameraActor;
    public VerticalScroller scroller;
    /**
     * Index into the scroller's items of the item under the camera. It is -1 when no item matches,
     * and draw then skips scaling.
     */
    private int currentSelected;
    public static final String ADD = "gfx/online/";
    /**
     * Peak extra scale: an item centered on the camera is drawn at 1 + MAX_SCALE_ADD.
     */
    public static float MAX_SCALE_ADD=0.5f;
    private OnlineBuyerDialog onlineBuyerDialog;
    private OnlinePurchaseDialog onlinePurchaseDialog;
    private Entity tabsBackground;
    public VerticalScrollableTabScene(MainActivity act, Viewport viewport)
    {
        super(act, viewport);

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
    public void loadResources()
    {
        super.loadResources();
        camera=(OrthographicCamera)getCamera();
        cameraActor=new Actor();
        scroller=new VerticalScroller();
        // The camera actor must exist before this line, because the handler copies the actor
        // reference when it is built.
        inputHandler=new VerticalScrollerInputHandler(this);
        gestureDetector=new GestureDetector(inputHandler);
        // Gestures on this tab reach the handler through the inherited inputProcessor.
        inputProcessor=gestureDetector;
        onlineBuyerDialog=new OnlineBuyerDialog(this, this);
        onlinePurchaseDialog=new OnlinePurchaseDialog(this);
        onlineBuyerDialog.loadResources();
        onlinePurchaseDialog.loadResources();

        tabsBackground=new Entity(TextureHelper.loadTexture(ADD+"tabsBack.png", disposeTextureArray));
        tabsBackground.setSize(getWidth(), getHeight());
        tabsBackground.setOrigin(0, 0);
        // Covers the whole view centered on the camera. run repeats this every frame so the
        // background stays fixed on screen.
        tabsBackground.setPosition(camera.position.x-getWidth()/2, camera.position.y-getHeight()/2);
    }

    @Override
    public void create()
    {
        super.create();
        attachChild(scroller);
        attachChild(tabsBackground);
        CameraHelper.chaseCamera(camera, cameraActor);
        camera.translate(0, 0);
        // Centers the camera actor on the current item at its Y plus half its height plus half the
        // padding, the same center findItemByY uses. This needs at least one item in the scroller.
        cameraActor.setPosition(cameraActor.getX(), scroller.getYofItem(getCurrentSelected())+
                scroller.getItems().get(getCurrentSelected()).getHeight()/2+scroller.getPaddingY()/2);
    }

    @Override
    public void draw()
    {
        super.draw();
        float scaler ;
        float diff ;
        float scale,y,pos;
        if(currentSelected!=-1) {
            scaler = (scroller.getItems().get(currentSelected).getHeight() + scroller.getPaddingY()) / 2;
            y = scroller.getItems().get(currentSelected).getY();
            pos = y + scroller.getItems().get(currentSelected).getHeight() / 2 + scroller.getPaddingY() / 2;
            diff = cameraActor.getY() - pos;
            // Scale falls linearly from 1 + MAX_SCALE_ADD at the item's center to 1 at half an
            // item-plus-padding away. For example, height 100 and padding 20 give scaler 60, and
            // the camera 30 below center gives 0.5 * -30/60 + 1.5 = 1.25.
            if (diff < 0) {
                scale = MAX_SCALE_ADD * diff / scaler + MAX_SCALE_ADD + 1;
            } else {
                scale = MAX_SCALE_ADD + 1 - MAX_SCALE_ADD * diff / scaler;
            }
            scroller.getItems().get(currentSelected).setScale(scale);
        }
        if(isBuying()){
            onlineBuyerDialog.draw();
        }
        if(isPurchasing()){
            onlinePurchaseDialog.draw();
        }
    }

    @Override
    public void run()
    {
        CameraHelper.chaseCamera(camera, cameraActor);
        camera.translate(0, 0);
        tabsBackground.setPosition(camera.position.x-getWidth()/2, camera.position.y-getHeight()/2);
        // The fixed delta of 50 per frame means the 200-long snap move from panStop finishes in
        // four frames.
        cameraActor.act(50f);
        if(isBuying()){
            onlineBuyerDialog.run();
        }
        if(isPurchasing()){
            onlinePurchaseDialog.run();
        }
        super.run();
    }


    public void setCurrentSelected(int current)
    {
        this.currentSelected=current;
    }

    public void saveOnlineSelectorStatData(){
        act.saveManager.saveDataValue(DataKeyStrings.onlineSelector, act.sceneManager.dashboardScene.onlineSelectorStatData);
    }
    @Override
    public void buyItem(){
        // The price comes from the item under the camera. Saved player data is written before the
        // item itself is marked unlocked.
        act.playerStatData.addMoney(-scroller.getItems().get(getCurrentSelected()).getPrice());
        act.audioManager.playPurchaseSound();
        setOnLockedItem(false);
        act.saveManager.saveDataValue(DataKeyStrings.PlayerStatData,act.playerStatData);
        scroller.getItems().get(getCurrentSelected()).setLockstat(Enums.LOCKSTAT.UNLOCK);
    }
    @Override
    public void purchaseItem(){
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

    @Override
    public void setCanBuy(){
        // Money must reach the price, so 500 money against price 500 opens the buy dialog.
        if(act.playerStatData.getMoney()-scroller.getItems().get(getCurrentSelected()).getPrice()>=0){
            setBuying(true);
        }else{
            setPurchasing(true);
        }
    }

    @Override
    public void dispose()
    {
        super.dispose();
        onlineBuyerDialog.dispose();
        onlinePurchaseDialog.dispose();
        // Each item's font is disposed here, after the scene and both dialogs.
        for(ScrollItem item : scroller.getItems())
            item.font28.dispose();
    }

}
