package com.Mitalio.Misc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

public class TextureHelper {
    /**
     * Loads an internal texture and adds it to disposeList. Each call makes a new texture.
     */
    public static Texture loadTexture(String path, ArrayList<Texture> disposeList) {
        Texture t = new Texture(Gdx.files.internal(path));
        disposeList.add(t);
        return t;
    }
}
