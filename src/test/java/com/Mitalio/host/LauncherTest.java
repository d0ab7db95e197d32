package com.Mitalio.host;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.Mitalio.SGC.server.GameServer;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SalarII.android.AndroidLauncher;
import com.badlogic.gdx.utils.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test of the program started through AndroidLauncher, with its own stand-ins. */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTest {
    protected GameServer server;
    protected GameHost<AndroidLauncher> host;
    protected MainActivity act;

    /** What must be in place before the launcher is built. */
    protected void beforeLaunch() throws Exception {
    }

    /** By default drops the start's pending switch to the splash, so the scene a test opens stays. */
    protected void afterLaunch() {
        Timer.instance().clear();
    }

    /** Builds the launcher on a new host. */
    protected MainActivity launch() throws Exception {
        host = new GameHost<AndroidLauncher>(AndroidLauncher.class);
        return (MainActivity) host.app.getApplicationListener();
    }

    @Before
    public void launchWithStandIns() throws Exception {
        server = GameHost.startStandIns(new GameServer.Data());
        beforeLaunch();
        act = launch();
        afterLaunch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Drags a selector's carousel along the free strip at the bottom, releases, and lets the snap finish. */
    protected void drag(float dx) {
        float y = GameHost.HEIGHT - 40;
        host.touch(MotionEvent.ACTION_DOWN, 400, y);
        host.frame();
        host.touch(MotionEvent.ACTION_MOVE, 400 + dx / 2, y);
        host.frame();
        host.touch(MotionEvent.ACTION_MOVE, 400 + dx, y);
        host.frame();
        host.touch(MotionEvent.ACTION_UP, 400 + dx, y);
        host.frame();
        SystemClock.sleep(200);
        host.frames(2);
    }
}
