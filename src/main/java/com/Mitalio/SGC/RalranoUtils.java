/*
 * initRalrano drives setup: it initialises the client, opens the name dialog when no name is
 * stored, then starts a guest login if there is no current user. A stored name not yet confirmed
 * in Ralrano is pushed by updateRalranoFirstName, which completes the guest registration with the
 * name as first name and the gold as last name. Only a successful registration sets the confirmed
 * flag and runs firstTimeInit, which sends a zero-distance game-over event for every map. setGold
 * writes gold to both the field and the preferences.
 */
package com.Mitalio.SGC;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.Mitalio.SGC.ralrano.events.EventGetter;
import com.Mitalio.SGC.ralrano.events.GameOverEvent;
import com.Mitalio.SGC.fragments.NameDialog;
import com.Mitalio.SalarII.android.AndroidLauncher;
import com.Mitalio.SceneManager.SceneManager;
import com.ralrano.java.HttpStatusCode;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.internal.RalranoClient;
import com.ralrano.java.internal.RalranoResponse;
import com.ralrano.java.internal.RalranoUser;
import com.ralrano.java.internal.Config;
import com.ralrano.java.internal.GuestRegistrationParam;
import com.ralrano.java.internal.LoginResponse;

/**
 * Sets up the Ralrano client, logs in as a guest, pushes the stored name and gold to the user
 * profile, and sends game-over events. All local state lives in the SharedPreferences file named
 * by SHARED_GLOBAL.
 */
public class RalranoUtils {
    private static final String TAG = "RalranoUtils";
    private static String ralrano_auth_instance_id = "YOUR_RALRANO_AUTH_INSTANCE_ID";
    private static String ralrano_auth_key = "YOUR_RALRANO_AUTH_KEY";
    private static String ralrano_game_id = "YOUR_RALRANO_GAME_ID";
    private static String RALRANO_CLOUD_CODE_ID = "YOUR_RALRANO_CLOUD_CODE_ID";
    private static String RALRANO_STORAGE_CODE_ID = "YOUR_RALRANO_STORAGE_ID";

    /**
     * Context for the preferences and the dialog; the no-argument constructor leaves it null, so
     * the launcher constructor or setSgcActivity must run before any method that reads
     * preferences.
     */
    private Context activity;
    private AndroidLauncher androidLauncher;
    /**
     * -1 means unknown; updateRalranoFirstName falls back to it when the preferences hold no gold.
     */
    private int gold = -1;

    public RalranoUtils() {
    }

    /**
     * The same object is kept both as a Context and as the launcher, whose font and activity
     * showGetNameDialog needs.
     */
    public RalranoUtils(AndroidLauncher launcher) {
        activity = launcher;
        androidLauncher = (AndroidLauncher) activity;
    }


    public void initRalrano() {
        // The client must be initialised first, because checkUserInput and initUser both go
        // through RalranoUser.
        RalranoClient.Android.init(Config.newBuilder()
                        .initAuth(ralrano_auth_instance_id, ralrano_auth_key)
                        .initGame(ralrano_game_id)
                        .initCloudCode(RALRANO_CLOUD_CODE_ID)
                        .initFileStorage(RALRANO_STORAGE_CODE_ID)
                        .build(),
                activity);
        checkUserInput();
        initUser();
    }

    /**
     * Only the stored flag is checked, not whether a name value exists.
     */
    public void checkUserInput() {
        SharedPreferences SP = activity.getSharedPreferences(ConstantStrings.SHARED_GLOBAL, Context.MODE_PRIVATE);
        boolean haveUser = SP.getBoolean(ConstantStrings.SHARED_KEY_HAVE_USER_NAME, false);
        Log.i(TAG, "HaveUSer = " + haveUser);
        if (!haveUser) {
            showGetNameDialog();
        }
    }

    public void showGetNameDialog() {
        NameDialog nameDialog = new NameDialog(activity);
        nameDialog.setActivity(androidLauncher);
        nameDialog.setRalranoUtils(this);
        nameDialog.setFont(androidLauncher.font);
        nameDialog.show(false);
    }

    public void setUserLeaderBoardName(String name) {
        SharedPreferences SP = activity.getSharedPreferences(ConstantStrings.SHARED_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SP.edit();
        editor.putBoolean(ConstantStrings.SHARED_KEY_HAVE_USER_NAME, true);
        editor.putString(ConstantStrings.SHARED_KEY_USER_NAME, name);
        // apply() updates the in-memory preferences at once, so updateRalranoFirstName reads the
        // new name right after.
        editor.apply();
        updateRalranoFirstName();
        Log.i(TAG, "Set Name to " + name);
    }

    public void updateRalranoFirstName() {
        // With no current user nothing is sent, and SHARED_KEY_HAVE_NAME_IN_RALRANO stays false.
        if (RalranoUser.getCurrentUser() != null) {
            SharedPreferences SP = activity.getSharedPreferences(ConstantStrings.SHARED_GLOBAL, Context.MODE_PRIVATE);
            // The first name is sent as ___ when no name is stored.
            String name = SP.getString(ConstantStrings.SHARED_KEY_USER_NAME, "___");
            int gold = SP.getInt(ConstantStrings.SHARED_KEY_USER_GOLD, -1);
            // When the preferences have no gold, the field is used and written back synchronously.
            // Example: no stored gold and a field of 120 sends 120 and stores 120; if the field is
            // also -1, -1 is written and the next read still finds -1.
            if(gold == -1) {
                gold = this.gold;
                SharedPreferences.Editor editor = SP.edit();
                editor.putInt(ConstantStrings.SHARED_KEY_USER_GOLD, this.gold);
                editor.commit();
            }
            Log.i(TAG, "Updating first name: " + name + " GOLD = " + gold);
            // Gold travels as the last name in text form, and the new username is the old one with
            // _U_ appended, so a guest named abc becomes abc_U_; email and password are carried
            // over from the guest account.
            GuestRegistrationParam params = new GuestRegistrationParam.Builder()
                    .setFirstName(name)
                    .setLastName(""+gold)
                    .setEmail(RalranoUser.getCurrentUser().getEmail())
                    .setNewPassword(RalranoUser.getCurrentUser().getGuestPassword())
                    .setNewUsername(RalranoUser.getCurrentUser().getUsername() + "_U_")
                    .build();
            RalranoUser.getCurrentUser().completeRegistrationInBackground(params, new RalranoCallBack<RalranoUser>() {
                @Override
                public void onResponse(RalranoResponse<RalranoUser> response) {
                    if (response.isSuccessful()) {
                        SharedPreferences SP = activity.getSharedPreferences(ConstantStrings.SHARED_GLOBAL, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = SP.edit();
                        editor.putBoolean(ConstantStrings.SHARED_KEY_HAVE_NAME_IN_RALRANO, true);
                        editor.apply();
                        Log.d(TAG, "Register Success: new FirstName is "
                                + response.body().getUsername());
                        firstTimeInit();
                    } else {
                        // A 409 Conflict and other failures are only logged, and the confirmed
                        // flag stays false.
                        if (response.code() == HttpStatusCode.Conflict.code())
                            Log.d(TAG, "a user with this username already exist");
                        else
                            Log.d(TAG, "registration failed");
                    }
                }
            });
        }
    }

    // Logs in as guest on first run, then pushes the stored name if it is not yet in Ralrano
    public void initUser() {
        // Guest login is asynchronous. The name push below does not wait for it, and
        // updateRalranoFirstName sends nothing while there is no current user.
        if (RalranoUser.getCurrentUser() == null) {
            Log.i(TAG, "First time");
            RalranoUser.loginAsGuestInBackground(new RalranoCallBack<LoginResponse>() {
                @Override
                public void onResponse(RalranoResponse<LoginResponse> ralranoResponse) {
                    if (ralranoResponse.isSuccessful()) {
                        Log.e(TAG, "login as guest successful: "
                                + RalranoUser.getCurrentUser().getUserId());
                    } else {
                        Log.e(TAG, "Error login as guest");
                    }
                }
            });
        } else {
            Log.i(TAG, "Not First time: " + RalranoUser.getCurrentUser().getUsername());
        }
        SharedPreferences SP = activity.getSharedPreferences(ConstantStrings.SHARED_GLOBAL, Context.MODE_PRIVATE);

        boolean haveNameInRalrano = SP.getBoolean(ConstantStrings.SHARED_KEY_HAVE_NAME_IN_RALRANO, false);
        // The flag is set only after a successful registration, so every start retries until one
        // succeeds. Before the player has given a name, the name dialog's answer sends it.
        if (!haveNameInRalrano && SP.getBoolean(ConstantStrings.SHARED_KEY_HAVE_USER_NAME, false)) {
            Log.i(TAG, "Not Have in Ralrano Updating...");
            updateRalranoFirstName();
        }
    }

    /**
     * One event with distance 0 is sent for each map id from 1 to MAP_NUM; a MAP_NUM of 3 sends
     * maps 1, 2 and 3, and a MAP_NUM below 1 sends nothing.
     */
    public void firstTimeInit() {
        for (int i = 1; i <= SceneManager.MAP_NUM; i++) {
            submitGameOverEvent(0, i);
        }
    }

    /**
     * The event is built by EventGetter from map id and distance and sent in the background; a
     * failure is only logged, with no retry.
     */
    public void submitGameOverEvent(int distance, int mapID) {
        GameOverEvent ralranoEvent = EventGetter.getGameOverEvent(mapID, distance);
        Log.i(TAG, "Sending Event : distance = " + distance + " EventName=" + ralranoEvent.getName());
        ralranoEvent.sendInBackground(new RalranoCallBack<Void>() {
            @Override
            public void onResponse(RalranoResponse<Void> ralranoResponse) {
                if (!ralranoResponse.isSuccessful()) {
                    Log.i(TAG, "Event response failed" + ralranoResponse.message());
                }
            }
        });
    }

    /**
     * Replaces only the Context; the launcher reference kept for the dialog is unchanged.
     */
    public void setSgcActivity(SGCActivity sgcActivity) {
        activity = sgcActivity;
    }

    public int getGold() {
        return gold;
    }

    /**
     * commit writes synchronously, so the new gold is on disk when this returns and a later
     * updateRalranoFirstName reads it.
     */
    public void setGold(int gold) {
        this.gold = gold;
        SharedPreferences SP = activity.getSharedPreferences(ConstantStrings.SHARED_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = SP.edit();
        editor.putInt(ConstantStrings.SHARED_KEY_USER_GOLD, this.gold);
        editor.commit();
    }
}
