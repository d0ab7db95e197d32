package com.Mitalio.Car;

import android.view.MotionEvent;

import com.Mitalio.Scene.GameSceneNormal;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.host.GameHost;
import com.Mitalio.host.LauncherTest;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Car 1 (a regular car) on map 1, in the game scene as the game builds it. */
public class CarTest extends LauncherTest {
    GameSceneNormal scene;

    @Before
    public void start() {
        act.sceneManager.setCurrentScene(SceneManager.SCENES.GAME_SCENE);
        scene = act.sceneManager.gameScene;
        // The car drops from its spawn point onto the start.
        host.frames(120);
    }

    /** Holds the gas pedal (bottom right) for n frames. */
    void gas(int n) {
        host.touch(MotionEvent.ACTION_DOWN, 680, GameHost.HEIGHT - 100);
        host.frames(n);
    }

    @Test
    public void standsOnTheTerrainAndDrivesForwardOnGas() {
        Vector2 p = scene.car.body.mBody.getPosition().cpy();
        host.frames(60);
        assertFalse(scene.isCarOnAir());
        assertEquals(p.y, scene.car.body.mBody.getPosition().y, 0.05f);

        gas(120);
        assertTrue(scene.car.body.mBody.getPosition().x > p.x + 2);
    }

    /** The track's height (px) at the first point at or after x (px). */
    float trackY(float x) {
        for (Vector2 p : scene.mTerrain.Points)
            if (p.x >= x)
                return p.y;
        return Float.NaN;
    }

    @Test
    public void aCarReversingPastPoint100IsHeldThereOnTheGround() {
        gas(300);
        host.touch(MotionEvent.ACTION_UP, 680, GameHost.HEIGHT - 100);
        host.frames(240);
        // The brake pedal (bottom left) stops the car, then reverses it. Point 100 has moved on
        // with the track, and the scene holds the car there, 1,500 px ahead of where the ground
        // begins.
        host.touch(MotionEvent.ACTION_DOWN, 120, GameHost.HEIGHT - 60);
        host.frames(600);
        float hold = scene.mTerrain.Points.get(100).x;
        Vector2 p = scene.car.body.mBody.getPosition();
        assertTrue(hold > 5000);
        assertEquals(hold, p.x * 100, 150);
        assertEquals(trackY(p.x * 100), p.y * 100, 100);
        assertEquals(0, scene.calcSpeed(), 0);
    }

    @Test
    public void theDistanceKeepsItsBestWhenTheCarBacksUp() {
        gas(300);
        host.touch(MotionEvent.ACTION_UP, 680, GameHost.HEIGHT - 100);
        host.frames(240);
        long best = scene.calcMaxDist();
        float x = scene.car.body.mBody.getPosition().x;
        host.touch(MotionEvent.ACTION_DOWN, 120, GameHost.HEIGHT - 60);
        host.frames(200);
        // The brake stops the car, then reverses it 2 m behind where the best was read.
        assertTrue(scene.car.body.mBody.getPosition().x < x - 2);
        assertTrue(scene.calcMaxDist() >= best);
    }

    @Test
    public void rockingAboutHalfATurnCountsOneFlip() {
        long money = act.playerStatData.getMoney();
        Body b = scene.car.body.mBody;
        for (float a : new float[]{3.2f, 3.0f, 3.2f, 3.0f, 3.2f}) {
            b.setTransform(b.getPosition(), a);
            scene.runFlip();
        }
        assertEquals(1, scene.TOTAL_flipCount);
        assertEquals(money + GameSceneNormal.FLIP_VALUE, act.playerStatData.getMoney());
    }

    @Test
    public void aCollectedCoinLeftBehindIsDestroyedOnceAndTheRaceGoesOn() throws Exception {
        int bodies = scene.world.getBodyCount();
        // A coin behind point 0, collected before the track disposes it; its own timer fires 2 s later.
        scene.mTerrain.coinManager.createCoin(scene.world, -100, 100, 10);
        Array<Body> all = new Array<Body>();
        scene.world.getBodies(all);
        for (Body b : all)
            if (b.getPosition().x < 0)
                scene.mTerrain.coinManager.removeCoin((String) b.getUserData());
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            host.frame();
            Thread.sleep(20);
        }
        assertEquals(bodies, scene.world.getBodyCount());

        Vector2 p = scene.car.body.mBody.getPosition().cpy();
        gas(60);
        assertTrue(scene.car.body.mBody.getPosition().x > p.x + 1);
    }

    @Test
    public void drivingEmptiesTheTankAndAFuelCanRefillsIt() {
        Car car = scene.car;
        gas(30);
        assertTrue(car.fuel < car.gasTankFull);

        car.fuel = 0.1f;
        gas(30);
        assertEquals(0, car.fuel, 0);
        assertFalse(car.wheelJoint[0].isMotorEnabled());

        Vector2 p = car.body.mBody.getPosition();
        scene.mTerrain.coinManager.createFuel(scene.world, p.x * 100, p.y * 100);
        host.frames(3);
        assertEquals(car.gasTankFull, car.fuel, 0.1f);
    }

    @Test
    public void aRegularCarLandingOnItsRoofEndsTheRun() throws Exception {
        // Car, wheels and rider are turned upside down about the chassis, 1 m up.
        Vector2 c = scene.car.body.mBody.getPosition().cpy();
        Array<Body> bodies = new Array<Body>();
        scene.world.getBodies(bodies);
        for (Body b : bodies) {
            if (b.getType() == BodyDef.BodyType.DynamicBody) {
                Vector2 p = b.getPosition();
                b.setTransform(2 * c.x - p.x, 2 * c.y - p.y + 1, b.getAngle() + MathUtils.PI);
            }
        }
        host.frames(60);
        assertTrue(scene.car.isDead);

        // The run ends 3 s later, on a timer.
        long end = System.currentTimeMillis() + 8000;
        while (act.sceneManager.currentScene != SceneManager.SCENES.GAME_OVER_SCENE && System.currentTimeMillis() < end) {
            host.frame();
            Thread.sleep(20);
        }
        assertEquals(SceneManager.SCENES.GAME_OVER_SCENE, act.sceneManager.currentScene);
    }

    @Test
    public void anEmptyTankEndsTheRunOnceTheCarStops() {
        gas(60);
        scene.car.fuel = 0;
        host.frames(30);
        assertTrue(scene.calcSpeed() > 0);
        assertEquals(SceneManager.SCENES.GAME_SCENE, act.sceneManager.currentScene);

        // Before the start line the car is held still once the pedal is let go.
        host.touch(MotionEvent.ACTION_UP, 680, GameHost.HEIGHT - 100);
        host.frames(3);
        assertEquals(SceneManager.SCENES.GAME_OVER_SCENE, act.sceneManager.currentScene);
    }
}
