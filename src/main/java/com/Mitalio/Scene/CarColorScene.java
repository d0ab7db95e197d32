/*
 * Shows a preview of the selected car with a two-column grid of colour buttons, and a coin and
 * price over each colour that is still locked. create reads the colour table through loadColors,
 * builds a Car from the car's upgrade steps and saved stat data inside a private Box2D world, then
 * adds one ColorButton per colour. draw applies the selected colour again on every frame before it
 * draws the car and the price labels. create must run before draw, because draw reads car, csd,
 * coinEnt and colorNum, which create fills.
 */
package com.Mitalio.Scene;

import com.Mitalio.Car.Car;
import com.Mitalio.Car.CarStatData;
import com.Mitalio.Car.CarUpgrade;
import com.Mitalio.DataStore.DataKeyStrings;
import com.Mitalio.Entity.ColorButton;
import com.Mitalio.Entity.Entity;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Physics.ComplexFixtureBodyHelper;
import com.Mitalio.PriceManager.ColorBuyer;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.Sorter.Sorter;
import com.Mitalio.Upgrades.UpgradeLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CarColorScene extends BaseScene {
    public ColorBuyer buyer;
    Entity coinEnt;
    public SceneManager mSceneManager;
    public CarColorScene(SceneManager mSceneManager, Viewport viewport){
        super(mSceneManager.act, viewport);
        this.mSceneManager = mSceneManager;
    }
    CarStatData csd;
    float DX,DY;

    UpgradeScene upgradeScene;
    //data
    int selectedCar;
    World garage;

    /**
     * DX and DY are the layout offsets that draw uses; the buttons use up.DX and up.DY instead.
     * loadColors must run before the button loop, because that loop reads colorNum and imgColors.
     */
    public void create(UpgradeScene up, ColorBuyer b, float DX, float DY) {

        this.DX = DX;
        this.DY = DY;

        loadColors();

        buyer = b;
        upgradeScene = up;

        selectedCar = mSceneManager.act.selectorStatData.selectedCar;
        // Maps the selector index through Sorter.carPos to the index used for car data and for the
        // "gfx/car/<index>/" asset folder.
        selectedCar = Sorter.carPos[selectedCar];
        csd = act.carStatDatas[selectedCar];

        //coin
        coinEnt = new Entity(TextureHelper.loadTexture(upgradeScene.folder + "coin.png", disposeTextureArray));

        garage = new World(new Vector2(0, -9.8f), true);
        CarUpgrade upgrade = new CarUpgrade();
        upgrade.upgradeStep = UpgradeLoader.readFromAddress("gfx/car/" + selectedCar + "/upgrades.up", true);
        // Looks up the same remapped index again from the raw selector value, so the saved stat
        // data matches csd's car.
        CarStatData selectedCarStatData = mSceneManager.act.saveManager.loadDataValue(DataKeyStrings.CarStatData[Sorter.carPos[mSceneManager.act.selectorStatData.selectedCar]], CarStatData.class);
        upgrade.carATTLVLs.initWithCarStatData(selectedCarStatData);
        // The preview always uses height level 0, whatever level was saved.
        upgrade.carATTLVLs.heightLVL = 0;
        // Even indexes go in the column at x+680 and odd ones at x+550, and each row of two is 55
        // lower. For example, i=3 gives row 3/2=1, so it sits at x+550, y+275.
        for(int i = 0 ; i < colorNum  ; i++){
            ColorButton button = new ColorButton(up, this, imgColors[i], i);
            if(i%2==0) {
                button.setPosition(up.DX + 680, up.DY + 330 - i / 2 * 55);
            }
            else{
                button.setPosition(up.DX + 550, up.DY + 330 - i / 2 * 55);
            }
            attachChild(button);
        }
        Sprite sprite1, sprite2, sprite3, sprite4;
        sprite1= new Sprite(TextureHelper.loadTexture("gfx/car/" + selectedCar + "/first.png",disposeTextureArray));
        sprite2= new Sprite(TextureHelper.loadTexture("gfx/car/" + selectedCar + "/bgimg.png",disposeTextureArray));
        sprite3= new Sprite(TextureHelper.loadTexture("gfx/car/" + selectedCar + "/img.png",disposeTextureArray));
        sprite4= new Sprite(TextureHelper.loadTexture("gfx/car/" + selectedCar + "/shade.png",disposeTextureArray));

        car = new Car(mSceneManager.act, upgrade, selectedCarStatData);
        car.body.addSprite(sprite1);
        car.body.addSprite(sprite2);
        car.body.addSprite(sprite3);
        car.body.addSprite(sprite4);
        car.loadColors();
        car.setSelectedColor();
        ComplexFixtureBodyHelper.readFromFile(-1, -1, "gfx/car/" + selectedCar + "/body.body", "gfx/car/" + selectedCar + "/human/cabin.human", car, garage, upgrade, true);
        // Starts the preview car with a full tank.
        car.fuel = car.gasTankFull;
        for(int i = 0 ; i < car.wheelNum ; i++){
        }
    }
    Car car;

    public int colorNum;
    public Color[] imgColors, shadeColors;
    /**
     * Reads the colour table: a count line, capped at 10, then for each colour an image line and a
     * shade line of "R G B A", then one line that is skipped. RGB is scaled from 0–255 and alpha
     * from 0–100, so "255 0 0 50" becomes (1, 0, 0, 0.5).
     */
    public void loadColors(){
        FileHandle file = Gdx.files.internal("gfx/car/" + Sorter.carPos[act.selectorStatData.selectedCar] + "/color/col.col");
        InputStream inputStream = file.read();
        BufferedReader dis = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String in = dis.readLine();
            colorNum = Integer.valueOf(in);

            // The cap keeps both arrays and the button grid at ten entries or fewer.
            if(colorNum > 10)colorNum = 10;

            imgColors = new Color[colorNum];
            shadeColors = new Color[colorNum];
            for(int i=0;i<colorNum;i++){
                in = dis.readLine();
                String[] val = in.split(" ");

                float R, G, B, A;
                R = Float.valueOf(val[0]) / 255;
                G = Float.valueOf(val[1]) / 255;
                B = Float.valueOf(val[2]) / 255;
                A = Float.valueOf(val[3]) / 100;

                imgColors[i] = new Color(R, G, B, A);

                in = dis.readLine();
                val = in.split(" ");

                R = Float.valueOf(val[0]) /255;
                G = Float.valueOf(val[1]) /255;
                B = Float.valueOf(val[2]) /255;
                A = Float.valueOf(val[3]) / 100;

                shadeColors[i] = new Color(R, G, B, A);
                in = dis.readLine();
            }
            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void draw() {
        super.draw();
        car.setSelectedColor();
        getBatch().begin();
        car.draw(getBatch());
        for(int i = 0 ; i < colorNum  ; i++){
            // Colour i is checked against unlock slot i+1, so this loop never reads slot 0.
            if(!csd.colorUnlock[i+1]) {
                if (i % 2 == 0) {
                    // The coin sits 6 units above its button's row, and the price text goes 25
                    // units to the right of the coin.
                    coinEnt.setPosition(DX + 680, DY + 330 - i / 2 * 55 + 6);
                    coinEnt.setSize(20, 20);
                    coinEnt.draw(getBatch(), 1);
                    upgradeScene.font16.draw(getBatch(), "" + act.priceManager.getColorPrices(i), DX + 705, DY + 365 - 14 - i / 2 * 55);
                } else {
                    coinEnt.setPosition(DX + 550, DY + 330 - i / 2 * 55 + 6);
                    coinEnt.draw(getBatch(), 1);
                    upgradeScene.font16.draw(getBatch(), "" + act.priceManager.getColorPrices(i), DX + 575, DY + 365 - 14 - i / 2 * 55);
                }
            }
        }
        getBatch().end();
    }

    @Override
    public void dispose() {
        // Disposes the physics world and the car before the base scene frees the shared textures.
        garage.dispose();
        car.dispose();
        super.dispose();
    }
}
