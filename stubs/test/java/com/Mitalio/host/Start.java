// The start: runs the program the way the host runs it. Robolectric (standing in for the Android device) builds
// AndroidLauncher with the device, server and market stand-ins, renders frames, takes touches and prints the scenes
// it passes through and what else happens (dialogs, toasts, activities started, analytics hits). It also does the
// host's part for the program's own activities and dialogs: builds the activities it starts, returns to the one below
// when one finishes, prints what the window in front shows and hands it clicks, typed text and Back.
package com.Mitalio.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SalarII.android.AndroidLauncher;
import com.Mitalio.SGC.server.GameServer;
import com.Mitalio.SceneManager.SceneManager;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Start {
    static int frames = 300;
    static final List<float[]> touches = new ArrayList<float[]>();
    /** Entries for the window in front: "click:ID:frame", "type:ID:text:frame", "back:frame". */
    static final List<String[]> actions = new ArrayList<String[]>();

    /**
     * Arguments (also several in one, split on spaces): "x,y,frame" touches, entries for the window in front, a file of
     * "x y frame" lines or entries (in a file, typed text may hold spaces), "frames=N".
     */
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
            else if (arg.contains(":"))
                actions.add(arg.split(":"));
            else if (arg.contains(","))
                addTouch(arg.split(","));
            else if (!arg.isEmpty())
                for (String line : Files.readAllLines(Paths.get(arg)))
                    if (line.contains(":"))
                        actions.add(line.trim().split(":"));
                    else if (!line.trim().isEmpty())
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
        List<ActivityController<? extends Activity>> activities = new ArrayList<ActivityController<? extends Activity>>();
        Map<Object, String> shown = new HashMap<Object, String>();
        SceneManager.SCENES scene = null;
        Dialog dialog = null;
        int toasts = 0, hits = 0;
        for (int frame = 0; frame < frames; frame++) {
            for (float[] touch : touches)
                if ((int) touch[2] == frame) {
                    // As on a device, the window in front takes the touches.
                    Object front = front(activities);
                    if (front != null) {
                        System.out.println("frame " + frame + ": touch " + touch[0] + "," + touch[1] + " taken by "
                                + front.getClass().getSimpleName() + " in front");
                        continue;
                    }
                    System.out.println("frame " + frame + ": touch " + touch[0] + "," + touch[1]);
                    host.tap(touch[0], touch[1]);
                }
            for (String[] action : actions)
                if (Integer.parseInt(action[action.length - 1]) == frame)
                    act(action, front(activities), host, frame);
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
            // One queue holds the intents started by all activities. The program's own activities are built as the
            // host builds them (created, started, resumed, visible); others (share, market, browser) are only printed.
            Intent started;
            while ((started = Shadows.shadowOf(host.app).getNextStartedActivity()) != null) {
                System.out.println("frame " + frame + ": starts " + started);
                if (started.getComponent() != null && started.getComponent().getPackageName().equals(host.app.getPackageName()))
                    activities.add(Robolectric.buildActivity(
                            (Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started).setup());
            }
            // A finished activity is taken down; the one below it (or the game) is in front again.
            for (int i = activities.size() - 1; i >= 0; i--)
                if (activities.get(i).get().isFinishing()) {
                    System.out.println("frame " + frame + ": " + activities.get(i).get().getClass().getSimpleName() + " finishes");
                    activities.remove(i).pause().stop().destroy();
                }
            // The window in front is printed when it comes up and whenever what it shows changes (server answers).
            Object front = front(activities);
            if (front != null) {
                StringBuilder views = new StringBuilder();
                list(window(front), views);
                if (!views.toString().equals(shown.get(front))) {
                    shown.put(front, views.toString());
                    System.out.println("frame " + frame + ": " + front.getClass().getSimpleName() + " shows" + views);
                }
            }
            for (; hits < Tracker.hits.size(); hits++)
                System.out.println("frame " + frame + ": analytics " + Tracker.hits.get(hits).get("&cd"));
        }
        server.stop();
    }

    /** The window in front: the latest shown dialog still showing, else the top activity; null for the game. */
    static Object front(List<ActivityController<? extends Activity>> activities) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing())
                return dialogs.get(i);
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    static View window(Object front) {
        return front instanceof Dialog ? ((Dialog) front).getWindow().getDecorView() : ((Activity) front).getWindow().getDecorView();
    }

    /** "click:ID:frame", "type:ID:text:frame" or "back:frame" on the window in front. */
    static void act(String[] action, Object front, GameHost<AndroidLauncher> host, int frame) {
        String entry = String.join(":", action);
        if (front == null) {
            System.out.println("frame " + frame + ": " + entry + (action[0].equals("back") ? " on the game" : " with no window in front, not delivered"));
            // The game catches the Back key; its scenes read it while it is down.
            if (action[0].equals("back"))
                host.key(KeyEvent.KEYCODE_BACK);
            return;
        }
        System.out.println("frame " + frame + ": " + entry + " on " + front.getClass().getSimpleName());
        if (action[0].equals("back")) {
            // A dialog set not cancelable ignores Back, as on a device.
            if (front instanceof Dialog)
                ((Dialog) front).onBackPressed();
            else
                ((Activity) front).onBackPressed();
            return;
        }
        View view = find(window(front), action[1]);
        if (view == null)
            System.out.println("frame " + frame + ": no visible view " + action[1]);
        else if (action[0].equals("click"))
            view.performClick();
        else
            ((TextView) view).append(action[2]);
    }

    /** The id's name, or null for a view without one (or with a generated id). */
    static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Each visible view with an id: its id's name and, for text views, the text. */
    static void list(View view, StringBuilder out) {
        if (!view.isShown())
            return;
        String name = idName(view);
        if (name != null)
            out.append("\n    ").append(name).append(view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                list(((ViewGroup) view).getChildAt(i), out);
    }

    /** The first visible view with that id name. */
    static View find(View view, String name) {
        if (!view.isShown())
            return null;
        if (name.equals(idName(view)))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null)
                    return found;
            }
        return null;
    }
}
