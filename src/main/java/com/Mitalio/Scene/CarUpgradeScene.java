/*
 * Builds an upgrade screen for the selected car. Four buttons buy the next level of fuel,
 * suspension, engine or tire, and two buttons step a signed height level down or up. draw paints a
 * level bar and a coin price under each control. create must run before draw, because it sets DX
 * and DY, upgradeScene and buyer, which draw and the button runnables read. Every draw pass and
 * every press finds the car again through Sorter.carPos[selectedCar], so a new selection is picked
 * up without rebuilding. Purchases go to UpgradeBuyer as a price plus an enum kind, and its run
 * and draw follow each frame.
 */
package com.Mitalio.Scene;

import com.Mitalio.Car.CarStatData;
import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.PriceManager.UpgradeBuyer;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.viewport.Viewport;

/*
 * 1 engine
 * 2 suspention
 * 3 tire
 * 4 fuel
 * 5 height
 */
public class CarUpgradeScene extends BaseScene {
    public SceneManager mSceneManager;

    /**
     * Offsets that center the WORLD_X by WORLD_Y layout inside the camera viewport; every position
     * in this scene adds them, so the hard-coded coordinates stay in layout units.
     */
    float DX, DY;

    /**
     * Stat record of the selected car; draw fetches it again at the start of each pass and reads
     * the price labels from it.
     */
    CarStatData csd;

    /**
     * Supplies folder for the ruler, coin and bar textures and font16 for the price labels; create
     * reads folder at once, so it must not be null there.
     */
    UpgradeScene upgradeScene;

    /**
     * Receives each purchase request; draw calls its run and draw once per frame after this
     * scene's batch pass has ended.
     */
    public UpgradeBuyer buyer;

    Button engineButton;
    Button suspentionButton;
    Button tireButton;
    Button fuelButton;

    Button heightDownButton;
    Button heightUpButton;


    /**
     * Texture for empty bar segments; drawLVLBAR resizes it on every call.
     */
    Entity barEnt;
    /**
     * Texture for filled bar segments, resized the same way on every drawLVLBAR call.
     */
    Entity lvlEnt;
    /**
     * Coin icon, moved and redrawn once for each price label in draw.
     */
    Entity coinEnt;

    /**
     * Only stores the manager; nothing is laid out until create runs, so draw must not be reached
     * before create has set buyer and upgradeScene.
     */
    public CarUpgradeScene(SceneManager m, Viewport v) {
        super(m.act, v);
        mSceneManager = m;
    }

    public void create(UpgradeScene up, UpgradeBuyer bu) {

        upgradeScene = up;
        buyer = bu;

        // Half the spare width and height of the viewport; a viewport 100 units wider than WORLD_X
        // gives DX = 50, and a narrower one gives a negative offset.
        DX = (getCamera().viewportWidth - SceneManager.WORLD_X) / 2;
        DY = (getCamera().viewportHeight - SceneManager.WORLD_Y) / 2;

        // The ruler sits just left of the height buttons at x 375, between the suspension and
        // engine columns.
        Entity rulerEnt = new Entity(TextureHelper.loadTexture(up.folder + "ruler.png", disposeTextureArray));
        attachChild(rulerEnt);
        rulerEnt.setSize(30, 137);
        rulerEnt.setPosition(DX + 349f, DY + 234f);

        engineButton = new Button(
                TextureHelper.loadTexture("gfx/scene/upgrade/eng1.png", disposeTextureArray),
                TextureHelper.loadTexture("gfx/scene/upgrade/eng2.png", disposeTextureArray));

        suspentionButton = new Button(
                TextureHelper.loadTexture("gfx/scene/upgrade/sus1.png", disposeTextureArray),
                TextureHelper.loadTexture("gfx/scene/upgrade/sus2.png", disposeTextureArray));

        fuelButton = new Button(TextureHelper.loadTexture("gfx/scene/upgrade/fuel1.png", disposeTextureArray),
                TextureHelper.loadTexture("gfx/scene/upgrade/fuel2.png", disposeTextureArray));

        tireButton = new Button(TextureHelper.loadTexture("gfx/scene/upgrade/tire1.png", disposeTextureArray),
                TextureHelper.loadTexture("gfx/scene/upgrade/tire2.png", disposeTextureArray));

        heightDownButton = new Button(
                TextureHelper.loadTexture("gfx/scene/upgrade/down1.png", disposeTextureArray),
                TextureHelper.loadTexture("gfx/scene/upgrade/down2.png", disposeTextureArray)) {
            // Draws the down arrow only while the height level is above -sz5/2, so it vanishes at
            // the floor; sz5 = 6 gives a floor of -3. The runnable below repeats the same lookup
            // and test.
            @Override
            public void draw(Batch batch, float parentAlpha) {
                int sz5 = mSceneManager.act.priceManager.sz5;
                int select = mSceneManager.act.selectorStatData.selectedCar;
                select = Sorter.carPos[select];

                int lvl5 = mSceneManager.act.carStatDatas[select].heightLVL;
                if (lvl5 > -sz5 / 2) {
                    super.draw(batch, parentAlpha);
                }
            }
        };

        heightUpButton = new Button(
                TextureHelper.loadTexture("gfx/scene/upgrade/up1.png", disposeTextureArray),
                TextureHelper.loadTexture("gfx/scene/upgrade/up2.png", disposeTextureArray)) {
            // Mirror of the down arrow: drawn only while the level is below sz5/2, which is 3 for
            // both sz5 = 6 and sz5 = 7 because integer division drops the half.
            @Override
            public void draw(Batch batch, float parentAlpha) {
                int sz5 = mSceneManager.act.priceManager.sz5;
                int select = mSceneManager.act.selectorStatData.selectedCar;
                select = Sorter.carPos[select];

                int lvl5 = mSceneManager.act.carStatDatas[select].heightLVL;
                if (lvl5 < sz5 / 2) {
                    super.draw(batch, parentAlpha);
                }
            }
        };

        // From left to right the columns are fuel (30), suspension (180), height (375), engine
        // (480) and tire (630); draw places the bars and prices under the same columns.
        engineButton.setPosition(DX + 480, DY + 160);
        engineButton.setSize(145, 200);

        suspentionButton.setPosition(DX + 180, DY + 160);
        suspentionButton.setSize(130, 206);

        tireButton.setPosition(DX + 630, DY + 160);
        tireButton.setSize(130, 206);

        fuelButton.setPosition(DX + 30, DY + 160);
        fuelButton.setSize(130, 206);

        heightUpButton.setPosition(DX + 375, DY + 310);
        heightUpButton.setSize(62, 67);

        heightDownButton.setPosition(DX + 375, DY + 237);
        heightDownButton.setSize(62, 67);

        // Buys the next engine level only while the current level is under sz1, priced by the
        // current level, so level 0 pays getUp1Prices(0). At the cap the plain button still shows,
        // but a press does nothing here.
        engineButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                int select = mSceneManager.act.selectorStatData.selectedCar;
                select = Sorter.carPos[select];

                int lvl = mSceneManager.act.carStatDatas[select].engineLVL;
                int sz = mSceneManager.act.priceManager.sz1;
                if (lvl < sz) {
                    buyer.buy(mSceneManager.act.priceManager.getUp1Prices(lvl), UpgradeBuyer.UpgradeBuyEnum.Engine);
                }
            }
        });
        // Same pattern for suspension, capped by sz2 and priced by getUp2Prices.
        suspentionButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                int select = mSceneManager.act.selectorStatData.selectedCar;
                select = Sorter.carPos[select];

                int lvl = mSceneManager.act.carStatDatas[select].suspentionLVL;
                int sz = mSceneManager.act.priceManager.sz2;
                if (lvl < sz) {
                    buyer.buy(mSceneManager.act.priceManager.getUp2Prices(lvl), UpgradeBuyer.UpgradeBuyEnum.Suspention);
                }
            }
        });
        // Tire version, capped by sz3 and priced by getUp3Prices.
        tireButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                int select = mSceneManager.act.selectorStatData.selectedCar;
                select = Sorter.carPos[select];

                int lvl = mSceneManager.act.carStatDatas[select].tireLVL;
                int sz = mSceneManager.act.priceManager.sz3;
                if (lvl < sz) {
                    buyer.buy(mSceneManager.act.priceManager.getUp3Prices(lvl), UpgradeBuyer.UpgradeBuyEnum.Tire);
                }
            }
        });
        // Fuel version, capped by sz4 and priced by getUp4Prices.
        fuelButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                int select = mSceneManager.act.selectorStatData.selectedCar;
                select = Sorter.carPos[select];

                int lvl = mSceneManager.act.carStatDatas[select].fuelLVL;
                int sz = mSceneManager.act.priceManager.sz4;
                if (lvl < sz) {
                    buyer.buy(mSceneManager.act.priceManager.getUp4Prices(lvl), UpgradeBuyer.UpgradeBuyEnum.Fuel);
                }
            }
        });
        // Repeats the draw-time floor check, so a press at -sz5/2 buys nothing. The price index
        // shifts the signed level to a zero-based one: with sz5 = 6 and level -1, the index is 3 +
        // (-1) = 2.
        heightDownButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                int sz5 = mSceneManager.act.priceManager.sz5;
                int select = mSceneManager.act.selectorStatData.selectedCar;
                select = Sorter.carPos[select];

                int lvl5 = mSceneManager.act.carStatDatas[select].heightLVL;
                if (lvl5 > -sz5 / 2) {
                    buyer.buy(mSceneManager.act.priceManager.getUp5Prices(sz5 / 2 + lvl5), UpgradeBuyer.UpgradeBuyEnum.HeightDown);
                }
            }
        });
        // Uses the same index as the down button, so from one level both directions cost
        // getUp5Prices(sz5/2 + level); with sz5 = 6 and level 2, either direction uses index 5.
        heightUpButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                int sz5 = mSceneManager.act.priceManager.sz5;
                int select = mSceneManager.act.selectorStatData.selectedCar;
                select = Sorter.carPos[select];

                int lvl5 = mSceneManager.act.carStatDatas[select].heightLVL;
                if (lvl5 < sz5 / 2) {
                    buyer.buy(mSceneManager.act.priceManager.getUp5Prices(sz5 / 2 + lvl5), UpgradeBuyer.UpgradeBuyEnum.HeightUp);
                }
            }
        });

        // Only the ruler and the six buttons become children; the coin, bar and level entities
        // stay detached and draw paints them by hand.
        attachChild(engineButton);
        attachChild(suspentionButton);
        attachChild(fuelButton);
        attachChild(tireButton);

        attachChild(heightDownButton);
        attachChild(heightUpButton);

        // Stats of the selected car. draw re-reads the selection every frame for the bars, the cap
        // checks and the price labels alike.
        csd = mSceneManager.act.carStatDatas[Sorter.carPos[mSceneManager.act.selectorStatData.selectedCar]];

        coinEnt = new Entity(
                TextureHelper.loadTexture(up.folder + "coin.png", disposeTextureArray));

        barEnt = new Entity(
                TextureHelper.loadTexture(up.folder + "pixel.png", disposeTextureArray));

        lvlEnt = new Entity(
                TextureHelper.loadTexture(up.folder + "pixel2.png", disposeTextureArray));

        // Only starting sizes: drawLVLBAR overrides the bar and level sizes on every call, while
        // the coin keeps 24 by 24.
        coinEnt.setSize(24, 24);
        barEnt.setSize(125, 18);
        lvlEnt.setSize(10, 18);

    }

    /**
     * Renders the children through super.draw first, then opens the batch for the bars, coins and
     * price text. It closes the batch before the buyer runs and draws, so the buyer's drawing is
     * not nested inside this pass.
     */
    @Override
    public void draw() {
        super.draw();
        getBatch().begin();
        int select = mSceneManager.act.selectorStatData.selectedCar;
        select = Sorter.carPos[select];
        // Fetched again because create only captured the car selected at that time; the price
        // labels below read csd, which is the same object as carStatDatas[select].
        csd = mSceneManager.act.carStatDatas[select];

        drawLVLBAR(45, 210, mSceneManager.act.carStatDatas[select].fuelLVL, mSceneManager.act.priceManager.sz4, false);
        drawLVLBAR(194, 210, mSceneManager.act.carStatDatas[select].suspentionLVL, mSceneManager.act.priceManager.sz2, false);
        int heightLVL = mSceneManager.act.carStatDatas[select].heightLVL;
        // Height fills sz5/2 + level segments: sz5 = 6 and level 0 fill 3.
        drawLVLBAR(345, 210, mSceneManager.act.priceManager.sz5 / 2 + heightLVL, mSceneManager.act.priceManager.sz5, true);
        drawLVLBAR(495, 210, mSceneManager.act.carStatDatas[select].engineLVL, mSceneManager.act.priceManager.sz1, false);
        drawLVLBAR(645, 210, mSceneManager.act.carStatDatas[select].tireLVL, mSceneManager.act.priceManager.sz3, false);

        // Each non-height price and coin appears only while that stat is below its cap, matching
        // the button runnables; a maxed stat shows just its full bar.
        if (mSceneManager.act.carStatDatas[select].fuelLVL < mSceneManager.act.priceManager.sz4) {
            coinEnt.setPosition(DX + 50, DY + 180);
            coinEnt.draw(getBatch(), 1);
            upgradeScene.font16.draw(getBatch(), "" + (mSceneManager.act.priceManager.getUp4Prices(csd.fuelLVL)), DX + 80, DY + 198);
        }
        if (mSceneManager.act.carStatDatas[select].suspentionLVL < mSceneManager.act.priceManager.sz2) {
            upgradeScene.font16.draw(getBatch(), "" + (mSceneManager.act.priceManager.getUp2Prices(csd.suspentionLVL)), DX + 227, DY + 198);
            coinEnt.setPosition(DX + 197, DY + 180);
            coinEnt.draw(getBatch(), 1);
        }
        // The height coin and the height price drawn further down have no cap check, unlike the
        // four columns around them.
        coinEnt.setPosition(DX + 340, DY + 180);
        coinEnt.draw(getBatch(), 1);
        if (mSceneManager.act.carStatDatas[select].engineLVL < mSceneManager.act.priceManager.sz1) {
            coinEnt.setPosition(DX + 500, DY + 180);
            coinEnt.draw(getBatch(), 1);

            upgradeScene.font16.draw(getBatch(), "" + (mSceneManager.act.priceManager.getUp1Prices(csd.engineLVL)), DX + 530, DY + 198);
        }
        if (mSceneManager.act.carStatDatas[select].tireLVL < mSceneManager.act.priceManager.sz3) {
            upgradeScene.font16.draw(getBatch(), "" + (mSceneManager.act.priceManager.getUp3Prices(csd.tireLVL)), DX + 680, DY + 198);
            coinEnt.setPosition(DX + 650, DY + 180);
            coinEnt.draw(getBatch(), 1);
        }

        int sz = mSceneManager.act.priceManager.sz5;
        // Uses the same shifted index, sz/2 + heightLVL, that both height buttons pay.
        upgradeScene.font16.draw(getBatch(), "" + (mSceneManager.act.priceManager.getUp5Prices(csd.heightLVL + sz / 2)), DX + 373, DY + 198);

        getBatch().end();

        // Called every frame, after this scene's batch pass has ended, whether or not a purchase
        // is pending.
        buyer.run();
        buyer.draw();
    }

    /*
     * isHeight - segment width is 100 / sz and the last
     * empty segment is not drawn
     */

    public void drawLVLBAR(float x, float y, int lvl, int sz, boolean isHeight) {
        // Draws lvl filled segments, then empty ones up to sz, each placed width + 1 units right
        // of the last, starting at x, y offset by DX and DY. Normal bars split 100 units into sz +
        // 1 widths, so sz = 4 gives 20 per segment. Height bars split by sz, so sz = 6 gives about
        // 16.7, and they skip the empty segment at index sz - 1. If lvl exceeds sz, lvl filled
        // segments are drawn and no empty ones.
        float width;
        float padding = 1;
        if (isHeight) width = 100f / sz;
        else width = 100f / (sz + 1);
        // Height is fixed at 10 here, replacing the 18 set in create.
        lvlEnt.setSize(width, 10);
        barEnt.setSize(width, 10);

        for (int i = 0; i < lvl; i++) {
            lvlEnt.setPosition(DX + x + i * (width + padding), DY + y);
            lvlEnt.draw(getBatch(), 1);
        }

        for (int i = lvl; i < sz; i++) {
            // So with sz = 6 a height bar shows at most 5 empty segments, yet 6 filled ones at the
            // top level.
            if (isHeight && i == sz - 1) continue;
            barEnt.setPosition(DX + x + i * (width + padding), DY + y);
            barEnt.draw(getBatch(), 1);
        }
    }
}
