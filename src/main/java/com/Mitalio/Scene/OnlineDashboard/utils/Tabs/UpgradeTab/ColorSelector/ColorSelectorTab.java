/*
 * Builds the color upgrade tab: a scrolling list of color swatches under a live preview of the
 * chosen car. loadResources maps the car index and reads the car's color list and sprites. It
 * assembles a Car in a private Box2D world that rests on a static box, then fills the scroller
 * with one priced, lockable item per color. Each frame, run recolors the body and shade layers
 * from the saved choice and steps the world, while draw renders the car in its own batch beneath
 * the scroller. buyItem records the highlighted color as unlocked and selected and saves it.
 * loadResources must run before draw, run or dispose, since they use the batch, world and car it
 * creates.
 */
package com.Mitalio.Scene.OnlineDashboard.utils.Tabs.UpgradeTab.ColorSelector;

import com.Mitalio.Car.Car;
import com.Mitalio.Car.CarStatData;
import com.Mitalio.Car.CarUpgrade;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Enums.Enums;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Physics.ComplexFixtureBodyHelper;
import com.Mitalio.PhysicsFactory.PhysicsFactory;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.Scene.OnlineDashboard.utils.Base.VerticalScrollableTabScene;
import com.Mitalio.Sorter.Sorter;
import com.Mitalio.Upgrades.UpgradeLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ColorSelectorTab extends VerticalScrollableTabScene {

    private static final String ADD = "gfx/online/upgrade/";
    private static final String CAR_ADD = "gfx/car/";

    /**
     * Upgrade state handed to the Car and to the body loader; loadResources fills it from the
     * car's upgrade file and its saved stats.
     */
    private CarUpgrade carUpgrade = new CarUpgrade();

    private Car car;
    private SpriteBatch carBatch;

    private Sprite first;
    private Sprite bgimg;
    private Sprite body;
    private Sprite shade;

    private World world;

    /**
     * Holds the position passed to the constructor until loadResources replaces it with the index
     * from Sorter.carPos; the getter returns whichever value is current.
     */
    private int selectedCar; // current selected car

    /**
     * Parallel arrays read from the color file: colors[i] tints the body layer, shades[i] tints
     * the shade layer, and colorsSize is their length.
     */
    private Color[] colors;
    private Color[] shades;
    private int colorsSize;

    private CarStatData carStatData;

    public int getSelectedCar() {
        return selectedCar;
    }

    public void setSelectedCar(int selectedCar) {
        this.selectedCar = selectedCar;
    }

    public ColorSelectorTab(final MainActivity act, final Viewport viewport, final int selectedCar) {
        super(act, viewport);
        inputProcessor = new InputMultiplexer();
        this.selectedCar = selectedCar;
    }

    @Override
    public InputProcessor getInput() {
        return super.getInput();
    }

    @Override
    public void loadResources() {
        super.loadResources();
        // Maps the display position to the car index used for asset folders, save keys and
        // act.carStatDatas.
        selectedCar = Sorter.carPos[selectedCar];
        carStatData = act.carStatDatas[selectedCar];
        // Preview-only physics world with downward gravity; dispose releases it.
        world = new World(new Vector2(0, -9.8f), true);

        carUpgrade.upgradeStep = UpgradeLoader.readFromAddress(CAR_ADD + selectedCar + "/upgrades.up", true);

        // The Car is built from this saved copy, while the lock and selection state below come
        // from the in-memory act.carStatDatas.
        final CarStatData selectedCarStatData = act.saveManager.loadDataValue(DataKeyStrings.CarStatData[selectedCar], CarStatData.class);

        carUpgrade.carATTLVLs.initWithCarStatData(selectedCarStatData);
        // The height level is forced to 0 for the preview, whatever the saved value.
        carUpgrade.carATTLVLs.heightLVL = 0;

        carBatch = new SpriteBatch();
        carBatch.setProjectionMatrix(getCamera().combined);

        // col.col holds a count line, then for each color an RGBA line for the body, an RGBA line
        // for the shade and one skipped line. RGB runs 0 to 255 and alpha 0 to 100, so "255 51 0
        // 100" becomes (1.0, 0.2, 0.0, 1.0).
        try {
            final FileHandle fileHandle = Gdx.files.internal(CAR_ADD + selectedCar + "/color/col.col");

            final InputStream inputStream = fileHandle.read();
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            colorsSize = Integer.valueOf(bufferedReader.readLine());
            colors = new Color[colorsSize];
            shades = new Color[colorsSize];
            for (int i = 0; i < colorsSize; i++) {

                String line = bufferedReader.readLine();
                String []array = line.split(" ");

                float r = Float.valueOf(array[0]) / 255;
                float g = Float.valueOf(array[1]) / 255;
                float b = Float.valueOf(array[2]) / 255;
                float a = Float.valueOf(array[3]) / 100;

                colors[i] = new Color(r, g, b, a);

                line = bufferedReader.readLine();
                array = line.split(" ");

                r = Float.valueOf(array[0]) / 255;
                g = Float.valueOf(array[1]) / 255;
                b = Float.valueOf(array[2]) / 255;
                a = Float.valueOf(array[3]) / 100;

                shades[i] = new Color(r, g, b, a);

                // Discards the third line of each color block.
                bufferedReader.readLine();
            }
            bufferedReader.close();

        } catch (Exception e) {
        }

        first = new Sprite(TextureHelper.loadTexture(CAR_ADD + selectedCar + "/first.png", disposeTextureArray));
        bgimg = new Sprite(TextureHelper.loadTexture(CAR_ADD + selectedCar + "/bgimg.png", disposeTextureArray));
        body = new Sprite(TextureHelper.loadTexture(CAR_ADD + selectedCar + "/img.png", disposeTextureArray));
        shade = new Sprite(TextureHelper.loadTexture(CAR_ADD + selectedCar + "/shade.png", disposeTextureArray));

        car = new Car(act, carUpgrade, selectedCarStatData);

        // wheelSelected is zero-based while wheel folders start at w1, so selection 0 loads w1.
        int cw = selectedCarStatData.wheelSelected + 1;
        car.wheelAddress = CAR_ADD + selectedCar + "/w" + cw;

        boolean shouldResize = true;
        // Car index 14 keeps its sprites at native size; every other car is scaled.
        if (selectedCar == 14) {
            shouldResize = false;
        }

        float ratio = 1f;

        if (shouldResize) {
            float width = first.getWidth();
            float height = first.getHeight();
            // Scales all four layers to 400 units wide and keeps the aspect ratio; an 800-wide
            // image gives a ratio of 0.5, which halves both sides.
            ratio = 400 / width;
            first.setSize(ratio * width, ratio * height);
            bgimg.setSize(ratio * width, ratio * height);
            body.setSize(ratio * width, ratio * height);
            shade.setSize(ratio * width, ratio * height);
        }

        // Layers are added in order: first, background, body, then shade.
        car.body.addSprite(first);
        car.body.addSprite(bgimg);
        car.body.addSprite(body);
        car.body.addSprite(shade);

        car.setColors(colorsSize, colors, shades);
        car.setSelectedColor();

        // Passes x 1000, half the tab height, and the car's body and cabin files to the loader,
        // which builds the car's bodies and wheels in the preview world.
        ComplexFixtureBodyHelper.readFromFile(1000, getHeight() / 2f, CAR_ADD + selectedCar + "/body.body",
                CAR_ADD + selectedCar + "/human/cabin.human", car, world, carUpgrade, false);

        // Wheel sprites come from the loader unscaled, so they get the same ratio as the body
        // layers to stay in proportion.
        if (shouldResize) {
            for (int i = 0; i < car.wheelNum; ++i) {
                car.wheelBody[i].getmSprite().get(0).setScale(ratio);
            }
        }

        car.fuel = car.gasTankFull;

        final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1, 0.01f, 1);
        // Static box body for the car to settle on while the world steps.
        PhysicsFactory.createBoxBody(world, 0, 200, 10000, 50, BodyDef.BodyType.StaticBody, fixtureDef);

        // One swatch per color: the shared color.png tinted with colors[i] at 60 by 60, with coin
        // and lock sprites and the price for slot i.
        for (int i = 0; i < colorsSize; i++) {
            ColorItem scrollItem = new ColorItem();
            Sprite sprite = new Sprite(TextureHelper.loadTexture(ADD + "color.png", disposeTextureArray));
            sprite.setColor(colors[i]);
            sprite.setSize(60, 60);
            scrollItem.setImage(sprite);

            Sprite coin = new Sprite(TextureHelper.loadTexture("gfx/online/coin.png", disposeTextureArray));
            Sprite lock = new Sprite(TextureHelper.loadTexture("wheellock.png", disposeTextureArray));
            lock.setSize(60, 60);
            scrollItem.setCoinAndLock(coin, lock);

            act.priceManager.loadUpgradePricesOnline(selectedCar);
            scrollItem.setPrice(act.priceManager.getColorPrices(i));

            // Stored color numbers are one-based, so list item i reads unlock flag i + 1.
            if (act.carStatDatas[selectedCar].colorUnlock[i + 1]) {
                scrollItem.setLockstat(Enums.LOCKSTAT.UNLOCK);
            } else {
                scrollItem.setLockstat(Enums.LOCKSTAT.LOCK);
            }

            scrollItem.setPricePaddingX(-150);
            scrollItem.setPricePaddingY(-110);
            scroller.addItem(scrollItem);
        }

        scroller.setItemsPadding(100);
        scroller.setPosition(0, 0);

        // Converts the saved one-based color to the scroller's zero-based index; colorSelected 3
        // highlights item 2.
        setCurrentSelected(act.carStatDatas[selectedCar].colorSelected - 1);
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void draw() {
        carBatch.begin();
        // The preview is given the currently highlighted item. It is drawn before super.draw, so
        // the tab's own drawing lands on top.
        car.setSelectedColor(getCurrentSelected());
        car.drawOnColorTab(carBatch);
        carBatch.end();
        super.draw();
    }

    @Override
    public void run() {
        super.run();
        // Body and shade tints follow the saved selection, not the highlighted item; colorSelected
        // 1 uses colors[0] and shades[0].
        bgimg.setColor(colors[act.carStatDatas[selectedCar].colorSelected - 1]);
        shade.setColor(shades[act.carStatDatas[selectedCar].colorSelected - 1]);
        // Fixed step of 0.02 s with 4 velocity and 6 position iterations, independent of frame
        // time.
        world.step(0.02f, 4, 6);
        // The wheels are locked after every step.
        car.lockTheWheels();
    }

    @Override
    public void buyItem() {
        // Unlocks and selects the highlighted color in memory, converting the index to one-based,
        // then writes the whole stat record under this car's save key.
        super.buyItem();
        act.carStatDatas[selectedCar].colorUnlock[getCurrentSelected() + 1] = true;
        act.carStatDatas[selectedCar].colorSelected = getCurrentSelected() + 1;
        act.saveManager.saveDataValue(DataKeyStrings.CarStatData[selectedCar], act.carStatDatas[selectedCar]);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Releases the batch and world created in loadResources.
        carBatch.dispose();
        world.dispose();
    }

}
