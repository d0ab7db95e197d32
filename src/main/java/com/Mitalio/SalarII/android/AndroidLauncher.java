/*
 * Hosts the libGDX game inside a RelativeLayout and gives game code, through the IGoogleServices
 * and SGCInterface methods, access to billing, analytics, toasts, store and share intents,
 * leaderboards, replays and the Ralrano backend. onCreate builds every helper (purchase, ralrano,
 * replayManager, analytics) before the interface methods use them, so the game must not call back
 * before onCreate finishes. Several methods share one private SharedPreferences file,
 * ConstantStrings.SHARED_GLOBAL, which holds gold, the last shown competition message id, pending
 * coins and the player name. Billing is fed Activity results only once it reports ready, and it is
 * disposed in onDestroy.
 */
package com.Mitalio.SalarII.android;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Mitalio.Android.MarketStrings.MarketStrings;
import com.Mitalio.AndroidNativeMultimedia.AndroidNativeMultimedia;
import com.Mitalio.ENV.EnvironmentVarsAndroid;
import com.Mitalio.GoogleServices.IGoogleServices;
import com.Mitalio.DorvenorPurchase.DorvenorPurchase;
import com.Mitalio.SGC.RalranoUtils;
import com.Mitalio.SGC.ConstantStrings;
import com.Mitalio.SGC.CustomLeaderBoardActivity;
import com.Mitalio.SGC.LeaderBoardActivity;
import com.Mitalio.SGC.ReplayManager;
import com.Mitalio.SGC.SGCActivity;
import com.Mitalio.SGC.SGCInterface;
import com.Mitalio.SGC.ralrano.events.OnlineEndGameEvent;
import com.Mitalio.SGC.fragments.CompetitionDialog;
import com.Mitalio.SGC.fragments.NameDialog;
import com.Mitalio.SGC.requests.CompetitionAnnouncerRequest;
import com.Mitalio.SGC.requests.CompetitionAnnouncerResponse;
import com.Mitalio.SalarII.MainActivity;
import com.Mitalio.SalarII.R;
import com.Mitalio.Security.Security;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.internal.RalranoCloudCode;
import com.ralrano.java.internal.RalranoResponse;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Android host for the libGDX game. It implements IGoogleServices and SGCInterface so game code
 * can reach billing, analytics, Ralrano, leaderboards, replays and market intents through this
 * activity.
 */
public class AndroidLauncher extends AndroidApplication implements IGoogleServices , SGCInterface {
	
	/**
	 * Static, so every instance sees the same value; rateGame switches on it to choose the rating
	 * URL and the intent action.
	 */
	public static MarketStrings.Market market= MarketStrings.Market.CafeBazaar;
	/**
	 * Created lazily by getTracker from analytics, not in onCreate.
	 */
	Tracker tracker;
	GoogleAnalytics analytics;
	DorvenorPurchase purchase;
	public RelativeLayout layout;
	public static AndroidNativeMultimedia nativeMultimedia;
	public Typeface font;
	public Security security;
	RalranoUtils ralrano;
	ReplayManager replayManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        analytics =GoogleAnalytics.getInstance(this);
		// Built before the game view because MainActivity receives it; init() runs later and its
		// failures are only printed, so billing may never become ready.
		purchase =new DorvenorPurchase(this);
		nativeMultimedia=new AndroidNativeMultimedia(this);
		security=new Security();
		if(Security.checkAppSignature(this,getApplicationContext())==1)
        {
        }
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		layout=new RelativeLayout(this);
        // Passing this activity into MainActivity is what lets game code call the interface
        // methods below.
        View gameView=initializeForView(new MainActivity (this,purchase,nativeMultimedia,new EnvironmentVarsAndroid(),this), config);
		layout.addView(gameView);
		setContentView(layout);
        try {
            purchase.init();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Kept for NameDialog, which getLatinName gives this typeface.
        font=Typeface.createFromAsset(getAssets(),"font/iransans.ttf");
        ralrano=new RalranoUtils(this);
        // Ralrano must be set up here, before submitScoreToLeaderboard, updateGold or the name
        // dialog use it.
        ralrano.initRalrano();
        replayManager=new ReplayManager();
        replayManager.setActivity(this);

		// Sets up the download library with both the activity and the Application context.
		FileDownloader.setup(this);
		FileDownloader.setupOnApplicationOnCreate(getApplication());
	}

	@Override
	public void rateGame() {
		// A market value with no case leaves url empty and the action as EDIT; any failure to
		// start the intent is swallowed by the catch below.
		String url = "";
		String action="android.intent.action.EDIT";
		switch (market)
        {
            case CafeBazaar:
                url = "http://cafebazaar.ir/app/com.Mitalio.SalarII/?l=fa";
                break;
            case Myket:
				url = "myket://comment/#Intent;scheme=comment;package=com.Mitalio.SalarII;end";
				// This branch uses VIEW; the other two branches keep EDIT.
				action="android.intent.action.VIEW";
                break;
            case BuyTest:
                url = "http://cafebazaar.ir/app/com.Mitalio.salar/?l=fa";
                break;
        }


		Intent rateIntent=new Intent(action);
		rateIntent.setData(Uri.parse(url));
		try {
			startActivity(rateIntent);
		} catch (Exception e) {
		}
	}

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
		super.onStop();

	}

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results reach the billing helper only once it is ready; before that, only the superclass
        // sees them.
        if ( purchase.isReadyForPurchase() )
        {
            purchase.mDorvenorBilling.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the billing helper created in onCreate.
		purchase.dispose();
	}

    @Override
    public void makeToastShorts(String s) {
        makeToast(s,Toast.LENGTH_SHORT);
    }

    @Override
    public void makeToastLong(String s) {
        makeToast(s,Toast.LENGTH_LONG);
    }

    public void makeToast(final String str, final int time)
    {
        // Posted to the UI thread because Toast must be shown there and the game calls these
        // methods from its own thread.
        AndroidLauncher.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(),str, time).show();
            }
        });
    }
    
    @Override
    public void cavaio(String name) {
        // The screen name is set on the shared tracker before the hit is built, so the screen view
        // is recorded under this name.
        Log.i("Analytics",name);
        getTracker().setScreenName(name);
        getTracker().send( new HitBuilders.ScreenViewBuilder().build() );
    }

    @Override
    public void openTelegramChannel() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=examplechannel"));
        startActivity(intent);
    }

    @Override
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "سالار آنلاین رو دانلود کن و با دوستات رقابت کن\n";
        String appLink = "http://cafebazaar.ir/app/com.Mitalio.SalarII/";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "سالار آنلاین");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody+appLink);
        startActivity(Intent.createChooser(sharingIntent, "اشتراک گذاری"));
    }

    @Override
    public void openMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("bazaar://details?id=com.Mitalio.SalarII"));
        // Restricting the intent to one package makes startActivity throw if that app is absent;
        // the catch ignores it and nothing opens.
        intent.setPackage("com.farsitel.bazaar");
        try {
            startActivity(intent);
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void launchSGCActivity(final boolean shouldPlayBgMusic) {
        Intent intent=new Intent(this,SGCActivity.class);
        intent.putExtra(ConstantStrings.EXTRA_SHOULD_PLAY_MUSIC,shouldPlayBgMusic);
        startActivity(intent);
    }

    @Override
    public void launchLeaderBoard(int mapID, boolean shouldPlayMusic) {
        Intent intent=new Intent(this,LeaderBoardActivity.class);
        intent.putExtra(ConstantStrings.EXTRA_LEADERBOARD_INDEX,mapID);
        intent.putExtra(ConstantStrings.EXTRA_SHOULD_PLAY_MUSIC,shouldPlayMusic);
        startActivity(intent);
    }

    @Override
    public void submitScoreToLeaderboard(int distance, int mapID) {
        // Sent as a Ralrano game-over event that carries the distance and map id.
        ralrano.submitGameOverEvent(distance,mapID);
    }

    @Override
    public void updateGold(int gold) {
        // The gold is kept locally and also sent to Ralrano.
        SharedPreferences sharedPref = this.getSharedPreferences(ConstantStrings.SHARED_GLOBAL,MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(ConstantStrings.SHARED_KEY_USER_GOLD, gold);
        // commit writes to disk synchronously before the gold is sent to Ralrano.
        editor.commit();
        editor.apply();
        ralrano.setGold(gold);
        Log.i("Ralrano","Gold submit : "+gold);

    }

    /**
     * Shows each announcement at most once: the dialog appears only when the response id is above
     * the stored one, and the stored id defaults to 10. Example: stored 12, response 13 stores 13
     * and shows the dialog; a later response with 13 shows nothing.
     */
    public void checkCompetitionAnnounce(CompetitionAnnouncerResponse response)
    {
        if(response.isEnable())
        {
            SharedPreferences sharedPreferences = getSharedPreferences(ConstantStrings.SHARED_GLOBAL,MODE_PRIVATE);
            SharedPreferences.Editor editor =sharedPreferences.edit();
            int savedId = sharedPreferences.getInt(ConstantStrings.SHARED_COMPETITION_MESSAGE_ID, 10);
            if(savedId<response.getMessageId())
            {
                // The id is saved before the dialog is shown, so the message is not shown again
                // even if the dialog is closed at once.
                editor.putInt(ConstantStrings.SHARED_COMPETITION_MESSAGE_ID,response.getMessageId());
                editor.commit();

                CompetitionDialog dialog = new CompetitionDialog(this);
                dialog.setActivity(this);
                dialog.setResponse(response);
                dialog.show(true);
            }
        }
    }

    public void competitionMessageRequest()
    {
        CompetitionAnnouncerRequest request = new CompetitionAnnouncerRequest();
        // Runs the cloud function in the background; responses with a null body are dropped, so no
        // dialog appears.
        RalranoCloudCode.runInBackground("competition_announcer", request, CompetitionAnnouncerResponse.class, new RalranoCallBack<CompetitionAnnouncerResponse>() {
            @Override
            public void onResponse(RalranoResponse<CompetitionAnnouncerResponse> ralranoResponse) {
                if(ralranoResponse.body()!=null)
                {
                    checkCompetitionAnnounce(ralranoResponse.body());
                }
            }
        });
    }

    @Override
    public void checkCompetitionMessage() {
        competitionMessageRequest();
    }

    /**
     * Reads pending coins once. A positive value is reset to 0 before it is returned, so the same
     * coins are not handed out twice. Example: stored 50 returns 50, and the next call returns 0.
     */
    @Override
    public int getCoinsFromCode() {
        int coins = 0;
        SharedPreferences sharedPreferences = getSharedPreferences(ConstantStrings.SHARED_GLOBAL,MODE_PRIVATE);
        coins = sharedPreferences.getInt(ConstantStrings.SHARED_KEY_COIN_VALUE,0);
        if(coins>0)
        {
            SharedPreferences.Editor editor= sharedPreferences.edit();
            editor.putInt(ConstantStrings.SHARED_KEY_COIN_VALUE,0);
            editor.commit();
        }
        return coins;
    }

    @Override
    public void saveReplay(String replayName, int arena, int mapId, int carId) {

        // ReplayManager takes carId second, ahead of arena and mapId, unlike this method's
        // parameter order.
        replayManager.sendSaveReplayRequest(replayName,carId,arena,mapId);
    }

    @Override
    public void requestReplay(int arena, int mapId, int count) {
        replayManager.requestReplays(arena,mapId,count);
    }

    @Override
    public int getCompletedReplayCount() {
        return replayManager.getCompleteReplays();
    }

    @Override
    public void setCompletedReplayCount(int count) {
        replayManager.setCompleteReplays(count);
    }

    @Override
    public void requestStoragePermission() {
        // Only the write permission is checked, but both read and write are requested, with
        // request code 1.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permissionCheck!= PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

    }

    @Override
    public void launchDastFarmoonLeaderBoard(boolean playBgMusic) {
        Intent intent=new Intent(AndroidLauncher.this,CustomLeaderBoardActivity.class);
        intent.putExtra(ConstantStrings.EXTRA_LEADERBOARD_NAME,"دست فرمون");
        // Index 0 of the online leaderboard ids goes with this board; launchWinsLeaderBoard uses
        // index 1.
        intent.putExtra(ConstantStrings.EXTRA_LEADERBOARD_ID, SGCActivity.BACTORY_ONLINE_LEADERBOARDS_ID[0]);
        intent.putExtra(ConstantStrings.EXTRA_SHOULD_PLAY_MUSIC,playBgMusic);
        startActivity(intent);
    }

    @Override
    public void launchWinsLeaderBoard(boolean playMusic) {
        Intent intent =new Intent(AndroidLauncher.this,CustomLeaderBoardActivity.class);
        intent.putExtra(ConstantStrings.EXTRA_LEADERBOARD_NAME,"بیشترین برد");
        intent.putExtra(ConstantStrings.EXTRA_LEADERBOARD_ID, SGCActivity.BACTORY_ONLINE_LEADERBOARDS_ID[1]);
        intent.putExtra(ConstantStrings.EXTRA_SHOULD_PLAY_MUSIC,playMusic);
        startActivity(intent);

    }

    @Override
    public void sendOnlineEndGameEvent(int dastFarmoon, int wins) {
        OnlineEndGameEvent event =new OnlineEndGameEvent(dastFarmoon,wins);
        // Fire-and-forget: the callback ignores the response.
        event.sendInBackground(new RalranoCallBack<Void>() {
            @Override
            public void onResponse(RalranoResponse<Void> ralranoResponse) {

            }
        });
    }

    @Override
    public void deleteReplays() {
        replayManager.deleteReplays();
    }

    @Override
    public boolean getLatinName() {
        // The method returns true at once; the dialog is shown on the UI thread, since the game
        // calls this from its own thread. It does not wait for a name to be entered.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NameDialog dialog =new NameDialog(AndroidLauncher.this);
                dialog.setActivity(AndroidLauncher.this);
                dialog.setRalranoUtils(ralrano);
                dialog.setFont(font);
                dialog.show(true);
            }
        });
        return true;
    }
    @Override
    public String getPlayerName() {
        // Returns an empty string if no name was saved; otherwise every newline and space is
        // removed, so "ab cd\n" becomes "abcd".
        SharedPreferences sharedPreferences = getSharedPreferences(ConstantStrings.SHARED_GLOBAL,MODE_PRIVATE);
        String s = sharedPreferences.getString(ConstantStrings.SHARED_KEY_USER_NAME,"");
        s= s.replace("\n","");
        s= s.replace(" ","");
        return s;

    }

    /**
     * Null gives false; an empty string gives true because the loop never runs.
     */
    public static boolean isAsciiPrintable(String str) {
        if (str == null) {
            return false;
        }
        int sz = str.length();
        for (int i = 0; i < sz; i++) {
            if (isAscii(str.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }
    /**
     * Accepts any char value from 0 to 255, so Latin-1 letters such as é also pass, and each char
     * checked is logged.
     */
    public static boolean isAscii(char ch) {
        Log.i("_ANDROID","CHAR= "+ch+" INT= "+(int)ch);
        // char is unsigned in Java, so ch >= 0 always holds and only the upper bound decides the
        // result.
        return ch >= 0 && ch < 256;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for request code 1 arrive here, and only the superclass handles them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Synchronized lazy creation, so callers on the game thread and the UI thread get the same
     * single tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker== null) {
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
