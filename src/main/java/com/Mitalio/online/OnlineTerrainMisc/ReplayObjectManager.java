/*
 * Runs the objects of a replay scene each frame and discards those the camera has left behind.
 * Unlike the online manager it has no right-hand bound, so every object it keeps is run.
 */
package com.Mitalio.online.OnlineTerrainMisc;

import com.Mitalio.Misc.CameraHelper;
import com.Mitalio.PhysicsFactory.PhysicsConstant;
import com.Mitalio.Scene.BaseScene;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

public class ReplayObjectManager {
    
    float rat = PhysicsConstant.PIXEL_TO_METER;

    public ArrayList<OnlineBaseObject> objects = new ArrayList<OnlineBaseObject>();

    World world;
    BaseScene mScene;

    public ReplayObjectManager(BaseScene pScene, World w)
    {
        this.world = w;
        this.mScene = pScene;
    }

    public void run (Batch batch)
    {
        float x_min = CameraHelper.getXMin((OrthographicCamera)mScene.getCamera(), 2.5f);

        for(int i = 0; i < objects.size(); i++)
        {
            // Objects more than 200 px left of x_min are disposed and removed. i-- revisits the
            // shifted slot, and continue keeps the removed object from running.
            if(x_min - 200 > objects.get(i).getX()) {
                objects.get(i).dispose();
                objects.remove(i);
                i--;
                continue;
            }

            objects.get(i).run((SpriteBatch)batch);
        }
    }
}
