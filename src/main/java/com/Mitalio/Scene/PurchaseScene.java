/*
 * Runs the coin shop screen. loadResources lays out the backdrop, money icon, pack buttons and
 * back button around DX and DY; create builds the fake payment dialog that run, setInput and
 * dispose use, so it must come first. Each frame, run handles Back, applies any market purchase
 * through doPurchase, then draws the stage, the money and pack labels, and the dialog on top.
 */
package com.Mitalio.Scene;

import com.Mitalio.Countly.CountlyStrings;
import com.Mitalio.Entity.Button;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.PriceManager.FakePayment;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SceneManager.SceneManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Shop: coin packs 0..9 and the special pack 10, bought through act.purchaseHelper, or through the
 * FakePayment dialog when MainActivity.fakePayment is set. Back returns to prevScene.
 */
public class PurchaseScene extends BaseScene {

    /**
     * Coins given by packs 0..9. Pack 10, the special pack, unlocks every car and map and disables
     * the ads instead.
     */
    public static int[] PACK_COINS = {5000, 12000, 25000, 55000, 120000, 250000, 550000, 1200000, 2500000, 6000000};
    /**
     * Equal to PACK_COINS.length, so loadResources builds one button per coin pack plus this one,
     * and every other id indexes PACK_COINS.
     */
    public static int SPECIAL_PACK = 10;

    /**
     * Callers set this after the scene is built. It stays MAIN_MENU when none is set.
     */
    public SceneManager.SCENES prevScene = SceneManager.SCENES.MAIN_MENU;

    /**
     * Centre the WORLD_X by WORLD_Y layout in the viewport: with a viewport 1000 wide and WORLD_X
     * 800, DX is 100.
     */
    public float DX, DY;

    public FakePayment fakePaymentDialog;

    BitmapFont font24 = new BitmapFont(Gdx.files.internal("font/24w.fnt"));

    SceneManager mSceneManager;

    String folder = "gfx/scene/purchase/";

    public PurchaseScene(SceneManager m, Viewport v) {
        super(m.act, v);
        mSceneManager = m;
    }

    @Override
    public void loadResources() {
        DX = (getCamera().viewportWidth - SceneManager.WORLD_X) / 2;
        DY = (getCamera().viewportHeight - SceneManager.WORLD_Y) / 2;

        font24.setColor(0, 0, 0, 1);

        Entity back = new Entity(TextureHelper.loadTexture(folder + "back.png", disposeTextureArray));
        back.setSize(getCamera().viewportWidth, getCamera().viewportHeight);
        attachChild(back);

        Entity money = new Entity(TextureHelper.loadTexture(folder + "money.png", disposeTextureArray));
        money.setSize(40, 40);
        money.setPosition(DX + 35, DY + 397.5f);
        attachChild(money);

        // Coin packs in two rows of five; their coin counts are drawn over them in run().
        for (int i = 0; i <= SPECIAL_PACK; i++) {
            // A final copy per pass, so each Runnable keeps its own pack id rather than the loop
            // counter.
            final int packageID = i;
            Button pack;
            if (i == SPECIAL_PACK) {
                pack = new Button(TextureHelper.loadTexture(folder + "special1.png", disposeTextureArray), TextureHelper.loadTexture(folder + "special2.png", disposeTextureArray));
                pack.setPosition(DX + 250, DY + 25);
                pack.setSize(300, 92);
            } else {
                pack = new Button(TextureHelper.loadTexture(folder + "pack1.png", disposeTextureArray), TextureHelper.loadTexture(folder + "pack2.png", disposeTextureArray));
                // Five per row, 148 apart, second row 125 lower: pack 7 sits at DX + 336, DY +
                // 145.
                pack.setPosition(DX + 40 + 148 * (i % 5), DY + 270 - 125 * (i / 5));
                pack.setSize(128, 100);
            }
            pack.setRunnable(act, new Runnable() {
                @Override
                public void run() {
                    // A market purchase finishes later; run picks up its result through
                    // isSthPurchased.
                    if (MainActivity.fakePayment)
                        fakePaymentDialog.buy(packageID);
                    else
                        act.purchaseHelper.makePurchase(packageID);
                }
            });
            attachChild(pack);
        }

        Button backButton = new Button(TextureHelper.loadTexture(folder + "back1.png", disposeTextureArray), TextureHelper.loadTexture(folder + "back2.png", disposeTextureArray));
        backButton.setPosition(DX + 10, DY + 25);
        backButton.setSize(92, 92);
        backButton.setRunnable(act, new Runnable() {
            @Override
            public void run() {
                goBack();
            }
        });
        attachChild(backButton);
    }

    @Override
    public void create() {
        fakePaymentDialog = new FakePayment(act, TextureHelper.loadTexture("gfx/buyclass/fakepayment/can.png", disposeTextureArray), this);
        fakePaymentDialog.canEntity.setSize(452, 181);
        fakePaymentDialog.canEntity.setPosition(DX + 171, DY + 179);
        act.googleServices.cavaio(CountlyStrings.ScenePurchase);
        setInput();
    }

    @Override
    public void run() {
        // Returning at once matters: goBack has disposed this stage and its textures, so nothing
        // more may be drawn this frame.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && !fakePaymentDialog.isBuyRunning) {
            goBack();
            return;
        }
        // A purchase the market has completed is applied once, then cleared.
        if (act.purchaseHelper.isSthPurchased()) {
            doPurchase(act.purchaseHelper.getPurchasedID());
            act.purchaseHelper.givenPurchaseFlowDone();
        }
        // Called every frame so input returns to this stage after the fake payment dialog closes.
        setInput();

        super.run();
        getBatch().begin();
        font24.draw(getBatch(), MainActivity.getIntWithThousandSeparator(act.playerStatData.getMoney()), DX + 82, DY + 425.5f);
        // Each pack's label sits 10 right of and 60 above its button's lower left corner, matching
        // the grid in loadResources.
        for (int i = 0; i < PACK_COINS.length; i++)
            font24.draw(getBatch(), MainActivity.getIntWithThousandSeparator(PACK_COINS[i]), DX + 50 + 148 * (i % 5), DY + 330 - 125 * (i / 5));
        getBatch().end();

        fakePaymentDialog.run();
        fakePaymentDialog.draw();
    }

    /**
     * Gives the pack's coins and saves them; the special pack unlocks everything and disables the
     * ads.
     */
    public void doPurchase(int packageID) {
        // The special pack gives no coins; for ids 0 to 9, pack 3 for example adds 55000.
        if (packageID == SPECIAL_PACK) {
            act.unlockAll();
            act.disableAds();
        } else {
            act.addMoney(PACK_COINS[packageID], true);
        }
    }

    public void setInput() {
        if (!fakePaymentDialog.isBuyRunning)
            Gdx.input.setInputProcessor(this);
    }

    void goBack() {
        dispose();
        mSceneManager.setCurrentScene(prevScene);
    }

    @Override
    public void dispose() {
        // Dialog and font go first; super.dispose then frees the listed textures and the stage.
        fakePaymentDialog.dispose();
        font24.dispose();
        super.dispose();
    }
}
