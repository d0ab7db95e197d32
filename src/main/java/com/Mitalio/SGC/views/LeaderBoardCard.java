/*
 * Builds one tappable row for a leaderboard and manages that row's optional prize button. The
 * caller sets the name, rank and image with the setters, then calls createView, which inflates the
 * layout, binds the child views and fills them through updateView. Tapping the row opens
 * LeaderBoardActivity for this card's id. setPrize shows a claim button only when the
 * SharedPreferences flag for this id is unset; pressing it credits coins through the activity and
 * hides the button. setPrize, setFont and the visibility methods use view fields that stay null
 * until createView has run.
 */
package com.Mitalio.SGC.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Mitalio.SGC.ConstantStrings;
import com.Mitalio.SGC.LeaderBoardActivity;
import com.Mitalio.SGC.SGCActivity;
import com.Mitalio.SalarII.R;

public class LeaderBoardCard {

    private View view;
    private ImageView imageView;
    private TextView mapNameTV;
    private TextView rankTV;
    private Button prizeButton;
    private ProgressBar progressBar;

    private String mapName;
    private int rank;
    private int resId;
    private int playerCount;
    /**
     * Zero means no prize is on offer, and updateView hides the button while it stays zero; only
     * setPrize changes it.
     */
    int prize = 0;

    SGCActivity activity;
    private LinearLayout parentView;

    /**
     * Passed as the leaderboard index extra, appended to the prize flag's preference key, and
     * passed to addCoin.
     */
    private int id;
    private boolean shouldMusicPlay;

    /**
     * Only stores its arguments; no views exist until createView.
     */
    public LeaderBoardCard(SGCActivity activity, int id, boolean shouldMusicPlay) {
        this.activity = activity;
        this.id = id;
        this.shouldMusicPlay = shouldMusicPlay;
    }

    /**
     * With a null root the inflated layout is not attached to any parent, so the returned view
     * must be added by the caller.
     */
    public View createView() {
        View view = activity.getLayoutInflater().inflate(R.layout.choose_leaderboard_view, null, true);

        imageView = (ImageView)view.findViewById(R.id.choose_leaderboard_imageView);
        mapNameTV = (TextView)view.findViewById(R.id.choose_leaderboard_map_name);
        mapNameTV.setTextColor(activity.getResources().getColor(R.color.black));
        rankTV = (TextView)view.findViewById(R.id.choose_leaderboard_rank);
        rankTV.setTextColor(activity.getResources().getColor(R.color.black));

        parentView = (LinearLayout)view.findViewById(R.id.choose_leaderboard_parent);
        prizeButton = (Button)view.findViewById(R.id.choose_leaderboard_prize_btn);
        progressBar = (ProgressBar)view.findViewById(R.id.choose_leaderboard_progress);

        // Must follow the findViewById calls because it writes to those fields; it does not touch
        // this.view.
        updateView();
        this.view = view;

        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LeaderBoardActivity.class);
                intent.putExtra(ConstantStrings.EXTRA_LEADERBOARD_INDEX, id);
                intent.putExtra(ConstantStrings.EXTRA_SHOULD_PLAY_MUSIC,shouldMusicPlay);
                activity.startActivity(intent);
            }
        });

        // Returning false leaves the event unconsumed, so the click listener above still fires.
        // Down and move tint the row, while up, cancel and any other action restore white.
        this.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        parentView.setBackgroundColor(activity.getResources().getColor(R.color.sgc_background));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        parentView.setBackgroundColor(activity.getResources().getColor(R.color.sgc_background));
                        break;
                    case MotionEvent.ACTION_UP:
                        parentView.setBackgroundColor(Color.WHITE);
                        break;
                    default:
                        parentView.setBackgroundColor(Color.WHITE);
                        break;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Reads only the stored fields, so setter changes show only after this runs. A rank below 1 is
     * shown as "?"; for example, rank 0 gives the rank label followed by " ?".
     */
    public void updateView() {
        imageView.setImageResource(resId);

        String text = activity.getString(R.string.clv_map_name) + " " + mapName;
        mapNameTV.setText(text);

        String rankText = String.valueOf(rank);
        if (rank < 1) {
            rankText = "?";
        }

        text = activity.getString(R.string.clv_player_rank) + " " + rankText;
        rankTV.setText(text);

        // The prize button is hidden until setPrize gives a prize; a later rank refresh leaves a
        // prize button that is showing, or one already claimed and hidden, as it is.
        if (prize == 0)
            prizeButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);


        // Setting it on each refresh replaces the previous listener. A translucent black filter
        // darkens the button while it is pressed, and up or cancel removes it. Returning false
        // lets the click listener still run.
        prizeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        prizeButton.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        prizeButton.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        prizeButton.getBackground().clearColorFilter();
                        prizeButton.invalidate();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Non-positive prizes are ignored. The amount is appended to the button's current label, so a
     * label X with prize 50 becomes "X : 50".
     */
    public void setPrize(final int prize) {
        if (prize > 0) {
            SharedPreferences prefs = activity.getSharedPreferences(ConstantStrings.SHARED_GLOBAL, Context.MODE_PRIVATE);
            // The key is the constant followed by the id, so id 3 reads the constant with "3"
            // appended; a missing key counts as not yet claimed.
            if (!prefs.getBoolean(ConstantStrings.SHARED_PRIZE_BUTTON+id,false)) {
                prizeButton.setText(prizeButton.getText().toString() + " : " + prize);
                this.prize = prize;

                visiblePrizeButton();
                prizeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prize is credited through the activity together with this card's id,
                        // and then the button and progress bar are both hidden.
                        activity.addCoin(prize,id);
                        disablePrize();
                        Toast.makeText(activity,activity.getString(R.string.prize_toast),Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    public void disablePrize() {
        prizeButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Each of these three helpers sets both widgets, so at most one of the button and the progress
     * bar is visible at a time.
     */
    public void visibleProgress() {
        prizeButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void visiblePrizeButton() {
        prizeButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void setFont(Typeface font) {
        mapNameTV.setTypeface(font);
        rankTV.setTypeface(font);
        prizeButton.setTypeface(font);
    }

    /**
     * These setters only store values; call updateView or createView afterwards to show them.
     */
    public void setName(String name) {
        this.mapName = name;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
