/*
 * Builds a selection button whose normal and pressed states both use gfx/carselect/<id>.png. The
 * texture is loaded with the selector scene's disposeTextureArray, and the activity, car id and
 * selector are kept for later use.
 */
package com.Mitalio.Entity;

import com.Mitalio.ChangeAblePackage.CarSelectorHorizentalChange;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;

public class CarSelectorButton extends Button {

    MainActivity act;
    int carID;
    CarSelectorHorizentalChange change;

    public CarSelectorButton(MainActivity acti, int id, CarSelectorHorizentalChange ch) {
        super(TextureHelper.loadTexture("gfx/carselect/" + id + ".png",ch.mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/carselect/" + id + ".png",ch.mScene.disposeTextureArray));
        act = acti;
        carID = id;

        change = ch;


    }



}
