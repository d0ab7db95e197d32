/*
 * Builds a selection button whose normal and pressed states both use gfx/mapselect/<id>.png. The
 * texture is loaded with the selector scene's disposeTextureArray, and the activity, terrain id
 * and selector are kept for later use.
 */
package com.Mitalio.Entity;

import com.Mitalio.ChangeAblePackage.TerrainSelectorHorizentalChange;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.SalarII.MainActivity;

public class TerrainSelectorButton extends Button {

    MainActivity act;
    int terrainID;
    TerrainSelectorHorizentalChange change;

    public TerrainSelectorButton(MainActivity acti, int id, TerrainSelectorHorizentalChange ch) {
        super(TextureHelper.loadTexture("gfx/mapselect/" + id + ".png",ch.mScene.disposeTextureArray), TextureHelper.loadTexture("gfx/mapselect/" + id + ".png",ch.mScene.disposeTextureArray));
        act = acti;
        terrainID = id;

        change = ch;


    }



}
