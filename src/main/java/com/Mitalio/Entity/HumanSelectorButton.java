/*
 * Builds a selection button whose normal and pressed states both use gfx/humanselect/<id>.png. The
 * texture is loaded with the selector scene's disposeTextureArray, and the activity, human id and
 * selector are kept for later use.
 */
package com.Mitalio.Entity;

import com.Mitalio.ChangeAblePackage.HumanSelectorHorizentalChange;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;

public class HumanSelectorButton extends Button {

    MainActivity act;
    int humanID;
    HumanSelectorHorizentalChange change;
    public HumanSelectorButton(MainActivity acti, int id, HumanSelectorHorizentalChange ch) {
        super(TextureHelper.loadTexture("gfx/humanselect/" + id + ".png",ch.mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/humanselect/" + id + ".png",ch.mScene.disposeTextureArray));
        act = acti;
        humanID = id;

        change = ch;


    }



}
