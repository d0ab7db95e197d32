package com.Mitalio.Misc;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Camera placement and the visible x range. The extent factor k widens the range around the
 * camera centre: k = 1 is the visible range, k = 3 is three times as wide.
 */
public class CameraHelper {
    public static void chaseCamera(OrthographicCamera camera, float x, float y) {
        camera.position.set(x, y, camera.position.z);
    }

    public static void chaseCamera(OrthographicCamera camera, Actor actor) {
        chaseCamera(camera, actor.getX(), actor.getY());
    }

    public static float getXMin(OrthographicCamera camera) {
        return getXMin(camera, 1);
    }

    public static float getXMin(OrthographicCamera camera, float k) {
        return camera.position.x - camera.viewportWidth * camera.zoom * k / 2;
    }

    public static float getXMax(OrthographicCamera camera) {
        return getXMax(camera, 1);
    }

    public static float getXMax(OrthographicCamera camera, float k) {
        return camera.position.x + camera.viewportWidth * camera.zoom * k / 2;
    }
}
