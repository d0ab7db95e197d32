/*
 * Builds map 1's terrain on its own Box2D world and 800x480 camera and checks the points it keeps.
 * The @Before opens the game scene on map 1 only to borrow its texture, which all five texture
 * slots reuse. terrainAt creates the terrain, moves the camera to x and runs one pass inside
 * batch.begin and end. One test checks that the point list reaches past the camera's right edge
 * while it drops ground far behind. The other checks that two terrains built from the same map
 * folder give equal points.
 */
package com.Mitalio.UnlimitedTerrain;

import com.Mitalio.Misc.CameraHelper;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.host.LauncherTest;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class TerrainTest extends LauncherTest {
    Texture texture;

    @Before
    public void openMap1() {
        act.selectorStatData.selectedTerrain = 1;
        act.sceneManager.setCurrentScene(SceneManager.SCENES.GAME_SCENE);
        // The texture comes from the scene that setCurrentScene built, so this line needs the
        // switch above it.
        texture = act.sceneManager.gameScene.mTerrain.upTextureRegion;
    }

    /** A terrain of map 1 built and run with its camera at x. */
    Terrain terrainAt(float x) {
        OrthographicCamera cam = new OrthographicCamera(800, 480);
        Terrain terrain = new Terrain(act, new World(new Vector2(0, -8), false), cam);
        terrain.loadResources(texture, texture, texture, texture, texture);
        SpriteBatch batch = new SpriteBatch();
        // The last argument names the map folder the terrain is read from; the two nulls leave out
        // optional parts the test does not draw.
        terrain.create(batch, new PolygonSpriteBatch(), null, null, "gfx/terrain/1/");
        // The camera is moved and updated before run, because run reads its visible range.
        cam.position.x = x;
        cam.update();
        batch.begin();
        // run is called between begin and end because the terrain draws through the batch given to
        // create.
        terrain.run();
        batch.end();
        return terrain;
    }

    @Test
    public void extendsAheadOfTheCameraAndLosesGroundBehindIt() {
        Terrain terrain = terrainAt(20000);

        // The newest point must reach at least the camera's right edge.
        assertTrue(terrain.Points.getLast().x >= CameraHelper.getXMax(terrain.mCamera));
        // A strip from 0 to 20000 would need 20000 / xSize points, so having fewer shows that
        // points behind were dropped.
        assertTrue(terrain.Points.size() < 20000 / terrain.xSize);
        // Point 100 is still left of the view, so some ground behind the camera is kept.
        assertTrue(terrain.Points.get(100).x < CameraHelper.getXMin(terrain.mCamera));
        // The first point lies past x 0, so the start of the map was dropped.
        assertTrue(terrain.Points.getFirst().x > 0);
    }

    @Test
    public void oneMapFileGivesTheSameHeights() {
        // Each terrain gets its own world and camera, so only the map file is shared between the
        // two.
        Terrain first = terrainAt(10000), second = terrainAt(10000);

        assertEquals(first.Points.size(), second.Points.size());
        for (int i = 0; i < first.Points.size(); i++)
            assertEquals(first.Points.get(i), second.Points.get(i));
        // A delta of 0 fails only on a height of exactly 0, so the last point cannot be flat
        // ground at zero.
        assertNotEquals(0, first.Points.getLast().y, 0);
    }
}
