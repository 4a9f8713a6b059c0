/*
 * Collects a bug report (email, config name, description and one version choice) and writes it to
 * the Firebase Realtime Database under user_reports/<device id>, where the id is a UUID built from
 * this device's Build fields. onCreate wires up the form, checks connectivity and reads the
 * default SharedPreferences: a "limit" flag that is true while a report may be sent, plus
 * "is_first" and "limit_time", which drive a 24-hour countdown. A click validates the fields,
 * writes each one as a child node, then reads the node back. When the stored config name matches,
 * it thanks the user, clears the form and sets "limit" false with the current time. That blocks
 * further reports until a countdown started on a later creation of the screen finishes.
 */
package com.bradatix.pubgiphoneconfig.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bradatix.pubgiphoneconfig.Config;
import com.bradatix.pubgiphoneconfig.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;
import java.util.UUID;

public class ReportActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * One button per version choice. This class is their listener, and onCheckedChanged keeps at
     * most one of them checked.
     */
    RadioButton global,vn,kr,tw,bgmi,all;
    TextInputLayout email,config_name,describe;
    TextInputEditText email_text,config_name_text,describe_text;
    /**
     * Points at user_reports/<uuid> once onCreate has built the id. Every write and the read-back
     * in the click handler go to children of this node, so a second report from the same device
     * overwrites the first one's fields.
     */
    DatabaseReference mbase;
    Button submit;
    AlertDialog.Builder thanks;
    TextView limit_txt;
    RadioGroup version_group;
    /**
     * Starts false and is written only by TestInternet, which sets it false when the probe request
     * fails.
     */
    boolean network;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        getSupportActionBar().setTitle("Report A Bug");

        global = findViewById(R.id.global);
        global.setOnCheckedChangeListener(this);

        vn = findViewById(R.id.vn);
        vn.setOnCheckedChangeListener(this);

        kr = findViewById(R.id.kr);
        kr.setOnCheckedChangeListener(this);

        tw = findViewById(R.id.taiwan);
        tw.setOnCheckedChangeListener(this);

        bgmi = findViewById(R.id.bgmi);
        bgmi.setOnCheckedChangeListener(this);

        all = findViewById(R.id.all);
        all.setOnCheckedChangeListener(this);

        email = findViewById(R.id.email);
        config_name = findViewById(R.id.config_name);
        describe = findViewById(R.id.describe);

        describe_text = findViewById(R.id.describe_edit_text);
        email_text = findViewById(R.id.email_edit_text);
        config_name_text = findViewById(R.id.config_name_edit_text);

        limit_txt = findViewById(R.id.limit_txt);


        // isNetworkAvailable only asks the system whether an active network is connected.
        // TestInternet then makes a real request and shows a toast if that fails. When no network
        // is reported, a dialog says so instead.
        if (isNetworkAvailable()){
            new TestInternet().execute();
        }else{
            AlertDialog.Builder network = new AlertDialog.Builder(ReportActivity.this);
            network.setTitle("No Internet Connection");
            network.setMessage("Please turn on data/wifi and try again");

            network.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            network.create();
            network.show();
        }


        // The three watchers clear a field's error as soon as its text changes, so an error set by
        // a failed submit disappears once the user types in that field.
        describe_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                describe.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                describe.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
               describe.setError(null);
            }
        });

        email_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                email.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                email.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                email.setError(null);
            }
        });

        config_name_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                config_name.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                config_name.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                config_name.setError(null);
            }
        });

        // Report limiting lives in the default SharedPreferences. "limit" is true by default,
        // meaning a report may be sent. "limit_time" is when the last confirmed report was stored.
        // "is_first" gates the countdown.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor editor = preferences.edit();



        // While reports are blocked, is_first is set true and committed here, so the check below
        // finds it true and starts the countdown.
        if (preferences.getBoolean("limit", true)==false){
            editor.putBoolean("is_first", true);editor.commit();
            editor.apply();

        }


        // limit_txt is visible only while "limit" is false.
        if (preferences.getBoolean("limit",true)==false){
            limit_txt.setVisibility(View.VISIBLE);
        }else{
            limit_txt.setVisibility(View.GONE);
        }


        // Worked example: if limit_time was stored 6 hours ago, 86400000 - 21600000 leaves
        // 64800000 ms, an 18-hour countdown. After 30 hours the difference is negative and
        // Math.max turns it into 0, so the timer finishes at once.
        if (preferences.getBoolean("limit",true)==false) {
            if (preferences.getBoolean("is_first",true)==true){
                // 86400000 ms is 24 hours from the confirmed report's "limit_time". The 300 ms
                // ticks do nothing. Each creation of this screen counts down what is left of them.
                CountDownTimer countDownTimer = new CountDownTimer(Math.max(0, 86400000 - (System.currentTimeMillis() - preferences.getLong("limit_time", 0))),300) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // Clearing is_first and setting "limit" back to true lets the next submit
                        // pass the check in the click handler. The timer has to run to its end for
                        // this to happen.
                        editor.putBoolean("is_first",false);
                        editor.commit();
                        editor.apply();
                        editor.putBoolean("limit",true);
                        editor.commit();
                        editor.apply();
                    }
                };countDownTimer.start();


            }

        }


        // Builds a 14-character string: "35" followed by one digit for each of the twelve Build
        // fields, that field's length mod 10. For example, a BRAND of length 6 contributes 6 and a
        // MODEL of length 12 contributes 2.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);



        String m_szLongID = Build.getRadioVersion();
        // The short string's hashCode fills the UUID's high 64 bits and the radio version's hash
        // fills the low 64 bits, each int sign-extended to a long. Objects.hashCode gives 0 when
        // getRadioVersion returns null. The same Build values give the same id on every run, so
        // reports from one device land on one node.
        UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(),Objects.hashCode(m_szLongID));
        String uuid = deviceUuid.toString();

        mbase = FirebaseDatabase.getInstance().getReference("user_reports").child(uuid);

        submit = findViewById(R.id.submit);

        // The click listener is attached only if a network was reported at this point. Otherwise
        // the button gets no listener for this instance of the screen, and only the toast below
        // appears.
        if (isNetworkAvailable()){
            new TestInternet().execute();

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Connectivity is checked again on each click; with no network the click does
                    // nothing.
                    if (isNetworkAvailable()) {

                        // count is incremented before any validation, so by the time the read-back
                        // callback runs it is at least 1.
                        count++;

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        final SharedPreferences.Editor editor = preferences.edit();

                        new TestInternet().execute();

                        String email_str = email.getEditText().getText().toString();

                        String config_name_str = config_name.getEditText().getText().toString();

                        String describe_str = describe.getEditText().getText().toString();


                        // With "limit" true a report may go out; false takes the blocked branch at
                        // the end.
                        if (preferences.getBoolean("limit",true)==true) {

                            String email_s = email.getEditText().getText().toString();
                            String desc = describe.getEditText().getText().toString();
                            String config_name_s = config_name.getEditText().getText().toString();

                            // An empty email also fails this pattern, so it is flagged as invalid
                            // rather than missing. The Email child is written only when the email
                            // matches and all three fields are non-empty.
                            if (Patterns.EMAIL_ADDRESS.matcher(email_s).matches()) {

                                if (!email_s.equals("") && !desc.equals("") && !config_name_s.equals("")) {

                                    if (Patterns.EMAIL_ADDRESS.matcher(email_str).matches()) {


                                        mbase.child("Email").setValue(email_s);
                                    }

                                }

                            } else {
                                email.setError("Invalid Email address");
                            }

                            // Each of these three blocks repeats the all-fields-filled and email
                            // checks before writing its own child, and sets its own error only
                            // when its field is empty. Example: a valid email, an empty config
                            // name and a filled description set only the config name error, and
                            // nothing is written.
                            if (!email_s.equals("") && !desc.equals("") && !config_name_s.equals("")) {

                                if (Patterns.EMAIL_ADDRESS.matcher(email_str).matches()) {

                                    mbase.child("Config_Name").setValue(config_name_s);


                                }


                            }else if (config_name_s.equals("")) {
                                config_name.setError("Please add config name");

                            }

                            if (!email_s.equals("") && !desc.equals("") && !config_name_s.equals("")) {

                                if (Patterns.EMAIL_ADDRESS.matcher(email_str).matches()) {

                                    mbase.child("Describe").setValue(desc);


                                }


                            }else if (desc.equals("")) {
                                describe.setError("Please describe details");

                            }

                            // After the three writes, one read of the whole node confirms the
                            // report.
                            if (!email_s.equals("") && !desc.equals("") && !config_name_s.equals("")) {

                                if (Patterns.EMAIL_ADDRESS.matcher(email_str).matches()) {


                                    mbase.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                                            // The thanks dialog, the clearing and the limit happen
                                            // only when the stored Config_Name equals what was
                                            // typed. onCancelled does nothing, so a failed read
                                            // leaves the form as it is.
                                            if (snapshot.child("Config_Name").getValue().toString().equals(config_name_s)) {
                                                thanks = new AlertDialog.Builder(ReportActivity.this);
                                                thanks.setTitle("Report submitted");
                                                thanks.setMessage("Thanks for reporting a bug. We will check the issue and fix it ASAP");
                                                thanks.setPositiveButton("Go Back", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                        finish();

                                                    }
                                                });
                                                thanks.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();

                                                    }
                                                });
                                                thanks.create();
                                                thanks.show();

                                                email_text.setText("");
                                                email.clearFocus();

                                                describe_text.setText("");
                                                describe.clearFocus();

                                                config_name_text.setText("");
                                                config_name.clearFocus();

                                                // Once "limit" is false, later clicks take the
                                                // blocked branch and the next creation counts down
                                                // the rest of 24 hours.
                                                if (count >= 1) {
                                                    editor.putBoolean("limit", false);
                                                    editor.putLong("limit_time", System.currentTimeMillis());
                                                    editor.commit();
                                                    editor.apply();
                                                }


                                            }
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {

                                        }
                                    });


                                    // The version child gets the label of whichever button is
                                    // checked. With none checked it is not written, so any value
                                    // from an earlier report on this node stays.
                                    if (global.isChecked()) {
                                        mbase.child("version").setValue("Global");
                                    }
                                    if (vn.isChecked()) {
                                        mbase.child("version").setValue("VN");
                                    }
                                    if (kr.isChecked()) {
                                        mbase.child("version").setValue("KR");
                                    }
                                    if (tw.isChecked()) {
                                        mbase.child("version").setValue("Taiwan");
                                    }
                                    if (bgmi.isChecked()) {
                                        mbase.child("version").setValue("BGMI");
                                    }
                                    if (all.isChecked()) {
                                        mbase.child("version").setValue("All");

                                    }
                                }
                            }
                        }else{
                            // Blocked: nothing is written, and after the toast the form scrolls
                            // back to its top.
                            limit_txt.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), "Failed to submit", Toast.LENGTH_SHORT).show();
                            ScrollView scrollview = findViewById(R.id.scrolView);
                            scrollview.smoothScrollTo(0,0);
                        }


                    }




                }

            });


        }else{
            Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Number of submit clicks on this instance of the screen; it starts again at 0 when the
     * activity is recreated.
     */
    int count = 0;

    /**
     * Keeps at most one version button checked: whenever one becomes checked, the other five are
     * unchecked. Any callback that setChecked(false) causes arrives here with b false, which
     * matches no branch, so the calls do not loop.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (b){

            if (compoundButton.getId()==R.id.global){
                vn.setChecked(false); kr.setChecked(false); tw.setChecked(false); bgmi.setChecked(false); all.setChecked(false);
            }

            if (compoundButton.getId()==R.id.vn){
                global.setChecked(false); kr.setChecked(false); tw.setChecked(false); bgmi.setChecked(false); all.setChecked(false);
            }

            if (compoundButton.getId()==R.id.kr){
                global.setChecked(false); vn.setChecked(false); tw.setChecked(false); bgmi.setChecked(false); all.setChecked(false);
            }

            if (compoundButton.getId()==R.id.taiwan){
                global.setChecked(false); vn.setChecked(false); kr.setChecked(false); bgmi.setChecked(false); all.setChecked(false);
            }

            if (compoundButton.getId()==R.id.bgmi){
                global.setChecked(false); vn.setChecked(false); kr.setChecked(false); tw.setChecked(false); all.setChecked(false);
            }

            if (compoundButton.getId()==R.id.all){
                global.setChecked(false); vn.setChecked(false); kr.setChecked(false); tw.setChecked(false); bgmi.setChecked(false);
            }


        }





    }




    /**
     * True when the system reports an active, connected network. It makes no request, so a
     * connected network without internet access still counts.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Makes a real HTTP request off the main thread to Config.CONNECTIVITY_PROBE. The result is
     * true only for a 200 response, and false for any other code, a malformed URL or an I/O
     * failure.
     */
    class TestInternet extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL(Config.CONNECTIVITY_PROBE).openConnection());
                // Gives up connecting after 3000 ms; that surfaces as an IOException and a false
                // result.
                urlc.setConnectTimeout(3000);
                urlc.connect();

                /* 200 means response is ok*/
                if (urlc.getResponseCode() == 200) {
                    return true;
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean networkStatus) {
            // Runs on the main thread again: a false result shows a toast and sets network false,
            // while a true result does nothing.
            if (!networkStatus){
                Toast.makeText(getApplicationContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                network = false;
            }
        }
    }
}
