/*
 * Hosts the main screen of a tool that edits a game's saved config files on shared storage. It
 * builds the drawer, toolbar and tab pager, and keeps the chosen game package in the VERSION_PREFS
 * preferences under the keys version and isVersionSaved. On each resume it copies that package's
 * UserCustom.ini, or every known package's when none is saved, into the app's own .Config folder.
 * Both menus can delete the game's ini files and move backed-up pak entries from .Config/Premium
 * back into the game's Paks folder. On newer releases (API 29 for the resume backup, API 30 for
 * removal) storage work goes through DocumentFile tree URIs under Android/data instead of
 * java.io.File. Two AsyncTasks scrape the store page for a version string and offer an update
 * dialog when it differs from the installed versionName.
 */
package com.bradatix.pubgiphoneconfig.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.bradatix.pubgiphoneconfig.AdsManager;
import com.bradatix.pubgiphoneconfig.Config;
import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.adapters.FragmentAdapter;
import com.bradatix.pubgiphoneconfig.services.MyFirebaseMessagingService;
import com.bradatix.pubgiphoneconfig.services.MyService;
import com.bradatix.pubgiphoneconfig.services.MyWorker;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Registers itself as the tab listener and the drawer item listener. The three tab callbacks are
 * empty, so page switching is left to the pager that setupWithViewPager links to the tabs.
 */
public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener,
        NavigationView.OnNavigationItemSelectedListener {
    private String CHANNEL_ID = "NOTIFICATION_CHANNEL";
    private DrawerLayout drawerLayout;
    private SwitchCompat darkModeSwitch;
    private NavigationView navigationView;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Progress dialog used by the drawer's update check. onCreate builds it non-cancelable, the
     * update item makes it cancelable just before showing it, and GetVersionCodeCheck dismisses it
     * once a non-empty store version arrives.
     */
    Dialog adProgress;
    /**
     * Preference file for storage-access state. The key fileAccess receives allow, denied or
     * denied2 from the permission paths, and storageAccessFramework defaults to denied and is set
     * to allow_access by onResume.
     */
    public static final String PREFS_NAME = "StorageAccess";
    /**
     * Row that displays the saved game package. It is visible with the switch on while a version
     * is saved and hidden otherwise, and switching it off clears the saved version from
     * VERSION_PREFS.
     */
    Switch version_switch;
    FrameLayout version_switch_frame;
    TextView version_text;
    /**
     * Index of the row last picked in the version dialog. It is a field rather than a local, so
     * the next dialog in the same activity instance opens with that row preselected, and the Save
     * handler reads it to choose the package string. Starts at 0, the first row.
     */
    int checkedItem2 = 0;
    /**
     * Package string written by the last Save in the version dialog; the dialog's switch assigns
     * it before storing it under the version key.
     */
    String value = "";
    /**
     * Labels of the version dialog rows. Their order must match the switch in the Save handler,
     * where index 0 to 4 selects the package string written to preferences, so reordering this
     * array without that switch stores the wrong package.
     */
    String[] appVersions = new String[]{"PUBG (GLOBAL)", "PUBG (VN)", "PUBG (KR)", "BGMI (INDIA)", "PUBG Taiwan (TW)"};
    private static final String TAG = "TAF";
    FirebaseAnalytics analytics;
    /**
     * The single runtime permission that hasPermissions checks and onCreate requests with request
     * code 100.
     */
    String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    String appVersion = "";
    /**
     * Installed versionName, filled in onCreate. Both update tasks compare the scraped store text
     * against it by exact string equality, so 1.0 and 1.0.0 count as different versions and
     * produce the update dialog.
     */
    String currentVersion = "";
    private String GameId = "YOUR_GAME_ID";
    private boolean testMode = true;
    /**
     * Label shown in version_text for the saved package; it is set both when onCreate restores
     * state and when Save stores a new choice.
     */
    String savedVersionTxt = "";
    private boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Starts the messaging service as a plain service; nothing here waits for it or reads a
        // result from it.
        startService(new Intent(this, MyFirebaseMessagingService.class));

        drawerLayout = findViewById(R.id.drawer_layout_id);
        navigationView = findViewById(R.id.navigationview_id);
        navigationView.setNavigationItemSelectedListener(MainActivity.this);
        // The drawer item nav_save_res carries a SwitchCompat as its action view; darkModeSwitch
        // holds that view and acts as the on/off control for the saved game version throughout
        // this class.
        MenuItem item = navigationView.getMenu().findItem(R.id.nav_save_res);
        darkModeSwitch = (SwitchCompat) item.getActionView();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // syncState draws the drawer indicator to match the drawer's current state; the toggle was
        // added as a drawer listener first so it also follows later opens and closes.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        viewPager = findViewById(R.id.viewpager);

        // The progress dialog is inflated once here and reused by every update check;
        // setCancelable(false) keeps back presses from closing it until code dismisses it or the
        // update item makes it cancelable.
        adProgress = new Dialog(MainActivity.this);
        final LayoutInflater factory2 = LayoutInflater.from(getApplicationContext());
        final View dialogLayout = factory2.inflate(R.layout.adprogress, null);
        adProgress.setCancelable(false);
        adProgress.setContentView(dialogLayout);

        // Posted once at creation: 30000 ms, that is 30 s, later the dialog is dismissed whether
        // it is showing or not, and dismissing a dialog that is not showing does nothing. Shows
        // that start after this timer fired are not covered by it.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        adProgress.dismiss();
                    }
                }, 30000);

        // Reads isVersionSaved before the listener of darkModeSwitch is attached further down, so
        // setting the switch here only changes its look and triggers neither the version dialog
        // nor the removal branch.
        SharedPreferences preferences = getSharedPreferences("VERSION_PREFS", MODE_PRIVATE);
        boolean flag = preferences.getBoolean("isVersionSaved", false);
        if (flag) {
            darkModeSwitch.setChecked(true);
        } else {
            darkModeSwitch.setChecked(false);
        }

        version_switch = findViewById(R.id.version_switch);
        version_switch_frame = findViewById(R.id.version_switch_frame);
        version_text = findViewById(R.id.version_text);
        // Only the off transition acts. It resets version to not-saved and isVersionSaved to
        // false, writes synchronously with commit, then unchecks darkModeSwitch. Because the keys
        // are already cleared when that switch's own off branch runs, that branch reads not-saved
        // and does nothing more.
        version_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    SharedPreferences sharedPreferences = getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("version", "not-saved");
                    editor.putBoolean("isVersionSaved", false);
                    editor.commit();
                    editor.apply();
                    darkModeSwitch.setChecked(false);
                    // Hiding the frame and unchecking again keep the row consistent when the call
                    // came from code; setChecked(false) on a switch that is already off fires no
                    // further event.
                    version_switch_frame.setVisibility(View.GONE);
                    version_switch.setChecked(false);
                    Toast.makeText(MainActivity.this, "Game version removed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Restores the version row from preferences. A saved package outside the five known
        // strings still shows the frame with the switch on, but leaves version_text as the layout
        // set it.
        SharedPreferences sharedPreferences = getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
        String appVersion = sharedPreferences.getString("version", "not-saved");
        Boolean isVersionSave = sharedPreferences.getBoolean("isVersionSaved", false);
        if (isVersionSave) {
            version_switch_frame.setVisibility(View.VISIBLE);
            // The listener attached above acts only on false, so checking the switch here just
            // updates its visual state.
            version_switch.setChecked(true);
            // Each comparison maps one package string to the label shown; they are separate if
            // statements, and at most one can match because the five strings differ.
            if (appVersion.equals("com.tencent.ig")) {
                savedVersionTxt = "Global version is selected";
                version_text.setText(savedVersionTxt);
            }
            if (appVersion.equals("com.vng.pubgmobile")) {
                savedVersionTxt = "Vietnam version is selected";
                version_text.setText(savedVersionTxt);
            }
            if (appVersion.equals("com.pubg.krmobile")) {
                savedVersionTxt = "Korean version is selected";
                version_text.setText(savedVersionTxt);
            }
            if (appVersion.equals("com.rekoo.pubgm")) {
                savedVersionTxt = "Taiwan version is selected";
                version_text.setText(savedVersionTxt);
            }
            if (appVersion.equals("com.pubg.imobile")) {
                savedVersionTxt = "BGMI version is selected";
                version_text.setText(savedVersionTxt);
            }
        } else {
            // With nothing saved the row stays hidden; setChecked(false) on a default unchecked
            // switch triggers no listener call.
            version_switch_frame.setVisibility(View.GONE);
            version_switch.setChecked(false);
        }

        // Turning the switch on opens a single-choice dialog over appVersions: Save writes the
        // matching package and sets isVersionSaved, cancel unchecks the switch. Turning it off
        // clears a saved version, if any. Code paths such as nav_save_res and the dismiss listener
        // also call setChecked, which re-enters this listener only when the checked state really
        // changes.
        darkModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    // Runs on every dismissal of the dialog, whether from Save, cancel, back or a
                    // touch outside, since the builder is cancelable. It snaps the switch back to
                    // the stored flag, so closing the dialog without saving leaves the switch off.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The flag is read fresh here rather than captured, which is why the
                            // Save handler commits its write before dismissing the dialog.
                            SharedPreferences sharedPreferences = getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                            boolean b = sharedPreferences.getBoolean("isVersionSaved", false);
                            if (b) {
                                darkModeSwitch.setChecked(true);
                            } else {
                                darkModeSwitch.setChecked(false);
                            }
                        }
                    });
                    builder.setTitle("Select Game Version:");
                    builder.setCancelable(true);
                    // Selecting a row only records its index in checkedItem2; nothing is written
                    // to preferences until Save is pressed. The five rows can produce only the
                    // values 0 to 4, so every case of this switch is reachable and no default is
                    // needed.
                    builder.setSingleChoiceItems(appVersions, checkedItem2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    checkedItem2 = which;
                                    break;
                                case 1:
                                    checkedItem2 = which;
                                    break;
                                case 2:
                                    checkedItem2 = which;
                                    break;
                                case 3:
                                    checkedItem2 = which;
                                    break;
                                case 4:
                                    checkedItem2 = which;
                                    break;
                            }
                        }
                    });
                    // Maps checkedItem2 to a package string, stores it under version with
                    // isVersionSaved set to true, then shows the version row with the matching
                    // label. Example: picking the fourth row leaves checkedItem2 at 3, so case 3
                    // stores that row's package and the BGMI label, and the dismiss listener then
                    // reads true and keeps the switch on.
                    builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences sharedPreferences = getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                                    R.anim.slide_down);
                            // Without any click on a row, checkedItem2 keeps its previous value,
                            // so Save stores the preselected row; on the first open that is index
                            // 0.
                            switch (checkedItem2) {
                                case 0:
                                    value = "com.tencent.ig";
                                    editor.putString("version", value);
                                    editor.putBoolean("isVersionSaved", true);
                                    // commit writes synchronously, so the preferences hold the new
                                    // package before dialog.dismiss() triggers the dismiss
                                    // listener that re-reads isVersionSaved.
                                    editor.commit();
                                    editor.apply();
                                    // Checking version_switch triggers its listener, which ignores
                                    // true, so this only turns the row on visually.
                                    version_switch.setChecked(true);
                                    version_switch_frame.setVisibility(View.VISIBLE);
                                    savedVersionTxt = "Global version is selected";
                                    version_text.setText(savedVersionTxt);
                                    Toast.makeText(MainActivity.this, "Game version saved", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                    break;
                                // Same steps as case 0 for the second row; here the toast and
                                // dismiss come before the row is updated, which does not change
                                // the outcome because all of it runs on the main thread before the
                                // dismiss listener.
                                case 1:
                                    value = "com.vng.pubgmobile";
                                    editor.putString("version",
                                            value);
                                    editor.putBoolean("isVersionSaved", true);
                                    editor.commit();
                                    editor.apply();
                                    Toast.makeText(MainActivity.this, "Game version saved", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                    savedVersionTxt = "Vietnam version is selected";
                                    version_text.setText(savedVersionTxt);
                                    version_switch.setChecked(true);
                                    version_switch_frame.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    value = "com.pubg.krmobile";
                                    editor.putString("version", value);
                                    editor.putBoolean("isVersionSaved", true);
                                    editor.commit();
                                    editor.apply();
                                    Toast.makeText(MainActivity.this, "Game version saved", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                    savedVersionTxt = "Korean version is selected";
                                    version_text.setText(savedVersionTxt);
                                    version_switch.setChecked(true);
                                    version_switch_frame.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    value = "com.pubg.imobile";
                                    editor.putString("version", value);
                                    editor.putBoolean("isVersionSaved", true);
                                    editor.commit();
                                    editor.apply();
                                    Toast.makeText(MainActivity.this, "Game version saved", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                    savedVersionTxt = "BGMI version is selected";
                                    version_text.setText(savedVersionTxt);
                                    version_switch.setChecked(true);
                                    version_switch_frame.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    value = "com.rekoo.pubgm";
                                    editor.putString("version", value);
                                    editor.putBoolean("isVersionSaved", true);
                                    editor.commit();
                                    editor.apply();
                                    Toast.makeText(MainActivity.this, "Game version saved", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                    savedVersionTxt = "Taiwan version is selected";
                                    version_text.setText(savedVersionTxt);
                                    version_switch.setChecked(true);
                                    version_switch_frame.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    });
                    // Unchecking the switch re-enters this listener's off branch, which finds no
                    // saved package after a fresh open and returns without a toast; the dismiss
                    // listener then re-reads the flag and keeps the switch off.
                    builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            darkModeSwitch.setChecked(false);
                        }
                    });
                    AlertDialog builder2 = builder.create();
                    builder.show();
                } else {
                    // Clears the saved package only when one is stored, so an uncheck coming from
                    // the cancel button or the dismiss listener with nothing saved stays silent.
                    // Unchecking version_switch here also runs that switch's listener, which
                    // writes the same cleared keys again.
                    SharedPreferences sharedPreferences = getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    SharedPreferences sharedPreferences2 = getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                    String version = sharedPreferences2.getString("version", "not-saved");
                    if (!version.equals("not-saved")) {
                        editor.putString("version", "not-saved");
                        editor.putBoolean("isVersionSaved", false);
                        editor.commit();
                        editor.apply();
                        version_switch_frame.setVisibility(View.GONE);
                        version_switch.setChecked(false);
                        Toast.makeText(getApplicationContext(), "Game version removed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Starts the mobile ads SDK; the completion callback is empty, so nothing in this class
        // waits for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        analytics = FirebaseAnalytics.getInstance(this);
        new AdsManager(this);

        // Reads the versionName of this installed package as the baseline for both update checks.
        // If the lookup fails, currentVersion stays empty, so any non-empty store text counts as
        // different and leads to the update dialog.
        try {
            currentVersion = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Log.e("Current Version", "::" + currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runs the store scrape in the background on every creation of this activity; a dialog
        // appears in onPostExecute only when the scraped text differs from currentVersion.
        new GetVersionCode().execute();

        // From API 30 (R) up, a foreground service is started and a periodic worker is enqueued.
        // onStop repeats the service start, and onDestroy on API 29 and up stops the service
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startService();
            startServiceViaWorker();
        }

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);

        // Keeps two pages on each side of the current one alive, so swiping between nearby tabs
        // does not recreate their fragments.
        viewPager.setOffscreenPageLimit(2);
        // The tab count is read before setupWithViewPager runs, so the adapter receives the number
        // of tabs declared in the layout at this point.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(MainActivity.this);

        // Working folders under the app's own Android/data directory: .Config receives the ini
        // backups written in onResume, and .Config/Premium holds the per-package
        // pak_backup_<package> folders read by the remove actions. mkdirs creates missing parents
        // and returns false without throwing when creation fails.
        File ConfigDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config");
        if (!ConfigDir.exists()) {
            ConfigDir.mkdirs();
        }

        File PremiumDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium");
        if (!PremiumDir.exists()) {
            PremiumDir.mkdirs();
        }

        // A folder named Config without the leading dot is removed at start-up, first through the
        // Android/data document tree and then through the File API below. In this URI %3A encodes
        // ':' and %2F encodes '/', and DocumentFile.fromTreeUri resolves the document part that
        // follows the tree root.
        DocumentFile f = DocumentFile.fromTreeUri(this, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2FConfig"));
        if (f.exists()) {
            f.delete();
        }

        // deleteDir walks the folder depth first, because File.delete removes a directory only
        // once it is empty.
        File DirConfig = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/Config");
        if (DirConfig.exists()) {
            deleteDir(DirConfig);
        }

        //android 11 way of requesting storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and up, access through the document tree is tracked in the StorageAccess
            // preferences. With storageAccessFramework at its default,
            // StorageActivityForUriPermission is started on top of this screen; fileAccess is read
            // here but not used in this block.
            SharedPreferences sharedPreferences1 = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String fileAccess = sharedPreferences1.getString("fileAccess", "denied");
            String storageAccessFramework = sharedPreferences1.getString("storageAccessFramework", "denied");
            Log.d("uftorageAccessFramework", storageAccessFramework + "");
            if (storageAccessFramework == "denied") {
                Intent intent = new Intent(getApplicationContext(), StorageActivityForUriPermission.class);
                startActivity(intent);
                Log.d("ss33", storageAccessFramework + "");
            } else {
                Log.d("ss33", storageAccessFramework + "");
            }
        }
        // WRITE_EXTERNAL_STORAGE is requested with code 100 and the answer arrives in
        // onRequestPermissionsResult. When it is already held, fileAccess is set to allow at once
        // and the old Config folder is cleared once more.
        if (!hasPermissions(MainActivity.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(MainActivity.this, PERMISSIONS, 100);
        } else {
            SharedPreferences sharedPreferences1 = MainActivity.this.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences1.edit();
            editor.putString("fileAccess", "allow");
            editor.commit();
            editor.apply();

            File DirStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/Config");
            if (DirStorage.exists()) {
                deleteDir(DirStorage);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.more_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.privacy_menu:
                // The privacy screen is launched from a new thread, so the menu handler returns at
                // once without waiting for the launch.
                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), PrivacyActivity.class));
                    }
                });
                thread.start();
                break;
            case R.id.share_menu:
                // Builds an ACTION_SEND intent with text/plain carrying the app's store link;
                // createChooser shows the app picker even when the user has set a default for
                // sharing text.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.bradatix.pubgiphoneconfig");
                intent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(intent, "Share via");
                startActivity(shareIntent);
                break;
            case R.id.remove_config_menu:
                // The saved package decides the scope: with isVersionSaved true only that
                // package's files are touched, otherwise all five known packages are processed.
                SharedPreferences sharedPreferences = getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                boolean b = sharedPreferences.getBoolean("isVersionSaved", false);
                if (b) {
                    String appVersion = sharedPreferences.getString("version", "not-saved");

                    // Targets for the saved package: its UserCustom.ini and EnjoyCJZC.ini under
                    // Saved/Config/Android, the app's pak_backup_<package> folder, and the game's
                    // Saved/Paks folder. Example: with version set to com.example.game the backup
                    // folder is .Config/Premium/pak_backup_com.example.game.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File f = new File(path);

                    String path7 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                    File f7 = new File(path7);

                    String path8 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_" + appVersion;
                    File f8 = new File(path8);

                    String path9 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                    File f9 = new File(path9);
                    // Below API 30 the files are reached directly through java.io.File; the two
                    // ini files are deleted first, then each backed-up pak entry is moved back
                    // into Paks.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        if (f.exists()) {
                            f.delete();
                        }
                        if (f7.exists()) {
                            f7.delete();
                        }

                        // listFiles returns null when the backup folder is missing or cannot be
                        // read, which skips the restore; an existing but empty folder gives a
                        // zero-length array and the loop does nothing. The restore also requires
                        // the game's Paks folder to exist.
                        File[] dr8 = f8.listFiles();
                        if (dr8 != null) {
                            if (f9.exists()) {
                                for (int i = 0; i < dr8.length; i++) {
                                    // A directory in Paks with the same name as the backup entry
                                    // is deleted first so that moveFile can create a plain file at
                                    // that path; File.delete removes it only if it is empty.
                                    String path11 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + dr8[i].getName();
                                    File f11 = new File(path11);
                                    if (f11.isDirectory() && f11.exists()) {
                                        f11.delete();
                                    }
                                    // moveFile copies the entry into Paks under the same name and
                                    // then deletes the backup copy; a failure on one entry prints
                                    // its trace and the loop carries on with the next entry.
                                    try {
                                        moveFile(new File(dr8[i].getPath()), f9, true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // The toast is shown after the loop regardless of individual results,
                        // since the return values of delete and the caught exceptions are not
                        // checked.
                        Toast.makeText(getApplicationContext(), "Config removed", Toast.LENGTH_SHORT).show();
                    }
                    // From API 30 up the same steps run through document URIs under the
                    // Android/data tree. Each path separator is written as %2F and the package
                    // string is inserted as it is stored, without encoding.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                        DocumentFile accesF = DocumentFile.fromTreeUri(getApplicationContext(), uri);

                        Uri uri7 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini");
                        DocumentFile accesF7 = DocumentFile.fromTreeUri(getApplicationContext(), uri7);

                        Uri uri9 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                        DocumentFile accesF9 = DocumentFile.fromTreeUri(getApplicationContext(), uri9);

                        Uri uri8 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_" + appVersion);
                        DocumentFile accessF8 = DocumentFile.fromTreeUri(getApplicationContext(), uri8);

                        // The listing comes from the provider; the null check guards it, and an
                        // empty array leaves the loop idle so nothing is copied.
                        DocumentFile[] dr8 = accessF8.listFiles();
                        if (dr8 != null) {
                            if (accesF9.exists()) {
                                for (int i = 0; i < dr8.length; i++) {
                                    Uri uri12 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + dr8[i].getName());
                                    DocumentFile accessF12 = DocumentFile.fromTreeUri(getApplicationContext(), uri12);
                                    // isDirectory and exists each query the provider; a directory
                                    // with the entry's name is removed first so that copy can
                                    // create a file of that name.
                                    if (accessF12.isDirectory() && accessF12.exists()) {
                                        accessF12.delete();
                                    }
                                    try {
                                        // copy addresses the target by appending %2F and the entry
                                        // name to accesF9's URI, writes the bytes, then deletes
                                        // the backup entry because the flag is true. Directory
                                        // entries are skipped by copy and stay in the backup
                                        // folder.
                                        copy(dr8[i], accesF9, getApplicationContext(), true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // In this branch the ini files are deleted after the pak restore, the
                        // reverse of the File branch; the outcome is the same because the two
                        // steps touch different folders.
                        if (accesF.exists()) {
                            accesF.delete();
                        }
                        if (accesF7.exists()) {
                            accesF7.delete();
                        }
                        Toast.makeText(getApplicationContext(), "Config removed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no saved package all five known packages are processed. f to f4 are the
                    // UserCustom.ini files and f5 to f9 the EnjoyCJZC.ini files, both groups in
                    // the same package order, while f10 to f19 pair each pak_backup folder with
                    // that package's Paks folder.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File f = new File(path);

                    String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File f1 = new File(path1);

                    String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rekoo.pubgm/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File f2 = new File(path2);

                    String path3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File f3 = new File(path3);

                    String path4 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.vng.pubgmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File f4 = new File(path4);

                    String path5 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                    File f5 = new File(path5);

                    String path6 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                    File f6 = new File(path6);

                    String path7 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rekoo.pubgm/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                    File f7 = new File(path7);

                    String path8 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                    File f8 = new File(path8);

                    String path9 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.vng.pubgmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                    File f9 = new File(path9);

                    String path10 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_com.tencent.ig";
                    File f10 = new File(path10);

                    String path11 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                    File f11 = new File(path11);

                    String path12 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_com.pubg.krmobile";
                    File f12 = new File(path12);

                    String path13 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                    File f13 = new File(path13);

                    String path14 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_com.vng.pubgmobile";
                    File f14 = new File(path14);

                    String path15 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.vng.pubgmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                    File f15 = new File(path15);

                    String path16 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_com.pubg.imobile";
                    File f16 = new File(path16);

                    String path17 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                    File f17 = new File(path17);

                    String path18 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_com.rekoo.pubgm";
                    File f18 = new File(path18);

                    String path19 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rekoo.pubgm/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                    File f19 = new File(path19);
                    // Below API 30 each pak backup is restored in turn, then all ten ini files are
                    // deleted. The try around the deletes shows Failed to remove only if one of
                    // those calls throws; a delete that merely returns false still ends in Config
                    // removed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        // Restore for the first pair, backup f10 into Paks f11. The four blocks
                        // after it repeat the pattern for the other pairs, and each block is
                        // independent, so a missing backup for one package skips only that
                        // package.
                        File[] dr10 = f10.listFiles();
                        if (dr10 != null) {
                            if (f11.exists()) {
                                for (int i = 0; i < dr10.length; i++) {
                                    // The same-named path in Paks is rebuilt from the entry name
                                    // so that a leftover directory there can be removed before the
                                    // move writes a file.
                                    String path25 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + dr10[i].getName();
                                    File f25 = new File(path25);
                                    if (f25.isDirectory() && f25.exists()) {
                                        f25.delete();
                                    }
                                    try {
                                        moveFile(new File(dr10[i].getPath()), f11, true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        //krmobile
                        File[] dr12 = f12.listFiles();
                        // Second pair, backup f12 into Paks f13; a null listing or a missing Paks
                        // folder skips this package alone and the vng block below still runs.
                        if (dr12 != null) {
                            if (f13.exists()) {
                                for (int i = 0; i < dr12.length; i++) {
                                    String path26 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + dr12[i].getName();
                                    File f26 = new File(path26);
                                    if (f26.isDirectory() && f26.exists()) {
                                        f26.delete();
                                    }
                                    try {
                                        moveFile(new File(dr12[i].getPath()), f13, true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        //vng
                        File[] dr14 = f14.listFiles();
                        // Third pair, f14 into f15; entries are moved one by one, so an
                        // IOException part way through leaves earlier entries restored and later
                        // ones still in the backup.
                        if (dr14 != null) {
                            if (f15.exists()) {
                                for (int i = 0; i < dr14.length; i++) {
                                    String path28 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.vng.pubgmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + dr14[i].getName();
                                    File f28 = new File(path28);
                                    if (f28.isDirectory() && f28.exists()) {
                                        f28.delete();
                                    }
                                    try {
                                        moveFile(new File(dr14[i].getPath()), f15, true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        //bgmi
                        File[] dr16 = f16.listFiles();
                        // Fourth pair, f16 into f17; as in the other blocks, a successful move
                        // removes the backup copy, so running removal twice finds an empty backup
                        // the second time.
                        if (dr16 != null) {
                            if (f17.exists()) {
                                for (int i = 0; i < dr16.length; i++) {
                                    String path30 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + dr16[i].getName();
                                    File f30 = new File(path30);
                                    if (f30.isDirectory() && f30.exists()) {
                                        f30.delete();
                                    }
                                    try {
                                        moveFile(new File(dr16[i].getPath()), f17, true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        //taiwan
                        File[] dr18 = f18.listFiles();
                        // Fifth pair, f18 into f19; this is the last restore before the ini files
                        // are deleted.
                        if (dr18 != null) {
                            if (f19.exists()) {
                                for (int i = 0; i < dr18.length; i++) {
                                    String path32 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rekoo.pubgm/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + dr18[i].getName();
                                    File f32 = new File(path32);
                                    if (f32.isDirectory() && f32.exists()) {
                                        f32.delete();
                                    }
                                    try {
                                        moveFile(new File(dr18[i].getPath()), f19, true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Each ini file is checked for existence before deletion, so packages that
                        // are not installed or have no config file are passed over without error.
                        try {
                            if (f.exists()) {
                                f.delete();
                            }
                            if (f1.exists()) {
                                f1.delete();
                            }
                            if (f2.exists()) {
                                f2.delete();
                            }
                            if (f3.exists()) {
                                f3.delete();
                            }
                            if (f4.exists()) {
                                f4.delete();
                            }

                            if (f5.exists()) {
                                f5.delete();
                            }
                            if (f6.exists()) {
                                f6.delete();
                            }
                            if (f7.exists()) {
                                f7.delete();
                            }
                            if (f8.exists()) {
                                f8.delete();
                            }
                            if (f9.exists()) {
                                f9.delete();
                            }
                            Toast.makeText(getApplicationContext(), "Config removed", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Failed to remove", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // These document handles are built on every SDK level, but they are used only
                    // inside the API 30 branch below; on older releases the File branch above has
                    // already done the work.
                    Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.tencent.ig%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                    DocumentFile accesF = DocumentFile.fromTreeUri(getApplicationContext(), uri);

                    //vng
                    Uri uri1 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.vng.pubgmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                    DocumentFile accesF1 = DocumentFile.fromTreeUri(getApplicationContext(), uri1);

                    //krmobile
                    Uri uri2 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.krmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                    DocumentFile accesF2 = DocumentFile.fromTreeUri(getApplicationContext(), uri2);

                    //bgmi
                    Uri uri3 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.imobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                    DocumentFile accesF3 = DocumentFile.fromTreeUri(getApplicationContext(), uri3);

                    //taiwan
                    Uri uri4 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.rekoo.pubgm%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                    DocumentFile accesF4 = DocumentFile.fromTreeUri(getApplicationContext(), uri4);


                    // accesF5 to accesF9 address the EnjoyCJZC.ini files of the five packages, in
                    // the same package order as accesF to accesF4 above them.
                    Uri uri5 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.tencent.ig%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini");
                    DocumentFile accesF5 = DocumentFile.fromTreeUri(getApplicationContext(), uri5);

                    Uri uri6 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.vng.pubgmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini");
                    DocumentFile accesF6 = DocumentFile.fromTreeUri(getApplicationContext(), uri6);

                    Uri uri7 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.krmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini");
                    DocumentFile accesF7 = DocumentFile.fromTreeUri(getApplicationContext(), uri7);

                    Uri uri8 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.imobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini");
                    DocumentFile accesF8 = DocumentFile.fromTreeUri(getApplicationContext(), uri8);

                    Uri uri9 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.rekoo.pubgm%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini");
                    DocumentFile accesF9 = DocumentFile.fromTreeUri(getApplicationContext(), uri9);

                    // The next ten handles form five pairs: a game Paks folder (accesdrF to
                    // accesdrF4) and the matching backup folder under .Config/Premium (accessdr to
                    // accessdr4).
                    Uri uri12 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.tencent.ig%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                    DocumentFile accesdrF = DocumentFile.fromTreeUri(getApplicationContext(), uri12);

                    Uri uri13 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_com.tencent.ig");
                    DocumentFile accessdr = DocumentFile.fromTreeUri(getApplicationContext(), uri13);

                    Uri uri14 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.krmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                    DocumentFile accesdrF1 = DocumentFile.fromTreeUri(getApplicationContext(), uri14);

                    Uri uri15 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_com.pubg.krmobile");
                    DocumentFile accessdr1 = DocumentFile.fromTreeUri(getApplicationContext(), uri15);

                    Uri uri16 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.vng.pubgmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                    DocumentFile accesdrF2 = DocumentFile.fromTreeUri(getApplicationContext(), uri16);

                    Uri uri17 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_com.vng.pubgmobile");
                    DocumentFile accessdr2 = DocumentFile.fromTreeUri(getApplicationContext(), uri17);

                    Uri uri18 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.imobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                    DocumentFile accesdrF3 = DocumentFile.fromTreeUri(getApplicationContext(), uri18);

                    Uri uri19 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_com.pubg.imobile");
                    DocumentFile accessdr3 = DocumentFile.fromTreeUri(getApplicationContext(), uri19);

                    Uri uri20 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.rekoo.pubgm%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                    DocumentFile accesdrF4 = DocumentFile.fromTreeUri(getApplicationContext(), uri20);

                    Uri uri21 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_com.rekoo.pubgm");
                    DocumentFile accessdr4 = DocumentFile.fromTreeUri(getApplicationContext(), uri21);

                    // The API 30 restore loops mirror the File loops above, but they call copy
                    // with deletion of the source, because document URIs cannot be moved through
                    // FileChannel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        DocumentFile[] dr10 = accessdr.listFiles();
                        if (dr10 != null) {
                            if (accesdrF.exists()) {
                                for (int i = 0; i < dr10.length; i++) {
                                    // The target name is appended to the Paks document path so
                                    // that an existing directory of that name can be checked and
                                    // removed before the copy.
                                    Uri uri40 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.tencent.ig%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + dr10[i].getName());
                                    DocumentFile accesF40 = DocumentFile.fromTreeUri(getApplicationContext(), uri40);
                                    if (accesF40.isDirectory() && accesF40.exists()) {
                                        accesF40.delete();
                                    }
                                    try {
                                        copy(dr10[i], accesdrF, getApplicationContext(), true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Second pair of folders; each package's restore is guarded on its own, so
                        // one missing Paks folder does not stop the others.
                        DocumentFile[] dr12 = accessdr1.listFiles();
                        if (dr12 != null) {
                            if (accesdrF1.exists()) {
                                for (int i = 0; i < dr12.length; i++) {
                                    Uri uri41 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.krmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + dr12[i].getName());
                                    DocumentFile accesF41 = DocumentFile.fromTreeUri(getApplicationContext(), uri41);
                                    if (accesF41.isDirectory() && accesF41.exists()) {
                                        accesF41.delete();
                                    }
                                    try {
                                        copy(dr12[i], accesdrF1, getApplicationContext(), true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Third pair; a directory entry in the backup is ignored by copy and
                        // therefore remains after the loop.
                        DocumentFile[] dr14 = accessdr2.listFiles();
                        if (dr14 != null) {
                            if (accesdrF2.exists()) {
                                for (int i = 0; i < dr14.length; i++) {
                                    Uri uri42 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.vng.pubgmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + dr14[i].getName());
                                    DocumentFile accesF42 = DocumentFile.fromTreeUri(getApplicationContext(), uri42);
                                    if (accesF42.isDirectory() && accesF42.exists()) {
                                        accesF42.delete();
                                    }
                                    try {
                                        copy(dr14[i], accesdrF2, getApplicationContext(), true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Fourth pair; copy opens the target with mode wt, so an existing pak file
                        // of the same name is overwritten, not appended to.
                        DocumentFile[] dr16 = accessdr3.listFiles();
                        if (dr16 != null) {
                            if (accesdrF3.exists()) {
                                for (int i = 0; i < dr16.length; i++) {
                                    Uri uri43 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.imobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + dr16[i].getName());
                                    DocumentFile accesF43 = DocumentFile.fromTreeUri(getApplicationContext(), uri43);
                                    if (accesF43.isDirectory() && accesF43.exists()) {
                                        accesF43.delete();
                                    }
                                    try {
                                        copy(dr16[i], accesdrF3, getApplicationContext(), true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Fifth pair, the last restore before the ini documents are deleted.
                        DocumentFile[] dr18 = accessdr4.listFiles();
                        if (dr18 != null) {
                            if (accesdrF4.exists()) {
                                for (int i = 0; i < dr18.length; i++) {
                                    Uri uri44 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.rekoo.pubgm%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + dr18[i].getName());
                                    DocumentFile accesF44 = DocumentFile.fromTreeUri(getApplicationContext(), uri44);
                                    if (accesF44.isDirectory() && accesF44.exists()) {
                                        accesF44.delete();
                                    }
                                    try {
                                        copy(dr18[i], accesdrF4, getApplicationContext(), true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // All ten ini documents are deleted after the pak restore; the items do
                        // not depend on one another, so their order here is free.
                        try {
                            if (accesF.exists()) {
                                accesF.delete();
                            }
                            if (accesF2.exists()) {
                                accesF2.delete();
                            }
                            if (accesF1.exists()) {
                                accesF1.delete();
                            }
                            if (accesF3.exists()) {
                                accesF3.delete();
                            }
                            if (accesF4.exists()) {
                                accesF4.delete();
                            }
                            if (accesF5.exists()) {
                                accesF5.delete();
                            }
                            if (accesF7.exists()) {
                                accesF7.delete();
                            }
                            if (accesF6.exists()) {
                                accesF6.delete();
                            }
                            if (accesF8.exists()) {
                                accesF8.delete();
                            }
                            if (accesF9.exists()) {
                                accesF9.delete();
                            }
                            Toast.makeText(getApplicationContext(), "Config removed", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Failed to remove", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.privacy_menu:
                startActivity(new Intent(getApplicationContext(), PrivacyActivity.class));
                break;
            case R.id.report_menu:

                // The report screen is started from a new thread, and the drawer closes on the
                // main thread without waiting for that launch.
                Thread thread2 = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), ReportActivity.class));
                    }

                });
                thread2.start();
                closeDrawer();
                break;
            case R.id.share_menu:
                // Same share intent as the overflow menu, followed by closing the drawer.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.bradatix.pubgiphoneconfig");
                intent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(intent, "Share via");
                startActivity(shareIntent);
                closeDrawer();
                break;
            case R.id.remove_config_menu:
                // Same scope rule as the overflow handler: a saved package narrows the removal to
                // that package, otherwise all five are processed.
                SharedPreferences sharedPreferences = getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                boolean b = sharedPreferences.getBoolean("isVersionSaved", false);
                if (b) {
                    String appVersion = sharedPreferences.getString("version", "not-saved");

                    // Same four targets as in the overflow handler, built from the stored package
                    // string; with version at not-saved the paths contain that text and point at
                    // folders that normally do not exist.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File f = new File(path);

                    String path7 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                    File f7 = new File(path7);

                    String path8 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_" + appVersion;
                    File f8 = new File(path8);

                    String path9 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                    File f9 = new File(path9);
                    // Below API 30: the ini files go first, then the pak entries are moved back
                    // from the backup folder.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        if (f.exists()) {
                            f.delete();
                        }
                        if (f7.exists()) {
                            f7.delete();
                        }

                        // A null listing, from a missing or unreadable backup folder, skips the
                        // restore; an empty folder gives an empty loop.
                        File[] dr8 = f8.listFiles();
                        if (dr8 != null) {
                            if (f9.exists()) {
                                for (int i = 0; i < dr8.length; i++) {
                                    String path11 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + dr8[i].getName();
                                    File f11 = new File(path11);
                                    // A leftover directory named like the entry is removed first
                                    // so that the move can create a plain file there.
                                    if (f11.isDirectory() && f11.exists()) {
                                        f11.delete();
                                    }
                                    try {
                                        // Each entry is copied into Paks and its backup deleted;
                                        // an IOException is printed and the next entry is tried.
                                        moveFile(new File(dr8[i].getPath()), f9, true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        Toast.makeText(getApplicationContext(), "Config removed", Toast.LENGTH_SHORT).show();
                    }
                    // The document-tree variant for API 30 and up, addressing the same four
                    // locations through URIs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                        DocumentFile accesF = DocumentFile.fromTreeUri(getApplicationContext(), uri);

                        Uri uri7 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini");
                        DocumentFile accesF7 = DocumentFile.fromTreeUri(getApplicationContext(), uri7);

                        Uri uri9 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                        DocumentFile accesF9 = DocumentFile.fromTreeUri(getApplicationContext(), uri9);

                        Uri uri8 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_" + appVersion);
                        DocumentFile accessF8 = DocumentFile.fromTreeUri(getApplicationContext(), uri8);

                        // The backup entries are listed through the provider; with no entries
                        // nothing is copied and only the ini deletes below take effect.
                        DocumentFile[] dr8 = accessF8.listFiles();
                        if (dr8 != null) {
                            if (accesF9.exists()) {
                                for (int i = 0; i < dr8.length; i++) {
                                    Uri uri12 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + dr8[i].getName());
                                    DocumentFile accessF12 = DocumentFile.fromTreeUri(getApplicationContext(), uri12);
                                    if (accessF12.isDirectory() && accessF12.exists()) {
                                        accessF12.delete();
                                    }
                                    try {
                                        // copy writes the entry into the Paks document by name and
                                        // deletes the backup because the flag is true.
                                        copy(dr8[i], accesF9, getApplicationContext(), true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // The ini documents are removed only if they exist, so a package without
                        // config files gives no error and still shows the toast.
                        if (accesF.exists()) {
                            accesF.delete();
                        }
                        if (accesF7.exists()) {
                            accesF7.delete();
                        }
                        Toast.makeText(getApplicationContext(), "Config removed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // No saved package: all five packages' ini files and pak pairs are prepared,
                    // in the same layout as the overflow handler.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File f = new File(path);

                    String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File f1 = new File(path1);

                    String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rekoo.pubgm/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File f2 = new File(path2);

                    String path3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File f3 = new File(path3);

                    String path4 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.vng.pubgmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File f4 = new File(path4);

                    String path5 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                    File f5 = new File(path5);

                    String path6 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                    File f6 = new File(path6);

                    String path7 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rekoo.pubgm/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                    File f7 = new File(path7);

                    String path8 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                    File f8 = new File(path8);

                    String path9 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.vng.pubgmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                    File f9 = new File(path9);

                    String path10 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_com.tencent.ig";
                    File f10 = new File(path10);

                    String path11 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                    File f11 = new File(path11);

                    String path12 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_com.pubg.krmobile";
                    File f12 = new File(path12);

                    String path13 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                    File f13 = new File(path13);

                    String path14 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_com.vng.pubgmobile";
                    File f14 = new File(path14);

                    String path15 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.vng.pubgmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                    File f15 = new File(path15);

                    String path16 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_com.pubg.imobile";
                    File f16 = new File(path16);

                    String path17 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                    File f17 = new File(path17);

                    String path18 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_com.rekoo.pubgm";
                    File f18 = new File(path18);

                    String path19 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rekoo.pubgm/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                    File f19 = new File(path19);
                    // Below API 30 the five restores run first, then the ten ini deletes inside a
                    // try that reports failure only on an exception.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        // First pair: backup f10 restored into Paks f11, entry by entry.
                        File[] dr10 = f10.listFiles();
                        if (dr10 != null) {
                            if (f11.exists()) {
                                for (int i = 0; i < dr10.length; i++) {
                                    String path25 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + dr10[i].getName();
                                    File f25 = new File(path25);
                                    if (f25.isDirectory() && f25.exists()) {
                                        f25.delete();
                                    }
                                    try {
                                        moveFile(new File(dr10[i].getPath()), f11, true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        //krmobile
                        File[] dr12 = f12.listFiles();
                        // Second pair, f12 into f13; independent of the first pair's result.
                        if (dr12 != null) {
                            if (f13.exists()) {
                                for (int i = 0; i < dr12.length; i++) {
                                    String path26 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + dr12[i].getName();
                                    File f26 = new File(path26);
                                    if (f26.isDirectory() && f26.exists()) {
                                        f26.delete();
                                    }
                                    try {
                                        moveFile(new File(dr12[i].getPath()), f13, true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        //vng
                        File[] dr14 = f14.listFiles();
                        // Third pair, f14 into f15.
                        if (dr14 != null) {
                            if (f15.exists()) {
                                for (int i = 0; i < dr14.length; i++) {
                                    String path28 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.vng.pubgmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + dr14[i].getName();
                                    File f28 = new File(path28);
                                    if (f28.isDirectory() && f28.exists()) {
                                        f28.delete();
                                    }
                                    try {
                                        moveFile(new File(dr14[i].getPath()), f15, true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        //bgmi
                        File[] dr16 = f16.listFiles();
                        // Fourth pair, f16 into f17.
                        if (dr16 != null) {
                            if (f17.exists()) {
                                for (int i = 0; i < dr16.length; i++) {
                                    String path30 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + dr16[i].getName();
                                    File f30 = new File(path30);
                                    if (f30.isDirectory() && f30.exists()) {
                                        f30.delete();
                                    }
                                    try {
                                        moveFile(new File(dr16[i].getPath()), f17, true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        //taiwan
                        File[] dr18 = f18.listFiles();
                        // Fifth pair, f18 into f19.
                        if (dr18 != null) {
                            if (f19.exists()) {
                                for (int i = 0; i < dr18.length; i++) {
                                    String path32 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rekoo.pubgm/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + dr18[i].getName();
                                    File f32 = new File(path32);
                                    if (f32.isDirectory() && f32.exists()) {
                                        f32.delete();
                                    }
                                    try {
                                        moveFile(new File(dr18[i].getPath()), f19, true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Deletes each of the ten ini files that exists; a delete returning false
                        // is not reported.
                        try {
                            if (f.exists()) {
                                f.delete();
                            }
                            if (f1.exists()) {
                                f1.delete();
                            }
                            if (f2.exists()) {
                                f2.delete();
                            }
                            if (f3.exists()) {
                                f3.delete();
                            }
                            if (f4.exists()) {
                                f4.delete();
                            }

                            if (f5.exists()) {
                                f5.delete();
                            }
                            if (f6.exists()) {
                                f6.delete();
                            }
                            if (f7.exists()) {
                                f7.delete();
                            }
                            if (f8.exists()) {
                                f8.delete();
                            }
                            if (f9.exists()) {
                                f9.delete();
                            }
                            Toast.makeText(getApplicationContext(), "Config removed", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Failed to remove", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Document handles for the API 30 path; they are created on all levels but
                    // read only inside the branch below.
                    Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.tencent.ig%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                    DocumentFile accesF = DocumentFile.fromTreeUri(getApplicationContext(), uri);

                    //vng
                    Uri uri1 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.vng.pubgmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                    DocumentFile accesF1 = DocumentFile.fromTreeUri(getApplicationContext(), uri1);

                    //krmobile
                    Uri uri2 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.krmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                    DocumentFile accesF2 = DocumentFile.fromTreeUri(getApplicationContext(), uri2);

                    //bgmi
                    Uri uri3 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.imobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                    DocumentFile accesF3 = DocumentFile.fromTreeUri(getApplicationContext(), uri3);

                    //taiwan
                    Uri uri4 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.rekoo.pubgm%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                    DocumentFile accesF4 = DocumentFile.fromTreeUri(getApplicationContext(), uri4);


                    Uri uri5 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.tencent.ig%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini");
                    DocumentFile accesF5 = DocumentFile.fromTreeUri(getApplicationContext(), uri5);

                    Uri uri6 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.vng.pubgmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini");
                    DocumentFile accesF6 = DocumentFile.fromTreeUri(getApplicationContext(), uri6);

                    Uri uri7 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.krmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini");
                    DocumentFile accesF7 = DocumentFile.fromTreeUri(getApplicationContext(), uri7);

                    Uri uri8 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.imobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini");
                    DocumentFile accesF8 = DocumentFile.fromTreeUri(getApplicationContext(), uri8);

                    Uri uri9 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.rekoo.pubgm%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini");
                    DocumentFile accesF9 = DocumentFile.fromTreeUri(getApplicationContext(), uri9);

                    Uri uri12 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.tencent.ig%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                    DocumentFile accesdrF = DocumentFile.fromTreeUri(getApplicationContext(), uri12);

                    Uri uri13 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_com.tencent.ig");
                    DocumentFile accessdr = DocumentFile.fromTreeUri(getApplicationContext(), uri13);

                    Uri uri14 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.krmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                    DocumentFile accesdrF1 = DocumentFile.fromTreeUri(getApplicationContext(), uri14);

                    Uri uri15 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_com.pubg.krmobile");
                    DocumentFile accessdr1 = DocumentFile.fromTreeUri(getApplicationContext(), uri15);

                    Uri uri16 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.vng.pubgmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                    DocumentFile accesdrF2 = DocumentFile.fromTreeUri(getApplicationContext(), uri16);

                    Uri uri17 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_com.vng.pubgmobile");
                    DocumentFile accessdr2 = DocumentFile.fromTreeUri(getApplicationContext(), uri17);

                    Uri uri18 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.imobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                    DocumentFile accesdrF3 = DocumentFile.fromTreeUri(getApplicationContext(), uri18);

                    Uri uri19 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_com.pubg.imobile");
                    DocumentFile accessdr3 = DocumentFile.fromTreeUri(getApplicationContext(), uri19);

                    Uri uri20 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.rekoo.pubgm%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                    DocumentFile accesdrF4 = DocumentFile.fromTreeUri(getApplicationContext(), uri20);

                    Uri uri21 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_com.rekoo.pubgm");
                    DocumentFile accessdr4 = DocumentFile.fromTreeUri(getApplicationContext(), uri21);

                    // API 30 restores through copy for the five package pairs, then the ini
                    // documents are deleted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // First pair of Paks and backup documents; a same-named directory in Paks
                        // is removed before each copy.
                        DocumentFile[] dr10 = accessdr.listFiles();
                        if (dr10 != null) {
                            if (accesdrF.exists()) {
                                for (int i = 0; i < dr10.length; i++) {
                                    Uri uri40 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.tencent.ig%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + dr10[i].getName());
                                    DocumentFile accesF40 = DocumentFile.fromTreeUri(getApplicationContext(), uri40);
                                    if (accesF40.isDirectory() && accesF40.exists()) {
                                        accesF40.delete();
                                    }
                                    try {
                                        copy(dr10[i], accesdrF, getApplicationContext(), true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Second pair; guarded independently so a missing folder skips only this
                        // package.
                        DocumentFile[] dr12 = accessdr1.listFiles();
                        if (dr12 != null) {
                            if (accesdrF1.exists()) {
                                for (int i = 0; i < dr12.length; i++) {
                                    Uri uri41 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.krmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + dr12[i].getName());
                                    DocumentFile accesF41 = DocumentFile.fromTreeUri(getApplicationContext(), uri41);
                                    if (accesF41.isDirectory() && accesF41.exists()) {
                                        accesF41.delete();
                                    }
                                    try {
                                        copy(dr12[i], accesdrF1, getApplicationContext(), true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Third pair; copy truncates an existing target with mode wt before
                        // writing.
                        DocumentFile[] dr14 = accessdr2.listFiles();
                        if (dr14 != null) {
                            if (accesdrF2.exists()) {
                                for (int i = 0; i < dr14.length; i++) {
                                    Uri uri42 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.vng.pubgmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + dr14[i].getName());
                                    DocumentFile accesF42 = DocumentFile.fromTreeUri(getApplicationContext(), uri42);
                                    if (accesF42.isDirectory() && accesF42.exists()) {
                                        accesF42.delete();
                                    }
                                    try {
                                        copy(dr14[i], accesdrF2, getApplicationContext(), true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Fourth pair; directory entries in the backup are skipped by copy.
                        DocumentFile[] dr16 = accessdr3.listFiles();
                        if (dr16 != null) {
                            if (accesdrF3.exists()) {
                                for (int i = 0; i < dr16.length; i++) {
                                    Uri uri43 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.imobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + dr16[i].getName());
                                    DocumentFile accesF43 = DocumentFile.fromTreeUri(getApplicationContext(), uri43);
                                    if (accesF43.isDirectory() && accesF43.exists()) {
                                        accesF43.delete();
                                    }
                                    try {
                                        copy(dr16[i], accesdrF3, getApplicationContext(), true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Fifth pair, the last restore.
                        DocumentFile[] dr18 = accessdr4.listFiles();
                        if (dr18 != null) {
                            if (accesdrF4.exists()) {
                                for (int i = 0; i < dr18.length; i++) {
                                    Uri uri44 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.rekoo.pubgm%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + dr18[i].getName());
                                    DocumentFile accesF44 = DocumentFile.fromTreeUri(getApplicationContext(), uri44);
                                    if (accesF44.isDirectory() && accesF44.exists()) {
                                        accesF44.delete();
                                    }
                                    try {
                                        copy(dr18[i], accesdrF4, getApplicationContext(), true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // All ten ini documents are removed if present, then the toast is shown;
                        // an exception from the provider shows Failed to remove instead.
                        try {
                            if (accesF.exists()) {
                                accesF.delete();
                            }
                            if (accesF2.exists()) {
                                accesF2.delete();
                            }
                            if (accesF1.exists()) {
                                accesF1.delete();
                            }
                            if (accesF3.exists()) {
                                accesF3.delete();
                            }
                            if (accesF4.exists()) {
                                accesF4.delete();
                            }
                            if (accesF5.exists()) {
                                accesF5.delete();
                            }
                            if (accesF7.exists()) {
                                accesF7.delete();
                            }
                            if (accesF6.exists()) {
                                accesF6.delete();
                            }
                            if (accesF8.exists()) {
                                accesF8.delete();
                            }
                            if (accesF9.exists()) {
                                accesF9.delete();
                            }
                            Toast.makeText(getApplicationContext(), "Config removed", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Failed to remove", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                // The drawer closes after either removal path, even when nothing was found to
                // remove.
                closeDrawer();
                break;
            case R.id.user_guide:
                // API 29 (Q) and above open UserGuideActivityAndroid11, older releases
                // UserGuideActivity; the launch runs on a new thread.
                final Thread thread1 = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            startActivity(new Intent(getApplicationContext(), UserGuideActivityAndroid11.class));
                        } else {
                            startActivity(new Intent(getApplicationContext(), UserGuideActivity.class));
                        }
                    }
                });
                thread1.start();

                break;
            case R.id.nav_rate_us:
                try {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.nav_check_for_updates:
                // Shows the progress dialog, made cancelable first so the user can close it if the
                // scrape returns nothing, then runs GetVersionCodeCheck; without a connection only
                // a toast appears.
                if (isNetworkAvailable()) {
                    adProgress.setCancelable(true);
                    adProgress.show();
                    new GetVersionCodeCheck().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                }

                closeDrawer();
                break;
            case R.id.nav_save_res:
                // Flips the action-view switch, which runs its listener: on opens the version
                // dialog, off clears the saved version.
                if (darkModeSwitch.isChecked()) {
                    darkModeSwitch.setChecked(false);
                } else {
                    darkModeSwitch.setChecked(true);
                }
                closeDrawer();
                break;
        }
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            Intent backIntent = new Intent(Intent.ACTION_MAIN);
            backIntent.addCategory(Intent.CATEGORY_HOME);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backIntent);
            System.exit(1);
        }

    }

    /**
     * Closes the start drawer only when it is open, so every item handler can call it whatever
     * state the drawer is in.
     */
    private void closeDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Deletes a directory tree depth first and returns the result of deleting dir itself. A
     * missing dir skips the walk and returns false from delete; an unreadable dir, where listFiles
     * gives null, returns false without deleting anything. Failed inner deletes are ignored, so a
     * true result means dir itself was removed.
     */
    boolean deleteDir(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return false;
            }
            for (final File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    final boolean delete = file.delete();
                    if (delete) {
                        Log.i("Deleted ", "successfully");
                    }
                }
            }
        }
        return dir.delete();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 101) {
            // An empty grantResults array means the request was interrupted, and it is treated as
            // a denial; only the first result is checked because a single permission is requested.
            if ((grantResults.length == 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("fileAccess", "denied2");
                editor.apply();

                Toast.makeText(MainActivity.this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("fileAccess", "allow");

                File DirConfig = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config");
                if (!DirConfig.exists()) {
                    DirConfig.mkdirs();
                }

                File DirStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/Config");
                if (DirStorage.exists()) {
                    deleteDir(DirStorage);
                }
                // The editor is applied after the folder work, so allow is queued only after the
                // folders have been handled.
                editor.apply();
                // startActivity(getIntent()) starts this screen again with the same intent, so its
                // set-up runs with the permission now held.
                startActivity(getIntent());
            }
        }
        if (requestCode == 100) {
            if ((grantResults.length == 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("fileAccess", "denied");
                editor.apply();
                Toast.makeText(MainActivity.this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

                File DirConfig = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config");
                if (!DirConfig.exists()) {
                    DirConfig.mkdirs();
                }

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("fileAccess", "allow");
                editor.apply();
                // Here the relaunch comes before the old Config folder is removed; the removal
                // still runs in this instance right after the call returns.
                startActivity(getIntent());

                File DirStorage = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/Config");
                if (DirStorage.exists()) {
                    deleteDir(DirStorage);
                }
            }

        }
    }

    /**
     * Returns false at the first permission that is not granted. A null context or a null array
     * skips the check and yields true, as does an empty array: hasPermissions(ctx) with no names
     * returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        // fileAccess is only raised to allow here; a permission revoked since the last run does
        // not reset the key in this method.
        if (hasPermissions(getApplicationContext(), PERMISSIONS)) {
            SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("fileAccess", "allow");
            editor.apply();
        }
        // Both branches log the value read; the else branch rewrites the key as allow_access.
        SharedPreferences sharedPreferences1 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String storageAccessFramework = sharedPreferences1.getString("storageAccessFramework", "denied");
        Log.d("uftorageAccessFramework", storageAccessFramework + "");
        if (storageAccessFramework == "denied") {
            Log.d("ss33", storageAccessFramework + "");
        } else {
            Log.d("ss33", storageAccessFramework + "");
            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
            editor1.putString("storageAccessFramework", "allow_access");
            editor1.commit();
            editor1.apply();
        }
        super.onResume();
        // The backup runs on every resume, so returning from the game after changing its settings
        // refreshes the copy in .Config.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SharedPreferences sharedPreferences = getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
            String appVersion = sharedPreferences.getString("version", "not-saved");
            //check for the version of game and perform backup
            Boolean isVersionSaved = sharedPreferences.getBoolean("isVersionSaved", false);
            // Saved package on API 29 and up: the package's UserCustom.ini document is copied to
            // .Config/<package>.ini on a new thread, keeping provider I/O off the main thread.
            // appVersion is effectively final, which lets the anonymous Runnable capture it.
            if (isVersionSaved) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                        DocumentFile accesF = DocumentFile.fromTreeUri(getApplicationContext(), uri);

                        Uri uri1 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config");
                        DocumentFile accesF1 = DocumentFile.fromTreeUri(getApplicationContext(), uri1);

                        Uri uri2 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + appVersion + ".ini");
                        DocumentFile accesF2 = DocumentFile.fromTreeUri(getApplicationContext(), uri2);

                        // Nothing happens when the game's file is absent; otherwise the backup
                        // target is created on the first run and reused on later runs.
                        if (accesF.exists()) {
                            if (!accesF2.exists()) {
                                // createFile is called with the name <package>.ini and a wildcard
                                // MIME type; the new document becomes the target of this first
                                // backup, and later runs find it through accesF2.
                                DocumentFile documentFile = accesF1.createFile("*/*", appVersion + ".ini");
                                try {
                                    backUpUserCustomUri(accesF, documentFile);
                                } catch (IOException e) {
                                    // Read and write failures are printed to standard output and
                                    // the thread ends without notifying the screen.
                                    System.out.println("OOPS! File could not read!");
                                }
                            } else {
                                try {
                                    backUpUserCustomUri(accesF, accesF2);
                                } catch (IOException e) {
                                    System.out.println("OOPS! File could not read!");
                                }
                            }
                        }
                    }
                });
                thread.start();
            } else {
                // No saved package: the same create-or-reuse backup runs for each of the five
                // packages in turn, and each block is independent of the others.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.tencent.ig%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                        DocumentFile accesF = DocumentFile.fromTreeUri(getApplicationContext(), uri);

                        Uri uri1 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config");
                        DocumentFile accesF1 = DocumentFile.fromTreeUri(getApplicationContext(), uri1);

                        Uri uri2 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fcom.tencent.ig.ini");
                        DocumentFile accesF2 = DocumentFile.fromTreeUri(getApplicationContext(), uri2);

                        if (accesF.exists()) {
                            if (!accesF2.exists()) {
                                DocumentFile documentFile = accesF1.createFile("*/*", "com.tencent.ig" + ".ini");
                                try {
                                    backUpUserCustomUri(accesF, documentFile);
                                } catch (IOException e) {
                                    System.out.println("OOPS! File could not read!");
                                }
                            } else {
                                try {
                                    backUpUserCustomUri(accesF, accesF2);
                                } catch (IOException e) {
                                    System.out.println("OOPS! File could not read!");
                                }
                            }
                        }

                        // Second package: its UserCustom.ini is copied to .Config/<package>.ini if
                        // the game file exists.
                        Uri uri10 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.vng.pubgmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                        DocumentFile accesF10 = DocumentFile.fromTreeUri(getApplicationContext(), uri10);

                        Uri uri11 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config");
                        DocumentFile accesF11 = DocumentFile.fromTreeUri(getApplicationContext(), uri11);

                        Uri uri12 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fcom.vng.pubgmobile.ini");
                        DocumentFile accesF12 = DocumentFile.fromTreeUri(getApplicationContext(), uri12);

                        if (accesF10.exists()) {
                            if (!accesF12.exists()) {
                                DocumentFile documentFile = accesF11.createFile("*/*", "com.vng.pubgmobile" + ".ini");
                                try {
                                    backUpUserCustomUri(accesF10, documentFile);
                                } catch (IOException e) {
                                    System.out.println("OOPS! File could not read!");
                                }
                            } else {
                                try {
                                    backUpUserCustomUri(accesF10, accesF12);
                                } catch (IOException e) {
                                    System.out.println("OOPS! File could not read!");
                                }
                            }
                        }

                        // Third package, same create-or-reuse pattern; the .Config handle is
                        // rebuilt for each block but addresses the same folder.
                        Uri uri20 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.krmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                        DocumentFile accesF20 = DocumentFile.fromTreeUri(getApplicationContext(), uri20);

                        Uri uri21 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config");
                        DocumentFile accesF21 = DocumentFile.fromTreeUri(getApplicationContext(), uri21);

                        Uri uri22 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fcom.pubg.krmobile.ini");
                        DocumentFile accesF22 = DocumentFile.fromTreeUri(getApplicationContext(), uri22);

                        if (accesF20.exists()) {
                            if (!accesF22.exists()) {
                                DocumentFile documentFile = accesF21.createFile("*/*", "com.pubg.krmobile" + ".ini");
                                try {
                                    backUpUserCustomUri(accesF20, documentFile);
                                } catch (IOException e) {
                                    System.out.println("OOPS! File could not read!");
                                }
                            } else {
                                try {
                                    backUpUserCustomUri(accesF20, accesF22);
                                } catch (IOException e) {
                                    System.out.println("OOPS! File could not read!");
                                }
                            }
                        }

                        // Fourth package, same pattern; a failure here is printed and the fifth
                        // block still runs.
                        Uri uri30 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.imobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                        DocumentFile accesF30 = DocumentFile.fromTreeUri(getApplicationContext(), uri30);

                        Uri uri31 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config");
                        DocumentFile accesF31 = DocumentFile.fromTreeUri(getApplicationContext(), uri31);

                        Uri uri32 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fcom.pubg.imobile.ini");
                        DocumentFile accesF32 = DocumentFile.fromTreeUri(getApplicationContext(), uri32);

                        if (accesF30.exists()) {
                            if (!accesF32.exists()) {
                                DocumentFile documentFile = accesF31.createFile("*/*", "com.pubg.imobile" + ".ini");
                                try {
                                    backUpUserCustomUri(accesF30, documentFile);
                                } catch (IOException e) {
                                    System.out.println("OOPS! File could not read!");
                                }
                            } else {
                                try {
                                    backUpUserCustomUri(accesF30, accesF32);
                                } catch (IOException e) {
                                    System.out.println("OOPS! File could not read!");
                                }
                            }
                        }

                        // Fifth and last package of the list.
                        Uri uri40 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.rekoo.pubgm%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                        DocumentFile accesF40 = DocumentFile.fromTreeUri(getApplicationContext(), uri40);

                        Uri uri41 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config");
                        DocumentFile accesF41 = DocumentFile.fromTreeUri(getApplicationContext(), uri41);

                        Uri uri42 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fcom.rekoo.pubgm.ini");
                        DocumentFile accesF42 = DocumentFile.fromTreeUri(getApplicationContext(), uri42);

                        if (accesF40.exists()) {
                            if (!accesF42.exists()) {
                                DocumentFile documentFile = accesF41.createFile("*/*", "com.rekoo.pubgm" + ".ini");
                                try {
                                    backUpUserCustomUri(accesF40, documentFile);
                                } catch (IOException e) {
                                    System.out.println("OOPS! File could not read!");
                                }
                            } else {
                                try {
                                    backUpUserCustomUri(accesF40, accesF42);
                                } catch (IOException e) {
                                    System.out.println("OOPS! File could not read!");
                                }
                            }
                        }
                    }
                });
                thread.start();
            }


        } else {
            // Below API 29 the File API is used. backUpUserCustom creates the target through
            // FileWriter, so no existence check is made for the backup file.
            SharedPreferences sharedPreferences = getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
            String appVersion = sharedPreferences.getString("version", "not-saved");
            //check for the version of game and perform backup
            Boolean isVersionSaved = sharedPreferences.getBoolean("isVersionSaved", false);
            if (isVersionSaved) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                        File f = new File(path);

                        String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + appVersion + ".ini";
                        File f2 = new File(path2);

                        // Only an existing game file is backed up; otherwise the previous backup,
                        // if any, stays as it was.
                        if (f.exists()) {
                            try {
                                backUpUserCustom(f, f2);
                            } catch (IOException e) {
                                System.out.println("OOPS! File could not read!");
                            }
                        }
                    }
                });
                thread.start();
            } else {
                // Each known package whose UserCustom.ini exists gets its own
                // .Config/<package>.ini, written one after another on this thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                        File globalUserCustom = new File(path);

                        String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + "com.tencent.ig" + ".ini";
                        File globalCustom = new File(path2);
                        if (globalUserCustom.exists()) {
                            try {
                                backUpUserCustom(globalUserCustom, globalCustom);
                            } catch (IOException e) {
                                System.out.println("OOPS! File could not read!");
                            }
                        }

                        String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                        File kruserCustom = new File(path1);

                        String path5 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + "com.pubg.krmobile" + ".ini";
                        File krCustom = new File(path5);
                        if (kruserCustom.exists()) {
                            try {
                                backUpUserCustom(kruserCustom, krCustom);
                            } catch (IOException e) {
                                System.out.println("OOPS! File could not read!");
                            }
                        }

                        String path3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rekoo.pubgm/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                        File twuserCustom = new File(path3);

                        String path7 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + "com.rekoo.pubgm" + ".ini";
                        File twCustom = new File(path7);
                        if (twuserCustom.exists()) {
                            try {
                                backUpUserCustom(twuserCustom, twCustom);
                            } catch (IOException e) {
                                System.out.println("OOPS! File could not read!");
                            }
                        }

                        String path15 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                        File bgmiuserCustom = new File(path15);

                        String path95 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + "com.pubg.imobile" + ".ini";
                        File bgmiCustom = new File(path95);

                        if (bgmiuserCustom.exists()) {
                            try {
                                backUpUserCustom(bgmiuserCustom, bgmiCustom);
                            } catch (IOException e) {
                                System.out.println("OOPS! File could not read!");
                            }
                        }

                        String path52 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.vng.pubgmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                        File vietuserCustom = new File(path52);

                        String path50 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + "com.vng.pubgmobile" + ".ini";
                        File vietCustom = new File(path50);
                        if (vietuserCustom.exists()) {
                            try {
                                backUpUserCustom(vietuserCustom, vietCustom);
                            } catch (IOException e) {
                                System.out.println("OOPS! File could not read!");
                            }
                        }
                    }
                });
                thread.start();
            }

        }
    }

    /**
     * Background scrape of the store listing for the installed package, run at every creation of
     * this activity.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                // Fetches the page with Jsoup using a 30 s timeout, a desktop user agent and a
                // referrer; Config.STORE_PAGE is followed by the package name and hl=en so the
                // label text is English.
                Document document = Jsoup.connect(Config.STORE_PAGE + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://m.google.com").get();
                if (document != null) {
                    // Collects every element whose own text contains Current Version; with several
                    // matches the loop keeps the result found last.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        // siblingElements excludes the element itself; with several siblings the
                        // loop leaves newVersion at the last one's text. Example: a match whose
                        // siblings are a label and a span reading 1.4 yields 1.4.
                        if (ele.siblingElements() != null) {
                            Elements siblings = ele.siblingElements();
                            for (Element sibling : siblings) {
                                newVersion = sibling.text();
                            }
                        }
                    }
                }

            } catch (IOException e) {
                // Network or parse failures print a trace and leave newVersion null, which
                // onPostExecute treats as no result.
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                if (!onlineVersion.equals(currentVersion)) {
                    //show anouncement dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    // The dialog is built fresh for each result; the Update button uses the same
                    // market-then-https fallback as the rate item.
                    builder.setTitle("Update Available");
                    builder.setIcon(R.drawable.pubg_config_tool);
                    builder.setMessage("The newer version of Config Tool is available please update to see more features.");

                    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                        .setData(Uri.parse("market://details?id=" + getPackageName()));
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
            }
            Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
        }
    }

    /**
     * Click handlers with the public void name(View) shape that a layout can wire through
     * android:onClick; they only forward to the service helpers.
     */
    public void onStartServiceClick(View v) {
        startService();
    }

    public void onStopServiceClick(View v) {
        stopService();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy called");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            stopService();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startService();

        }
    }

    /** The saved game package, "version" in VERSION_PREFS, as SpecialFragment reads it. */
    public String getVersion() {
        // Returns not-saved when no package has been stored; callers can compare against that
        // string.
        return getSharedPreferences("VERSION_PREFS", MODE_PRIVATE).getString("version", "not-saved");
    }

    /**
     * Starts MyService as a foreground service unless its static isServiceRunning flag says it is
     * already up; ContextCompat calls startForegroundService on API 26 and up and startService
     * below.
     */
    public void startService() {
        Log.d(TAG, "startService called");

        if (!MyService.isServiceRunning) {
            ContextCompat.startForegroundService(this, new Intent(this, MyService.class));
        }
    }

    /**
     * The call with an Intent is the platform's Context.stopService; this no-argument method
     * forwards to it only when the flag says the service runs.
     */
    public void stopService() {
        Log.d(TAG, "stopService called");
        if (MyService.isServiceRunning) {
            stopService(new Intent(this, MyService.class));
        }
    }

    public void startServiceViaWorker() {
        Log.d(TAG, "startServiceViaWorker called");

        String UNIQUE_WORK_NAME = "StartMyServiceViaWorker";
        // The unique work name makes repeated calls from each onCreate collapse into one schedule.
        WorkManager workManager = WorkManager.getInstance(this);

        // A 16-minute period, above WorkManager's 15-minute minimum interval for periodic work.
        PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(
                        MyWorker.class,
                        16,
                        TimeUnit.MINUTES)
                        .build();

        // KEEP leaves an already enqueued work of this name in place
        workManager.enqueueUniquePeriodicWork(UNIQUE_WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request);

    }

    /**
     * Copies f into the scratch file .Config/yuy.txt, reads the scratch back and writes to f2 the
     * block of trimmed non-blank lines after the last blank line. Example: lines a, b, blank, c, d
     * give f2 = c then d on two lines; a file without blank lines is copied whole, each line
     * trimmed. An empty source leaves f2 untouched.
     */
    public void backUpUserCustom(File f, File f2) throws IOException {

        String path4 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/yuy.txt";
        File fdd = new File(path4);
        // Opening a FileWriter with append false and closing it creates or truncates the scratch
        // file before the copy; it throws if the .Config folder is missing.
        FileWriter fileWriter = new FileWriter(fdd, false);
        fileWriter.close();

        List<String> searchClient = new ArrayList<>();
        List<List<String>> m1 = new ArrayList<>();

        try {
            // If f disappeared after the caller's exists check, FileNotFoundException is swallowed
            // here, the scratch stays empty and f2 is left untouched.
            Scanner scanner = new Scanner(f);
            PrintWriter printWriter = new PrintWriter(fdd);
            // Scanner.hasNext turns false once only whitespace is left, so trailing blank lines of
            // f are not copied into the scratch; each copied line ends with a newline.
            while (scanner.hasNext()) {
                String line = scanner.nextLine();
                if (line != "\n\n") {
                    printWriter.write(line);
                    printWriter.write("\n");
                }
            }
            scanner.close();
            printWriter.close();

        } catch (FileNotFoundException fileNotFound) {
            // OOPS! File could not read!
        }
        // Reads the scratch: trimmed non-blank lines collect in searchClient, and a blank line
        // starts a new block by clearing it.
        BufferedReader br22 = new BufferedReader(new FileReader(fdd));
        String ss;
        while ((ss = br22.readLine()) != null) {
            Log.d("h33", "hk" + ss.trim());
            if (!ss.trim().isEmpty()) {
                searchClient.add(ss.trim());
            } else {
                m1.add(searchClient);
                Log.d("f22", "" + ss.trim().trim());
                searchClient.clear();
            }
            // f2 is rewritten after every scratch line with the current block, so its final
            // content is the block present after the last line, joined by newlines with no
            // trailing newline.
            FileWriter fw = new FileWriter(f2);

            int size = searchClient.size();
            for (int i = 0; i < size; i++) {
                fw.write(searchClient.get(i).toString());
                if (i < size - 1)
                    fw.write("\n");
            }
            fw.close();
        }
        br22.close();
        Log.d("hello22", "" + searchClient);
    }

    /**
     * Copies source into destination under source's name with one FileChannel.transferTo call from
     * offset 0, then deletes source if asked, recursively for a directory. FileOutputStream
     * creates or truncates the target; a directory as source fails when FileInputStream opens it,
     * so nothing is deleted in that case.
     */
    public static void moveFile(File source, File destination, boolean deleteOldFile) throws IOException {
        File dest = new File(destination, source.getName());
        try (FileChannel dst = new FileOutputStream(dest).getChannel();
             FileChannel src = new FileInputStream(source).getChannel()) {
            // src.close() runs before the delete so the source file is released first;
            // try-with-resources closes both channels again on exit.
            src.transferTo(0, src.size(), dst);
            src.close();
            if (deleteOldFile) {
                deleteRecursive(source);
            }
        }
    }

    /**
     * Depth-first delete of a file or directory tree; requireNonNull turns an unreadable
     * directory's null listing into a NullPointerException instead of skipping it.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : Objects.requireNonNull(fileOrDirectory.listFiles()))
                deleteRecursive(child);
        fileOrDirectory.delete();
    }

    /**
     * Copies a single file into a directory; directories are ignored.
     *
     * @param sourceDir        the file to copy
     * @param destinationDir   the target directory
     * @param context          context used to reach the content resolver
     * @param deleteAfterMoved whether the source is deleted after copying
     * @throws IOException
     */
    public static void copy(DocumentFile sourceDir, DocumentFile destinationDir, Context context, boolean deleteAfterMoved) throws IOException {
        // Only files are copied; a directory source makes the method return without doing
        // anything.
        if (!sourceDir.isDirectory()) {
            Log.d("ff11", destinationDir + "adasdas" + sourceDir.getName());
            // The target URI is the destination URI plus %2F, an encoded '/', and the source name;
            // the document is created with createFile when it does not exist yet.
            DocumentFile preFile = DocumentFile.fromTreeUri(context, Uri.parse(destinationDir.getUri() + "%2F" + sourceDir.getName()));
            if (!preFile.exists()) {
                DocumentFile newFile = destinationDir.createFile("*/*", sourceDir.getName());
            }
            // The source is read through the content resolver, so this works for any provider
            // document the app can read.
            InputStream bis = context.getContentResolver().openInputStream(sourceDir.getUri());

            BufferedInputStream in = new BufferedInputStream(bis);
            // Mode wt opens the target for writing and truncates existing content, so an older
            // file of the same name is replaced, not appended to.
            OutputStream bos = context.getContentResolver().openOutputStream(preFile.getUri(), "wt");
            BufferedOutputStream out = new BufferedOutputStream(bos);

            // Copies in 1024-byte chunks until read reports no more data; example: a 2500-byte
            // source takes reads of 1024, 1024 and 452 bytes.
            byte buffer[] = new byte[1024];
            int data = 0;
            while ((data = in.read(buffer)) > 0) {
                out.write(buffer, 0, data);
            }
            // Both streams are closed before the optional delete of the source; closing the
            // buffered output flushes its last partial chunk.
            in.close();
            out.close();
            // delete the source when moving
            if (deleteAfterMoved)
                sourceDir.delete();
            return;
        }
    }

    /**
     * Document-tree counterpart of backUpUserCustom. It reads f fully, writes the text with
     * leading and trailing whitespace trimmed into the scratch document .Config/yuy.txt, then
     * writes to f2 the trimmed non-blank lines after the last blank line. Example: a, b, blank, c,
     * d gives c and d. A null f returns without writing anything.
     */
    public void backUpUserCustomUri(DocumentFile f, DocumentFile f2) throws IOException {

        List<String> searchClient = new ArrayList<>();
        List<List<String>> m1 = new ArrayList<>();

        Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fyuy.txt");
        DocumentFile accesF4 = DocumentFile.fromTreeUri(getApplicationContext(), uri);

        Uri uri13 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config");
        DocumentFile accesdr = DocumentFile.fromTreeUri(getApplicationContext(), uri13);
        // The scratch document is created on first use; later calls find it and overwrite its
        // content with mode wt.
        if (!accesF4.exists()) {
            DocumentFile documentFile = accesdr.createFile("*/*", "yuy" + ".txt");
        }
        if (f != null) {
            StringBuilder text = new StringBuilder();
            InputStream bis = getContentResolver().openInputStream(f.getUri());
            BufferedReader br = new BufferedReader(new InputStreamReader(bis));
            String line;
            // Every line is re-joined with a newline, and trim on the whole text then drops
            // leading and trailing blank lines before the scratch write.
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();

            OutputStream bos = getContentResolver().openOutputStream(accesF4.getUri(), "wt");
            BufferedWriter bf = new BufferedWriter(new OutputStreamWriter(bos));
            bf.write(text.toString().trim());
            bf.flush();
            bf.close();

            InputStream bis1 = getContentResolver().openInputStream(accesF4.getUri());
            BufferedReader br1 = new BufferedReader(new InputStreamReader(bis1));
            String ss;
            // Same block rule as the File version: non-blank lines collect in searchClient, and a
            // blank line clears it to start a new block.
            while ((ss = br1.readLine()) != null) {
                if (!ss.trim().isEmpty()) {
                    searchClient.add(ss.trim());
                } else {
                    m1.add(searchClient);
                    searchClient.clear();
                    Log.d("f43", ss.trim() + "");
                }
                try {
                    // f2 is reopened with mode wt after each scratch line, truncating it and
                    // writing the current block; an IOException is printed and the loop goes on
                    // with the next line.
                    OutputStream bos1 = getContentResolver().openOutputStream(f2.getUri(), "wt");
                    BufferedWriter bf1 = new BufferedWriter(new OutputStreamWriter(bos1));

                    int size = searchClient.size();
                    for (int i = 0; i < size; i++) {
                        bf1.write(searchClient.get(i).toString());
                        if (i < size - 1)
                            bf1.write("\n");
                    }
                    bf1.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            br1.close();
            Log.d("hello22", "" + searchClient);
        }
    }

    /**
     * True when an active network exists and reports itself connected; getActiveNetworkInfo
     * returns null with no network, for example in airplane mode.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Same scrape as GetVersionCode, started from the drawer's update item; its result handler
     * also closes the progress dialog and confirms when no update exists.
     */
    private class GetVersionCodeCheck extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                // Same request as the launch check: 30 s timeout, desktop user agent and English
                // page, with the version text taken from the last sibling of the last matching
                // element.
                Document document = Jsoup.connect(Config.STORE_PAGE + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://m.google.com").get();
                if (document != null) {
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements siblings = ele.siblingElements();
                            for (Element sibling : siblings) {
                                newVersion = sibling.text();
                            }
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty result leaves adProgress showing; the user can close it because the
            // menu handler made it cancelable before showing it.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                if (!onlineVersion.equals(currentVersion)) {
                    //show anouncement dialog
                    adProgress.dismiss();
                    // The progress dialog is dismissed before the update dialog is built, so only
                    // one of the two is on screen.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Update Available");
                    builder.setIcon(R.drawable.pubg_config_tool);
                    builder.setMessage("The newer version of Config Tool is available please update to see more features.");

                    builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                        .setData(Uri.parse("market://details?id=" + getPackageName()));
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    adProgress.dismiss();
                    Toast.makeText(MainActivity.this, "No update available", Toast.LENGTH_SHORT).show();
                }
            }

            Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
        }
    }
}
