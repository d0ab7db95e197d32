/*
 * Turns gestures on a scrollable tab into scrolling and selection. pan drags the scene's camera
 * actor and updates the current item live. panStop snaps the actor to that item's center and marks
 * whether the item is locked. tap selects and saves an unlocked item, or asks the scene to start
 * buying a locked one. Which stat data a selection touches depends on the scene's runtime class
 * name: car, human, wheel or color tab. All callbacks return false, so the detector treats no
 * gesture as consumed.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Base;

import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Scene.OnlineDashboard.utils.OnlineSelectorStatData;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class VerticalScrollerInputHandler implements GestureDetector.GestureListener {
    VerticalScrollableTabScene scrollableTabScene;
    OnlineSelectorStatData onlineSelectorStatData;
    /**
     * Replaced in the constructor by the scene's camera actor, so moves made here are the ones the
     * camera chases.
     */
    Actor cameraActor=new Actor();

    public VerticalScrollerInputHandler(VerticalScrollableTabScene scrollableTabScene) {
        this.scrollableTabScene = scrollableTabScene;
        onlineSelectorStatData=scrollableTabScene.act.sceneManager.dashboardScene.onlineSelectorStatData;
        cameraActor=scrollableTabScene.getCameraActor();

    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // findItemByY gives zero-based indexes, and adding 1 makes selected one-based. It indexes
        // the car, human and color arrays as is, while the wheel branch indexes with selected - 1.
        int selected=scrollableTabScene.scroller.findItemByY(cameraActor.getY())+1;
        // By default realPos is the stored position of the currently selected car, and the wheel
        // and color branches edit that car. Only the car tab swaps it for the tapped car.
        int realPos= Sorter.carPos[onlineSelectorStatData.selectedCar];
        // The tab kind is the last dot-separated part of the full class name. A subclass must
        // carry one of these four names for taps to do anything.
        String[] words=scrollableTabScene.getClass().getName().split("\\.");
        String tab=words[words.length-1];
        if(tab.equals("CarTabScene")){
            realPos=Sorter.carPos[selected];
            if(((VerticalScrollableTabScene)scrollableTabScene).act.carStatDatas[realPos].lockStat== Enums.LOCKSTAT.UNLOCK){
                onlineSelectorStatData.selectedCar=selected;
                // Unlocked items have their selection stored and written to saved data. Locked
                // items go to setCanBuy instead, which opens the buy or purchase dialog depending
                // on money.
                scrollableTabScene.saveOnlineSelectorStatData();
            }else{
                scrollableTabScene.setCanBuy();
            }
        }
        else if(tab.equals("HumanTabScene")){
            if(((VerticalScrollableTabScene)scrollableTabScene).act.humanStatData.lockstat[selected]==Enums.LOCKSTAT.UNLOCK){
                onlineSelectorStatData.selectedHuman=selected;
                scrollableTabScene.saveOnlineSelectorStatData();
            }else{
                scrollableTabScene.setCanBuy();
            }
        }else if(tab.equals("WheelSelectorTab")){
            // The wheel choice is saved under the data key for that car's position.
            if(((VerticalScrollableTabScene)scrollableTabScene).act.carStatDatas[realPos].wheelUnlock[selected-1]){
                ((VerticalScrollableTabScene)scrollableTabScene).act.carStatDatas[realPos].wheelSelected=selected-1;
                ((VerticalScrollableTabScene)scrollableTabScene).act.saveManager.saveDataValue(DataKeyStrings.CarStatData[realPos],
                        ((VerticalScrollableTabScene)scrollableTabScene).act.carStatDatas[realPos]);
            }else{
                scrollableTabScene.setCanBuy();
            }
        }else if(tab.equals("ColorSelectorTab")){
            if(((VerticalScrollableTabScene)scrollableTabScene).act.carStatDatas[realPos].colorUnlock[selected]){
                ((VerticalScrollableTabScene)scrollableTabScene).act.carStatDatas[realPos].colorSelected=selected;
                ((VerticalScrollableTabScene)scrollableTabScene).act.saveManager.saveDataValue(DataKeyStrings.CarStatData[realPos],
                        ((VerticalScrollableTabScene)scrollableTabScene).act.carStatDatas[realPos]);
            }else{
                scrollableTabScene.setCanBuy();
            }
        }
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Only Y moves. The selection follows, so draw enlarges whichever item now lies under the
        // camera.
        cameraActor.moveBy(0, deltaY);
        int current=scrollableTabScene.scroller.findItemByY(cameraActor.getY());
        scrollableTabScene.setCurrentSelected(current);
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        int current=scrollableTabScene.scroller.findItemByY(cameraActor.getY());
        scrollableTabScene.setCurrentSelected(current);
        // Snaps the camera actor to the center of the nearest item over a duration of 200. With
        // run advancing actions by 50 each frame, the snap takes four frames.
        cameraActor.addAction(Actions.parallel(Actions.moveTo(cameraActor.getX(), scrollableTabScene.scroller.getYofItem(current)
                +scrollableTabScene.scroller.getItems().get(current).getHeight()/2+scrollableTabScene.scroller.getPaddingY()/2, 200)));
        // The moveTo action only applies on later act calls, so this lookup still sees the
        // pre-snap Y and gives the same item as current, plus one.
        int selected=scrollableTabScene.scroller.findItemByY(cameraActor.getY())+1;
        int realPos=Sorter.carPos[onlineSelectorStatData.selectedCar];
        String[] words=scrollableTabScene.getClass().getName().split("\\.");
        String tab=words[words.length-1];
        // Unlike tap, these branches change the selection only in memory, without saving, and set
        // the scene's locked flag.
        if(tab.equals("CarTabScene")){
            realPos=Sorter.carPos[selected];
            if(((VerticalScrollableTabScene)scrollableTabScene).act.carStatDatas[realPos].lockStat== Enums.LOCKSTAT.UNLOCK){
                onlineSelectorStatData.selectedCar=selected;
                scrollableTabScene.setOnLockedItem(false);
            }else{
                scrollableTabScene.setOnLockedItem(true);
            }
        }
        else if(tab.equals("HumanTabScene")){
            if(((VerticalScrollableTabScene)scrollableTabScene).act.humanStatData.lockstat[selected]==Enums.LOCKSTAT.UNLOCK){
                onlineSelectorStatData.selectedHuman=selected;
                scrollableTabScene.setOnLockedItem(false);
            }else{
                scrollableTabScene.setOnLockedItem(true);
            }
        }else if(tab.equals("WheelSelectorTab")){
            if(((VerticalScrollableTabScene)scrollableTabScene).act.carStatDatas[realPos].wheelUnlock[selected-1]){
                ((VerticalScrollableTabScene)scrollableTabScene).act.carStatDatas[realPos].wheelSelected=selected-1;
                scrollableTabScene.setOnLockedItem(false);
            }else{
                scrollableTabScene.setOnLockedItem(true);
            }
        }else if(tab.equals("ColorSelectorTab")){
            if(((VerticalScrollableTabScene)scrollableTabScene).act.carStatDatas[realPos].colorUnlock[selected]){
                ((VerticalScrollableTabScene)scrollableTabScene).act.carStatDatas[realPos].colorSelected=selected;
                scrollableTabScene.setOnLockedItem(false);
            }else{
                scrollableTabScene.setOnLockedItem(true);
            }
        }
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {

    }
}
