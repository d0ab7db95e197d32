/*
 * Lets the player edit a profile name, phone number and city, and redeem coin codes. On start,
 * init loads a font, builds the province list and a city list for each province from bundled JSON
 * assets, and fills the fields from shared preferences. Tapping the city label opens a two-step
 * province-then-city picker that writes the chosen city into the label. The send button saves the
 * fields to preferences and sends them to the change_name cloud function. The coin code button
 * sends a code not yet redeemed to free_coin and adds the returned coins to the stored total.
 * While either request runs, enableIsLoading swaps both buttons for a progress bar, and each
 * response callback calls disableIsLoading.
 */
package com.Mitalio.SGC;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Mitalio.SGC.requests.ChangeNameRequest;
import com.Mitalio.SGC.requests.ChangeNameResponse;
import com.Mitalio.SGC.requests.CoinCodeRequest;
import com.Mitalio.SGC.requests.CoinCodeResponse;
import com.Mitalio.SalarII.R;
import com.ralrano.java.internal.RalranoCallBack;
import com.ralrano.java.internal.RalranoCloudCode;
import com.ralrano.java.internal.RalranoResponse;
import com.ralrano.java.internal.RalranoUser;
import com.hamsa.twosteppickerdialog.OnStepDataRequestedListener;
import com.hamsa.twosteppickerdialog.OnStepPickListener;
import com.hamsa.twosteppickerdialog.TwoStepPickerDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ProfileActivity extends AppCompatActivity {

    RelativeLayout parentView;
    EditText nameEditText;
    EditText phoneEditText;
    EditText coinCodeEditText;
    TextView cityTextView;
    Button sendButton;
    Typeface font;
    Button coinCodeButton;
    /**
     * Province names in display order; index i is paired with asset file i + 1 and with cities[i],
     * and the picker's base position indexes this same order.
     */
    public static String[] PROVINCES = {"آذربایجان شرقی", "آذربایجان غربی", "اردبیل", "اصفهان", "ایلام", "بوشهر", "تهران", "چهار محال و بختیاری", "خوزستان", "زنجان", "سمنان", "سیستان و بلوچستان", "فارس", "کرمان", "کردستان", "کرمانشاه", "کهگیلویه و بویراحمد", "گیلان", "لرستان", "مازندران", "مرکزی", "هرمزگان", "همدان", "یزد", "قم", "گلستان", "قزوین", "خراسان جنوبی", "خراسان رضوی", "خراسان شمالی", "البرز"};
    ArrayList<String> provinces = new ArrayList<>();
    /**
     * City lists per province, one per province index, filled by setProvinces for indexes 0 to 30
     * and handed to the picker as its second step.
     */
    ArrayList<String>[] cities = new ArrayList[32];
    ProgressBar progressBar;
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        parentView = (RelativeLayout) findViewById(R.id.activity_profile);
        sendButton = (Button) findViewById(R.id.button);
        nameEditText = (EditText) findViewById(R.id.profile_name);
        cityTextView = (TextView) findViewById(R.id.profile_city);
        phoneEditText = (EditText) findViewById(R.id.profile_number);
        coinCodeEditText = (EditText) findViewById(R.id.coin_code_et);
        coinCodeButton = (Button) findViewById(R.id.coin_code_btn);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        init();
        cityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildCityPicker();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLeaderBoardName();
            }
        });

        // Darkens the button while it is pressed and clears the tint on release or cancel;
        // returning false leaves the event unconsumed, so the click listener still runs.
        sendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        sendButton.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        sendButton.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        sendButton.getBackground().clearColorFilter();
                        sendButton.invalidate();
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
        // Runs after init because it applies the font loaded there; before init the font field is
        // still unset.
        initCoinCodeViews();

    }

    public void initCoinCodeViews() {
        // Same press tint as the send button; returning false again keeps the click handling
        // working.
        coinCodeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        coinCodeButton.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        coinCodeButton.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        coinCodeButton.getBackground().clearColorFilter();
                        coinCodeButton.invalidate();
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });

        coinCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coinCodeSend();
            }
        });

        coinCodeButton.setTypeface(font);
        coinCodeEditText.setTypeface(font);
    }

    /**
     * Applies the font to the profile views, then builds the picker data before fillData shows the
     * saved values.
     */
    public void init() {
        font = Typeface.createFromAsset(getAssets(), "font/iransans.ttf");
        nameEditText.setTypeface(font);
        cityTextView.setTypeface(font);
        phoneEditText.setTypeface(font);
        sendButton.setTypeface(font);
        setProvinces();
        fillData();
    }

    /**
     * A missing name or phone shows as empty, and a missing city shows the default city label
     * text; also called after a successful name change to redisplay what was saved.
     */
    public void fillData() {
        SharedPreferences sp = getSharedPreferences(ConstantStrings.SHARED_GLOBAL, MODE_PRIVATE);
        nameEditText.setText(sp.getString(ConstantStrings.SHARED_KEY_USER_NAME, ""));
        phoneEditText.setText(sp.getString(ConstantStrings.SHARED_KEY_PHONE_NUMBER, ""));
        cityTextView.setText(sp.getString(ConstantStrings.SHARED_KEY_CITY, getString(R.string.profile_activity_city)));
    }

    /**
     * For each of the 31 provinces, reads asset i + 1, splits its text on commas and stores the
     * pieces as cities[i]; for example, i = 0 reads 1.json into cities[0].
     */
    public void setProvinces() {
        for (int i = 0; i < 31; i++) {
            provinces.add(PROVINCES[i]);
            String[] splits = parseProvinceFromFile(i + 1).split(",");
            cities[i] = new ArrayList<>();
            convertStringArraytoArrayList(i, splits);
        }
    }

    public void convertStringArraytoArrayList(int id, String[] split) {
        for (int i = 0; i < split.length; i++) {
            cities[id].add(split[i]);
        }
    }

    /**
     * Shows provinces on one side and, on demand, the cities of the highlighted province, starting
     * at the first of each list. The picked city only updates the label; it is stored when the
     * send button runs updateLeaderBoardName.
     */
    public void buildCityPicker() {
        TwoStepPickerDialog dialog = new TwoStepPickerDialog.Builder(this)
                .withBaseData(provinces)
                .withOkButton(getString(R.string.profile_activity_picker_ok))
                .withCancelButton(getString(R.string.profile_activity_picker_cancel))
                .withBaseOnLeft(true)
                .withInitialBaseSelected(0)
                .withInitialStepSelected(0)
                .withOnStepDataRequested(new OnStepDataRequestedListener() {
                    @Override
                    public List<String> onStepDataRequest(int positionInBase) {
                        // Returns the stored list itself rather than a copy, as the list built by
                        // setProvinces.
                        return cities[positionInBase];
                    }
                })
                .withDialogListener(new OnStepPickListener() {
                    @Override
                    public void onStepPicked(int positionInBase, int positionInStep) {
                        Log.i("Profile", "Step " + positionInBase + " pos = " + positionInStep + " City = " + cities[positionInBase].get(positionInStep));
                        cityTextView.setText(cities[positionInBase].get(positionInStep));
                    }

                    @Override
                    public void onDismissed() {

                    }
                })
                .build();

        dialog.show();
    }

    /**
     * Reads the whole asset into one string with line breaks dropped, then removes brackets and
     * quotes, so ["A","B"] becomes A,B. Any exception is logged and whatever was read so far is
     * used; a file that cannot be opened gives an empty string, which setProvinces splits into a
     * single empty city.
     */
    public String parseProvinceFromFile(int id) {
        String retString = "";
        try {
            InputStream is = getAssets().open("sgc/provinces/" + id + ".json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while (true) {
                line = reader.readLine();
                if (line == null)
                    break;
                retString += line;
            }
            reader.close();
        } catch (Exception e) {
            Log.e("Profile", e.toString());
        }
        // Strip the JSON array syntax, leaving a comma-separated list of city names
        retString = retString.replace("[", "");
        retString = retString.replace("]", "");
        retString = retString.replace("\"", "");
        return retString;
    }

    /**
     * Stores the name, phone and city locally, and marks that a name exists, before the server
     * call, so they stay saved even when the request fails. The request carries the stored gold
     * value, or -1 if none is saved. The first name is set on the current user object but not
     * saved here.
     */
    public void updateLeaderBoardName() {
        enableIsLoading();
        RalranoUser user = RalranoUser.getCurrentUser();
        user.setFirstName(nameEditText.getText().toString());
        SharedPreferences sp = getSharedPreferences(ConstantStrings.SHARED_GLOBAL, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(ConstantStrings.SHARED_KEY_HAVE_USER_NAME, true);
        editor.putString(ConstantStrings.SHARED_KEY_USER_NAME, nameEditText.getText().toString());
        editor.putString(ConstantStrings.SHARED_KEY_PHONE_NUMBER, phoneEditText.getText().toString());
        editor.putString(ConstantStrings.SHARED_KEY_CITY, cityTextView.getText().toString());
        editor.apply();
        ChangeNameRequest changeNameRequest = new ChangeNameRequest(nameEditText.getText().toString(), sp.getInt(ConstantStrings.SHARED_KEY_USER_GOLD, -1));
        changeNameRequest.setCity(cityTextView.getText().toString());
        changeNameRequest.setPhoneNumber(phoneEditText.getText().toString());
        RalranoCloudCode.runInBackground("change_name", changeNameRequest, ChangeNameResponse.class, new RalranoCallBack<ChangeNameResponse>() {
            @Override
            public void onResponse(RalranoResponse<ChangeNameResponse> response) {
                // Restores the buttons on both success and failure.
                disableIsLoading();
                if (response.isSuccessful()) {
                    ChangeNameResponse body = response.body();
                    // On success the server's own message is shown rather than a local string.
                    Toast.makeText(ProfileActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                    onChangeNameSuccess();
                } else {
                    Toast.makeText(ProfileActivity.this, getString(R.string.lba_top_on_change_name_fail), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Logs the current user's name and phone, then reloads the fields from preferences.
     */
    public void onChangeNameSuccess() {
        Log.i("RalranoUtils", "DONE : " + RalranoUser.getCurrentUser().getFirstName() + " " + RalranoUser.getCurrentUser().getPhoneNumber());
        fillData();
    }

    /**
     * A code already marked as redeemed in preferences is rejected locally with the error toast,
     * and no request is sent.
     */
    public void coinCodeSend() {
        String code = coinCodeEditText.getText().toString();
        if (checkCoinCode(code)) {
            Toast.makeText(this, getString(R.string.profile_activity_code_error), Toast.LENGTH_LONG).show();
        } else {
            enableIsLoading();
            CoinCodeRequest coinCodeRequest = new CoinCodeRequest(code);
            RalranoCloudCode.runInBackground("free_coin", coinCodeRequest, CoinCodeResponse.class, new RalranoCallBack<CoinCodeResponse>() {
                @Override
                public void onResponse(RalranoResponse<CoinCodeResponse> response) {
                    disableIsLoading();
                    if (response.isSuccessful()) {
                        CoinCodeResponse body = response.body();
                        Toast.makeText(ProfileActivity.this, body.getMessage(), Toast.LENGTH_LONG).show();
                        onCodeSuccess(body.getCoin());
                    } else {
                        Toast.makeText(ProfileActivity.this, getString(R.string.profile_activity_code_error), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Hiding both buttons keeps either request from being started again until the response
     * callback restores them.
     */
    public void enableIsLoading() {
        isLoading = true;
        coinCodeButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void disableIsLoading() {
        isLoading = false;
        coinCodeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Parses the coin count from the response text, so it must be a decimal integer or
     * Integer.valueOf throws. Marks the code in the field as redeemed under the key that
     * checkCoinCode reads, and adds the coins to the stored total: a total of 50 and a reply of
     * "20" gives 70. commit writes synchronously.
     */
    public void onCodeSuccess(String text) {
        int coin = Integer.valueOf(text);
        SharedPreferences sp = getSharedPreferences(ConstantStrings.SHARED_GLOBAL, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(ConstantStrings.SHARED_KEY_COIN + coinCodeEditText.getText().toString(), true);
        editor.putInt(ConstantStrings.SHARED_KEY_COIN_VALUE, sp.getInt(ConstantStrings.SHARED_KEY_COIN_VALUE, 0) + coin);
        editor.commit();
    }

    /**
     * True when this exact code string was redeemed before on this device; codes never stored read
     * as false.
     */
    public boolean checkCoinCode(String text) {
        SharedPreferences sp = getSharedPreferences(ConstantStrings.SHARED_GLOBAL, MODE_PRIVATE);
        return sp.getBoolean(ConstantStrings.SHARED_KEY_COIN + text, false);
    }
}
