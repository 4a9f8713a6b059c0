/*
 * Takes the game package from the launching intent and renames the game's backup data and obb
 * folders back to their plain names, through document-tree URIs from Android 11 and java.io paths
 * before. The status then names which renames succeeded, for example "data folder" when only data
 * was renamed, or says nothing was recovered.
 */
package com.bradatix.pubgiphoneconfig.activity;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.bradatix.pubgiphoneconfig.Config;
import com.bradatix.pubgiphoneconfig.R;

import java.io.File;

/**
 * Gives the game back its data and obb folders when a config's apply left them renamed (extra
 * "version" is the game package), as DetailActivity's Run Game does, and says what it did.
 */
public class FileRecoverActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_recover);
        String version = getIntent().getStringExtra("version");
        boolean data, obb;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Each folder is the Config.DATA or Config.OBB tree URI plus an encoded slash and the
            // underscore-prefixed package.
            data = renameBack(Config.DATA + "%2F_" + version, version);
            obb = renameBack(Config.OBB + "%2F_" + version, version);
        } else {
            String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
            // renameTo returns false when the source folder is missing, which counts as nothing to
            // recover.
            data = new File(storage + "/Android/data/" + version + "BAKUP").renameTo(new File(storage + "/Android/data/" + version));
            obb = new File(storage + "/Android/obb/e5Fty6paBACKUP" + version + "BAKUP").renameTo(new File(storage + "/Android/obb/" + version));
        }
        ((TextView) findViewById(R.id.recover_status)).setText(data || obb
                ? "Recovered the game's " + (data && obb ? "data and obb folders" : data ? "data folder" : "obb folder")
                : "Nothing to recover");
    }

    private boolean renameBack(String uri, String version) {
        DocumentFile folder = DocumentFile.fromTreeUri(this, Uri.parse(uri));
        // A missing folder returns false without attempting the rename.
        return folder.exists() && folder.renameTo(version);
    }
}
