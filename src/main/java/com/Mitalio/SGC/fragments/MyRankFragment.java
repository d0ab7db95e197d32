/*
 * Builds a score table: each row is inflated from score_layout and filled with a rank, a name and
 * a record in the regular font. It is then added to the parent layout, with the row at one chosen
 * list position tinted light orange and the rest white. setActivity, setFont and setData must all
 * run before onCreateView, because it calls fillView, which reads the three lists and inflates
 * through the stored activity. Calling setData with create true fills again into the existing
 * parent, so it needs the view to exist and adds rows after any already shown.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Mitalio.SalarII.R;

import java.util.ArrayList;

public class MyRankFragment extends Fragment {
    LinearLayout parent;
    /**
     * Zero-based list position of the row to highlight; a value outside 0 to size-1, such as -1,
     * highlights no row.
     */
    int myRankInResponse;
    ArrayList<String> names, ranks, records;
    Typeface font;
    Typeface fontBold;
    /**
     * Every row view added by addRow, in the order added; rows are only appended here, never
     * removed.
     */
    ArrayList<View> scoreViews = new ArrayList<>();
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_rank,container,false);
        parent = (LinearLayout)view.findViewById(R.id.fragment_my_rank_parent);
        ((TextView) view.findViewById(R.id.my_rank_tv)).setTypeface(fontBold);
        ((TextView) view.findViewById(R.id.score_name)).setTypeface(fontBold);
        ((TextView) view.findViewById(R.id.score_rank)).setTypeface(fontBold);
        ((TextView) view.findViewById(R.id.score_record)).setTypeface(fontBold);
        fillView();

        return view;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    public Activity getParentActivity() {
        return this.activity;
    }

    public void addRow(String rank, String name, String record, boolean isMe) {
        // With a null root the attach flag has no effect, so the row comes back unattached and is
        // added to parent by hand below.
        View v = activity.getLayoutInflater().inflate(R.layout.score_layout, null, true);
        if (isMe) {
            v.setBackgroundColor(activity.getResources().getColor(R.color.light_orange));
        } else {
            v.setBackgroundColor(Color.WHITE);
        }
        TextView rankTV = (TextView)v.findViewById(R.id.score_rank);
        rankTV.setText(rank);
        rankTV.setTypeface(font);
        TextView nameTV = (TextView)v.findViewById(R.id.score_name);
        nameTV.setText(name);
        nameTV.setTypeface(font);
        TextView recordTV = (TextView)v.findViewById(R.id.score_record);
        recordTV.setText(record);
        recordTV.setTypeface(font);
        scoreViews.add(v);
        parent.addView(v);
    }

    public void setData(int _myRankInResponse, ArrayList<String> _names, ArrayList<String> _ranks, ArrayList<String> _records, boolean create) {
        names = _names;
        ranks = _ranks;
        records = _records;
        myRankInResponse = _myRankInResponse;
        if (create) fillView();
    }

    public void setFont(Typeface font, Typeface fontBold) {
        this.font = font;
        this.fontBold = fontBold;
    }

    public void fillView() {
        // Loops over ranks, so names and records must hold at least as many entries.
        for (int i=0; i<ranks.size(); i++) {
            // myRankInResponse is compared with the list position, not with the rank text. For example,
            // myRankInResponse 2 highlights the third row.
            if (i == myRankInResponse) {
                addRow(ranks.get(i), names.get(i), records.get(i), true);
            } else {
                addRow(ranks.get(i), names.get(i), records.get(i), false);
            }
        }
    }

}
