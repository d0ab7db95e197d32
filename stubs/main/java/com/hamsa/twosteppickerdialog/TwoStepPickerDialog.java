// Replacement of the two-step picker library's (com.hamsa.twosteppickerdialog, not served) dialog: a base list and a
// step list side by side; picking a base item fills the step list from the data listener; OK reports both picked
// positions, cancel reports dismissal.
package com.hamsa.twosteppickerdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class TwoStepPickerDialog {
    private final Builder builder;
    private int base, step;
    private AlertDialog dialog;

    private TwoStepPickerDialog(Builder builder) {
        this.builder = builder;
        base = builder.initialBase;
        step = builder.initialStep;
    }

    public void show() {
        Activity activity = builder.activity;
        final ListView baseList = new ListView(activity);
        final ListView stepList = new ListView(activity);
        baseList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        stepList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        baseList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, builder.baseData));
        baseList.setItemChecked(base, true);
        fillStep(stepList);
        baseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                base = position;
                step = 0;
                fillStep(stepList);
            }
        });
        stepList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                step = position;
            }
        });
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(builder.baseOnLeft ? baseList : stepList, half);
        layout.addView(builder.baseOnLeft ? stepList : baseList, new LinearLayout.LayoutParams(half));
        dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(builder.okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        builder.pickListener.onStepPicked(base, step);
                    }
                })
                .setNegativeButton(builder.cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        builder.pickListener.onDismissed();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        builder.pickListener.onDismissed();
                    }
                })
                .create();
        dialog.show();
    }

    private void fillStep(ListView stepList) {
        List<String> data = builder.dataListener.onStepDataRequest(base);
        stepList.setAdapter(new ArrayAdapter<String>(builder.activity, android.R.layout.simple_list_item_single_choice, new ArrayList<String>(data)));
        stepList.setItemChecked(step, true);
    }

    public static class Builder {
        private final Activity activity;
        private List<String> baseData = new ArrayList<String>();
        private String okText = "OK", cancelText = "Cancel";
        private boolean baseOnLeft;
        private int initialBase, initialStep;
        private OnStepDataRequestedListener dataListener;
        private OnStepPickListener pickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withBaseData(List<String> baseData) {
            this.baseData = baseData;
            return this;
        }

        public Builder withOkButton(String text) {
            okText = text;
            return this;
        }

        public Builder withCancelButton(String text) {
            cancelText = text;
            return this;
        }

        public Builder withBaseOnLeft(boolean baseOnLeft) {
            this.baseOnLeft = baseOnLeft;
            return this;
        }

        public Builder withInitialBaseSelected(int position) {
            initialBase = position;
            return this;
        }

        public Builder withInitialStepSelected(int position) {
            initialStep = position;
            return this;
        }

        public Builder withOnStepDataRequested(OnStepDataRequestedListener listener) {
            dataListener = listener;
            return this;
        }

        public Builder withDialogListener(OnStepPickListener listener) {
            pickListener = listener;
            return this;
        }

        public TwoStepPickerDialog build() {
            return new TwoStepPickerDialog(this);
        }
    }
}
