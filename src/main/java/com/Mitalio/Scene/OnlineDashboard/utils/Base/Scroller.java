/*
 * Lays ScrollItems out left to right from a start point, each one after the previous item's width
 * plus paddingX, and draws them in list order. Layout is redone on addItem and setPosition but not
 * when padding changes, so padding must be set before items are added or the position is set
 * again. findItemByX maps an x coordinate to the item whose slot holds it, clamping at the ends.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public class Scroller extends Actor {
    private ArrayList<ScrollItem> items;
    /**
     * Start coordinates for the layout; setPosition stores them here instead of in the Actor's own
     * position.
     */
    private float positionX, positionY, paddingX;


    public Scroller() {
        items = new ArrayList<>();
    }

    public ArrayList<ScrollItem> getItems() {
        return items;
    }

    /**
     * The new list is not laid out until addItem or setPosition runs.
     */
    public void setItems(ArrayList<ScrollItem> items) {
        this.items = items;
    }

    public float getPaddingX() {
        return paddingX;
    }

    public void setPaddingX(float paddingX) {
        this.paddingX = paddingX;
    }

    public void addItem(ScrollItem item) {
        items.add(item);
        updateItemPositions();
    }

    @Override
    public void setPosition(float x, float y) {
        this.positionX = x;
        this.positionY = y;

        updateItemPositions();
    }

    public void setItemsPadding(float p) {
        this.paddingX = p;
    }

    public void updateItemPositions() {
        float currentX = positionX;
        float currentY = positionY;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setPosition(currentX, currentY);
            // E.g. start 0, widths 200 and padding 40 place items at 0, 240 and 480.
            currentX += items.get(i).getWidth() + paddingX;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        for (int i = 0; i < items.size(); i++) {
            items.get(i).draw(batch);
        }
    }

    public void act(float delta){
        super.act(delta);
    }

    /**
     * Indices out of range give 0 instead of throwing.
     */
    public float getXofItem(int index) {
        if(index>=0&&index<items.size()){
            return items.get(index).getX();
        }
        return 0;
    }

    public float getYofItem(int index) {
        if(index>=0&&index<items.size()){
            return items.get(index).getY();
        }
        return 0;
    }

    public int findItemByX(float x) {
        for (int i = 0; i < items.size(); i++) {
            // Each slot runs from the item's X to X + width + padding, so neighbouring slots touch
            // and cover the row without gaps.
            float pos = items.get(i).getX() +
                    items.get(i).getWidth() / 2 +
                    getPaddingX() / 2;
            if (Math.abs(x - pos) <= (items.get(i).getWidth() + getPaddingX()) / 2) {
                return i;
            }
            // End checks run only after the current slot misses: with items at 0, 240 and 480,
            // x=500 returns 2, and x=-10 returns 0.
            if(x > items.get(items.size()-1).getX()){
                return items.size()-1;
            }
            if(x < items.get(0).getX()){
                return 0;
            }
        }
        // Reached only when there are no items, since the end checks catch everything else.
        return -1;
    }
}
