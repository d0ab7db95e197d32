/*
 * Starts an in-process GameServer, points the client at it through a system property and exercises
 * guest login, registration, leaderboard ranks and the profile activity. Callbacks arrive on the
 * main looper, so every wait pumps it through idle; setUp and tearDown give each test its own
 * server and restore the property.
 */
package com.Mitalio.SGC;

import android.view.View;

import com.Mitalio.SGC.ralrano.events.EventGetter;
import com.Mitalio.SGC.server.GameServer;
import com.ralrano.java.internal.Config;
import com.ralrano.java.internal.GuestRegistrationParam;
import com.ralrano.java.internal.LoginResponse;
import com.ralrano.java.internal.RalranoAuth;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.internal.RalranoClient;
import com.ralrano.java.internal.RalranoLeaderBoard;
import com.ralrano.java.internal.RalranoResponse;
import com.ralrano.java.internal.RalranoUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private GameServer server;
    /**
     * Holds the URL property's value from before setUp so tearDown can put it back.
     */
    private String previousUrl;

    /** Collects one callback result, running the main looper (where callbacks arrive) until then. */
    static class Result<T> implements RalranoCallBack<T> {
        RalranoResponse<T> response;

        @Override
        public void onResponse(RalranoResponse<T> response) {
            this.response = response;
        }

        RalranoResponse<T> await() throws InterruptedException {
            // Polls at most 500 times, about five seconds of sleeps; if no callback came it
            // returns null and the caller fails on first use.
            for (int i = 0; i < 500 && response == null; i++) idle();
            return response;
        }
    }

    static void idle() throws InterruptedException {
        // Runs queued main-looper tasks, then sleeps so the network threads can move on.
        ShadowLooper.idleMainLooper();
        Thread.sleep(10);
    }

    static void awaitLoaded(ProfileActivity profile) throws InterruptedException {
        // The progress bar's hiding is treated as the sign that the activity's request has been
        // handled, under the same 500-round cap.
        for (int i = 0; i < 500 && profile.progressBar.getVisibility() == View.VISIBLE; i++) idle();
    }

    @Before
    public void setUp() throws Exception {
        GameServer.Data data = new GameServer.Data();
        // Seeds one redeemable code worth 50 coins, which the profile test uses.
        data.coinCodes.put("GIFT50", 50);
        server = new GameServer(data);
        previousUrl = System.setProperty(RalranoClient.URL_PROPERTY, server.start(0));
        RalranoClient.Android.init(Config.newBuilder().initAuth("auth", "key").initGame("game")
                .initCloudCode("code").initFileStorage("files").build(), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Clears the property when nothing was set before, since System.setProperty does not
        // accept null.
        if (previousUrl == null) System.clearProperty(RalranoClient.URL_PROPERTY);
        else System.setProperty(RalranoClient.URL_PROPERTY, previousUrl);
        server.stop();
    }

    @Test
    public void guestLoginStoresTheCurrentUser() throws Exception {
        Result<LoginResponse> login = new Result<LoginResponse>();
        RalranoAuth.guestLoginAsync(login);

        assertTrue(login.await().isSuccessful());
        assertTrue(RalranoUser.getCurrentUser().getUsername().startsWith("guest"));
        // The login also saves the user id in the client's storage under the current-username key.
        assertTrue(RalranoClient.getStorage().get("current username").contains(RalranoUser.getCurrentUser().getUserId()));
    }

    @Test
    public void completingTheRegistrationRenamesTheUser() throws Exception {
        // The synchronous login is used here; if it fails, guest stays null.
        RalranoUser guest = RalranoAuth.guestLogin().isSuccessful() ? RalranoUser.getCurrentUser() : null;
        Result<RalranoUser> done = new Result<RalranoUser>();
        // Renames the guest by adding _U_ and keeps its guest password as the new one.
        guest.completeRegistrationInBackground(new GuestRegistrationParam.Builder().setFirstName("Sara").setLastName("150")
                .setNewPassword(guest.getGuestPassword()).setNewUsername(guest.getUsername() + "_U_").build(), done);

        assertTrue(done.await().isSuccessful());
        assertEquals(guest.getUsername() + "_U_", RalranoUser.getCurrentUser().getUsername());
        assertEquals("Sara", RalranoUser.getCurrentUser().getFirstName());
    }

    @Test
    public void gameOverEventRaisesTheRank() throws Exception {
        RalranoLeaderBoard taftan = new RalranoLeaderBoard();
        taftan.setLeaderBoardId("58fcf939e4b0bbe0053cf85f"); // SGCActivity.RALRANO_LEADERBOARDS_ID[3]
        // Each guestLogin switches the current user: the first user sends 100 and the second 50,
        // so the second ranks 2 on board 3.
        RalranoAuth.guestLogin();
        Result<Void> sent = new Result<Void>();
        EventGetter.getGameOverEvent(3, 100).sendInBackground(sent);
        sent.await();
        RalranoAuth.guestLogin();
        sent = new Result<Void>();
        EventGetter.getGameOverEvent(3, 50).sendInBackground(sent);
        sent.await();
        Result<RalranoLeaderBoard.LeaderBoardRank> before = new Result<RalranoLeaderBoard.LeaderBoardRank>();
        taftan.getPlayerRankInBackground(before);
        assertEquals(2, before.await().body().getRank());

        sent = new Result<Void>();
        // A further 150 from the same user lifts it above the first user's 100 to rank 1.
        EventGetter.getGameOverEvent(3, 150).sendInBackground(sent);
        assertTrue(sent.await().isSuccessful());
        Result<RalranoLeaderBoard.LeaderBoardRank> after = new Result<RalranoLeaderBoard.LeaderBoardRank>();
        taftan.getPlayerRankInBackground(after);
        assertEquals(1, after.await().body().getRank());
    }

    @Test
    public void profileSendsTheNameAndRedeemsACodeOnce() throws Exception {
        RalranoAuth.guestLogin();
        // setup takes the activity through its create, start and resume steps.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.nameEditText.setText("Sara");
        profile.sendButton.performClick();
        awaitLoaded(profile);
        // Reads the user record straight from the server with the current access token, apart from
        // anything the activity shows.
        String me = RalranoClient.getOkhttpClient().newCall(new Request.Builder().url(server.url() + "auth/users/me")
                .header("Authorization", "Bearer " + RalranoAuth.getAccessToken()).build()).execute().body().string();
        assertTrue(me.contains("\"firstName\":\"Sara\""));

        profile.coinCodeEditText.setText("GIFT50");
        profile.coinCodeButton.performClick();
        awaitLoaded(profile);
        // The same code is sent a second time; the stored coin value still ending at 50 means it
        // was credited once.
        profile.coinCodeButton.performClick();
        awaitLoaded(profile);

        assertEquals(50, profile.getSharedPreferences(ConstantStrings.SHARED_GLOBAL, 0).getInt(ConstantStrings.SHARED_KEY_COIN_VALUE, 0));
    }
}
