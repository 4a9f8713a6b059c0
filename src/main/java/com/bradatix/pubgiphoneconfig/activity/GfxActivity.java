/*
 * Shows a screen of sixteen spinners whose listeners save each chosen position through Prefs and
 * turn it into a config-text fragment held in a String field. Apply needs a target package picked
 * in the version dialog, and runs a worker thread that may unpack an asset zip into that package's
 * Saved folder and then passes every fragment to GfxToolUserCustomApplier, using Storage Access
 * Framework document URIs on Android 11 and later and plain File paths below. Workers report back
 * to main-thread Handlers with message codes 276 and 279, and a successful write opens a dialog
 * whose Proceed sets a "proceed" flag that onResume turns into the Run Game button. A Firebase
 * "trial_end" listener keyed by a device-derived UUID, Prefs and the network state decide whether
 * Apply and Run Game are hidden. onResume and onDestroy both start threads that rename backup
 * folders of the last saved package back into place.
 */
package com.bradatix.pubgiphoneconfig.activity;

import static com.bradatix.pubgiphoneconfig.Strings.*;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.documentfile.provider.DocumentFile;

import com.bradatix.pubgiphoneconfig.Config;
import com.bradatix.pubgiphoneconfig.Decompress;
import com.bradatix.pubgiphoneconfig.GfxToolUserCustomApplier;
import com.bradatix.pubgiphoneconfig.Prefs;
import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.Strings;
import com.bradatix.pubgiphoneconfig.services.MyService;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds all selection state in fields, so the fragments passed to the applier are whatever the
 * spinner listeners last computed. Nothing here is saved in the instance state; positions survive
 * only through Prefs.
 */
public class GfxActivity extends AppCompatActivity {

    /**
     * Each spinner's position is written to Prefs as soon as it is chosen and restored with
     * setSelection in onCreate, so the screen reopens with the last choices.
     */
    Spinner resolution_spinner, graphics_spinner, fps_spinner, anti_aliasing_spinner, styles_spinner, rendering_quality_spinner, shadows_spinner,
            shadow_distance_spinner, effects_quality_spinner, improvement_effect_spinner, foilage_lod_spinner, detail_mode_spinner, color_format_spinner,
            hardware_accelerated_spinner, object_lod_spinner, zero_lag_spinner;
    /**
     * Closes the activity only; unsaved state is not an issue because every spinner change is
     * already in Prefs.
     */
    FrameLayout back_btn;
    /**
     * Launches the chosen package; shown only by onResume after Proceed was tapped in the runGame
     * dialog.
     */
    FrameLayout rungame_btn;
    /**
     * Starts applyRawData; hidden when the trial has ended, when offline at creation, or when the
     * Firebase record lists this device.
     */
    FrameLayout apply_btn;
    /**
     * Tapping this card opens the single-choice version dialog built in appVersion.
     */
    CardView select_version;
    /**
     * Shows a text naming the region whose package was picked in appVersion.
     */
    TextView selected_game_version;
    /**
     * Anchor view for every Snackbar shown by this activity.
     */
    RelativeLayout view_snack;
    /**
     * When checked, applyRawData unpacks the asset "z.zip" into the game's Saved folder before the
     * settings file is written.
     */
    Switch rawdata_gfx;
    /**
     * Made visible together with hiding Apply and Run Game; it is never hidden again within this
     * activity.
     */
    FrameLayout trial_end;

    /**
     * Written with the dialog row index in appVersion, together with checkedVersion.
     */
    int checkedItem = -1;
    /**
     * Target package name; stays "" until a row is picked, and the Apply listener refuses to start
     * while it is empty. It is appended to every data path and document URI and passed to the
     * launcher.
     */
    String version = "";
    /**
     * Row pre-checked when the version dialog opens; -1 means no row is checked, so the first
     * opening shows none.
     */
    int checkedVersion = -1;
    /**
     * Config fragments built by the spinner listeners from Strings constants; each is null until
     * its listener has run once, and all are handed together to the applier.
     */
    String resolution, fps, anti_aliasing, styles, render_quality, shadows, shadow_distance, effects_quality, detail_mode, color_format,
            object_lod, foilage_lod, zero_lag, hardware_accelerated, improvement_effect, graphics_level, graphics_level_name, resolution_name;

    /**
     * Assigned in onCreate after the Firebase listener is registered; the listener's callbacks
     * arrive later on the main thread and read it.
     */
    private Prefs prefs;

    /**
     * Writes the final settings file from the fragment fields; one instance serves both the
     * Android 10 and Android 11 paths.
     */
    GfxToolUserCustomApplier applier;

    /**
     * Checked by hasPermissions before either apply path writes anything, and requested with code
     * 101 on the pre-Android 11 path.
     */
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restores framework state before the layout is inflated.
        super.onCreate(savedInstanceState);
        // Must come before initView, since every findViewById there looks up this layout.
        setContentView(R.layout.activity_gfx);
        // Created before any click can start an apply thread that uses it.
        applier = new GfxToolUserCustomApplier();
        // Builds a 14-character string: "35" followed by twelve digits, each the length of one
        // Build field modulo 10. Example: a BOARD of 7 characters adds "7" and a BRAND of 12
        // characters adds "2", so the value depends only on field lengths, not on their contents.
        String androidId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10 ;
        // Second input to the UUID, read from the platform's reported baseband version string.
        String serial = Build.getRadioVersion();
        // Both String hash codes are ints widened to long for the UUID's high and low halves, so
        // the same Build values always produce the same key across installs on a device.
        String uuid = new UUID(androidId.hashCode(), serial.hashCode()).toString();
        // Points at the "trial_end" node whose children are keyed by the UUID above.
        final DatabaseReference likeRefrence= FirebaseDatabase.getInstance().getReference("trial_end");
        // The listener is called once with the current node contents and again on each change
        // while the activity holds it.
        likeRefrence.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Publishes a locally ended trial under this device's key, so the end survives
                // reinstalls that clear Prefs.
                if (prefs.isTrialEnded()) {
                    likeRefrence.child(uuid).setValue(true);
                }
                // A server record for this key hides Apply and Run Game and copies the ended state
                // into Prefs through setTrialEndFireBase.
                if (snapshot.hasChild(uuid)) {
                    trial_end.setVisibility(View.VISIBLE);
                    rungame_btn.setVisibility(View.GONE);
                    apply_btn.setVisibility(View.GONE);
                    prefs.setTrialEndFireBase();
                }
            }

            // Read errors are ignored; the buttons keep whatever the network and Prefs checks in
            // onCreate and onResume chose.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // Clears the "proceed" flag at every creation so a flag left from an earlier session
        // cannot make onResume show Run Game without a new apply.
        SharedPreferences.Editor e_ = getSharedPreferences("Proceed_Click", MODE_PRIVATE).edit();
        e_.putBoolean("proceed",false);
        e_.apply();
        e_.commit();
        // Must exist before the setSelection calls below, which read saved positions from it, and
        // before any spinner listener fires.
        prefs = new Prefs(GfxActivity.this);
        // Fills every view field; darkthemeSetup and the spinner setup methods below dereference
        // them, so this call must come first.
        initView();
        // Tints the spinners for the current night mode; the two shadow spinners are tinted by the
        // rendering and shadow listeners instead.
        darkthemeSetup();
        // Adapters and listeners are attached before positions are restored; Spinner delivers
        // selection callbacks later on the main thread, so all listeners are in place before any
        // fragment is computed.
        setResolution_spinner();
        setGraphics_spinner();
        setFps_spinner();
        setAnti_aliasing_spinner();
        setStyles_spinner();
        setRendering_quality_spinner();
        setShadows_spinner();
        setShadow_distance_spinner();
        setEffects_quality_spinner();
        setImprovement_effect_spinner();
        setFoilage_lod_spinner();
        setDetail_mode_spinner();
        setColor_format_spinner();
        setHardware_accelerated_spinner();
        setObject_lod_spinner();
        setzero_lag_spinner();
        // Restores the saved switch state before the listener is attached, so restoring does not
        // write the same value back.
        rawdata_gfx.setChecked(prefs.getRawdataEnabled());
        // Saves the switch state right away; applyRawData reads the switch itself, not Prefs.
        rawdata_gfx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Passes isChecked straight through; both branches store the new state.
                if (isChecked) {
                    prefs.setRawdataEnabled(true);
                } else {
                    prefs.setRawdataEnabled(false);
                }
            }
        });
        // Leaves the screen without touching any files.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When offline the trial-end view is shown and both actions hidden whatever Prefs says;
        // when online only a locally ended trial hides them here, and the Firebase callback may
        // hide them later.
        if (isNetworkAvailable()) {
            if (prefs.isTrialEnded()) {
                trial_end.setVisibility(View.VISIBLE);
                rungame_btn.setVisibility(View.GONE);
                apply_btn.setVisibility(View.GONE);
            }
        } else {
            trial_end.setVisibility(View.VISIBLE);
            rungame_btn.setVisibility(View.GONE);
            apply_btn.setVisibility(View.GONE);
        }
        // Restores every saved position; each listener then rebuilds its fragment from the
        // restored position, so fields match the screen without user input.
        resolution_spinner.setSelection(prefs.getResolution());
        // When the graphics listener fires it also re-runs the fps listener, so the fps fragment
        // is recomputed with the restored graphics label.
        graphics_spinner.setSelection(prefs.getGraphics());
        fps_spinner.setSelection(prefs.getFps());
        anti_aliasing_spinner.setSelection(prefs.getAnti_aliasing());
        styles_spinner.setSelection(prefs.getStyles());
        rendering_quality_spinner.setSelection(prefs.getRendering_quality());
        shadows_spinner.setSelection(prefs.getShadows());
        shadow_distance_spinner.setSelection(prefs.getShadow_distance());
        effects_quality_spinner.setSelection(prefs.getEffects_quality());
        improvement_effect_spinner.setSelection(prefs.getImprovement_effect());
        foilage_lod_spinner.setSelection(prefs.getFoilage_lod());
        detail_mode_spinner.setSelection(prefs.getDetail_mode());
        color_format_spinner.setSelection(prefs.getColor_format());
        hardware_accelerated_spinner.setSelection(prefs.getHardware_accelerated());
        object_lod_spinner.setSelection(prefs.getObject());
        zero_lag_spinner.setSelection(prefs.getZeroLagMode());

        // Opening the dialog is the only way to set version and the label.
        select_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appVersion();
            }
        });
        // Apply does nothing but show a Snackbar until a version row has been chosen.
        apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!version.equals("")) {
                    applyRawData();
                } else Snackbar.make(view_snack, "Select version first.", Snackbar.LENGTH_LONG).show();
            }
        });

        // Launches whatever package version holds now; _LaunchApp does nothing when no launch
        // intent is found.
        rungame_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _LaunchApp(version);
            }
        });
    }

    /**
     * Shows a blocking progress dialog, does the directory check, optional zip unpacking and
     * settings apply on a worker thread, then posts message 276 so the main-thread handler closes
     * the dialog.
     */
    private void applyRawData() {

        // Cannot be dismissed by the user; only message 276 closes it, so the message must be sent
        // on every path through the worker.
        final Dialog dialog = new Dialog(GfxActivity.this);
        View view = LayoutInflater.from(GfxActivity.this).inflate(R.layout.adprogress, null);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();

        // Bound to the main looper so dialog.dismiss runs on the UI thread even though the message
        // comes from the worker.
        final Handler myHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message inputMessage) {
                int state = inputMessage.what;
                // 276: unzip finished
                if (state == 276) {
                    dialog.dismiss();

                }
            }
        };

        // This instance is not used further; unpacking goes through the static
        // Decompress.unzipFromAssets.
        final Decompress zip = new Decompress();
        // File checks, unpacking and the call into the apply method run off the main thread to
        // keep the progress dialog responsive.
        new Thread(new Runnable() {
            public void run() {
                // On Android 11 (API 30) and later the game's data folder is reached as a document
                // tree URI; older versions use direct File paths.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The URI encodes ':' as %3A and '/' as %2F, so it names the document
                    // primary:Android/data/<version> inside the Android/data tree.
                    if (DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + version)).exists()) {
                        if (rawdata_gfx.isChecked()) {
                            // Unpacking targets the encoded Saved folder of the same package and
                            // runs before applyingProcessAndroid11, so the unpacked files are
                            // already present when the settings file is written.
                            Decompress.unzipFromAssets(getApplicationContext(), "z.zip", "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + version + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2F");
                        }
                        // Called from this worker; it checks permission and then starts its own
                        // thread for writing.
                        applyingProcessAndroid11();

                    } else
                        Snackbar.make(view_snack, "Failed to apply. Game directory not found.", Snackbar.LENGTH_LONG).show();
                } else {
                    // Below Android 11 the package folder is looked up under
                    // DATA_FOLDER_ANDROID_10 as a plain File.
                    if (new File(DATA_FOLDER_ANDROID_10 + version).exists()) {
                        if (rawdata_gfx.isChecked()) {
                            // Same unpacking as above, but with a slash-separated file path
                            // instead of a document URI.
                            Decompress.unzipFromAssets(getApplicationContext(), "z.zip", DATA_FOLDER_ANDROID_10 + version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved");
                        }
                        // Like the Android 11 call, this runs on the worker and starts a further
                        // thread for the write.
                        applyingProcessAndroid10();
                    } else Snackbar.make(view_snack, "Failed to apply. Game directory not found.", Snackbar.LENGTH_LONG).show();
                }

                // Reached after every branch, including a missing game directory, so the progress
                // dialog is always dismissed; its "completed" entry is always "true" and the
                // handler does not read it.
                Bundle bundle = new Bundle();
                bundle.putString("completed", "true");
                Message myMessage = Message.obtain();
                myMessage.what = 276;
                myMessage.setData(bundle);
                myHandler.sendMessage(myMessage);
            }
        }).start();

    }

    /**
     * Looks up every view used by this activity; every setup method, listener and click handler
     * relies on these fields.
     */
    void initView() {
        resolution_spinner = findViewById(R.id.resolution_spinner);
        graphics_spinner = findViewById(R.id.graphics_spinner);
        fps_spinner = findViewById(R.id.fps_spinner);
        anti_aliasing_spinner = findViewById(R.id.anti_aliasing_spinner);
        styles_spinner = findViewById(R.id.styles_spinner);
        rendering_quality_spinner = findViewById(R.id.rendering_quality_spinner);
        shadows_spinner = findViewById(R.id.shadows_spinner);
        shadow_distance_spinner = findViewById(R.id.shadow_distance_spinner);
        effects_quality_spinner = findViewById(R.id.effects_quality_spinner);
        improvement_effect_spinner = findViewById(R.id.improvement_effect_spinner);
        object_lod_spinner = findViewById(R.id.object_lod_spinner);
        foilage_lod_spinner = findViewById(R.id.foilage_lod_spinner);
        detail_mode_spinner = findViewById(R.id.detail_mode_spinner);
        color_format_spinner = findViewById(R.id.color_format_spinner);
        hardware_accelerated_spinner = findViewById(R.id.hardware_accelerated_spinner);
        select_version = findViewById(R.id.version_card);
        selected_game_version = findViewById(R.id.selected_game_version);
        zero_lag_spinner = findViewById(R.id.zero_lag_spinner);
        rungame_btn = findViewById(R.id.rungame_btn);
        apply_btn = findViewById(R.id.apply_btn);
        view_snack = findViewById(R.id.parent);
        rawdata_gfx = findViewById(R.id.rawdata_gfx);
        back_btn = findViewById(R.id.back_btn);
        trial_end = findViewById(R.id.trial_end);
    }

    /**
     * Seven labels mapped to resolution constants; the listener saves the position and sets the
     * resolution field.
     */
    void setResolution_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Default");
        items.add("360p");
        items.add("480p");
        items.add("540p");
        items.add("640p");
        items.add("720p");
        items.add("1080p");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        resolution_spinner.setAdapter(adapter);
        resolution_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saved on each selection, including the automatic one after restoring, so Prefs
                // always holds the displayed position.
                prefs.setResolution(position);
                ((TextView) parent.getChildAt(0)).setTextSize(13);

                // Position 0 ("Default") gives RES720P_ENCODED, the same value as position 5
                // ("720p"); positions 1 to 6 follow the labels in order.
                if (position == 0) {
                    resolution = RES720P_ENCODED;
                } else if (position == 1) {
                    resolution = RES360P_ENCODED;
                } else if (position == 2) {
                    resolution = RES480P_ENCODED;
                } else if (position == 3) {
                    resolution = RES540P_ENCODED;
                } else if (position == 4) {
                    resolution = RES640P_ENCODED;
                } else if (position == 5) {
                    resolution = RES720P_ENCODED;
                } else if (position == 6) {
                    resolution = RES1080P_ENCODED;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Four labels mapped to object LOD constants; positions 0 ("Default") and 1 ("Low") both give
     * OBJECT_LOD_LOW.
     */
    void setObject_lod_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Default");
        items.add("Low");
        items.add("Medium");
        items.add("High");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        object_lod_spinner.setAdapter(adapter);
        object_lod_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                // Prefs stores this one through setObject; onCreate restores it with getObject.
                prefs.setObject(position);
                if (position == 0) {
                    object_lod = OBJECT_LOD_LOW;
                } else if (position == 1) {
                    object_lod = OBJECT_LOD_LOW;
                } else if (position == 2) {
                    object_lod = OBJECT_LOD_MID;
                } else if (position == 3) {
                    object_lod = OBJECT_LOD_HIGH;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Two labels only; position 0 is "Enable" and position 1 "Disable", so a saved position of 0
     * restores to enabled.
     */
    void setzero_lag_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Enable");
        items.add("Disable");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        zero_lag_spinner.setAdapter(adapter);
        zero_lag_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                prefs.setZeroLagMode(position);
                if (position == 0) {
                    zero_lag = ZERO_LAG_ENABLED;
                } else if (position == 1) {
                    zero_lag = ZERO_LAG_DISABLED;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Five labels; besides the graphics_level fragment the listener records the shown label, which
     * the fps listener reads.
     */
    void setGraphics_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Default");
        items.add("Smooth");
        items.add("Balanced");
        items.add("HD");
        items.add("HDR");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        graphics_spinner.setAdapter(adapter);
        graphics_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.setGraphics(position);

                // The label text itself is kept, so the fps listener compares exact strings such
                // as "HD"; renaming an item here changes the fps result.
                graphics_level_name = adapter.getItem(position);
                // Positions 0 and 1 give the same SMOOTH fragment; only position 4 ("HDR") pairs
                // its level with USER_HDR_ENABLED, every other one with USER_HDR_DISABLED, joined
                // by "\n".
                if (position == 0) {
                    graphics_level = SMOOTH + "\n" + USER_HDR_DISABLED;
                } else if (position == 1) {
                    graphics_level = SMOOTH + "\n" + USER_HDR_DISABLED;
                } else if (position == 2) {
                    graphics_level = BALANCE + "\n" + USER_HDR_DISABLED;
                } else if (position == 3) {
                    graphics_level = HD + "\n" + USER_HDR_DISABLED;
                } else if (position == 4) {
                    graphics_level = HDR + "\n" + USER_HDR_ENABLED;
                }
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                // The fps lines depend on the graphics level, so they are worked out again.
                if (fps_spinner.getOnItemSelectedListener() != null) {
                    // Calls the fps listener directly with the fps spinner's current position and
                    // id, so the fps fragment is rebuilt for the new label without changing the
                    // fps selection.
                    fps_spinner.getOnItemSelectedListener().onItemSelected(fps_spinner, fps_spinner.getSelectedView(), fps_spinner.getSelectedItemPosition(), fps_spinner.getSelectedItemId());
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Five labels; the fragment depends on both this position and graphics_level_name.
     */
    void setFps_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Default");
        items.add("30FPS");
        items.add("40FPS");
        items.add("60FPS");
        items.add("90FPS (If supported)");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fps_spinner.setAdapter(adapter);
        fps_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.setFps(position);
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                // Position 0 ("Default") yields FPS_30_SMOOTH alone, whatever graphics level is
                // chosen.
                if (position == 0) {
                    fps = FPS_30_SMOOTH;
                } else if (position == 1) {
                    // The fps lines depend on graphics_level_name, which only the graphics
                    // spinner's listener sets; that listener runs this one again. Example: graphics
                    // "HD" with 60FPS gives FPS_60_SMOOTH, FPS_60_BALANCED and FPS_60_HD joined by
                    // "\n", three lines.
                    if (graphics_level_name.equals("Smooth")) {
                        fps = (FPS_30_SMOOTH);
                    } else if (graphics_level_name.equals("Balanced")) {
                        fps = (FPS_30_SMOOTH + "\n" + FPS_30_BALANCED);
                    } else if (graphics_level_name.equals("HD")) {
                        fps = (FPS_30_SMOOTH + "\n" + FPS_30_BALANCED + "\n" + FPS_30_HD);
                    } else if (graphics_level_name.equals("HDR")) {
                        fps = (FPS_30_SMOOTH + "\n" + FPS_30_BALANCED + "\n" + FPS_30_HD + "\n" + FPS_30_HDR);
                    } else if (graphics_level_name.equals("Default")) {
                        fps = (FPS_30_SMOOTH + "\n" + FPS_30_BALANCED + "\n" + FPS_30_HD);
                    }
                } else if (position == 2) {
                    if (graphics_level_name.equals("Smooth")) {
                        fps = (FPS_40_SMOOTH);
                    } else if (graphics_level_name.equals("Balanced")) {
                        fps = (FPS_40_SMOOTH + "\n" + FPS_40_BALANCED);
                    } else if (graphics_level_name.equals("HD")) {
                        fps = (FPS_40_SMOOTH + "\n" + FPS_40_BALANCED + "\n" + FPS_40_HD);
                    } else if (graphics_level_name.equals("HDR")) {
                        fps = (FPS_40_SMOOTH + "\n" + FPS_40_BALANCED + "\n" + FPS_40_HD + "\n" + FPS_40_HDR);
                    } else if (graphics_level_name.equals("Default")) {
                        fps = (FPS_40_SMOOTH + "\n" + FPS_40_BALANCED + "\n" + FPS_40_HD);
                    }
                } else if (position == 3) {
                    if (graphics_level_name.equals("Smooth")) {
                        fps = (FPS_60_SMOOTH);
                    } else if (graphics_level_name.equals("Balanced")) {
                        fps = (FPS_60_SMOOTH + "\n" + FPS_60_BALANCED);
                    } else if (graphics_level_name.equals("HD")) {
                        fps = (FPS_60_SMOOTH + "\n" + FPS_60_BALANCED + "\n" + FPS_60_HD);
                    } else if (graphics_level_name.equals("HDR")) {
                        fps = (FPS_60_SMOOTH + "\n" + FPS_60_BALANCED + "\n" + FPS_60_HD + "\n" + FPS_60_HDR);
                    } else if (graphics_level_name.equals("Default")) {
                        fps = (FPS_60_SMOOTH + "\n" + FPS_60_BALANCED + "\n" + FPS_60_HD);
                    }
                } else if (position == 4) {
                    if (graphics_level_name.equals("Smooth")) {
                        fps = (FPS_90_SMOOTH);
                    } else if (graphics_level_name.equals("Balanced")) {
                        fps = (FPS_90_SMOOTH + "\n" + FPS_90_BALANCED);
                    } else if (graphics_level_name.equals("HD")) {
                        fps = (FPS_90_SMOOTH + "\n" + FPS_90_BALANCED + "\n" + FPS_90_HD);
                    } else if (graphics_level_name.equals("HDR")) {
                        fps = (FPS_90_SMOOTH + "\n" + FPS_90_BALANCED + "\n" + FPS_90_HD + "\n" + FPS_90_HDR);
                    } else if (graphics_level_name.equals("Default")) {
                        fps = "";
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Three labels mapped to anti-aliasing constants in the order shown.
     */
    void setAnti_aliasing_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Disable");
        items.add("2x");
        items.add("4x");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        anti_aliasing_spinner.setAdapter(adapter);
        anti_aliasing_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.setAnti_aliasing(position);
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                if (position == 0) {
                    anti_aliasing = ANTI_ALIASING_DISABLE;
                } else if (position == 1) {
                    anti_aliasing = ANTI_ALIASING_2X;
                } else if (position == 2) {
                    anti_aliasing = ANTI_ALIASING_4X;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Five style labels mapped one to one to the CLASSIC through MOVIE constants.
     */
    void setStyles_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Classic");
        items.add("Colorful");
        items.add("Realistic");
        items.add("Soft");
        items.add("Movie");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        styles_spinner.setAdapter(adapter);
        styles_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.setStyles(position);
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                if (position == 0) {
                    styles = CLASSIC;
                } else if (position == 1) {
                    styles = COLORFUL;
                } else if (position == 2) {
                    styles = REALISTIC;
                } else if (position == 3) {
                    styles = SOFT;
                } else if (position == 4) {
                    styles = MOVIE;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Three labels; "Low" also locks both shadow spinners and forces their saved positions to 0.
     */
    void setRendering_quality_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Low");
        items.add("Medium");
        items.add("High");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rendering_quality_spinner.setAdapter(adapter);
        rendering_quality_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.setRendering_quality(position);
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                // At "Low" both shadow spinners are disabled and reset, so the shadow fragments
                // describe the lowest options whatever was chosen before.
                if (position == 0) {
                    shadows_spinner.setEnabled(false);
                    shadow_distance_spinner.setEnabled(false);
                    // These selections later fire the shadow listeners, which save position 0
                    // again and grey both spinners; position 0 of shadow distance is "Low", since
                    // that list has no Disable entry.
                    shadows_spinner.setSelection(0);
                    shadow_distance_spinner.setSelection(0);
                    // Saved here as well, so Prefs holds 0 even before the shadow listeners run.
                    prefs.setShadows(0);
                    prefs.setShadow_distance(0);
                    View shadow_view = shadows_spinner.getSelectedView();
                    View sm_view = shadow_distance_spinner.getSelectedView();

                    // Masking uiMode keeps only the night bits; undefined night mode leaves the
                    // colours unchanged.
                    switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        // Light mode greys with gray_disabled, dark mode with gray, for both the
                        // spinner background and the shown text.
                        case Configuration.UI_MODE_NIGHT_NO:
                            shadows_spinner.getBackground().setColorFilter(getResources().getColor(R.color.gray_disabled), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) shadow_view).setTextColor(getResources().getColor(R.color.gray_disabled));
                            shadow_distance_spinner.getBackground().setColorFilter(getResources().getColor(R.color.gray_disabled), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) sm_view).setTextColor(getResources().getColor(R.color.gray_disabled));
                            break;

                        case Configuration.UI_MODE_NIGHT_YES:
                            shadows_spinner.getBackground().setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) shadow_view).setTextColor(getResources().getColor(R.color.gray));
                            shadow_distance_spinner.getBackground().setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) sm_view).setTextColor(getResources().getColor(R.color.gray));
                            break;

                        case Configuration.UI_MODE_NIGHT_UNDEFINED:
                            break;
                    }
                } else {
                    // Only the shadows spinner is re-enabled; shadow distance is re-enabled by the
                    // shadows listener when its position is not 0.
                    shadows_spinner.setEnabled(true);
                    View shadow_view = shadows_spinner.getSelectedView();
                    // Restores the normal tint: black in light mode, white in dark mode.
                    switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            shadows_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) shadow_view).setTextColor(getResources().getColor(R.color.black));
                            break;

                        case Configuration.UI_MODE_NIGHT_YES:
                            shadows_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) shadow_view).setTextColor(getResources().getColor(R.color.white));
                            break;

                        case Configuration.UI_MODE_NIGHT_UNDEFINED:
                            break;
                    }
                }
                // The fragment follows the position whether or not the shadow spinners were locked
                // above.
                if (position == 0) {
                    render_quality = RENDERING_QUALITY_LOW;
                } else if (position == 1) {
                    render_quality = RENDERING_QUALITY_MID;
                } else if (position == 2) {
                    render_quality = RENDERING_QUALITY_HIGH;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Six labels; the listener first re-checks the rendering lock, then locks or unlocks shadow
     * distance, then sets the fragment.
     */
    void setShadows_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Disable");
        items.add("Low");
        items.add("Medium");
        items.add("High");
        items.add("Ultra");
        items.add("Extreme");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shadows_spinner.setAdapter(adapter);
        shadows_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.setShadows(position);
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                // Compares the rendering spinner's shown label with "Low", so it depends on that
                // list's text; when true both shadow spinners are disabled and greyed.
                if (rendering_quality_spinner.getSelectedItem().toString().equals("Low")) {
                    shadow_distance_spinner.setEnabled(false);
                    shadows_spinner.setEnabled(false);
                    View sm_view = shadow_distance_spinner.getSelectedView();
                    View shadow_view = shadows_spinner.getSelectedView();
                    switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            shadow_distance_spinner.getBackground().setColorFilter(getResources().getColor(R.color.gray_disabled), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) sm_view).setTextColor(getResources().getColor(R.color.gray_disabled));
                            shadows_spinner.getBackground().setColorFilter(getResources().getColor(R.color.gray_disabled), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) shadow_view).setTextColor(getResources().getColor(R.color.gray_disabled));
                            break;

                        case Configuration.UI_MODE_NIGHT_YES:
                            shadow_distance_spinner.getBackground().setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) sm_view).setTextColor(getResources().getColor(R.color.gray));
                            shadows_spinner.getBackground().setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) shadow_view).setTextColor(getResources().getColor(R.color.gray));
                            break;

                        case Configuration.UI_MODE_NIGHT_UNDEFINED:
                            break;
                    }
                } else {
                    // Otherwise the shadows spinner is re-enabled and given the normal tint.
                    shadows_spinner.setEnabled(true);
                    View shadow_view = shadows_spinner.getSelectedView();
                    switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            shadows_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) shadow_view).setTextColor(getResources().getColor(R.color.black));
                            break;

                        case Configuration.UI_MODE_NIGHT_YES:
                            shadows_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) shadow_view).setTextColor(getResources().getColor(R.color.white));
                            break;

                        case Configuration.UI_MODE_NIGHT_UNDEFINED:
                            break;
                    }
                }

                // "Disable" also disables shadow distance, since distance has no effect without
                // shadows; any other position enables it again.
                if (position == 0) {
                    shadow_distance_spinner.setEnabled(false);
                    View shlow_distance_view = shadow_distance_spinner.getSelectedView();
                    View shadow_view = shadows_spinner.getSelectedView();
                    switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            shadow_distance_spinner.getBackground().setColorFilter(getResources().getColor(R.color.gray_disabled), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) shlow_distance_view).setTextColor(getResources().getColor(R.color.gray_disabled));
                            break;

                        case Configuration.UI_MODE_NIGHT_YES:
                            shadow_distance_spinner.getBackground().setColorFilter(getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) shlow_distance_view).setTextColor(getResources().getColor(R.color.gray));
                            break;

                        case Configuration.UI_MODE_NIGHT_UNDEFINED:
                            break;
                    }
                } else {
                    shadow_distance_spinner.setEnabled(true);
                    View shlow_distance_view = shadow_distance_spinner.getSelectedView();
                    switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            shadow_distance_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) shlow_distance_view).setTextColor(getResources().getColor(R.color.black));
                            break;

                        case Configuration.UI_MODE_NIGHT_YES:
                            shadow_distance_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                            ((TextView) shlow_distance_view).setTextColor(getResources().getColor(R.color.white));
                            break;

                        case Configuration.UI_MODE_NIGHT_UNDEFINED:
                            break;
                    }
                }

                // Positions 0 to 5 map in order to SHADOWS_DISABLE through SHADOWS_EXTREME.
                if (position == 0) {
                    shadows = SHADOWS_DISABLE;
                } else if (position == 1) {
                    shadows = SHADOWS_LOW;
                } else if (position == 2) {
                    shadows = SHADOWS_MID;
                } else if (position == 3) {
                    shadows = SHADOWS_HIGH;
                } else if (position == 4) {
                    shadows = SHADOWS_ULTRA;
                } else if (position == 5) {
                    shadows = SHADOWS_EXTREME;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Five labels starting at "Low"; enabling and greying are done by the rendering and shadows
     * listeners, not here.
     */
    void setShadow_distance_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Low");
        items.add("Medium");
        items.add("High");
        items.add("Ultra");
        items.add("Extreme");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shadow_distance_spinner.setAdapter(adapter);
        shadow_distance_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.setShadow_distance(position);
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                // Positions 0 to 4 map in order to SHADOW_DISTANCE_LOW through
                // SHADOW_DISTANCE_EXTREME.
                if (position == 0) {
                    shadow_distance = SHADOW_DISTANCE_LOW;
                } else if (position == 1) {
                    shadow_distance = SHADOW_DISTANCE_MID;
                } else if (position == 2) {
                    shadow_distance = SHADOW_DISTANCE_HIGH;
                } else if (position == 3) {
                    shadow_distance = SHADOW_DISTANCE_ULTRA;
                } else if (position == 4) {
                    shadow_distance = SHADOW_DISTANCE_EXTREME;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Four labels; "Default" and "Low" both give EFFECT_QUALITY_LOW.
     */
    void setEffects_quality_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Default");
        items.add("Low");
        items.add("Medium");
        items.add("High");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        effects_quality_spinner.setAdapter(adapter);
        effects_quality_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.setEffects_quality(position);
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                if (position == 0) {
                    effects_quality = EFFECT_QUALITY_LOW;
                } else if (position == 1) {
                    effects_quality = EFFECT_QUALITY_LOW;
                } else if (position == 2) {
                    effects_quality = EFFECT_QUALITY_MID;
                } else if (position == 3) {
                    effects_quality = EFFECT_QUALITY_HIGH;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Four labels; "Default" and "Low" both give EFFECT_IMPROVEMENTS_LOW.
     */
    void setImprovement_effect_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Default");
        items.add("Low");
        items.add("Medium");
        items.add("High");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        improvement_effect_spinner.setAdapter(adapter);
        improvement_effect_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.setImprovement_effect(position);
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                if (position == 0) {
                    improvement_effect = EFFECT_IMPROVEMENTS_LOW;
                } else if (position == 1) {
                    improvement_effect = EFFECT_IMPROVEMENTS_LOW;
                } else if (position == 2) {
                    improvement_effect = EFFECT_IMPROVEMENTS_MID;
                } else if (position == 3) {
                    improvement_effect = EFFECT_IMPROVEMENTS_HIGH;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Four labels; "Default" and "Low" both give FOILAGE_LOD_LOW.
     */
    void setFoilage_lod_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Default");
        items.add("Low");
        items.add("Medium");
        items.add("High");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        foilage_lod_spinner.setAdapter(adapter);
        foilage_lod_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.setFoilage_lod(position);
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                if (position == 0) {
                    foilage_lod = FOILAGE_LOD_LOW;
                } else if (position == 1) {
                    foilage_lod = FOILAGE_LOD_LOW;
                } else if (position == 2) {
                    foilage_lod = FOILAGE_LOD_MID;
                } else if (position == 3) {
                    foilage_lod = FOILAGE_LOD_HIGH;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Three labels mapped to detail-mode constants in the order shown.
     */
    void setDetail_mode_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Disable");
        items.add("1X");
        items.add("2X");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        detail_mode_spinner.setAdapter(adapter);
        detail_mode_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.setDetail_mode(position);
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                if (position == 0) {
                    detail_mode = DETAIL_MODE_DISABLE;
                } else if (position == 1) {
                    detail_mode = DETAIL_MODE_1X;
                } else if (position == 2) {
                    detail_mode = DETAIL_MODE_2X;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Unlike most spinners here, "Default" has its own constant, COLOR_DEFAULT, rather than
     * reusing the next position's value.
     */
    void setColor_format_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Default");
        items.add("32Bit");
        items.add("64Bit");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        color_format_spinner.setAdapter(adapter);
        color_format_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.setColor_format(position);
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                if (position == 0) {
                    color_format = COLOR_DEFAULT;
                } else if (position == 1) {
                    color_format = COLOR_32_BIT;
                } else if (position == 2) {
                    color_format = COLOR_64_BIT;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * "Default" and "OpenGL" both give OPENGL; only "Vulkan" gives VULKAN.
     */
    void setHardware_accelerated_spinner() {
        List<String> items = new ArrayList<String>();
        items.add("Default");
        items.add("OpenGL");
        items.add("Vulkan");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(GfxActivity.this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hardware_accelerated_spinner.setAdapter(adapter);
        hardware_accelerated_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.setHardware_accelerated(position);
                ((TextView) parent.getChildAt(0)).setTextSize(13);
                if (position == 0) {
                    hardware_accelerated = OPENGL;
                } else if (position == 1) {
                    hardware_accelerated = OPENGL;
                } else if (position == 2) {
                    hardware_accelerated = VULKAN;
                }

            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Tints fourteen spinner backgrounds by night mode; shadows and shadow distance are left out
     * because the rendering and shadow listeners set their colours, including the disabled grey.
     */
    void darkthemeSetup() {
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                resolution_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                graphics_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                fps_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                anti_aliasing_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                styles_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                rendering_quality_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                effects_quality_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                improvement_effect_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                object_lod_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                foilage_lod_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                detail_mode_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                color_format_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                hardware_accelerated_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                zero_lag_spinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);

                break;

            case Configuration.UI_MODE_NIGHT_YES:
                resolution_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                graphics_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                fps_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                anti_aliasing_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                styles_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                rendering_quality_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                effects_quality_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                improvement_effect_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                object_lod_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                foilage_lod_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                detail_mode_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                color_format_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                hardware_accelerated_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                zero_lag_spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
        }
    }
    /**
     * Android 11 path: after the permission check it builds document files for the game's
     * UserCustom.ini, the game's data folder and this app's own .Config/<version>.ini, then writes
     * them on a new thread and reports with message 279.
     */
    private void applyingProcessAndroid11() {
        if (hasPermissions(GfxActivity.this, PERMISSIONS)) {
            DocumentFile file_usercustom = DocumentFile.fromTreeUri(GfxActivity.this, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini"));
            DocumentFile dd_data = DocumentFile.fromTreeUri(GfxActivity.this, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + version));
            // Per-version file in this app's own data folder, handed to the applier next to the
            // game's file.
            DocumentFile app_usercustom = DocumentFile.fromTreeUri(GfxActivity.this, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + version+".ini"));

            // Opens the runGame dialog only when the worker reports "completed" as "true"; a
            // "false" result shows a failure Snackbar instead.
            final Handler myHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message inputMessage) {
                    int state = inputMessage.what;
                    // 279: settings written, or failed when "completed" is "false"
                    if (state == 279 && "true".equals(inputMessage.getData().getString("completed"))) {
                        runGame(version);
                    } else if (state == 279) {
                        Snackbar.make(view_snack, "Failed to apply.", Snackbar.LENGTH_LONG).show();
                    }
                }
            };
            // When the game folder is missing no thread starts and no 279 message is sent, so
            // neither the run dialog nor a failure message appears from here.
            if (dd_data.exists()) {
                new Thread(new Runnable() {
                    public void run() {
                        // An IOException turns message 279 into a failure, so the run dialog
                        // appears only when writing succeeded.
                        String completed = "true";
                        try {
                            // Receives the context and both document files because writing goes
                            // through document URIs on this path.
                            applier.userCustomApplierAndroid11(getApplicationContext(), USERCUSTOM_PREMADE, graphics_level, anti_aliasing, styles, render_quality, shadows, shadow_distance, effects_quality, improvement_effect,
                                    object_lod, foilage_lod, detail_mode, color_format, resolution, fps, hardware_accelerated, zero_lag, app_usercustom, file_usercustom);
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            completed = "false";
                        }

                        // The result string travels in the Bundle so the main-thread handler can
                        // tell success from failure.
                        Bundle bundle = new Bundle();
                        bundle.putString("completed", completed);
                        Message myMessage = Message.obtain();
                        myMessage.what = 279;
                        myMessage.setData(bundle);
                        myHandler.sendMessage(myMessage);
                    }
                }).start();
            }
        } else {
            // This path only reports the missing permission; unlike the Android 10 path it does
            // not request it.
            Snackbar.make(view_snack, "Failed to apply. Storage access denied.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Pre-Android 11 path using plain Files; it writes on a new thread and always reports success
     * with message 279.
     */
    void applyingProcessAndroid10() {
        if (hasPermissions(GfxActivity.this, PERMISSIONS)) {
            // Same relative location as on Android 11, but as a slash-separated path under
            // DATA_FOLDER_ANDROID_10.
            File file_usercustom = new File(DATA_FOLDER_ANDROID_10 + version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved" + "/Config/Android/UserCustom.ini");
            File dd_data = new File(DATA_FOLDER_ANDROID_10 + version);
            // Per-version copy kept under APP_FOLDER_ANDROID_10, named <version>.ini.
            File app_usercustom = new File(APP_FOLDER_ANDROID_10 + version+".ini");

            // Any 279 message opens the run dialog; the "completed" value is not checked on this
            // path.
            final Handler myHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message inputMessage) {
                    int state = inputMessage.what;
                    // 279: settings written
                    if (state == 279) {
                        runGame(version);
                    }
                }
            };
            // A missing package folder means nothing is written and no message is sent.
            if (dd_data.exists()) {
                new Thread(new Runnable() {
                    public void run() {

                        // Same fragments as the Android 11 call but no context and File targets;
                        // it raises no checked exception here, so "completed" is always "true".
                        applier.userCustomApplier(USERCUSTOM_PREMADE, graphics_level, anti_aliasing, styles, render_quality, shadows, shadow_distance, effects_quality, improvement_effect,
                                object_lod, foilage_lod, detail_mode, color_format, resolution, fps, hardware_accelerated, zero_lag, app_usercustom, file_usercustom);

                        Bundle bundle = new Bundle();
                        bundle.putString("completed", "true");
                        Message myMessage = Message.obtain();
                        myMessage.what = 279;
                        myMessage.setData(bundle);
                        myHandler.sendMessage(myMessage);
                    }
                }).start();
            }
        } else {
            // Request code 101; this class does not handle the result, so Apply must be tapped
            // again after access is granted.
            ActivityCompat.requestPermissions(GfxActivity.this, PERMISSIONS, 101);
        }
    }

    /**
     * Returns false at the first permission not granted; a null context, a null array or an empty
     * array all return true.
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

    /**
     * Single-choice dialog over Strings.VERSIONS2; rows 0 to 4 each set version to one package
     * name, remember the row, update the label and close the dialog.
     */
    public void appVersion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Game Version:");
        builder.setCancelable(true);
        // checkedVersion pre-checks the last chosen row; a row index above 4 matches no case, so
        // nothing changes and the dialog stays open.
        builder.setSingleChoiceItems(Strings.VERSIONS2, checkedVersion, (dialogInterface, item) -> {
            switch (item) {
                case 0:
                    checkedItem = item;
                    // Row 0; the same four assignments and a dismiss repeat for rows 1 to 4 with
                    // their own package and label.
                    version = "com.pubg.imobile";
                    checkedVersion = item;
                    selected_game_version.setText("BGMI(India) version is selected.");
                    dialogInterface.dismiss();
                    break;
                case 1:
                    checkedItem = item;
                    version = "com.tencent.ig";
                    checkedVersion = item;
                    selected_game_version.setText("GLOBAL version is selected.");
                    dialogInterface.dismiss();
                    break;
                case 2:
                    checkedItem = item;
                    version = "com.vng.pubgmobile";
                    checkedVersion = item;
                    selected_game_version.setText("VIETNAM version is selected.");
                    dialogInterface.dismiss();
                    break;
                case 3:
                    checkedItem = item;
                    checkedVersion = item;
                    version = "com.pubg.krmobile";
                    selected_game_version.setText("KOREAN version is selected.");
                    dialogInterface.dismiss();
                    break;
                case 4:
                    checkedItem = item;
                    checkedVersion = item;
                    version = "com.rekoo.pubgm";
                    selected_game_version.setText("TAIWAN version is selected.");
                    dialogInterface.dismiss();
                    break;
            }
        });
        // Cancel keeps the previously chosen version, or none.
        builder.setNeutralButton("cancel", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.create();
        builder.show();
    }

    /**
     * Short toast on the application context, so it can be shown without an attached window.
     */
    void toast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows an HTML dialog listing the steps for the user; only Proceed changes state, and request
     * names the package whose data is cleared.
     */
    private void runGame(String request) {
        AlertDialog.Builder builder = new AlertDialog.Builder(GfxActivity.this);
        builder.setTitle("Very Important ⚠");
        builder.setMessage(Html.fromHtml(
                "<p>In order to apply the settings, Please follow these steps:</p>"
                        + "<p>1. Go to \"Storage & cache\" and click on \"Clear storage\".</p>"
                        + "<p>2. Go back and go to \" Permissions\" and give \"Storage (Files and media)\" permission.</p>"
                        + "<p>3. Go back to Config Tool and Tap on Run Game.</p>"
                        + "<p><font color=\"red\">Note: Launch the game with Config Tool only else graphics settings will not apply and you have to download all game resources again.</font></p> "));
        // Created before the dialog shows so the Proceed callback can call clearAppData on it.
        Config config = new Config(GfxActivity.this);
        builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Marks the trial ended locally; the Firebase listener then publishes it under
                // this device's key on its next callback.
                prefs.setTrialEnd();
                config.clearAppData(request);
                // The saved package is the one whose backup folders onResume and onDestroy rename
                // back.
                prefs.setGFXVersion(version);
                dialog.dismiss();
                // Read by onResume after the user returns, which shows Run Game and hides Apply
                // once.
                SharedPreferences.Editor e = getSharedPreferences("Proceed_Click", MODE_PRIVATE).edit();
                e.putBoolean("proceed",true);
                e.apply();
                e.commit();
            }
        });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        // Back press or an outside tap closes the dialog without any of the Proceed steps.
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate, so the visibility chosen here replaces the network-based choice
        // made there; the Firebase callback can still hide both later.
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("Proceed_Click", MODE_PRIVATE);
        boolean check = sharedPreferences.getBoolean("proceed",false);
        // The flag is used once: Run Game is shown, Apply hidden, a success Snackbar shown, and
        // the flag is then cleared so the next resume falls back to Apply.
        if(check) {
            rungame_btn.setVisibility(View.VISIBLE);
            apply_btn.setVisibility(View.GONE);
            Snackbar.make(view_snack, "Settings successfully applied. Now click Run Game.", Snackbar.LENGTH_LONG).show();
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putBoolean("proceed",false);
            editor.apply();
            editor.commit();

        }else {
            rungame_btn.setVisibility(View.GONE);
            // Without the flag Apply returns unless the trial has ended in Prefs.
            if (!prefs.isTrialEnded()) {
                apply_btn.setVisibility(View.VISIBLE);
            } else {
                apply_btn.setVisibility(View.GONE);
            }
        }
        // Renames the last saved package's backup folders back into place off the main thread; it
        // runs on every resume.
        new Thread(new Runnable() {
            public void run() {
                // Read from Prefs rather than the field, so it targets the package saved at the
                // last Proceed even if another row is chosen now.
                String version = prefs.getGfxVersion();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On Android 11 and later the backup is a sibling named "_" plus the package,
                    // in both the data and obb trees; each is renamed only if it exists.
                    DocumentFile file_temp_data = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + "_" + version));
                    DocumentFile file_temp_obb = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fobb/document/primary%3AAndroid%2Fobb%2F%2F" + "_" + version));
                    if (file_temp_data.exists()) {
                        file_temp_data.renameTo(version);
                    }
                    if (file_temp_obb.exists()) {
                        file_temp_obb.renameTo(version);
                    }
                } else {
                    // Below Android 11 the data backup is the package name plus "BAKUP"; renameTo
                    // returns false and changes nothing when the source is absent, and the result
                    // is not checked.
                    String path_data = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + version;
                    File file_temp_data = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + version + "BAKUP");
                    String path_obb = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + version;
                    File file_temp_obb = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/e5Fty6paBACKUP" + version + "BAKUP");
                    file_temp_data.renameTo(new File(path_data));
                    file_temp_obb.renameTo(new File(path_obb));
                }
            }
        }).start();

    }

    /**
     * Starts the package's launcher activity in a new task; when the package has no launch intent
     * nothing happens.
     */
    private void _LaunchApp(String _appName) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(_appName);
        if (launch != null) {
            launch.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK replaces all existing flags on the intent, so the game opens
            // in its own task.
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Starts MyService each time this screen stops being visible, for example when Run Game
        // opens the game.
        startService(new Intent(getApplicationContext(), MyService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the backup-folder rename from onResume on a thread that can outlive the
        // activity, so folders are restored even when the screen is closed.
        new Thread(new Runnable() {
            public void run() {
                String version = prefs.getGfxVersion();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    DocumentFile file_temp_data = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + "_" + version));
                    DocumentFile file_temp_obb = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fobb/document/primary%3AAndroid%2Fobb%2F%2F" + "_" + version));
                    if (file_temp_data.exists()) {
                        file_temp_data.renameTo(version);
                    }
                    if (file_temp_obb.exists()) {
                        file_temp_obb.renameTo(version);
                    }
                } else {
                    String path_data = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + version;
                    File file_temp_data = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + version + "BAKUP");
                    String path_obb = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + version;
                    File file_temp_obb = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/e5Fty6paBACKUP" + version + "BAKUP");
                    file_temp_data.renameTo(new File(path_data));
                    file_temp_obb.renameTo(new File(path_obb));
                }
            }
        }).start();
    }

    /**
     * Uses the ConnectivityManager active network; no active network gives null and so false,
     * which onCreate treats like an ended trial.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
