/*
 * Shows one map's leaderboard in two tabs, the current user's neighbourhood and the top players,
 * which the switch toggles. onCreate builds the views and the leaderboard client, starts two
 * background loads that fill shared name, score and rank lists, and then shows the my-rank tab.
 * Each callback rebuilds the fragment of the tab on screen, so the view refreshes as data arrives.
 * A successful around-me load chains a rank request that fills the rank list outward from the
 * user's row. isLoading is set when loading starts and blocks Back until a callback clears it, and
 * a successful name change reloads everything.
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

public class LeaderBoardActivity extends AppCompatActivity {

    /**
     * Caps both the size of the top-player request and how many rows loadTopPlayerData keeps from
     * the response.
     */
    public static int TOP_PLAYER_COUNT = 25;
    /**
     * Number of neighbouring players asked for by the around-me request.
     */
    public static int AROUND_PLAYER_COUNT = 20;
    private int leaderboardId;
    /**
     * Set by loadData and cleared only inside callbacks; onBackPressed reads it.
     */
    private boolean isLoading;
    Typeface font;
    Typeface fontBold;
    TextView mapNameTextView;
    SwitchCompat switchButton;
    Button profileButton;

    public enum Tabs{
        MyRank,
        TopPlayers
    }
    /**
     * Tab on screen; callbacks compare against it so they rebuild only the fragment the user is
     * looking at.
     */
    Tabs currentTab = Tabs.MyRank;
    /**
     * Read once from the intent in onCreate; onPause and onResume pause and restart the background
     * music only when it is true.
     */
    boolean shouldPlayMusic = false;

    RalranoLeaderBoard ralranoLeaderBoard;

    /**
     * Parallel lists: index i holds the name and first score of the player at top position i + 1.
     */
    ArrayList<String> topRankNames;
    ArrayList<String> topRankRecords;

    ArrayList<String> myRankRecords;
    /**
     * Index of the current user inside the around-me lists, or -1 until found; it anchors the rank
     * arithmetic in loadAroundMeRanks.
     */
    int myRankInResponse = -1;
    ArrayList<String> myRankNames;
    /**
     * Holds "?" for every row until the rank request succeeds.
     */
    ArrayList<String> myRankRanks;

    /**
     * Must be non-null when updateLeaderBoardName runs, which reads its text for the user, the
     * preferences and the request.
     */
    NameDialog nameDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The index falls back to 1 when the extra is missing, and it indexes both MAP_NAMES and
        // RALRANO_LEADERBOARDS_ID in init, so it must be in range for both arrays.
        leaderboardId = getIntent().getIntExtra(ConstantStrings.EXTRA_LEADERBOARD_INDEX, 1);

        setContentView(R.layout.activity_leader_board);

        // Both typefaces must exist before init, which applies fontBold to the map name, and
        // before setTab, which hands them to the fragments.
        font = Typeface.createFromAsset(getAssets(), "font/iransans.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "font/iransans_bold.ttf");

        // init must run before loadData because it creates ralranoLeaderBoard, which the load
        // methods use.
        init();
        loadData();

        // Shows the my-rank tab at once while the requests are still running, so its lists are
        // usually empty at first; the callbacks rebuild it when data arrives.
        setTab(Tabs.MyRank);

        shouldPlayMusic = getIntent().getBooleanExtra(ConstantStrings.EXTRA_SHOULD_PLAY_MUSIC, false);

        // Music starts only when the launching intent asked for it; the lifecycle methods below
        // follow the same flag.
        if(shouldPlayMusic){
            AndroidLauncher.nativeMultimedia.bgMusicPlay();
        }

    }

    public void init(){

        mapNameTextView = (TextView) findViewById(R.id.activity_leader_board_map_name);
        mapNameTextView.setText(SGCActivity.MAP_NAMES[leaderboardId]);
        mapNameTextView.setTypeface(fontBold);

        switchButton = (SwitchCompat) findViewById(R.id.switch1);
        // Checked shows top players and unchecked shows my rank; each toggle builds a fresh
        // fragment from the lists already loaded, without a new request.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){
                    setTab(Tabs.TopPlayers);
                }else{
                    setTab(Tabs.MyRank);
                }
            }
        });

        profileButton = (Button) findViewById(R.id.profile_button);
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNameOnClick();
            }
        });

        // Turns the background white while pressed and restores the profile drawable on release or
        // cancel; returning false lets the click listener still fire.
        profileButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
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

        // Created once here and reused by every load method; its id is picked with the same index
        // as the map name.
        ralranoLeaderBoard = new RalranoLeaderBoard();
        ralranoLeaderBoard.setLeaderBoardId(SGCActivity.RALRANO_LEADERBOARDS_ID[leaderboardId]);

    }

    @Override
    public void onBackPressed() {
        // isLoading is cleared only by the rank or error callbacks, or by the around-me callback
        // when it asks for no rank, so Back does nothing until one of them has run.
        if(isLoading){
            Log.i("RalranoUtils", "Back key pressed ignored");
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Sets currentTab before building, then replaces whatever fragment is in the container with a
     * new one filled from the current my-rank lists.
     */
    public void setTabToMyRank(){
        currentTab = Tabs.MyRank;

        MyRankFragment myRankFragment = new MyRankFragment();
        myRankFragment.setActivity(this);
        myRankFragment.setFont(font, fontBold);
        setMyRankFragmentData(myRankFragment);
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.content_leaderboard, myRankFragment, myRankFragment.getTag()).commit();
    }

    /**
     * Same flow as setTabToMyRank, but for the top-player lists.
     */
    public void setTabToTopPlayers(){
        currentTab = Tabs.TopPlayers;
        TopRankFragment topRankFragment = new TopRankFragment();
        topRankFragment.setActivity(this);
        topRankFragment.setFont(font, fontBold);
        setTopRankFragmentData(topRankFragment);
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.content_leaderboard, topRankFragment, topRankFragment.getTag()).commit();
    }

    /**
     * Any exception from building or committing the fragment is logged here rather than reaching
     * the callbacks that call this method.
     */
    public void setTab(Tabs tab){
        try{
            switch (tab){
                case MyRank:{
                    setTabToMyRank();
                    break;
                }
                case TopPlayers:{
                    setTabToTopPlayers();
                    break;
                }
            }
        }catch (Exception e){
            Log.e("LeaderBoardActivity", e.toString());
        }
    }

    /**
     * Both loads replace their lists before requesting, so a reload starts from empty lists; the
     * catch covers only exceptions thrown while starting the requests, not failures reported later
     * to the callbacks.
     */
    public void loadData(){
        try{
            isLoading = true;
            loadMyRankData();
            loadTopPlayerData();

        }catch (Exception e){
            Log.i("RalranoUtils", "Error loading data");
        }
    }

    /**
     * Removes every newline and carriage return from every name in both lists, in place; both
     * lists must be non-null, which the two load methods ensure before their requests.
     */
    public void traceNames() {

        for (int i = 0; i < myRankNames.size(); i++) {
            myRankNames.set(i, myRankNames.get(i).replace("\n", "").replace("\r",""));
        }

        for (int i = 0; i < topRankNames.size(); i++) {
            topRankNames.set(i, topRankNames.get(i).replace("\n", "").replace("\r",""));
        }
    }

    public void loadMyRankData(){
        myRankNames = new ArrayList<>();
        myRankRanks = new ArrayList<>();
        myRankRecords = new ArrayList<>();
        // Reset so a reload cannot point into the old lists while the new response is pending.
        myRankInResponse = -1;

        ralranoLeaderBoard.getPlayersAroundMeInBackground(AROUND_PLAYER_COUNT, new RalranoCallBack<RalranoLeaderBoard.LeaderBoardResponse>() {
            @Override
            public void onResponse(RalranoResponse<RalranoLeaderBoard.LeaderBoardResponse> response) {
                if (response.isSuccessful()) {
                    for (int i = 0; i < response.body().getUsersProfile().size(); i++){
                        RalranoLeaderBoard.UserProfile userProfile = response.body().getUsersProfile().get(i);

                        // Falls back to the username when the first name is null or empty.
                        String name = userProfile.getUserBriefProfile().getFirstName();
                        if (name == null || name.length() < 1){
                            name = userProfile.getUserBriefProfile().getUserName();
                        }

                        String userId = userProfile.getUserBriefProfile().getUserId();

                        // If the current user's id appears more than once, the last match wins.
                        if (userId.equals(RalranoUser.getCurrentUser().getUserId())){
                            myRankInResponse = i;
                        }

                        myRankNames.add(name);
                        // Only the first score is shown; the rank stays a "?" placeholder until
                        // loadAroundMeRanks fills it.
                        myRankRecords.add(String.valueOf(userProfile.getScores().get(0)));
                        myRankRanks.add("?");
                        // Runs inside the loop, so the my-rank tab is rebuilt once for every
                        // player added.
                        if (LeaderBoardActivity.this.currentTab == Tabs.MyRank) {
                            LeaderBoardActivity.this.setTab(Tabs.MyRank);
                        }
                    }
                    // Ranks are counted from the current user's, so they are asked for only when
                    // the user is in the list; otherwise they stay "?" and Back is released.
                    if (myRankInResponse >= 0) {
                        loadAroundMeRanks();
                    } else {
                        isLoading = false;
                    }
                }else{
                    // A failed around-me request shows a network error toast and releases Back.
                    Toast.makeText(LeaderBoardActivity.this, R.string.error_net,Toast.LENGTH_SHORT).show();
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Called only after the around-me lists are filled and myRankInResponse points into them; it
     * fetches just the current user's rank and derives every other entry of myRankRanks from it.
     */
    public void loadAroundMeRanks(){
        ralranoLeaderBoard.getPlayerRankInBackground(new RalranoCallBack<RalranoLeaderBoard.LeaderBoardRank>() {
            @Override
            public void onResponse(RalranoResponse<RalranoLeaderBoard.LeaderBoardRank> response) {
                if (response.isSuccessful()) {
                    int myRank = response.body().getRank();
                    myRankRanks.set(myRankInResponse, String.valueOf(myRank));
                    // neighbours' ranks follow from their distance to the current user in the list
                    int dif = 1;
                    // Walks up from the user: with the user at index 2 holding rank 40, index 1
                    // gets 39 and index 0 gets 38.
                    for (int i = myRankInResponse - 1; i >= 0; i--){
                        myRankRanks.set(i, String.valueOf(myRank - dif));
                        dif++;
                    }

                    dif = 1;
                    // Walks down: in the same example index 3 gets 41, index 4 gets 42, and so on
                    // to the end of the list.
                    for (int i = myRankInResponse +1; i < myRankRanks.size(); i++){
                        myRankRanks.set(i, String.valueOf(myRank + dif));
                        dif++;
                    }

                    if (LeaderBoardActivity.this.currentTab == Tabs.MyRank) {
                        LeaderBoardActivity.this.setTab(Tabs.MyRank);
                    }

                    isLoading = false;

                }else{
                    // On failure the ranks stay "?" and only Back is released.
                    isLoading = false;
                }
            }
        });
    }

    /**
     * On success this callback does not clear isLoading; that is left to the my-rank path.
     */
    public void loadTopPlayerData(){
        topRankNames = new ArrayList<>();
        topRankRecords = new ArrayList<>();

        ralranoLeaderBoard.getTopPlayersInBackground(TOP_PLAYER_COUNT, new RalranoCallBack<RalranoLeaderBoard.LeaderBoardResponse>() {
            @Override
            public void onResponse(RalranoResponse<RalranoLeaderBoard.LeaderBoardResponse> response) {
                if (response.isSuccessful()) {
                    // Cleared before filling so the lists hold only this response's players.
                    LeaderBoardActivity.this.topRankNames.clear();
                    LeaderBoardActivity.this.topRankRecords.clear();
                    // max is the smaller of the response size and TOP_PLAYER_COUNT: 30 players
                    // give 25 rows, 10 players give 10.
                    int max = TOP_PLAYER_COUNT;
                    if (response.body().getUsersProfile().size() <= TOP_PLAYER_COUNT){
                        max = response.body().getUsersProfile().size();
                    }
                    // i starts at 1, so get(i - 1) reads indexes 0 to max - 1.
                    for (int i = 1; i<= max; i++){
                        RalranoLeaderBoard.UserProfile userProfile  = response.body().getUsersProfile().get(i-1);
                        String name = userProfile.getUserBriefProfile().getFirstName();
                        if (name == null || name.length() < 1){
                            name = userProfile.getUserBriefProfile().getUserName();
                        }
                        topRankNames.add(name);
                        topRankRecords.add(String.valueOf(userProfile.getScores().get(0)));
                    }
                    // Rebuilt once after all rows are added, and only if the top tab is on screen.
                    if (LeaderBoardActivity.this.currentTab == Tabs.TopPlayers) {
                        LeaderBoardActivity.this.setTab(Tabs.TopPlayers);
                    }
                }else {
                    // Failure is only logged; unlike the around-me path, no toast is shown.
                    Log.i("RalranoUtils", "Error fetching topPlayers:" + response.message() + " " + response.code());
                    isLoading = false;
                }
            }
        });
    }

    /**
     * Cleans the names first, then hands the user index and the three lists to the fragment.
     */
    public void setMyRankFragmentData(MyRankFragment myRankFragment){
        traceNames();
        myRankFragment.setData(myRankInResponse, myRankNames,myRankRanks, myRankRecords, false);
    }

    public void setTopRankFragmentData(TopRankFragment topRankFragment){
        traceNames();
        topRankFragment.setData(topRankNames, topRankRecords, false);
    }

    public int getLeaderboardId() {
        return leaderboardId;
    }

    /**
     * Changes only the stored index; the map name and the client's leaderboard id set in init keep
     * their old values.
     */
    public void setLeaderboardId(int leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    /**
     * Opens the profile screen; it does not call updateLeaderBoardName.
     */
    public void changeNameOnClick(){
        Intent profileIntent = new Intent(this, ProfileActivity.class);
        startActivity(profileIntent);
    }

    /**
     * Sets the name on the local user, stores it with a have-name flag in the global preferences,
     * then sends the name and the stored gold to the change_name cloud code; the preferences are
     * written before the server answers, so they keep the new name even when the call fails.
     */
    public void updateLeaderBoardName(){

        Log.i("RalranoUtils", "Try to update user: " + nameDialog.getText());

        RalranoUser ralranoUser = RalranoUser.getCurrentUser();
        ralranoUser.setFirstName(nameDialog.getText());

        SharedPreferences globalSPref = getSharedPreferences(ConstantStrings.SHARED_GLOBAL, MODE_PRIVATE);

            SharedPreferences.Editor editor;
            editor = globalSPref.edit();
            editor.putBoolean(ConstantStrings.SHARED_KEY_HAVE_USER_NAME, true);
            editor.putString(ConstantStrings.SHARED_KEY_USER_NAME, nameDialog.getText());
            editor.apply();

            Log.i("RalranoUtils", "USerID = " + ralranoUser.getUsername());

            // -1 is sent when no gold value has been stored.
            int gold = globalSPref.getInt(ConstantStrings.SHARED_KEY_USER_GOLD, -1);

            ChangeNameRequest changeNameRequest = new ChangeNameRequest(nameDialog.getText(), gold);

            RalranoCloudCode.runInBackground("change_name", changeNameRequest, ChangeNameResponse.class, new RalranoCallBack<ChangeNameResponse>() {
                    @Override
                    public void onResponse(RalranoResponse<ChangeNameResponse> response) {

                        if (response.isSuccessful()) {
                            ChangeNameResponse cloudCodeResponse = response.body();

                            // Shows the message the server returned for the change.
                            Toast.makeText(LeaderBoardActivity.this, cloudCodeResponse.getMessage(), Toast.LENGTH_LONG).show();

                            onChangeNameSuccess();
                        }else {
                            Toast.makeText(LeaderBoardActivity.this, getString(R.string.lba_top_on_change_name_fail), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Reloads both lists so the leaderboard shows the new name.
     */
    public void onChangeNameSuccess() {
        loadData();
    }

    @Override
    protected void onPause() {
        // Music is paused before super.onPause and restarted after super.onResume.
        if(shouldPlayMusic) {
            AndroidLauncher.nativeMultimedia.bgMusicPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldPlayMusic) {
            AndroidLauncher.nativeMultimedia.bgMusicPlay();
        }
    }

}
