/*
 * Fills the scrollable car tab with one CarItem per car, in the display order that Sorter.carPos
 * gives, each with a price, a coin icon and a lock state. After loading, it selects the car stored
 * in the online selector data. When a purchase is accepted, buyItem unlocks the selected car,
 * makes it the selected online car, and saves both the selector data and that car's stat record.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.CarTab;

import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.OnlineDashboard.utils.Base.ScrollableTabScene;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.viewport.Viewport;

public class CarTabScene extends ScrollableTabScene
{
    public static final String ADD = "gfx/carselect/";

    public CarTabScene(MainActivity act, Viewport viewport)
    {
        super(act, viewport);
    }

    @Override
    public void loadResources()
    {
        super.loadResources();
        // i is a 1-based display slot, and Sorter.carPos[i] maps it to the real car index used for
        // the texture name and carStatDatas.
        for(int i = 1 ; i <= SceneManager.CAR_NUM; i++)
        {
            CarItem carItem = new CarItem();

            carItem.setImage(new Sprite(TextureHelper.loadTexture(ADD + Sorter.carPos[i] + ".png", disposeTextureArray)));

            Sprite coin = new Sprite(TextureHelper.loadTexture("gfx/online/coin.png", disposeTextureArray));
            Sprite lock = new Sprite(TextureHelper.loadTexture("carlock.png", disposeTextureArray));

            carItem.setCoinAndLock(coin,lock);

            // The price is read by the zero-based slot i - 1, not by the mapped car index.
            carItem.setPrice(act.priceManager.getCarPrices(i - 1));

            carItem.setLockstat(act.carStatDatas[Sorter.carPos[i]].lockStat);

            // The price label is offset 70 units on each axis inside the item.
            carItem.setPricePaddingX(70);
            carItem.setPricePaddingY(70);

            scroller.addItem(carItem);
        }
        scroller.setItemsPadding(70);
        scroller.setPosition(0,-100);


        // selectedCar is stored 1-based while the scroller selection is 0-based, so stored car 3
        // selects index 2.
        setCurrentSelected(act.sceneManager.dashboardScene.onlineSelectorStatData.selectedCar - 1);
    }

    public void onSelected()
    {

    }

    @Override
    public void create()
    {
        super.create();
    }

    @Override
    public void run()
    {
        super.run();

    }

    @Override
    public void draw()
    {
        super.draw();

    }

    @Override
    public void buyItem()
    {
        super.buyItem();
        // Turns the 0-based selection back into a slot and then into the real car index; for
        // example, selection 0 becomes slot 1 and real index Sorter.carPos[1].
        int realPos = Sorter.carPos[getCurrentSelected() + 1];
        act.carStatDatas[realPos].lockStat = Enums.LOCKSTAT.UNLOCK;
        // Stored 1-based again, matching the -1 applied in loadResources.
        act.sceneManager.dashboardScene.onlineSelectorStatData.selectedCar = getCurrentSelected() + 1;
        // The selector data is saved first, then the unlocked car's stat record under its per-car
        // key.
        saveOnlineSelectorStatData();
        act.saveManager.saveDataValue(DataKeyStrings.CarStatData[realPos],act.carStatDatas[realPos]);
    }
}
