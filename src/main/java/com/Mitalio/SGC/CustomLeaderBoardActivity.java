/*
 * Shows one Ralrano leaderboard, picked by the intent's id and name, as two tabs: the players
 * around the current user and the top players. onCreate reads the extras, builds the views and the
 * leaderboard client in init, starts both background loads and draws the MyRank tab at once from
 * the still-empty lists. Each callback fills its own name and record lists and redraws only when
 * its tab is showing, by replacing the fragment in content_leaderboard. The around-me load chains
 * a rank request when the current user is in the list, and isLoading blocks the back key until
 * that chain ends.
 */
package com.Mitalio.SGC;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Mitalio.SGC.fragments.MyRankFragment;
import com.Mitalio.SGC.fragments.NameDialog;
import com.Mitalio.SGC.fragments.TopRankFragment;
import com.Mitalio.SGC.requests.ChangeNameRequest;
import com.Mitalio.SGC.requests.ChangeNameResponse;
import com.Mitalio.SalarII.R;
import com.Mitalio.SalarII.android.AndroidLauncher;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.internal.RalranoCloudCode;
import com.ralrano.java.internal.RalranoLeaderBoard;
import com.ralrano.java.internal.RalranoResponse;
import com.ralrano.java.internal.RalranoUser;

import java.util.ArrayList;

public class CustomLeaderBoardActivity extends AppCompatActivity {

    /**
     * Passed to Ralrano as request sizes. The top list is also capped at this count when
     * rendering.
     */
    public static int TOP_PLAYER_COUNT = 25;
    /**
     * Number of players asked for around the current user; unlike the top list, the response is
     * used whole, with no cap.
     */
    public static int AROUND_PLAYER_COUNT = 20;
    Typeface font;
    Typeface fontBold;

    Button profileButton;
    SwitchCompat switchButton;
    TextView leaderBoardNameTextView;
    String leaderBoardName;
    String leaderBoardId;
    ArrayList<String> myRankNames;
    ArrayList<String> myRankRecords;
    ArrayList<String> myRankRanks;
    ArrayList<String> topRankNames;
    ArrayList<String> topRankRecords;
    RalranoLeaderBoard ralranoLeaderBoard;
    /**
     * The tab on screen; each callback redraws only when the data it loaded belongs to this tab.
     */
    Tabs currentTab = Tabs.MyRank;
    /**
     * Index of the current user in the around-me list, or -1 before a response or when the user is
     * not in it; it anchors the rank numbering and is passed to MyRankFragment.
     */
    int myRankInResponse = -1;
    private boolean shouldPlayMusic;
    /**
     * True from loadData until the rank request finishes, no rank is asked for, or a request fails.
     * onBackPressed ignores the back key meanwhile.
     */
    private boolean isLoading;


    /**
     * updateLeaderBoardName reads its text, so it must be non-null before that method runs.
     */
    NameDialog nameDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before init, because init shows leaderBoardName and binds the client
        // to leaderBoardId.
        leaderBoardId = getIntent().getStringExtra(ConstantStrings.EXTRA_LEADERBOARD_ID);
        leaderBoardName = getIntent().getStringExtra(ConstantStrings.EXTRA_LEADERBOARD_NAME);
        setContentView(R.layout.activity_leader_board);

        // Fonts are loaded before init, which sets the bold font on the title and hands both fonts
        // to each fragment it builds.
        font = Typeface.createFromAsset(getAssets(), "font/iransans.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "font/iransans_bold.ttf");

        // init must come before loadData, since it creates ralranoLeaderBoard, which all three
        // requests go through.
        init();

        loadData();
        // loadData has already replaced the lists with empty ones, so the first MyRank view is
        // empty; the callbacks redraw it when data arrives.
        setTab(Tabs.MyRank);

        shouldPlayMusic = getIntent().getBooleanExtra(ConstantStrings.EXTRA_SHOULD_PLAY_MUSIC, false);

        if (this.shouldPlayMusic)
            AndroidLauncher.nativeMultimedia.bgMusicPlay();
    }

    public void init() {
        leaderBoardNameTextView = (TextView) findViewById(R.id.activity_leader_board_map_name);
        leaderBoardNameTextView.setText(leaderBoardName);
        leaderBoardNameTextView.setTypeface(fontBold);

        switchButton = (android.support.v7.widget.SwitchCompat) findViewById(R.id.switch1);
        // Checked shows the top players, unchecked the players around the current user.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    setTab(Tabs.TopPlayers);
                } else {
                    setTab(Tabs.MyRank);
                }
            }
        });

        profileButton = (Button) findViewById(R.id.profile_button);
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeNameOnClick();
            }
        });
        // Returning false leaves the event unconsumed, so the click listener still opens the
        // profile; the button turns white while pressed and its drawable returns on release or
        // cancel.
        profileButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        profileButton.setBackgroundColor(Color.WHITE);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        profileButton.setBackgroundResource(R.drawable.profile);
                        break;
                }
                return false;
            }
        });
        ralranoLeaderBoard = new RalranoLeaderBoard();
        ralranoLeaderBoard.setLeaderBoardId(leaderBoardId);
    }

    @Override
    public void onBackPressed() {
        if (isLoading) {
            Log.i("RalranoUtils", "Back key pressed ignored");
        } else {
            super.onBackPressed();
        }
    }


    /**
     * A new fragment is built on each call and given the current lists before the transaction, so
     * a redraw always shows the latest data; getTag() on the fresh fragment is null, so it is
     * added without a tag.
     */
    public void setTabToMyRank() {
        currentTab = Tabs.MyRank;
        MyRankFragment myRankFragment = new MyRankFragment();
        myRankFragment.setActivity(this);
        myRankFragment.setFont(font, fontBold);
        setMyRankFragmentData(myRankFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content_leaderboard, myRankFragment, myRankFragment.getTag()).commit();
    }

    public void setTabToTopPlayers() {
        currentTab = Tabs.TopPlayers;
        TopRankFragment topRankFragment = new TopRankFragment();
        topRankFragment.setActivity(this);
        topRankFragment.setFont(font, fontBold);
        setTopRankFragmentData(topRankFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.content_leaderboard, topRankFragment, topRankFragment.getTag()).commit();
    }

    /**
     * Any exception from building or committing the fragment is logged and swallowed, leaving the
     * previous fragment on screen.
     */
    public void setTab(Tabs tab) {
        try {
            switch (tab) {
                case MyRank:
                    setTabToMyRank();
                    break;
                case TopPlayers:
                    setTabToTopPlayers();
                    break;
            }
        }catch(Exception ex){
            Log.e("CustomLeaderBoard",ex.toString());
        }
    }

    /**
     * isLoading is raised before either request starts; the two callbacks can arrive in any order.
     */
    public void loadData() {
        try {
            isLoading = true;
            loadMyRankData();
            loadTopPlayerData();
        }catch (Exception ex){
            Log.i("RalranoUtils", "Error loading data");
        }
    }

    public enum Tabs {
        MyRank,
        TopPlayers,
    }

    /**
     * Removes CR and LF from every name in both lists, in place, so each name stays on one line;
     * both lists must already exist, which loadData ensures.
     */
    public void traceNames() {
        for (int i = 0; i < myRankNames.size(); i++)
            myRankNames.set(i, myRankNames.get(i).replace("\n", "").replace("\r", ""));
        for (int i = 0; i < topRankNames.size(); i++)
            topRankNames.set(i, topRankNames.get(i).replace("\n", "").replace("\r", ""));
    }

    public void loadMyRankData() {
        myRankNames = new ArrayList<String>();
        myRankRanks = new ArrayList<String>();
        myRankRecords = new ArrayList<String>();
        // Cleared so a stale index from an earlier load cannot anchor the new list.
        myRankInResponse = -1;
        ralranoLeaderBoard.getPlayersAroundMeInBackground(AROUND_PLAYER_COUNT, new RalranoCallBack<RalranoLeaderBoard.LeaderBoardResponse>() {
            @Override
            public void onResponse(RalranoResponse<RalranoLeaderBoard.LeaderBoardResponse> ralranoResponse) {
                if (ralranoResponse.isSuccessful()) {
                    for (int i = 0; i < ralranoResponse.body().getUsersProfile().size(); i++) {
                        RalranoLeaderBoard.UserProfile userProfile = ralranoResponse.body().getUsersProfile().get(i);
                        String name = userProfile.getUserBriefProfile().getFirstName();
                        // Falls back to the username when the first name is null or empty.
                        if (name == null || name.length() < 1)
                            name = userProfile.getUserBriefProfile().getUserName();
                        // Matching on user id, not name, finds the current player even when
                        // another player shares the display name.
                        if (userProfile.getUserBriefProfile().getUserId().equals(RalranoUser.getCurrentUser().getUserId())) {
                            myRankInResponse = i;
                        }
                        myRankNames.add(name);
                        // Only the first score of each profile is shown.
                        myRankRecords.add(String.valueOf(userProfile.getScores().get(0)));
                        // A placeholder until loadAroundMeRanks fills in real ranks.
                        myRankRanks.add("?");
                        // The redraw runs inside the loop, so the MyRank fragment is replaced once
                        // for each player added.
                        if(currentTab==Tabs.MyRank)
                            setTab(Tabs.MyRank);
                    }
                    // Ranks are counted from the current user's, so they are asked for only when
                    // the user is in the list; otherwise they stay "?" and the back key is released.
                    if (myRankInResponse >= 0) {
                        try {
                            loadAroundMeRanks();
                        } catch (Exception ex) {
                            Log.e("CustomLeaderBoard", ex.toString());
                        }
                    } else
                        isLoading = false;
                } else {
                    Toast.makeText(CustomLeaderBoardActivity.this, R.string.error_net, Toast.LENGTH_SHORT).show();
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Fetches only the current user's rank and numbers the others by their distance in the list.
     * Example: rank 10, myRankInResponse 2 and five entries give 8, 9, 10, 11, 12.
     */
    public void loadAroundMeRanks() {
        ralranoLeaderBoard.getPlayerRankInBackground(new RalranoCallBack<RalranoLeaderBoard.LeaderBoardRank>() {
            @Override
            public void onResponse(RalranoResponse<RalranoLeaderBoard.LeaderBoardRank> ralranoResponse) {
                if (ralranoResponse.isSuccessful()) {
                    int rank = ralranoResponse.body().getRank();
                    myRankRanks.set(myRankInResponse, String.valueOf(rank));
                    int dif = 1;
                    for (int i = myRankInResponse - 1; i >= 0; i--) {
                        myRankRanks.set(i, String.valueOf(rank - dif));
                        dif++;
                    }
                    dif = 1;
                    for (int i = myRankInResponse + 1; i < myRankRanks.size(); i++) {
                        myRankRanks.set(i, String.valueOf(rank + dif));
                        dif++;
                    }
                    if(currentTab==Tabs.MyRank)
                        setTab(Tabs.MyRank);
                    // A successful rank request clears isLoading here. The top-player callback
                    // clears it only on failure.
                    isLoading=false;
                } else {

                    isLoading = false;
                }
            }
        });
    }

    /**
     * The lists are replaced before the request, so a redraw in between shows an empty top tab.
     */
    public void loadTopPlayerData() {
        topRankNames = new ArrayList<String>();
        topRankRecords = new ArrayList<String>();
        ralranoLeaderBoard.getTopPlayersInBackground(TOP_PLAYER_COUNT, new RalranoCallBack<RalranoLeaderBoard.LeaderBoardResponse>() {
            @Override
            public void onResponse(RalranoResponse<RalranoLeaderBoard.LeaderBoardResponse> ralranoResponse) {
                // On success the top tab is redrawn if it is showing.
                if (ralranoResponse.isSuccessful()) {
                    topRankNames.clear();
                    topRankRecords.clear();
                    // The count drawn is the smaller of the response size and TOP_PLAYER_COUNT: 30
                    // profiles give 25 rows, 10 profiles give 10.
                    int max = TOP_PLAYER_COUNT;
                    if (ralranoResponse.body().getUsersProfile().size() <= TOP_PLAYER_COUNT) {
                        max = ralranoResponse.body().getUsersProfile().size();
                    }
                    // The loop counts from 1, so each profile is read at i - 1.
                    for (int i = 1; i <= max; i++) {
                        RalranoLeaderBoard.UserProfile userProfile = ralranoResponse.body().getUsersProfile().get(i - 1);
                        String name = userProfile.getUserBriefProfile().getFirstName();
                        if (name == null || name.length() < 1)
                            name = userProfile.getUserBriefProfile().getUserName();

                        topRankNames.add(name);
                        topRankRecords.add(String.valueOf(userProfile.getScores().get(0)));
                    }
                    if(currentTab==Tabs.TopPlayers)
                        setTab(Tabs.TopPlayers);
                } else {
                    Log.i("RalranoUtils", "Error fetching topPlayers:" + ralranoResponse.message() + " " + ralranoResponse.code());
                    isLoading=false;
                }
            }
        });
    }

    /**
     * Names are cleaned just before handing over, so entries added by a callback since the last
     * redraw are covered.
     */
    public void setMyRankFragmentData(MyRankFragment fragment) {
        traceNames();
        fragment.setData(myRankInResponse, myRankNames, myRankRanks, myRankRecords, false);
    }

    public void setTopRankFragmentData(TopRankFragment fragment) {
        traceNames();
        fragment.setData(topRankNames, topRankRecords, false);
    }

    /**
     * Opens ProfileActivity for the name change; this path does not go through
     * updateLeaderBoardName.
     */
    public void changeNameOnClick() {
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
    }

    /**
     * Sets the first name on the local current user and stores it, marked as given, in the shared
     * preferences before calling the change_name cloud code with that name and the stored gold. On
     * success the server's message is shown and both lists reload so the new name appears; on
     * failure only a toast is shown.
     */
    public void updateLeaderBoardName() {
        Log.i("RalranoUtils", "Try to update user: " + nameDialog.getText());
        RalranoUser currentUser = RalranoUser.getCurrentUser();
        currentUser.setFirstName(nameDialog.getText());

        SharedPreferences SP = getSharedPreferences(ConstantStrings.SHARED_GLOBAL, MODE_PRIVATE);
        SharedPreferences.Editor editor = SP.edit();
        editor.putBoolean(ConstantStrings.SHARED_KEY_HAVE_USER_NAME, true);
        editor.putString(ConstantStrings.SHARED_KEY_USER_NAME, nameDialog.getText());
        editor.apply();

        Log.i("RalranoUtils", "USerID = " + currentUser.getUsername());

        // Gold goes as -1 when none has been stored.
        ChangeNameRequest changeNameRequest = new ChangeNameRequest(nameDialog.getText(), SP.getInt(ConstantStrings.SHARED_KEY_USER_GOLD, -1));
        RalranoCloudCode.runInBackground("change_name", changeNameRequest, ChangeNameResponse.class, new RalranoCallBack<ChangeNameResponse>() {
            @Override
            public void onResponse(RalranoResponse<ChangeNameResponse> ralranoResponse) {
                if (ralranoResponse.isSuccessful()) {
                    ChangeNameResponse changeNameResponse = ralranoResponse.body();
                    Toast.makeText(CustomLeaderBoardActivity.this, changeNameResponse.getMessage(), Toast.LENGTH_LONG).show();
                    onChangeNameSuccess();
                } else {
                    Toast.makeText(CustomLeaderBoardActivity.this, getString(R.string.lba_top_on_change_name_fail), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reloads both tabs; isLoading is raised again until the new rank chain ends.
     */
    public void onChangeNameSuccess() {
        loadData();
    }

    /**
     * Music is paused before super.onPause and resumed after super.onResume, but only when the
     * intent asked for it.
     */
    @Override
    protected void onPause() {
        if (shouldPlayMusic)
            AndroidLauncher.nativeMultimedia.bgMusicPause();
        super.onPause();
    }

    /**
     * onResume also follows onCreate, so on start bgMusicPlay is called twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (shouldPlayMusic)
            AndroidLauncher.nativeMultimedia.bgMusicPlay();
    }
}
