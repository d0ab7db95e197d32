// Device stand-in: does the GL thread's part for a libGDX AndroidApplication under Robolectric (surface set-up and
// frames, which need EGL on a device) and delivers touches as MotionEvents and keys as KeyEvents to the game's view.
package com.Mitalio.host;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.Mitalio.SGC.server.GameServer;
import com.android.vending.billing.UnpaidMarketService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public class GameHost<T extends AndroidApplication> {
    public static final int WIDTH = 800, HEIGHT = 480;
    public final T app;
    private final GL10 gl;
    private long downTime;
    private static IBinder downloadService;

    /** Starts the server and market stand-ins the program talks to; call before building the launcher. */
    public static GameServer startStandIns(GameServer.Data data) throws Exception {
        GameServer server = new GameServer(data);
        System.setProperty("ralrano.url", server.start(0));
        UnpaidMarketService.install(RuntimeEnvironment.getApplication());
        // Robolectric starts no services: the replay downloader's service is built once (the library keeps it for the
        // process) and handed to its bindService.
        if (downloadService == null)
            downloadService = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class), downloadService);
        return server;
    }

    public GameHost(Class<T> activityClass) throws Exception {
        GdxNativesLoader.load();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        app = Robolectric.buildActivity(activityClass).setup().get();
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
        Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
        setupGL.setAccessible(true);
        setupGL.invoke(graphics(), gl);
        graphics().onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    private AndroidGraphics graphics() {
        return (AndroidGraphics) app.getGraphics();
    }

    /** Renders one frame: 16 ms of the device clock with the UI thread's work, then libGDX's runnables, input events and render(). */
    public void frame() {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        Gdx.app = app;
        Gdx.graphics = app.getGraphics();
        Gdx.input = app.getInput();
        Gdx.files = app.getFiles();
        Gdx.audio = app.getAudio();
        Gdx.net = app.getNet();
        graphics().onDrawFrame(gl);
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++)
            frame();
    }

    /** A tap at (x, y) in screen pixels: down, one frame, up, one frame. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** A key press on the game's view: down, one frame, up, one frame. */
    public void key(int keyCode) {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frame();
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN)
            downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }

    public View view() {
        return graphics().getView();
    }
}
