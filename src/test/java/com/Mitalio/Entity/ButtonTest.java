/*
 * Checks that a button acts on release: pressing the car selector's back button keeps the scene,
 * and letting go moves to the level selector.
 */
package com.Mitalio.Entity;

import android.view.MotionEvent;

import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.host.GameHost;
import com.Mitalio.host.LauncherTest;

import org.junit.Test;

import static org.junit.Assert.*;

public class ButtonTest extends LauncherTest {
    @Test
    public void runnableFiresOnReleaseNotOnPress() {
        act.sceneManager.setCurrentScene(SceneManager.SCENES.CAR_SELECTOR);
        host.frame();

        // the car selector's back button (80 x 80 at 10, 25 from the bottom left)
        host.touch(MotionEvent.ACTION_DOWN, 50, GameHost.HEIGHT - 65);
        // A frame runs after the press, so a reaction on press would already show here.
        host.frame();
        assertEquals(SceneManager.SCENES.CAR_SELECTOR, act.sceneManager.currentScene);
        host.touch(MotionEvent.ACTION_UP, 50, GameHost.HEIGHT - 65);
        host.frame();
        assertEquals(SceneManager.SCENES.LEVEL_SELECTOR, act.sceneManager.currentScene);
    }
}
