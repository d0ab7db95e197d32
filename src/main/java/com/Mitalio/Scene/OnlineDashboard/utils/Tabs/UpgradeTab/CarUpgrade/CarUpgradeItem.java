/*
 * A clickable upgrade tile for one car stat, chosen by the name given through setName. It reads
 * the current level from the selected car's stat data and draws a ten-cell level bar plus the next
 * price beside a coin icon. When clicked it charges the player and raises or lowers the level if
 * the balance allows, otherwise it asks the parent tab to show the purchase dialog, and then it
 * saves the car stats. setName triggers calcCurrentLevel, which also fixes the car index that
 * changeLevel later writes to, so the name must be set before any click. HeightUp levels run from
 * -5 to 5 and index the price table around its middle; the other stats run from 0 to 10.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.UpgradeTab.CarUpgrade;

import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.PriceManager.PriceManager;
import com.Mitalio.Scene.OnlineDashboard.utils.Base.BaseTabScene;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class CarUpgradeItem extends Button
{



    /**
     * Unfilled and filled cell textures; both are loaded into the parent tab's dispose list, so
     * the tab, not this item, releases them.
     */
    private Texture lvlbarTexture ;
    private Texture lvlTexture ;

    private static final String ADD = "gfx/online/upgrade/" ;
    /**
     * Holds the entity drawn in each of the ten cells; only two Entity objects exist, so every
     * slot refers to either lvlEntity or lvlbarEntity.
     */
    private Entity[]lvlbar ;

    private Entity lvlbarEntity ;
    private Entity lvlEntity ;

    private int currentLevel ;

    private float lvlBarPositionX ;
    private float lvlBarPositionY ;

    private BaseTabScene parentTab ;


    /**
     * Price per level after division by PriceManager.prime in setPrice; most items index it by
     * currentLevel, HeightUp by currentLevel plus half the array length.
     */
    private long[] price ;

    /**
     * The font's page texture is added to the parent's dispose list in the constructor.
     */
    BitmapFont font28 = new BitmapFont(Gdx.files.internal("font/28w.fnt"));
    private float pricePadding = 30;

    private Sprite coin ;

    private int entitySizeX = 15 ;
    private int entitySizeY = 15 ;



    /**
     * Index into carStatDatas after mapping through Sorter.carPos; set by calcCurrentLevel and
     * reused by changeLevel for the write and the save key.
     */
    private int selectedCar ;
    public CarUpgradeItem(BaseTabScene parentTab, Texture image, Texture imageClicked)
    {
        super(image, imageClicked);


        this.parentTab = parentTab ;


        lvlbar = new Entity[10] ;
        coin = new Sprite(TextureHelper.loadTexture(ADD + "coin.png", parentTab.disposeTextureArray)) ;

        lvlbarTexture = TextureHelper.loadTexture(ADD + "pixel.png", parentTab.disposeTextureArray) ;
        lvlTexture = TextureHelper.loadTexture(ADD + "pixel2.png", parentTab.disposeTextureArray) ;
        lvlbarEntity = new Entity(lvlbarTexture) ;
        lvlEntity = new Entity(lvlTexture) ;
        parentTab.disposeTextureArray.add(font28.getRegion().getTexture()) ;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setLevelBarPosition(float x , float y)
    {
        lvlBarPositionX = x ;
        lvlBarPositionY = y ;

    }

    /**
     * Because one entity per state is shared, each cell must be sized, positioned and drawn inside
     * the loop before the next iteration moves it. Cells are 15 px squares spaced 17 px apart, so
     * cell 3 starts at lvlBarPositionX + 51.
     */
    public void drawLevelBar()
    {
        if (!getName().equals("HeightUp")) {

            for (int i = 0; i < lvlbar.length; i++) {
                Entity entity;

                if (i <= currentLevel - 1) {
                    entity = lvlEntity;
                } else {
                    entity = lvlbarEntity;
                }
                entity.setSize(entitySizeX, entitySizeY);
                lvlbar[i] = entity;
                entity.setPosition(lvlBarPositionX + i * (entity.getWidth() + 2), lvlBarPositionY);
                entity.draw(parentTab.getBatch(), 1f);
            }
        }
        else
        {

            for (int i = 0; i < lvlbar.length; i++) {
                Entity entity;

                // HeightUp levels run from -5 to 5, so adding 5 maps them to 0 to 10 filled cells:
                // level -5 fills none, level 0 fills the first five, level 2 fills seven.
                if (i <= currentLevel+5 - 1) {
                    entity = lvlEntity;
                } else {
                    entity = lvlbarEntity;
                }
                entity.setSize(entitySizeX, entitySizeY);
                lvlbar[i] = entity;
                entity.setPosition(lvlBarPositionX + i * (entity.getWidth() + 2), lvlBarPositionY);
                entity.draw(parentTab.getBatch(), 1f);
            }


        }


    }

    /**
     * Reads this item's level from the selected car's stat record by matching the name; an
     * unmatched name leaves currentLevel as it was.
     */
    public void calcCurrentLevel()
    {
        selectedCar = parentTab.act.sceneManager.dashboardScene.onlineSelectorStatData.selectedCar ;
        // Converts the selector's position into the index used by carStatDatas and the save keys.
        selectedCar = Sorter.carPos[selectedCar] ;
        if(getName().equals("Suspension"))
        {
            currentLevel = parentTab.act.carStatDatas[selectedCar].suspentionLVL ;
        }
        else if (getName().equals("Engine"))
        {
            currentLevel = parentTab.act.carStatDatas[selectedCar].engineLVL ;
        }

        else if (getName().equals("Fuel"))
        {
            currentLevel = parentTab.act.carStatDatas[selectedCar].fuelLVL ;
        }

        else if (getName().equals("Tire"))
        {
            currentLevel = parentTab.act.carStatDatas[selectedCar].tireLVL ;
        }
        else if (getName().equals("HeightUp"))
        {
            currentLevel = parentTab.act.carStatDatas[selectedCar].heightLVL ;
        }

    }

    /**
     * Buys the next level (for HeightUp, a level down when isUp is false) if the player
     * has enough money, otherwise shows the purchase dialog; then saves the car stats.
     */
    public void changeLevel(boolean isUp)
    {
        if(getName().equals("Suspension"))
        {

            // Upgrades only from levels 0 to 9, so 10 is the cap; at the cap nothing is charged,
            // but the unchanged level is still stored and saved below.
            if(currentLevel < 10&&currentLevel >-1)
            {
                if(canBuy(price[currentLevel]))
                {
                    buy(price[currentLevel]);
                    currentLevel ++ ;
                }
                else
                {
                    showPurchaseDialog();
                }
            }
                parentTab.act.carStatDatas[selectedCar].suspentionLVL =  currentLevel ;

        }

        else if (getName().equals("Engine"))
        {
            System.out.println("currentLevel at first is : " + currentLevel);
            if(currentLevel<10&&currentLevel >-1)
            {
                System.out.println("in first if ");
                System.out.println("price is : " +  price[currentLevel]);
                System.out.println("can buy ? " + canBuy(price[currentLevel]));
                if(canBuy(price[currentLevel]))
                {
                    System.out.println("in second if");
                    buy(price[currentLevel]);
                    currentLevel ++ ;
                }
                else
                {
                    showPurchaseDialog();
                    System.out.println("in else");
                }
            }




            System.out.println("currentLevel at last is : " + currentLevel);
            parentTab.act.carStatDatas[selectedCar].engineLVL =  currentLevel ;

        }

        else if (getName().equals("Fuel"))
        {
            if(currentLevel<10&&currentLevel >-1)
            {
                if(canBuy(price[currentLevel]))
                {
                    buy(price[currentLevel]);
                    currentLevel ++ ;
                }
                else
                {
                    showPurchaseDialog();
                }
            }
            parentTab.act.carStatDatas[selectedCar].fuelLVL =  currentLevel ;


        }

        else if (getName().equals("Tire"))
        {
            if(currentLevel<10&&currentLevel >-1)
            {
                if(canBuy(price[currentLevel]))
                {
                    buy(price[currentLevel]);
                    currentLevel ++ ;
                }
                else
                {
                    showPurchaseDialog();
                }
            }
            parentTab.act.carStatDatas[selectedCar].tireLVL =  currentLevel ;

        }
        else if (getName().equals("HeightUp"))
        {
            // Height moves one step per click within -5 to 5, with the price read at currentLevel
            // + price.length/2; with a ten-entry table, level 0 reads index 5 and level -5 reads
            // index 0.
            if(isUp&&currentLevel <5)
            {
                if(canBuy(price[currentLevel+price.length/2]))
                {
                    buy(price[currentLevel+price.length/2]);
                    currentLevel ++ ;
                }
                else
                {
                    showPurchaseDialog();
                }
            }
            else if (!isUp&&currentLevel >-5)
            {
                if(canBuy(price[currentLevel+price.length/2]))
                {
                    buy(price[currentLevel+price.length/2]);
                    currentLevel -- ;
                }
                else
                {
                    showPurchaseDialog();
                }

            }
            parentTab.act.carStatDatas[selectedCar].heightLVL =  currentLevel ;
        }

        // Runs for every name and every outcome, so the car record is saved even when the level
        // did not change.
        parentTab.act.saveManager.saveDataValue(DataKeyStrings.CarStatData[selectedCar] ,
                parentTab.act.carStatDatas[selectedCar]);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        drawLevelBar();

        coin.setSize(40 , 40) ;

        // HeightUp shows its price below the button, looked up with the same middle offset that
        // changeLevel uses.
        if (getName().equals("HeightUp")) {
            coin.setPosition(getX() + getWidth() / 3, getY() - pricePadding * 4 - getHeight());

            font28.draw(batch, getPrice()[ getCurrentLevel()+getPrice().length/2] + "", coin.getX() + coin.getWidth() + pricePadding/2, getY() - pricePadding * 3 - getHeight());
        }
        else
        {
            coin.setPosition(getX()+getWidth()/4 , getY()-pricePadding/2-coin.getHeight());
        }


        // Engine and Tire show a coin and price only below level 10, so nothing is drawn once
        // maxed; the other names draw only the coin in this branch.
        if(!getName().equals("Engine")&&!getName().equals("Tire"))
        {
            coin.draw(batch , 1) ;
        }
        else
        {
            if(currentLevel <10)
            {
                coin.draw(batch , 1) ;

                font28.draw(batch , getPrice()[getCurrentLevel()] + "" , coin.getX()+pricePadding/2 + coin.getWidth() , getY()-pricePadding);
            }
        }


    }

    /**
     * Setting the name also loads the level from the car stats, so the name must be set once the
     * parent's car stat data is available.
     */
    @Override
    public void setName(String name) {
        super.setName(name);

        calcCurrentLevel();
    }

    public long[] getPrice() {
        return price;
    }

    /**
     * Divides the given array in place with integer division, so the caller's array changes too
     * and a second call with the same array divides again; for example 5000 with a divisor of 10
     * becomes 500.
     */
    public void setPrice(long[] price) {
        this.price = price;
        for (int i = 0; i <this.price.length ; i++) {
            this.price[i] /= PriceManager.prime ;
        }
    }

    /**
     * Deducts by adding a negative amount, plays the purchase sound and saves the player's stats
     * at once, so the new balance persists before changeLevel saves the car record.
     */
    public void buy(long price)
    {
        ((BaseTabScene) parentTab).act.playerStatData.addMoney(-price);
        ((BaseTabScene) parentTab).act.audioManager.playPurchaseSound();
        ((BaseTabScene) parentTab).act.saveManager.saveDataValue(DataKeyStrings.PlayerStatData, ((BaseTabScene) parentTab).act.playerStatData);
    }

    /**
     * Only raises the parent's purchasing flag; CarUpgradeTab.draw then shows and runs the
     * purchase dialog while the flag stays set.
     */
    public void showPurchaseDialog()
    {
        parentTab.setPurchasing(true);
    }

    public boolean canBuy(long price)
    {
        // A balance equal to the price can buy.
        return  ((BaseTabScene) parentTab).act.playerStatData.getMoney() >= price ;
    }
}
