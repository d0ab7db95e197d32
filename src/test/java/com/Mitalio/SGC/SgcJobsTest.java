package com.Mitalio.SGC;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Mitalio.SGC.ralrano.events.EventGetter;
import com.Mitalio.SGC.server.GameServer;
import com.Mitalio.SalarII.R;
import com.Mitalio.SalarII.android.AndroidLauncher;
import com.Mitalio.host.GameHost;
import com.ralrano.java.internal.Config;
import com.ralrano.java.internal.RalranoAuth;
import com.ralrano.java.internal.RalranoClient;
import com.ralrano.java.internal.RalranoUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leaderboard, name and announcement jobs as the game reaches them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SgcJobsTest {
    GameServer.Data data = new GameServer.Data();
    GameServer server;
    AndroidLauncher app;

    /** Runs the main looper until every server call has been answered and its callback has run. */
    static void settle() throws InterruptedException {
        // Both conditions are polled because a finished call can still have work queued on the
        // main looper, and a looper task can start a new call; the 500-round cap ends the wait on
        // a stuck call and leaves the failure to the assertions.
        Dispatcher calls = RalranoClient.getOkhttpClient().dispatcher();
        for (int i = 0; i < 500 && (calls.runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()); i++)
            BackendTest.idle();
    }

    static String text(View view, int id) {
        // The cast fails with ClassCastException if the id names a view that is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Starts the launcher on a fresh install, or for a player who has given a name, and waits for its guest login. */
    void start(boolean named) throws Exception {
        server = GameHost.startStandIns(data);
        // No user is left in memory by an earlier test.
        RalranoClient.Android.init(Config.newBuilder().initAuth("auth", "key").build(), RuntimeEnvironment.getApplication());
        RalranoAuth.logout();
        // These two flags keep the launcher from asking for a name; without them start shows the
        // name dialog that the first two tests fill in.
        if (named)
            RuntimeEnvironment.getApplication().getSharedPreferences(ConstantStrings.SHARED_GLOBAL, 0).edit()
                    .putBoolean(ConstantStrings.SHARED_KEY_HAVE_USER_NAME, true)
                    .putBoolean(ConstantStrings.SHARED_KEY_HAVE_NAME_IN_RALRANO, true).commit();
        // settle then waits for the guest login the launcher starts on its own.
        app = new GameHost<AndroidLauncher>(AndroidLauncher.class).app;
        settle();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void firstRunNameDialogRegistersTheName() throws Exception {
        start(false);
        // On an unnamed start the latest alert dialog is the name dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) dialog.findViewById(R.id.editText);
        assertSame(app.font, name.getTypeface());
        name.setText("Sara");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // The name has to reach both the server-side user and the launcher's own copy.
        assertEquals("Sara", RalranoUser.getCurrentUser().getFirstName());
        assertEquals("Sara", app.getPlayerName());
    }

    @Test
    public void aNameGivenAfterARestartIsTheOneRegistered() throws Exception {
        // The first launcher logs the guest in; the second is built while that guest is still
        // current, and the name typed in its dialog is the one expected on the user.
        start(false);
        // The guest is logged in; the player leaves the name dialog and starts the game again.
        app = new GameHost<AndroidLauncher>(AndroidLauncher.class).app;
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("Sara");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals("Sara", RalranoUser.getCurrentUser().getFirstName());
    }

    @Test
    public void competitionAnnouncementShowsOncePerNewMessage() throws Exception {
        data.announcement = new GameServer.Announcement();
        data.announcement.messageId = 11;
        data.announcement.message = "cup";
        start(true);
        // Taken after start so dialogs shown during launch are not counted.
        int shown = ShadowDialog.getShownDialogs().size();
        app.checkCompetitionMessage();
        settle();
        assertEquals("cup", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Asking again with the same messageId must not show another dialog, so the count stays at
        // shown + 1.
        app.checkCompetitionMessage();
        settle();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        // Only the id changes; the new id alone is enough for a second dialog, shown + 2.
        data.announcement.messageId = 12;
        app.checkCompetitionMessage();
        settle();
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void leaderboardsScreenShowsTheRankAndPaysTheClaimedPrize() throws Exception {
        // Map 3 pays 500 for rank 1 and 200 for rank 2; with one player scoring, rank 1 gives the
        // first entry, 500.
        data.prizes = new HashMap<Integer, List<Integer>>();
        data.prizes.put(3, Arrays.asList(500, 200));
        start(true);
        // The only score on map 3, so the player ranks 1.
        app.submitScoreToLeaderboard(300, 3);
        settle();
        app.launchSGCActivity(true);
        // launchSGCActivity only queues an intent; the activity is built here from that intent.
        SGCActivity sgc = Robolectric.buildActivity(SGCActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();

        // The third row, which the click below ties to leaderboard index 3.
        View map3 = sgc.leaderBoardsLinearLayout.getChildAt(2);
        assertTrue(text(map3, R.id.choose_leaderboard_rank).endsWith(" 1"));
        map3.findViewById(R.id.choose_leaderboard_prize_btn).performClick();
        // The claimed prize is handed out once: the first read gives 500, the second 0.
        assertEquals(500, app.getCoinsFromCode());
        assertEquals(0, app.getCoinsFromCode());

        // Clicking the row opens that map's board with music on.
        map3.performClick();
        Intent board = shadowOf(sgc).getNextStartedActivity();
        assertEquals(3, board.getIntExtra(ConstantStrings.EXTRA_LEADERBOARD_INDEX, 0));
        assertTrue(board.getBooleanExtra(ConstantStrings.EXTRA_SHOULD_PLAY_MUSIC, false));
    }

    @Test
    public void onlineEndGameReachesTheWinsBoard() throws Exception {
        start(true);
        // The wins board below shows 2 as the player's record.
        app.sendOnlineEndGameEvent(7, 2);
        settle();
        app.launchWinsLeaderBoard(false);
        CustomLeaderBoardActivity board = Robolectric.buildActivity(CustomLeaderBoardActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        settle();

        assertEquals("بیشترین برد", board.leaderBoardNameTextView.getText().toString());
        // Under the title and the column heads, the player's own row.
        View me = ((LinearLayout) board.findViewById(R.id.fragment_my_rank_parent)).getChildAt(2);
        assertEquals("1", text(me, R.id.score_rank));
        assertEquals(RalranoUser.getCurrentUser().getUsername(), text(me, R.id.score_name));
        assertEquals("2", text(me, R.id.score_record));
    }

    @Test
    public void winsBoardBeforeAnyOnlineRaceLetsBackCloseIt() throws Exception {
        start(true);
        app.launchWinsLeaderBoard(false);
        CustomLeaderBoardActivity board = Robolectric.buildActivity(CustomLeaderBoardActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        settle();

        // With no online race sent, the board's request ends in the network error toast, and Back
        // must still finish it.
        assertEquals(app.getString(R.string.error_net), ShadowToast.getTextOfLatestToast());
        board.onBackPressed();
        assertTrue(board.isFinishing());
    }

    @Test
    public void mapBoardFillsBothTabsFromTheServer() throws Exception {
        // The launcher is skipped here: the server takes any free port (0) and the client reaches
        // it through the URL property, set up with a game id.
        server = new GameServer(data);
        System.setProperty(RalranoClient.URL_PROPERTY, server.start(0));
        RalranoClient.Android.init(Config.newBuilder().initAuth("auth", "key").initGame("game").build(), RuntimeEnvironment.getApplication());
        // Three players on map 3; the last one is the current user.
        for (int distance : new int[]{100, 300, 200}) {
            // Each guest login makes a new user, so the three runs belong to guest1 (100), guest2
            // (300) and guest3 (200), ranking guest2, guest3, guest1.
            RalranoAuth.guestLogin();
            EventGetter.getGameOverEvent(3, distance).sendInBackground(new BackendTest.Result<Void>());
            settle();
        }
        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LeaderBoardActivity.class).putExtra(ConstantStrings.EXTRA_LEADERBOARD_INDEX, 3)).setup().get();
        settle();

        LinearLayout myRank = (LinearLayout) board.findViewById(R.id.fragment_my_rank_parent);
        // Rows 3 and 4 are the current user at rank 2 with 200 and the player after at rank 3; the
        // rows before them hold the headings.
        assertEquals(5, myRank.getChildCount());
        assertEquals("2 guest3 200", text(myRank.getChildAt(3), R.id.score_rank) + " " + text(myRank.getChildAt(3), R.id.score_name)
                + " " + text(myRank.getChildAt(3), R.id.score_record));
        assertEquals("3", text(myRank.getChildAt(4), R.id.score_rank));

        // The top tab loads on its own request; child 1 is first place, guest2 with 300, and child
        // 3 is third place, guest1.
        board.switchButton.setChecked(true);
        settle();
        LinearLayout top = (LinearLayout) board.findViewById(R.id.fragment_top_rank_parent);
        assertEquals("guest2 300", text(top.getChildAt(1), R.id.score_name) + " " + text(top.getChildAt(1), R.id.score_record));
        assertEquals("guest1", text(top.getChildAt(3), R.id.score_name));

        // The profile button starts ProfileActivity.
        board.profileButton.performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }
}
