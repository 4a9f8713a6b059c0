/*
 * Shows the settings layout and does nothing more. The three arrays hold display labels: six
 * resolutions from 360p to 1080p, four frame rates from 30 to 90 FPS and five app versions.
 * checkedItem2 starts at 0 and value at an empty string.
 */
package com.bradatix.pubgiphoneconfig.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bradatix.pubgiphoneconfig.R;

public class SettingActivity extends AppCompatActivity {

    String resolution[] = {
            "360p (Low End Device)", "480p (Low End Device)", "540p(Low And Mid End Device)", "640p(Low And Mid End  Device)", "720p(Mid And High End Device)", "1080p(High End Device)",
    };

    String fps[] = {
      "30 FPS","40 FPS","60 FPS","90 FPS (If Supported)"
    };

    String appVersions[] = {
        "PUBG (GLOBAL)","PUBG (VN)","PUBG (KR)","BGMI (INDIA)","PUBG Taiwan (TW)"
    };

    int checkedItem2 = 0;
    String value = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


    }


}
