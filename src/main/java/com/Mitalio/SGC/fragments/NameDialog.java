/*
 * Asks for a name in an AlertDialog that is built anew on each show call, with its own view and
 * confirm button. Confirming either passes the typed name to ralranoUtils or, once setOnDone has
 * been called, runs that callback instead. setActivity and setFont must precede show, and so must
 * setRalranoUtils unless a callback is set.
 */
package com.Mitalio.SGC.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Mitalio.SGC.RalranoUtils;
import com.Mitalio.SalarII.R;

public class NameDialog extends Dialog {
    RalranoUtils ralranoUtils;
    EditText editText;
    Typeface font;
    Context context;
    Activity activity;
    private Runnable runnable;
    /**
     * Turns on both the callback path in onSetName and the minimum-length check on confirm.
     */
    private boolean hasRunnable = false;

    public NameDialog(Context context) {
        super(context);
        this.context = context;
    }
    public void setActivity(Activity a) { activity = a; }
    public void setRalranoUtils(RalranoUtils ralranoUtils) {
        this.ralranoUtils = ralranoUtils;
    }
    public void setFont(Typeface font) {
        this.font = font;
    }
    public void show(boolean canCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_name, null);
        builder.setView(view);
        builder.setMessage(context.getString(R.string.nd_message));
        builder.setCancelable(canCancel);
        // A null listener still makes the builder add the button; the real handler is attached
        // after show, since getButton returns null before the dialog is shown.
        builder.setPositiveButton(context.getString(R.string.nd_positive_btn), null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        editText = (EditText)dialog.findViewById(R.id.editText);
        editText.setTypeface(font);
        // Set on the button itself, so that a rejected name leaves the dialog open for another try.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text of one character or none is rejected only when a callback is set; for
                // example "A" shows the error with a callback but is saved without one.
                if (editText.getText().length() <= 1 && hasRunnable) {
                    Toast.makeText(context, context.getString(R.string.nd_short_name_error), Toast.LENGTH_LONG).show();
                } else {
                    onSetName();
                    dialog.dismiss();
                }
            }
        });
    }

    public void onSetName() {
        if (!hasRunnable) {
            ralranoUtils.setUserLeaderBoardName(editText.getText().toString());
        } else {
            runnable.run();
        }
    }
    /**
     * Reads the field set in show, so it only works after show has run.
     */
    public String getText() {
        return editText.getText().toString();
    }
    public void setOnDone(Runnable runnable) {
        hasRunnable = true;
        this.runnable = runnable;
    }
}
