/*
 * Builds a leaderboard: three podium cards for first, second and third place with cup images, then
 * a header row, then plain white rows for fourth place onward. fillView drives this order, padding
 * the lists to three entries first so the podium always gets three names. setActivity, setFont and
 * setData must all run before onCreateView, because it calls fillView, which inflates through the
 * stored activity and reads the lists. Calling setData with create true fills again into the
 * existing parent, adding another podium, header and rows after what is already there.
 */
package com.Mitalio.SGC.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Mitalio.SalarII.R;

import java.util.ArrayList;

public class TopRankFragment extends Fragment {
    LinearLayout parent;
    ArrayList<String> names, ranks, records;
    Typeface font;
    Typeface fontBold;
    /**
     * Holds only the plain rows from addRow; the podium cards and the header are not added to it.
     */
    ArrayList<View> scoreViews = new ArrayList<>();
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_rank,container,false);
        parent = (LinearLayout)view.findViewById(R.id.fragment_top_rank_parent);
        ((TextView) view.findViewById(R.id.top_rank_tv)).setTypeface(fontBold);
        fillView();

        return view;
    }

    /**
     * Rank arrives as text, so the caller sets the numbering; the row goes to the end of parent,
     * after whatever was added before it.
     */
    public void addRow(String rank, String name, String record) {
        View v = activity.getLayoutInflater().inflate(R.layout.score_layout, null, true);
        v.setBackgroundColor(Color.WHITE);
        ((TextView)v.findViewById(R.id.score_rank)).setText(rank);
        ((TextView)v.findViewById(R.id.score_rank)).setTypeface(font);
        ((TextView)v.findViewById(R.id.score_name)).setText(name);
        ((TextView)v.findViewById(R.id.score_name)).setTypeface(font);
        ((TextView)v.findViewById(R.id.score_record)).setText(record);
        ((TextView)v.findViewById(R.id.score_record)).setTypeface(font);
        scoreViews.add(v);
        parent.addView(v);
    }
    /**
     * The three cards differ only in cup image, place label and data; all their text is drawn
     * black in the regular font.
     */
    public void fillTopThree(String name1, String name2, String name3, String record1, String record2, String record3) {
        View c1 = activity.getLayoutInflater().inflate(R.layout.top_player_score_layout, null, true);
        View c2 = activity.getLayoutInflater().inflate(R.layout.top_player_score_layout, null, true);
        View c3 = activity.getLayoutInflater().inflate(R.layout.top_player_score_layout, null, true);
        ((ImageView) c1.findViewById(R.id.score_image_view)).setImageResource(R.drawable.cup1);
        ((TextView) c1.findViewById(R.id.score_rank_text)).setText(getString(R.string.lba_top_rank_first));
        ((TextView) c1.findViewById(R.id.score_rank_text)).setTextColor(Color.BLACK);
        ((TextView) c1.findViewById(R.id.score_rank_text)).setTypeface(font);
        ((TextView) c1.findViewById(R.id.score_name)).setText(name1);
        ((TextView) c1.findViewById(R.id.score_name)).setTypeface(font);
        ((TextView) c1.findViewById(R.id.score_name)).setTextColor(Color.BLACK);
        ((TextView) c1.findViewById(R.id.score_record)).setText(record1);
        ((TextView) c1.findViewById(R.id.score_record)).setTypeface(font);
        ((TextView) c1.findViewById(R.id.score_record)).setTextColor(Color.BLACK);

        ((ImageView) c2.findViewById(R.id.score_image_view)).setImageResource(R.drawable.cup2);
        ((TextView) c2.findViewById(R.id.score_rank_text)).setText(getString(R.string.lba_top_rank_second));
        ((TextView) c2.findViewById(R.id.score_rank_text)).setTypeface(font);
        ((TextView) c2.findViewById(R.id.score_rank_text)).setTextColor(Color.BLACK);
        ((TextView) c2.findViewById(R.id.score_name)).setText(name2);
        ((TextView) c2.findViewById(R.id.score_name)).setTypeface(font);
        ((TextView) c2.findViewById(R.id.score_name)).setTextColor(Color.BLACK);
        ((TextView) c2.findViewById(R.id.score_record)).setText(record2);
        ((TextView) c2.findViewById(R.id.score_record)).setTypeface(font);
        ((TextView) c2.findViewById(R.id.score_record)).setTextColor(Color.BLACK);

        ((ImageView) c3.findViewById(R.id.score_image_view)).setImageResource(R.drawable.cup3);
        ((TextView) c3.findViewById(R.id.score_rank_text)).setText(getString(R.string.lba_top_rank_third));
        ((TextView) c3.findViewById(R.id.score_rank_text)).setTypeface(font);
        ((TextView) c3.findViewById(R.id.score_rank_text)).setTextColor(Color.BLACK);
        ((TextView) c3.findViewById(R.id.score_name)).setText(name3);
        ((TextView) c3.findViewById(R.id.score_name)).setTypeface(font);
        ((TextView) c3.findViewById(R.id.score_name)).setTextColor(Color.BLACK);
        ((TextView) c3.findViewById(R.id.score_record)).setText(record3);
        ((TextView) c3.findViewById(R.id.score_record)).setTypeface(font);
        ((TextView) c3.findViewById(R.id.score_record)).setTextColor(Color.BLACK);
        // Adding order fixes display order, first place on top; fillView adds the header and the
        // rows after these.
        parent.addView(c1);
        parent.addView(c2);
        parent.addView(c3);
    }
    public void setData(ArrayList<String> _names, ArrayList<String> _records, boolean create) {
        names = _names;
        records = _records;
        if (create) fillView();
    }
    public void fillView() {
        // Pads both lists in place, so the caller's lists change too; for example a single entry
        // gains two "???" entries in each list. records must have at least as many entries as
        // names for the gets below to succeed.
        while (names.size() < 3) {
            names.add("???");
            records.add("???");
        }
        fillTopThree(names.get(0), names.get(1), names.get(2), records.get(0), records.get(1), records.get(2));
        addTableFields();
        // Rows start after the podium at index 3, and the shown rank is index plus one, so index 3
        // shows "4".
        for (int i=3; i<names.size(); i++) {
            addRow(String.valueOf(i+1), names.get(i), records.get(i));
        }
    }
    public void addTableFields() {
        // Sits between podium and rows only because of the call order in fillView.
        View v = activity.getLayoutInflater().inflate(R.layout.rank_table_fields, null, true);
        parent.addView(v);
    }

    public void setFont(Typeface font, Typeface fontBold) {
        this.font = font;
        this.fontBold = fontBold;
    }

    public Activity getParentActivity() {
        return this.activity;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


}
