/*
 * Builds the wheel upgrade tab: a scroller of wheel choices for one car. loadResources loads
 * prices using the display position, then maps it to the car index. It reads the wheel count from
 * the car's wheel file and adds one priced, lockable item per wheel image. The scroller starts on
 * the saved wheel, and buyItem stores the highlighted wheel as unlocked and selected, then saves
 * the car's stats.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.UpgradeTab.WheelSelector;

import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.OnlineDashboard.utils.Base.ScrollableTabScene;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WheelSelectorTab extends ScrollableTabScene {

    private static final String ADD = "gfx/car/";
    /**
     * Number of wheel options set by readWheelFile; if the file cannot be read or parsed it stays
     * 0, and no items are added.
     */
    private int wheelNumber = 0;

    /**
     * Holds the position passed to the constructor until loadResources replaces it with the mapped
     * car index.
     */
    private int selectedCar;

    public int getSelectedCar() {
        return selectedCar;
    }

    public void setSelectedCar(int selectedCar) {
        this.selectedCar = selectedCar;
    }

    public WheelSelectorTab(final MainActivity act, final Viewport viewport, final int selectedCar) {
        super(act, viewport);
        this.selectedCar = selectedCar;
    }

    @Override
    public void loadResources() {
        super.loadResources();

        // loadWheelPrices maps the display position itself.
        act.priceManager.loadWheelPrices(selectedCar);

        // From here on the field holds the mapped car index used for asset paths, stat data and
        // save keys.
        selectedCar = Sorter.carPos[selectedCar];
        readWheelFile();

        // Wheel images are numbered from 1.png, while prices and unlock flags are zero-based,
        // hence i - 1.
        for (int i = 1; i <= wheelNumber; i++) {
            WheelItem wheelItem = new WheelItem();
            Sprite sprite = new Sprite(TextureHelper.loadTexture(ADD + selectedCar + "/wheelselect/" + i + ".png", disposeTextureArray));
            sprite.setSize(150, 150);
            wheelItem.setImage(sprite);

            Sprite coin = new Sprite(TextureHelper.loadTexture("gfx/online/coin.png", disposeTextureArray));
            Sprite lock = new Sprite(TextureHelper.loadTexture("wheellock.png", disposeTextureArray));
            lock.setSize(150, 150);
            wheelItem.setCoinAndLock(coin, lock);

            wheelItem.setPrice(act.priceManager.getWheelPrices(i - 1));

            if (act.carStatDatas[selectedCar].wheelUnlock[i - 1]) {
                wheelItem.setLockstat(Enums.LOCKSTAT.UNLOCK);
            } else {
                wheelItem.setLockstat(Enums.LOCKSTAT.LOCK);
            }

            wheelItem.setPricePaddingX(20);
            wheelItem.setPricePaddingY(80);
            scroller.addItem(wheelItem);
        }

        scroller.setItemsPadding(50);
        scroller.setPosition(0, -100);
        // wheelSelected is already zero-based, so it indexes the scroller directly.
        setCurrentSelected(act.carStatDatas[selectedCar].wheelSelected);
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void draw() {
        super.draw();
    }

    @Override
    public void run() {
        super.run();
    }

    /**
     * Reads only the first line of wheel.wheel as the count. On a parse or IO error the stack
     * trace is printed and wheelNumber keeps its previous value.
     */
    public void readWheelFile() {
        final FileHandle fileHandle = Gdx.files.internal(ADD + selectedCar + "/wheel.wheel");
        try {
            final InputStream inputStream = fileHandle.read();
            final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String line = reader.readLine();
            reader.close();
            wheelNumber = Integer.valueOf(line);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void buyItem() {
        super.buyItem();
        // Unlocks and selects the highlighted wheel in memory, then writes the whole stat record
        // under this car's save key.
        act.carStatDatas[selectedCar].wheelUnlock[getCurrentSelected()] = true;
        act.carStatDatas[selectedCar].wheelSelected = getCurrentSelected();
        act.saveManager.saveDataValue(DataKeyStrings.CarStatData[selectedCar], act.carStatDatas[selectedCar]);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

}
