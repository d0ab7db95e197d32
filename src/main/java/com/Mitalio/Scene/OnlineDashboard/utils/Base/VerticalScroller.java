/*
 * Lays out ScrollItems in a vertical column and draws them. Each item sits at the scroller's X,
 * stacked upward from its Y with paddingY between items, and the layout is redone on addItem and
 * setPosition. findItemByY maps a Y, such as the camera actor's, back to an item index.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public class VerticalScroller extends Actor{
    private float paddingY;
    private float positionX;
    private float positionY;
    private ArrayList<ScrollItem>items;

    public VerticalScroller(){
        items=new ArrayList<ScrollItem>();
    }

    public ArrayList<ScrollItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ScrollItem> items) {
        this.items = items;
    }

    public float getPaddingY() {
        return paddingY;
    }

    public void setPaddingY(float paddingY) {
        this.paddingY = paddingY;
    }

    public void addItem(ScrollItem item){
        items.add(item);
        updateItemPositions();
    }
    @Override
    public void setPosition(float x, float y){
        // Stores the origin in its own fields and skips Actor's setPosition, so the actor's own
        // getX and getY stay unchanged.
        this.positionX=x;
        this.positionY=y;
        updateItemPositions();
    }
    /**
     * Does not re-lay out items, and neither does setItems. Set padding before adding items, or
     * call updateItemPositions afterwards.
     */
    public void setItemsPadding(float p){
        this.paddingY=p;
    }
    public void updateItemPositions(){
        float currentX=positionX;
        float currentY=positionY;
        for(int i=0;i<items.size();i++){
            items.get(i).setPosition(currentX, currentY);
            currentY+=items.get(i).getHeight()+paddingY;
        }
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        for(int i=0;i<items.size();i++){
            items.get(i).draw(batch);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public float getYofItem(int index){
        if(index>=0&&index<items.size())return items.get(index).getY();
        return 0;
    }

    /**
     * Each item owns the span from its Y up to Y + height + padding. For example, heights 100 and
     * padding 20 from Y 0 put items at 0, 120 and 240; y = 130 misses item 0 (center 60) and hits
     * item 1 (center 180). A Y above the last item's Y or below the first item's Y clamps to that
     * end, and an empty list returns -1.
     */
    public int findItemByY(float y){
        int index=-1;
        float yCenterOfItem;

        for(int i=0;i<items.size();i++){
            yCenterOfItem=items.get(i).getY()+items.get(i).getHeight()/2+getPaddingY()/2;
            if(Math.abs(y-yCenterOfItem)<=(items.get(i).getHeight()+getPaddingY())/2)return i;
            else if(y>items.get(items.size()-1).getY())return items.size()-1;
            else if(y<items.get(0).getY())return 0;
        }
        return index;
    }

}
