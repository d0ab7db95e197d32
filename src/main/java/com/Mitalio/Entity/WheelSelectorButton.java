/*
 * Builds a selection button whose normal and pressed states both use
 * gfx/car/<carID>/wheelselect/<wId>.png, so each car has its own wheel images. Textures are loaded
 * with the selector scene's disposeTextureArray, and the activity, both ids and the selector are
 * kept.
 */
package com.Mitalio.Entity;

import com.Mitalio.ChangeAblePackage.WheelSelectorHorizentalChange;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;

public class WheelSelectorButton extends Button {

    MainActivity act;
    int carID, wheelID;
    WheelSelectorHorizentalChange change;


    public WheelSelectorButton(MainActivity acti, int carID, int wId, WheelSelectorHorizentalChange ch) {
        super(TextureHelper.loadTexture("gfx/car/" + carID + "/wheelselect/" + wId + ".png",ch.mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/car/" + carID + "/wheelselect/" + wId + ".png",ch.mScene.disposeTextureArray));
        act = acti;
        this.carID = carID;
        wheelID = wId;
        change = ch;


    }


}
