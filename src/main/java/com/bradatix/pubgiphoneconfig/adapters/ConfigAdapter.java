/*
 * Shows downloadable game config packages from a Firebase list as cards, and takes the user from
 * download through choice of game package, resolution and FPS to writing files into that game's
 * data folder. Each bind backs up the game's current UserCustom.ini, shows the like count and sets
 * the card button to download, apply or update by comparing the local version.txt with the
 * record's version. A tap downloads and unzips the package into .Config/<title> if it is missing,
 * then opens a chain of dialogs: appVersion, then CreateAlertDialogWithRadioButtonGroup, then
 * fpsDialog. The FPS choice triggers the apply step, which moves named paks aside, merges the ini
 * files, unzips the FPS bundle and offers to launch the game. The dialog selections are kept in
 * fields that all these steps share.
 */
package com.bradatix.pubgiphoneconfig.adapters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.recyclersetting.ConfigData;
import com.bradatix.pubgiphoneconfig.unzipper.ZipFile;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;
import java.util.UUID;

/**
 * RecyclerView adapter driven by a Firebase query, so each position has a database key that
 * getRef(position) returns; the like counts in the "likes" node are stored under that key.
 */
public class ConfigAdapter extends FirebaseRecyclerAdapter<ConfigData, ConfigAdapter.ConfigViewholder> {

    private static final int HEADER_VIEW = 0;
    private static final int FOOTER_VIEW = 0;
    /**
     * Localized "apply" label, reloaded on every bind and used both as the card button text and as
     * the FPS dialog's positive button.
     */
    String apply;
    int likesCount;
    /**
     * Package name last picked in appVersion; it is passed on to the resolution dialog as
     * selected_version.
     */
    String value;
    String downloadApply;
    /**
     * Set asynchronously by the load callback in onBindViewHolder and set back to null when a load
     * fails; each bind starts a new load, so this holds the result of whichever load finished
     * last.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Preferences file that holds the "fileAccess" value read in the card click handler to decide
     * between downloading, asking for the permission, or sending the user to settings.
     */
    String PREFS_NAME2 = "StorageAccess";
    /**
     * Loading frame outside the list; every bind hides it, so it disappears once the first card is
     * bound.
     */
    FrameLayout progress;
    /**
     * Permission set passed to hasPermissions and requestPermissions; request code 101 goes with
     * it.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Context context;
    ProgressDialog dialog;
    /**
     * Index of the selected FPS entry. It is a field, so the FPS dialog reopens with the last
     * choice preselected, and the apply handler reads it when the user confirms.
     */
    int checkedItem = 0;
    /**
     * Index into the filtered resolution array. It is not remapped when the array shrinks, so the
     * Next handler maps it back to a folder name through its switch.
     */
    int checkedResolution = 0;
    /**
     * Index into appVersions; its order must match the package mapping in appVersion's switch.
     */
    int checkedItem2 = 0;
    Boolean likeChecker = false;
    ConfigData mdl = new ConfigData();
    Activity activity;
    /**
     * Master list of resolution labels. CreateAlertDialogWithRadioButtonGroup resets it to all six
     * entries and then removes the 720p and 1080p entries when the package has no folder for them,
     * which shifts the later indices.
     */
    String[] resolution = {"360p (Low End Device)", "480p (Low End Device)", "540p(Low And Mid End Device)", "640p(Low And Mid End  Device)","720p(Mid And High End Device)","1080p(High End Device)"};
    /**
     * FPS labels, reset and filtered by fpsDialog; positions 0 to 3 match the 30, 40, 60 and 90
     * Fps folders used by the apply switch.
     */
    String[] fps = {"30 FPS","40 FPS","60 FPS","90 FPS (If Supported)"};
    /**
     * Display labels for the five game packages; position i is turned into a package name by the
     * switch in appVersion.
     */
    String[] appVersions = {"PUBG (GLOBAL)", "PUBG (VN)", "PUBG (KR)", "BGMI (INDIA)", "PUBG Taiwan (TW)"};

    /**
     * Views that live outside the list; the adapter makes them visible on each bind.
     */
    FrameLayout lag_fix_2_text_frame;
    CardView ultra_sound_card;
    private String GameId = "YOUR_UNITY_GAME_ID";

    private boolean testMode = true;

    /**
     * All views and dialogs come from the hosting screen. The activity is needed for
     * requestPermissions and for showing Unity interstitials, while the progress dialog is shared
     * by every download this adapter starts.
     */
    public ConfigAdapter(@NonNull FirebaseRecyclerOptions<ConfigData> options, Context context, FrameLayout progress, Activity activity, ProgressDialog dialog, FrameLayout lag_fix_2_text_frame, CardView ultra_sound_card) {
        super(options);

        this.context = context;

        this.lag_fix_2_text_frame = lag_fix_2_text_frame;
        this.ultra_sound_card = ultra_sound_card;
        this.progress = progress;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Runs for every card the RecyclerView binds, including each time it reuses a holder, so every
     * step below repeats as the list scrolls: folder deletion, ad setup, ini backup threads, and
     * the likes listener.
     */
    @Override
    protected void onBindViewHolder(@NonNull ConfigViewholder holder, @SuppressLint("RecyclerView") int position, @NonNull ConfigData model) {


        // Keeps the latest bound record in a field; all the handlers below capture the model
        // parameter directly rather than this field.
        mdl = model;
        File myDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/Config");
        //delete old Config folder
        if (myDirectory.exists()) {
            deleteDir(myDirectory);
        }

        // Called on each bind with an empty completion callback; the interstitial load below does
        // not wait for it to finish.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Re-read from resources on each bind because the FPS dialog and the Download callback use
        // these fields later.
        apply = context.getResources().getString(R.string.apply);
        downloadApply = context.getResources().getString(R.string.download_and_apply);


        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads an interstitial asynchronously; mInterstitialAd stays as it was until one of the
        // callbacks runs.
        InterstitialAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        super.onAdLoaded(interstitialAd);
                        // Runs on a later main-thread callback, after onBindViewHolder has already
                        // returned.
                        mInterstitialAd = interstitialAd;
                        Log.i("ff2", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG2", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });

        // Each optional info line is shown with its text when the record has the field, and hidden
        // when the field is null.
        holder.title.setText(model.getTitle());

        if(model.getConfigInfo1() != null)
        {
            holder.configInfo1.setText(model.getConfigInfo1());
        }
        else
        {
            holder.configInfo1.setVisibility(View.GONE);
        }
        if(model.getConfigInfo2() != null)
        {
            holder.configInfo2.setText(model.getConfigInfo2());
        }
        else
        {
            holder.configInfo2.setVisibility(View.GONE);
        }

        if(model.getConfigInfo3() != null)
        {
            holder.configInfo3.setText(model.getConfigInfo3());
        }
        else
        {
            holder.configInfo3.setVisibility(View.GONE);
        }

        if(model.getConfigInfo4() != null)
        {
            holder.configInfo4.setText(model.getConfigInfo4());
        }
        else
        {
            holder.configInfo4.setVisibility(View.GONE);
        }

        if(model.getConfigInfo5() != null)
        {
            holder.configInfo5.setText(model.getConfigInfo5());
        }
        else
        {
            holder.configInfo5.setVisibility(View.GONE);
        }

        // VERSION_PREFS holds the user's chosen game package under "version" and a flag
        // "isVersionSaved"; when the flag is false, the package is asked for again on every apply.
        SharedPreferences pref_version = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);

        lag_fix_2_text_frame.setVisibility(View.VISIBLE);
        ultra_sound_card.setVisibility(View.VISIBLE);

        // Falls back to "not-saved" when no package is stored; with the flag false, that value is
        // not used to build a path.
        String selected_version = pref_version.getString("version", "not-saved");
        Boolean isExtracted = pref_version.getBoolean("isVersionSaved", false);
        // With a package already chosen, only that package's UserCustom.ini is backed up.
        // Otherwise each of the five known packages that has the file is backed up into
        // .Config/<package>.ini. The copy is later appended to a config's ini by userCustom.
        if (isExtracted) {
            // File work runs off the main thread. Each bind starts a new thread, and
            // backUpUserCustom is synchronized so that these threads take turns with the shared
            // temp file.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // Path of the game's user settings ini inside its external data folder; the
                    // same relative path is used by the apply step.
                    String givenPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File file = new File(givenPath);

                    // Backup name is the package name plus ".ini", the same name fpsDialog
                    // rebuilds from selected_version when it merges.
                    String backup_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + selected_version + ".ini";
                    File backup_config = new File(backup_path);

                    // The backup is only taken when the game has already written the file; games
                    // that are not installed leave their backups untouched.
                    if (file.exists()) {
                        try {
                            backUpUserCustom(file, backup_config);
                        } catch (IOException e) {
                            System.out.println("OOPS! File could not read!");
                        }
                    }
                }
            });
            thread.start();

        } else {
            // No saved package, so every supported package is checked in turn on one background
            // thread, using the same path pattern and backup naming for each.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    // Each block below repeats the same exists-then-backUpUserCustom step for a
                    // different package; a failure in one is logged and the thread moves on to the
                    // next.
                    String pubg_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File pubg_config = new File(pubg_path);

                    String backup_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/com.tencent.ig.ini";
                    File backup_config = new File(backup_path);

                    if (pubg_config.exists()) {
                        try {
                            backUpUserCustom(pubg_config, backup_config);
                        } catch (IOException e) {
                            System.out.println("OOPS! File could not read!");
                        }
                    }

                    String kr_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File kr_config = new File(kr_path);

                    String backup_path_kr = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/com.pubg.krmobile.ini";
                    File kr_backup_config = new File(backup_path_kr);

                    if (kr_config.exists()) {
                        try {
                            backUpUserCustom(kr_config, kr_backup_config);
                        } catch (IOException e) {
                            System.out.println("OOPS! File could not read!");
                        }
                    }

                    String rekoo_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rekoo.pubgm/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File rekoo_config = new File(rekoo_path);

                    String backup_path_rekoo = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/com.rekoo.pubgm.ini";
                    File rekoo_backup_config = new File(backup_path_rekoo);

                    if (rekoo_config.exists()) {
                        try {
                            backUpUserCustom(rekoo_config, rekoo_backup_config);
                        } catch (IOException e) {
                            System.out.println("OOPS! File could not read!");
                        }
                    }

                    String imobile_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File imobile_config = new File(imobile_path);

                    String backup_path_imobile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/com.pubg.imobile.ini";
                    File imobile_backup_config = new File(backup_path_imobile);

                    if (imobile_config.exists()) {
                        try {
                            backUpUserCustom(imobile_config, imobile_backup_config);
                        } catch (IOException e) {
                            System.out.println("OOPS! File could not read!");
                        }
                    }

                    String vng_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.vng.pubgmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                    File vng_config = new File(vng_path);

                    String backup_path_vng = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/com.vng.pubgmobile.ini";
                    File vng_backup_config = new File(backup_path_vng);

                    if (vng_config.exists()) {
                        try {
                            backUpUserCustom(vng_config, vng_backup_config);
                        } catch (IOException e) {
                            System.out.println("OOPS! File could not read!");
                        }
                    }


                }
            });
            thread.start();
        }

        // Masks uiMode down to the night bits. Only the YES and NO cases recolor the title; an
        // undefined mode leaves the color the layout sets.
        int nightModeFlags =
                context.getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                holder.title.setTextColor(context.getResources().getColor(R.color.white));
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                holder.title.setTextColor(context.getResources().getColor(R.color.black_theme));
                break;
        }

        holder.configInfo2.setText(model.getConfigInfo2());
        holder.configInfo3.setText(model.getConfigInfo3());
        // Builds a line such as "12 MB ◆ v3" from size and version; Html.fromHtml turns the
        // numeric entity into the diamond character.
        holder.size.setText(model.getSize() + Html.fromHtml(" &#9670; ") + "v" + model.getVersion());



        // A folder .Config/<title> is what a finished download and unzip leaves behind, so its
        // existence stands for "already downloaded" in the bind, the long-press and the click
        // handlers.
        File checkIfAlreadyDownload = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + model.getTitle());

        // Hidden on every bind, so the frame goes away once any card has been bound.
        progress.setVisibility(View.GONE);

        try {
            // Only switches the label to "apply"; the version check further down may then change
            // it to "Update".
            if (checkIfAlreadyDownload.exists()) {
                holder.downloadAndAppyBtn.setText(apply);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole "likes" node is read: each child is a post key, and that child's children are
        // the device ids that liked the post.
        DatabaseReference like_ref = FirebaseDatabase.getInstance().getReference("likes");
        // Database key of this row's record; likes are stored under the same key.
        final String postKey = getRef(position).getKey();

        //to get device unique id
        String m_deviceId = "35" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;

        // m_deviceId is "35" followed by twelve digits, each the length of a Build field mod 10;
        // for example, a BOARD of 13 characters adds the digit 3. It changes only if those build
        // strings change.
        String m_radio = Build.getRadioVersion();
        // Combines the two string hashes as the high and low halves of a UUID; Objects.hashCode
        // yields 0 when no radio version is reported, so the id still forms.
        String android_id = new UUID(m_deviceId.hashCode(), Objects.hashCode(m_radio)).toString();


        // Detaches the listener this holder registered for its previous row, so a reused holder
        // does not keep receiving updates from an earlier binding.
        if (holder.likesListener != null) like_ref.removeEventListener(holder.likesListener);
        // A persistent listener: any change under "likes" calls it again, refreshing the count and
        // icon for this post.
        holder.likesListener = like_ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // The count is the number of device ids under the post key; the icon is filled red
                // only when this device's id is among them. For example, three children including
                // this id shows "3" with the filled icon.
                if (snapshot.child(postKey).hasChild(android_id)) {
                    long likeCount = snapshot.child(postKey).getChildrenCount();
                    holder.likes_txt.setText(String.valueOf(likeCount));
                    holder.liked.setImageResource(R.drawable.ic_like_red_fill_24);
                } else {
                    long likeCount = snapshot.child(postKey).getChildrenCount();
                    holder.likes_txt.setText(String.valueOf(likeCount));
                    holder.liked.setImageResource(R.drawable.ic_like_black_border_24);
                }

                Log.d("likes", "" + likesCount);


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Tapping like toggles this device's entry: it is removed if present and set to true if
        // absent. The persistent listener above then redraws the count.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the same key and device id as the bind, so the toggle and the
                // displayed state always refer to the same child.
                DatabaseReference like_ref = FirebaseDatabase.getInstance().getReference("likes");
                final String postKey = getRef(position).getKey();

                //to get device unique id
                String m_deviceId = "35" +
                        Build.BOARD.length() % 10 +
                        Build.BRAND.length() % 10 +
                        Build.DEVICE.length() % 10 +
                        Build.DISPLAY.length() % 10 +
                        Build.HOST.length() % 10 +
                        Build.ID.length() % 10 +
                        Build.MANUFACTURER.length() % 10 +
                        Build.MODEL.length() % 10 +
                        Build.PRODUCT.length() % 10 +
                        Build.TAGS.length() % 10 +
                        Build.TYPE.length() % 10 +
                        Build.USER.length() % 10;

                String m_radio = Build.getRadioVersion();
                String android_id = new UUID(m_deviceId.hashCode(), Objects.hashCode(m_radio)).toString();

                // Raised before the one-time read and lowered after the write, so each tap leads
                // to at most one add or remove.
                likeChecker = true;

                // A single read of the current value decides the direction of the toggle, with no
                // transaction; each tap reads the value again.
                like_ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                        if (likeChecker) {
                            if (snapshot.child(postKey).hasChild(android_id)) {
                                like_ref.child(postKey).child(android_id).removeValue();
                                likeChecker = false;
                            } else {
                                like_ref.child(postKey).child(android_id).setValue(true);
                                likeChecker = false;
                            }
                        }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

            }
        });


        // Long-press offers to delete the downloaded package folder, and only when it exists.
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Same .Config/<title> folder that the bind checks for; deleting it makes the next
                // tap download again.
                File myDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + model.getTitle());

                if (myDirectory.exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Delete config");
                    builder.setMessage("Are you sure you want to delete config?");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteDir(myDirectory);

                            // Resets the label by hand, because the bind only changes it when the
                            // folder exists.
                            holder.downloadAndAppyBtn.setText("Download And Apply");
                            dialog.dismiss();
                            Toast.makeText(context, "Config Deleted Successfully", Toast.LENGTH_SHORT).show();
                        }
                    });

                    builder.setNeutralButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }


                // show() does not block, so the folder still exists here when the dialog was
                // shown, and the press is reported as consumed. When there is nothing to delete it
                // returns false.
                return myDirectory.exists();
            }
        });


        // Compares the downloaded package's version.txt with the version in the record. Lines are
        // joined without separators, so a file "3" matches a record version "3". A missing file is
        // only logged, and the label stays as set above.
        try {
            StringBuilder text = new StringBuilder();
            BufferedReader br = new BufferedReader(new FileReader(
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + model.getTitle() + "/version.txt"));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();

            // Any mismatch, including a newer local version or an empty file, shows "Update".
            if (!text.toString().equals(model.getVersion())) {
                holder.downloadAndAppyBtn.setText("Update");
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The main tap: a downloaded, current package goes straight to the selection dialogs, an
        // outdated one asks to update, and a missing one is downloaded if storage access was
        // granted.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // URL of the package zip, captured here for Download.
                String download = model.getDownload();


                // The File was built during the bind, but exists() is checked again at tap time,
                // so a delete done in between is seen.
                if (checkIfAlreadyDownload.exists()) {
                    try {
                        StringBuilder text = new StringBuilder();
                        // Reads version.txt again instead of reusing the bind result, because the
                        // package may have been replaced since the bind.
                        BufferedReader br = new BufferedReader(new FileReader(
                                Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + model.getTitle() + "/version.txt"));
                        String line;

                        while ((line = br.readLine()) != null) {
                            text.append(line);
                        }
                        br.close();

                        String onGitHubVersion = model.getVersion();

                        // Versions match: with a package already saved the resolution dialog opens
                        // for it; otherwise the user first picks a package in appVersion.
                        if (text.toString().equals(onGitHubVersion)) {


                            // Read from the default preferences, while the decision below uses
                            // VERSION_PREFS.
                            Boolean version_open = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("save", false);

                            SharedPreferences pref_version = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);


                            String selected_version = pref_version.getString("version", "not-saved");
                            Boolean isExtracted = pref_version.getBoolean("isVersionSaved", false);

                            // The three pak names from the record travel through every dialog to
                            // the apply step; the value "no" there means that slot is unused.
                            if (isExtracted) {

                                CreateAlertDialogWithRadioButtonGroup(model.getTitle(), context, selected_version,model.getDeletePak1(),model.getDeletePak2(),model.getDeletePak3());
                            } else {
                                appVersion(model.getTitle(), context,model.getDeletePak1(),model.getDeletePak2(),model.getDeletePak3());

                            }

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Config Update Found!");
                            builder.setMessage("The newer version of " + model.getTitle() + " is available, please update to continue");

                            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The old folder is removed before the new download, so the
                                    // existence check after unzip reflects only the new package.
                                    deleteDir(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + model.getTitle()));
                                    dialog.dismiss();
                                    Download(download, holder, model.getTitle(), model.getVersion(),model.getDeletePak1(),model.getDeletePak2(),model.getDeletePak3());

                                }
                            });

                            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            });

                            builder.create();
                            builder.show();

                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {

                    // "fileAccess" holds one of "allow", "denied" or "denied2" and defaults to
                    // "denied"; any other value makes the tap do nothing.
                    SharedPreferences sp = context.getSharedPreferences(PREFS_NAME2, Context.MODE_PRIVATE);
                    String fileAccess = sp.getString("fileAccess", "denied");


                    // Creates .Config first, because Download writes config.zip straight into it.
                    if (fileAccess.equals("allow")) {
                        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        Download(download, holder,model.getTitle(),model.getVersion(),model.getDeletePak1(),model.getDeletePak2(),model.getDeletePak3());
                        // The shared progress dialog is also shown by the task's onPreExecute;
                        // showing a dialog that is already showing has no further effect.
                        dialog.show();
                    }

                    if (fileAccess.equals("denied")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Required permission");
                        builder.setMessage("Storage permission is required to download configs.");

                        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }

                        });

                        builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Requests the storage permission with code 101 only when it is
                                // not yet granted; the result arrives in the activity, not in this
                                // adapter.
                                if (!hasPermissions(context, PERMISSIONS)) {
                                    ActivityCompat.requestPermissions(activity, PERMISSIONS, 101);
                                }

                            }
                        });
                        builder.create();
                        builder.show();
                    }


                    // After repeated denials the system no longer shows the prompt, so this branch
                    // opens the app's settings page instead.
                    if (fileAccess.equals("denied2")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Permission required");
                        builder.setMessage("You have denied storage permission many times. Now you have to allow storage permission from setting");

                        builder.setPositiveButton("Allow from setting", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // Builds a package: URI for this app so the settings screen opens
                                // on its details page.
                                Uri uri = Uri.fromParts("package", "com.bradatix.pubgiphoneconfig", null);
                                intent.setData(uri);
                                context.startActivity(intent);


                            }
                        });

                        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }

                        });

                        builder.create();
                        builder.show();
                    }

                }

            }
        });
    }


    @NonNull
    @Override
    public ConfigViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches item views itself.
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.config_list_data, parent, false);
        return new ConfigViewholder(view);
    }


    /**
     * Holds the card's views so binding does no view lookups; likesListener remembers the active
     * database listener so a later bind can detach it.
     */
    class ConfigViewholder extends RecyclerView.ViewHolder {


        TextView title, configInfo1, configInfo2,
                configInfo3, configInfo4,
                configInfo5, size, downloadAndAppyBtn, likes_txt;
        RelativeLayout layout;
        CardView cardView;
        LinearLayout like;
        ImageView liked;
        ValueEventListener likesListener;


        /**
         * All ids come from config_list_data; a missing id would leave that field null and the
         * bind would fail on it.
         */
        public ConfigViewholder(@NonNull View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.configTitle);
            this.configInfo1 = itemView.findViewById(R.id.configPoint1);
            this.configInfo2 = itemView.findViewById(R.id.configPoint2);
            this.configInfo3 = itemView.findViewById(R.id.configPoint3);
            this.configInfo4 = itemView.findViewById(R.id.configPoint4);
            this.configInfo5 = itemView.findViewById(R.id.configPoint5);
            this.size = itemView.findViewById(R.id.configSize);
            this.cardView = itemView.findViewById(R.id.main_config_card);
            this.downloadAndAppyBtn = itemView.findViewById(R.id.download);
            this.layout = itemView.findViewById(R.id.layout);
            this.like = itemView.findViewById(R.id.like);
            this.likes_txt = itemView.findViewById(R.id.likes_count);
            this.liked = itemView.findViewById(R.id.like_icon);

        }

    }

    /**
     * Copies userCustom into a temp file, then rebuilds backup from the temp copy. Non-blank
     * trimmed lines collect in entries, a blank line empties it, and after each line backup is
     * rewritten with the current entries. So lines "a", "", "b", "c" leave "b\nc", and a trailing
     * blank line leaves an empty backup. Synchronized because every caller shares the same temp
     * file.
     */
    public synchronized void backUpUserCustom(File userCustom, File backup) throws IOException {
        String val = "";


        // Fixed temp file in .Config; two calls running at once would overwrite each other's copy,
        // which is what the synchronized modifier prevents.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + "yuy.txt";
        File file1 = new File(path);

        // truncates the temporary copy
        FileWriter w = new FileWriter(file1, false);


        List<String> entries = new ArrayList<String>();
        List<Object> section = new ArrayList<Object>();
        try {
            // Reads the whole source line by line; if it is missing, the exception is swallowed
            // and the temp file stays empty, so the loop below writes no backup.
            Scanner scan = new Scanner(userCustom);

            PrintWriter printWriter = new PrintWriter(file1);

            while (scan.hasNext()) {
                val = scan.nextLine();


                if (val != "\n\n") {

                    printWriter.write(val);
                    printWriter.write("\n");
                }


            }
            scan.close();
            printWriter.close();

        } catch (FileNotFoundException e) {
        }


        // The second pass reads back the copy written above; it relies on printWriter having been
        // closed so that all text is flushed.
        BufferedReader br = new BufferedReader(new FileReader(file1));
        String line;

        while ((line = br.readLine()) != null) {

            Log.d("h33", "hk" + line.trim());

            // Lines are trimmed before the check, so a line made only of spaces also counts as a
            // separator.
            if (!line.trim().isEmpty()) {
                entries.add(line.trim());
            } else {
                // Adds the same list object that is cleared on the next step; section and entries
                // share it.
                section.add(entries);
                Log.d("f22", "" + line.trim().trim());
                entries.clear();
            }

            // Opened without append, so each pass replaces the backup's whole content.
            FileWriter filewriter = new FileWriter(backup);


            // Joins the entries with "\n" and no trailing newline; when entries is empty, the file
            // is left empty.
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                String string = entries.get(i).toString();
                filewriter.write(string);

                if (i < size - 1) {
                    filewriter.write("\n");
                }
            }
            filewriter.close();
        }

        Log.d("hello22", "" + entries);

    }

    /**
     * Deletes a directory tree depth first and returns whether dir itself was removed. It returns
     * false when the listing fails (listFiles gives null) or when dir does not exist.
     */
    boolean deleteDir(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            // listFiles returns null for a plain file or when the directory cannot be read; then
            // nothing is deleted.
            if (files == null) {
                return false;
            }
            // Results for children are not checked; a child that cannot be deleted makes the final
            // dir.delete() fail, because the directory is then not empty.
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    if (file.delete()) {
                        Log.i("Deleted ", "successfully");
                    }

                }
            }
            return dir.delete();
        } else {
            return dir.delete();
        }

    }


    /**
     * Starts an AsyncTask that fetches the zip, then unzips it and continues to the selection
     * dialogs. The local task class captures holder, title, version and the pak names, and uses
     * them in onPostExecute on the main thread.
     */
    public void Download(String download, ConfigViewholder holder,String title,String version,String deletePak1,String deletePak2,String deletePak3) {

        ArrayList<String> histList = new ArrayList<>();
        histList.add("model.getTitle()");
        Log.d("====", "" + histList.size());


        // A new task instance is made per call, because an AsyncTask can only be executed once.
        class DownloadFileFromURL extends AsyncTask<String, String, String> {


            /**
             * Runs on the main thread before the download, so the shared progress dialog is
             * visible while doInBackground runs.
             */
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            /**
             * Runs off the main thread; every exception is logged and null is returned, so
             * onPostExecute runs even after a failed download.
             */
            @Override
            protected String doInBackground(String... f_url) {
                int count;
                try {
                    // f_url[0] is the download string passed to execute below.
                    URL url = new URL(f_url[0]);
                    // This connection is only used for the content length; the bytes come from a
                    // second stream opened by url.openStream().
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // this will be useful so that you can show a typical 0-100%
                    // progress bar
                    int lengthOfFile = connection.getContentLength();

                    // download the file
                    InputStream input = new

                            BufferedInputStream(url.openStream(), 8192);

                    // Output stream to write file
                    OutputStream output = new

                            FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + "config.zip");

                    // Copies in 1 KB chunks and reports the percentage done so far; for example,
                    // 512 bytes of a 2048-byte file gives 25.
                    byte data[] = new byte[1024];
                    long total = 0;
                    // read returns -1 at the end of the stream; count can be smaller than the
                    // buffer, so only count bytes are written.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress….
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    input.close();


                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());
                }
                return null;
            }

            /**
             * Runs on the main thread with the string from publishProgress and moves the dialog's
             * bar.
             */
            protected void onProgressUpdate(String... progress) {

                // setting progress percentage
                dialog.setProgress(Integer.parseInt(progress[0]));

            }

            /**
             * Main thread after the download: it unzips config.zip into .Config and then checks
             * that the folder named after the title appeared, which is how success is judged.
             */
            @Override
            protected void onPostExecute(String list) {
                dialog.dismiss();

                String name = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + "config.zip";
                String destination = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config";
                try {
                    // The zip is expected to contain a top-level folder named exactly like the
                    // record's title; otherwise the check below reports a failure.
                    ZipFile.unzip(new File(name), new File(destination), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Same .Config/<title> folder that onBindViewHolder uses as the "downloaded"
                // marker.
                String pathCheck = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config" + "/" + title;

                File myDirectory = new File(pathCheck);

                if (myDirectory.exists()) {
                    Log.d("check22", "" + myDirectory.exists());

                    SharedPreferences pref_version = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);


                    String selected_version = pref_version.getString("version", "not-saved");
                    Boolean already_extracted = pref_version.getBoolean("isVersionSaved", false);

                    // Same branch as in the tap handler: a saved package goes to the resolution
                    // dialog, and no saved package goes to the package picker.
                    if(already_extracted)
                    {
                        CreateAlertDialogWithRadioButtonGroup(title, context, selected_version,deletePak1,deletePak2,deletePak3);
                    }
                    else
                    {
                        appVersion(title, context,deletePak1,deletePak2,deletePak3);
                    }


                    try {
                        holder.downloadAndAppyBtn.setText(apply);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {


                    // A download error, an unzip error and a zip without the expected folder all
                    // end here.
                    holder.downloadAndAppyBtn.setText("Download failed! Check your internet connection");


                }
            }
        }

        // execute runs the task on AsyncTask's default executor; download is the package URL.
        DownloadFileFromURL download_file = new DownloadFileFromURL();
        download_file.execute(download);

    }

    /**
     * Resolution step for a chosen package. It narrows the resolution list to what the package
     * ships, then opens fpsDialog with a folder name derived from the choice. rawdatapath is the
     * game's rawdata folder and rawdatapath2 the package's rawData.zip; both are passed on for the
     * apply step.
     */
    public void CreateAlertDialogWithRadioButtonGroup(String title, Context context,String selected_version,String deletePak1,String deletePak2,String deletePak3) {

        String raw_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/rawdata";
        File rawdatapath = new File(raw_path);

        // Optional archive inside the package; the apply step unzips it only when it exists.
        String raw_path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/rawData-saved/rawData.zip";

        File rawdatapath2 = new File(raw_path2);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Resolution:");
        builder.setCancelable(false);

        // Config-android holds one folder per resolution, such as "720p", each with per-FPS
        // folders.
        String val = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/Config-android";
        Log.d("Files", "Path: " + val);


        // drop resolutions that the downloaded config does not ship
        resolution = new String[]{"360p (Low End Device)", "480p (Low End Device)", "540p(Low And Mid End Device)", "640p(Low And Mid End  Device)","720p(Mid And High End Device)","1080p(High End Device)"};
        // The removal checks run once per entry in Config-android. An empty folder therefore keeps
        // all six choices, and more entries only repeat the same removals.
        File file[] = new File(val).listFiles();
        // Example: a package with no 720p folder ends up with five labels, and 1080p moves to
        // index 4.
        for (int i = 0; i < file.length; i++) {
            String paths1080 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/Config-android/1080p";
            File fil1080 = new File(paths1080);
            if (!fil1080.exists()) {
                List<String> lis = new ArrayList<String>(Arrays.asList(resolution));
                lis.remove("1080p(High End Device)");
                resolution = lis.toArray(new String[0]);
            }

            String paths720 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/Config-android/720p";
            File fil720 = new File(paths720);
            if (!fil720.exists()) {
                List<String> lis = new ArrayList<String>(Arrays.asList(resolution));
                lis.remove("720p(Mid And High End Device)");
                resolution = lis.toArray(new String[0]);
            }
        }
        // checkedResolution is shared across openings, so the previous index is preselected in the
        // new, possibly shorter, list.
        builder.setSingleChoiceItems(resolution, checkedResolution, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                switch (which) {
                    case 0:
                        checkedResolution = which;
                        break;
                    case 1:
                        checkedResolution = which;
                        break;
                    case 2:
                        checkedResolution = which;
                        break;
                    case 3:
                        checkedResolution = which;
                        break;
                    case 4:
                        checkedResolution = which;
                        break;
                    case 5:
                        checkedResolution = which;
                        break;
                }

            }
        });
        // Turns the index into a folder name. Indices 0 to 3 are fixed, while 4 and 5 depend on
        // which high resolutions survived the filtering above.
        builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (checkedResolution) {
                    case 0:
                        fpsDialog(title, "360p", context, rawdatapath2, rawdatapath, selected_version,deletePak1,deletePak2,deletePak3);
                        dialog.cancel();
                        break;
                    case 1:
                        fpsDialog(title, "480p", context, rawdatapath2, rawdatapath, selected_version,deletePak1,deletePak2,deletePak3);
                        dialog.cancel();
                        break;
                    case 2:
                        fpsDialog(title, "540p", context, rawdatapath2, rawdatapath, selected_version,deletePak1,deletePak2,deletePak3);
                        dialog.cancel();
                        break;
                    case 3:
                        fpsDialog(title, "640p", context, rawdatapath2, rawdatapath, selected_version,deletePak1,deletePak2,deletePak3);
                        dialog.cancel();
                        break;
                    case 4:
                        // Index 4 is 720p when that label is still in the list; if 720p was
                        // removed, 1080p moved into index 4.
                        fpsDialog(title, Arrays.asList(resolution).contains("720p(Mid And High End Device)") ? "720p" : "1080p", context, rawdatapath2, rawdatapath, selected_version,deletePak1,deletePak2,deletePak3);
                        dialog.cancel();
                        break;
                    // Index 5 exists only when both 720p and 1080p were kept.
                    case 5:
                        dialog.cancel();
                        fpsDialog(title, "1080p", context, rawdatapath2, rawdatapath, selected_version,deletePak1,deletePak2,deletePak3);
                        break;
                }

            }
        });

        // With a saved package the neutral button is a plain Cancel; otherwise it goes Back to the
        // package picker so another package can be chosen.
        SharedPreferences pref_version = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);


        Boolean already_extracted = pref_version.getBoolean("isVersionSaved", false);

        if(already_extracted)
        {
            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }

            });
        }
        else
        {
            builder.setNeutralButton("Back", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    appVersion(title, context,deletePak1,deletePak2,deletePak3);
                }
            });
        }


        AlertDialog dialog = builder.create();
        // Set on the built dialog, this overrides the builder's setCancelable(false), so back
        // press and outside taps still close it.
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * FPS step and final apply. The list drops 90 FPS when the chosen resolution folder has no
     * 90Fps subfolder. Confirming moves the named paks aside, unzips rawData, merges the ini
     * files, unzips the chosen FPS bundle into the game and offers to launch the game.
     */
    public void fpsDialog(String title, String res, Context context, File rawdatapath2, File rawdatapath, String selected_version,String deletePak1,String deletePak2,String deletePak3) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Fps:");
        builder.setCancelable(true);

        // res is the folder name produced by the resolution dialog, for example "540p".
        String pathCheckFps = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/Config-android/" + res;
        File filefps = new File(pathCheckFps);
        // Reset each time the dialog opens, because an earlier call may have removed the 90 FPS
        // entry.
        fps = new String[]{"30 FPS","40 FPS","60 FPS","90 FPS (If Supported)"};

        try {
            // If the resolution folder is missing, listFiles returns null and the loop throws; the
            // catch absorbs that and all four choices stay.
            File listFile[] = filefps.listFiles();

                for (int i = 0; i < listFile.length; i++) {

                    String paths90 = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/Config-android/" + res + "/90Fps";
                    File fil90 = new File(paths90);
                    // Removing the label by value leaves 30, 40 and 60 at indices 0 to 2, so the
                    // apply switch's indices still line up.
                    if (!fil90.exists()) {

                        List<String> lis = new ArrayList<String>(Arrays.asList(fps));
                        lis.remove("90 FPS (If Supported)");
                        fps = lis.toArray(new String[0]);
                    }

                }
            }

         catch (Exception e) {
            e.printStackTrace();
        }


        // checkedItem carries over between openings; the apply switch below reads it, not the
        // click argument.
        builder.setSingleChoiceItems(fps, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        checkedItem = which;
                        break;
                    case 1:
                        checkedItem = which;
                        break;
                    case 2:
                        checkedItem = which;
                        break;
                    case 3:
                        checkedItem = which;
                        break;
                }

            }
        })
                .setPositiveButton(apply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The game's UserCustom.ini must already exist, because it is merged over
                        // and is also the target of the unzip.
                        String txtPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";

                        File forInstallationCheck = new File(txtPath);

                        // The package's external data folder; its absence is treated as "game not
                        // installed".
                        String pubg_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version;

                        File file2 = new File(pubg_path);

                        if (file2.exists()) {
                            // The folder exists but the game has not yet written its settings; the
                            // message asks the user to start the game once so that the file gets
                            // created.
                            if (!forInstallationCheck.exists()) {
                                Toast.makeText(context, "Failed to apply :(", Toast.LENGTH_SHORT).show();

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("There is some error");
                                builder.setMessage("Follow these steps to fix it: \n1. First launch game, wait until it goes to lobby.\n2. Then close game. \n3. Open Config Tool and apply config again.");

                                builder.setPositiveButton("Open Game", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        // Launching is attempted only if the package manager knows
                                        // the package.
                                        if (isAppInstalled(selected_version)) {
                                            _LaunchApp(selected_version);
                                        } else {
                                            Toast.makeText(context, "Game not installed", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });

                                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }

                                });

                                builder.create();
                                builder.show();
                            } else {

                                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini");
                                if (file.exists()) {
                                    file.delete();
                                }

                                // Premium/pak_backup_<package> keeps the paks moved out per
                                // package, so different packages do not mix backups.
                                File premium = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium");
                                File pakBackup = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_" + selected_version);

                                if (!premium.exists()) {
                                    premium.mkdirs();
                                }
                                if (!pakBackup.exists()) {
                                    pakBackup.mkdirs();
                                }
                                // The game's Paks folder; a missing folder gives a null listing,
                                // which becomes an empty array.
                                String uc_pak_dir_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                                File paksCheckFile = new File(uc_pak_dir_path);
                                File[] musicFiles = paksCheckFile.listFiles();
                                if (musicFiles == null) musicFiles = new File[0];

                                Log.d("ddd11", "asda" + musicFiles.length);

                                // Each file whose name contains one of the three record values is
                                // moved into pakBackup. A value of "no" disables that slot, and
                                // one file can be moved more than once if several values match it.
                                if (musicFiles.length > 0) {

                                    Log.d("ddd11", "asda");

                                    // move the paks named by the config into the backup folder
                                    for (int i = 0; i < musicFiles.length; i++) {

                                        // An empty pak name would match every file, because
                                        // contains("") is always true.
                                        if(!deletePak1.equals("no")) {
                                            if (musicFiles[i].getName().contains(deletePak1)) {
                                                Log.d("list333", "path===" + musicFiles[i].getPath());

                                                File sour = new File(musicFiles[i].getPath());
                                                try {
                                                    movePuffer(sour, pakBackup, true, selected_version);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        if(!deletePak2.equals("no")) {
                                            if (musicFiles[i].getName().contains(deletePak2)) {
                                                Log.d("list333", "path===" + musicFiles[i].getPath());

                                                File sour = new File(musicFiles[i].getPath());
                                                try {
                                                    movePuffer(sour, pakBackup, true, selected_version);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        if(!deletePak3.equals("no")) {
                                            if (musicFiles[i].getName().contains(deletePak3)) {

                                                File sour = new File(musicFiles[i].getPath());
                                                try {
                                                    movePuffer(sour, pakBackup, true, selected_version);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }

                                }

                                // load starts an asynchronous fetch, and isReady checks right
                                // away, so only an ad left over from an earlier load can show
                                // here.
                                UnityAds.load("Interstitial_Android");

                                if(UnityAds.isReady("Interstitial_Android"))
                                {
                                    UnityAds.show(activity, "Interstitial_Android");
                                }

                                // rawData is unzipped on its own thread while the ini merge and
                                // FPS unzip below run on the main thread; the two write to
                                // different folders.
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The archive is optional; packages without
                                        // rawData-saved/rawData.zip skip this step.
                                        if (rawdatapath2.exists()) {
                                            try {
                                                ZipFile.unzip(rawdatapath2, rawdatapath, false);


                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }


                                    }
                                });
                                thread.start();

                                // Each case follows the same steps for its FPS folder: merge the
                                // package's UserCustom.ini with the package backup into the game's
                                // UserCustom.ini, then unzip <N>Fps.zip into the game's
                                // Config/Android folder. For example, checkedItem 2 with res
                                // "720p" reads Config-android/720p/60Fps.
                                switch (checkedItem) {
                                    case 0:

                                        String zipfile30 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/Config-android/" + res + "/30Fps/" + "30Fps.zip";
                                        File checkfile1 = new File(zipfile30);

                                        String unZip30 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                                        File file30 = new File(unZip30);
                                        String path30 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/Config-android/" + res + "/30Fps/" + "UserCustom.ini";

                                        File f1 = new File(path30);

                                        // Backup taken earlier by backUpUserCustom; userCustom
                                        // appends it after the package's settings.
                                        String newFileModded = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + selected_version + ".ini";
                                        File file22 = new File(newFileModded);


                                        String newpathFile1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                                        File moddedFile = new File(newpathFile1);

                                            // The merge is done only when the package ships its
                                            // own UserCustom.ini for this FPS; otherwise only the
                                            // zip below is applied.
                                            if (f1.exists()) {

                                                userCustom(f1, file22, moddedFile);
                                            }

                                            try {
                                                // Runs whether or not the merge ran; an unzip
                                                // failure is only logged, and success is still
                                                // reported below.
                                                ZipFile.unzip(checkfile1, file30, false);

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }


                                        // Closes the FPS dialog before the launch prompt opens.
                                        dialog.cancel();
                                        Toast.makeText(context, title + " applied successfully", Toast.LENGTH_LONG).show();


                                        // Offers to start the game; it shows a separate dialog
                                        // after this one closes.
                                        runGame(selected_version);
                                        break;

                                    // Same steps as case 0, using the 40Fps folder and zip.
                                    case 1:

                                        String zipfile40 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/Config-android/" + res + "/40Fps/" + "40Fps.zip";
                                        File checkfile = new File(zipfile40);

                                        String unZip = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                                        File file40 = new File(unZip);
                                        String path40 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/Config-android/" + res + "/40Fps/" + "UserCustom.ini";

                                        File f = new File(path40);

                                            String newFileModded2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + selected_version + ".ini";
                                            File file21 = new File(newFileModded2);



                                            String newpathFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                                            File moddedFile2 = new File(newpathFile);


                                            if (f.exists()) {

                                                userCustom(f, file21, moddedFile2);
                                            }

                                        try {
                                            ZipFile.unzip(checkfile, file40, false);

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }


                                        dialog.cancel();

                                        Toast.makeText(context, title + " applied successfully", Toast.LENGTH_LONG).show();


                                        runGame(selected_version);
                                        break;

                                    // Same steps as case 0, using the 60Fps folder and zip.
                                    case 2:

                                        String zipfile60 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/Config-android/" + res + "/60Fps/" + "60Fps.zip";
                                        File checkfile2 = new File(zipfile60);

                                        String unZip60 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                                        File file60 = new File(unZip60);
                                        String path60 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/Config-android/" + res + "/60Fps/" + "UserCustom.ini";

                                        File f2 = new File(path60);

                                        String newFileModded3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + selected_version + ".ini";
                                        File file3 = new File(newFileModded3);

                                        String newpathFile3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                                        File moddedFile3 = new File(newpathFile3);


                                            if (f2.exists()) {

                                                userCustom(f2, file3, moddedFile3);
                                            }

                                        try {
                                            ZipFile.unzip(checkfile2, file60, false);

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }


                                        dialog.cancel();

                                        Toast.makeText(context, title + " applied successfully", Toast.LENGTH_LONG).show();



                                        runGame(selected_version);
                                        break;

                                    // Same steps as case 0, using the 90Fps folder; reachable only
                                    // when that label was kept in fps.
                                    case 3:

                                        String zipfile90 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/Config-android/" + res + "/90Fps/" + "90Fps.zip";
                                        File checkfile3 = new File(zipfile90);

                                        String unZip90 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                                        File file90 = new File(unZip90);
                                        String path90 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + title + "/Config-android/" + res + "/90Fps/" + "UserCustom.ini";

                                        File f3 = new File(path90);

                                        String newFileModded4 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + selected_version + ".ini";
                                        File file4 = new File(newFileModded4);

                                        String newpathFile4 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                                        File moddedFile4 = new File(newpathFile4);

                                        if (f3.exists()) {

                                                userCustom(f3, file4, moddedFile4);
                                            }

                                        try {
                                            ZipFile.unzip(checkfile3, file90, false);

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }


                                        dialog.cancel();

                                        Toast.makeText(context, title + " applied successfully", Toast.LENGTH_LONG).show();


                                        runGame(selected_version);
                                        break;

                                }


                            }}
                         else {
                            // Reached when the package's data folder is absent.
                            Toast.makeText(context, "Game not installed :(", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNeutralButton("Back", new DialogInterface.OnClickListener() {
                    // Returns to the resolution dialog with the same package and pak names.
                    public void onClick(DialogInterface dialog, int id) {
                        CreateAlertDialogWithRadioButtonGroup(title, context, selected_version,deletePak1,deletePak2,deletePak3);
                    }
                });


        // The built dialog is made cancelable, so back press dismisses it without applying
        // anything.
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);

        dialog.show();

    }

    /**
     * Copies sourceFile into the destFile directory under its own name and, when asked, deletes
     * the source. A background thread then removes entries in the package's Paks folder whose
     * names contain "corrupt", and makes an empty directory in Paks for each backed-up name that
     * is missing there.
     */
    public static void movePuffer(File sourceFile, File destFile, boolean removeSrcFile, String selected_version) throws IOException {
        // destFile is a directory; the copy keeps the source's file name.
        File actualDestFile = new File(destFile, sourceFile.getName());

        // Both channels are closed by try-with-resources, so the streams close even if the
        // transfer throws.
        try (FileChannel outChannel = new FileOutputStream(actualDestFile).getChannel();
             FileChannel inChannel = new FileInputStream(sourceFile).getChannel();) {
            // transferTo may move fewer bytes than requested on some channels; here one call is
            // relied on for the whole file.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            inChannel.close();
            // The source is removed while the output channel is still open, after the bytes have
            // been handed over.
            if (removeSrcFile) {
                if (sourceFile.isDirectory()) {
                    deleteRecursivePuffer(sourceFile);
                } else {
                    sourceFile.delete();
                }

            }
        }

        // clean up corrupt paks and recreate placeholders for the moved ones
        new Thread(new Runnable() {
            @Override
            public void run() {
                // destFile is the pak backup folder; its listing drives the placeholder creation
                // below.
                File pRootPath = new File(destFile.getAbsolutePath());
                File[] pFiles = pRootPath.listFiles();

                // The package's Paks folder; a null listing becomes an empty array so the cleanup
                // loop just skips.
                String uc_pak_dir_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                File paksCheckFile = new File(uc_pak_dir_path);
                File[] musicFiles = paksCheckFile.listFiles();
                if (musicFiles == null) musicFiles = new File[0];
                // Any Paks entry with "corrupt" in its name is deleted, files directly and folders
                // recursively.
                for (int i = 0; i < musicFiles.length; i++) {

                    if (musicFiles[i].getName().contains("corrupt")) {
                        if (musicFiles[i].isDirectory()) {
                            deleteRecursive(musicFiles[i]);
                        } else {
                            musicFiles[i].delete();
                        }
                    }
                }

                // Every backup entry without "corrupt" in its name gets a same-named empty
                // directory in Paks if nothing with that name exists there.
                for (int i = 0; i < pFiles.length; i++) {
                    File pMakeFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+selected_version+"/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks");

                    File txtPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + selected_version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + pFiles[i].getName());
                    if (!txtPath.exists()) {
                        if (!pFiles[i].getName().contains("corrupt")) {

                            txtPath.mkdir();
                        }
                    }

                }
            }
        }).start();
    }

    /**
     * Acts only on directories; a plain file is left alone, which is why movePuffer deletes plain
     * files itself.
     */
    private static void deleteRecursivePuffer(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // requireNonNull throws if the directory cannot be listed, instead of looping over
            // null.
            for (File child : Objects.requireNonNull(fileOrDirectory.listFiles())) {
                deleteRecursive(child);

                fileOrDirectory.delete();

            }
        }
    }

    /**
     * Copies sourceFile into the destFile directory under the same name and leaves the source in
     * place.
     */
    public static void moveFile(File sourceFile, File destFile, boolean removeSrcFile) throws IOException {
        File actualDestFile = new File(destFile, sourceFile.getName());

        try (FileChannel outChannel = new FileOutputStream(actualDestFile).getChannel();
             FileChannel inChannel = new FileInputStream(sourceFile).getChannel();) {
            inChannel.transferTo(0, inChannel.size(), outChannel);
            inChannel.close();
        }

    }

    /**
     * Deletes depth first, then the entry itself; it throws if a directory's listing comes back
     * null.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : Objects.requireNonNull(fileOrDirectory.listFiles())) {
                deleteRecursive(child);

                fileOrDirectory.delete();

            }
        }
        // Final delete of the entry, for both a plain file and an emptied directory.
        fileOrDirectory.delete();


    }


    /**
     * Writes moddedIni as the first file's lines, a blank line, then the second file's lines, each
     * line ending in '\n'. The apply step passes the package's ini first and the backup second, so
     * the backup's lines come last.
     */
    public void userCustom(File installedIniPath, File customIniFilePath, File moddedIni) {
        StringBuilder text = new StringBuilder();
        String line;

        try {
            // If the first file is missing, the exception is logged and moddedIni is not touched.
            BufferedReader br = new BufferedReader(new FileReader(installedIniPath));
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();


            StringBuilder text2 = new StringBuilder();
            // A missing backup also aborts before the writer opens, so the game's ini keeps its
            // old content.
            BufferedReader br2 = new BufferedReader(new FileReader(customIniFilePath));
            String line2;
            while ((line2 = br2.readLine()) != null) {
                text2.append(line2);
                text2.append('\n');
            }
            br2.close();

            // Opened without append, so the game's file is fully replaced by the merged text.
            FileWriter writer = new FileWriter(moddedIni, false);
            writer.write(text.toString() + "\n" + text2.toString());
            writer.flush();
            writer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Post-apply prompt that launches the package when it is installed and has a launcher entry.
     */
    private void runGame(String version) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Do you want to run game?");
        builder.setMessage("Run game and enjoy pubg with smooth gaming experience :)");

        builder.setPositiveButton("Run Game", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (isAppInstalled(version)) {
                    _LaunchApp(version);
                } else {
                    Toast.makeText(context, "Game not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });


        builder.create();
        builder.setCancelable(true);

        builder.show();

    }

    /**
     * Package picker shown when no package is saved. The selected label index maps to a package
     * name that is handed straight to the resolution dialog; the pak names only pass through.
     */
    public void appVersion(String title, Context context,String deletePack1,String deletePack2,String deletePack3) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Game Version:");
        builder.setCancelable(true);

        // checkedItem2 is kept between openings, so the last chosen package is preselected.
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

        // Each case sets value to the package for that label index, opens the resolution dialog,
        // and stores the choice in the default preferences.
        builder.setPositiveButton("select", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // These keys go to the default preferences, not VERSION_PREFS, which the bind and
                // the Download callback read, so the saved-package flag those read is not changed
                // here.
                SharedPreferences pref_version = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor grades_adapter = pref_version.edit();
                switch (checkedItem2) {

                    case 0:
                        value = "com.tencent.ig";
                        CreateAlertDialogWithRadioButtonGroup(title, context, value,deletePack1,deletePack2,deletePack3);
                        grades_adapter.putBoolean("version_open", true);
                        grades_adapter.putString("version", value);
                        grades_adapter.commit();
                        grades_adapter.apply();
                        break;

                    case 1:
                        value = "com.vng.pubgmobile";
                        CreateAlertDialogWithRadioButtonGroup(title, context, value,deletePack1,deletePack2,deletePack3);
                        grades_adapter.putBoolean("version_open", true);
                        grades_adapter.putString("version", value);
                        grades_adapter.commit();
                        grades_adapter.apply();
                        break;

                    case 2:
                        value = "com.pubg.krmobile";
                        CreateAlertDialogWithRadioButtonGroup(title, context, value,deletePack1,deletePack2,deletePack3);
                        grades_adapter.putBoolean("version_open", true);
                        grades_adapter.putString("version", value);
                        grades_adapter.commit();
                        grades_adapter.apply();
                        break;

                    case 3:
                        value = "com.pubg.imobile";
                        CreateAlertDialogWithRadioButtonGroup(title, context, value,deletePack1,deletePack2,deletePack3);
                        grades_adapter.putBoolean("version_open", true);
                        grades_adapter.putString("version", value);
                        grades_adapter.commit();
                        grades_adapter.apply();
                        break;
                    // Last entry, index 4 in appVersions.
                    case 4:
                        value = "com.rekoo.pubgm";
                        CreateAlertDialogWithRadioButtonGroup(title, context, value,deletePack1,deletePack2,deletePack3);
                        grades_adapter.putBoolean("version_open", true);
                        grades_adapter.putString("version", value);
                        grades_adapter.commit();
                        grades_adapter.apply();

                }

            }
        });

        builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();

    }

    /**
     * A package counts as installed when the package manager returns its info; a
     * NameNotFoundException means it is absent.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private void _LaunchApp(String packageName) {
        // Null when the package is not installed or has no launcher activity; in that case nothing
        // is started.
        Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (i != null) {
            context.startActivity(i);
        }
    }

    /**
     * Returns false as soon as any permission is not granted; a null context or null permissions
     * array is treated as granted and returns true.
     */
    public static boolean hasPermissions(Context ctx, String... permissions) {
        if (ctx != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }


}
