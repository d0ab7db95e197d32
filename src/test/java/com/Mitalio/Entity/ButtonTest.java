package com.Mitalio.Entity;

import android.view.MotionEvent;

import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SalarII.android.AndroidLauncher;
import com.Mitalio.SceneManager.SceneManager;
import com.Mitalio.SGC.server.GameServer;
import com.Mitalio.host.GameHost;
import com.badlogic.gdx.utils.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ButtonTest {
    GameServer server;

    @Before
    public void standIns() throws Exception {
        server = GameHost.startStandIns(new GameServer.Data());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void runnableFiresOnReleaseNotOnPress() throws Exception {
        GameHost<AndroidLauncher> h = new GameHost<>(AndroidLauncher.class);
        Timer.instance().clear();
        MainActivity act = (MainActivity) h.app.getApplicationListener();
        act.sceneManager.setCurrentScene(SceneManager.SCENES.CAR_SELECTOR);
        h.frame();

        // the car selector's back button (80 x 80 at 10, 25 from the bottom left)
        h.touch(MotionEvent.ACTION_DOWN, 50, GameHost.HEIGHT - 65);
        h.frame();
        assertEquals(SceneManager.SCENES.CAR_SELECTOR, act.sceneManager.currentScene);
        h.touch(MotionEvent.ACTION_UP, 50, GameHost.HEIGHT - 65);
        h.frame();
        assertEquals(SceneManager.SCENES.LEVEL_SELECTOR, act.sceneManager.currentScene);
    }
}
