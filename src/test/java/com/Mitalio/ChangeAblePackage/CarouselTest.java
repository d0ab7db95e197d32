package com.Mitalio.ChangeAblePackage;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SalarII.android.AndroidLauncher;
import com.Mitalio.Scene.CarSelectorScene;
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
public class CarouselTest {
    GameServer server;

    @Before
    public void standIns() throws Exception {
        server = GameHost.startStandIns(new GameServer.Data());
    }

    @After
    public void stop() {
        server.stop();
    }

    GameHost<AndroidLauncher> h;

    /** Drags along the free strip under the cars, releases, and lets the snap finish. */
    void drag(float dx) {
        float y = GameHost.HEIGHT - 40;
        h.touch(MotionEvent.ACTION_DOWN, 400, y);
        h.frame();
        h.touch(MotionEvent.ACTION_MOVE, 400 + dx / 2, y);
        h.frame();
        h.touch(MotionEvent.ACTION_MOVE, 400 + dx, y);
        h.frame();
        h.touch(MotionEvent.ACTION_UP, 400 + dx, y);
        h.frame();
        SystemClock.sleep(200);
        h.frames(2);
    }

    @Test
    public void panSnapsToTheNearestItem() throws Exception {
        h = new GameHost<>(AndroidLauncher.class);
        Timer.instance().clear();
        MainActivity act = (MainActivity) h.app.getApplicationListener();
        act.sceneManager.setCurrentScene(SceneManager.SCENES.CAR_SELECTOR);
        h.frame();
        CarSelectorScene scene = (CarSelectorScene) act.sceneManager.currentBaseScene;
        // car items are 300 wide with 100 between them: item i is centred at 450 + 400 i
        drag(-150);
        assertEquals(0, scene.change.current);
        assertEquals(450, scene.getCamera().position.x, 0.01f);
        drag(-250);
        assertEquals(1, scene.change.current);
        assertEquals(850, scene.getCamera().position.x, 0.01f);
    }
}
