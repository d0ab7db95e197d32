/*
 * One entry of a horizontal scroller: an image sprite with an optional lock overlay, coin icon and
 * price text, plus an x/y position that the Scroller assigns. Width and height come from the image
 * when it is set, and the Scroller uses them to lay items out and to find the item under the
 * camera. draw places each sprite at the stored position every frame and shows the lock and price
 * only while lockstat is LOCK.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Base;

import com.Mitalio.Enums.Enums;
import com.Mitalio.SalarII.MainActivity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class ScrollItem {
    public Sprite image,lock,coin;
    public float x,y,width,height;
    /**
     * Each item loads its own font instance; ScrollableTabScene.dispose frees it for every item in
     * its scroller.
     */
    public BitmapFont font28 = new BitmapFont(Gdx.files.internal("font/28w.fnt"));
    /**
     * Offsets of the coin and price from the item's bottom-left corner; the Y offset is halved
     * before use, so 40 places them 20 units below the item.
     */
    public float pricePaddingX;
    public float pricePaddingY;
    private long price;
    public Enums.LOCKSTAT lockstat;

    public float getPricePaddingX() {
        return pricePaddingX;
    }

    public void setPricePaddingX(float pricePadding) {
        this.pricePaddingX = pricePadding;
    }

    public float getPricePaddingY() {
        return pricePaddingY;
    }

    public void setPricePaddingY(float pricePaddingY) {
        this.pricePaddingY = pricePaddingY;
    }

    public Sprite getLock() {
        return lock;
    }

    public void setLock(Sprite lock) {
        this.lock = lock;
    }

    public Sprite getCoin() {
        return coin;
    }

    public void setCoin(Sprite coin) {
        this.coin = coin;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public ScrollItem() {

    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Sprite getImage() {
        return image;
    }

    public Enums.LOCKSTAT getLockstat() {
        return lockstat;
    }

    public void setLockstat(Enums.LOCKSTAT lockstat) {
        this.lockstat = lockstat;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void addPosition(float dX, float dY) {
        setPosition(this.x + dX, this.y + dY);
    }

    /**
     * Width and height are copied only here, so resizing the sprite later leaves the layout
     * spacing unchanged unless setHeight is called; image must not be null.
     */
    public void setImage(Sprite image) {
        this.image = image;

        this.width = image.getWidth();
        this.height = image.getHeight();

    }

    public void draw(Batch batch) {
        image.setPosition(this.x, y);
        image.setOriginCenter();
        image.draw(batch);

        if (this.lockstat == Enums.LOCKSTAT.LOCK) {
            lock.setPosition(x, y);
            lock.setOriginCenter();
            lock.draw(batch);

            if (coin != null) {
                // The text x uses the coin's current width, which is 40 from the second frame on
                // because of the setSize below.
                font28.draw(batch, MainActivity.getIntWithThousandSeparator(getPrice()), x+coin.getWidth() + pricePaddingX, y - pricePaddingY / 2);
                coin.setSize(40, 40);
                // The coin's top edge meets the text's top at y - pricePaddingY/2: with y=300 and
                // padding 40, the text top is at 280 and the coin spans 240 to 280.
                coin.setPosition(x + pricePaddingX, y - pricePaddingY / 2 - coin.getHeight());
                coin.draw(batch, 1);
            }
        }

        // Scale is reset after each draw, so the enlarged scale ScrollableTabScene gives the
        // centred item lasts one draw, and items that stop being centred return to normal size.
        setScale(1);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    /**
     * Scales both image and lock, so lock must be set even on unlocked items, since draw calls
     * this every frame.
     */
    public void setScale(float scale){
        this.image.setScale(scale);
        this.lock.setScale(scale);
    }

    public void setCoinAndLock(Sprite coin, Sprite lock) {
        this.coin = coin;
        this.lock = lock;
        this.lock.setOriginCenter();
    }
}
