// The start: runs the program the way the host runs it. Robolectric (standing in for the Android device) builds
// AndroidLauncher with the device, server and market stand-ins, renders frames, takes touches and prints the scenes
// it passes through and what else happens (dialogs, toasts, activities started, analytics hits).
package com.Mitalio.host;

import android.app.Dialog;
import android.content.Intent;

import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SalarII.android.AndroidLauncher;
import com.Mitalio.SGC.server.GameServer;
import com.Mitalio.SceneManager.SceneManager;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {
    static int frames = 300;
    static final List<float[]> touches = new ArrayList<float[]>();

    /** Arguments (also several in one, split on spaces): "x,y,frame" touches, a file of "x y frame" lines, "frames=N". */
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The run happens in Robolectric's own class loader, so the arguments travel as a property.
        System.setProperty("start.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(Start.class);
        if (!result.wasSuccessful())
            System.out.println(result.getFailures().get(0).getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static void readArgs() throws Exception {
        for (String arg : System.getProperty("start.args", "").trim().split("\\s+")) {
            if (arg.startsWith("frames="))
                frames = Integer.parseInt(arg.substring(7));
            else if (arg.contains(","))
                addTouch(arg.split(","));
            else if (!arg.isEmpty())
                for (String line : Files.readAllLines(Paths.get(arg)))
                    if (!line.trim().isEmpty())
                        addTouch(line.trim().split("\\s+"));
        }
    }

    static void addTouch(String[] xyFrame) {
        touches.add(new float[]{Float.parseFloat(xyFrame[0]), Float.parseFloat(xyFrame[1]), Float.parseFloat(xyFrame[2])});
    }

    @Test
    public void run() throws Exception {
        readArgs();
        GameServer server = GameHost.startStandIns(new GameServer.Data());
        GameHost<AndroidLauncher> host = new GameHost<AndroidLauncher>(AndroidLauncher.class);
        MainActivity game = (MainActivity) host.app.getApplicationListener();
        SceneManager.SCENES scene = null;
        Dialog dialog = null;
        int toasts = 0, hits = 0;
        for (int frame = 0; frame < frames; frame++) {
            for (float[] touch : touches)
                if ((int) touch[2] == frame) {
                    System.out.println("frame " + frame + ": touch " + touch[0] + "," + touch[1]);
                    host.tap(touch[0], touch[1]);
                }
            host.frame();
            Thread.sleep(16);
            if (game.sceneManager != null && game.sceneManager.currentScene != scene) {
                scene = game.sceneManager.currentScene;
                System.out.println("frame " + frame + ": scene " + scene);
            }
            if (ShadowDialog.getLatestDialog() != dialog) {
                dialog = ShadowDialog.getLatestDialog();
                System.out.println("frame " + frame + ": dialog " + dialog.getClass().getSimpleName());
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("frame " + frame + ": toast " + ShadowToast.getTextOfLatestToast());
            }
            Intent started = Shadows.shadowOf(host.app).getNextStartedActivity();
            if (started != null)
                System.out.println("frame " + frame + ": starts " + started);
            for (; hits < Tracker.hits.size(); hits++)
                System.out.println("frame " + frame + ": analytics " + Tracker.hits.get(hits).get("&cd"));
        }
        server.stop();
    }
}
