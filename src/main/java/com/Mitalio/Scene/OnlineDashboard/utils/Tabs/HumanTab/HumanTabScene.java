/*
 * Fills a scrollable tab with one item per human, numbered 1 to HUMAN_NUM, and preselects the
 * human saved in the dashboard's selector data. Each item gets its image, coin and lock sprites,
 * its price and its lock state. Buying unlocks the currently selected item, makes it the selected
 * human and saves both records. Indexes differ by store: scroller positions and prices start at 0,
 * while image files, lockstat and selectedHuman start at 1.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.HumanTab;

import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.OnlineDashboard.OnlineConstants;
import com.Mitalio.Scene.OnlineDashboard.utils.Base.ScrollableTabScene;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.viewport.Viewport;

public class HumanTabScene extends ScrollableTabScene {
    public static final String ADD = "gfx/humanselect/";

    public HumanTabScene(MainActivity act, Viewport viewport) {
        super(act, viewport);
    }

    @Override
    public void loadResources() {
        super.loadResources();
        // i starts at 1 so it names the image file directly (1.png, 2.png, ...) and indexes
        // lockstat without an offset; the item lands at scroller position i - 1.
        for (int i = 1; i <= OnlineConstants.HUMAN_NUM; i++) {
            HumanItem humanItem = new HumanItem();
            Sprite sprite = new Sprite(TextureHelper.loadTexture(ADD + i + ".png", disposeTextureArray));
            humanItem.setImage(sprite);
            Sprite coin = new Sprite(TextureHelper.loadTexture("gfx/online/coin.png", disposeTextureArray));
            Sprite lock = new Sprite(TextureHelper.loadTexture("humanlock.png", disposeTextureArray));
            humanItem.setCoinAndLock(coin, lock);
            // Prices are zero-based, so human 1 reads getHumanPrices(0), while lockstat on the
            // next line uses i itself.
            humanItem.setPrice(act.priceManager.getHumanPrices(i - 1));
            humanItem.setLockstat(act.humanStatData.lockstat[i]);
            humanItem.setPricePaddingX(-30);
            humanItem.setPricePaddingY(60);

            scroller.addItem(humanItem);
        }
        scroller.setItemsPadding(100);
        scroller.setPosition(0, -100);
        // selectedHuman is 1-based, so a saved value of 3 selects scroller position 2.
        setCurrentSelected(act.sceneManager.dashboardScene.onlineSelectorStatData.selectedHuman - 1);
    }

    public void onSelected() {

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

    @Override
    public void buyItem() {
        super.buyItem();

        // The base purchase runs first; the zero-based selection is then shifted back, so position
        // 0 unlocks lockstat[1] and stores selectedHuman 1.
        act.humanStatData.lockstat[getCurrentSelected() + 1] = Enums.LOCKSTAT.UNLOCK;
        act.sceneManager.dashboardScene.onlineSelectorStatData.selectedHuman = getCurrentSelected() + 1;
        // Both the selector record and the human lock record are written, so the unlock and the
        // new selection are stored together.
        saveOnlineSelectorStatData();
        act.saveManager.saveDataValue(DataKeyStrings.HumanStatData, act.humanStatData);
    }
}
