package com.bradatix.pubgiphoneconfig.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.bradatix.pubgiphoneconfig.Config;
import com.bradatix.pubgiphoneconfig.AdsManager;
import com.bradatix.pubgiphoneconfig.Prefs;
import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.Strings;
import com.bradatix.pubgiphoneconfig.activity.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class SpecialFragment extends Fragment {
    private CardView options;
    private LinearLayout noGrassFrame, blackSkyFrame, erangleFrame, sanhokFrame, livikFrame;
    private Switch blackSkySwitch, noGrassSwitch;
    private CheckBox erangleCheckBox, sanhokCheckBox, livikCheckBox;
    Button button, remove;
    public RewardedAd mRewardedAd;
    public static int rCount;
    FrameLayout adOverlay;
    RelativeLayout btn_n_txt;
    Prefs prefs;

    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //Game version folder and pak file names
    String appVersion, fileName_black_sky, fileName_no_grass_erangle, fileName_no_grass_sanhok, fileName_no_grass_livik;
    Dialog adProgress;
    //url's
    private String BLACK_SKY = Config.DOWNLOADS + "attachments/map_notbasicin_2.1.0.16490.pak";
    private String BLACK_SKY_ERANGEL = Config.DOWNLOADS + "no_grass/base_part1_2.1.0.16490.pak";
    private String BLACK_SKY_SANHOK = Config.DOWNLOADS + "no_grass/map_savagemain_2.1.0.16490.pak";
    private String BLACK_SKY_LIVIK = Config.DOWNLOADS + "no_grass/map_formallivik_2.1.0.16490.pak";

    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View main = inflater.inflate(R.layout.special_fragment, container, false);

        loadRewarded(getActivity());
        AdsManager.loadAdmobInterstitial(getActivity());

        //File names from url's
        fileName_black_sky = BLACK_SKY.substring(BLACK_SKY.lastIndexOf("/") + 1);
        fileName_no_grass_erangle = BLACK_SKY_ERANGEL.substring(BLACK_SKY_ERANGEL.lastIndexOf("/") + 1);
        fileName_no_grass_sanhok = BLACK_SKY_SANHOK.substring(BLACK_SKY_SANHOK.lastIndexOf("/") +1);
        fileName_no_grass_livik = BLACK_SKY_LIVIK.substring(BLACK_SKY_LIVIK.lastIndexOf("/") +1);

        prefs = new Prefs(getContext());

        blackSkyFrame = main.findViewById(R.id.black_sky_frame);
        noGrassFrame = main.findViewById(R.id.remove_grass_frame);

        erangleFrame = main.findViewById(R.id.erangel_frame);
        sanhokFrame = main.findViewById(R.id.sanhok_frame);
        livikFrame = main.findViewById(R.id.livik_frame);
        //switches.
        erangleCheckBox = main.findViewById(R.id.erangel_switch);
        sanhokCheckBox = main.findViewById(R.id.sanhok_switch);
        livikCheckBox = main.findViewById(R.id.livik_switch);

        blackSkySwitch = main.findViewById(R.id.black_sky_switch);
        noGrassSwitch = main.findViewById(R.id.remove_grass_switch);

        options = main.findViewById(R.id.options);
        //submit button
        button = main.findViewById(R.id.apply_paks);

        adOverlay = main.findViewById(R.id.ad_frame);
        Button btn = main.findViewById(R.id.watch_ad_btn);
        btn_n_txt = main.findViewById(R.id.btn_txt);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRewarded();
            }
        });
        if (new Prefs(getContext()).isUserPurchased()) {
            adOverlay.setVisibility(View.GONE);
            btn_n_txt.setVisibility(View.GONE);
        }
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Downloading File. Please Wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setTitle("Downloading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        adProgress = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.adprogress, null);
        adProgress.setCancelable(false);
        adProgress.setContentView(view);

        switchSetup();

        //Ask to download the no grass paks when they are missing.
        no_grass_click_to_download();
        no_grass_livik_click_to_download();
        no_grass_sanhok_click_to_download();

        remove = main.findViewById(R.id.remove_paks);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appVersion = ((MainActivity) getActivity()).getVersion();
                adProgress.show();
                //Result Handler
                Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        if (msg.what == 3) {
                            boolean completedPak = Boolean.parseBoolean(msg.getData().get("deletedPak").toString());
                            if (completedPak) {
                                Toast.makeText(getContext(), "Successfully Removed!", Toast.LENGTH_SHORT).show();
                                adProgress.dismiss();
                                AdsManager.showInterstitial();
                            }
                        }
                    }
                };
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            //delete blackSky_pak
                            DocumentFile blackSky_pak = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpl%2F" + fileName_black_sky));
                            if (blackSky_pak.exists()) {
                                blackSky_pak.delete();
                            }
                            //delete erangel pak. + no_grass pak
                            DocumentFile no_grass_erangle_pak = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpuffer_temp%2F" + fileName_no_grass_erangle));
                            if (no_grass_erangle_pak.exists()) {
                                no_grass_erangle_pak.delete();
                            }
                            DocumentFile erangle = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + fileName_no_grass_erangle));
                            if (erangle.exists()) {
                                erangle.delete();
                            }

                            //delete sanhok pak and no_grass_sanhok pak
                            DocumentFile no_grass_sanhok_pak = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpuffer_temp%2F" + fileName_no_grass_sanhok));
                            if (no_grass_sanhok_pak.exists()) {
                                no_grass_sanhok_pak.delete();
                            }
                            DocumentFile sanhok = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + fileName_no_grass_sanhok));
                            if (sanhok.exists()) {
                                sanhok.delete();
                            }

                            //delete livik pak and no_grass_livik pak
                            DocumentFile no_grass_livik_pak = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpuffer_temp%2F" + fileName_no_grass_livik));
                            if (no_grass_livik_pak.exists()) {
                                no_grass_livik_pak.delete();
                            }

                            DocumentFile livik = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + fileName_no_grass_livik));
                            if (livik.exists()) {
                                livik.delete();
                            }

                        } else {
                            File black_sky = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/pl/" + fileName_black_sky);
                            if (black_sky.exists()) {
                                black_sky.delete();
                            }

                            File no_grass_erangel_pak = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/puffer_temp/" + fileName_no_grass_erangle);
                            if (no_grass_erangel_pak.exists()) {
                                no_grass_erangel_pak.delete();

                            }
                            File erangle = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + fileName_no_grass_erangle);
                            if (erangle.exists()) {
                                erangle.delete();
                            }

                            File no_grass_sanhok_pak = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/puffer_temp/" + fileName_no_grass_sanhok);
                            if (no_grass_sanhok_pak.exists()) {
                                no_grass_sanhok_pak.delete();
                            }
                            File sanhok = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + fileName_no_grass_sanhok);
                            if (sanhok.exists()) {
                                sanhok.delete();
                            }

                            File no_grass_livik_pak = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/puffer_temp/" + fileName_no_grass_livik);
                            if (no_grass_livik_pak.exists()) {
                                no_grass_livik_pak.delete();
                            }
                            File livik = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + fileName_no_grass_livik);
                            if (livik.exists()) {
                                livik.delete();
                            }
                        }

                        //Send a message to the main thread handler.
                        Bundle b = new Bundle();
                        b.putString("deletedPak", "true");//key,value
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.setData(b);
                        handler.sendMessage(msg);
                    }
                }).start();

            }
        });
        //Result Handler
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                //Taken message from Thread and show toast based on it.

                if (msg.what == 2) {
                    boolean completedPak = Boolean.parseBoolean(msg.getData().get("completedPak").toString());
                    if (completedPak) {
                        Toast.makeText(getContext(), "Successfully Applied!", Toast.LENGTH_SHORT).show();
                        adProgress.dismiss();
                        AdsManager.showInterstitial();
                    }
                }
            }
        };


        //Apply Button -->
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity activity = (MainActivity) getActivity();
                appVersion = activity.getVersion();
                createDir(appVersion);

                adProgress.show();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (blackSkySwitch.isChecked()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                DocumentFile assets = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F%2FAssets%2F" + fileName_black_sky));
                                DocumentFile paks_dir = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpl"));
                                DocumentFile pak = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpl%2F" + fileName_black_sky));

                                if (paks_dir.findFile(fileName_black_sky) != null) {
                                    pak.delete();
                                }
                                if (assets.exists()) {
                                    try {
                                        copyPakUri(assets, paks_dir, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                File assets = new File(Strings.APP_FOLDER_ANDROID_10 + "Assets/" + fileName_black_sky);
                                File paks_dir = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/pl");
                                File pak = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/pl/" + fileName_black_sky);
                                if (paks_dir.exists()) {
                                    pak.delete();
                                }
                                if (assets.exists()) {
                                    try {
                                        copyPak(assets, paks_dir, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        //Erangel and no_grass_Erangel
                        if (noGrassSwitch.isChecked() && erangleCheckBox.isChecked()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                //add pak to puffer_temp
                                DocumentFile assets_erangel = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F%2FAssets%2F" + fileName_no_grass_erangle));
                                DocumentFile paks_dir = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpuffer_temp"));
                                DocumentFile pak = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpuffer_temp%2F" + fileName_no_grass_erangle));

                                if (paks_dir.findFile(fileName_no_grass_erangle) != null) {
                                    pak.delete();
                                }
                                if (assets_erangel.exists()) {
                                    try {
                                        copyPakUri(assets_erangel, paks_dir, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //add pak to paks.
                                DocumentFile assets_no_grass_erangel = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F%2FAssets%2F" + fileName_no_grass_erangle));
                                DocumentFile paks = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks"));
                                DocumentFile no_grass_erangel_pak = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + fileName_no_grass_erangle));

                                if (paks.findFile(fileName_no_grass_erangle) != null) {
                                    no_grass_erangel_pak.delete();
                                }
                                if (assets_no_grass_erangel.exists()) {
                                    try {
                                        copyPakUri(assets_no_grass_erangel, paks, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                File assets_erangel = new File(Strings.APP_FOLDER_ANDROID_10 + "Assets/" + fileName_no_grass_erangle);
                                File paks_dir = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/puffer_temp");
                                File pak = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/puffer_temp/" + fileName_no_grass_erangle);
                                if (paks_dir.exists()) {
                                    pak.delete();
                                }
                                if (assets_erangel.exists()) {
                                    try {
                                        copyPak(assets_erangel, paks_dir, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //add pak to paks.
                                File assets_no_grass_erangel = new File(Strings.APP_FOLDER_ANDROID_10 + "Assets/" + fileName_no_grass_erangle);
                                File paks = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks");
                                File no_grass_erangel_pak = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + fileName_no_grass_erangle);

                                if (paks.exists()) {
                                    no_grass_erangel_pak.delete();
                                }
                                if (assets_no_grass_erangel.exists()) {
                                    try {
                                        copyPak(assets_no_grass_erangel, paks, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        //Sanhok and no_grass_sanhok
                        if (noGrassSwitch.isChecked() && sanhokCheckBox.isChecked()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                //add pak to puffer_temp
                                DocumentFile assets_sanhok = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F%2FAssets%2F" + fileName_no_grass_sanhok));
                                DocumentFile paks_dir = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpuffer_temp"));
                                DocumentFile pak = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpuffer_temp%2F" + fileName_no_grass_sanhok));

                                if (paks_dir.findFile(fileName_no_grass_sanhok) != null) {
                                    pak.delete();
                                }
                                if (assets_sanhok.exists()) {
                                    try {
                                        copyPakUri(assets_sanhok, paks_dir, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //add pak to paks.
                                DocumentFile assets_no_grass_sanhok = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F%2FAssets%2F" + fileName_no_grass_sanhok));
                                DocumentFile paks = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks"));
                                DocumentFile no_grass_sanhok_pak = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + fileName_no_grass_sanhok));

                                if (paks.findFile(fileName_no_grass_sanhok) != null) {
                                    no_grass_sanhok_pak.delete();
                                }
                                if (assets_no_grass_sanhok.exists()) {
                                    try {
                                        copyPakUri(assets_no_grass_sanhok, paks, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                File assets_sanhok = new File(Strings.APP_FOLDER_ANDROID_10 + "Assets/" + fileName_no_grass_sanhok);
                                File paks_dir = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/puffer_temp");
                                File pak = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/puffer_temp/" + fileName_no_grass_sanhok);
                                if (paks_dir.exists()) {
                                    pak.delete();
                                }
                                if (assets_sanhok.exists()) {
                                    try {
                                        copyPak(assets_sanhok, paks_dir, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //add pak to paks.
                                File assets_no_grass_sanhok = new File(Strings.APP_FOLDER_ANDROID_10 + "Assets/" + fileName_no_grass_sanhok);
                                File paks = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks");
                                File no_grass_sanhok_pak = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + fileName_no_grass_sanhok);

                                if (paks.exists()) {
                                    no_grass_sanhok_pak.delete();
                                }
                                if (assets_no_grass_sanhok.exists()) {
                                    try {
                                        copyPak(assets_no_grass_sanhok, paks, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        //if livik checkbox is checked.
                        if (noGrassSwitch.isChecked() && livikCheckBox.isChecked()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                //add pak to puffer_temp
                                DocumentFile assets_livik = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F%2FAssets%2F" + fileName_no_grass_livik));
                                DocumentFile paks_dir = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpuffer_temp"));
                                DocumentFile pak = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpuffer_temp%2F" + fileName_no_grass_livik));

                                if (paks_dir.findFile(fileName_no_grass_livik) != null) {
                                    pak.delete();
                                }
                                if (assets_livik.exists()) {
                                    try {
                                        copyPakUri(assets_livik, paks_dir, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //add pak to paks.
                                DocumentFile assets_no_grass_livik = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F%2FAssets%2F" + fileName_no_grass_livik));
                                DocumentFile paks = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks"));
                                DocumentFile no_grass_livik_pak = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + fileName_no_grass_livik));

                                if (paks.findFile(fileName_no_grass_livik) != null) {
                                    no_grass_livik_pak.delete();
                                }
                                if (assets_no_grass_livik.exists()) {
                                    try {
                                        copyPakUri(assets_no_grass_livik, paks, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                File assets_livik = new File(Strings.APP_FOLDER_ANDROID_10 + "Assets/" + fileName_no_grass_livik);
                                File paks_dir = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/puffer_temp");
                                File pak = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/puffer_temp/" + fileName_no_grass_livik);
                                if (paks_dir.exists()) {
                                    pak.delete();
                                }
                                if (assets_livik.exists()) {
                                    try {
                                        copyPak(assets_livik, paks_dir, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //add pak to paks.
                                File assets_no_grass_livik = new File(Strings.APP_FOLDER_ANDROID_10 + "Assets/" + fileName_no_grass_livik);
                                File paks = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks");
                                File no_grass_livik_pak = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/" + fileName_no_grass_livik);

                                if (paks.exists()) {
                                    no_grass_livik_pak.delete();
                                }
                                if (assets_no_grass_livik.exists()) {
                                    try {
                                        copyPak(assets_no_grass_livik, paks, getContext());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        //Send a message to the main thread handler.
                        Bundle b = new Bundle();
                        b.putString("completedPak", "true");//key,value
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.setData(b);
                        handler.sendMessage(msg);
                    }
                }).start();
            }
        });
        return main;
    }

    private void createDir(String appVersion) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DocumentFile android_data = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata"));
            DocumentFile version_folder = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion));
            DocumentFile files = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles"));
            DocumentFile UE4Game = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game"));
            DocumentFile androidData = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra"));
            DocumentFile ShadowTrackerExtra = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra"));
            DocumentFile Saved = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved"));
            DocumentFile Config = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig"));
            DocumentFile Ini = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid"));
            DocumentFile Paks = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks"));
            DocumentFile pl = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpl"));
            DocumentFile puffer_temp = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2Fpuffer_temp"));

            if (android_data.findFile(appVersion) == null) {
                android_data.createDirectory(appVersion);
            }
            if (version_folder.findFile("files") == null) {
                version_folder.createDirectory("files");
            }
            if (files.findFile("UE4Game") == null) {
                files.createDirectory("UE4Game");
            }
            if (UE4Game.findFile("ShadowTrackerExtra") == null) {
                UE4Game.createDirectory("ShadowTrackerExtra");
            }
            if (androidData.findFile("ShadowTrackerExtra") == null) {
                androidData.createDirectory("ShadowTrackerExtra");
            }
            if (ShadowTrackerExtra.findFile("Saved") == null) {
                ShadowTrackerExtra.createDirectory("Saved");
            }
            if (Saved.findFile("Config") == null) {
                Saved.createDirectory("Config");
            }
            if (Saved.findFile("SaveGames") == null) {
                Saved.createDirectory("SaveGames");
            }
            if (Config.findFile("Android") == null) {
                Config.createDirectory("Android");
            }
            if (Saved.findFile("Paks") == null) {
                Saved.createDirectory("Paks");
            }
            if (Paks.findFile("pl") == null) {
                Paks.createDirectory("pl");
            }
            if (Paks.findFile("puffer_temp") == null) {
                Paks.createDirectory("puffer_temp");
            }
        } else {
            if (!hasPermissions(getContext(), PERMISSIONS)) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 101);
            } else {
                if (blackSkySwitch.isChecked()) {
                    File blackSky_pak = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/pl");
                    if (!blackSky_pak.exists()) {
                        blackSky_pak.mkdirs();
                    }
                }
                if (noGrassSwitch.isChecked()) {
                    File no_grass_erangel = new File(Strings.DATA_FOLDER_ANDROID_10 + appVersion + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Paks/puffer_temp");

                    if (!no_grass_erangel.exists()) {
                        no_grass_erangel.mkdirs();
                    }
                }
            }
        }
    }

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

    public void DownloadFile(String url, String fileName) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final int uiMode = getContext().getResources().getConfiguration().uiMode;
        switch (uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                progressDialog = new ProgressDialog(getContext(), R.style.ProgressDialogNight);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                progressDialog = new ProgressDialog(getContext(), R.style.ProgressDialogDay);
                break;
        }
        progressDialog.setMessage("Downloading File. Please Wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setMax(100);
        progressDialog.setTitle("Downloading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        class DownloadFileFromURL extends AsyncTask<String, String, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setIndeterminate(true);
                progressDialog.create();
                progressDialog.show();
            }

            @Override
            protected String doInBackground(String... f_url) {
                int count;
                try {
                    URL url = new URL(f_url[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    int lengthOfFile = connection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);

                    File APP_FILE = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Assets");
                    if (!APP_FILE.exists()) {
                        APP_FILE.mkdirs();
                    }
                    // Output stream
                    OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Assets/" + fileName);

                    byte[] data = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        publishProgress(String.valueOf((int) ((total * 100) / lengthOfFile)));
                        progressDialog.setProgressNumberFormat(bytes2String(total) + "/" + bytes2String(lengthOfFile));
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());
                    return e.toString();
                }

                return null;
            }

            protected void onProgressUpdate(String... progress) {
                progressDialog.setIndeterminate(false);
                progressDialog.setProgress(Integer.parseInt(progress[0]));
            }

            @Override
            protected void onPostExecute(String file_url) {
                progressDialog.dismiss();
                File check_erangel = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Assets/" + fileName);
                if (file_url != null) {
                    check_erangel.delete();
                    Toast.makeText(getContext(), "Download failed! Check your internet connection", Toast.LENGTH_SHORT).show();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    return;
                }

                Toast.makeText(getContext(), "Download completed", Toast.LENGTH_SHORT).show();
                AdsManager.showInterstitial();
                if (fileName.equals(fileName_black_sky)) {
                    if (check_erangel.exists()) {
                        blackSkySwitch.setChecked(true);
                    }
                } else if (fileName.equals(fileName_no_grass_erangle)) {
                    erangleCheckBox.setChecked(true);
                } else if (fileName.equals(fileName_no_grass_sanhok)) {
                    sanhokCheckBox.setChecked(true);
                } else if (fileName.equals(fileName_no_grass_livik)) {
                    livikCheckBox.setChecked(true);
                }
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        final DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL();
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                downloadFileFromURL.cancel(true);
                progressDialog.setIndeterminate(true);
                progressDialog.setProgress(0);
                File filePath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Assets/" + fileName);
                if (filePath.exists()) {
                    filePath.delete();
                }
            }
        });
        downloadFileFromURL.execute(url);
    }

    public void Download(String url, String fileName) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final int uiMode = getContext().getResources().getConfiguration().uiMode;
        switch (uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                progressDialog = new ProgressDialog(getContext(), R.style.ProgressDialogNight);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                progressDialog = new ProgressDialog(getContext(), R.style.ProgressDialogDay);
                break;
        }
        progressDialog.setMessage("Downloading File. Please Wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setMax(100);
        progressDialog.setTitle("Downloading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        class DownloadFileFromURL extends AsyncTask<String, String, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.setIndeterminate(true);
                progressDialog.create();
                progressDialog.show();

                DocumentFile download_File = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FAssets"));
                DocumentFile download_file = download_File.findFile(fileName);

                if (download_file != null) {
                    download_file.delete();
                }
            }

            @Override
            protected String doInBackground(String... f_url) {
                int count;
                try {
                    URL url = new URL(f_url[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    int lengthOfFile = connection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FAssets");
                    Uri config = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F");
                    DocumentFile APP_FILE = DocumentFile.fromTreeUri(getContext(), uri);
                    DocumentFile Config_file = DocumentFile.fromTreeUri(getContext(), config);
                    if (!APP_FILE.exists()) {
                        Config_file.createDirectory("Assets");
                    }
                    DocumentFile File_name = APP_FILE.findFile(fileName);
                    if (File_name == null) {
                        DocumentFile File_create = APP_FILE.createFile("*/*", fileName);
                        OutputStream output = getContext().getContentResolver().openOutputStream(File_create.getUri());
                        byte[] data = new byte[1024];
                        long total = 0;

                        while ((count = input.read(data)) != -1) {
                            total += count;
                            publishProgress(String.valueOf((int) ((total * 100) / lengthOfFile)));
                            progressDialog.setProgressNumberFormat(bytes2String(total) + "/" + bytes2String(lengthOfFile));
                            output.write(data, 0, count);
                        }
                        // flushing output
                        output.flush();
                        output.close();
                        input.close();
                    }
                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());
                    return e.toString();
                }
                return null;
            }

            protected void onProgressUpdate(String... progress) {
                progressDialog.setProgress(Integer.parseInt(progress[0]));
                progressDialog.setIndeterminate(false);
            }

            @Override
            protected void onPostExecute(String file_url) {
                progressDialog.dismiss();

                Uri BLACK_SKY = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FAssets%2F" + fileName);
                DocumentFile check_black_sky = DocumentFile.fromTreeUri(getContext(), BLACK_SKY);
                if (file_url != null) {
                    check_black_sky.delete();
                    Toast.makeText(getContext(), "Download failed! Check your internet connection", Toast.LENGTH_SHORT).show();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    return;
                }

                Toast.makeText(getContext(), "Download completed", Toast.LENGTH_SHORT).show();
                AdsManager.showInterstitial();
                if (fileName.equals(fileName_black_sky)) {
                    if (check_black_sky.exists()) {
                        blackSkySwitch.setChecked(true);
                    }
                } else if (fileName.equals(fileName_no_grass_erangle)) {
                    erangleCheckBox.setChecked(true);
                } else if (fileName.equals(fileName_no_grass_sanhok)) {
                    sanhokCheckBox.setChecked(true);
                } else if (fileName.equals(fileName_no_grass_livik)) {
                    livikCheckBox.setChecked(true);
                }
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        final DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL();
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                downloadFileFromURL.cancel(true);
                progressDialog.setIndeterminate(true);
                progressDialog.setProgress(0);
                Uri BLACK_SKY = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FAssets%2F" + fileName);
                DocumentFile check_black_sky = DocumentFile.fromTreeUri(getContext(), BLACK_SKY);
                if (check_black_sky.exists()) {
                    check_black_sky.delete();
                }
            }
        });
        downloadFileFromURL.execute(url);
    }

    public static String bytes2String(long sizeInBytes) {
        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);
        try {
            if (sizeInBytes < SPACE_KB) {
                return nf.format(sizeInBytes) + " Byte(s)";
            } else if (sizeInBytes < SPACE_MB) {
                return nf.format(sizeInBytes / SPACE_KB) + " KB";
            } else if (sizeInBytes < SPACE_GB) {
                return nf.format(sizeInBytes / SPACE_MB) + " MB";
            } else if (sizeInBytes < SPACE_TB) {
                return nf.format(sizeInBytes / SPACE_GB) + " GB";
            } else {
                return nf.format(sizeInBytes / SPACE_TB) + " TB";
            }
        } catch (Exception e) {
            return sizeInBytes + " Byte(s)";
        }

    }

    public static final double SPACE_KB = 1024;
    public static final double SPACE_MB = 1024 * SPACE_KB;
    public static final double SPACE_GB = 1024 * SPACE_MB;
    public static final double SPACE_TB = 1024 * SPACE_GB;

    void switchSetup() {
        blackSkyFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (blackSkySwitch.isChecked()) {
                    blackSkySwitch.setChecked(false);
                } else {
                    blackSkySwitch.setChecked(true);
                }
            }
        });

        noGrassFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noGrassSwitch.isChecked()) {
                    noGrassSwitch.setChecked(false);
                } else {
                    noGrassSwitch.setChecked(true);
                }
            }
        });

        erangleFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (erangleCheckBox.isChecked()) {
                    erangleCheckBox.setChecked(false);

                } else {
                    erangleCheckBox.setChecked(true);

                }
            }
        });

        sanhokFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sanhokCheckBox.isChecked()) {
                    sanhokCheckBox.setChecked(false);

                } else {
                    sanhokCheckBox.setChecked(true);

                }
            }
        });

        livikFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (livikCheckBox.isChecked()) {
                    livikCheckBox.setChecked(false);

                } else {
                    livikCheckBox.setChecked(true);

                }
            }
        });

        blackSkySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        DocumentFile black_sky = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F%2FAssets%2F" + fileName_black_sky));
                        if (!black_sky.exists()) {
                            dialog_black_sky();
                            blackSkySwitch.setChecked(false);
                        } else {
                            blackSkySwitch.setChecked(true);
                        }
                    } else {
                        File check_black_sky = new File(Strings.APP_FOLDER_ANDROID_10 + "Assets/" + fileName_black_sky);
                        if (!check_black_sky.exists()) {
                            dialog_black_sky();
                            blackSkySwitch.setChecked(false);
                        } else {
                            blackSkySwitch.setChecked(true);
                        }
                    }
                }

                if (noGrassSwitch.isChecked() || blackSkySwitch.isChecked()) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }
        });

        noGrassSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (noGrassSwitch.isChecked() || blackSkySwitch.isChecked()) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
                if (b) {
                    options.setVisibility(View.VISIBLE);
                } else {
                    options.setVisibility(View.GONE);
                }
            }
        });

        if (noGrassSwitch.isChecked() || blackSkySwitch.isChecked()) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    private void no_grass_click_to_download() {

        erangleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        DocumentFile check_no_grass_erangle = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F%2FAssets%2F" + fileName_no_grass_erangle));
                        if (!check_no_grass_erangle.exists()) {
                            dialog_no_grass_erangle();
                            erangleCheckBox.setChecked(false);
                        } else {
                            erangleCheckBox.setChecked(true);
                        }
                    } else {
                        File check_no_grass_erangle = new File(Strings.APP_FOLDER_ANDROID_10 + "Assets/" + fileName_no_grass_erangle);
                        if (!check_no_grass_erangle.exists()) {
                            dialog_no_grass_erangle();
                            erangleCheckBox.setChecked(false);
                        } else {
                            erangleCheckBox.setChecked(true);
                        }
                    }
                }
            }
        });
    }

    private void no_grass_sanhok_click_to_download() {
        sanhokCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        DocumentFile check_no_grass_sanhok = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F%2FAssets%2F" + fileName_no_grass_sanhok));
                        if (!check_no_grass_sanhok.exists()) {
                            dialog_no_grass_sanhok();
                            sanhokCheckBox.setChecked(false);
                        } else {
                            sanhokCheckBox.setChecked(true);
                        }
                    } else {
                        File check_no_grass_sanhok = new File(Strings.APP_FOLDER_ANDROID_10 + "Assets/" + fileName_no_grass_sanhok);
                        if (!check_no_grass_sanhok.exists()) {
                            dialog_no_grass_sanhok();
                            sanhokCheckBox.setChecked(false);
                        } else {
                            sanhokCheckBox.setChecked(true);
                        }
                    }
                }
            }
        });
    }

    private void no_grass_livik_click_to_download() {
        livikCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        DocumentFile check_no_grass_livik = DocumentFile.fromTreeUri(getContext(), Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F%2FAssets%2F" + fileName_no_grass_livik));
                        if (!check_no_grass_livik.exists()) {
                            dialog_no_grass_livik();
                            livikCheckBox.setChecked(false);
                        } else {
                            livikCheckBox.setChecked(true);
                        }
                    } else {
                        File check_no_grass_livik = new File(Strings.APP_FOLDER_ANDROID_10 + "Assets/" + fileName_no_grass_livik);
                        if (!check_no_grass_livik.exists()) {
                            dialog_no_grass_livik();
                            livikCheckBox.setChecked(false);
                        } else {
                            livikCheckBox.setChecked(true);
                        }
                    }
                }
            }
        });
    }

    private void dialog_no_grass_erangle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Download File");
        builder.setMessage("To use this feature you need to download file for first time.");
        builder.setPositiveButton("download", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Download(BLACK_SKY_ERANGEL, fileName_no_grass_erangle);

                } else {
                    DownloadFile(BLACK_SKY_ERANGEL, fileName_no_grass_erangle);

                }
            }
        });
        builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    private void dialog_no_grass_sanhok() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Download File");
        builder.setMessage("To use this feature you need to download file for first time.");
        builder.setPositiveButton("download", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Download(BLACK_SKY_SANHOK, fileName_no_grass_sanhok);

                } else {
                    DownloadFile(BLACK_SKY_SANHOK, fileName_no_grass_sanhok);


                }
            }
        });
        builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    private void dialog_no_grass_livik() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Download File");
        builder.setMessage("To use this feature you need to download file for first time.");
        builder.setPositiveButton("download", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Download(BLACK_SKY_LIVIK, fileName_no_grass_livik);

                } else {
                    DownloadFile(BLACK_SKY_LIVIK, fileName_no_grass_livik);

                }
            }
        });
        builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    private void dialog_black_sky() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Download File");
        builder.setMessage("To use this feature you need to download file for first time.");
        builder.setPositiveButton("download", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    Download(BLACK_SKY, fileName_black_sky);
                } else {
                    DownloadFile(BLACK_SKY, fileName_black_sky);

                }
            }
        });
        builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    public static void copyPakUri(DocumentFile fromFile, DocumentFile toFile, Context context) throws IOException {
        DocumentFile copy = DocumentFile.fromTreeUri(context, Uri.parse(toFile.getUri() + "%2F" + fromFile.getName()));
        if (!copy.exists()) {
            //Create new file
            toFile.createFile("*/*", fromFile.getName());
        }

        InputStream in = context.getContentResolver().openInputStream(fromFile.getUri());
        BufferedInputStream brr = new BufferedInputStream(in);

        OutputStream out = context.getContentResolver().openOutputStream(copy.getUri(), "wt");
        BufferedOutputStream brr1 = new BufferedOutputStream(out);

        byte[] buffer = new byte[1024];
        int read;
        while ((read = brr.read(buffer)) > 0) {
            brr1.write(buffer, 0, read);
        }

        brr.close();
        brr1.close();
    }

    public static void copyPak(File file, File folder, Context context) throws FileNotFoundException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream((folder) + "/" + file.getName());

            int fileLength;
            byte[] buffer = new byte[1024];
            while ((fileLength = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, fileLength);
            }

        } catch (Exception e) {
            // Copy failures are ignored; the streams are closed below.
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private void showRewarded() {
        if (!new Prefs(getContext()).isUserPurchased()) {
            if (mRewardedAd != null) {
                rewardedAd(getActivity());
            }

        }
    }

    public void loadRewarded(Activity activity) {
        prefs = new Prefs(activity);
        if (!prefs.isUserPurchased()) {
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error.
                            Log.d("TAG77", loadAdError.getMessage());

                            rCount++;
                            if (rCount < 7) {
                                loadRewarded(activity);
                            }

                            mRewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            mRewardedAd = rewardedAd;
                            rCount = 0;
                            Log.d("TAG55", "Ad was loaded.");


                        }
                    });
        }
    }

    public RewardedAd rewardedAd(Activity activity) {
        prefs = new Prefs(activity);
        if (!prefs.isUserPurchased()) {


            if (mRewardedAd != null) {


                mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        int rewardAmount = rewardItem.getAmount();
                        adOverlay.setVisibility(View.GONE);
                        btn_n_txt.setVisibility(View.GONE);
                    }
                });
                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadRewarded(activity);
                    }
                });

            }
        }
        return mRewardedAd;
    }


}
