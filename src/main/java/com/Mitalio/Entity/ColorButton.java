/*
 * Draws a color swatch button: one shared texture is tinted with this button's color when drawn.
 * Tapping it either selects that color for the car that was selected at construction, then saves,
 * or starts a purchase through the color scene's buyer.
 */
package com.Mitalio.Entity;

import com.Mitalio.Car.CarStatData;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.Scene.CarColorScene;
import com.Mitalio.Scene.UpgradeScene;
import com.Mitalio.Sorter.Sorter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public class ColorButton extends Button {
    Color color;
    UpgradeScene upgradeScene;
    CarColorScene carColorScene;
    int id;
    CarStatData carStat;

    public ColorButton(UpgradeScene pScene,CarColorScene pScene2 , Color c, int pId) {
        super(TextureHelper.loadTexture("gfx/scene/upgrade/color.png",pScene.disposeTextureArray), TextureHelper.loadTexture("gfx/scene/upgrade/color.png",pScene.disposeTextureArray));
        this.color = c;
        this.upgradeScene = pScene;
        this.carColorScene = pScene2;
        this.id = pId;

        // Resolved once here from the selected car through Sorter.carPos, so if the selection
        // later changes, this button keeps editing the earlier car's data.
        carStat = upgradeScene.act.carStatDatas[Sorter.carPos[upgradeScene.act.selectorStatData.selectedCar]];

        setRunnable(upgradeScene.act, new Runnable() {
            @Override
            public void run() {
                // The unlock table is offset by one from the button id: id 0 checks and selects
                // slot 1, and id 2 selects slot 3. The price lookup and buy call use the unshifted
                // id.
                if(carStat.colorUnlock[id+1]){
                    carStat.colorSelected = id+1;
                    act.saveCar();


                }else
                carColorScene.buyer.buy(act.priceManager.getColorPrices(id) , id);
            }
        });

        this.isSoundEnable = false;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The tint is set on every draw because the texture is shared with the other swatches.
        this.setColor(color);
        super.draw(batch, parentAlpha);
    }
}
