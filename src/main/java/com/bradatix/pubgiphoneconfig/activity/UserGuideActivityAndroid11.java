/*
 * Shows the activity_user_guide_android11 layout, with an Up button and a "User Guide" title when
 * an action bar exists. It then colors two heading TextViews to match the current night mode:
 * white in night mode and black in day mode. An undefined mode leaves the colors set by the
 * layout.
 */
package com.bradatix.pubgiphoneconfig.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bradatix.pubgiphoneconfig.R;

public class UserGuideActivityAndroid11 extends AppCompatActivity {

    TextView aplying_txt_head,removing_txt_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide_android11);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("User Guide");

        }

        removing_txt_head = findViewById(R.id.premium_remove_head1);

        aplying_txt_head = findViewById(R.id.premium_apply_head1);

        // Masking uiMode with UI_MODE_NIGHT_MASK drops its other bits, such as the UI type, so the
        // switch compares only the night setting.
        int nightModeFlags =
                getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                aplying_txt_head.setTextColor(getResources().getColor(R.color.white));
                removing_txt_head.setTextColor(getResources().getColor(R.color.white));
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                aplying_txt_head.setTextColor(getResources().getColor(R.color.black));
                removing_txt_head.setTextColor(getResources().getColor(R.color.black));
                break;

            case Configuration.UI_MODE_NIGHT_UNDEFINED:

                break;
        }

    }
}
