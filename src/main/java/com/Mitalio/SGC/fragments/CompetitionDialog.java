package com.Mitalio.SGC.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.Mitalio.SGC.requests.CompetitionAnnouncerResponse;
import com.Mitalio.SalarII.R;

/**
 * Shows the message of a competition announcement with a single confirm button.
 */
public class CompetitionDialog extends Dialog {
    Context context;
    Activity activity;
    CompetitionAnnouncerResponse response;

    public CompetitionDialog(Context context) {
        super(context);
        this.context = context;
    }
    public void setActivity(Activity a) { activity = a; }
    public void setResponse(CompetitionAnnouncerResponse response) {
        this.response = response;
    }
    /**
     * The dialog on screen is a new AlertDialog built from context; response must be set first.
     */
    public void show(boolean canCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(response.getMessage());
        builder.setCancelable(canCancel);
        builder.setPositiveButton(context.getString(R.string.nd_positive_btn), null);
        builder.create().show();
    }
}
