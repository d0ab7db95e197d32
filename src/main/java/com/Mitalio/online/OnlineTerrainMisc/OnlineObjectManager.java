/*
 * Owns the terrain decoration objects of an online scene and the texture they share. addLight1
 * queues objects. Each run call then draws the ones near the camera, and disposes and drops the
 * ones that have scrolled well past its left edge. dispose empties the list and frees the shared
 * texture.
 */
package com.Mitalio.online.OnlineTerrainMisc;

import com.Mitalio.Misc.CameraHelper;
import com.Mitalio.Misc.TextureHelper;
import com.Mitalio.online.scene.OnlineGameScene;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class OnlineObjectManager {

    private ArrayList<OnlineBaseObject> objects = new ArrayList<>();
    private World world;
    private OnlineGameScene mScene;

    private Texture light1Texture;

    public OnlineObjectManager(OnlineGameScene pScene, World w)
    {
        this.world = w;
        this.mScene = pScene;

        this.light1Texture = TextureHelper.loadTexture("gfx/online/terrains/objects/light1.png", this.mScene.disposeTextureArray);
    }

    public void run (Batch batch)
    {
        // Only objects whose x lies inside the camera window widened by CameraHelper with the 2.5
        // argument are run; the others stay idle this frame.
        float x_min = CameraHelper.getXMin((OrthographicCamera)mScene.getCamera(), 2.5f);
        float x_max = CameraHelper.getXMax((OrthographicCamera)mScene.getCamera(), 2.5f);

        for(int i = 0; i < objects.size(); i++)
        {
            if(objects.get(i).getX() >= x_min && objects.get(i).getX() <= x_max)
                objects.get(i).run(batch);

            // An object is dropped once it is more than 100 px left of x_min. For example, with
            // x_min 1000 an object at 850 goes, since 950 < 1000. Between x_min-100 and x_min an
            // object is neither run nor removed. i-- stops the element that shifts into slot i
            // from being skipped.
            if(objects.get(i).getX() + 100 < x_min) {
                objects.get(i).dispose();
                objects.remove(i);
                i--;
            }
        }
    }

    public void dispose()
    {
        objects.clear();
        this.light1Texture.dispose();
    }

    public OnlineGameScene getScene() {
        return mScene;
    }

    public Texture getLight1Texture() {
        return light1Texture;
    }

    public void addLight1(float x, float y)
    {
        Light1 light1 = new Light1(this);
        light1.setPosition(x, y);

        objects.add(light1);
    }
}
