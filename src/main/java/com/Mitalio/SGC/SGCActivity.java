/*
 * Shows a screen of leaderboard cards, one per map id from 1 to SceneManager.MAP_NUM, each with
 * the player's rank and any competition prize. onCreate builds one Ralrano leaderboard object per
 * map, starts a background rank query for each, and then builds the cards. Each successful rank
 * response stores the rank, asks the competition_prize cloud function for that map, and refreshes
 * every card. A separate have_prize query sets havePrize and havePrizeRequested, and these two
 * flags decide whether later prize requests are sent. Background music follows pause and resume
 * only when the launching intent asked for it.
 */
package com.Mitalio.SGC;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.Mitalio.SGC.requests.CompetitionPrizeRequest;
import com.Mitalio.SGC.requests.CompetitionPrizeResponse;
import com.Mitalio.SGC.requests.HavePrizeRequest;
import com.Mitalio.SGC.requests.HavePrizeResponse;
import com.Mitalio.SGC.views.LeaderBoardCard;
import com.Mitalio.SalarII.R;
import com.Mitalio.SalarII.android.AndroidLauncher;
import com.Mitalio.SceneManager.SceneManager;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.internal.RalranoCloudCode;
import com.ralrano.java.internal.RalranoLeaderBoard;
import com.ralrano.java.internal.RalranoResponse;

public class SGCActivity extends Activity {

    private boolean shouldPlayMusic;
    /**
     * Indexed by map id from 1, so slot 0 is unused. Loops read it only up to MAP_NUM, although it
     * is sized from MAP_MAX_NUM. A slot holds 0 until its rank response arrives, and -1 after a
     * failed response.
     */
    private int[] rank = new int[SceneManager.MAP_MAX_NUM + 1];
    /**
     * One entry per map id, with index 0 left null. createRalranoLeaderBoards fills it, and
     * loadData reads it.
     */
    RalranoLeaderBoard[] ralranoLeaderBoards = new RalranoLeaderBoard[SceneManager.MAP_NUM + 1];
    /**
     * Filled by fillView so that later callbacks can reach a map's card by its id. Index 0 stays
     * null.
     */
    LeaderBoardCard[] leaderBoardCards = new LeaderBoardCard[SceneManager.MAP_NUM + 1];
    LinearLayout leaderBoardsLinearLayout;
    RalranoUtils ralranoUtils;
    boolean havePrize = false;
    Typeface font;
    /**
     * Becomes true only after a successful have_prize response. Together with havePrize, it
     * decides whether requestPrize sends anything.
     */
    boolean havePrizeRequested = false;

    /**
     * The tables below are indexed by map id. The leading placeholder keeps index 1 for map 1, so
     * MAP_IMAGES[3] is the image for map 3.
     */
    public static int[] MAP_IMAGES = {0 , R.drawable.map1 , R.drawable.map2 , R.drawable.map3, R.drawable.map4,
            R.drawable.map5 , R.drawable.map6 , R.drawable.map7, R.drawable.map8,
            R.drawable.map9 , R.drawable.map10};

    public static int[] MAP_NAMES = {0 , R.string.map_1 , R.string.map_2 , R.string.map_3,
            R.string.map_4 , R.string.map_5 , R.string.map_6 , R.string.map_7,
            R.string.map_8 , R.string.map_9 , R.string.map_10};

    /**
     * Leaderboard id per map id, read by createRalranoLeaderBoards. Index 0 is a placeholder that
     * the 1-based loops never read.
     */
    public static String[] RALRANO_LEADERBOARDS_ID = {"",
            "58fcf491e4b0bbe0053cf6fe" , "58fcf82ae4b0bbe0053cf80e" ,
            "58fcf939e4b0bbe0053cf85f" , "58fcf9dfe4b0bbe0053cf891" ,
            "58fcf9f0e4b0bbe0053cf897" , "58fcfa07e4b0bbe0053cf89d" ,
            "58fcfa20e4b0bbe0053cf8a3" , "58fcfa35e4b0bbe0053cf8ad" ,
            "58fcfb53e4b0bbe0053cf902" , "58fcfb87e4b0bbe0053cf912"
    };

    public static String[] BACTORY_ONLINE_LEADERBOARDS_ID = {
            "59ab22cce4b03bd40ba53f80",
            "59ab2304e4b05b0592cc259c",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgc_all_leaderboars);

        // init must run first because it sets up Ralrano and finds the layout that fillView adds
        // cards to.
        init();

        font = Typeface.createFromAsset(getAssets(), "font/iransans.ttf");
        shouldPlayMusic = getIntent().getBooleanExtra(ConstantStrings.EXTRA_SHOULD_PLAY_MUSIC , false);

        // The have_prize call runs in the background, so rank responses can reach requestPrize
        // before havePrizeRequested is set. In that case the prize request is still sent.
        requestHavePrize();
        // Must run before loadData, which calls a method on every ralranoLeaderBoards entry from 1
        // to MAP_NUM.
        createRalranoLeaderBoards();
        loadData();
        // Cards take whatever rank holds at this point, which is usually the default 0. Later rank
        // responses push new values through updateCardAttr.
        fillView();

        if(shouldPlayMusic)
            AndroidLauncher.nativeMultimedia.bgMusicPlay();
    }

    public void init(){
        leaderBoardsLinearLayout = (LinearLayout) findViewById(R.id.all_leaderboards_parent);
        ralranoUtils = new RalranoUtils();
        ralranoUtils.setSgcActivity(this);
        ralranoUtils.initRalrano();
    }

    public void loadData(){
        for (int index = 1; index <= SceneManager.MAP_NUM; index++) {
            // A final copy is needed because the anonymous callback captures the loop index.
            final int mapIndex = index;
            ralranoLeaderBoards[index].getPlayerRankInBackground(new RalranoCallBack<RalranoLeaderBoard.LeaderBoardRank>() {
                @Override
                public void onResponse(RalranoResponse<RalranoLeaderBoard.LeaderBoardRank> response) {
                    // Example: a successful response of rank 3 for map 2 sets rank[2] to 3,
                    // requests the prize for map 2 at rank 3, and then redraws every card. A
                    // failure stores -1 without a redraw, so that card shows -1 only after some
                    // later refresh.
                    if (response.isSuccessful()) {
                        rank[mapIndex] = response.body().getRank();
                        requestPrize(rank[mapIndex], mapIndex);
                        updateCardAttr(true);
                    } else
                        rank[mapIndex] = -1;
                }
            });
        }
    }

    public void fillView(){
        for (int index = 1; index <= SceneManager.MAP_NUM; index++) {
            LeaderBoardCard leaderBoardCard = new LeaderBoardCard(this, index, shouldPlayMusic);
            leaderBoardCard.setName(getString(MAP_NAMES[index]));
            leaderBoardCard.setRank(rank[index]);
            leaderBoardCard.setResId(MAP_IMAGES[index]);
            View leaderBoardCardView = leaderBoardCard.createView();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // setMargins takes pixels, so cards are separated by 25 px below each one.
            params.setMargins(0, 0, 0, 25);
            leaderBoardsLinearLayout.addView(leaderBoardCardView, params);
            leaderBoardCards[index] = leaderBoardCard;
            leaderBoardCard.setFont(font);
        }
    }

    /**
     * Copies every map's current rank into its card, not only the map that changed. With false,
     * card state changes but nothing is redrawn.
     */
    public void updateCardAttr(boolean updateView){
        for (int index = 1; index <= SceneManager.MAP_NUM; index++) {
            leaderBoardCards[index].setRank(rank[index]);
        }
        if (updateView) {
            updateCardViews();
        }
    }

    public void updateCardViews(){
        for (int index = 1; index <= SceneManager.MAP_NUM; index++) {
            leaderBoardCards[index].updateView();
        }
    }

    public void createRalranoLeaderBoards(){
        for (int index = 1; index <= SceneManager.MAP_NUM; index++) {
            RalranoLeaderBoard ralranoLeaderBoard = new RalranoLeaderBoard();
            ralranoLeaderBoard.setLeaderBoardId(RALRANO_LEADERBOARDS_ID[index]);
            ralranoLeaderBoards[index] = ralranoLeaderBoard;
        }
    }

    public void requestPrize(int rank, int mapId){
        // The request is sent while the have_prize answer is still pending, or once that answer
        // was enabled. It is skipped only after a successful have_prize response returned false.
        if(!havePrizeRequested || havePrize) {
            // The progress indicator is shown before the call. On success the prize value goes to
            // the card through setPrize. On failure the result is only logged.
            leaderBoardCards[mapId].visibleProgress();
            CompetitionPrizeRequest request = new CompetitionPrizeRequest();
            request.setMapId(mapId);
            request.setRank(rank);
            final int prizeMapId = mapId;
            RalranoCloudCode.runInBackground("competition_prize", request, CompetitionPrizeResponse.class, new RalranoCallBack<CompetitionPrizeResponse>() {
                @Override
                public void onResponse(RalranoResponse<CompetitionPrizeResponse> response) {
                    if (response.isSuccessful()) {
                        int prize = response.body().getPrize();
                        updatePrizeButtonView(prizeMapId, prize);
                    } else {
                        Log.i("Prize", "Failed to obtain prize");
                    }
                }
            });
        }
    }

    public void updatePrizeButtonView(int mapId , int prize){
        leaderBoardCards[mapId].setPrize(prize);
    }

    public void requestHavePrize(){
        if(!havePrizeRequested) {
            HavePrizeRequest request = new HavePrizeRequest();
            RalranoCloudCode.runInBackground("have_prize", request, HavePrizeResponse.class, new RalranoCallBack<HavePrizeResponse>() {
                @Override
                public void onResponse(RalranoResponse<HavePrizeResponse> response) {
                    if (response.isSuccessful()) {
                        // On failure neither flag changes, so requestPrize keeps sending prize
                        // requests.
                        havePrizeRequested = true;
                        havePrize = response.body().isEnable();
                        Log.i("Prize" , "response havePrize=" + havePrize);
                    }
                }
            });
        }
    }

    /**
     * Marks the prize button for this id as claimed and adds coin to the stored total. For
     * example, a stored 100 plus coin 50 becomes 150, and a missing total starts from 0.
     */
    public void addCoin(int coin , int id){
        SharedPreferences sharedPref = getSharedPreferences(ConstantStrings.SHARED_GLOBAL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(ConstantStrings.SHARED_PRIZE_BUTTON + id, true);
        editor.putInt(ConstantStrings.SHARED_KEY_COIN_VALUE, sharedPref.getInt(ConstantStrings.SHARED_KEY_COIN_VALUE, 0) + coin);
        // commit writes synchronously, so the new total is on disk before this method returns.
        editor.commit();
    }

    @Override
    protected void onPause() {
        // Music pauses before super.onPause here. In onResume it restarts after super.onResume.
        if(shouldPlayMusic)
            AndroidLauncher.nativeMultimedia.bgMusicPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(shouldPlayMusic)
            AndroidLauncher.nativeMultimedia.bgMusicPlay();
    }
}
