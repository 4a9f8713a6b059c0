/*
 * Binds config packs from a Firebase list into cards and runs the download-and-apply flow that
 * writes into a game's folders on shared storage. Each bind backs up the game's current
 * UserCustom.ini for five game package ids, shows live like counts and a lock overlay whose state
 * is stored per adapter position, and wires the taps. A tap downloads Premium/config.zip on an
 * AsyncTask and unpacks it, then either asks which game package to target (appVersion) or applies
 * at once (tempDialog). Applying moves named pak files into a backup folder, merges the pack's
 * UserCustom.ini with the backed-up block, unzips config files into the game's Config/Android
 * folder and offers to launch the game. The resolution and FPS dialogs form a second chain that
 * shares the checked-index fields with the rest of the adapter.
 */
package com.bradatix.pubgiphoneconfig.adapters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.os.Handler;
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
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.recyclersetting.PaksData;
import com.bradatix.pubgiphoneconfig.unzipper.ZipFile;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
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
 * Adapter over PaksData items, each bound to a PaksViewholder. FirebaseRecyclerAdapter keeps the
 * list in step with the query in the options, so onBindViewHolder can run again for any row at any
 * time. Every bind therefore redoes the file backups, re-registers the like listener, and starts a
 * new rewarded-ad load.
 */
public class PaksAdapter extends FirebaseRecyclerAdapter<PaksData, PaksAdapter.PaksViewholder> {
    Context context;
    /**
     * Progress dialog owned by the caller. The download task shows it, feeds percent values to it
     * and dismisses it. It is the same object for every row, so only one download can report
     * progress at a time.
     */
    ProgressDialog dialog;
    Activity activity;
    /**
     * Overlay owned by the caller. This adapter only ever makes it visible, when a bound item's
     * title is exactly "coming soon", and never hides it again.
     */
    FrameLayout comingSoon;
    /**
     * Loading indicator owned by the caller. It is hidden as soon as any row binds, which means
     * the first data has arrived.
     */
    FrameLayout progress;
    /**
     * Name of the SharedPreferences file whose "fileAccess" key gates downloads. The tap handler
     * reads it as "allow", "denied" (the default) or "denied2".
     */
    String PREFS_NAME2 = "StorageAccess";
    /**
     * Passed to hasPermissions and to ActivityCompat.requestPermissions when the user taps "Allow"
     * in the permission dialog.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Game package id last picked in appVersion. It is overwritten on every Apply and passed
     * straight on to tempDialog.
     */
    String value;
    /**
     * Localised button labels read on each bind. apply is also the positive-button text of the FPS
     * dialog and the label set after a successful download.
     */
    String apply;
    String downloadApply;
    /**
     * Index chosen in the FPS dialog. It is a field, so the choice survives between dialogs and
     * rows and is the preselected item next time.
     */
    int checkedItem = 0;
    /**
     * Index chosen in the resolution dialog. It carries over between calls like checkedItem. The
     * Next button reads it after the list may have been shortened.
     */
    int checkedResolution = 0;
    /**
     * Index chosen in the game-version dialog. It maps 0..4 onto the package ids in the same order
     * as appVersions.
     */
    int checkedItem2 = 0;
    int likesCount;
    /**
     * Guard for the one-shot like toggle. A click sets it true, and the single-value callback acts
     * only while it is true and then sets it back to false. The flag is shared by all rows.
     */
    Boolean likeChecker = false;
    /**
     * Holds the model of the row bound most recently. Listeners created inside onBindViewHolder
     * use that method's own model parameter, which hides this field, so each listener sees its own
     * row's item.
     */
    PaksData model = new PaksData();
    InterstitialAd mInterstitialAd;
    /**
     * Written by the asynchronous load callback started on every bind. It therefore holds
     * whichever load finished last, or null after a failed one, and any row's lock tap uses it.
     */
    private RewardedAd mRewardedAd;



    /**
     * Stores the caller's views and dialogs for use by the bind logic and dialogs. activity is
     * needed separately from context because showing ads and requesting permissions take an
     * Activity.
     */
    public PaksAdapter(@NonNull FirebaseRecyclerOptions<PaksData> options, Context context, FrameLayout progress, Activity activity, ProgressDialog dialog, FrameLayout comingSoon) {
        super(options);
        this.context = context;
        this.comingSoon = comingSoon;
        this.dialog = dialog;
        this.progress = progress;
        this.activity = activity;
    }

    @NonNull
    @Override
    public PaksViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView attaches the item view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paks_list_data, parent, false);
        return new PaksViewholder(view);
    }

    /**
     * Rebuilds all state for one card. It starts a rewarded-ad load, fills the texts, backs up the
     * five games' UserCustom.ini files, applies theme colours, and marks the button "apply" or
     * "Update" from the files under Premium/<title>. It then attaches a live like listener, a
     * long-click delete, a lock-overlay unlock, and the main tap that downloads or applies.
     * Callbacks capture holder, position and model, so they act on the row as it was at bind time.
     */
    @SuppressLint({"NewApi", "SdCardPath"})
    @Override
    protected void onBindViewHolder(@NonNull PaksViewholder holder, int position, @NonNull PaksData model) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Keeps the last bound item in the field. Nothing in this method reads the field back; it
        // uses the parameter.
        this.model = model;
        AdRequest on_demand_request = new AdRequest.Builder().build();

        // Starts a new rewarded-ad load on every bind. The callback runs later on its own
        // schedule, so mRewardedAd may still be null when a lock is tapped right after the list
        // appears.
        RewardedAd.load(context,"ca-app-pub-0000000000000000/0000000000", on_demand_request, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("TAG", adError.getMessage());
                mRewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                Log.d("TAG", "Ad was loaded.");
            }
        });

        apply = context.getResources().getString(R.string.apply);
        downloadApply = context.getResources().getString(R.string.download_and_apply);
        // Exact, case-sensitive match. Any other title leaves the shared overlay as it is.
        if (model.getTitle().equals("coming soon")) {
            comingSoon.setVisibility(View.VISIBLE);
        }
        holder.title.setText(model.getTitle());
        if (model.getConfigInfo1() != null) {
            holder.configInfo1.setText(model.getConfigInfo1());
        } else {
            holder.configInfo1.setVisibility(View.GONE);
        }
        if (model.getConfigInfo2() != null) {
            holder.configInfo2.setText(model.getConfigInfo2());
        } else {
            holder.configInfo2.setVisibility(View.GONE);
        }
        if (model.getConfigInfo3() != null) {
            holder.configInfo3.setText(model.getConfigInfo3());
        } else {
            holder.configInfo3.setVisibility(View.GONE);
        }

        if (model.getConfigInfo4() != null) {
            holder.configInfo4.setText(model.getConfigInfo4());
        } else {
            holder.configInfo4.setVisibility(View.GONE);
        }
        if (model.getConfigInfo5() != null) {
            holder.configInfo5.setText(model.getConfigInfo5());
        } else {
            holder.configInfo5.setVisibility(View.GONE);
        }

        // Source is the game's own UserCustom.ini and target is .Config/<package id>.ini in this
        // app's folder. userCustom later appends that .ini after a pack's UserCustom.ini, so the
        // game's last settings block ends up after the pack's settings. The same step repeats
        // below for four more package ids.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
        File userCustomFile = new File(path);
        String path4 = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/com.tencent.ig.ini";
        File iniFile = new File(path4);

        // The backup runs only when the game has written its file. An IOException here is printed
        // and the bind goes on.
        if (userCustomFile.exists()) {
            try {
                backUpUserCustom(userCustomFile, iniFile);
            } catch (IOException e) {
                System.out.println("OOPS! File could not read!");
            }
        }
        String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rekoo.pubgm/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
        File userCustomFile2 = new File(path2);
        String path5 = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/com.rekoo.pubgm.ini";
        File iniFile2 = new File(path5);

        if (userCustomFile2.exists()) {
            try {
                backUpUserCustom(userCustomFile2, iniFile2);
            } catch (IOException e) {
                System.out.println("OOPS! File could not read!");
            }
        }
        String path3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
        File userCustomFile3 = new File(path3);
        String path6 = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/com.pubg.krmobile.ini";
        File iniFile3 = new File(path6);

        if (userCustomFile3.exists()) {
            try {
                backUpUserCustom(userCustomFile3, iniFile3);
            } catch (IOException e) {
                System.out.println("OOPS! File could not read!");
            }
        }

        // Masks uiMode down to its night bits. Any value other than NO or YES, such as UNDEFINED,
        // leaves the layout's own colours in place.
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                holder.title.setTextColor(context.getResources().getColor(R.color.black_theme));
                holder.locked.setBackgroundColor(context.getResources().getColor(R.color.locked_overlay_light_mode));
                holder.locked_txt.setTextColor(context.getResources().getColor(R.color.black));
                // Night mode is not active, we're using the light theme
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                holder.title.setTextColor(context.getResources().getColor(R.color.white));
                holder.locked_txt.setTextColor(context.getResources().getColor(R.color.white));
                holder.locked.setBackgroundColor(context.getResources().getColor(R.color.locked_overlay_dark_mode));
                holder.locked_icon.setImageResource(R.drawable.ic_baseline_lock_open_white_24);
                break;
        }

        // Same backup as above for the fourth package id. Its position after the theme code has no
        // effect on the result.
        String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
        File userCustomFile1 = new File(path1);
        String path7 = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/com.pubg.imobile.ini";
        File iniFile4 = new File(path7);

        if (userCustomFile1.exists()) {
            try {
                backUpUserCustom(userCustomFile1, iniFile4);
            } catch (IOException e) {
                System.out.println("OOPS! File could not read!");
            }
        }

        String path8 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.vng.pubgmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
        File userCustomFile8 = new File(path8);
        String path9 = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/com.vng.pubgmobile.ini";
        File iniFile9 = new File(path9);

        if (userCustomFile8.exists()) {
            try {
                backUpUserCustom(userCustomFile8, iniFile9);
            } catch (IOException e) {
                System.out.println("OOPS! File could not read!");
            }
        }
        // Sets both texts again whether or not they were null. The visibility chosen above is left
        // as it was.
        holder.configInfo2.setText(model.getConfigInfo2());
        holder.configInfo3.setText(model.getConfigInfo3());
        // Builds a line such as "12 MB <sep> v1.3". The HTML character reference in the middle is
        // decoded into one separator glyph before concatenation.
        holder.size.setText(model.getSize() + Html.fromHtml(" &#9670; ") + "v" + model.getVersion());


        // Premium/<title> is the folder the downloaded archive unpacks into. Its presence means
        // the pack is already on the device.
        String path11 = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + model.getTitle();
        File checkIfAlreadyDownload = new File(path11);
        // The first bind means data has arrived, so the caller's loading view is hidden.
        progress.setVisibility(View.GONE);

        // Only switches the label to apply. A row whose folder is missing keeps whatever text the
        // layout or an earlier bind gave it.
        if (checkIfAlreadyDownload.exists()) {

            try {
                holder.downloadAndAppyBtn.setText(apply);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Likes live under paks_likes/<item key>/<device id>, with one child per device that liked
        // the item. The like count is therefore the number of children under the item key.
        DatabaseReference likeReference = FirebaseDatabase.getInstance().getReference("paks_likes");
        // Reads the key of the database node behind this row. Likes follow the item's key, not its
        // position.
        final String post_key = getRef(position).getKey();  // These lines are used to retrieve the key of selected specific post.
        // String concatenation starts with "35", so each length % 10 is appended as a single digit
        // rather than added. Example: BOARD "msm8998" has 7 characters and adds "7". The result is
        // always "35" followed by twelve digits.
        final String deviceID = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
        // The radio version can be null. Objects.hashCode then gives 0, so the UUID below still
        // builds.
        String serial = Build.getRadioVersion();
        // The UUID's 64-bit halves are the two 32-bit hash codes widened to long. The same build
        // values always give the same id, which is what lets a device find its own like entry
        // again.
        UUID deviceUuid = new UUID(deviceID.hashCode(), Objects.hashCode(serial));
        final String deviceId = deviceUuid.toString();
        // The holder keeps its listener, so a rebind removes the previous registration before
        // adding the new one. Without this, one reused view would gather listeners from every item
        // it once showed.
        if (holder.likesListener != null) likeReference.removeEventListener(holder.likesListener);
        holder.likesListener = likeReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The listener watches the whole paks_likes node, so it fires on a like change to
                // any item. It recounts this item each time, and the filled or hollow icon depends
                // only on whether this device's id is present.
                if (snapshot.child(post_key).hasChild(deviceId)) {  // Here method will check that you have already liked a post or not.
                    // If yes then it will show total number of likes as per the result from firebase
                    // and will fill the like icon with solid color.
                    long likes = snapshot.child(post_key).getChildrenCount();
                    holder.likes_txt.setText(String.valueOf(likes));
                    holder.liked.setImageResource(R.drawable.ic_like_red_fill_24);
                } else {   // If user has not liked a post then it will be shown as usual with hollow like button.
                    long likes = snapshot.child(post_key).getChildrenCount();
                    holder.likes_txt.setText(String.valueOf(likes));
                    holder.liked.setImageResource(R.drawable.ic_like_black_border_24);
                }
                Log.d("likes", likesCount + "");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Toggles this device's like for the row's item. The live listener above then updates the
        // count and icon, so this handler never touches the views.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseReference likeReference = FirebaseDatabase.getInstance().getReference("paks_likes");
                final String post_key = getRef(position).getKey();  // These lines are used to retrieve the key of selected specific post.
                final String deviceID = "35" +
                        Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                        Build.DEVICE.length() % 10 +
                        Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                        Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
                        Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                        Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
                        Build.USER.length() % 10;
                String serial = Build.getRadioVersion();
                UUID deviceUuid = new UUID(deviceID.hashCode(), Objects.hashCode(serial));
                final String deviceId = deviceUuid.toString();
                // Set before the single read. If two clicks are queued, only the first callback
                // that sees true writes, which stops a double flip.
                likeChecker = true;
                likeReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // The like exists, so it is removed; otherwise it is created with the
                        // value true. Either branch clears the flag so later callbacks do nothing.
                        if (likeChecker.equals(true)) {
                            if (snapshot.child(post_key).hasChild(deviceId)) {
                                likeReference.child(post_key).child(deviceId).removeValue();
                                likeChecker = false;
                            } else {
                                likeReference.child(post_key).child(deviceId).setValue(true);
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

        // A long press on a downloaded pack offers to delete its folder. It also re-locks the pack
        // and resets the button text.
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View viewz) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + model.getTitle();
                File chk = new File(path);
                // The folder is checked again at press time, not at bind time, so a pack deleted
                // since the bind gets no dialog.
                if (chk.exists()) {

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setTitle("Delete config");
                    builder1.setMessage("Are you sure you want to delete config?");
                    builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            deleteDir(chk);
                            holder.downloadAndAppyBtn.setText("Download And Apply");
                            // The lock state sits in a preferences file and key named with the
                            // adapter position, for example "Locked3" and key "Unlocked3". It
                            // follows the row slot, not the item key, so a reordered list shows
                            // the flags of the new occupants.
                            SharedPreferences settings = context.getSharedPreferences("Locked" + position, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("Unlocked_String" + position, "gjghj");
                            editor.putBoolean("Unlocked" + position, false);
                            editor.commit();
                            editor.apply();
                            holder.locked.setVisibility(View.VISIBLE);
                            holder.locked_txt.setVisibility(View.VISIBLE);
                            holder.locked_icon.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                            Toast.makeText(context, "Config Deleted Successfully", Toast.LENGTH_SHORT).show();
                        }
                    });

                    builder1.setNeutralButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
                // Checked right after the dialog is shown and before any answer, so the result is
                // true only when a dialog appeared. That consumes the long press, and a pack that
                // is not downloaded lets it fall through.
                return chk.exists();
            }
        });

        // version.txt inside the pack folder holds the version that was downloaded. Its lines are
        // joined with no separator, so a file "1.4\n" reads as "1.4". A missing file throws
        // FileNotFoundException, which is printed, and the label stays as it is.
        try {
            StringBuilder text = new StringBuilder();
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + model.getTitle() + "/version.txt");
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
            // Any difference from the model's version, including an empty file, relabels the
            // button "Update".
            if (!text.toString().equals(model.getVersion())) {
                holder.downloadAndAppyBtn.setText("Update");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An absent flag defaults to false, so a new row shows the lock overlay until an unlock is
        // recorded for this position.
        SharedPreferences settings = context.getSharedPreferences("Locked" + position, Context.MODE_PRIVATE);
        String password = settings.getString("Unlocked_String" + position, "");
        boolean result = settings.getBoolean("Unlocked" + position, false);
        Boolean unlockedRes = Boolean.valueOf(result);

        if (unlockedRes) {
            holder.locked.setVisibility(View.GONE);
            holder.locked_txt.setVisibility(View.GONE);
            holder.locked_icon.setVisibility(View.GONE);
        } else {
            holder.locked.setVisibility(View.VISIBLE);
            holder.locked_txt.setVisibility(View.VISIBLE);
            holder.locked_icon.setVisibility(View.VISIBLE);
        }

        // A non-cancelable waiting dialog is built on every bind. It is shown only while a lock
        // tap decides between a loaded ad, the delayed free unlock and failure.
        Dialog adProgress = new Dialog(context);
        LayoutInflater utilLayout = LayoutInflater.from(context);
        final View custom_layout = utilLayout.inflate(R.layout.adprogress, null);
        adProgress.setCancelable(false);
        adProgress.setContentView(custom_layout);

        // Tapping the lock overlay unlocks the pack by one of three routes, and each successful
        // route stores true under this position's key and hides all three lock views.
        holder.locked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewz) {

                adProgress.show();

                // With a loaded ad, the waiting dialog closes at once. The unlock is written only
                // inside onUserEarnedReward, so closing the ad early leaves the pack locked. The
                // same RewardedAd object is shown again on later taps until a later bind replaces
                // it.
                if (mRewardedAd != null) {
                    adProgress.dismiss();
                    Activity activityContext = activity;
                    mRewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            SharedPreferences settings = context.getSharedPreferences("Locked" + position, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putBoolean("Unlocked" + position, true);
                            editor.apply();
                            holder.locked.setVisibility(View.GONE);
                            holder.locked_txt.setVisibility(View.GONE);
                            holder.locked_icon.setVisibility(View.GONE);
                            Toast.makeText(context, "You unlocked " + model.getTitle(), Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // No ad is available. An item flagged unlocked in the database still unlocks,
                    // after a fixed 4000 ms wait behind the waiting dialog; any other item gets a
                    // failure toast.
                    if (model.getUnlocked()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adProgress.dismiss();
                                Toast.makeText(context, "You unlocked " + model.getTitle(), Toast.LENGTH_SHORT).show();
                                SharedPreferences settings = context.getSharedPreferences("Locked" + position, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putBoolean("Unlocked" + position, true);
                                editor.apply();
                                holder.locked.setVisibility(View.GONE);
                                holder.locked_txt.setVisibility(View.GONE);
                                holder.locked_icon.setVisibility(View.GONE);
                            }
                        }, 4000);
                    } else {
                        Toast.makeText(context, "Failed to load ad, Please try again later", Toast.LENGTH_SHORT).show();
                        adProgress.dismiss();
                    }
                }
            }
        });
        // Main tap. A downloaded pack is either updated or applied, and a missing pack is
        // downloaded once storage access is "allow" and the terms have been accepted.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View viewz) {

                String Url = model.getDownload();
                // Uses the File captured at bind time but checks existence at tap time, so a
                // folder deleted since the bind goes down the download branch.
                if (checkIfAlreadyDownload.exists()) {
                    try {
                        StringBuilder text = new StringBuilder();
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + model.getTitle() + "/version.txt");
                        BufferedReader br = new BufferedReader(new FileReader(file));
                        String line;

                        while ((line = br.readLine()) != null) {
                            text.append(line);
                        }
                        br.close();
                        // Same joined-lines comparison as at bind time. On a mismatch, "Update"
                        // deletes the whole pack folder before downloading again, so a failed
                        // download leaves no old copy behind.
                        if (!text.toString().equals(model.getVersion())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Config Update Found!");
                            builder.setMessage("The newer version of " + model.getTitle() + " is available, please update to continue");
                            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The folder is removed before Download runs. The new archive
                                    // then unpacks into an empty Premium/<title> and the existence
                                    // check after unzip reflects only the new content.
                                    deleteDir(new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                            + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + model.getTitle()));
                                    dialog.dismiss();
                                    Download(Url, holder, model.getTitle(), model.getVersion(), model.getDeletePak1(), model.getDeletePak2(), model.getDeletePak3(), position);
                                }
                            });
                            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create();
                            builder.show();
                        } else {
                            // VERSION_PREFS holds the chosen game package id under "version" and a
                            // flag "isVersionSaved". This class only reads them: with the flag
                            // set, the pack is applied to the saved package straight away; without
                            // it, the version picker opens first.
                            SharedPreferences settings = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                            String password = settings.getString("version", "not-saved");
                            boolean result = settings.getBoolean("isVersionSaved", false);
                            Boolean isVersionSaved = Boolean.valueOf(result);

                            if (isVersionSaved) {
                                tempDialog(model.getTitle(), context, password,
                                        model.getDeletePak1(), model.getDeletePak2(), model.getDeletePak3());
                            } else {
                                appVersion(model.getTitle(), context, model.getDeletePak1(), model.getDeletePak2(),
                                        model.getDeletePak3());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The stored value selects the branch. "allow" downloads, "denied" (also the
                    // default) offers the runtime request, and "denied2" sends the user to system
                    // settings. Any other value shows nothing.
                    SharedPreferences sdk_settings = context.getSharedPreferences(PREFS_NAME2, Context.MODE_PRIVATE);
                    String password = sdk_settings.getString("fileAccess", "denied");
                    // The Premium folder is created first because the download writes config.zip
                    // directly into it and FileOutputStream does not create parent folders.
                    if (password.equals("allow")) {
                        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium");
                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.mkdirs();
                        }
                        SharedPreferences.Editor alertEdit;
                        Boolean alertUser;
                        // "Show" in the default preferences records that the terms were accepted.
                        // Once it is true, later taps start the download without the terms dialog.
                        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(context);
                        alertEdit = sh.edit();
                        alertUser = sh.getBoolean("Show", false);
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setTitle("Terms & Condition");
                        builder1.setMessage("Please read all the terms carefully before applying configs:\n" +
                                "1. The configs here may not work properly on all devices. \n" +
                                "2. There are also some Security/Ban issues, so you have to use at your own risk.\n " +
                                "3. First try it in guest account and then real account . \n" +
                                ("If you don't agree any of the rules, please don't use any configs from here."));
                        builder1.setPositiveButton("I Accept", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Download(Url, holder, model.getTitle(),
                                        model.getVersion(), model.getDeletePak1(),
                                        model.getDeletePak2(), model.getDeletePak3(), position);
                                PaksAdapter.this.dialog.show();
                                alertEdit.putBoolean("Show", true);
                                alertEdit.commit();
                                alertEdit.apply();
                                dialog.dismiss();
                            }
                        });

                        builder1.setNeutralButton("Decline", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        // When the terms were accepted earlier, the download starts at once and
                        // the shared progress dialog is shown here as well as in onPreExecute.
                        if (alertUser) {
                            Download(Url, holder, model.getTitle(), model.getVersion(),
                                    model.getDeletePak1(), model.getDeletePak2(), model.getDeletePak3(), position);
                            dialog.show();
                        } else {
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    }
                    // "denied" gets the in-app prompt. "Allow" requests the permission only if it
                    // is not yet granted, and the result goes to the activity's
                    // onRequestPermissionsResult with request code 101.
                    if (password.equals("denied")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("Required permission");
                        alertDialog.setMessage("Storage permission is required to download configs.");
                        alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                        alertDialog.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (!hasPermissions(context, PERMISSIONS)) {
                                    ActivityCompat.requestPermissions(activity, PERMISSIONS, 101);
                                }

                            }
                        });
                        alertDialog.create();
                        alertDialog.show();
                    }

                    // "denied2" means the runtime prompt is no longer offered, so "Allow from
                    // setting" opens this app's system details page where storage access can be
                    // granted by hand.
                    if (password.equals("denied2")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("Permission required");
                        alertDialog.setMessage("You have denied storage permission many times. Now you have to allow storage permission from setting");
                        alertDialog.setPositiveButton("Allow from setting", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Builds a package: URI for this app's own id, which
                                // ACTION_APPLICATION_DETAILS_SETTINGS needs to open the right
                                // page.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", "com.bradatix.pubgiphoneconfig", null));
                                context.startActivity(intent);
                            }
                        });
                        alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.create();
                        alertDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Copies userCustomFile to .Config/yuy.txt, then reads that copy and writes into iniFile the
     * lines after the last blank line, trimmed and joined with "\n" and with no trailing newline.
     * Example: "a\nb\n\nc\nd\n\n" gives an ini of "c\nd". If userCustomFile cannot be opened,
     * yuy.txt is left empty and iniFile keeps its earlier content.
     */
    public void backUpUserCustom(File userCustomFile, File iniFile) throws IOException {
        String path10 = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/yuy.txt";
        File testFile = new File(path10);
        // Opening with append false truncates yuy.txt at once, before anything is read. A source
        // that cannot be opened therefore still leaves an empty temp file.
        FileWriter f = new FileWriter(testFile, false);
        List<String> currentArray1 = new ArrayList<>();
        List<List<String>> myCollection1 = new ArrayList<>();

        try {
            // hasNext looks for a token, so the loop ends once only whitespace is left. Trailing
            // blank lines are never copied, which is why the last block below is not empty for a
            // file with content.
            Scanner s1 = new Scanner(userCustomFile);
            PrintWriter p = new PrintWriter(testFile);

            while (s1.hasNext()) {
                String s = s1.nextLine();
                if (s != "\n\n") {
                    p.write(s);
                    p.write("\n");
                }
            }
            s1.close();
            p.close();
        } catch (FileNotFoundException ignored) {
        }

        // Reads the copy back. Trimmed non-empty lines collect in currentArray1, and a blank line
        // starts a new block.
        BufferedReader br1 = new BufferedReader(new FileReader(testFile));
        String line2;
        while ((line2 = br1.readLine()) != null) {
            Log.d("h33", "hk" + line2.trim());
            // Lines are trimmed both for the test and for storage, so lines holding only spaces
            // count as block separators.
            if (!line2.trim().isEmpty()) {
                // non-empty line, collect it
                currentArray1.add(line2.trim());
            } else {
                // empty line, close the current block
                myCollection1.add(currentArray1);
                Log.d("f22", "" + line2.trim().trim());
                currentArray1.clear();
            }
            // iniFile is rewritten after every line read, each time with the current block. Only
            // the state after the final line lasts, which is the block after the last separator.
            FileWriter fw2 = new FileWriter(iniFile);
            for (int i = 0; i < currentArray1.size(); i++) {
                fw2.write(currentArray1.get(i));
                if (i < currentArray1.size() - 1) {
                    fw2.write("\n");
                }
            }
            fw2.close();
        }
        Log.d("hello22", "" + currentArray1);
    }

    @SuppressLint("SdCardPath")
    boolean deleteDir(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            // listFiles returns null for a non-directory or on an I/O error. Returning here skips
            // deleting dir itself.
            if (files == null) {
                return false;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    // The result of the recursive call is not checked. A failed child only shows
                    // up as the outer delete returning false because the folder is not empty.
                    deleteDir(file);
                } else if (file.delete()) {
                    Log.i("Deleted ", "successfully");
                }
            }
        }
        return dir.delete();
    }

    /**
     * Downloads Url to Premium/config.zip in the background and unpacks it into Premium. On
     * success it sets the button to apply and, if no game package is saved yet, opens the version
     * picker. On failure it sets a failure message on the button. The position argument is taken
     * but not read here.
     */
    public void Download(String Url, final PaksViewholder holder, final String title, final String version, final String deletePack1,
                         final String deletePack2, final String deletePack3, int position) {
        ArrayList<String> titles = new ArrayList<>();

        titles.add("model.getTitle()");
        Log.d("====", titles.size() + "");

        // Local AsyncTask so its callbacks can use holder, title, version and the delete patterns.
        // onPreExecute, onProgressUpdate and onPostExecute run on the main thread, and
        // doInBackground runs off it.
        class DownloadFileFromURL extends AsyncTask<String, String, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }

            @SuppressLint("SdCardPath")
            @Override
            protected String doInBackground(String... f_url) {
                int count;
                try {
                    // The URL comes from the item's download field. A malformed or unreachable URL
                    // is caught below and returned as the failure string.
                    URL url = new URL(f_url[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // Reads the length from one connection; openStream below opens a second
                    // connection for the bytes. The length is the server's Content-Length, which
                    // feeds the percentage.
                    int lenghtOfFile = connection.getContentLength();
                    // The bytes go to a fixed name, so every pack shares one config.zip and a
                    // later download overwrites an earlier one.
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/config.zip");
                    byte[] data = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percent is bytes so far times 100 divided by the total length, using
                        // long arithmetic. Example: 512000 of 1024000 bytes gives 51200000 /
                        // 1024000 = 50. It is published as a string and parsed back in
                        // onProgressUpdate.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e.getMessage()));
                    return e.toString();
                }

                return null;
            }

            protected void onProgressUpdate(String... progress) {
                // Runs on the main thread with the value published by doInBackground, already an
                // integer percent.
                dialog.setProgress(Integer.parseInt(progress[0]));
            }

            /**
             * js is null on success and holds the exception text on failure. The progress dialog
             * is dismissed in both cases.
             */
            protected void onPostExecute(String js) {
                dialog.dismiss();
                // A download that broke off leaves no archive to unpack.
                if (js != null) {
                    new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/config.zip").delete();
                    holder.downloadAndAppyBtn.setText("Download failed! Check your internet connection");
                    return;
                }
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/config.zip";
                String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium";
                try {
                    // The archive is expected to hold a top-level folder named after the pack
                    // title. An IOException is only printed, and the existence check below then
                    // decides success.
                    ZipFile.unzip(new File(path), new File(path2), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String path3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title;
                File check = new File(path3);
                // Success is judged by the presence of Premium/<title> after unpacking, not by the
                // unzip call itself.
                if (check.exists()) {
                    Log.d("check22", check.exists() + "");
                    SharedPreferences settings = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                    String password = settings.getString("version", "not-saved");
                    boolean result = settings.getBoolean("isVersionSaved", false);
                    Boolean isVersionSaved = Boolean.valueOf(result);

                    // On the first successful download with no game package saved, the version
                    // picker opens at once so the pack can be applied.
                    if (!isVersionSaved) {
                        appVersion(title, context, deletePack1, deletePack2, deletePack3);
                    }

                    try {
                        holder.downloadAndAppyBtn.setText(apply);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.downloadAndAppyBtn.setText("Download failed! Check your internet connection");
                }
            }
        }
        // The URL becomes f_url[0] in doInBackground.
        new DownloadFileFromURL().execute(Url);
    }

    /**
     * Shows the resolution choice for an unpacked pack, where version is a game package id. The
     * list is trimmed to the resolution folders present under Config-android, and Next passes the
     * chosen folder name with the rawData paths to fpsDialog. The Back or Cancel button depends on
     * whether a game package is saved.
     */
    public void CreateAlertDialogWithRadioButtonGroup
            (String title, Context context, String version,
             String deletePack1,
             String deletePack2,
             String deletePack3) {

        // raw is the game's rawdata folder and raw1 is the rawData.zip bundled with the pack.
        // fpsDialog unpacks raw1 into raw when the pack is applied.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + version + "/files" + "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/rawdata";
        File raw = new File(path);
        String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/rawData-saved/rawData.zip";
        File raw1 = new File(path1);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Resolution:");
        builder.setCancelable(false);
        String path4 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android";
        Log.d("Files", "Path: " + path4);
        // The list is reset here on every call, because the removals below shorten this shared
        // field and a later pack may have more folders.
        resolution = new String[]{"360p (Low End Device)", "480p (Low End Device)", "540p(Low And Mid End Device)", "640p(Low And Mid End  Device)", "720p(Mid And High End Device)", "1080p(High End Device)"};
        File f = new File(path4);
        File[] files = f.listFiles();


        // The same two checks run once for each entry in Config-android. Removing an entry that is
        // already gone does nothing, so the loop count does not change the result; an empty folder
        // skips the removals and keeps all six.
        for (int i = 0; i < files.length; i++) {
            String path3 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android/" + "1080p";
            File direct = new File(path3);
            // The 1080p entry is removed when Config-android/1080p is missing. The first four
            // entries are never removed, so indices 0 to 3 always mean 360p to 640p.
            if (!direct.exists()) {
                List<String> list = new ArrayList<>(Arrays.asList(resolution));
                list.remove("1080p(High End Device)");
                resolution = list.toArray(new String[0]);
            }
            String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android/" + "720p";
            File direct2 = new File(path2);
            if (!direct2.exists()) {
                List<String> list = new ArrayList<>(Arrays.asList(resolution));
                list.remove("720p(Mid And High End Device)");
                resolution = list.toArray(new String[0]);
            }
        }
        // Records the tapped index in checkedResolution. The same index is preselected the next
        // time the dialog opens.
        builder.setSingleChoiceItems(resolution, checkedResolution, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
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

        // Maps the stored index to a folder name under Config-android. Example: with no 720p
        // folder but a 1080p one, the list has five items and index 4 is the 1080p label, so case
        // 4 passes "1080p".
        builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (checkedResolution) {
                    case 0:
                        fpsDialog(title, "360p", context, raw1, raw, version, deletePack1, deletePack2
                                , deletePack3);
                        dialog.cancel();
                        break;
                    case 1:
                        fpsDialog(title, "480p", context, raw1, raw, version, deletePack1, deletePack2
                                , deletePack3);
                        dialog.cancel();
                        break;
                    case 2:
                        fpsDialog(title, "540p", context, raw1, raw, version, deletePack1, deletePack2
                                , deletePack3);
                        dialog.cancel();
                        break;
                    case 3:
                        fpsDialog(title, "640p", context, raw1, raw, version, deletePack1, deletePack2
                                , deletePack3);
                        dialog.cancel();
                        break;
                    case 4:
                        // Index 4 is 720p only while that label is still in the list; otherwise it
                        // is the 1080p entry moved up.
                        fpsDialog(title, Arrays.asList(resolution).contains("720p(Mid And High End Device)") ? "720p" : "1080p", context, raw1, raw, version, deletePack1, deletePack2
                                , deletePack3);
                        dialog.cancel();
                        break;
                    // Index 5 exists only when both 720p and 1080p folders are present.
                    case 5:
                        dialog.cancel();
                        fpsDialog(title, "1080p", context, raw1, raw, version, deletePack1, deletePack2
                                , deletePack3);
                        break;
                }
            }
        });
        // With a saved game package the neutral button just closes. Without one it becomes "Back"
        // and reopens the version picker.
        SharedPreferences settings = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
        boolean result = settings.getBoolean("isVersionSaved", false);
        Boolean isVersionSaved = Boolean.valueOf(result);
        if (isVersionSaved) {
            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setNeutralButton("Back", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    appVersion(title, context, deletePack1, deletePack2, deletePack3);
                }
            });
        }

        // Initialize the AlertDialog using builder object
        AlertDialog dialog = builder.create();

        // boolean cancelable
        dialog.setCancelable(true);
        // Finally, display the dialog
        dialog.show();
    }

    /**
     * Labels in the same order as the folder names used by the Next button.
     * CreateAlertDialogWithRadioButtonGroup rebuilds this field before each use.
     */
    String[] resolution = {"360p (Low End Device)"
            , "480p (Low End Device)"
            , "540p(Low And Mid End Device)"
            , "640p(Low And Mid End  Device)"
            , "720p(Mid And High End Device)"
            , "1080p(High End Device)"};
    /**
     * FPS labels; index i maps to the 30Fps, 40Fps, 60Fps and 90Fps folders. fpsDialog resets the
     * field on each call.
     */
    String[] fps = {"30 FPS", "40 FPS", "60 FPS", "90 FPS (If Supported)"};

    /**
     * Offers FPS choices for one resolution folder, where version is that folder name and version2
     * is the game package id. Apply checks the game's folders, moves the matching pak files to a
     * backup, unpacks rawData in the background, merges UserCustom.ini, unzips the chosen FPS
     * archive into the game's Config/Android, and offers to run the game. Back returns to the
     * resolution dialog.
     */
    public void fpsDialog(String title, String version, Context context, File raw1, File raw,
                          String version2, String deletePack11,
                          String deletePack22,
                          String deletePack33) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Fps:");
        builder.setCancelable(true);
        String path3 = Environment.getExternalStorageDirectory().toString() +
                "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android/" + version;
        File direct3 = new File(path3);
        // The reset is needed because the 90 FPS entry may have been removed by an earlier call
        // for another folder.
        fps = new String[]{"30 FPS", "40 FPS", "60 FPS", "90 FPS (If Supported)"};
        try {
            /** Creating Array of Files from Directory **/
            File[] Files = direct3.listFiles();
            // The 90 FPS entry is dropped when the resolution folder has no 90Fps subfolder. If
            // the resolution folder is missing, listFiles gives null, the loop throws, the catch
            // prints it and all four entries stay.
            for (int i = 0; i < Files.length; i++) {
                String path4 = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android/" + version + "/" + "90Fps";
                File if90Exists = new File(path4);
                if (!if90Exists.exists()) {
                    List<String> list = new ArrayList<>(Arrays.asList(fps));
                    list.remove("90 FPS (If Supported)");
                    fps = list.toArray(new String[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tapped index goes into the shared checkedItem and is preselected the next time any
        // FPS dialog opens.
        builder.setSingleChoiceItems(fps, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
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
                    // Applies the chosen FPS. It needs the game's data folder and its
                    // UserCustom.ini to exist; the ini is written only after the game has run at
                    // least once, and without it the user gets steps to launch the game first.
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // test is the game's own UserCustom.ini and test1 is its data folder. The
                        // folder alone separates "not installed" from "not yet run".
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                "/Android/data/" + version2 + "/files" + "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                        File test = new File(path);

                        String path3 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                "/Android/data/" + version2;
                        File test1 = new File(path3);

                        if (test1.exists()) {
                            if (test.exists()) {
                                // The interstitial is shown only if it is already ready at this
                                // point. The apply continues whether or not it shows.
                                UnityAds.load("Interstitial_Android");
                                if (UnityAds.isReady("Interstitial_Android")) {
                                    UnityAds.show(activity, "Interstitial_Android");
                                }
                                // EnjoyCJZC.ini in the game's Config/Android folder is deleted
                                // before the new files are written, if it exists.
                                String pathEnjoy = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                        "/Android/data/" + version2 + "/files" + "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                                File enjoy = new File(pathEnjoy);
                                if (enjoy.exists()) {
                                    enjoy.delete();
                                }

                                File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                                        "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium");
                                // Moved paks go to a backup folder named after the game package,
                                // so backups for different game packages stay separate.
                                File mediaStorageDir2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                                        "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + "pak_backup_" + version2);
                                if (!mediaStorageDir.exists()) {
                                    mediaStorageDir.mkdirs();
                                }

                                if (!mediaStorageDir2.exists()) {
                                    mediaStorageDir2.mkdirs();
                                }

                                // Lists the game's Paks folder, whose entries are matched by name
                                // against the pack's three delete patterns.
                                String path22 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                        "/Android/data/" + version2 + "/files" + "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                                File file = new File(path22);
                                File[] fileArray = file.listFiles();
                                if (fileArray.length > 0) {
                                    Log.d("ddd11", "asda");
                                    for (int i = 0; i < fileArray.length; i++) {
                                        // The literal "no" turns a pattern off. Otherwise any
                                        // entry whose name contains the pattern is moved, and each
                                        // of the three patterns is checked on every entry in turn.
                                        if (!deletePack11.equals("no")) {
                                            if (fileArray[i].getName().contains(deletePack11)) {
                                                try {
                                                    movePuffer(new File(fileArray[i].getPath()), mediaStorageDir2, true, version2);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        if (!deletePack22.equals("no")) {
                                            if (fileArray[i].getName().contains(deletePack22)) {
                                                try {
                                                    movePuffer(new File(fileArray[i].getPath()), mediaStorageDir2, true, version2);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        if (!deletePack33.equals("no")) {
                                            if (fileArray[i].getName().contains(deletePack33)) {
                                                try {
                                                    movePuffer(new File(fileArray[i].getPath()), mediaStorageDir2, true, version2);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }

                                // rawData.zip is unpacked on a separate thread while the main
                                // thread goes on with the config files. Nothing waits for it
                                // before the success toast and the run-game prompt.
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (raw1.exists()) {
                                            try {
                                                ZipFile.unzip(raw1, raw, false);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                                thread.start();
                                // All four cases do the same steps with the 30, 40, 60 or 90 FPS
                                // folder. First the pack's UserCustom.ini is merged with the
                                // game's backed-up .ini into the game's UserCustom.ini, then the
                                // FPS archive is unzipped into the game's Config/Android.
                                switch (checkedItem) {
                                    case 0:
                                        // The archive path is
                                        // Premium/<title>/Config-android/<resolution>/30Fps/30Fps.zip,
                                        // and its target is the game's Config/Android folder.
                                        String fps30Path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android/" + version + "/30Fps/30Fps.zip";
                                        File fps30Zip = new File(fps30Path);
                                        String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                "/Android/data/" + version2 + "/files" + "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                                        File fps30ZipFile = new File(path1);

                                        String path100 = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android/" +
                                                version + "/30Fps/UserCustom.ini";
                                        File userCustomFile = new File(path100);
                                        String path9 = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + version2 + ".ini";
                                        File iniFile = new File(path9);
                                        String path10 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                "/Android/data/" + version2 + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                                        File oldUserCustomFile = new File(path10);
                                        // The merge is skipped when the pack has no UserCustom.ini
                                        // for this choice, and the game's own file then stays as
                                        // it is.
                                        if (userCustomFile.exists()) {
                                            userCustom(userCustomFile, iniFile, oldUserCustomFile);
                                        }

                                        try {
                                            // Runs after the merge, so files in the archive are
                                            // written after the merged UserCustom.ini. A failed
                                            // unzip is printed and the success toast still
                                            // follows.
                                            ZipFile.unzip(fps30Zip, fps30ZipFile, false);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // Closes the FPS dialog through the handle passed to this
                                        // click, not the local dialog built below.
                                        dialog.cancel();
                                        Toast.makeText(context, title + " applied " + "successfully", Toast.LENGTH_LONG).show();
                                        runGame(version2);
                                        break;
                                    case 1:
                                        String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android/" + version + "/40Fps/40Fps.zip";
                                        File fps40Zip = new File(path2);
                                        String path4 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                "/Android/data/" + version2 + "/files" + "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                                        File fps40ZipFile = new File(path4);
                                        String path101 = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android/" +
                                                version + "/40Fps/UserCustom.ini";
                                        File userCustomFile2 = new File(path101);
                                        String path10000 = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + version2 + ".ini";
                                        File iniFile2 = new File(path10000);
                                        String path100000 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                "/Android/data/" + version2 + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                                        File oldUserCustomFile2 = new File(path100000);
                                        if (userCustomFile2.exists()) {
                                            userCustom(userCustomFile2, iniFile2, oldUserCustomFile2);
                                        }
                                        try {
                                            ZipFile.unzip(fps40Zip, fps40ZipFile, false);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        dialog.cancel();
                                        Toast.makeText(context, title + " applied " + "successfully", Toast.LENGTH_LONG).show();
                                        runGame(version2);
                                        break;
                                    case 2:
                                        String path5 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android/" + version + "/60Fps/60Fps.zip";
                                        File fps60Zip = new File(path5);
                                        String path6 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                "/Android/data/" + version2 + "/files" + "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                                        File fps60ZipFile = new File(path6);
                                        String path1002 = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android/" +
                                                version + "/60Fps/UserCustom.ini";
                                        File userCustomFile3 = new File(path1002);
                                        String path10003 = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + version2 + ".ini";
                                        File iniFile3 = new File(path10003);
                                        String path100004 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                "/Android/data/" + version2 + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                                        File oldUserCustomFile3 = new File(path100004);
                                        if (userCustomFile3.exists()) {
                                            userCustom(userCustomFile3, iniFile3, oldUserCustomFile3);
                                        }

                                        try {
                                            ZipFile.unzip(fps60Zip, fps60ZipFile, false);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        dialog.cancel();
                                        Toast.makeText(context, title + " applied " + "successfully", Toast.LENGTH_LONG).show();
                                        runGame(version2);
                                        break;
                                    case 3:
                                        String path7 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android/" + version + "/90Fps/90Fps.zip";
                                        File fps90Zip = new File(path7);
                                        String path8 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                "/Android/data/" + version2 + "/files" + "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                                        File fps90ZipFile = new File(path8);
                                        String path1001 = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android/" +
                                                version + "/90Fps/UserCustom.ini";
                                        File userCustomFile4 = new File(path1001);
                                        String path10004 = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + version2 + ".ini";
                                        File iniFile4 = new File(path10004);
                                        String path100005 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                                "/Android/data/" + version2 + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                                        File oldUserCustomFile4 = new File(path100005);
                                        if (userCustomFile4.exists()) {
                                            userCustom(userCustomFile4, iniFile4, oldUserCustomFile4);
                                        }

                                        try {
                                            ZipFile.unzip(fps90Zip, fps90ZipFile, false);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        dialog.cancel();
                                        Toast.makeText(context, title + " applied " + "successfully", Toast.LENGTH_LONG).show();
                                        runGame(version2);
                                        break;
                                }
                            } else {
                                // The game folder exists but its UserCustom.ini does not. The user
                                // is told to start the game once, and "Open Game" launches it if
                                // installed.
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                builder1.setTitle("There is some error");
                                builder1.setMessage("Follow these steps to fix it: \n" +
                                        "1. First launch game, wait until it goes to lobby.\n" +
                                        "2. Then close game. \n" +
                                        "3. Open Config Tool and apply config again.");
                                builder1.setPositiveButton("Open Game", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        boolean isInstalled = isAppInstalled(version2);
                                        if (isInstalled) {
                                            _LaunchApp(version2);
                                        } else {
                                            Toast.makeText(context, "Game not installed", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                                builder1.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                                Toast.makeText(context, "Failed to apply :(", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Game not installed :(", Toast.LENGTH_SHORT).show();
                        }


                    }
                });

        // Reopens the resolution dialog for the same pack and game package. That call rebuilds the
        // resolution list from the folders.
        builder.setNeutralButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CreateAlertDialogWithRadioButtonGroup
                        (title, context, version2, deletePack11, deletePack22, deletePack33);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        // Finally, display the dialog
        dialog.show();
    }

    /**
     * Copies sourceFile into desFileOrDirectory under the same name and, if asked, deletes the
     * source. It then starts a thread that deletes Paks entries whose names contain "corrupt" and
     * creates an empty folder in the game's Paks for each backed-up name that is missing there. A
     * moved pak file is therefore replaced in Paks by a directory with the same name.
     */
    public static void movePuffer(File sourceFile, File desFileOrDirectory, boolean deleteSourceFile, String version) throws IOException {

        // The target keeps the source's file name, so moving a second file with that name
        // overwrites the earlier backup.
        File destFile = new File(desFileOrDirectory, sourceFile.getName());

        // Both channels close when the block ends, including on an exception. In that case the
        // source is not deleted and the error reaches the caller.
        try (FileChannel desChannel = new FileOutputStream(destFile).getChannel(); FileChannel sourceChannel = new FileInputStream(sourceFile).getChannel()) {
            sourceChannel.transferTo(0, sourceChannel.size(), desChannel);
            sourceChannel.close();

            // The source is deleted only after transferTo returns, so an exception during the copy
            // leaves the original in place.
            if (deleteSourceFile) {
                if (sourceFile.isDirectory()) {
                    deleteRecursive(sourceFile);
                } else {
                    sourceFile.delete();
                }
            }
        }
        // Each call starts its own thread, so moving three paks runs three of these passes at once
        // over the same folders. Their work overlaps, and mkdir on an existing name just returns
        // false.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File[] desFiles = desFileOrDirectory.listFiles();

                String path5 = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + version + "/files" +
                        "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                File paks = new File(path5);
                File[] puffer = paks.listFiles();
                // Removes from Paks every entry whose name contains "corrupt", whether file or
                // folder, before the placeholder folders are made.
                for (int i = 0; i < puffer.length; i++) {
                    if (puffer[i].getName().contains("corrupt")) {
                        if (puffer[i].isDirectory()) {
                            deleteRecursive(puffer[i]);
                        } else {
                            puffer[i].delete();
                        }
                    }
                }

                for (int i = 0; i < desFiles.length; i++) {
                    File check2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Android/data/" + version + "/files" +
                            "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks");
                    File mediaStorageDir5 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Android/data/" + version + "/files" +
                            "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks" + "/" + desFiles[i].getName());
                    // For each name in the backup folder, a folder with that name is created in
                    // Paks when nothing exists there. Names containing "corrupt" are skipped so
                    // the cleanup above is not undone.
                    if (!mediaStorageDir5.exists() && !desFiles[i].getName().contains("corrupt")) {
                        mediaStorageDir5.mkdir();
                    }

                }
            }
        });
        thread.start();
    }

    /**
     * Same copy-then-delete as movePuffer without the Paks follow-up thread. The target file takes
     * the source's name inside targetDirectory.
     */
    public static void moveFile(File sourceFile, File targetDirectory, boolean deleteSourceFile) throws IOException {
        File targetFile = new File(targetDirectory, sourceFile.getName());

        try (FileChannel targetChannel = new FileOutputStream(targetFile).getChannel();
             FileChannel sourceChannel = new FileInputStream(sourceFile).getChannel()) {
            sourceChannel.transferTo(0, sourceChannel.size(), targetChannel);
            sourceChannel.close();

            if (deleteSourceFile) {
                if (sourceFile.isDirectory()) {
                    deleteRecursive(sourceFile);
                } else {
                    sourceFile.delete();
                }
            }
        }
    }

    /**
     * Deletes children before the parent, since File.delete fails on a non-empty folder.
     * requireNonNull throws if a folder cannot be listed.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) for (File child : Objects.requireNonNull(fileOrDirectory.listFiles())) {
            deleteRecursive(child);
        }
        fileOrDirectory.delete();
    }

    /**
     * Rewrites oldUserCustom as the pack's UserCustom.ini, then a blank line, then the backed-up
     * .ini. Example: a pack file "A\nB" and an ini "C" give "A\nB\n\nC\n". Both inputs are read
     * before the writer opens, so a missing input leaves the game's file untouched.
     */
    public void userCustom(File userCustomFile, File iniFile, File oldUserCustom) {
        try {
            StringBuilder text14 = new StringBuilder();
            BufferedReader br14 = new BufferedReader(new FileReader(userCustomFile));
            String line14;
            while ((line14 = br14.readLine()) != null) {
                text14.append(line14);
                text14.append('\n');
            }
            br14.close();

            StringBuilder text15 = new StringBuilder();
            // iniFile is the block saved by backUpUserCustom. If that backup never ran, this open
            // throws FileNotFoundException and nothing is written.
            BufferedReader br15 = new BufferedReader(new FileReader(iniFile));
            String line15;
            while ((line15 = br15.readLine()) != null) {
                text15.append(line15);
                text15.append('\n');
            }
            br15.close();

            // Opened with append false, so the game's previous UserCustom.ini is replaced
            // completely.
            FileWriter fw15 = new FileWriter(oldUserCustom, false);
            String one = text14.toString();
            String two = text15.toString();
            // readLine drops line ends, and each line got '\n' back above. The extra "\n" here
            // leaves one empty line between the two parts.
            String three = one + "\n" + two;
            fw15.write(three);
            fw15.flush();
            fw15.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last step of a successful apply. It asks before launching pakg and only launches when the
     * package is installed and has a launch intent.
     */
    private void runGame(String pakg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Do you want to run game?");
        alertDialog.setMessage("Run game and enjoy pubg with smooth gaming experience :)");
        alertDialog.setPositiveButton("Run Game", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                boolean isInstalled = isAppInstalled(pakg);
                if (isInstalled) {
                    _LaunchApp(pakg);
                } else {
                    Toast.makeText(context, "Game not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialog.create();
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Applies a pack straight from Config-android without the resolution or FPS choice, where
     * version is the game package id. It follows the same order as the FPS apply: folder checks,
     * pak backup, background rawData unzip, UserCustom.ini merge, then unzip of
     * Config-android/direct.zip. It also runs after the version picker and when a saved game
     * package is found on tap.
     */
    @SuppressLint("SdCardPath")
    public void tempDialog(String title, Context context, String version, String deletePack11,
                           String deletePack22,
                           String deletePack33) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + version + "/files" + "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/rawdata";
        File raw = new File(path);
        String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/rawData-saved/rawData.zip";
        File raw21 = new File(path1);

        String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + version + "/files" + "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
        File test = new File(path2);
        String path3 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + version;
        File test11 = new File(path3);
        // The data folder missing means "not installed". The folder present but UserCustom.ini
        // missing means the game has not yet run, which gets the launch-first steps below.
        if (test11.exists()) {
            if (test.exists()) {
                UnityAds.load("Interstitial_Android");
                if (UnityAds.isReady("Interstitial_Android")) {
                    UnityAds.show(activity, "Interstitial_Android");
                }
                String pathEnjoy = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/Android/data/" + version + "/files" + "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                File enjoy = new File(pathEnjoy);
                if (enjoy.exists()) {
                    enjoy.delete();
                }
                File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium");

                File mediaStorageDir2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + "pak_backup_" + version);

                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }

                if (!mediaStorageDir2.exists()) {
                    mediaStorageDir2.mkdirs();
                }

                String path22 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/Android/data/" + version + "/files" + "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                File fff = new File(path22);
                File[] file = fff.listFiles();
                // A missing or unreadable Paks folder gives null. It is turned into an empty array
                // so the pak backup is skipped and the apply goes on.
                if (file == null) file = new File[0];
                Log.d("ddd11", "asda" + file.length);

                if (file.length > 0) {
                    Log.d("ddd11", "asda");

                    for (int i = 0; i < file.length; i++) {

                        if (!deletePack11.equals("no")) {
                            if (file[i].getName().contains(deletePack11)) {
                                Log.d("list333", "path===" + file[i].getPath());
                                try {
                                    movePuffer(new File(file[i].getPath()), mediaStorageDir2, true, version);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (!deletePack22.equals("no")) {
                            if (file[i].getName().contains(deletePack22)) {
                                Log.d("list333", "path===" + file[i].getPath());
                                try {
                                    movePuffer(new File(file[i].getPath()), mediaStorageDir2, true, version);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        if (!deletePack33.equals("no")) {
                            if (file[i].getName().contains(deletePack33)) {
                                try {
                                    movePuffer(new File(file[i].getPath()), mediaStorageDir2, true, version);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // rawData.zip is unpacked concurrently with the steps below, and nothing waits for
                // it.
                Thread thread114 = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (raw21.exists()) {
                            try {
                                ZipFile.unzip(raw21, raw, false);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                thread114.start();

                // direct.zip sits at the top of Config-android and is unpacked into the game's
                // Config/Android folder.
                String path5 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android" + "/" + "direct.zip";
                File fRating = new File(path5);
                String path55 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/Android/data/" + version + "/files" + "/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                File fRatingFile = new File(path55);
                // The pack's top-level Config-android/UserCustom.ini is merged with the game's
                // backed-up .ini when present; otherwise the game's file is left for the archive
                // alone.
                String path105 = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/" + title + "/Config-android/" +
                        "UserCustom.ini";
                File userCustomFile5 = new File(path105);
                String path95 = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + version + ".ini";
                File iniFile5 = new File(path95);
                String path115 = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/Android/data/" + version + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
                File oldUserCustomFile5 = new File(path115);
                if (userCustomFile5.exists()) {
                    userCustom(userCustomFile5, iniFile5, oldUserCustomFile5);
                }
                // Unlike the FPS path, an unzip failure here shows a failure toast and returns
                // before the success toast and the run prompt.
                try {
                    ZipFile.unzip(fRating, fRatingFile, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Failed to apply :(", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reached only after direct.zip unpacked without an IOException.
                Toast.makeText(context, title + " applied " + "successfully", Toast.LENGTH_LONG).show();
                runGame(version);
            } else {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("There is some error");
                builder1.setMessage("Follow these steps to fix it: \n" +
                        "1. First launch game, wait until it goes to lobby.\n" +
                        "2. Then close game. \n" +
                        "3. Open Config Tool and apply config again.");
                builder1.setPositiveButton("Open Game", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        boolean isInstalled = isAppInstalled(version);
                        if (isInstalled) {
                            _LaunchApp(version);
                        } else {
                            Toast.makeText(context, "Game not installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                builder1.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert11 = builder1.create();
                alert11.show();
                Toast.makeText(context, "Failed to apply :(", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Game not installed :(", Toast.LENGTH_SHORT).show();
        }
    }

    //appVersion Dialog
    public void appVersion(String title, Context context, String deletePack1,
                           String deletePack2, String deletePack3) {

        // Asks which game package to target and applies the pack to it through tempDialog. Indices
        // follow appVersions, so index 3 becomes the fourth package id. The choice is kept in
        // checkedItem2 and value but is not saved to VERSION_PREFS here.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle("Select Game Version:");
        builder1.setCancelable(true);

        // Records the tapped index. Apply reads it afterwards, so the preselected item from an
        // earlier use counts if the user taps nothing.
        builder1.setSingleChoiceItems(appVersions, checkedItem2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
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

        builder1.setPositiveButton("Apply", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Maps the index to the package id that names the game's data folder under
                // Android/data. The order must match appVersions, or a label would target the
                // wrong game.
                switch (checkedItem2) {
                    case 0:
                        value = "com.tencent.ig";
                        tempDialog(title, context, value, deletePack1, deletePack2, deletePack3);
                        break;
                    case 1:
                        value = "com.vng.pubgmobile";
                        tempDialog(title, context, value, deletePack1, deletePack2, deletePack3);
                        break;
                    case 2:
                        value = "com.pubg.krmobile";
                        tempDialog(title, context, value, deletePack1, deletePack2, deletePack3);
                        break;
                    case 3:
                        value = "com.pubg.imobile";
                        tempDialog(title, context, value, deletePack1, deletePack2, deletePack3);
                        break;
                    case 4:
                        value = "com.rekoo.pubgm";
                        tempDialog(title, context, value, deletePack1, deletePack2, deletePack3);
                        break;
                }
            }
        });

        builder1.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder1.create();
        // Finally, display the dialog
        dialog.show();

    }

    /**
     * Labels shown by appVersion. The position of each label is the index that the Apply switch
     * turns into a package id.
     */
    String[] appVersions = {"PUBG (GLOBAL)", "PUBG Vietnam (VN)", "PUBG Korean/Japan (KR)", "BGMI (INDIA)",
            "PUBG Taiwan (TW)"};

    /**
     * A package counts as installed when the PackageManager can return info for it.
     * NameNotFoundException means it is not installed.
     */
    private boolean isAppInstalled(String uri) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // Only success or failure of the lookup matters; the returned info is ignored.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return installed;
    }

    /**
     * Starts the package's launcher activity.
     */
    private void _LaunchApp(String packagename) {
        PackageManager manager = context.getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(packagename);
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // then nothing starts.
        if (i != null) {
            context.startActivity(i);
        }
    }

    /**
     * True only if every permission listed is granted. It stops at the first one that is not.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // With a null context or a null array nothing is checked and the result is true, so the
        // caller makes no request.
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
     * Holds the card's views and the like listener currently registered for it, so a rebind can
     * detach the old listener first.
     */
    class PaksViewholder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        CardView cardView;
        TextView title, configInfo1, configInfo2, configInfo3, configInfo4, configInfo5, downloadAndAppyBtn, size, locked_txt;
        View locked;
        LinearLayout like;
        ImageView liked, locked_icon;
        TextView likes_txt;
        /**
         * The ValueEventListener this card registered on paks_likes. onBindViewHolder removes it
         * before registering a new one, keeping one live listener per view holder.
         */
        ValueEventListener likesListener;


        /**
         * Looks up every view once per holder. Binding then only sets text, visibility and
         * listeners.
         */
        public PaksViewholder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.configTitle);
            configInfo1 = itemView.findViewById(R.id.configPoint1);
            configInfo2 = itemView.findViewById(R.id.configPoint2);
            configInfo3 = itemView.findViewById(R.id.configPoint3);
            configInfo4 = itemView.findViewById(R.id.configPoint4);
            configInfo5 = itemView.findViewById(R.id.configPoint5);
            size = itemView.findViewById(R.id.configSize);
            cardView = itemView.findViewById(R.id.main_config_card);
            downloadAndAppyBtn = itemView.findViewById(R.id.download);
            layout = itemView.findViewById(R.id.layout);
            like = itemView.findViewById(R.id.like);
            likes_txt = itemView.findViewById(R.id.likes_count);
            liked = itemView.findViewById(R.id.like_icon);
            locked = itemView.findViewById(R.id.view_locked);
            locked_icon = itemView.findViewById(R.id.locked_icon);
            locked_txt = itemView.findViewById(R.id.locked_txt);
        }
    }

}
