package com.bradatix.pubgiphoneconfig.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.documentfile.provider.DocumentFile;

import com.bradatix.pubgiphoneconfig.AdsManager;
import com.bradatix.pubgiphoneconfig.Config;
import com.bradatix.pubgiphoneconfig.Methods;
import com.bradatix.pubgiphoneconfig.Prefs;
import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.RetrofitClient;
import com.bradatix.pubgiphoneconfig.Strings;
import com.bradatix.pubgiphoneconfig.UserCustomBackUp;
import com.bradatix.pubgiphoneconfig.recyclersetting.RatingsModel;
import com.bradatix.pubgiphoneconfig.services.MyService;
import com.bradatix.pubgiphoneconfig.unzipper.ZipFile;
import com.bradatix.pubgiphoneconfig.unzipper.ZipUri;
import com.bradatix.pubgiphoneconfig.utils.DownloadManagerTest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail screen for one config. The config's data arrives as intent extras. The screen downloads
 * the config, compares the local version.txt with the "version" extra, and applies the unpacked
 * files into the selected game package's data folder. It also shows and records votes through the
 * Retrofit rating calls. It listens to its own radio buttons so it can make each group mutually
 * exclusive without relying on the layout.
 */
public class DetailActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * PREFS_NAME2 names the prefs file that holds the "fileAccess" flag. The values read here are
     * "allow", "denied" and "denied2". A missing entry reads as "denied", so a fresh install
     * always gets the permission prompt first.
     */
    String downloadUrl,configName,configPoint1,configPoint2,configPoint3,configPoint4,configPoint5,configSize,configVersion,important,PREFS_NAME2 ="StorageAccess";
    TextView title, configInfo1,configInfo2,configInfo3, configInfo4,configInfo5,size,likesTxt,version,progressPercent,important_txt,vote_progress_txt,vote_count_txt,savedVersionTxt;
    Button download_apply,change_version_btn;
    LinearLayout config_settings,global_frame,bgmi_frame,kr_frame,vn_frame,tw_frame,important_frame,version_settings;
    ProgressBar progress,vote_progress;
    DownloadManagerTest downloadManager;
    FrameLayout progress_frame,rungame_btn,faq_frame_1,faq_frame_2,faq_frame_3,version_frame,savedVersionFrame;
    ImageView like,dislike,discord;
    Activity activity;
    AdView adView1,adView2;
    GoogleSignInAccount acct;
    SharedPreferences preferences;
    /**
     * name, isLiked and id are overwritten by every ratings lookup and keep the values of the last
     * returned row. An empty response leaves the values from the previous lookup in place.
     */
    String personEmail,name="",isLiked = "false";
    int id=0;
    int t=0;
    /**
     * liked and disliked mirror the signed-in user's vote on screen. Both false means no vote. The
     * click handlers set at most one of them true, and they branch on the pair to choose a POST,
     * DELETE or update call.
     */
    boolean liked = false;
    boolean disliked = false;
    /**
     * Replaced from the "VOTING" prefs in onCreate and again in each vote click before it is
     * compared with config_id.
     */
    int votingId = 1090781312;

    /**
     * Used by the vote click handlers. The initial ratings response in onCreate declares locals
     * with the same names, so these fields only change after a click.
     */
    double allLikes;
    double allDislikes;
    /**
     * One entry per counted vote. Only the list sizes are used, so the click handlers add an
     * element or remove index 0 to follow a vote change without fetching the totals again.
     */
    List<String> likesCount = new ArrayList<String>();
    List<String> disLikesCount = new ArrayList<String>();
    CardView delete_btn;
    String fps;
    String resolution;
    View view2,view_important,fps_frame_view,res_frame_view;
    LinearLayout banner_frame1,banner_frame2,fps_frame,res_frame;
    boolean isVotingEnabled;
    boolean isVersionTabEnabled = false;
    int config_id;
    CheckBox hdrCheck;
    RadioButton global,bgmi,kr,vn,tw;
    String version_selected;
    RadioButton res360,res480,res540,res640,res720,res1080;
    RadioButton fps30,fps40,fps60,fps90;

    /**
     * Chosen in applyProcess from the Strings constants. They keep their previous value, which is
     * null on first use, when no button in the matching group is checked.
     */
    String RES_ENCODED,FPS_ENCODED;

    /**
     * Asked for with request code 101 from the "Allow" buttons of the permission dialogs.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String gameVersion;
    Prefs prefsClass;
    Prefs prefs;
    FrameLayout progress_vote;
    String fpsA;


    /**
     * initView must run before anything else here. darkThemeSetup, the visibility calls and every
     * listener below read the view fields it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initView();
        darkThemeSetup();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        activity = this;

        // prefs is replaced by new Prefs(this) further down. The recover button reads it only when
        // tapped, so it sees the later instance.
        prefs = new Prefs(getApplicationContext());

        Button recover_btn = findViewById(R.id.recover_btn);
        recover_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),FileRecoverActivity.class);
                // Passes the stored game package name so the recover screen works on the same
                // version that was applied.
                intent.putExtra("version",prefs.getVersion());
                startActivity(intent);
            }
        });

        discord = findViewById(R.id.discord);
        discord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the invite link in whatever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse("https://invite.example/config-tool");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        // String extras that are absent read as null. A missing "configId" reads as 0, and that 0
        // is then used in every prefs key and rating call.
        final Intent intent = getIntent();
        configName = intent.getStringExtra("title");
        configPoint1 = intent.getStringExtra("configInfo1");
        configPoint2 = intent.getStringExtra("configInfo2");
        configPoint3 = intent.getStringExtra("configInfo3");
        configPoint4 = intent.getStringExtra("configInfo4");
        configPoint5 = intent.getStringExtra("configInfo5");
        configSize = intent.getStringExtra("size");
        configVersion = intent.getStringExtra("version");
        downloadUrl = intent.getStringExtra("downloadUrl");
        important = intent.getStringExtra("important");
        config_id = intent.getIntExtra("configId",0);

        // The fps and resolution pickers are always shown on this screen. applyProcess reads their
        // radio buttons whether or not the user touched them.
        fps_frame.setVisibility(View.VISIBLE);
        fps_frame_view.setVisibility(View.VISIBLE);
        res_frame.setVisibility(View.VISIBLE);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // showBanner reads prefsClass, so this assignment has to come first.
        prefsClass = new Prefs(this);
        showBanner();

        version_frame = findViewById(R.id.version_frame);


        getSupportActionBar().setTitle("");

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        // The toolbar title replaces the action bar title, which is blanked just above.
        toolbarTitle.setText(configName);

        //setting up important note
        if(important == null || important.equals("")){
            // A null or empty "important" extra hides both the note and its divider. Any other
            // value is rendered as HTML.
            important_frame.setVisibility(View.GONE);
            view_important.setVisibility(View.GONE);
        }else {
            important_frame.setVisibility(View.VISIBLE);
            view_important.setVisibility(View.VISIBLE);
            important_txt.setText(Html.fromHtml(important));
        }


        //setting up Textviews data
        title.setText(configName);
        configInfo1.setText(Html.fromHtml(configPoint1));
        configInfo2.setText(Html.fromHtml(configPoint2));
        configInfo3.setText(Html.fromHtml(configPoint3));
        configInfo4.setText(Html.fromHtml(configPoint4));
        configInfo5.setText(Html.fromHtml(configPoint5));
        size.setText(configSize);
        version.setText("v"+configVersion);
        // The vote bar range is 0–100 and takes the integer percent computed in the ratings
        // callback.
        vote_progress.setProgress(0);
        vote_progress.setMax(100);

        downloadManager = new DownloadManagerTest(this);

        // The "VOTING" prefs hold "isVotingEnabled"+id and "config_id"+id. onResume writes both
        // after a successful apply. Voting is allowed only when the flag is true and the stored id
        // equals config_id.
        preferences =getSharedPreferences("VOTING",MODE_PRIVATE);

        // A non-cancelable progress dialog covers the screen while the worker thread restores the
        // game folders, so the Run Game dialog cannot be opened twice.
        final Dialog adProgress = new Dialog(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.adprogress, null);
        adProgress.setCancelable(false);
        adProgress.setContentView(view);

        final AlertDialog.Builder rungame = new AlertDialog.Builder(this);
        rungame_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("APPLIED",MODE_PRIVATE);
                // onResume writes "applied_id"+config_id after an apply finishes. When the key is
                // absent the default comes back, and the Run Game dialog appears only if the
                // stored value equals config_id.
                int isApplied = sharedPreferences.getInt("applied_id"+config_id,136348168);

                adProgress.show();

                // The handler runs on the main looper so the dialogs and toast below run on the UI
                // thread. It reacts only to what == 21, the code the worker sends.
                final Handler handler = new Handler(Looper.getMainLooper()){
                    @Override
                    public void handleMessage(Message msg) {
                        if(msg.what == 21){
                            if(isApplied == config_id){
                                rungame.setTitle("Run Game");
                                rungame.setMessage("All set now click on Run Game and enjoy Pubg with zero lag.");
                                rungame.setPositiveButton("Run Game", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        _LaunchApp(gameVersion,false);
                                        dialog.dismiss();
                                    }
                                });
                                rungame.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                rungame.create();
                                rungame.show();
                            }else Toast.makeText(getApplicationContext(),"Apply this config first",Toast.LENGTH_SHORT).show();
                            adProgress.dismiss();
                        }
                    }
                };

                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // gameVersion is set on the worker thread. The Run Game button, created
                        // later on the main thread, launches that package.
                        gameVersion = prefs.getVersion();
                        // From API 30 the shared Android/data and Android/obb folders are reached
                        // through document tree URIs. Below 30, plain File paths are used. Both
                        // branches turn a renamed copy of the game folder back into the package
                        // name. A rename whose source is missing does nothing.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                            DocumentFile dataFolder = DocumentFile.fromTreeUri(getApplicationContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F_"+gameVersion));
                            DocumentFile obbFolder = DocumentFile.fromTreeUri(getApplicationContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fobb/document/primary%3AAndroid%2Fobb%2F%2F_"+gameVersion));
                            if (dataFolder.exists()){
                                // The document name becomes exactly the package string, for
                                // example a folder "_pkg" becomes "pkg".
                                dataFolder.renameTo(gameVersion);
                            }
                            if(obbFolder.exists()){
                                obbFolder.renameTo(gameVersion);
                            }

                        }else {
                            // The EXITED strings are the live folder names and the BACKED strings
                            // are the renamed copies. The renames below move BACKED back to
                            // EXITED.
                            String DATA_FOLDER_EXITED = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+gameVersion;
                            String DATA_FOLDER_BACKED = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+gameVersion+"BAKUP";

                            String OBB_FOLDER_EXITED = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/obb/"+gameVersion;
                            String OBB_FOLDER_BACKED = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/obb/e5Fty6paBACKUP"+gameVersion+"BAKUP";


                            File DATA_EXITED = new File(DATA_FOLDER_BACKED);

                            File OBB_EXITED = new File(OBB_FOLDER_BACKED);

                            // File.renameTo returns false and changes nothing when the backup is
                            // absent or the target already exists. The result is not checked, so
                            // the dialog still follows.
                            DATA_EXITED.renameTo(new File(DATA_FOLDER_EXITED));
                            OBB_EXITED.renameTo(new File(OBB_FOLDER_EXITED));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("completed","true");
                        Message msg = Message.obtain();
                        msg.what = 21;
                        msg.setData(bundle);
                        // Sent only after both renames have returned, so the Run Game prompt
                        // appears once the folders are back in place.
                        handler.sendMessage(msg);



                    }
                };
                // File and content-provider calls run on this worker thread, off the main thread.
                Thread newThread = new Thread(task);
                newThread.start();
            }
        });

        // Read once for the initial state. The click handlers read both values again because
        // onResume may have written them after an apply.
        isVotingEnabled = preferences.getBoolean("isVotingEnabled"+ config_id,false);
        votingId = preferences.getInt("config_id"+config_id,136318977);

        // "VERSION_PREFS" holds "isVersionSaved" and "version". startActivity(String) writes them.
        // A saved version hides the picker and shows the saved-version label instead.
        SharedPreferences sharedPreferences = getSharedPreferences("VERSION_PREFS",MODE_PRIVATE);
        Boolean isSaved = sharedPreferences.getBoolean("isVersionSaved",false);
        if(isSaved){
            view2.setVisibility(View.GONE);
            version_settings.setVisibility(View.GONE);
        }else{
            savedVersionFrame.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            version_settings.setVisibility(View.VISIBLE);
        }
        if(isSaved){
            savedVersionFrame.setVisibility(View.VISIBLE);
            // Only the five package names below change the label. Any other stored value,
            // including the "not-saved" default, leaves the label text unchanged.
            String version = sharedPreferences.getString("version","not-saved");
            if(version.equals("com.tencent.ig")){
                savedVersionTxt.setText("Global version is selected");
            }
            if(version.equals("com.vng.pubgmobile")){
                savedVersionTxt.setText("Vietnam version is selected");
            }
            if(version.equals("com.pubg.krmobile")){
                savedVersionTxt.setText("Korean version is selected");
            }
            if(version.equals("com.rekoo.pubgm")){
                savedVersionTxt.setText("Taiwan version is selected");
            }
            if(version.equals("com.pubg.imobile")){
                savedVersionTxt.setText("BGMI version is selected");
            }
        }

        // Wires the picker frames, so the version picker only works after this call.
        showVersionFrame();
        prefs = new Prefs(this);
        // Whether this folder exists decides the initial button text (Apply or Download) and
        // whether the settings and delete button are shown. The download click checks the same
        // File again on each tap.
        final String Path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.bradatix.pubgiphoneconfig/.Config/"+configName;
        final File file = new File(Path);

        if(file.exists()){
            config_settings.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.VISIBLE);
            download_apply.setText("Apply");
        }else {
            config_settings.setVisibility(View.GONE);
            delete_btn.setVisibility(View.GONE);
            download_apply.setText("Download");
        }

        // Both branches only relabel the button to "Update" when version.txt differs from the
        // "version" extra. A missing file or read error is caught and logged, leaving the label as
        // set above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            checkConfigUpdateAndroid11();
        }else checkConfigUpdate();


        // Loads every rating for this config to build the vote percentage. The loading frame is
        // hidden on success only. On failure it stays visible and the error is logged.
        retrofit2.Call<RatingsModel> call = RetrofitClient.getRetrofitInstance().create(Methods.class).getAllRatings(config_id);
        call.enqueue(new Callback<RatingsModel>() {
            @Override
            public void onResponse(retrofit2.Call<RatingsModel> call, Response<RatingsModel> response) {
                progress_vote.setVisibility(View.GONE);
                if (response.body() == null) return;
                ArrayList<RatingsModel.ratings> array = response.body().getRatings();

                // Ratings are compared as the strings "true" and "false". Any other value is
                // counted in neither list and so in neither total.
                for(int i=0;i<array.size();i++){
                    if(array.get(i).getRating().equals("true")){
                        likesCount.add(array.get(i).getRating());
                    }
                    if(array.get(i).getRating().equals("false")){
                        disLikesCount.add(array.get(i).getRating());
                    }
                }
                double allLikes = likesCount.size();
                double allDislikes = disLikesCount.size();

                // Example: 3 likes and 1 dislike give allVotes 4 and percent (int)(0.75*100) = 75.
                // The cast truncates, so 2 of 3 gives 66. With no votes, 0.0/0.0 is NaN and
                // (int)NaN is 0, but the branch below replaces that case.
                double allVotes = allLikes + allDislikes;
                int percent = (int)((allLikes/allVotes)*100);

                if(allVotes == 0){
                    vote_progress_txt.setText("No Votes Yet");
                    // An empty vote shows a full bar with "No Votes Yet" and not 0 percent.
                    vote_progress.setProgress(100);
                    vote_count_txt.setText("Total votes: 0");
                    likesTxt.setText("0");
                }else {
                    vote_progress_txt.setText(percent+"% Working");
                    vote_progress.setProgress(percent);
                    vote_count_txt.setText("Total votes: "+(int)allVotes);
                    likesTxt.setText(String.valueOf((int)allLikes));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RatingsModel> call, Throwable t) {
                Log.e("ERROR",""+t.getMessage());
            }
        });

        // Restores the thumb icons for a signed-in user. Without an account the icons keep their
        // layout defaults, and the like and dislike taps show the login dialog.
        acct = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        if(acct != null){
            personEmail = acct.getEmail();

            retrofit2.Call<RatingsModel> call1 = RetrofitClient.getRetrofitInstance().create(Methods.class).getRatings(config_id,personEmail);
            call1.enqueue(new Callback<RatingsModel>() {
                @Override
                public void onResponse(retrofit2.Call<RatingsModel> call, Response<RatingsModel> response) {
                    if (response.body() == null) return;
                    ArrayList<RatingsModel.ratings> array1 = response.body().getRatings();
                    for(int i=0;i<array1.size();i++){
                        name = array1.get(i).getUsername();
                        isLiked = array1.get(i).getRating();
                        id = array1.get(i).getId();
                    }
                    // Only the last returned row is compared. The thumbs are restored only when
                    // its username equals the signed-in email. Otherwise both flags are cleared.
                    if(name.equals(personEmail)) {
                        if(isLiked.equals("true")) {
                            like.setImageDrawable(getDrawable(R.drawable.thumbs_up_filled));
                            dislike.setImageDrawable(getDrawable(R.drawable.thumbs_down_border));
                            liked = true;
                            disliked = false;
                        }else if(isLiked.equals("false")) {
                            dislike.setImageDrawable(getDrawable(R.drawable.thumbs_down_filled));
                            like.setImageDrawable(getDrawable(R.drawable.thumbs_up_border));
                            liked = false;
                            disliked = true;
                        }else {
                            // A rating that is neither "true" nor "false" resets the icons but
                            // leaves liked and disliked as they were.
                            like.setImageDrawable(getDrawable(R.drawable.thumbs_up_border));
                            dislike.setImageDrawable(getDrawable(R.drawable.thumbs_down_border));
                        }
                    }else {
                        liked = false;
                        disliked = false;
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<RatingsModel> call, Throwable t) {
                    Log.e("ERROR",""+t.getMessage());
                }
            });
        }


        // A like needs a signed-in account and an applied config. The user's row is fetched first
        // so that id holds the current rating row for a later delete or update.
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acct = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
                if(acct != null){
                    personEmail = acct.getEmail();
                    retrofit2.Call<RatingsModel> call = RetrofitClient.getRetrofitInstance().create(Methods.class).getRatings(config_id,personEmail);
                    call.enqueue(new Callback<RatingsModel>() {
                        @Override
                        public void onResponse(retrofit2.Call<RatingsModel> call, Response<RatingsModel> response) {
                            if (response.body() == null) return;
                            ArrayList<RatingsModel.ratings> array = response.body().getRatings();
                            for(int i=0;i<array.size();i++){
                                name = array.get(i).getUsername();
                                isLiked = array.get(i).getRating();
                                id = array.get(i).getId();
                            }

                            // Read again here because onResume may have enabled voting since
                            // onCreate.
                            isVotingEnabled = preferences.getBoolean("isVotingEnabled"+ config_id,false);
                            votingId = preferences.getInt("config_id"+config_id,136318977);
                            if(isVotingEnabled && votingId == config_id){

                                retrofit2.Call<RatingsModel> call1 = RetrofitClient.getRetrofitInstance().create(Methods.class).getRatings(config_id,personEmail);
                                call1.enqueue(new Callback<RatingsModel>() {
                                    @Override
                                    public void onResponse(retrofit2.Call<RatingsModel> call, Response<RatingsModel> response) {
                                        if (response.body() == null) return;
                                        ArrayList<RatingsModel.ratings> array2 = response.body().getRatings();
                                        for(int i=0;i<array2.size();i++){
                                            name = array2.get(i).getUsername();
                                            isLiked = array2.get(i).getRating();
                                            id = array2.get(i).getId();
                                        }

                                        // There are three transitions. No vote to like sends
                                        // setRating. Like to nothing sends deleteRating(id).
                                        // Dislike to like sends updateRating with the same row id.
                                        // The server calls are fire-and-forget, and the local
                                        // lists and text change right away whatever the server
                                        // answers.
                                        if(!liked && !disliked){
                                            setRating("true",config_id,personEmail);
                                            like.setImageDrawable(getDrawable(R.drawable.thumbs_up_filled));
                                            dislike.setImageDrawable(getDrawable(R.drawable.thumbs_down_border));
                                            liked = true;
                                            disliked = false;

                                            // Adding one like keeps allVotes at 1 or more, so this
                                            // percent needs no zero guard.
                                            likesCount.add("true");
                                            allLikes = likesCount.size();
                                            allDislikes = disLikesCount.size();

                                            double allVotes = allLikes + allDislikes;
                                            int percent = (int)((allLikes/allVotes)*100);
                                            vote_progress_txt.setText(percent+"% Working");
                                            vote_progress.setProgress(percent);
                                            vote_count_txt.setText("Total votes: "+(int)allVotes);
                                            likesTxt.setText(String.valueOf((int)allLikes));
                                        }else if(liked && !disliked){
                                            like.setImageDrawable(getDrawable(R.drawable.thumbs_up_border));
                                            dislike.setImageDrawable(getDrawable(R.drawable.thumbs_down_border));
                                            deleteRating(id);
                                            // Only the count matters, so dropping the first
                                            // element is the same as dropping this user's like.
                                            likesCount.remove(0);
                                            allLikes = likesCount.size();
                                            allDislikes = disLikesCount.size();
                                            liked = false;
                                            disliked = false;
                                            double allVotes = allLikes + allDislikes;
                                            // Removing the only vote leaves zero votes, so this
                                            // branch needs the same no-votes display as the
                                            // initial load.
                                            if(allVotes == 0){
                                                vote_progress_txt.setText("No Votes yet");
                                                vote_count_txt.setText("Total votes: 0");
                                                likesTxt.setText(String.valueOf((int)allLikes));
                                                vote_progress.setProgress(100);
                                            }else {
                                                int percent = (int)((allLikes/allVotes)*100);
                                                vote_count_txt.setText("Total votes: "+(int)allVotes);
                                                vote_progress_txt.setText(percent+"% Working");
                                                vote_progress.setProgress(percent);
                                                likesTxt.setText(String.valueOf((int)allLikes));
                                            }
                                        }else if(!liked && disliked){
                                            like.setImageDrawable(getDrawable(R.drawable.thumbs_up_filled));
                                            dislike.setImageDrawable(getDrawable(R.drawable.thumbs_down_border));
                                            updateRating("true",config_id,personEmail,id);
                                            liked = true;
                                            disliked = false;
                                            likesCount.add("true");
                                            // Moving one vote from dislike to like keeps the total
                                            // unchanged, so allVotes stays at 1 or more.
                                            disLikesCount.remove(0);
                                            allLikes = likesCount.size();
                                            allDislikes = disLikesCount.size();

                                            double allVotes = allLikes + allDislikes;
                                            int percent = (int)((allLikes/allVotes)*100);
                                            vote_count_txt.setText("Total votes: "+(int)allVotes);
                                            vote_progress_txt.setText(percent+"% Working");
                                            vote_progress.setProgress(percent);
                                            likesTxt.setText(String.valueOf((int)allLikes));

                                        }

                                    }

                                    @Override
                                    public void onFailure(retrofit2.Call<RatingsModel> call, Throwable t) {

                                    }
                                });
                            }else Toast.makeText(getApplicationContext(),"Please apply this config first.",Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onFailure(retrofit2.Call<RatingsModel> call, Throwable t) {
                            Log.e("ERROR",""+t.getMessage());
                        }
                    });

                }else {
                    // Without an account the vote is not sent. The dialog offers the sign-in
                    // screen instead.
                    final AlertDialog.Builder loginMessage = new AlertDialog.Builder(DetailActivity.this);
                    loginMessage.setTitle("Login");
                    loginMessage.setMessage("You must be logged in to vote this config.");
                    loginMessage.setPositiveButton("Login", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getApplicationContext(), SignActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    loginMessage.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    loginMessage.create();
                    loginMessage.show();
                }
            }
        });
        // Mirrors the like handler with the roles swapped. Here the voting check comes before the
        // ratings fetch, so an unapplied config makes no network call.
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acct = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
                if(acct != null) {
                    personEmail = acct.getEmail();
                    isVotingEnabled = preferences.getBoolean("isVotingEnabled"+ config_id,false);
                    votingId = preferences.getInt("config_id"+config_id,136318977);

                    // Reads the same last signed-in account again. It only overwrites personEmail
                    // when an account exists.
                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
                    if(account != null){
                        personEmail = account.getEmail();
                    }
                    if(isVotingEnabled && votingId == config_id){

                        retrofit2.Call<RatingsModel> call = RetrofitClient.getRetrofitInstance().create(Methods.class).getRatings(config_id,personEmail);
                        call.enqueue(new Callback<RatingsModel>() {
                            @Override
                            public void onResponse(retrofit2.Call<RatingsModel> call, Response<RatingsModel> response) {
                                if (response.body() == null) return;
                                ArrayList<RatingsModel.ratings> array = response.body().getRatings();
                                for(int i=0;i<array.size();i++){
                                    name = array.get(i).getUsername();
                                    isLiked = array.get(i).getRating();
                                    id = array.get(i).getId();
                                }

                                // No vote to dislike: POST a "false" rating. Adding one keeps
                                // allVotes at 1 or more.
                                if(!liked && !disliked){
                                    setRating("false",config_id,personEmail);
                                    like.setImageDrawable(getDrawable(R.drawable.thumbs_up_border));
                                    dislike.setImageDrawable(getDrawable(R.drawable.thumbs_down_filled));
                                    disliked = true;
                                    liked = false;
                                    disLikesCount.add("false");

                                    allDislikes = disLikesCount.size();
                                    allLikes = likesCount.size();

                                    double allVotes = allLikes + allDislikes;
                                    int percent = (int)((allLikes/allVotes)*100);
                                    vote_count_txt.setText("Total votes: "+(int)allVotes);
                                    vote_progress_txt.setText(percent+"% Working");
                                    likesTxt.setText(String.valueOf((int)allLikes));
                                    vote_progress.setProgress(percent);
                                }else if(disliked && !liked){
                                    like.setImageDrawable(getDrawable(R.drawable.thumbs_up_border));
                                    dislike.setImageDrawable(getDrawable(R.drawable.thumbs_down_border));
                                    deleteRating(id);
                                    liked = false;
                                    disliked = false;
                                    disLikesCount.remove(0);
                                    allDislikes = disLikesCount.size();
                                    allLikes = likesCount.size();

                                    double allVotes = allLikes + allDislikes;
                                    if(allVotes == 0){
                                        vote_progress_txt.setText("No Votes yet");
                                        vote_progress.setProgress(100);
                                        vote_count_txt.setText("Total votes: 0");
                                        likesTxt.setText(String.valueOf((int)allLikes));
                                    }else {
                                        int percent = (int)((allLikes/allVotes)*100);
                                        vote_count_txt.setText("Total votes: "+(int)allVotes);
                                        likesTxt.setText(String.valueOf((int)allLikes));
                                        vote_progress_txt.setText(percent+"% Working");
                                        vote_progress.setProgress(percent);
                                    }
                                }else if(!disliked && liked){
                                    like.setImageDrawable(getDrawable(R.drawable.thumbs_up_border));
                                    dislike.setImageDrawable(getDrawable(R.drawable.thumbs_down_filled));
                                    updateRating("false",config_id,personEmail,id);
                                    disliked = true;
                                    liked = false;
                                    disLikesCount.add("false");
                                    likesCount.remove(0);
                                    allDislikes = disLikesCount.size();
                                    allLikes = likesCount.size();

                                    double allVotes = allLikes + allDislikes;
                                    int percent = (int)((allLikes/allVotes)*100);
                                    vote_count_txt.setText("Total votes: "+(int)allVotes);
                                    vote_progress_txt.setText(percent+"% Working");
                                    likesTxt.setText(String.valueOf((int)allLikes));
                                    vote_progress.setProgress(percent);
                                }
                            }

                            @Override
                            public void onFailure(retrofit2.Call<RatingsModel> call, Throwable t) {

                            }
                        });
                    }else Toast.makeText(getApplicationContext(),"Please apply this config first.",Toast.LENGTH_SHORT).show();
                }else {
                    final AlertDialog.Builder loginMessage = new AlertDialog.Builder(DetailActivity.this);
                    loginMessage.setTitle("Login");
                    loginMessage.setMessage("You must be logged in to vote this config.");
                    loginMessage.setPositiveButton("Login", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getApplicationContext(), SignActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    loginMessage.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    loginMessage.create();
                    loginMessage.show();
                }
            }
        });

        // Deletion always uses the File-based path, whatever the API level.
        delete_btn.setOnClickListener(v -> deleteConfigAndroid10());


        // The button handles four cases: API 30+ or older, crossed with purchased or not. Each
        // case either applies an existing config whose version.txt matches, offers an update when
        // it does not, or starts a download depending on the stored file-access state.
        download_apply.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // user purchased
                if(prefs.isUserPurchased()){
                    // Purchased users skip every ad step and go straight to the version check or
                    // the download.
                    Log.d("check11","1");
                    if (file.exists()) {
                        try {
                            StringBuilder text = new StringBuilder();
                            // version.txt lives in the downloaded config folder, reached through
                            // the Android/data tree grant. Lines are joined with no separator, so
                            // a file "1.\n5" reads as "1.5", and a trailing newline does not
                            // affect the comparison.
                            String path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + configName + "%2Fversion.txt";
                            Uri fileUri = Uri.parse(path);
                            DocumentFile documentFile = DocumentFile.fromTreeUri(getApplicationContext(), fileUri);
                            InputStream inputStream = null;
                            inputStream = getContentResolver().openInputStream(documentFile.getUri());
                            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                            String line;
                            while ((line = br.readLine()) != null) {
                                text.append(line);
                            }
                            br.close();
                            // Exact string equality with the "version" extra. Any difference,
                            // including a local version that is newer, is treated as an update.
                            if (text.toString().equals(configVersion)) {
                                // Apply config
                                SharedPreferences versionPrefs = getSharedPreferences("VERSION_PREFS", MODE_PRIVATE);
                                config_settings.setVisibility(View.VISIBLE);
                                applyProcess();
                            } else {
                                // The label changes before the dialog, so cancelling still leaves
                                // "Update" on the button.
                                download_apply.setText("Update");

                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                                builder.setTitle("Config Update Found!");
                                builder.setMessage("The newer version of " + configName + " is available, please update to continue");
                                builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The whole local config folder is removed before the new
                                        // download, so no old files remain to be mixed into the
                                        // new archive.
                                        String path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + configName;
                                        Uri fileUri = Uri.parse(path);
                                        DocumentFile documentFile = DocumentFile.fromTreeUri(getApplicationContext(), fileUri);
                                        if (documentFile.exists()) {
                                            documentFile.delete();
                                        }
                                        dialog.dismiss();

                                        // Start downloading
                                        downloadManager.Download(progress, config_settings,delete_btn, download_apply, downloadUrl, configName, progressPercent, progress_frame);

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
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        SharedPreferences preferences = getSharedPreferences(PREFS_NAME2, MODE_PRIVATE);
                        String fileAccess = preferences.getString("fileAccess", "denied");
                        // On this path any value containing "allow" counts as granted. The pre-30
                        // path below requires exactly "allow".
                        if(fileAccess.contains("allow")){

                            downloadManager.Download(progress, config_settings,delete_btn, download_apply, downloadUrl, configName, progressPercent, progress_frame);
                        }
                        // "denied" is also the value when nothing was ever stored. The system
                        // prompt is requested only if the permission is not already held.
                        if(fileAccess.equals("denied")){
                            Log.d("jjj",""+fileAccess);
                            final AlertDialog.Builder permission = new AlertDialog.Builder(this);
                            permission.setTitle("Required permission");
                            permission.setMessage("Storage permission is required to download configs.");
                            permission.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            permission.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(!hasPermissions(getApplicationContext(),PERMISSIONS)){
                                        ActivityCompat.requestPermissions(activity,PERMISSIONS,101);

                                    }
                                }
                            });
                            permission.create();
                            permission.show();

                        }
                        // After repeated denials the system prompt no longer appears, so this
                        // state sends the user to the app's settings page to grant it there.
                        if(fileAccess.equals("denied2")){
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            alertDialog.setTitle("Permission required");
                            alertDialog.setMessage("You have denied storage permission many times. Now you have to allow storage permission from setting");
                            alertDialog.setPositiveButton("Allow from setting", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package","com.bradatix.pubgiphoneconfig",null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            });
                            alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.create();
                            alertDialog.show();
                        }
                    }
                }
                // user not purchased
                else {
                    // show video
                    if (prefs.isReturningUser() && AdsManager.mRewardedAd != null) {
                        // A non-purchased user sees the video offer only when Prefs marks them as
                        // a returning user and a rewarded ad is already loaded. Otherwise the flow
                        // falls through to the skip check below.
                        Log.d("check11","2");

                        AlertDialog.Builder videoAd = new AlertDialog.Builder(this);
                        videoAd.setTitle("Video Ad");
                        videoAd.setMessage("You should watch a video ad to apply configs. Do you want to Apply?");
                        videoAd.setPositiveButton("WATCH IT", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // What happens after the ad, including the apply, is handled
                                // inside AdsManager. This dialog only starts it.
                                AdsManager.rewardedAd(activity);
                                dialog.dismiss();
                            }
                        });
                        videoAd.setNegativeButton("NO, THANKS.", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        videoAd.create();
                        videoAd.show();


                    }else {
                        // skip == 0 means the user skipped the video ad
                        SharedPreferences skipPrefs = getSharedPreferences("SKIPED", MODE_PRIVATE);
                        // The default 2 means a missing key counts as "not skipped". Only the
                        // exact value 0 blocks the apply.
                        int skiped = skipPrefs.getInt("skip",2);
                        if(skiped == 0){
                            Toast.makeText(getApplicationContext(),"You Skipped the ad. So please try again later",Toast.LENGTH_SHORT).show();
                            // Loads a new rewarded ad so the next tap can offer the video again.
                            AdsManager.loadRewarded(activity);
                        }else {
                            if (file.exists()) {
                                Log.d("check11","3");
                                try {
                                    StringBuilder text = new StringBuilder();
                                    // Same version check as the purchased branch above. The two
                                    // must stay in step so both user types see the same update
                                    // behaviour.
                                    String path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + configName + "%2Fversion.txt";
                                    Uri fileUri = Uri.parse(path);
                                    DocumentFile documentFile = DocumentFile.fromTreeUri(getApplicationContext(), fileUri);
                                    InputStream inputStream = null;
                                    inputStream = getContentResolver().openInputStream(documentFile.getUri());

                                        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                                        String line;
                                        while ((line = br.readLine()) != null) {
                                            text.append(line);
                                        }
                                        br.close();

                                    if (text.toString().equals(configVersion)) {
                                        // Apply config
                                        SharedPreferences versionPrefs = getSharedPreferences("VERSION_PREFS", MODE_PRIVATE);
                                        config_settings.setVisibility(View.VISIBLE);

                                        applyProcess();
                                    } else {
                                        download_apply.setText("Update");

                                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                                        builder.setTitle("Config Update Found!");
                                        builder.setMessage("The newer version of " + configName + " is available, please update to continue");
                                        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + configName;
                                                Uri fileUri = Uri.parse(path);
                                                DocumentFile documentFile = DocumentFile.fromTreeUri(getApplicationContext(), fileUri);
                                                if (documentFile.exists()) {
                                                    documentFile.delete();
                                                }
                                                dialog.dismiss();

                                                // Start downloading
                                                downloadManager.Download(progress, config_settings,delete_btn, download_apply, downloadUrl, configName, progressPercent, progress_frame);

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
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Same file-access states as the purchased branch:
                                // contains("allow") downloads, "denied" asks at runtime, and
                                // "denied2" opens settings.
                                SharedPreferences preferences = getSharedPreferences(PREFS_NAME2, MODE_PRIVATE);
                                String fileAccess = preferences.getString("fileAccess", "denied");
                                if(fileAccess.contains("allow")){

                                    downloadManager.Download(progress, config_settings,delete_btn, download_apply, downloadUrl, configName, progressPercent, progress_frame);
                                }
                                if(fileAccess.equals("denied")){
                                    Log.d("jjj",""+fileAccess);
                                    final AlertDialog.Builder permission = new AlertDialog.Builder(this);
                                    permission.setTitle("Required permission");
                                    permission.setMessage("Storage permission is required to download configs.");
                                    permission.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    permission.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if(!hasPermissions(getApplicationContext(),PERMISSIONS)){
                                                ActivityCompat.requestPermissions(activity,PERMISSIONS,101);

                                            }
                                        }
                                    });
                                    permission.create();
                                    permission.show();

                                }
                                if(fileAccess.equals("denied2")){
                                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                                    alertDialog.setTitle("Permission required");
                                    alertDialog.setMessage("You have denied storage permission many times. Now you have to allow storage permission from setting");
                                    alertDialog.setPositiveButton("Allow from setting", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package","com.bradatix.pubgiphoneconfig",null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    });
                                    alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.create();
                                    alertDialog.show();
                                }
                            }
                        }
                    }
                }
            } else {
                // Below API 30 the config folders are read with plain File paths built from the
                // Strings folder constants.
                if(prefs.isUserPurchased()){
                    // user purchased
                    if (file.exists()) {
                        try {
                            StringBuilder text = new StringBuilder();
                            // Lines are joined without separators, as in the API 30 branch, before
                            // the exact comparison with the "version" extra.
                            File selectedFile = new File(Strings.APP_FOLDER_ANDROID_10 + configName + "/version.txt");
                            BufferedReader br = new BufferedReader(new FileReader(selectedFile));
                            String line;
                            while ((line = br.readLine()) != null) {
                                text.append(line);
                            }
                            br.close();
                            if (text.toString().equals(configVersion)) {
                                config_settings.setVisibility(View.VISIBLE);
                                applyProcess();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle("Config Update Found!");
                                builder.setMessage("The newer version of " + configName + " is available, please update to continue");
                                builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This dialog only deletes the folder and starts no
                                        // download. A later tap takes whichever branch the File
                                        // check above finds.
                                        File deleteFile = new File(Strings.APP_FOLDER_ANDROID_10 + configName);
                                        deleteDir(deleteFile);
                                        dialog.dismiss();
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
                        SharedPreferences preferences = getSharedPreferences(PREFS_NAME2, MODE_PRIVATE);
                        String fileAccess = preferences.getString("fileAccess", "denied");
                        // Exact match here. The data folder is created first so the download has a
                        // parent directory to write into.
                        if(fileAccess.equals("allow")){
                            File dataFolder = new File(Strings.DATA_FOLDER_ANDROID_10);
                            if (!dataFolder.exists()) {
                                dataFolder.mkdirs();
                            }

                            downloadManager.Download(progress, config_settings,delete_btn, download_apply, downloadUrl, configName, progressPercent, progress_frame);
                        }
                        if(fileAccess.equals("denied")){
                            final AlertDialog.Builder permission = new AlertDialog.Builder(this);
                            permission.setTitle("Required permission");
                            permission.setMessage("Storage permission is required to download configs.");
                            permission.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            permission.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(!hasPermissions(getApplicationContext(),PERMISSIONS)){
                                        ActivityCompat.requestPermissions(activity,PERMISSIONS,101);

                                    }
                                }
                            });
                            permission.create();
                            permission.show();

                        }
                        // "denied2" means the runtime prompt is no longer shown, so only the
                        // settings page can grant storage access.
                        if(fileAccess.equals("denied2")){
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            alertDialog.setTitle("Permission required");
                            alertDialog.setMessage("You have denied storage permission many times. Now you have to allow storage permission from setting");
                            alertDialog.setPositiveButton("Allow from setting", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package","com.bradatix.pubgiphoneconfig",null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            });
                            alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.create();
                            alertDialog.show();
                        }
                    }

                }else {
                    // user not purchased
                    if(prefs.isReturningUser() && AdsManager.mRewardedAd != null) {
                        // show video
                        AlertDialog.Builder videoAd = new AlertDialog.Builder(this);
                        // Same video offer as the API 30 branch. The reward flow is owned by
                        // AdsManager.
                        videoAd.setTitle("Video Ad");
                        videoAd.setMessage("You should watch a video ad to apply configs. Do you want to Apply?");
                        videoAd.setPositiveButton("WATCH IT", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AdsManager.rewardedAd(activity);
                                dialog.dismiss();
                            }
                        });
                        videoAd.setNegativeButton("NO, THANKS.", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        videoAd.create();
                        videoAd.show();

                    }else {
                        // skip == 0 means the user skipped the video ad
                        SharedPreferences skipPrefs = getSharedPreferences("SKIPED", MODE_PRIVATE);
                        // The default 2 means "never skipped". Only 0 blocks and triggers a fresh
                        // ad load.
                        int skiped = skipPrefs.getInt("skip",2);
                        if(skiped == 0){
                            Toast.makeText(this,"You Skipped the ad. So please try again later",Toast.LENGTH_SHORT).show();
                            AdsManager.loadRewarded(activity);
                        }else  {
                            if (file.exists()) {
                                try {
                                    StringBuilder text = new StringBuilder();
                                    // Read from APP_FOLDER_ANDROID_10, the same folder the
                                    // purchased branch reads.
                                    File selectedFile = new File(Strings.APP_FOLDER_ANDROID_10 + configName + "/version.txt");
                                    BufferedReader br = new BufferedReader(new FileReader(selectedFile));
                                    String line;
                                    while ((line = br.readLine()) != null) {
                                        text.append(line);
                                    }
                                    br.close();
                                    if (text.toString().equals(configVersion)) {
                                        Boolean save = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("save", false);
                                        SharedPreferences preferences1 = getSharedPreferences("VERSION_PREFS", MODE_PRIVATE);
                                        String version = preferences1.getString("version", "not-saved");
                                        Boolean check = preferences1.getBoolean("isVersionSaved", false);
                                        config_settings.setVisibility(View.VISIBLE);
                                        // applyProcess decides version, resolution and fps from
                                        // the saved prefs and the radio buttons.
                                        applyProcess();
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                        builder.setTitle("Config Update Found!");
                                        builder.setMessage("The newer version of " + configName + " is available, please update to continue");
                                        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // As in the purchased branch, only the delete
                                                // happens here. The next tap decides whether to
                                                // download.
                                                File deleteFile = new File(Strings.APP_FOLDER_ANDROID_10 + configName);
                                                deleteDir(deleteFile);
                                                dialog.dismiss();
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
                                SharedPreferences preferences = getSharedPreferences(PREFS_NAME2, MODE_PRIVATE);
                                String fileAccess = preferences.getString("fileAccess", "denied");
                                // A strict "allow" match, then the folder is created before
                                // downloading into it.
                                if (fileAccess.equals("allow")) {
                                    File dataFolder = new File(Strings.DATA_FOLDER_ANDROID_10);
                                    if (!dataFolder.exists()) {
                                        dataFolder.mkdirs();
                                    }
                                    downloadManager.Download(progress, config_settings,delete_btn, download_apply, downloadUrl, configName, progressPercent, progress_frame);
                                }
                                if (fileAccess.equals("denied")) {
                                    final AlertDialog.Builder permission = new AlertDialog.Builder(this);
                                    permission.setTitle("Required permission");
                                    permission.setMessage("Storage permission is required to download configs.");
                                    permission.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    permission.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (!hasPermissions(getApplicationContext(), PERMISSIONS)) {
                                                ActivityCompat.requestPermissions(activity, PERMISSIONS, 101);

                                            }
                                        }
                                    });
                                    permission.create();
                                    permission.show();

                                }
                                if (fileAccess.equals("denied2")) {
                                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                                    alertDialog.setTitle("Permission required");
                                    alertDialog.setMessage("You have denied storage permission many times. Now you have to allow storage permission from setting");
                                    alertDialog.setPositiveButton("Allow from setting", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", "com.bradatix.pubgiphoneconfig", null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }
                                    });
                                    alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.create();
                                    alertDialog.show();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Wires the version picker. Each frame saves a fixed package name through
     * startActivity(String), the private overload at the bottom, not the Intent one.
     */
    private void showVersionFrame(){
        global_frame = findViewById(R.id.global_version_detail_activity);
        bgmi_frame = findViewById(R.id.bgmi_version_detail_activity);
        kr_frame = findViewById(R.id.kr_version_detail_activity);
        vn_frame = findViewById(R.id.vn_version_detail_activity);
        tw_frame = findViewById(R.id.tw_version_detail_activity);
        global_frame.setOnClickListener(v -> {
            version_selected = "com.tencent.ig";
            startActivity(version_selected);
        });
        tw_frame.setOnClickListener(v -> {
            version_selected = "com.rekoo.pubgm";
            startActivity(version_selected);
        });
        bgmi_frame.setOnClickListener(v -> {
            version_selected = "com.pubg.imobile";
            startActivity(version_selected);
        });
        kr_frame.setOnClickListener(v -> {
            version_selected = "com.pubg.krmobile";
            startActivity(version_selected);
        });
        vn_frame.setOnClickListener(v -> {
            version_selected = "com.vng.pubgmobile";
            startActivity(version_selected);
        });

        // Opening the picker sets isVersionTabEnabled so the next back press closes the picker
        // instead of leaving the screen.
        change_version_btn = findViewById(R.id.change_version_btn);
        change_version_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameLayout version_frame = findViewById(R.id.version_frame);
                version_frame.setVisibility(View.VISIBLE);
                isVersionTabEnabled = true;
            }
        });

        // Tapping the dimmed area hides the picker frame.
        LinearLayout disable_version_frame = findViewById(R.id.disable_version_frame);
        FrameLayout version_frame = findViewById(R.id.version_frame);
        disable_version_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                version_frame.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Purchased users get no banners. Everyone else gets both banners shown, each with its own
     * AdRequest.
     */
    private void showBanner(){
        if(prefsClass.isUserPurchased()){
            banner_frame1.setVisibility(View.GONE);
            banner_frame2.setVisibility(View.GONE);
        }else {
            banner_frame1.setVisibility(View.VISIBLE);
            // The prefs read here do not change which banners appear.
            SharedPreferences preferences = getSharedPreferences("VERSION_PREFS",MODE_PRIVATE);
            Boolean isSaved = preferences.getBoolean("isVersionSaved",false);
            banner_frame2.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView1.loadAd(adRequest);

            AdRequest adRequest1 = new AdRequest.Builder().build();
            adView2.loadAd(adRequest1);

        }
    }

    /**
     * Runs only when the config folder is visible through the tree grant. A missing version.txt
     * throws FileNotFoundException, which is logged, and the label stays as onCreate set it.
     */
    private void checkConfigUpdateAndroid11(){
        String path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + configName;
        Uri fileUri = Uri.parse(path);
        DocumentFile documentFile = DocumentFile.fromTreeUri(getApplicationContext(),fileUri);
        if(documentFile.exists()){
            try{
                StringBuilder stringBuilder = new StringBuilder();
                String versionPath = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+configName+"%2Fversion.txt";
                Uri configInfoUri = Uri.parse(versionPath);
                DocumentFile configInfo = DocumentFile.fromTreeUri(getApplicationContext(),configInfoUri);
                // The document is opened by URI through the content resolver, because on API 30+ a
                // plain File read cannot reach another app's Android/data folder.
                InputStream inputStream = getContentResolver().openInputStream(configInfo.getUri());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                bufferedReader.close();
                // Lines are joined before the comparison, so line breaks in version.txt do not
                // matter. A mismatch only relabels the button here, and the update itself happens
                // on tap.
                if (stringBuilder.toString().equals(configVersion)) {
                    // Configs up-to-date
                } else {
                    download_apply.setText("Update");
                }
            }catch (FileNotFoundException f){
                f.printStackTrace();
            }catch (IOException i){
                i.printStackTrace();
            }
        }
    }

    /**
     * Colors are chosen from the current night-mode bits. UI_MODE_NIGHT_UNDEFINED leaves the
     * layout's own backgrounds.
     */
    void darkThemeSetup(){
        // Masking keeps only the night bits of uiMode, so the switch sees exactly one of the three
        // night constants.
        int nightModeFlag = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlag) {
            case Configuration.UI_MODE_NIGHT_YES:
                important_frame.setBackgroundColor(getResources().getColor(R.color.important_bg_dark));
                faq_frame_1.setBackgroundColor(getResources().getColor(R.color.black));
                faq_frame_2.setBackgroundColor(getResources().getColor(R.color.black));
                faq_frame_3.setBackgroundColor(getResources().getColor(R.color.black));
                break;

            case Configuration.UI_MODE_NIGHT_NO:
                faq_frame_1.setBackgroundColor(getResources().getColor(R.color.light_gray));
                faq_frame_2.setBackgroundColor(getResources().getColor(R.color.light_gray));
                faq_frame_3.setBackgroundColor(getResources().getColor(R.color.light_gray));
                important_frame.setBackgroundColor(getResources().getColor(R.color.important_bg_light));

                break;

            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
        }
    }

    /**
     * Looks up every view used by the activity and registers this activity as the listener for all
     * 15 radio buttons. It must run right after setContentView, before any field is read.
     */
    void initView(){
        delete_btn = findViewById(R.id.delete_btn);
        title = findViewById(R.id.title);
        configInfo1 = findViewById(R.id.configPoint1);
        configInfo2 = findViewById(R.id.configPoint2);
        configInfo3 = findViewById(R.id.configPoint3);
        configInfo4 = findViewById(R.id.configPoint4);
        configInfo5 = findViewById(R.id.configPoint5);
        size = findViewById(R.id.size);
        version = findViewById(R.id.version);
        likesTxt = findViewById(R.id.likes);
        download_apply = findViewById(R.id.apply_btn);
        config_settings = findViewById(R.id.config_settings);
        progress = findViewById(R.id.progress);
        progressPercent = findViewById(R.id.progressPercent);
        progress_frame = findViewById(R.id.progress_frame);
        rungame_btn = findViewById(R.id.rungame_btn);
        vote_progress = findViewById(R.id.vote_progress);
        vote_progress_txt = findViewById(R.id.vote_percent_txt);
        like = findViewById(R.id.like);
        dislike = findViewById(R.id.dislike);
        vote_count_txt = findViewById(R.id.vote_count_txt);
        faq_frame_1 = findViewById(R.id.faq_frame_1);
        faq_frame_2 = findViewById(R.id.faq_frame_2);
        faq_frame_3 = findViewById(R.id.faq_frame_3);
        important_frame = findViewById(R.id.important_frame);
        view_important = findViewById(R.id.view_important);
        important_txt = findViewById(R.id.important_note);
        savedVersionFrame = findViewById(R.id.version_switch_frame);
        savedVersionTxt = findViewById(R.id.version_text);
        version_settings = findViewById(R.id.version_settings);
        view2 = findViewById(R.id.view2);
        progress_vote = findViewById(R.id.progress_vote);
        adView1 = findViewById(R.id.banner_detail_1);
        adView2 = findViewById(R.id.banner_detail_2);
        banner_frame1 = findViewById(R.id.banner_detail_1_frame);
        banner_frame2 = findViewById(R.id.banner_detail_2_frame);
        fps_frame = findViewById(R.id.fps_frame);
        fps_frame_view = findViewById(R.id.fps_frame_view);
        res_frame = findViewById(R.id.res_frame);

        hdrCheck = findViewById(R.id.hdr_check);

        global = findViewById(R.id.global);
        bgmi = findViewById(R.id.bgmi);
        kr = findViewById(R.id.kr);
        vn = findViewById(R.id.vn);
        tw = findViewById(R.id.taiwan);

        // The version buttons are kept exclusive by onCheckedChanged.
        global.setOnCheckedChangeListener(DetailActivity.this);
        bgmi.setOnCheckedChangeListener(DetailActivity.this);
        kr.setOnCheckedChangeListener(DetailActivity.this);
        vn.setOnCheckedChangeListener(DetailActivity.this);
        tw.setOnCheckedChangeListener(DetailActivity.this);

        res360 = findViewById(R.id.p360);
        res480 = findViewById(R.id.p480);
        res540 = findViewById(R.id.p540);
        res640 = findViewById(R.id.p640);
        res720 = findViewById(R.id.p720);
        res1080 = findViewById(R.id.p1080);

        res360.setOnCheckedChangeListener(DetailActivity.this);
        res480.setOnCheckedChangeListener(DetailActivity.this);
        res540.setOnCheckedChangeListener(DetailActivity.this);
        res640.setOnCheckedChangeListener(DetailActivity.this);
        res720.setOnCheckedChangeListener(DetailActivity.this);
        res1080.setOnCheckedChangeListener(DetailActivity.this);


        fps30 = findViewById(R.id.fps30);
        fps40 = findViewById(R.id.fps40);
        fps60 = findViewById(R.id.fps60);
        fps90 = findViewById(R.id.fps90);

        fps30.setOnCheckedChangeListener(DetailActivity.this);
        fps40.setOnCheckedChangeListener(DetailActivity.this);
        fps60.setOnCheckedChangeListener(DetailActivity.this);
        fps90.setOnCheckedChangeListener(DetailActivity.this);

    }

    /**
     * While the version picker is open, back only closes it and clears the flag. A second back
     * then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if(isVersionTabEnabled){
            FrameLayout version_frame = findViewById(R.id.version_frame);
            version_frame.setVisibility(View.GONE);
            isVersionTabEnabled = false;
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Three independent groups are kept exclusive by hand: versions, resolutions and fps.
     * Unchecking the siblings calls back here with isChecked false, which is ignored, so the calls
     * do not recurse. Buttons in different groups never affect each other.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            if(buttonView.getId() == R.id.global){
                vn.setChecked(false);
                kr.setChecked(false);
                tw.setChecked(false);
                bgmi.setChecked(false);
            }
            if(buttonView.getId() == R.id.bgmi){
                vn.setChecked(false);
                kr.setChecked(false);
                tw.setChecked(false);
                global.setChecked(false);
            }
            if(buttonView.getId() == R.id.kr){
                vn.setChecked(false);
                global.setChecked(false);
                tw.setChecked(false);
                bgmi.setChecked(false);
            }
            if(buttonView.getId() == R.id.vn){
                global.setChecked(false);
                kr.setChecked(false);
                tw.setChecked(false);
                bgmi.setChecked(false);
            }
            if(buttonView.getId() == R.id.taiwan){
                vn.setChecked(false);
                kr.setChecked(false);
                global.setChecked(false);
                bgmi.setChecked(false);
            }
            if(buttonView.getId() == R.id.p360){
                res480.setChecked(false);
                res540.setChecked(false);
                res640.setChecked(false);
                res720.setChecked(false);
                res1080.setChecked(false);
            }
            if(buttonView.getId() == R.id.p480){
                res360.setChecked(false);
                res540.setChecked(false);
                res640.setChecked(false);
                res720.setChecked(false);
                res1080.setChecked(false);
            }
            if(buttonView.getId() == R.id.p540){
                res480.setChecked(false);
                res360.setChecked(false);
                res640.setChecked(false);
                res720.setChecked(false);
                res1080.setChecked(false);
            }
            if(buttonView.getId() == R.id.p640){
                res480.setChecked(false);
                res540.setChecked(false);
                res360.setChecked(false);
                res720.setChecked(false);
                res1080.setChecked(false);
            }
            if(buttonView.getId() == R.id.p720){
                res480.setChecked(false);
                res540.setChecked(false);
                res640.setChecked(false);
                res360.setChecked(false);
                res1080.setChecked(false);
            }
            if(buttonView.getId() == R.id.p1080){
                res480.setChecked(false);
                res540.setChecked(false);
                res640.setChecked(false);
                res720.setChecked(false);
                res360.setChecked(false);
            }
            if(buttonView.getId() == R.id.fps30){
                fps40.setChecked(false);
                fps60.setChecked(false);
                fps90.setChecked(false);
            }
            if(buttonView.getId() == R.id.fps40){
                fps60.setChecked(false);
                fps30.setChecked(false);
                fps90.setChecked(false);
            }
            if(buttonView.getId() == R.id.fps60){
                fps40.setChecked(false);
                fps30.setChecked(false);
                fps90.setChecked(false);
            }
            if(buttonView.getId() == R.id.fps90){
                fps40.setChecked(false);
                fps60.setChecked(false);
                fps30.setChecked(false);
            }
        }
    }

    /**
     * Deletes a folder tree depth-first and returns whether the top folder itself was removed. A
     * missing dir returns the result of delete(), which is false. If listFiles returns null,
     * nothing is removed and false is returned. A child that fails to delete makes the final
     * delete fail, but the loop keeps going.
     */
    boolean deleteDir(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return false;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    // The recursive result is not checked. A partly deleted subfolder only shows
                    // up as the parent's delete returning false.
                    deleteDir(file);
                } else {
                    if (file.delete()) {
                        Log.i("Deleted ", "successfully");
                    }
                }
            }
        }
        return (dir.delete());
    }

    /**
     * Returns true only when every listed permission is granted. A null context, a null array or
     * an empty array also returns true.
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
     * The parameter named Uri holds a game package name. Inside this method it hides
     * android.net.Uri, which is why the code here never refers to that class.
     */
    private void runGame(String Uri) {
        final String version = Uri;
        AlertDialog.Builder alertMessage = new AlertDialog.Builder(this);
        alertMessage.setTitle("Very Important \u26a0");
        // The steps text must match what the positive button does: clear the game's data through
        // Config and record the package in Prefs.
        alertMessage.setMessage(Html.fromHtml("<p>In order to apply this config, Please follow these steps:</p>" +
                "<p>1. Go to \"Storage & cache\" and click on \"Clear storage\".</p>" +
                "<p>2. Go back and go to \" Permissions\" and give \"Storage (Files and media)\" permission.</p>" +
                "<p>3. Go back to Config Tool and Tap on Run Game.</p>"+
                "<p><font color=\"red\">Note: Launch the game with Config Tool only else graphics settings will not apply and you have to download all game resources again.</font></p> "));

        final Config config = new Config(this);

        alertMessage.setPositiveButton("I Understand", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The package is saved after clearAppData is called, so the later Run Game and
                // onDestroy restore work on this version.
                config.clearAppData(version);
                prefs.setGameVersion(version);
                dialog.dismiss();
            }
        });
        alertMessage.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertMessage.create();
        alertMessage.setCancelable(true);
        alertMessage.show();
    }


    /**
     * Launches the given package through its launcher intent. When the package has no launcher
     * entry, for example when it is not installed, the intent is null and nothing happens.
     */
    private void _LaunchApp(String _packagename,boolean t) {
        Intent _move = getPackageManager().getLaunchIntentForPackage(_packagename);
        if (_move != null) {
            _move.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the game in its own task instead of stacking it on this activity.
            _move.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(_move);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options_details_activity, menu);
        return true;
    }

    /**
     * "Remove config" works only when a version is saved. It deletes the config files under that
     * package's Saved folder with File calls below API 30 or tree URIs from API 30, then shows an
     * interstitial and a toast. Files that are absent are skipped.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.remove_config_menu) {
            SharedPreferences preferences = getSharedPreferences("VERSION_PREFS",MODE_PRIVATE);
            if(preferences.getBoolean("isVersionSaved",false)){
                String version = preferences.getString("version","not-saved");
                String UserCustom = Environment.getExternalStorageDirectory().getAbsolutePath()
                        +"/Android/data/"+version+"/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";

                String EnjoyCJZC = Environment.getExternalStorageDirectory().getAbsolutePath()
                        +"/Android/data/"+version+"/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";

                String GameUserSettings = Environment.getExternalStorageDirectory().getAbsolutePath()
                        +"/Android/data/"+version+"/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/GameUserSettings.ini";

                String Active = Environment.getExternalStorageDirectory().getAbsolutePath()
                        +"/Android/data/"+version+"/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav";

                File file1 = new File(UserCustom);
                File file2 = new File(EnjoyCJZC);
                File file3 = new File(GameUserSettings);
                File file4 = new File(Active);
                // below android 11
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if(file1.exists()){
                        file1.delete();
                    }
                    if(file2.exists()){
                        file2.delete();
                    }
                    if(file3.exists()){
                        file3.delete();
                    }
                    if(file4.exists()){
                        file4.delete();
                    }

                    AdsManager.showInterstitial();
                    Toast.makeText(getApplicationContext(), "Config removed", Toast.LENGTH_SHORT).show();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    // The package name is inserted raw into the encoded document id, so it must
                    // not contain "/" or other characters that need escaping.
                    String path1 = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini";

                    String path2 = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FEnjoyCJZC.ini";

                    String path3 = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FGameUserSettings.ini";

                    String path4 = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FSaveGames%2FActive.sav";


                    Uri fileUri1 = Uri.parse(path1);
                    Uri fileUri2 = Uri.parse(path2);
                    Uri fileUri3 = Uri.parse(path3);
                    Uri fileUri4 = Uri.parse(path4);

                    DocumentFile deleteFile1 = DocumentFile.fromTreeUri(getApplicationContext(), fileUri1);
                    DocumentFile deleteFile2 = DocumentFile.fromTreeUri(getApplicationContext(), fileUri2);
                    DocumentFile deleteFile3 = DocumentFile.fromTreeUri(getApplicationContext(), fileUri3);
                    DocumentFile deleteFile4 = DocumentFile.fromTreeUri(getApplicationContext(), fileUri4);

                    if(deleteFile1.exists()){
                        deleteFile1.delete();
                    }
                    if(deleteFile3.exists()){
                        deleteFile3.delete();
                    }
                    if(deleteFile4.exists()){
                        deleteFile4.delete();
                    }
                    if(deleteFile2.exists()){
                        deleteFile2.delete();
                    }
                    AdsManager.showInterstitial();
                    Toast.makeText(getApplicationContext(), "Config removed", Toast.LENGTH_SHORT).show();
                }
            }
            // The item counts as handled even when no version was saved and nothing was deleted.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * MyService is started every time the screen stops, which includes leaving for the game or for
     * settings.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d("check11","STOP");
        Intent intent = new Intent(getApplicationContext(), MyService.class);
        startService(intent);
    }

    /**
     * This refreshes the user's vote icons. It then finishes an apply: when the user returns from
     * settings with "isGoToSettings" set, this config is marked applied and voting is enabled for
     * it.
     */
    @Override
    protected void onResume() {

        acct = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        if(acct != null){
            personEmail = acct.getEmail();

            retrofit2.Call<RatingsModel> call1 = RetrofitClient.getRetrofitInstance().create(Methods.class).getRatings(config_id,personEmail);
            call1.enqueue(new Callback<RatingsModel>() {
                @Override
                public void onResponse(retrofit2.Call<RatingsModel> call, Response<RatingsModel> response) {
                    if (response.body() == null) return;
                    ArrayList<RatingsModel.ratings> array1 = response.body().getRatings();
                    for(int i=0;i<array1.size();i++){
                        name = array1.get(i).getUsername();
                        isLiked = array1.get(i).getRating();
                        id = array1.get(i).getId();
                    }
                    if(name.equals(personEmail)) {
                        if(isLiked.equals("true")) {
                            like.setImageDrawable(getDrawable(R.drawable.thumbs_up_filled));
                            dislike.setImageDrawable(getDrawable(R.drawable.thumbs_down_border));
                            liked = true;
                            disliked = false;
                        }else if(isLiked.equals("false")) {
                            dislike.setImageDrawable(getDrawable(R.drawable.thumbs_down_filled));
                            like.setImageDrawable(getDrawable(R.drawable.thumbs_up_border));
                            liked = false;
                            disliked = true;
                        }else {
                            like.setImageDrawable(getDrawable(R.drawable.thumbs_up_border));
                            dislike.setImageDrawable(getDrawable(R.drawable.thumbs_down_border));
                        }
                    }else {
                        liked = false;
                        disliked = false;
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<RatingsModel> call, Throwable t) {
                    Log.e("ERROR",""+t.getMessage());
                }
            });
        }

        // Of the "CLEAR_DATA" values, only "isGoToSettings" decides anything below.
        SharedPreferences clearData = getSharedPreferences("CLEAR_DATA",MODE_PRIVATE);
        boolean isGoToSettings = clearData.getBoolean("isGoToSettings",false);
        boolean backUpDone = clearData.getBoolean("backUpDone",false);
        String backup_Version = clearData.getString("version","");


        // When "destroy" is true, this one resume does no apply bookkeeping and only resets the
        // flag, so the next resume handles "isGoToSettings" normally.
        SharedPreferences destroy = getSharedPreferences("DESTROY",MODE_PRIVATE);
        boolean isDestroy = destroy.getBoolean("destroy",false);
        if(!isDestroy){
            if(isGoToSettings){
                // The success toast is shown only on a return where "isGoToSettings" was set.
                Toast.makeText(getApplicationContext(),configName+" Applied successfully",Toast.LENGTH_SHORT).show();
                Prefs isVersionChanged = new Prefs(getApplicationContext());
                isVersionChanged.setReturningUser(1);
                SharedPreferences.Editor editor = clearData.edit();
                // The flag is cleared first, so this bookkeeping and toast happen once per return
                // from settings and not on every later resume.
                editor.putBoolean("isGoToSettings",false);
                editor.commit();

                // These two keys unlock voting for this config. The like and dislike handlers
                // require the flag true and the id equal to config_id.
                SharedPreferences.Editor editor1 = preferences.edit();
                editor1.putBoolean("isVotingEnabled"+config_id,true);
                editor1.putInt("config_id"+config_id,config_id);
                // apply() and then commit() store the same edits. commit() returns only after the
                // write is done.
                editor1.apply();
                editor1.commit();
                SharedPreferences applied1 = getSharedPreferences("APPLIED",MODE_PRIVATE);
                SharedPreferences applied = getSharedPreferences("VOTING",MODE_PRIVATE);

                SharedPreferences.Editor editor2 = applied.edit();
                // Stores the last applied config id in "VOTING" under "applied".
                editor2.putInt("applied",config_id);
                editor2.apply();
                editor2.commit();

                SharedPreferences.Editor editor3 = applied1.edit();
                // This is the key the Run Game button compares with config_id before it offers the
                // launch.
                editor3.putInt("applied_id"+config_id,config_id);
                editor3.commit();

            }
        }else {
            SharedPreferences.Editor editor = destroy.edit();
            editor.putBoolean("destroy",false);
            editor.apply();
            editor.commit();
        }
        // super.onResume is called after the bookkeeping, so it sees every write made above.
        super.onResume();
    }


    /**
     * Deletes the downloaded config folder after the user confirms. It does nothing at all, not
     * even a dialog, when the folder is missing.
     */
    void deleteConfigAndroid10() {
        File chk = new File(Strings.APP_FOLDER_ANDROID_10+configName);
        if(chk.exists()) {
            final Dialog adProgress = new Dialog(this);
            final View view = LayoutInflater.from(this).inflate(R.layout.adprogress, null);
            adProgress.setCancelable(false);
            adProgress.setContentView(view);
            final androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
            dialog.setTitle("Delete config");
            dialog.setMessage("Are you sure you want to delete config?");
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    adProgress.show();
                    final Handler handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            // 278 is the code sent by the delete worker below. The UI goes back to
                            // the "Download" state only after deleteDir returns.
                            if(msg.what == 278){
                                adProgress.dismiss();
                                download_apply.setText("Download");
                                config_settings.setVisibility(View.GONE);
                                delete_btn.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(),"Config Deleted Successfully",Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    Runnable deleteTask = new Runnable() {
                        @Override
                        public void run() {
                            // The deleteDir result is not checked, so the success toast follows
                            // even if some files remained.
                            deleteDir(chk);

                            Bundle bundle = new Bundle();
                            bundle.putString("completed","true");
                            Message msg = Message.obtain();
                            msg.what = 278;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    };
                    Thread thread = new Thread(deleteTask);
                    thread.start();
                    dialog.dismiss();
                }
            });
            dialog.setNeutralButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.create();
            dialog.show();

        }
    }

    /**
     * Older-API version check against version.txt in APP_FOLDER_ANDROID_10. It only relabels the
     * button and logs a missing file.
     */
    public void checkConfigUpdate(){
        try{
            StringBuilder text = new StringBuilder();
            File selectedFile = new File(Strings.APP_FOLDER_ANDROID_10 + configName + "/version.txt");
            BufferedReader br = new BufferedReader(new FileReader(selectedFile));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
            if (text.toString().equals(configVersion)) {
                // Configs up-to-date

            } else {
                download_apply.setText("Update");
            }
        }catch (FileNotFoundException f){
            f.printStackTrace();
        }catch (IOException i){
            i.printStackTrace();
        }
    }


    /**
     * When the screen is destroyed, the same restore as the Run Game worker runs: renamed game
     * folders get their package names back. It uses the application context and a plain thread, so
     * it does not depend on the finished activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("check11","DESTROY");

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.d("check11","DESTROY2");
                // Reads the package saved in Prefs at that moment, so a version picked during this
                // visit is the one restored.
                gameVersion = prefs.getVersion();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    DocumentFile dataFolder = DocumentFile.fromTreeUri(getApplicationContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F_"+gameVersion));
                    DocumentFile obbFolder = DocumentFile.fromTreeUri(getApplicationContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fobb/document/primary%3AAndroid%2Fobb%2F%2F_"+gameVersion));
                    if (dataFolder.exists()){
                        dataFolder.renameTo(gameVersion);
                    }
                    if(obbFolder.exists()){
                        obbFolder.renameTo(gameVersion);
                    }

                }else {
                    String DATA_FOLDER_EXITED = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+gameVersion;
                    String DATA_FOLDER_BACKED = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+gameVersion+"BAKUP";

                    String OBB_FOLDER_EXITED = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/obb/"+gameVersion;
                    // Must stay identical to the backup path in the Run Game worker, or the two
                    // restores would look for different folders.
                    String OBB_FOLDER_BACKED = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/obb/e5Fty6paBACKUP"+gameVersion+"BAKUP";


                    File DATA_EXITED = new File(DATA_FOLDER_BACKED);

                    File OBB_EXITED = new File(OBB_FOLDER_BACKED);

                    DATA_EXITED.renameTo(new File(DATA_FOLDER_EXITED));
                    OBB_EXITED.renameTo(new File(OBB_FOLDER_EXITED));
                }
            }
        };
        Thread backUp = new Thread(runnable);
        backUp.start();
    }

    /**
     * Posts a new rating row for this config and user. Both callbacks are empty, so neither the
     * result nor a failure changes the screen.
     */
    private void setRating(String rating,int config_id,String user){
        Methods methods = RetrofitClient.getRetrofitInstance().create(Methods.class);
        RatingsModel.ratings ratings1 = new RatingsModel.ratings();
        ratings1.setRating(rating);
        // The config id is sent as a string in the rating body.
        ratings1.setConfigId(String.valueOf(config_id));
        ratings1.setUsername(user);
        retrofit2.Call<RatingsModel.ratings> callSetRate = methods.setRating(ratings1);
        callSetRate.enqueue(new retrofit2.Callback<RatingsModel.ratings>() {
            @Override
            public void onResponse(retrofit2.Call<RatingsModel.ratings> call, Response<RatingsModel.ratings> response) {

            }

            @Override
            public void onFailure(retrofit2.Call<RatingsModel.ratings> call, Throwable t) {

            }
        });
    }


    /**
     * Deletes by rating row id, which is the id left by the last lookup in the click handler. Both
     * callbacks are empty.
     */
    private void deleteRating(int id){

        retrofit2.Call<Void> callDeleteRate = RetrofitClient.getRetrofitInstance().create(Methods.class).deleteRating(id);
        callDeleteRate.enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {

            }
        });
    }

    /**
     * The id parameter is the config id and ratingId is the row being changed. Passing them in the
     * other order would update the wrong row.
     */
    private void updateRating(String rating,int id,String username,int ratingId){
        Methods methods = RetrofitClient.getRetrofitInstance().create(Methods.class);

        RatingsModel.ratings ratings1 = new RatingsModel.ratings();
        ratings1.setRating(rating);
        ratings1.setConfigId(String.valueOf(id));
        ratings1.setUsername(username);
        ratings1.setId(ratingId);

        retrofit2.Call<RatingsModel.ratings> callSetRate = methods.updateRating(ratings1);
        callSetRate.enqueue(new retrofit2.Callback<RatingsModel.ratings>() {
            @Override
            public void onResponse(retrofit2.Call<RatingsModel.ratings> call, Response<RatingsModel.ratings> response) {

            }

            @Override
            public void onFailure(retrofit2.Call<RatingsModel.ratings> call, Throwable t) {

            }
        });
    }


    /**
     * Collects version, resolution and fps from prefs and radio buttons, then calls the
     * API-specific apply. The 90 fps choice applies from inside its own branch, and every other
     * choice applies once at the end.
     */
    private void applyProcess(){
        SharedPreferences versionPref = getSharedPreferences("VERSION_PREFS",MODE_PRIVATE);
        // A saved version wins over the radio buttons. With no saved version and no button
        // checked, gameVersion keeps its earlier value.
        if(Boolean.valueOf(versionPref.getBoolean("isVersionSaved",false))){
            gameVersion = versionPref.getString("version","not-saved");
        }else {
            // Select Version
            if(global.isChecked()) gameVersion = "com.tencent.ig";
            else if(bgmi.isChecked()) gameVersion = "com.pubg.imobile";
            else if(kr.isChecked()) gameVersion = "com.pubg.krmobile";
            else if(vn.isChecked()) gameVersion = "com.vng.pubgmobile";
            else if(tw.isChecked()) gameVersion = "com.rekoo.pubgm";
        }
        // With no resolution checked, RES_ENCODED keeps its previous value, which is null on first
        // use.
        if(res360.isChecked()){
            RES_ENCODED = Strings.RES360P_ENCODED;
        }else if(res480.isChecked()){
            RES_ENCODED = Strings.RES480P_ENCODED;
        }else if(res540.isChecked()){
            RES_ENCODED = Strings.RES540P_ENCODED;
        }else if(res640.isChecked()){
            RES_ENCODED = Strings.RES640P_ENCODED;
        }else if(res720.isChecked()){
            RES_ENCODED = Strings.RES720P_ENCODED;
        }else if(res1080.isChecked()){
            RES_ENCODED = Strings.RES1080P_ENCODED;
        }


        // With HDR on, 30, 40 and 60 fps get a second encoded line joined with "\n". The 90 fps
        // encoding has no HDR line.
        if(hdrCheck.isChecked()){
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // The refresh rate is truncated to an int. 90.0 Hz gives 90 and applies 90 fps. 89.9
            // Hz gives 89 and shows the fallback dialog.
            int refreshRate = (int) display.getRefreshRate();
            if(fps30.isChecked()){
                FPS_ENCODED = Strings.FPS_30_ENCODED +"\n"+Strings.FPS_30_ENCODED_HDR;
            }else if(fps40.isChecked()){
                FPS_ENCODED = Strings.FPS_40_ENCODED+"\n"+Strings.FPS_40_ENCODED_HDR;
            }else if(fps60.isChecked()){
                FPS_ENCODED = Strings.FPS_60_ENCODED+"\n"+Strings.FPS_60_ENCODED_HDR;
            }else if(fps90.isChecked()){
                // fpsA "90" tells the apply methods which active file to write.
                fpsA = "90";
                final androidx.appcompat.app.AlertDialog.Builder altFPS = new androidx.appcompat.app.AlertDialog.Builder(this);
                if(refreshRate >= 90){
                    FPS_ENCODED = Strings.FPS_90_ENCODED;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                        applyFilesAndroid11(gameVersion, RES_ENCODED, FPS_ENCODED, false,fpsA);
                    }else {
                        // Below API 30 this call passes true for the last flag before fpsA, and
                        // the API 30 call passes false.
                        applyFilesAndroid10(gameVersion, RES_ENCODED, FPS_ENCODED, true,fpsA);
                    }
                }else{
                    // On a display under 90 Hz the dialog falls back to the 60 fps encoding but
                    // keeps fpsA as "90". The apply happens only if the user taps "Ok", and Cancel
                    // applies nothing.
                    altFPS.setTitle("90Hz not Supported");
                    altFPS.setCancelable(false);
                    altFPS.setMessage("Your device not supports 90Hz display so 90 will not show in graphics settings but it gives you 90Fps you can check it with fps meter.");
                    altFPS.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            FPS_ENCODED = Strings.FPS_60_ENCODED+"\n"+Strings.FPS_60_ENCODED_HDR;

                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                                applyFilesAndroid11(gameVersion, RES_ENCODED, FPS_ENCODED, false,fpsA);
                            }else {
                                applyFilesAndroid10(gameVersion, RES_ENCODED, FPS_ENCODED, true,fpsA);
                            }
                        }
                    });
                    altFPS.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    altFPS.create().show();

                }
            }
        }else {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            int refreshRate = (int) display.getRefreshRate();
            // if hdr is unchecked
            if(fps30.isChecked()){
                // Every non-90 choice ends up with fpsA "60" in the final block, so 30 and 40 fps
                // use the same active-file handling as 60.
                FPS_ENCODED = Strings.FPS_30_ENCODED;
            }else if(fps40.isChecked()){
                FPS_ENCODED = Strings.FPS_40_ENCODED;
            }else if(fps60.isChecked()){
                FPS_ENCODED = Strings.FPS_60_ENCODED;
            }else if(fps90.isChecked()){
                fpsA = "90";
                final androidx.appcompat.app.AlertDialog.Builder altFPS = new androidx.appcompat.app.AlertDialog.Builder(this);
                if(refreshRate >= 90){
                    FPS_ENCODED = Strings.FPS_90_ENCODED;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                        applyFilesAndroid11(gameVersion, RES_ENCODED, FPS_ENCODED, false,fpsA);
                    }else {
                        applyFilesAndroid10(gameVersion, RES_ENCODED, FPS_ENCODED, true, fpsA);
                    }
                }else{
                    altFPS.setTitle("90Hz not Supported");
                    altFPS.setCancelable(false);
                    altFPS.setMessage("Your device not supports 90Hz display so 90 will not show in graphics settings but it gives you 90Fps you can it with fps meter.");
                    altFPS.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Same fallback as the HDR branch, without the HDR line.
                            FPS_ENCODED = Strings.FPS_60_ENCODED;
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                                applyFilesAndroid11(gameVersion, RES_ENCODED, FPS_ENCODED, false,fpsA);
                            }else {
                                applyFilesAndroid10(gameVersion, RES_ENCODED, FPS_ENCODED, false,fpsA);
                            }
                        }
                    });
                    altFPS.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    altFPS.create().show();

                }
            }
        }
        // When 90 is checked, the apply already happened above or waits on the dialog, so skipping
        // here prevents a second apply.
        if(!fps90.isChecked()){
            fpsA = "60";
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                applyFilesAndroid11(gameVersion, RES_ENCODED, FPS_ENCODED, false,fpsA);
            }else {
                applyFilesAndroid10(gameVersion, RES_ENCODED, FPS_ENCODED, false,fpsA);
            }
        }
    }


    /**
     * Applies a config through tree URIs on API 30+. The game's folder must appear under
     * Android/data, and its UserCustom.ini must already exist. Otherwise the user is told to open
     * the game once. On success, EnjoyCJZC.ini is removed and the config archives are unpacked
     * into the Saved folders on a worker. The "One last step" dialog follows when the worker sends
     * what == 76.
     */
    private void applyFilesAndroid11(String version,String RES_ENCODED,String FPS_ENCODED,boolean fps90supported,String fps){
        // config name
        String configName1 = configName;

        String max_min_enabled = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini";
        Uri fileUri_max_min_enabled = Uri.parse(max_min_enabled);
        DocumentFile max_min_enabled_file = DocumentFile.fromTreeUri(getApplicationContext(),fileUri_max_min_enabled);

        String max_min_enabled_Folder = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata";
        Uri fileUri_max_min_enabled_folder = Uri.parse(max_min_enabled_Folder);
        DocumentFile max_min_enabled_file_folder = DocumentFile.fromTreeUri(getApplicationContext(),fileUri_max_min_enabled_folder);

        boolean folderExists = false;
            // findFile lists the whole Android/data folder through the provider. A null result
            // means the selected package has no data folder on this device.
            if(max_min_enabled_file_folder.findFile(version) != null){
                folderExists = true;
            }
        boolean fileExists = false;
            // The game creates UserCustom.ini on its first run. Without it, this branch asks the
            // user to reach the lobby once and apply again.
            if(max_min_enabled_file.exists()){
                fileExists = true;
            }



        // paks path
        String paksZip = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+configName1+"%2Fpaks%2Fpaks.zip";
        Uri fileUri_3 = Uri.parse(paksZip);
        DocumentFile file_3 = DocumentFile.fromTreeUri(getApplicationContext(),fileUri_3);


        //configs path 30 fps
        String consZip30 = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+configName1+"%2Ffiles%2Ffiles.zip";
        Uri fileUri_4 = Uri.parse(consZip30);
        DocumentFile file_4 = DocumentFile.fromTreeUri(getApplicationContext(),fileUri_4);

        // active zip path
        String consZip60 = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+configName1+"%2Factive%2Factive.zip";
        Uri fileUri_6 = Uri.parse(consZip60);
        DocumentFile file_6 = DocumentFile.fromTreeUri(getApplicationContext(),fileUri_6);

        // config ini path
        String configIni30 = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+configName1+"%2FUserCustom.ini";
        Uri fileUri_5 = Uri.parse(configIni30);
        DocumentFile file_5 = DocumentFile.fromTreeUri(getApplicationContext(),fileUri_5);


        if(folderExists){
            if(!fileExists) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("There is some error");

                alertDialog.setMessage("Follow these steps to fix it: \n" +
                        "1. First launch game, wait until it goes to lobby.\n" +
                        "2. Then close game. \n" +
                        "3. Open Config Tool and apply config again.");
                alertDialog.setPositiveButton("Open Game", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the game so it can create its config files.
                        _LaunchApp(version, true);
                    }
                });
                alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create();
                alertDialog.show();
                Toast.makeText(getApplicationContext(), "Failed to apply :(", Toast.LENGTH_SHORT).show();
            }else {
                // Showing progress
                final Dialog adProgress = new Dialog(this);
                // A non-cancelable progress dialog stays up until the worker posts what == 76.
                final View view = LayoutInflater.from(this).inflate(R.layout.adprogress, null);
                adProgress.setCancelable(false);
                adProgress.setContentView(view);
                adProgress.show();

                // Delete EnjoyCJZC.ini
                DocumentFile deleteEnjoy = DocumentFile.fromTreeUri(getApplicationContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid")).findFile("EnjoyCJZC.ini");
                // Runs on the main looper. It dismisses the progress dialog and shows runGame only
                // after every extraction step in the worker has returned.
                final Handler handler = new Handler(Looper.getMainLooper()){
                    @Override
                    public void handleMessage(Message msg) {
                        if(msg.what == 76){
                            Toast.makeText(getApplicationContext(),"One last step. Read Carefully",Toast.LENGTH_LONG).show();
                            AdsManager.showInterstitial();
                            adProgress.dismiss();
                            runGame(version);
                        }
                    }
                };
                Bundle bundle = new Bundle();

                Runnable deleteEnjoyRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // This delete runs on its own thread, with no ordering against the
                        // extraction worker started below.
                        if(deleteEnjoy != null){
                            deleteEnjoy.delete();
                        }
                    }
                };
                Thread deleteEnjoyThread = new Thread(deleteEnjoyRunnable);
                deleteEnjoyThread.start();

                // set true to extract rawData
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            // Sixty seconds (60000 ms) after each apply the raw-data key is set
                            // back to true. A repeat apply before then finds it false and skips
                            // raw data. The handler is created on the main thread and fires even
                            // if the screen has closed.
                            public void run() {
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("rawdata"+configName1+version,true);
                                editor.apply();
                                editor.commit();
                                Log.d("ddd11","need"+configName1);

                            }
                        },
                        60000);
                // raw file Path
                String rawFilePathNew = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2Frawdata";
                Uri fileUri = Uri.parse(rawFilePathNew);
                DocumentFile rawDataTo = DocumentFile.fromTreeUri(getApplicationContext(),fileUri);

                String rawFilePathFrom = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+configName1+"%2Frawdata-saved%2Frawdata";
                Uri fromUri = Uri.parse(rawFilePathFrom);
                DocumentFile rawDataFrom = DocumentFile.fromTreeUri(getApplicationContext(),fromUri);


                String rawFilePathNew1 = Strings.APP_FOLDER_ANDROID_10+configName1+"/rawdata-saved/rawdata";
                File rawDataTo1 = new File(rawFilePathNew1);

                String rawFilePathFrom1 = Strings.APP_FOLDER_ANDROID_10+configName1+"/rawdata-saved/rawData.zip";
                File rawDataFrom1 = new File(rawFilePathFrom1);

                String config_ini_new_path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid";

                Uri fileUri1 = Uri.parse(config_ini_new_path);

                DocumentFile config_ini_destination_path1 = DocumentFile.fromTreeUri(getApplicationContext(),fileUri1);

                String paks_new_path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks";

                Uri fileUri2 = Uri.parse(paks_new_path);

                DocumentFile paks_destination_path1 = DocumentFile.fromTreeUri(getApplicationContext(),fileUri2);

                String active_new_path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FSaveGames";

                Uri fileUri3 = Uri.parse(active_new_path);

                DocumentFile active_destination_path = DocumentFile.fromTreeUri(getApplicationContext(),fileUri3);



                // This per-package .ini in the app's .Config folder is passed to the UserCustom
                // backup with the source and destination files.
                String device_profile = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F"+version+".ini";

                Uri fileUri4 = Uri.parse(device_profile);

                DocumentFile DeviceProfileDocumentFile = DocumentFile.fromTreeUri(getApplicationContext(),fileUri4);

                String config_ini_old_30fps = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F"+version+"%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini";

                Uri fileUri5 = Uri.parse(config_ini_old_30fps);

                DocumentFile config_ini_old_30fps_documentFile = DocumentFile.fromTreeUri(getApplicationContext(),fileUri5);

                UserCustomBackUp userCustomBackUp = new UserCustomBackUp();

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The UserCustom step runs first, so the archives extracted after it
                            // overwrite any file they share with it. Any exception is logged and
                            // the remaining steps still run.
                            if(file_5.exists()){
                                userCustomBackUp.userCustomBackupUri(file_5, DeviceProfileDocumentFile,config_ini_old_30fps_documentFile, FPS_ENCODED, RES_ENCODED,getApplicationContext());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // files.zip goes to Config/Android, paks.zip to Paks and active.zip to
                        // SaveGames. Each archive is optional, and a failure in one does not stop
                        // the others.
                        if(file_4.exists()){
                            try {
                                ZipUri.unZip(file_4, config_ini_destination_path1,getApplicationContext(),false);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if(file_3.exists()) {
                            try {
                                ZipUri.unZip(file_3, paks_destination_path1,getApplicationContext(),false);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // active.zip is extracted here for every fps choice. The branch below may
                        // extract it again.
                        if(file_6.exists()){
                            try {
                                ZipUri.unZip(file_6, active_destination_path,getApplicationContext(),false);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // For fps "60", active.zip is extracted once more. For "90", it is
                        // extracted again only when the flag is true. If there is no active.zip,
                        // the bundled active.sav resource is written into SaveGames.
                        if(fps.equals("60")){
                            if(file_6.exists()){
                                try {
                                    ZipUri.unZip(file_6, active_destination_path,getApplicationContext(),false);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            if(file_6.exists()){
                                if(fps90supported){
                                    try {
                                        ZipUri.unZip(file_6, active_destination_path,getApplicationContext(),false);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }else {
                                try {
                                    // The 90 fps case without an active.zip is the only one that
                                    // writes the bundled active.sav.
                                    copyUri(active_destination_path,getApplicationContext());

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // The key defaults to true, so the first apply of this config and package
                        // pair always unpacks raw data. Writing false right after stops repeats
                        // until the 60-second timer sets it back.
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        if(preferences.getBoolean("rawdata"+configName1+version,true)){
                            if(rawDataFrom.exists()){
                                try{
                                    // Both raw-data sources are tried in turn, the tree-URI folder
                                    // and the File-based zip. Either may be absent.
                                    ZipUri.copyDocuments(rawDataFrom,rawDataTo,getApplicationContext());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            if(rawDataFrom1.exists()){
                                try{
                                    ZipFile.unzip(rawDataFrom1, rawDataTo1,false);
                                }catch (IOException e){
                                    e.printStackTrace();
                                }
                            }
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                            editor.putBoolean("rawdata"+configName1+version,false);
                            editor.apply();
                            editor.commit();
                        }

                        // Sent after every step has returned, so the handler never shows runGame
                        // while files are still being written.
                        Message msg = Message.obtain();
                        msg.what = 76;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                        bundle.putString("completed1","true");
                        bundle.putString("completed2","false");
                    }
                };
                Thread thread = new Thread(runnable);
                thread.start();

            }
        }else {

            Toast.makeText(getApplicationContext(),"Game not installed or you have selected the wrong version",Toast.LENGTH_SHORT).show();
            Log.d("check11","this");
        }
    }

    /**
     * Applies a config with File paths below API 30. It has the same preconditions and steps as
     * applyFilesAndroid11, but EnjoyCJZC.ini is deleted on the main thread before the worker
     * starts.
     */
    private void applyFilesAndroid10(String version,String RES_ENCODED,String FPS_ENCODED,boolean fps90supported,String fps){
        // config name
        String configName1 = configName;

        // max min enabled
        String max_min_enabled = Strings.DATA_FOLDER_ANDROID_10+version+"/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
        File max_min_enabled_file = new File(max_min_enabled);

        String max_min_enabled_Folder = Strings.DATA_FOLDER_ANDROID_10+version;
        File max_min_enabled_file_folder = new File(max_min_enabled_Folder);


        // The data folder must exist, meaning the selected version is installed, and
        // UserCustom.ini must exist, meaning the game has run once. Otherwise nothing is written.
        if(max_min_enabled_file_folder.exists()){
            if(!max_min_enabled_file.exists()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("There is some error");

                alertDialog.setMessage("Follow these steps to fix it: \n" +
                        "1. First launch game, wait until it goes to lobby.\n" +
                        "2. Then close game. \n" +
                        "3. Open Config Tool and apply config again.");
                alertDialog.setPositiveButton("Open Game", (dialog, which) -> {
                    dialog.dismiss();
                    _LaunchApp(version, true);
                });
                alertDialog.setNeutralButton("Cancel", (dialog, which) -> dialog.dismiss());
                alertDialog.create();
                alertDialog.show();
                Toast.makeText(this, "Failed to apply :(", Toast.LENGTH_SHORT).show();
            } else {
                // Showing progress
                Dialog adProgress = new Dialog(this);
                View view = LayoutInflater.from(this).inflate(R.layout.adprogress, null);
                adProgress.setCancelable(false);
                adProgress.setContentView(view);
                adProgress.show();

                // Delete EnjoyCJZC.ini
                String deleteEnjoy = Strings.DATA_FOLDER_ANDROID_10+version+"/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/EnjoyCJZC.ini";
                File deleteEnjoyFile = new File(deleteEnjoy);
                // Deleted synchronously before the worker starts, so the extraction below cannot
                // race with it.
                if(deleteEnjoyFile.exists()){
                    deleteEnjoyFile.delete();
                }

                Bundle bundle = new Bundle();
                // Apply complete handler
                final Handler handler = new Handler(Looper.getMainLooper()){
                    @Override
                    public void handleMessage(Message msg) {
                        // Code 76 matches the message sent at the end of the worker below. The
                        // progress dialog closes only then.
                        if(msg.what == 76){
                            AdsManager.showInterstitial();
                            Log.d("tyu","o");
                            adProgress.dismiss();
                            Toast.makeText(getApplicationContext(),"One last step. Read Carefully",Toast.LENGTH_LONG).show();
                            runGame(version);
                        }
                    }
                };

                // set true to extract rawData
                new android.os.Handler().postDelayed(
                        () -> {
                            // Sets the raw-data key back to true 60000 ms (60 s) after this apply,
                            // as on API 30+.
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("rawdata"+configName1+version,true);
                            editor.apply();
                            editor.commit();
                            Log.d("ddd11","need"+configName1);
                        },
                        60000);
                UserCustomBackUp userCustomBackUp = new UserCustomBackUp();

                // The per-package .ini in the app folder that userCustomBackup receives along with
                // the source and destination files.
                String deviceProfile =  Strings.APP_FOLDER_ANDROID_10+version+".ini";
                File userBackUpDeviceProfile = new File(deviceProfile);

                // config zip path new
                String configZipPath = Strings.DATA_FOLDER_ANDROID_10+version+"/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android";
                File PUBG_CONFIG_ANDROID_FOLDER = new File(configZipPath);

                // paks path new
                String PUBG_PAKS_PATH = Strings.DATA_FOLDER_ANDROID_10+version+"/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks";
                File PUBG_PAKS_FOLDER = new File(PUBG_PAKS_PATH);

                // active path new
                String PUBG_ACTIVE_PATH = Strings.DATA_FOLDER_ANDROID_10+version+"/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames";
                File PUBG_ACTIVE_FOLDER = new File(PUBG_ACTIVE_PATH);

                // app 30fps config zip path
                String from30fps = Strings.APP_FOLDER_ANDROID_10+configName1+"/files/files.zip";
                File fps30pfrom = new File(from30fps);

                // app pack zip path
                String paksZip1 = Strings.APP_FOLDER_ANDROID_10+configName1+"/paks/paks.zip";
                File paks = new File(paksZip1);

                // app active zip path
                String active60fps = Strings.APP_FOLDER_ANDROID_10+configName1+"/active/active.zip";
                File active = new File(active60fps);

                // app user custom path
                String userCustom30fps = Strings.APP_FOLDER_ANDROID_10+configName1+"/UserCustom.ini";
                File appuserCustom30Fps = new File(userCustom30fps);

                // app raw file path
                String rawFilePathFrom = Strings.APP_FOLDER_ANDROID_10+configName1+"/rawdata-saved/rawdata";
                File rawDataFileFrom = new File(rawFilePathFrom);

                String rawFilePathTo = Strings.DATA_FOLDER_ANDROID_10+version+"/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/rawdata";
                File rawDataFileTo = new File(rawFilePathTo);

                String rawFilePathFrom1 = Strings.APP_FOLDER_ANDROID_10+configName1+"/rawdata-saved/rawData.zip";
                File rawDataFromMove = new File(rawFilePathFrom1);

                Runnable o = new Runnable() {
                    @Override
                    public void run() {
                        // user custom settings
                        if(appuserCustom30Fps.exists()){
                            // Runs before the archives, so files.zip can overwrite what it writes
                            // in Config/Android.
                            userCustomBackUp.userCustomBackup(appuserCustom30Fps,userBackUpDeviceProfile,RES_ENCODED,FPS_ENCODED,max_min_enabled_file);
                        }

                        // extracting files.zip
                        if(fps30pfrom.exists()){
                            try {
                                // Each unzip is independent. A missing archive is skipped, and an
                                // IOException is logged without stopping the later steps.
                                ZipFile.unzip(fps30pfrom,PUBG_CONFIG_ANDROID_FOLDER,false);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // extracting pack.zip
                        if(paks.exists()){
                            try {
                                ZipFile.unzip(paks,PUBG_PAKS_FOLDER,false);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }


                        // For fps "60", active.zip is unpacked. For "90", it is unpacked only when
                        // fps90supported is true, and a missing active.zip is replaced by the bundled
                        // active.sav.
                        if(fps.equals("60")){
                            // extracting active zip
                            if(active.exists()){
                                try {
                                    ZipFile.unzip(active,PUBG_ACTIVE_FOLDER,false);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else {
                            // extracting active zip
                            if(active.exists()){
                                if(fps90supported){
                                    try {
                                        ZipFile.unzip(active,PUBG_ACTIVE_FOLDER,false);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else {
                                try {
                                    copyActive(PUBG_ACTIVE_FOLDER,getApplicationContext());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // The key defaults to true. It is reset to false only when rawDataFileFrom
                        // exists, so a config without raw data keeps the key true.
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        if(preferences.getBoolean("rawdata"+configName1+version,true)){
                            if(rawDataFileFrom.exists()){
                                rawDataFileFrom.renameTo(rawDataFileTo);
                                try {
                                    ZipFile.unzip(rawDataFromMove,rawDataFileFrom,false);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                editor.putBoolean("rawdata"+configName1+version,false);
                                editor.apply();
                                editor.commit();
                            }
                        }else Log.d("ddd11","No need");
                        // Posted after all file work has finished, which is what lets the handler
                        // close the progress dialog safely.
                        Message msg = Message.obtain();
                        msg.what = 76;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                        bundle.putString("completed1","true");
                        bundle.putString("completed2","true");
                    }
                };
                Thread thread = new Thread(o);
                thread.start();
            }

        }else {
            Toast.makeText(getApplicationContext(),"Game not installed or you have selected the wrong version",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the bundled raw resource R.raw.a into destination/active.sav. Missing folders are
     * created and any old file is deleted first. Copy errors are swallowed, so a failed copy can
     * leave a partial or empty file without any signal to the caller.
     */
    public static void copyActive(File destination, Context ctx) throws FileNotFoundException {
        // create folders
        if(!destination.exists()){
            destination.mkdirs();
        }

        // create destination file
        File f = new File(destination + "/" + "active.sav");
        if(f.exists()){
            f.delete();
        }

        // create file streams
        InputStream is = null;
        OutputStream os = null;
        try {
            is = ctx.getResources().openRawResource(R.raw.a);
            os = new FileOutputStream(f);

            // copy data
            byte[] buffer = new byte[1024];
            // The copy uses a 1024-byte buffer. read returns -1 only at end of stream, and the
            // loop stops there.
            int len = 0;
            while((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        }
        catch(Exception ex) {
            // copy failures are ignored
        }
        finally {
            // close inputstream
            if(is != null) {
                // Both streams are closed in finally even when the copy failed, and close errors
                // are ignored.
                try {
                    is.close();
                } catch (IOException ignored) {}
            }
            // close outputstream
            if(os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {}
            }
        }
    }


    /**
     * Writes the bundled active.sav into a tree-URI folder. The child URI is built by appending
     * the encoded separator, for example ".../SaveGames" becomes ".../SaveGames%2Factive.sav". An
     * old file is deleted first, so createFile makes a fresh one under that exact name.
     */
    public static void copyUri(DocumentFile documentFile,Context context) throws IOException {
        DocumentFile file1 = DocumentFile.fromTreeUri(context,Uri.parse(documentFile.getUri()+"%2Factive.sav"));
        if(file1.exists()){
            file1.delete();
        }
        if(!file1.exists()){
            documentFile.createFile("*/*","active.sav");
        }

        InputStream activeSavSource = context.getResources().openRawResource(R.raw.a);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(activeSavSource);

        OutputStream outputStream = context.getContentResolver().openOutputStream(file1.getUri());
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);

        int len = 0;
        byte[] buffer = new byte[1024];
        // Stops on a read of 0 or -1. Both streams are closed only after the loop finishes
        // normally.
        while ((len = bufferedInputStream.read(buffer)) > 0) {
            bufferedOutputStream.write(buffer, 0, len);
        }
        bufferedInputStream.close();
        bufferedOutputStream.close();

    }

    /**
     * Saves the picked game package, not an activity, in both Prefs and "VERSION_PREFS". It then
     * closes the picker and updates the label. It is named like Activity.startActivity, but the
     * String parameter selects this overload.
     */
    private void startActivity(String version){


        Prefs preferences = new Prefs(getApplicationContext());
        SharedPreferences preferences1 = getSharedPreferences("VERSION_PREFS",MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences1.edit();

        preferences.setGameVersion(version);
        editor.putString("version",version);
        editor.putBoolean("isVersionSaved",true);

        // commit() writes synchronously, so applyProcess and onCreate read the new version even if
        // the process ends soon after.
        editor.commit();
        editor.apply();

        FrameLayout version_frame = findViewById(R.id.version_frame);
        version_frame.setVisibility(View.GONE);
        isVersionTabEnabled = false;
        savedVersionFrame.setVisibility(View.VISIBLE);
        // The five package names must match the ones set in showVersionFrame and the label switch
        // in onCreate. Any other string leaves the label text unchanged.
        if(version.equals("com.tencent.ig")){
            savedVersionTxt.setText("Global version is selected");
        }
        if(version.equals("com.vng.pubgmobile")){
            savedVersionTxt.setText("Vietnam version is selected");
        }
        if(version.equals("com.pubg.krmobile")){
            savedVersionTxt.setText("Korean version is selected");
        }
        if(version.equals("com.rekoo.pubgm")){
            savedVersionTxt.setText("Taiwan version is selected");
        }
        if(version.equals("com.pubg.imobile")){
            savedVersionTxt.setText("BGMI version is selected");
        }
    }



}
