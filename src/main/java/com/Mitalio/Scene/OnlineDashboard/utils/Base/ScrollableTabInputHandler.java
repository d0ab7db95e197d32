/*
 * Gesture listener for a ScrollableTabScene: panning moves a camera actor sideways, and the
 * scroller item under it becomes the scene's current selection. On pan stop the actor animates to
 * that item's centre and the choice is checked against the unlock data; a tap checks the same data
 * and either stores and saves the choice or asks the scene to open a buy dialog. The tab kind
 * comes from the scene's simple class name. Scroller index 0 maps to selection 1 for cars, humans
 * and colours, and to wheel index 0.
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

public class ScrollableTabInputHandler implements GestureDetector.GestureListener {
    ScrollableTabScene scrollableTabScene;
    /**
     * Replaced in the constructor by the scene's own camera actor, so the scene must create its
     * actor before building this handler, as its loadResources does.
     */
    Actor cameraActor = new Actor();
    OnlineSelectorStatData onlineSelectorStatData;
    public ScrollableTabInputHandler(ScrollableTabScene scrollableTabScene){
        this.scrollableTabScene = scrollableTabScene;
        // Holds a reference to the dashboard's shared selector data, so writes to selectedCar and
        // selectedHuman are seen by every user of that object.
        this.onlineSelectorStatData = scrollableTabScene.act.sceneManager.dashboardScene.onlineSelectorStatData;
        this.cameraActor = scrollableTabScene.getCameraActor();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // The scroller index is shifted by one: the second item, at index 1, becomes selection 2.
        int selected = scrollableTabScene.scroller.findItemByX(cameraActor.getX()) + 1;
        // By default this is the stored position of the currently selected car, so the wheel and
        // colour tabs edit that car's data.
        int realPos = Sorter.carPos[this.onlineSelectorStatData.selectedCar];
        // The last dot-separated part of the class name picks the branch, e.g. a.b.CarTabScene
        // gives CarTabScene; a class with any other name matches no branch and the tap changes
        // nothing.
        String[] words = scrollableTabScene.getClass().getName().split("\\.");
        String tab = words[words.length - 1];
        if (tab.equals("CarTabScene")) {
            // On the car tab, the tapped car itself is looked up through Sorter.carPos.
            realPos = Sorter.carPos[selected];
            if(((ScrollableTabScene) scrollableTabScene).act.carStatDatas[realPos].lockStat == Enums.LOCKSTAT.UNLOCK){
                this.onlineSelectorStatData.selectedCar = selected;
                this.scrollableTabScene.saveOnlineSelectorStatData();
            }else{
                // Locked item: the scene opens the buy or the purchase dialog depending on the
                // player's money.
                scrollableTabScene.setCanBuy();
            }
        } else if (tab.equals("HumanTabScene")) {
            if(((ScrollableTabScene) scrollableTabScene).act.humanStatData.lockstat[selected] == Enums.LOCKSTAT.UNLOCK){
                this.onlineSelectorStatData.selectedHuman = selected;
                this.scrollableTabScene.saveOnlineSelectorStatData();
            }else{
                scrollableTabScene.setCanBuy();
            }
        } else if (tab.equals("WheelSelectorTab")) {
            // Wheel unlock flags count from 0, so selected - 1 is the plain scroller index.
            if(((ScrollableTabScene) scrollableTabScene).act.carStatDatas[realPos].wheelUnlock[selected - 1]){
                ((ScrollableTabScene) scrollableTabScene).act.carStatDatas[realPos].wheelSelected = selected - 1;
                ((ScrollableTabScene) scrollableTabScene).act.saveManager.saveDataValue(DataKeyStrings.CarStatData[realPos], ((ScrollableTabScene) scrollableTabScene).act.carStatDatas[realPos]);
            }else{
                scrollableTabScene.setCanBuy();
            }
        } else if (tab.equals("ColorSelectorTab")) {
            if(((ScrollableTabScene) scrollableTabScene).act.carStatDatas[realPos].colorUnlock[selected]){
                ((ScrollableTabScene) scrollableTabScene).act.carStatDatas[realPos].colorSelected = selected;
                ((ScrollableTabScene) scrollableTabScene).act.saveManager.saveDataValue(DataKeyStrings.CarStatData[realPos], ((ScrollableTabScene) scrollableTabScene).act.carStatDatas[realPos]);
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
        // The camera moves against the finger so the content follows the drag.
        cameraActor.moveBy(-deltaX, 0);
        // findItemByX returns -1 only when the scroller is empty; that value is passed on as is,
        // and draw skips scaling for it.
        int current = scrollableTabScene.scroller.findItemByX(cameraActor.getX());
        scrollableTabScene.setCurrentSelected(current);
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        int current = scrollableTabScene.scroller.findItemByX(cameraActor.getX());
        scrollableTabScene.setCurrentSelected(current);

        // Snaps to the item's centre, X + width/2 + padding/2, the same point findItemByX measures
        // against; e.g. X=300, width 200 and padding 40 give 420.
        cameraActor.addAction(Actions.parallel(
                Actions.moveTo(
                        scrollableTabScene.scroller.getXofItem(current)
                                + (scrollableTabScene.scroller.getItems().get(current).getWidth()) / 2
                                + (scrollableTabScene.scroller.getPaddingX()) / 2,
                        cameraActor.getY(), 200)));
        // Read right after addAction, before the move has run, so the index comes from where the
        // pan ended.
        int selected = scrollableTabScene.scroller.findItemByX(cameraActor.getX()) + 1;
        int realPos = Sorter.carPos[this.onlineSelectorStatData.selectedCar];
        String[] words = scrollableTabScene.getClass().getName().split("\\.");
        String tab = words[words.length - 1];
        // Unlike tap, pan stop does not save: it only updates the in-memory choice and records
        // whether the centred item is locked.
        if (tab.equals("CarTabScene")) {
            realPos = Sorter.carPos[selected];
            if(((ScrollableTabScene) scrollableTabScene).act.carStatDatas[realPos].lockStat == Enums.LOCKSTAT.UNLOCK){
                this.onlineSelectorStatData.selectedCar = selected;
                scrollableTabScene.setOnLockedItem(false);
            }else{
                scrollableTabScene.setOnLockedItem(true);
            }
        } else if (tab.equals("HumanTabScene")) {
            if(((ScrollableTabScene) scrollableTabScene).act.humanStatData.lockstat[selected] == Enums.LOCKSTAT.UNLOCK){
                this.onlineSelectorStatData.selectedHuman = selected;
                scrollableTabScene.setOnLockedItem(false);
            }else{
                scrollableTabScene.setOnLockedItem(true);
            }
        } else if (tab.equals("WheelSelectorTab")) {
            // Same 0-based wheel index as in tap.
            if(((ScrollableTabScene) scrollableTabScene).act.carStatDatas[realPos].wheelUnlock[selected - 1]){
                ((ScrollableTabScene) scrollableTabScene).act.carStatDatas[realPos].wheelSelected = selected - 1;
                scrollableTabScene.setOnLockedItem(false);
            }else{
                scrollableTabScene.setOnLockedItem(true);
            }
        } else if (tab.equals("ColorSelectorTab")) {
            if(((ScrollableTabScene) scrollableTabScene).act.carStatDatas[realPos].colorUnlock[selected]){
                ((ScrollableTabScene) scrollableTabScene).act.carStatDatas[realPos].colorSelected = selected;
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
