/*
 * Shows a static layout and, when the theme provides an action bar, titles it.
 */
package com.bradatix.pubgiphoneconfig.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bradatix.pubgiphoneconfig.R;

/** Shows the privacy policy (drawer and options menu). */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Without an action bar the title step is skipped.
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("Privacy Policy");
    }
}
