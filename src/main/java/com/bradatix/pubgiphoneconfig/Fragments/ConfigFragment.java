package com.bradatix.pubgiphoneconfig.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.Config;
import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.adapters.ConfigAdapter;
import com.bradatix.pubgiphoneconfig.adapters.ConfigAdapterUri;
import com.bradatix.pubgiphoneconfig.adapters.DirectApplyConfig;
import com.bradatix.pubgiphoneconfig.adapters.DirectApplyConfigUri;
import com.bradatix.pubgiphoneconfig.recyclersetting.ConfigData;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Lists configs from Firebase and manages the ultra-audio pak. It downloads the pak into this
 * app's .Config/ultra-audio folder, copies it with UserSettings.ini into a chosen game package,
 * and removes them again. Every file operation exists twice: document URIs through the storage
 * access framework on Android 11 (R) and later, and direct File paths below.
 */
public class ConfigFragment extends Fragment {

    Uri uriss;

    String value;
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE };


    ProgressBar progressConfig;

    String PREFS_NAME2 = "MyPrefsFile";
    Context context;
    RelativeLayout bg;

    DatabaseReference mbase;
    DatabaseReference mbase2;

    FrameLayout progressFrame;

    private RecyclerView recyclerView;
    ConfigAdapter adapter;
    ConfigAdapterUri adapterUri;

    Button refresh;

    ProgressDialog progressDialog;
    ProgressDialog downloadProgress;
    private RecyclerView lag_fix_2_recycler;
    DirectApplyConfig lagFixAdapter2;
    DirectApplyConfigUri lagFixAdapterUri;

    FirebaseAnalytics analytics;


    RecyclerView.LayoutManager layoutManager=null;
    RecyclerView.LayoutManager lagFix2Manager=null;

    FrameLayout noConnection;

    /**
     * The index order is shared with both Apply switches and with checkedItem.
     */
    String [] appVersions = {"PUBG (GLOBAL)","PUBG (VN)","PUBG (KR)","BGMI (INDIA)", "PUBG Taiwan (TW)"};
    /**
     * Starts at 0, so the first entry is preselected the first time the picker opens.
     */
    int checkedItem = 0;
    LinearLayout banner;


    TextView btn_txt;
    CardView apply_ultra_sound;
    CardView ultra_sound_card;
    CardView remove_btn;

    long downloadedsize;
    long filesize;

    CardView main_config_card;

    Dialog adProgress;

    private String GameId= "YOUR_UNITY_GAME_ID";
    private boolean testMode=false;

    /**
     * Binary units: each step is 1024 times the one before, so SPACE_MB is 1048576 bytes and
     * SPACE_GB is 1073741824.
     */
    public static final double SPACE_KB = 1024;
    public static final double SPACE_MB = 1024 * SPACE_KB;
    public static final double SPACE_GB = 1024 * SPACE_MB;
    public static final double SPACE_TB = 1024 * SPACE_GB;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.config_fragment,container,false);


        // Initialized in non-test mode with GameId. The listener callbacks below are empty, so ad
        // events change nothing on this screen.
        UnityAds.initialize(getActivity(), GameId, testMode);
        IUnityAdsListener listener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }
        };
        UnityAds.setListener(listener);


        bg = v.findViewById(R.id.bg);
        btn_txt = v.findViewById(R.id.btn_txt);
        apply_ultra_sound = v.findViewById(R.id.apply_ultra_sound_btn);
        remove_btn = v.findViewById(R.id.remove_btn);
        // ultra_sound_card and main_config_card are both bound to R.id.main_config_card, so they
        // refer to one view. The adapters receive it as ultra_sound_card.
        ultra_sound_card = v.findViewById(R.id.main_config_card);
        main_config_card= v.findViewById(R.id.main_config_card);

        // The dialog is not cancelable, so it stays up until a worker's completion message
        // dismisses it.
        adProgress = new Dialog(getContext());
        View progresLayout = LayoutInflater.from(getContext()).inflate(R.layout.adprogress,null);
        adProgress.setCancelable(false);
        adProgress.setContentView(progresLayout);





        // On Android 11 and later the pak is reached through a document URI inside the
        // primary:Android/data tree. Reads and writes depend on the app holding access to that
        // tree.
        DocumentFile srcPak = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fultra-audio%2Fres_audiohigh_1.6.0.15522.pak"));
        // length() is a long. Passing it through String and Integer.parseInt throws
        // NumberFormatException for sizes above Integer.MAX_VALUE. A missing document gives 0
        // here.
        int pakSize = Integer.parseInt(String.valueOf(srcPak.length()));


        // Direct path to the same pak for older versions. Keep it in step with the URI above, the
        // download targets and the apply sources; they all name the same file.
        File distPak = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/ultra-audio/res_audiohigh_1.6.0.15522.pak");
        int fileSize = Integer.parseInt(String.valueOf(distPak.length()));




        // The API split here is repeated in the click handlers and the downloads. Both branches
        // apply the same size rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The pak counts as downloaded only when it exists and bytes3String gives more than
            // 35128294. Sizes that do not scale to a whole unit come back as raw bytes, so in
            // practice this is a minimum byte size. When the file is missing, length() is 0 and
            // the button offers Download.
            if (srcPak.exists() && bytes3String(pakSize)>35128294) {
                btn_txt.setText("Apply");
            } else {
                btn_txt.setText("Download");
            }
        } else {
            if (distPak.exists() && bytes3String(fileSize)>35128294) {
                btn_txt.setText("Apply");
            } else {
                btn_txt.setText("Download");
            }
        }


        // Removes UserSettings.ini and the pak from a game's Saved folders. With a saved version
        // only that package is cleaned; without one, all five packages offered in the version
        // dialog are cleaned. The toast follows whatever delete() returned.
        remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adProgress.show();
                // context is read at click time, after onCreateView has assigned it further down.
                SharedPreferences versionPrefs = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                Boolean versionSave = versionPrefs.getBoolean("isVersionSaved", false);
                // value is a field that the worker thread reads. If isVersionSaved is true but no
                // version string is stored, "not-saved" is used as the package name.
                value = versionPrefs.getString("version", "not-saved");

                if (versionSave){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // File work runs on a plain thread. This main-looper handler receives message
                    // 2 carrying completedPak "true", because the dialog and toasts may only be
                    // touched on the main thread.
                    Handler handler = new Handler(Looper.getMainLooper()){
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what==2){
                                Bundle bundle = msg.getData();
                                String completedPak = (String)bundle.get("completedPak");
                                if (completedPak.equals("true")){
                                    adProgress.dismiss();
                                    Toast.makeText(getContext(), "Successfully Removed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    };
                    Thread newThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // value is spliced in unencoded between %2F separators, so it must be
                            // a bare package name.
                            Uri ufI = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" +value+ "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserSettings.ini");
                            DocumentFile dest = DocumentFile.fromTreeUri(getContext(), ufI);
                            // exists() guards delete(), so a file that is already gone is skipped
                            // without error.
                            if (dest.exists()) {
                                dest.delete();

                            }

                            DocumentFile targetPak = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" +value+ "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fres_audiohigh_1.6.0.15522.pak"));

                            if (targetPak.exists()){
                                targetPak.delete();
                            }
                            // Sent even when nothing was found or a delete failed; the handler
                            // cannot tell these cases apart.
                            Bundle bundle = new Bundle();
                            bundle.putString("completedPak","true");
                            Message message = Message.obtain();
                            message.what = 2;
                            message.setData(bundle);
                            handler.sendMessage(message);

                        }
                    });
                    newThread.start();
                } else {
                    // Below Android 11 the same two files are deleted through direct paths.
                    Handler handler = new Handler(Looper.getMainLooper()){
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what==2){
                                Bundle bundle = msg.getData();
                                String completedPak = (String)bundle.get("completedPak");
                                if (completedPak.equals("true")){
                                    adProgress.dismiss();
                                    Toast.makeText(getContext(), "Successfully Removed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    };
                    Thread newThread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            File target = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" +value+ "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini");
                            if (target.exists()) {
                                target.delete();
                            }

                            File targetPak = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" +value+ "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/res_audiohigh_1.6.0.15522.pak");
                            if (targetPak.exists()){
                                targetPak.delete();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("completedPak","true");
                            Message message = Message.obtain();
                            message.what = 2;
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    });
                    newThread.start();

                }




                }else {
                    // No saved version, so every supported package is cleared, each with its
                    // settings file and its pak.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Handler handler = new Handler(Looper.getMainLooper()){
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what==2){
                                    Bundle bundle = msg.getData();
                                    String completedPak = (String)bundle.get("completedPak");
                                    if (completedPak.equals("true")){
                                        adProgress.dismiss();
                                        Toast.makeText(getContext(), "Successfully Removed", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        Thread newThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Uri ufI = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.tencent.ig%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserSettings.ini");
                                DocumentFile dest = DocumentFile.fromTreeUri(getContext(), ufI);
                                if (dest.exists()) {
                                    dest.delete();

                                }

                                DocumentFile targetPak = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.tencent.ig%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fres_audiohigh_1.6.0.15522.pak"));

                                if (targetPak.exists()){
                                    targetPak.delete();
                                }

                                Uri ufKR = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.krmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserSettings.ini");
                                DocumentFile destKR = DocumentFile.fromTreeUri(getContext(), ufKR);
                                if (destKR.exists()) {
                                    destKR.delete();

                                }

                                DocumentFile targetPakkr = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.krmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fres_audiohigh_1.6.0.15522.pak"));
                                if (targetPakkr.exists()){
                                    targetPakkr.delete();
                                }

                                Uri ufVN = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.vng.pubgmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserSettings.ini");
                                DocumentFile destVN = DocumentFile.fromTreeUri(getContext(), ufVN);
                                if (destVN.exists()) {
                                    destVN.delete();

                                }

                                DocumentFile targetPakVN = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.vng.pubgmobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fres_audiohigh_1.6.0.15522.pak"));
                                if (targetPakVN.exists()){
                                    targetPakVN.delete();
                                }

                                Uri ufID = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.imobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserSettings.ini");
                                DocumentFile destID = DocumentFile.fromTreeUri(getContext(), ufID);
                                if (destID.exists()) {
                                    destID.delete();

                                }

                                DocumentFile targetPakID = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.pubg.imobile%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fres_audiohigh_1.6.0.15522.pak"));
                                if (targetPakID.exists()){
                                    targetPakID.delete();
                                }

                                Uri ufTW = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.rekoo.pubgm%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserSettings.ini");
                                DocumentFile destTW = DocumentFile.fromTreeUri(getContext(), ufTW);
                                if (destTW.exists()) {
                                    destTW.delete();

                                }

                                DocumentFile targetPakTW = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.rekoo.pubgm%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fres_audiohigh_1.6.0.15522.pak"));
                                if (targetPakTW.exists()){
                                    targetPakTW.delete();
                                }

                                Bundle bundle = new Bundle();
                                bundle.putString("completedPak","true");
                                Message message = Message.obtain();
                                message.what = 2;
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        });
                        newThread.start();
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper()){
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what==2){
                                    Bundle bundle = msg.getData();
                                    String completedPak = (String)bundle.get("completedPak");
                                    if (completedPak.equals("true")){
                                        adProgress.dismiss();
                                        Toast.makeText(getContext(), "Successfully Removed", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        };
                        Thread newThread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                File target = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini");
                                if (target.exists()) {
                                    target.delete();
                                }

                                File targetPak = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/res_audiohigh_1.6.0.15522.pak");
                                if (targetPak.exists()){
                                    targetPak.delete();
                                }
                                File targetkr = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini");
                                if (targetkr.exists()) {
                                    targetkr.delete();
                                }
                                File targetPakkr = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.krmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/res_audiohigh_1.6.0.15522.pak");
                                if (targetPakkr.exists()){
                                    targetPakkr.delete();
                                }
                                File targetvn = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.vng.pubgmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini");
                                if (targetvn.exists()) {
                                    targetvn.delete();
                                }
                                File targetPakvn = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.vng.pubgmobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/res_audiohigh_1.6.0.15522.pak");
                                if (targetPakvn.exists()){
                                    targetPakvn.delete();
                                }
                                File targetid = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini");
                                if (targetid.exists()) {
                                    targetid.delete();
                                }
                                File targetPakid = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.pubg.imobile/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/res_audiohigh_1.6.0.15522.pak");
                                if (targetPakid.exists()){
                                    targetPakid.delete();
                                }
                                File targettw = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rekoo.pubgm/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserSettings.ini");
                                if (targettw.exists()) {
                                    targettw.delete();
                                }
                                File targetPaktw = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.rekoo.pubgm/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/res_audiohigh_1.6.0.15522.pak");
                                if (targetPaktw.exists()){
                                    targetPaktw.delete();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("completedPak","true");
                                Message message = Message.obtain();
                                message.what = 2;
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        });
                        newThread.start();
                    }


                }

            }
        });




        // Same size test as the label above, so the card is usable only while a complete pak is
        // present. The long-press delete disables it, and a successful download re-enables it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            if (srcPak.exists() && bytes3String(pakSize)>35128294) {
               main_config_card.setClickable(true);
               main_config_card.setEnabled(true);
            } else {
                main_config_card.setClickable(false);
                main_config_card.setEnabled(false);
            }

        } else {

            int fileSize1 = Integer.parseInt(String.valueOf(distPak.length()));
            if (distPak.exists() && bytes3String(fileSize1)>35128294) {
                main_config_card.setClickable(true);
                main_config_card.setEnabled(true);
            } else {
                main_config_card.setClickable(false);
                main_config_card.setEnabled(false);
            }
        }

        // A long press asks before deleting the downloaded pak from this app's folder. The handler
        // is built first so the worker can report back; on completion the label reverts to
        // Download.
        main_config_card.setOnLongClickListener(v2 -> {
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 2) {
                        Bundle bundle = msg.getData();
                        String completedPak = (String) bundle.get("completedPak");
                        if (completedPak.equals("true")) {
                            adProgress.dismiss();
                            Toast.makeText(getContext(), "Successfully Deleted", Toast.LENGTH_SHORT).show();
                            btn_txt.setText("Download");
                        }
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Delete");
            builder.setMessage("Are you sure you want to delete ultra sound?");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    adProgress.show();
                    // Disabled before the delete starts, so the card cannot be long-pressed again
                    // meanwhile. A later successful download re-enables it.
                    main_config_card.setClickable(false);
                    main_config_card.setEnabled(false);
                    dialog.dismiss();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        DocumentFile srcPak = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fultra-audio%2Fres_audiohigh_1.6.0.15522.pak"));

                        if (srcPak.exists()) {
                            Thread newThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    srcPak.delete();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("completedPak", "true");
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }
                            });
                            newThread.start();
                        } else {
                            adProgress.dismiss();
                        }
                    } else {
                        File srcPak = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/ultra-audio/res_audiohigh_1.6.0.15522.pak");
                        if (srcPak.exists()) {
                            Thread newThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    srcPak.delete();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("completedPak", "true");
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }
                            });
                            newThread.start();
                        } else {
                            adProgress.dismiss();
                        }

                    }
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
            return false;
        });






        // Apply copies the bundled UserSettings.ini into the game's Config/Android folder and the
        // downloaded pak into its Paks folder. When the pak is missing or below the size
        // threshold, it starts the download instead.
        apply_ultra_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri ufI = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fultra-audio%2Fres_audiohigh_1.6.0.15522.pak");
                DocumentFile pakfile = DocumentFile.fromTreeUri(getContext(), ufI);

                // Computed before the API check from the document URI, but only the Android 11+
                // branch uses it.
                int fileSize = Integer.parseInt(String.valueOf(pakfile.length()));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    if (pakfile.exists() && bytes3String(fileSize)>35128294) {

                        SharedPreferences versionPrefs = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);

                        Boolean versionSave = versionPrefs.getBoolean("isVersionSaved", false);
                        // With a stored version the picker is skipped and that package is targeted
                        // directly.
                        if (versionSave) {
                            value = versionPrefs.getString("version", "not-saved");

                            Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid");
                            DocumentFile dest = DocumentFile.fromTreeUri(getContext(), uri);

                            DocumentFile targetPak = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks"));

                            DocumentFile srcPak = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fultra-audio%2Fres_audiohigh_1.6.0.15522.pak"));

                            // Only the game's Config/Android folder is checked. If it is absent,
                            // nothing is copied and a failure toast appears. The Paks folder is
                            // assumed to exist, since copyPakUri does not create it.
                            if (dest.exists()) {
                                Handler handler = new Handler(Looper.getMainLooper()) {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        if (msg.what == 2) {
                                            Bundle bundle = msg.getData();
                                            String completedPak = (String) bundle.get("completedPak");
                                            if (completedPak.equals("true")) {
                                                adProgress.dismiss();
                                                Toast.makeText(getContext(), "Successfully Applied", Toast.LENGTH_SHORT).show();
                                            } else {
                                                adProgress.dismiss();
                                                Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                };

                                adProgress.show();
                                Thread newThread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String completedPak = "true";
                                        // Each copy has its own try, so a failed settings copy
                                        // still lets the pak copy run. A failed copy turns the
                                        // message into a failure.
                                        try {
                                            copyUri(dest, getContext(), getActivity());
                                        } catch (IOException e) {
                                            completedPak = "false";
                                            e.printStackTrace();
                                        }
                                        try {
                                            copyPakUri(srcPak,targetPak,getContext());
                                        } catch (IOException e) {
                                            completedPak = "false";
                                            e.printStackTrace();
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putString("completedPak", completedPak);
                                        Message message = Message.obtain();
                                        message.what = 2;
                                        message.setData(bundle);
                                        handler.sendMessage(message);
                                    }
                                });
                                newThread.start();
                            } else {
                                Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                            }


                        } else {

                            // Version picker. Each index in appVersions maps to a package in the
                            // Apply switch below: 0 com.tencent.ig, 1 com.vng.pubgmobile, 2
                            // com.pubg.krmobile, 3 com.pubg.imobile, 4 com.rekoo.pubgm. Reordering
                            // appVersions means reordering the cases too.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Select Game Version:");
                            builder.setCancelable(true);
                            // checkedItem is a field, so the last pick is preselected when the
                            // dialog reopens. This code does not write the choice to
                            // VERSION_PREFS; it only sets value.
                            builder.setSingleChoiceItems(appVersions, checkedItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    switch (i) {
                                        case 0:
                                            checkedItem = i;
                                            break;
                                        case 1:
                                            checkedItem = i;
                                            break;
                                        case 2:
                                            checkedItem = i;
                                            break;
                                        case 3:
                                            checkedItem = i;
                                            break;
                                        case 4:
                                            checkedItem = i;
                                            break;

                                    }
                                }
                            });
                            builder.setPositiveButton("Apply", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // The cases differ only in the package stored in value. Each
                                    // repeats the storage-access copy flow of the saved-version
                                    // branch.
                                    switch (checkedItem) {
                                        case 0:


                                            value = "com.tencent.ig";

                                            Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid");
                                            DocumentFile dest = DocumentFile.fromTreeUri(getContext(), uri);
                                            DocumentFile targetPak = DocumentFile.fromTreeUri(
                                                    getContext(),
                                                    Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks")
                                            );
                                            DocumentFile srcPak = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fultra-audio%2Fres_audiohigh_1.6.0.15522.pak"));

                                            if (dest.exists()) {

                                                Handler handler = new Handler(Looper.getMainLooper()) {
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        if (msg.what == 2) {
                                                            Bundle bundle = msg.getData();
                                                            String completedPak = (String) bundle.get("completedPak");
                                                            if (completedPak.equals("true")) {
                                                                adProgress.dismiss();
                                                                Toast.makeText(getContext(), "Successfully Applied", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                adProgress.dismiss();
                                                                Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                };

                                                adProgress.show();
                                                Thread newThread = new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String completedPak = "true";
                                                        try {
                                                            copyUri(dest, getContext(), getActivity());
                                                        } catch (IOException e) {
                                                            completedPak = "false";
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            copyPakUri(srcPak,targetPak,getContext());
                                                        } catch (IOException e) {
                                                            completedPak = "false";
                                                            e.printStackTrace();
                                                        }
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("completedPak", completedPak);
                                                        Message message = Message.obtain();
                                                        message.what = 2;
                                                        message.setData(bundle);
                                                        handler.sendMessage(message);
                                                    }
                                                });
                                                newThread.start();
                                            } else {
                                                Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                            }


                                            break;
                                        case 1:
                                            value = "com.vng.pubgmobile";

                                            Uri uriVN = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid");
                                            DocumentFile destVN = DocumentFile.fromTreeUri(getContext(), uriVN);
                                            DocumentFile targetPakVN = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks"));
                                            DocumentFile srcPakVN = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fultra-audio%2Fres_audiohigh_1.6.0.15522.pak"));

                                            if (destVN.exists()) {
                                                Handler handler = new Handler(Looper.getMainLooper()) {
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        if (msg.what == 2) {
                                                            Bundle bundle = msg.getData();
                                                            String completedPak = (String) bundle.get("completedPak");
                                                            if (completedPak.equals("true")) {
                                                                adProgress.dismiss();
                                                                Toast.makeText(getContext(), "Successfully Applied", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                adProgress.dismiss();
                                                                Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                };

                                                adProgress.show();
                                                Thread newThread = new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String completedPak = "true";
                                                        try {
                                                            copyUri(destVN, getContext(), getActivity());
                                                        } catch (IOException e) {
                                                            completedPak = "false";
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            copyPakUri(srcPakVN,targetPakVN,getContext());
                                                        } catch (IOException e) {
                                                            completedPak = "false";
                                                            e.printStackTrace();
                                                        }
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("completedPak", completedPak);
                                                        Message message = Message.obtain();
                                                        message.what = 2;
                                                        message.setData(bundle);
                                                        handler.sendMessage(message);
                                                    }
                                                });
                                                newThread.start();
                                            } else {
                                                Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                            }


                                            break;
                                        case 2:
                                            value = "com.pubg.krmobile";

                                            Uri uriKR = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid");
                                            DocumentFile destKR = DocumentFile.fromTreeUri(getContext(), uriKR);
                                            DocumentFile targetPakKR = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks"));
                                            DocumentFile srcPakKR = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fultra-audio%2Fres_audiohigh_1.6.0.15522.pak"));

                                            if (destKR.exists()) {

                                                Handler handler = new Handler(Looper.getMainLooper()) {
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        if (msg.what == 2) {
                                                            Bundle bundle = msg.getData();
                                                            String completedPak = (String) bundle.get("completedPak");
                                                            if (completedPak.equals("true")) {
                                                                adProgress.dismiss();
                                                                Toast.makeText(getContext(), "Successfully Applied", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                adProgress.dismiss();
                                                                Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                };

                                                adProgress.show();
                                                Thread newThread = new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String completedPak = "true";
                                                        try {
                                                            copyUri(destKR, getContext(), getActivity());
                                                        } catch (IOException e) {
                                                            completedPak = "false";
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            copyPakUri(srcPakKR,targetPakKR,getContext());
                                                        } catch (IOException e) {
                                                            completedPak = "false";
                                                            e.printStackTrace();
                                                        }
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("completedPak", completedPak);
                                                        Message message = Message.obtain();
                                                        message.what = 2;
                                                        message.setData(bundle);
                                                        handler.sendMessage(message);
                                                    }
                                                });
                                                newThread.start();
                                            } else {
                                                Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                            }


                                            break;
                                        case 3:
                                            value = "com.pubg.imobile";

                                            Uri uriID = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid");
                                            DocumentFile destID = DocumentFile.fromTreeUri(getContext(), uriID);
                                            DocumentFile targetPakID = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks"));
                                            DocumentFile srcPakID = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fultra-audio%2Fres_audiohigh_1.6.0.15522.pak"));

                                            if (destID.exists()) {

                                                Handler handler = new Handler(Looper.getMainLooper()) {
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        if (msg.what == 2) {
                                                            Bundle bundle = msg.getData();
                                                            String completedPak = (String) bundle.get("completedPak");
                                                            if (completedPak.equals("true")) {
                                                                adProgress.dismiss();
                                                                Toast.makeText(getContext(), "Successfully Applied", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                adProgress.dismiss();
                                                                Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                };

                                                adProgress.show();
                                                Thread newThread = new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String completedPak = "true";
                                                        try {
                                                            copyUri(destID, getContext(), getActivity());
                                                        } catch (IOException e) {
                                                            completedPak = "false";
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            copyPakUri(srcPakID,targetPakID,getContext());
                                                        } catch (IOException e) {
                                                            completedPak = "false";
                                                            e.printStackTrace();
                                                        }
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("completedPak", completedPak);
                                                        Message message = Message.obtain();
                                                        message.what = 2;
                                                        message.setData(bundle);
                                                        handler.sendMessage(message);
                                                    }
                                                });
                                                newThread.start();
                                            } else {
                                                Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                            }


                                            break;
                                        case 4:
                                            value = "com.rekoo.pubgm";

                                            Uri uriTW = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid");
                                            DocumentFile destTW = DocumentFile.fromTreeUri(getContext(), uriTW);
                                            DocumentFile targetPakTW = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks"));
                                            DocumentFile srcPakTW = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fultra-audio%2Fres_audiohigh_1.6.0.15522.pak"));

                                            if (destTW.exists()) {

                                                Handler handler = new Handler(Looper.getMainLooper()) {
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        if (msg.what == 2) {
                                                            Bundle bundle = msg.getData();
                                                            String completedPak = (String) bundle.get("completedPak");
                                                            if (completedPak.equals("true")) {
                                                                adProgress.dismiss();
                                                                Toast.makeText(getContext(), "Successfully Applied", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                adProgress.dismiss();
                                                                Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                };

                                                adProgress.show();
                                                Thread newThread = new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String completedPak = "true";
                                                        try {
                                                            copyUri(destTW, getContext(), getActivity());
                                                        } catch (IOException e) {
                                                            completedPak = "false";
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            copyPakUri(srcPakTW,targetPakTW,getContext());
                                                        } catch (IOException e) {
                                                            completedPak = "false";
                                                            e.printStackTrace();
                                                        }
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("completedPak", completedPak);
                                                        Message message = Message.obtain();
                                                        message.what = 2;
                                                        message.setData(bundle);
                                                        handler.sendMessage(message);
                                                    }
                                                });
                                                newThread.start();
                                            } else {
                                                Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                            }


                                            break;
                                    }
                                }
                            });
                            builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create();
                            builder.show();
                        }
                    } else {
                        // Pak missing or too small, so it is fetched through the storage access
                        // framework. Download's onPostExecute switches the label once the new file
                        // passes the same size test.
                        Download(Config.DOWNLOADS + "configs/ultra-audio/res_audiohigh_1.6.0.15522.pak");
                    }

                } else {
                   // Below Android 11 the same checks run on direct paths.
                   File srcPak = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/ultra-audio/res_audiohigh_1.6.0.15522.pak");
                    Boolean exist = srcPak.exists();
                    int fileSize1 = Integer.parseInt(String.valueOf(srcPak.length()));

                   if (exist && bytes3String(fileSize1)>35128294) {
                        SharedPreferences versionPrefs = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                        Boolean versionSave = versionPrefs.getBoolean("isVersionSaved", false);
                        if (versionSave) {
                            value = versionPrefs.getString("version", "not-saved");

                            // dest and targetPak are folders. copyFile and copyPak create them
                            // when absent, so unlike the document branch there is no existence
                            // check and no failure toast.
                            File dest = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android");
                            File distPak = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/ultra-audio/res_audiohigh_1.6.0.15522.pak");
                            File targetPak = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks");

                            Handler handler = new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 2) {
                                        Bundle bundle = msg.getData();
                                        String completedPak = (String) bundle.get("completedPak");
                                        if (completedPak.equals("true")) {
                                            adProgress.dismiss();
                                            Toast.makeText(getContext(), "Successfully Applied", Toast.LENGTH_SHORT).show();
                                        } else {
                                            adProgress.dismiss();
                                            Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            };
                            adProgress.show();

                            Thread newThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String completedPak = "true";
                                    // A copy that throws turns the message into a failure.
                                    try {
                                        copyFile(getActivity(), dest, getContext());
                                    } catch (IOException e) {
                                        completedPak = "false";
                                    }
                                    try {
                                        copyPak(distPak, targetPak, getContext());
                                    } catch (IOException e) {
                                        completedPak = "false";
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("completedPak", completedPak);
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }
                            });
                            newThread.start();

                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Select Game Version:");
                            builder.setCancelable(true);
                            builder.setSingleChoiceItems(appVersions, checkedItem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    switch (i) {
                                        case 0:
                                            checkedItem = i;
                                            break;
                                        case 1:
                                            checkedItem = i;
                                            break;
                                        case 2:
                                            checkedItem = i;
                                            break;
                                        case 3:
                                            checkedItem = i;
                                            break;
                                        case 4:
                                            checkedItem = i;
                                            break;

                                    }
                                }
                            });
                            builder.setPositiveButton("Apply", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Same package mapping as the document-based switch, using
                                    // direct paths and copyFile/copyPak.
                                    switch (checkedItem) {
                                        case 0:


                                            value = "com.tencent.ig";
                                            File dest = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android");
                                            File distPak = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/ultra-audio/res_audiohigh_1.6.0.15522.pak");
                                            File targetPak = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks");

                                            Handler handler = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 2) {
                                                        Bundle bundle = msg.getData();
                                                        String completedPak = (String) bundle.get("completedPak");
                                                        if (completedPak.equals("true")) {
                                                            adProgress.dismiss();
                                                            Toast.makeText(getContext(), "Successfully Applied", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            adProgress.dismiss();
                                                            Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            };
                                            adProgress.show();

                                            Thread newThread = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String completedPak = "true";
                                                    try {
                                                        copyFile(getActivity(), dest, getContext());
                                                    } catch (IOException e) {
                                                        completedPak = "false";
                                                    }
                                                    try {
                                                        copyPak(distPak, targetPak, getContext());
                                                    } catch (IOException e) {
                                                        completedPak = "false";
                                                    }
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completedPak", completedPak);
                                                    Message message = Message.obtain();
                                                    message.what = 2;
                                                    message.setData(bundle);
                                                    handler.sendMessage(message);
                                                }
                                            });
                                            newThread.start();

                                            break;
                                        case 1:
                                            value = "com.vng.pubgmobile";

                                            File destVN = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android");
                                            File distPakVN = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/ultra-audio/res_audiohigh_1.6.0.15522.pak");
                                            File targetPakVN = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks");

                                            Handler handlervn = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 2) {
                                                        Bundle bundle = msg.getData();
                                                        String completedPak = (String) bundle.get("completedPak");
                                                        if (completedPak.equals("true")) {
                                                            adProgress.dismiss();
                                                            Toast.makeText(getContext(), "Successfully Applied", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            adProgress.dismiss();
                                                            Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            };
                                            adProgress.show();

                                            Thread newThreadvn = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String completedPak = "true";
                                                    try {
                                                        copyFile(getActivity(), destVN, getContext());
                                                    } catch (IOException e) {
                                                        completedPak = "false";
                                                    }
                                                    try {
                                                        copyPak(distPakVN, targetPakVN, getContext());
                                                    } catch (IOException e) {
                                                        completedPak = "false";
                                                    }
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completedPak", completedPak);
                                                    Message message = Message.obtain();
                                                    message.what = 2;
                                                    message.setData(bundle);
                                                    handlervn.sendMessage(message);
                                                }
                                            });
                                            newThreadvn.start();

                                            break;
                                        case 2:
                                            value = "com.pubg.krmobile";

                                            File destKR = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android");
                                            File distPakKR = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/ultra-audio/res_audiohigh_1.6.0.15522.pak");
                                            File targetPakKR = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks");

                                            Handler handlerkr = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 2) {
                                                        Bundle bundle = msg.getData();
                                                        String completedPak = (String) bundle.get("completedPak");
                                                        if (completedPak.equals("true")) {
                                                            adProgress.dismiss();
                                                            Toast.makeText(getContext(), "Successfully Applied", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            adProgress.dismiss();
                                                            Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            };
                                            adProgress.show();

                                            Thread newThreadkr = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String completedPak = "true";
                                                    try {
                                                        copyFile(getActivity(), destKR, getContext());
                                                    } catch (IOException e) {
                                                        completedPak = "false";
                                                    }
                                                    try {
                                                        copyPak(distPakKR, targetPakKR, getContext());
                                                    } catch (IOException e) {
                                                        completedPak = "false";
                                                    }
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completedPak", completedPak);
                                                    Message message = Message.obtain();
                                                    message.what = 2;
                                                    message.setData(bundle);
                                                    handlerkr.sendMessage(message);
                                                }
                                            });
                                            newThreadkr.start();

                                            break;
                                        case 3:
                                            value = "com.pubg.imobile";

                                            File destid = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android");
                                            File distPakid = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/ultra-audio/res_audiohigh_1.6.0.15522.pak");
                                            File targetPakid = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks");

                                            Handler handlerid = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 2) {
                                                        Bundle bundle = msg.getData();
                                                        String completedPak = (String) bundle.get("completedPak");
                                                        if (completedPak.equals("true")) {
                                                            adProgress.dismiss();
                                                            Toast.makeText(getContext(), "Successfully Applied", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            adProgress.dismiss();
                                                            Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            };
                                            adProgress.show();

                                            Thread newThreadid = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String completedPak = "true";
                                                    try {
                                                        copyFile(getActivity(), destid, getContext());
                                                    } catch (IOException e) {
                                                        completedPak = "false";
                                                    }
                                                    try {
                                                        copyPak(distPakid, targetPakid, getContext());
                                                    } catch (IOException e) {
                                                        completedPak = "false";
                                                    }
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completedPak", completedPak);
                                                    Message message = Message.obtain();
                                                    message.what = 2;
                                                    message.setData(bundle);
                                                    handlerid.sendMessage(message);
                                                }
                                            });
                                            newThreadid.start();
                                            break;
                                        case 4:
                                            value = "com.rekoo.pubgm";

                                            File desttw = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android");
                                            File distPaktw = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/ultra-audio/res_audiohigh_1.6.0.15522.pak");
                                            File targetPaktw = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks");

                                            Handler handlertw = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 2) {
                                                        Bundle bundle = msg.getData();
                                                        String completedPak = (String) bundle.get("completedPak");
                                                        if (completedPak.equals("true")) {
                                                            adProgress.dismiss();
                                                            Toast.makeText(getContext(), "Successfully Applied", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            adProgress.dismiss();
                                                            Toast.makeText(getContext(), "Failed to apply", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            };
                                            adProgress.show();

                                            Thread newThreadtw = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String completedPak = "true";
                                                    try {
                                                        copyFile(getActivity(), desttw, getContext());

                                                    } catch (IOException e) {
                                                        completedPak = "false";
                                                    }
                                                    try {
                                                        copyPak(distPaktw, targetPaktw, getContext());

                                                    } catch (IOException e) {
                                                        completedPak = "false";
                                                    }
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completedPak", completedPak);
                                                    Message message = Message.obtain();
                                                    message.what = 2;
                                                    message.setData(bundle);
                                                    handlertw.sendMessage(message);
                                                }
                                            });
                                            newThreadtw.start();
                                            break;
                                    }
                                }
                            });
                            builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create();
                            builder.show();
                        }
                    } else {
                        DownloadFile(Config.DOWNLOADS + "configs/ultra-audio/res_audiohigh_1.6.0.15522.pak");
                    }
                }

            }
        });

        // Assigned only after the listeners above are registered. Those listeners read the field
        // at click time, while isNetworkAvailable and the adapters below need it set before they
        // run.
        context = getContext();

        // configs_list_v2 feeds the main recycler and direct_configs_v1 feeds the lag-fix
        // recycler.
        mbase = FirebaseDatabase.getInstance().getReference("configs_list_v2");
        mbase2 = FirebaseDatabase.getInstance().getReference("direct_configs_v1");

        recyclerView = v.findViewById(R.id.main_activity_recycler);
        lag_fix_2_recycler = v.findViewById(R.id.lag_fix_2_recycler);

        progressConfig = v.findViewById(R.id.progress_config);


        progressFrame = v.findViewById(R.id.progress_frame);


        refresh = v.findViewById(R.id.refresh);


        noConnection = v.findViewById(R.id.no_connection_frame);

        layoutManager = new LinearLayoutManager(context);
        lagFix2Manager = new LinearLayoutManager(context);
        lag_fix_2_recycler.setLayoutManager(lagFix2Manager);

        recyclerView.setLayoutManager(layoutManager);


        // Each options object is shared by a File-based adapter and a Uri-based adapter. The API
        // level decides which one is attached.
        FirebaseRecyclerOptions<ConfigData> options =
                new FirebaseRecyclerOptions.Builder<ConfigData>()
                        .setQuery(mbase, ConfigData.class)
                        .build();

        FirebaseRecyclerOptions<ConfigData> options2 =
                new FirebaseRecyclerOptions.Builder<ConfigData>()
                        .setQuery(mbase2, ConfigData.class)
                        .build();


        // progressDialog is handed to the adapters, while downloadProgress serves this fragment's own
        // downloads. A max of 100 matches the percentage sent through publishProgress.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Downloading File. Please Wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setTitle("Downloading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);

        downloadProgress = new ProgressDialog(context);
        downloadProgress.setMessage("Downloading File. Please Wait...");
        downloadProgress.setIndeterminate(false);
        downloadProgress.setMax(100);
        downloadProgress.setTitle("Downloading");
        downloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadProgress.setCancelable(true);




        Boolean val = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("save", false);

        FrameLayout lagfix2txt;
        lagfix2txt = v.findViewById(R.id.lag_fix_2_text_frame);


        adapter = new ConfigAdapter(options, context, progressFrame, getActivity(), progressDialog,lagfix2txt,ultra_sound_card);
        adapterUri=new ConfigAdapterUri(options,context,progressFrame,getActivity(),progressDialog,lagfix2txt,ultra_sound_card);
        lagFixAdapter2 = new DirectApplyConfig(options2, context, progressFrame, getActivity(), progressDialog);
        lagFixAdapterUri=new DirectApplyConfigUri(options2,context,progressFrame,getActivity(),progressDialog);

        TextView no_int_cnxn = v.findViewById(R.id.no_internet_txt);

        // The night-mode bits pick the palette. UI_MODE_NIGHT_UNDEFINED matches neither case and
        // keeps the layout's own colors.
        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:

                recyclerView.setBackgroundColor(getResources().getColor(R.color.black_theme));

                progressFrame.setBackgroundColor(getResources().getColor(R.color.black_theme));
                noConnection.setBackgroundColor(getResources().getColor(R.color.black_theme));

                lag_fix_2_recycler.setBackgroundColor(getResources().getColor(R.color.black_theme));
                progressFrame.setBackgroundColor(getResources().getColor(R.color.black_theme));

                no_int_cnxn.setTextColor(getResources().getColor(R.color.white));
                refresh.setTextColor(getResources().getColor(R.color.white));

                bg.setBackgroundColor(getResources().getColor(R.color.black_theme));
                break;

            case Configuration.UI_MODE_NIGHT_NO:

                recyclerView.setBackgroundColor(getResources().getColor(R.color.light_gray));
                lag_fix_2_recycler.setBackgroundColor(getResources().getColor(R.color.light_gray));
                progressFrame.setBackgroundColor(getResources().getColor(R.color.white));

                no_int_cnxn.setTextColor(getResources().getColor(R.color.black));
                refresh.setTextColor(getResources().getColor(R.color.black));


                progressFrame.setBackgroundColor(getResources().getColor(R.color.white));
                noConnection.setBackgroundColor(getResources().getColor(R.color.white));

                bg.setBackgroundColor(getResources().getColor(R.color.white));

                break;

        }



        // Retries only when the device reports a network. TestInternet then falls back to the
        // no-connection frame if the real request fails.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    noConnection.setVisibility(View.GONE);
                    progressFrame.setVisibility(View.VISIBLE);
                    new TestInternet().execute();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        recyclerView.setAdapter(adapterUri);
                        lag_fix_2_recycler.setAdapter(lagFixAdapterUri);
                    } else {
                        recyclerView.setAdapter(adapter);
                        lag_fix_2_recycler.setAdapter(lagFixAdapter2);
                    }
                    adapter.startListening();
                    adapterUri.startListening();

                } else {
                    noConnection.setVisibility(View.VISIBLE);
                    progressFrame.setVisibility(View.GONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("No internet connection!");
                    builder.setMessage("Make sure you are connected to the internet and try again");
                    builder.setPositiveButton("ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create();
                    builder.show();
                }

            }
        });

        // Initial load follows the same rule as refresh: the adapter pair is chosen by API level,
        // and the progress frame shows until TestInternet says otherwise.
        if (isNetworkAvailable()) {

            new TestInternet().execute();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                recyclerView.setAdapter(adapterUri);
                lag_fix_2_recycler.setAdapter(lagFixAdapterUri);
            } else {
                recyclerView.setAdapter(adapter);
                lag_fix_2_recycler.setAdapter(lagFixAdapter2);
            }
            progressFrame.setVisibility(View.VISIBLE);
            noConnection.setVisibility(View.GONE);

        }else {
            progressFrame.setVisibility(View.GONE);
            noConnection.setVisibility(View.VISIBLE);
        }

        return v;
    }

    /**
     * Re-probes on every resume. Only the failure path changes views here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNetworkAvailable()) {
            new TestInternet().execute();
        } else {
            progressFrame.setVisibility(View.GONE);
            noConnection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onStart runs after onCreateView, so all four adapters exist. All of them listen whichever
     * pair is attached.
     */
    @Override
    public void onStart() {
        super.onStart();
            adapter.startListening();
            adapterUri.startListening();
            lagFixAdapter2.startListening();
            lagFixAdapterUri.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
        adapterUri.stopListening();
        lagFixAdapter2.stopListening();
        lagFixAdapterUri.stopListening();
    }



    /**
     * Reflects only what ConnectivityManager knows about the active network. A connected network
     * without real internet still returns true, which is why TestInternet follows. It requires
     * context to be set.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Probes real connectivity: only HTTP 200 counts, and any exception counts as offline. A false
     * result hides the progress frame and shows the no-connection frame; true leaves the views as
     * the caller set them.
     */
    class TestInternet extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                URL url = new URL(Config.CONNECTIVITY_PROBE);

                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();

                // Only the connect phase is bounded, at 500 ms; no read timeout is set here.
                urlc.setConnectTimeout(500);

                urlc.connect();
                if (urlc.getResponseCode() == 200) {
                    return true;
                } else {
                    return false;
                }

            } catch (MalformedURLException e1) {

                e1.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }
            return false;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                progressFrame.setVisibility(View.GONE);
                noConnection.setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * Writes the bundled R.raw.usersettings as UserSettings.ini inside dest, creating dest and its
     * parents first. An existing file is overwritten. Exceptions reach the caller.
     */
    public static void copyFile(Activity activity,File dest, Context context) throws IOException {
        if (!dest.exists()) {
            dest.mkdirs();
        }

        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getResources().openRawResource(R.raw.usersettings);
            os = new FileOutputStream(dest + "/UserSettings.ini");
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            // is is cleared after closing so the finally block skips it. os stays set and is
            // closed a second time there, which FileOutputStream treats as a no-op.
            is.close();
            is = null;
            os.flush();
            os.close();
        } catch (Exception e) {
            throw e;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Copies distPak into the folder targetPak under the same file name. The folder is created
     * first and an existing copy is overwritten. Exceptions reach the caller, as in copyFile.
     */
    public static void copyPak(File distPak, File targetPak, Context context) throws IOException {

        if (!targetPak.exists()) {
            targetPak.mkdirs();
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(distPak);
            // targetPak is a folder here and the file name comes from the source. For example,
            // .../Saved/Paks plus res_audiohigh_1.6.0.15522.pak gives the destination path.
            outputStream = new FileOutputStream(targetPak + "/" + distPak.getName());
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            inputStream = null;
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            throw e;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Storage-access version of copyFile. dest must be a folder document; a missing
     * UserSettings.ini is created in it, then the bundled R.raw.usersettings is written through
     * the computed URI. As in copyFile, IOExceptions propagate to the caller, which reports them.
     */
    public static void copyUri(DocumentFile dest, Context context, Activity activity) throws IOException {

        // The child URI is built by appending an encoded '/' and the file name to the folder's
        // document URI. For example, ...Config%2FAndroid becomes
        // ...Config%2FAndroid%2FUserSettings.ini. This relies on the external storage provider
        // using paths as document ids.
        DocumentFile createFD = DocumentFile.fromTreeUri(context, Uri.parse(dest.getUri()+"%2FUserSettings.ini"));
        if (!createFD.exists()){
            dest.createFile("*/*", "UserSettings.ini");
        }
        InputStream inputStream = context.getResources().openRawResource(R.raw.usersettings);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

        // The stream is opened on createFD's computed URI, not on the result of createFile. The
        // computed URI therefore has to name exactly the file that createFile made.
        OutputStream outputStream = context.getContentResolver().openOutputStream(createFD.getUri(), "wt");
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);

        byte buff[] = new byte[1024];

        int len;

        while ((len = bufferedInputStream.read(buff)) > 0) {
            bufferedOutputStream.write(buff, 0, len);
        }

        bufferedInputStream.close();
        bufferedOutputStream.close();

    }

    /**
     * Storage-access version of copyPak. It copies inputFile into outputFolder under the same
     * display name, creating the entry when absent. outputFolder itself is not created here, so
     * the game's Paks folder must already exist.
     */
    public static void copyPakUri(DocumentFile inputFile, DocumentFile outputFolder, Context context) throws IOException {

        // Same URI construction as copyUri, using the source file's name as the last path segment.
        DocumentFile createFD = DocumentFile.fromTreeUri(context, Uri.parse(outputFolder.getUri()+"%2F"+inputFile.getName()));
        if (!createFD.exists()){
            outputFolder.createFile("*/*",inputFile.getName());
        }
        InputStream inputStream = context.getContentResolver().openInputStream(inputFile.getUri());
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

        OutputStream outputStream = context.getContentResolver().openOutputStream(createFD.getUri(), "wt");
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);

        byte buff[] = new byte[1024];

        int len;

        while ((len = bufferedInputStream.read(buff)) > 0) {
            bufferedOutputStream.write(buff, 0, len);
        }

        bufferedInputStream.close();
        bufferedOutputStream.close();

    }




        /**
         * Android 11+ download of the pak into this app's .Config/ultra-audio folder through
         * document URIs, with progress shown in downloadProgress.
         */
        public void Download(String someArgument) {
        class DownloadFileFromURL extends AsyncTask<String, String, String> {


            /**
             * Before starting background thread
             * Show Progress Bar Dialog
             * */
            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                downloadProgress.show();

            }

            /**
             * Downloading file in background thread
             */
            @Override
            protected String doInBackground(String... f_url) {
                int count;
                try {
                    URL url = new URL(f_url[0]);
                    // This connection supplies the content length. url.openStream below opens a
                    // second request that carries the bytes.
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // this will be useful so that you can show a tipical 0-100%
                    // progress bar
                    int lengthOfFile = connection.getContentLength();


                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream(),
                            8192);

                    Uri uri1 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fultra-audio");
                    Uri uriDir = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config");

                    DocumentFile createFD = DocumentFile.fromTreeUri(context, uri1);
                    DocumentFile directory = DocumentFile.fromTreeUri(context, uriDir);

                    // Creates ultra-audio under .Config when missing. createFD keeps its fixed
                    // URI, which then resolves to the new folder. .Config itself has to exist
                    // already.
                    if (!createFD.exists()) {
                        directory.createDirectory("ultra-audio");
                    }

                    String FILE_LOCATION = "res_audiohigh_1.6.0.15522.pak";
                    // A pak of that name left by an interrupted download is deleted and written
                    // again. The size test in onPostExecute then decides the label.
                    DocumentFile partial = createFD.findFile("res_audiohigh_1.6.0.15522.pak");
                    if (partial==null || partial.delete()){
                        DocumentFile file = createFD.createFile("*/*", FILE_LOCATION);

                        OutputStream output = context.getContentResolver().openOutputStream(file.getUri());

                        byte data[] = new byte[1024];

                        long total = 0;
                        int lngth = 0;

                        while ((count = input.read(data)) != -1) {
                            // Percent is total*100/length in long arithmetic; for example, 512000
                            // of 1024000 bytes gives 50. With no length from the server (-1) the
                            // value goes negative. A length of 0 throws, which ends the loop in
                            // the outer catch.
                            total += count;
                            lngth = count;
                            // publishing the progress....
                            // After this onProgressUpdate will be called

                            publishProgress("" + (int) ((total * 100) / lengthOfFile));
                            // Shows text such as "1.5 MB/3 MB" beside the bar, formatted by
                            // bytes2String.
                            downloadProgress.setProgressNumberFormat(bytes2String(total) + "/" + bytes2String(lengthOfFile));

                            // writing data to file


                            output.write(data, 0, lngth);

                        }

                        // flushing output
                        output.flush();

                        // closing streams
                        output.close();
                        input.close();
                    }

                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());
                }

                // Always null. onPostExecute checks the file on disk rather than a result.
                return null;
            }

            /**
             * Updating progress bar
             */
            protected void onProgressUpdate(String... progress) {
                // setting progress percentage
                downloadProgress.setProgress(Integer.parseInt(progress[0]));


            }

            /**
             * After completing background task
             * Dismiss the progress dialog
             * **/
            @Override
            protected void onPostExecute(String file_url) {
                // dismiss the dialog after the file was downloaded
                downloadProgress.dismiss();
                // The size test is repeated after the download, so the label and the card reflect
                // what was actually written.
                DocumentFile srcPak = DocumentFile.fromTreeUri(getContext(),Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2Fultra-audio%2Fres_audiohigh_1.6.0.15522.pak"));
                int fileSize = Integer.parseInt(String.valueOf(srcPak.length()));
                if (srcPak.exists() && bytes3String(fileSize)>35128294){
                    btn_txt.setText("Apply");
                    main_config_card.setClickable(true);
                    main_config_card.setEnabled(true);
                } else {
                    btn_txt.setText("Download");
                }
            }

        }
            new DownloadFileFromURL().execute(someArgument);
        }




    /**
     * Human-readable size in 1024 steps with up to two decimals: 500 gives "500 Byte(s)", 1536
     * gives "1.5 KB", and 1572864 gives "1.5 MB". Grouping and decimal marks follow the default
     * locale.
     */
    public static String bytes2String(long sizeInBytes) {

        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);

        try {
            if( sizeInBytes < SPACE_KB ) {
                return nf.format(sizeInBytes) + " Byte(s)";
            } else if( sizeInBytes < SPACE_MB ) {
                return nf.format(sizeInBytes/SPACE_KB) + " KB";
            } else if( sizeInBytes < SPACE_GB ) {
                return nf.format(sizeInBytes/SPACE_MB) + " MB";
            } else if( sizeInBytes < SPACE_TB ) {
                return nf.format(sizeInBytes/SPACE_GB) + " GB";
            } else {
                return nf.format(sizeInBytes/SPACE_TB) + " TB";
            }
        } catch (Exception e) {
            return sizeInBytes + " Byte(s)";
        }

    }
    /**
     * Scales a byte count like bytes2String but returns an int. A result that formats as a plain
     * whole number parses and comes back scaled: 2048 gives 2, and 3145728 gives 3. A result with
     * a fraction or a grouping mark fails Integer.parseInt, and the catch then returns the
     * unscaled byte count. For example, 36000000 formats as "34.33" and 1024000 formats as
     * "1,000", so both come back as the raw byte count. Every size check against 35128294 in this
     * class goes through this method, so changing the formatting changes which files count as a
     * complete pak.
     */
    public static int bytes3String(int sizeInBytes){
        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);

        try {
            if( sizeInBytes < SPACE_KB ) {
                return Integer.parseInt(nf.format(sizeInBytes));
            } else if( sizeInBytes < SPACE_MB ) {
                return Integer.parseInt(nf.format(sizeInBytes/SPACE_KB));
            } else if( sizeInBytes < SPACE_GB ) {
                return Integer.parseInt(nf.format(sizeInBytes/SPACE_MB));
            } else if( sizeInBytes < SPACE_TB ) {
                return Integer.parseInt(nf.format(sizeInBytes/SPACE_GB));
            } else {
                return Integer.parseInt(nf.format(sizeInBytes/SPACE_TB));
            }
        } catch (Exception e) {
            // Reached whenever the formatted text is not a bare integer, including locales whose
            // decimal mark is a comma.
            return sizeInBytes ;
        }
    }


        /**
         * Direct-path download for versions below Android 11. It creates the folder chain when
         * missing and writes the pak on every run.
         */
        public void DownloadFile(String someArgument) {
        class DownloadFileFromURL extends AsyncTask<String, String, String> {


            /**
             * Before starting background thread
             * Show Progress Bar Dialog
             * */
            @Override
            protected void onPreExecute() {

                super.onPreExecute();
                downloadProgress.show();

            }

            /**
             * Downloading file in background thread
             */
            @Override
            protected String doInBackground(String... f_url) {
                int count;
                try {
                    URL url = new URL(f_url[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // this will be useful so that you can show a tipical 0-100%
                    // progress bar
                    int lengthOfFile = connection.getContentLength();


                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream(),
                            8192);


                    // Output stream
                    File dateDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/ultra-audio");

                    // dir exists or not
                    if (!dateDir.exists()) {
                        // create a new one
                        dateDir.mkdirs();
                    }

                    // FileOutputStream truncates an existing file, so a rerun replaces any earlier
                    // or partial pak.
                    OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/ultra-audio/res_audiohigh_1.6.0.15522.pak");

                    byte data[] = new byte[1024];

                    long total = 0;
                    int lngth = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        lngth = count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called

                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                        downloadProgress.setProgressNumberFormat(bytes2String(total) + "/" + bytes2String(lengthOfFile));

                        // writing data to file


                        output.write(data, 0, lngth);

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
             * Updating progress bar
             */
            protected void onProgressUpdate(String... progress) {
                // setting progress percentage
                downloadProgress.setProgress(Integer.parseInt(progress[0]));

            }

            /**
             * After completing background task
             * Dismiss the progress dialog
             * **/
            @Override
            protected void onPostExecute(String file_url) {
                // dismiss the dialog after the file was downloaded
                downloadProgress.dismiss();
                // The same size test as at startup decides whether the card unlocks.
                File srcPak = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/ultra-audio/res_audiohigh_1.6.0.15522.pak");
                int fileSize = Integer.parseInt(String.valueOf(srcPak.length()));
                if (srcPak.exists() && bytes3String(fileSize)>35128294){
                    main_config_card.setClickable(true);
                    main_config_card.setEnabled(true);
                    btn_txt.setText("Apply");
                } else {
                    btn_txt.setText("Download");
                }



            }

        }
            new DownloadFileFromURL().execute(someArgument);
        }




    }
