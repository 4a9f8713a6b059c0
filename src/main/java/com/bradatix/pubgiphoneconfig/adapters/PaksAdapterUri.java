package com.bradatix.pubgiphoneconfig.adapters;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.Context.MODE_PRIVATE;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.recyclersetting.PaksData;
import com.bradatix.pubgiphoneconfig.unzipper.ZipUri;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class PaksAdapterUri extends FirebaseRecyclerAdapter<PaksData, PaksAdapterUri.PaksViewholder> {
    String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE};
    int checkedItem = 0;
    int checkedResolution = 0;
    int checkedItem2 = 0;
    String PREFS_NAME = "StorageAccess";
    Context context;
    ProgressDialog dialog;
    String value;
    String apply, downloadApply;
    PaksData mdl = new PaksData();
    String[] resolution = {"360p (Low End Device)", "480p (Low End Device)", "540p(Low And Mid End Device)", "640p(Low And Mid End  Device)", "720p(Mid And High End Device)", "1080p(High End Device)"};
    String[] fps = {"30 FPS", "40 FPS", "60 FPS", "90 FPS (If Supported)"};
    String[] appVersions = {"PUBG (GLOBAL)", "PUBG (VN)", "PUBG (KR)", "BGMI (INDIA)", "PUBG Taiwan (TW)"};
    FrameLayout comingSoon, progress;
    Boolean likeChecker = false;
    Activity activity;
    InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;

    public PaksAdapterUri(@NonNull FirebaseRecyclerOptions<PaksData> options, Context con, FrameLayout progress,
                          Activity activity,
                          ProgressDialog dialog, FrameLayout comingSoon) {
        super(options);
        context = con;
        this.dialog = dialog;
        this.comingSoon = comingSoon;
        this.progress = progress;
        this.activity = activity;
    }

    class PaksViewholder extends RecyclerView.ViewHolder {
        TextView title, configInfo1, configInfo2, configInfo3, configInfo4, configInfo5, size;
        ValueEventListener likesListener;
        CardView cardView;
        TextView downloadAndApplyBtn;
        RelativeLayout layout;
        LinearLayout like;
        TextView likes_txt;
        ImageView liked, locked_icon;
        TextView locked_txt;
        View locked;

        public PaksViewholder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.configTitle);
            configInfo1 = itemView.findViewById(R.id.configPoint1);
            configInfo2 = itemView.findViewById(R.id.configPoint2);
            configInfo3 = itemView.findViewById(R.id.configPoint3);
            configInfo4 = itemView.findViewById(R.id.configPoint4);
            configInfo5 = itemView.findViewById(R.id.configPoint5);
            size = itemView.findViewById(R.id.configSize);
            cardView = itemView.findViewById(R.id.main_config_card);
            downloadAndApplyBtn = itemView.findViewById(R.id.download);
            layout = itemView.findViewById(R.id.layout);
            like = itemView.findViewById(R.id.like);
            likes_txt = itemView.findViewById(R.id.likes_count);
            liked = itemView.findViewById(R.id.like_icon);
            locked = itemView.findViewById(R.id.view_locked);
            locked_icon = itemView.findViewById(R.id.locked_icon);
            locked_txt = itemView.findViewById(R.id.locked_txt);
        }
    }


    @Override
    protected void onBindViewHolder(@NonNull PaksViewholder holder, int position, @NonNull PaksData model) {
        if (model.getTitle().equals("coming soon")) {
            comingSoon.setVisibility(View.VISIBLE);
        }

        ArrayList<PaksData> models = new ArrayList<>();
        models.add(model);
        apply = context.getResources().getString(R.string.apply);
        downloadApply = context.getResources().getString(R.string.download_and_apply);
        holder.downloadAndApplyBtn.setText(downloadApply);


        switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                holder.title.setTextColor(context.getResources().getColor(R.color.white));

                break;
            case Configuration.UI_MODE_NIGHT_NO:
                holder.title.setTextColor(context.getResources().getColor(R.color.black_theme));

                break;
        }

        holder.title.setText(model.getTitle());
        if (model.getConfigInfo1() != null) {
            holder.configInfo1.setVisibility(View.VISIBLE);
            holder.configInfo1.setText(model.getConfigInfo1());
        } else {
            holder.configInfo1.setVisibility(View.GONE);
        }

        if (model.getConfigInfo2() != null) {
            holder.configInfo2.setVisibility(View.VISIBLE);
            holder.configInfo2.setText(model.getConfigInfo2());
        } else {
            holder.configInfo2.setVisibility(View.GONE);
        }

        if (model.getConfigInfo3() != null) {
            holder.configInfo3.setVisibility(View.VISIBLE);
            holder.configInfo3.setText(model.getConfigInfo3());
        } else {
            holder.configInfo3.setVisibility(View.GONE);
        }

        if (model.getConfigInfo4() != null) {
            holder.configInfo4.setVisibility(View.VISIBLE);
            holder.configInfo4.setText(model.getConfigInfo4());
        } else {
            holder.configInfo4.setVisibility(View.GONE);
        }

        if (model.getConfigInfo5() != null) {
            holder.configInfo5.setVisibility(View.VISIBLE);
            holder.configInfo5.setText(model.getConfigInfo5());
        } else {
            holder.configInfo5.setVisibility(View.GONE);
        }


        Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata");
        DocumentFile pickedDir = DocumentFile.fromTreeUri(context, uri);
        if (!(pickedDir.findFile("com.bradatix.pubgiphoneconfig") != null)) {
            pickedDir.createDirectory("com.bradatix.pubgiphoneconfig");
        }


        Uri uri1 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig");
        DocumentFile pickedDir1 = DocumentFile.fromTreeUri(context, uri1);
        if (!(pickedDir1.findFile(".Config") != null)) {
            pickedDir1.createDirectory(".Config");
        }


        Uri uri2 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config");
        DocumentFile pickedDir2 = DocumentFile.fromTreeUri(context, uri2);
        if (!(pickedDir2.findFile("Premium") != null)) {
            pickedDir2.createDirectory("Premium");
        }


        holder.configInfo2.setText(model.getConfigInfo2());
        holder.configInfo3.setText(model.getConfigInfo3());
        holder.size.setText(model.getSize() + Html.fromHtml(" &#9670; ") + "v" + model.getVersion());

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);


        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Uri uri5 = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + model.getTitle());
                DocumentFile DeleteDir = DocumentFile.fromTreeUri(context, uri5);

                if (DeleteDir.exists()) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setTitle("Delete config");
                    builder.setMessage("Are you sure you want to delete config?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {


                            if (DeleteDir.exists()) {
                                DeleteDir.delete();

                            }
                            holder.downloadAndApplyBtn.setText(downloadApply);

                            SharedPreferences.Editor editor =
                                    context.getSharedPreferences("Locked" + position, MODE_PRIVATE).edit();
                            editor.putBoolean("Unlocked" + position, false);
                            editor.commit();
                            editor.apply();

                            holder.locked.setVisibility(View.VISIBLE);
                            holder.locked_icon.setVisibility(View.VISIBLE);
                            holder.locked_txt.setVisibility(View.VISIBLE);

                            Toast.makeText(context,"Config Deleted Successfully",Toast.LENGTH_SHORT).show();
                        }
                    });

                    builder.setNeutralButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();

                }
                return DeleteDir.exists();
            }
        });


        Uri uri3 = Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + model.getTitle());
        DocumentFile CheckVersionDir = DocumentFile.fromTreeUri(context, uri3);
        boolean outdated = false;

        if (CheckVersionDir.exists()) {

            try {
                StringBuilder text = new StringBuilder();
                Uri uri4 = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + model.getTitle() + "%2Fversion.txt");
                DocumentFile rd = DocumentFile.fromTreeUri(context, uri4);
                InputStream inputStream = context.getContentResolver().openInputStream(rd.getUri());
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
                br.close();


                if (!text.toString().equals(model.getVersion())) {
                    outdated = true;
                    holder.downloadAndApplyBtn.setText("Update");
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }


        Uri uri4 = Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + model.getTitle());
        DocumentFile checkIfAlreadyDownload = DocumentFile.fromTreeUri(context, uri4);

        progress.setVisibility(View.GONE);


        if (checkIfAlreadyDownload.exists() && !outdated) {


            try {

                holder.downloadAndApplyBtn.setText(apply);


            } catch (Exception e) {
                e.printStackTrace();

            }
        }


        Boolean locked = context.getSharedPreferences("Locked"+position, Context.MODE_PRIVATE)
                .getBoolean("Unlocked"+position, false);


        if (locked) {



            holder.locked.setVisibility(View.GONE);
            holder.locked_txt.setVisibility(View.GONE);
            holder.locked_icon.setVisibility(View.GONE);

        } else {
            holder.locked.setVisibility(View.VISIBLE);
            holder.locked_txt.setVisibility(View.VISIBLE);
            holder.locked_icon.setVisibility(View.VISIBLE);
        }


        holder.locked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Dialog adProgress = new Dialog(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View layout = inflater.inflate(R.layout.adprogress, null);
                adProgress.setCancelable(false);
                adProgress.setContentView(layout);
                adProgress.show();

                if (mRewardedAd != null) {
                    adProgress.dismiss();
                    Activity activityContext = (Activity) activity;
                    mRewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {


                            SharedPreferences.Editor editor =
                                    context.getSharedPreferences("Locked" + position, MODE_PRIVATE).edit();
                            editor.putBoolean("Unlocked" + position, true);
                            editor.apply();

                            holder.locked.setVisibility(View.GONE);
                            holder.locked_txt.setVisibility(View.GONE);
                            holder.locked_icon.setVisibility(View.GONE);

                            Toast.makeText(context, "You unlocked " + model.getTitle(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    if (model.getUnlocked()){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adProgress.dismiss();
                                Toast.makeText(context, "You unlocked " + model.getTitle(),
                                        Toast.LENGTH_SHORT).show();

                                SharedPreferences.Editor editor =
                                        context.getSharedPreferences("Locked" + position, MODE_PRIVATE).edit();
                                editor.putBoolean("Unlocked" + position, true);
                                editor.apply();

                                holder.locked.setVisibility(View.GONE);
                                holder.locked_txt.setVisibility(View.GONE);
                                holder.locked_icon.setVisibility(View.GONE);
                            }
                        },4000);



                    }else {
                        Toast.makeText(context, "Failed to load ad, Please try again later",
                                Toast.LENGTH_SHORT).show();
                        adProgress.dismiss();
                    }


                }


            }
        });




        // Likes work


        DatabaseReference likesReference = FirebaseDatabase.getInstance()
                .getReference("paks_likes");
        String Postkey;
        Postkey = getRef(position).getKey();
        String DeviceId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 + Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String serial = Build.getRadioVersion();
        String deviceId = new UUID(DeviceId.hashCode(), Objects.hashCode(serial)).toString();

        String finalPostKey = Postkey;
        String finalDeviceId = deviceId;

        if (holder.likesListener != null) likesReference.removeEventListener(holder.likesListener);
        holder.likesListener = likesReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.child(finalPostKey).hasChild(finalDeviceId)) {
                    long likesCount = snapshot.child(finalPostKey).getChildrenCount();
                    holder.likes_txt.setText(String.valueOf(likesCount));
                    holder.liked.setImageResource(R.drawable.ic_like_red_fill_24);
                } else {
                    long likesCount = snapshot.child(finalPostKey).getChildrenCount();
                    holder.likes_txt.setText(String.valueOf(likesCount));
                    holder.liked.setImageResource(R.drawable.ic_like_black_border_24);
                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Postkey;
                DatabaseReference likesReference = FirebaseDatabase.getInstance()
                        .getReference("paks_likes");
                Postkey = getRef(position).getKey();
                String DeviceId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                        Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 +
                        Build.HOST.length() % 10 + Build.ID.length() % 10 +
                        Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                        Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 +
                        Build.TYPE.length() % 10 + Build.USER.length() % 10;
                String serial = Build.getRadioVersion();
                String deviceId = new UUID(DeviceId.hashCode(), Objects.hashCode(serial)).toString();
                likeChecker = true;
                String finalPostKey = Postkey;
                String finalDeviceId = deviceId;
                likesReference.addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (likeChecker) {
                            if (snapshot.child(finalPostKey).hasChild(finalDeviceId)) {
                                likesReference.child(finalPostKey).child(finalDeviceId).removeValue();
                                likeChecker = false;


                            } else {
                                likesReference.child(finalPostKey).child(finalDeviceId).setValue(true);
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

        // end likes work


        //This is main action, when user click on apply or update btn
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String downloadUrl = model.getDownload();

                if (checkIfAlreadyDownload.exists()) {
                    try {
                        StringBuilder text = new StringBuilder();
                        Uri uri = Uri.parse(
                                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + model.getTitle() + "%2Fversion.txt");
                        DocumentFile rd = DocumentFile.fromTreeUri(context, uri);
                        InputStream inputStream = context.getContentResolver().openInputStream(rd.getUri());
                        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        while ((line = br.readLine()) != null) {
                            text.append(line);
                        }
                        br.close();

                        if (text.toString().equals(model.getVersion())) {
                            //switch to apply button
                            SharedPreferences preferences = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                            String appVersion = preferences.getString("version", "not-saved");


                            if (preferences.getBoolean("isVersionSaved", false)) {

                                tempDialog(model.getTitle(), context, appVersion, model.getDeletePak1(), model.getDeletePak2(), model.getDeletePak3());


                            } else {
                                appVersion(model.getTitle(), context, model.getDeletePak1(), model.getDeletePak2(), model.getDeletePak3());

                            }

                        } else {
                            //switch to update button
                            holder.downloadAndApplyBtn.setText("Update");
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                            builder.setTitle("Config Update Found!");
                            builder.setMessage("The newer version of " + model.getTitle() + " is available, please update to continue");
                            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {


                                    Uri uri = Uri.parse(
                                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + model.getTitle());
                                    DocumentFile DeleteDir = DocumentFile.fromTreeUri(context, uri);
                                    if (DeleteDir.exists()) {
                                        DeleteDir.delete();

                                    }
                                    dialogInterface.dismiss();
                                    Download(model, downloadUrl, holder, model.getTitle(), model.getDeletePak1(), model.getDeletePak2(), model.getDeletePak3());

                                }
                            });

                            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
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
                    SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    String value = sharedPreferences.getString("fileAccess", "denied");

                    if (value.contains("allow")) {


                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        final SharedPreferences.Editor editSecure = prefs.edit();
                        Boolean show = prefs.getBoolean("Show", false);

                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setTitle("Terms & Condition");
                        builder.setMessage("Please read all the terms carefully before applying configs:\n" +
                                "1. The configs here may not work properly on all devices. \n" +
                                "2. There are also some Security/Ban issues, so you have to use at your own risk.\n" +
                                " 3. First try it in guest account and then real account . \n" +
                                "If you don't agree any of the rules, please don't use any configs from here.");
                        builder.setPositiveButton("I Accept", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Download(model, downloadUrl, holder, model.getTitle(), model.getDeletePak1(), model.getDeletePak2(), model.getDeletePak3());
                                dialog.show();

                                editSecure.putBoolean("Show", true);
                                editSecure.commit();
                                editSecure.apply();

                                dialogInterface.dismiss();
                            }
                        });
                        builder.setNeutralButton("Decline", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                            }
                        });


                        if (show) {

                            Download(model, downloadUrl, holder, model.getTitle(), model.getDeletePak1(), model.getDeletePak2(), model
                                    .getDeletePak3());
                            dialog.show();

                        } else {
                            builder.create();
                            builder.show();
                        }


                    }


                    if ("denied".equals(value)) {
                        Log.d("jjj", "" + value);
                        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context);
                        alertDialog.setTitle("Required permission");
                        alertDialog.setMessage("Storage permission is required to download configs.");
                        alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        alertDialog.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (!hasPermissions(context, PERMISSIONS)) {
                                    ActivityCompat.requestPermissions(activity, PERMISSIONS, 101);

                                }

                            }
                        });
                        alertDialog.create();
                        alertDialog.show();
                    }


                    if ("denied2".equals(value)) {

                        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(
                                context);
                        alertDialog.setTitle("Permission required");
                        alertDialog.setMessage("You have denied storage permission many times." +
                                " Now you have to allow storage permission from setting");
                        alertDialog.setPositiveButton("Allow from setting", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", "com.bradatix.pubgiphoneconfig", null);
                                intent.setData(uri);
                                context.startActivity(intent);


                            }
                        });
                        alertDialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();


                            }
                        });
                        alertDialog.create();
                        alertDialog.show();

                    }


                }

            }


        });


    }//end of onBind


    @NonNull
    @Override
    public PaksViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paks_list_data, parent, false);
        return new PaksViewholder(view);
    }

    public void Download(PaksData model, String downloadUrl, PaksViewholder holder, String Title, String deletePak1, String deletePak2
            , String deletePak3) {

        ArrayList<String> list = new ArrayList<>();
        list.add("model.getTitle()");
        Log.d("====", "" + list.size());


        class DownloadFileFromURL extends AsyncTask<String, String, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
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
                    // Get file length
                    int lengthOfFile = connection.getContentLength();

                    // input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    Uri uri = Uri.parse(
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium" );
                    DocumentFile pickedDir = DocumentFile.fromTreeUri(context, uri);

                    if (!(pickedDir.findFile("config.zip") != null)) {
                        DocumentFile imageFile = pickedDir.createFile("*/*", "config.zip");
                        OutputStream stream = context.getContentResolver().openOutputStream(imageFile.getUri());
                        byte[] data = new byte[1024];
                        long total = 0;

                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // publishing the progress....
                            publishProgress("" + (int) ((total * 100) / lengthOfFile));
                            stream.write(data, 0, count);

                        }
                        stream.flush();

                        stream.close();
                        input.close();

                    }

                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e.getMessage()));
                    return e.toString();
                }

                return null;
            }

            /**
             * Updating progress bar
             */
            @Override
            protected void onProgressUpdate(String... progress) {
                // setting progress percentage
                int p = Integer.parseInt(progress[0]);
                dialog.setProgress(p);


            }

            /**
             * After completing background task
             **/
            @Override
            protected void onPostExecute(String file_url) {
                // dismiss the dialog after the file was downloaded
                dialog.dismiss();
                holder.downloadAndApplyBtn.setText("Initializing...");


                Uri uri1 = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fconfig.zip");
                Uri uri2 = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F");

                DocumentFile Source = DocumentFile.fromTreeUri(context, uri1);
                DocumentFile Target = DocumentFile.fromTreeUri(context, uri2);
                // A download that broke off leaves no archive to unpack.
                if (file_url != null) {
                    Source.delete();
                    holder.downloadAndApplyBtn.setText("Download failed! Check your internet connection");
                    return;
                }

                //whenever config downloaded, it is unzipped in Premium folder
                try {
                    ZipUri.unZip(Source, Target,context, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //this is the downloaded config folder
                Uri uri = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium" + "%2F" + Title);
                DocumentFile checkIfAlreadyDownload = DocumentFile.fromTreeUri(context, uri);

                if (!checkIfAlreadyDownload.exists()) {
                    holder.downloadAndApplyBtn.setText("Download failed! Check your internet connection");

                } else {
                    Uri uri3 = Uri.parse(
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium" + "%2F" + Title + "%2FRawData-saved%2FrawData.zip");
                    DocumentFile checkIfAvailable = DocumentFile.fromTreeUri(context, uri3);

                    Uri uri4 = Uri.parse(
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium" + "%2F" + Title + "%2FRawData-saved%2Frawdata" + "%2F");
                    DocumentFile checkIfAvailableDocument = DocumentFile.fromTreeUri(context, uri4);

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    builder.setTitle("Initializing config");
                    builder.setMessage("You have Android 11, so whenever you download a config," +
                            " it " +
                            "will take some time  to start applying config. Do not close the app before initialization is completed.");
                    builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            final SharedPreferences.Editor editSecure = PreferenceManager.getDefaultSharedPreferences(context).edit();
                            editSecure.putBoolean("initializing", true);
                            editSecure.commit();
                            editSecure.apply();
                        }
                    });
                    builder.setCancelable(true);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    Boolean value = prefs.getBoolean("initializing", false);


                    if (checkIfAvailable.exists()) {
                        if (!value) {
                            builder.show();
                        }

                    } else {
                        holder.downloadAndApplyBtn.setText("Something went wrong. Please try again later");
                    }


                    if (checkIfAvailable.exists()) {

                        try {

                            holder.downloadAndApplyBtn.setText("Initializing...");
                            holder.layout.setEnabled(false);
                            holder.layout.setClickable(false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        holder.downloadAndApplyBtn.setText("Something went wrong. Please try again later");
                    }


                    //this handler is called when unzipping to the rawdata folder is finished
                    Handler handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 2) {
                                Bundle bundle = msg.getData();
                                String value = bundle.get("completed").toString();
                                if (value.equals("true")) {
                                    holder.downloadAndApplyBtn.setText("Apply");
                                    holder.layout.setEnabled(true);
                                    holder.layout.setClickable(true);

                                    SharedPreferences preferences = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
                                    preferences.getString("version", "not-saved");

                                    if (!preferences.getBoolean("isVersionSaved", false)) {
                                        appVersion(Title, context, deletePak1, deletePak2, deletePak3);

                                    }

                                }
                            }


                        }
                    };

                    //unzip rawData.zip to rawdata folder
                    new Thread(new Runnable() {
                        @Override
                        public void run() {


                            if (checkIfAvailable.exists()) {
                                try {

                                    ZipUri.unZip(checkIfAvailable, checkIfAvailableDocument,context, false);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                Bundle bundle = new Bundle();
                                bundle.putString("completed", "true");
                                Message message = Message.obtain();
                                message.what = 2;
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }


                        }
                    }).start();


                }

            }
        }

        new DownloadFileFromURL().execute(downloadUrl);

    }


    public void tempDialog(String Title, Context context, String appVersion, String deletePak1, String deletePak2, String deletePak3) {

        Uri uri = Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2Frawdata%2F");
        DocumentFile Target = DocumentFile.fromTreeUri(context, uri);

        Uri uri1 = Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FRawData-saved%2FrawData.zip");
        DocumentFile Source = DocumentFile.fromTreeUri(context, uri1);

        Uri uri2 = Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FRawData-saved%2Frawdata" + "%2F");
        DocumentFile SourceMove = DocumentFile.fromTreeUri(context, uri2);

        Uri uri3 = Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
        DocumentFile checkFileToVerify = DocumentFile.fromTreeUri(context, uri3);

        Uri uri4 = Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion);
        DocumentFile checkAppFolder = DocumentFile.fromTreeUri(context, uri4);

        if (checkAppFolder.exists()) {//checking if app installed;


            if (!checkFileToVerify.exists()) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setTitle("There is some error");
                builder.setMessage("Follow these steps to fix it: \n" +
                        "1. First launch game, wait until it goes to lobby.\n" +
                        "2. Then close game. \n" +
                        "3. Open Config Tool and apply config again.");
                builder.setPositiveButton("Open Game", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (isAppInstalled(appVersion)) {
                            //launch Game

                            _LaunchApp(appVersion);

                        } else {

                            Toast.makeText(context, "Game not installed", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create();
                builder.show();
                Toast.makeText(context, "Failed to apply :(", Toast.LENGTH_SHORT).show();

            } else {

                UnityAds.load("Interstitial_Android");

                if (UnityAds.isReady("Interstitial_Android")) {
                    UnityAds.show(activity, "Interstitial_Android");
                }

                Uri uriEngine = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2F");
                DocumentFile applyEngine = DocumentFile.fromTreeUri(context, uriEngine);
                DocumentFile fileToDelete = applyEngine.findFile("EnjoyCJZC.ini");
                if (fileToDelete != null){
                    fileToDelete.delete();
                }
                Uri uri5 = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium");
                DocumentFile checkIfExist = DocumentFile.fromTreeUri(context, uri5);

                Uri uri6 = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F");
                DocumentFile createPremiumDir = DocumentFile.fromTreeUri(context, uri6);

                Uri uri7 = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_" + appVersion);
                DocumentFile CheckPakBackup = DocumentFile.fromTreeUri(context, uri7);

                Uri uri8 = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F");
                DocumentFile createPakBackupDir = DocumentFile.fromTreeUri(context, uri8);

                if (!checkIfExist.exists()) {
                    createPremiumDir.createDirectory("Premium");
                }

                if (!CheckPakBackup.exists()) {
                    createPakBackupDir.createDirectory("pak_backup_" + appVersion);
                }


                Uri uri9 = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                DocumentFile checkPakDir = DocumentFile.fromTreeUri(context, uri9);

                if (checkPakDir.exists()) {
                    DocumentFile[] orig = checkPakDir.listFiles();

                    if (orig.length > 0) {
                        Log.d("aaa22", "Asdd");

                    }

                    for (int i = 0; i < orig.length; i++) {

                        if (!deletePak1.equals("no")) {

                            if (orig[i].getName().contains(deletePak1) && !orig[i].isDirectory()) {

                                try {

                                    copyPuffer(orig[i], CheckPakBackup, context, true, appVersion);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        if (!deletePak2.equals("no")) {

                            if (orig[i].getName().contains(deletePak2) && !orig[i].isDirectory()) {


                                try {

                                    copyPuffer(orig[i], CheckPakBackup, context, true, appVersion);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (!deletePak3.equals("no")) {

                            if (orig[i].getName().contains(deletePak3) && !orig[i].isDirectory()) {

                                try {

                                    copyPuffer(orig[i], CheckPakBackup, context, true, appVersion);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }

                SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME,
                        Context.MODE_PRIVATE);
                String initializing = sharedPreferences.getString("Initializing", "no");

                if ("no".equals(initializing)) {
                    if (SourceMove.exists()) {


                        try {

                            ZipUri.moveDocuments(SourceMove, Target, context);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences.Editor editor =
                                    context.getSharedPreferences(PREFS_NAME,
                                            MODE_PRIVATE).edit();
                            editor.putString("Initializing", "no");
                            editor.apply();
                            editor.commit();
                        }
                    }, 240000);
                }


                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (Source.exists()) {


                            try {

                                ZipUri.unZip(Source, SourceMove, context,false);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }


                    }
                }).start();


                //Here we will unzip direct.zip in Config-android to android folder in app version

                Uri uri10 = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2Fdirect" + ".zip");
                DocumentFile pubgDirectZip = DocumentFile.fromTreeUri(context, uri10);


                Uri uri11 = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2F");
                DocumentFile targetFolder = DocumentFile.fromTreeUri(context, uri11);

                if (pubgDirectZip.exists()) {

                    try {
                        ZipUri.unZip(pubgDirectZip, targetFolder, context, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                //Here we merge the config's UserCustom.ini with the backup profile into the game's UserCustom.ini.

                Uri userCustomDevice = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2FUserCustom.ini");
                DocumentFile customDeviceProfile = DocumentFile.fromTreeUri(context, userCustomDevice);


                Uri backupProfile = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + appVersion + ".ini");
                DocumentFile backUpDeviceProfile = DocumentFile.fromTreeUri(context, backupProfile);


                Uri userCustomAndroid = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                DocumentFile android = DocumentFile.fromTreeUri(context, userCustomAndroid);


                try {
                    if (customDeviceProfile.exists()) {


                        userCustom(customDeviceProfile, backUpDeviceProfile, android);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                final_dialog:
                {


                    Toast.makeText(context, Title + " Applied successfully", Toast.LENGTH_LONG).show();
                    runGame(appVersion);

                    //setting pref for moving documents
                    SharedPreferences.Editor sharedPref = context.getSharedPreferences(PREFS_NAME,
                            Context.MODE_PRIVATE).edit();
                    sharedPref.putString("Initializing", "yes");
                    sharedPref.commit();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences.Editor editor =
                                    context.getSharedPreferences(PREFS_NAME,
                                            MODE_PRIVATE).edit();
                            editor.putString("Initializing", "no");
                            editor.apply();
                            editor.commit();
                        }
                    }, 240000);


                }


            }
        } else {

            Toast.makeText(context, "Game not installed", Toast.LENGTH_SHORT).show();
        }


    }


    public void CreateAlertDialogWithRadioButtonGroup(String Title, Context context, String appVersion, String deletePak1, String deletePak2, String deletePak3) {

        Uri unzipUriPub = Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2Frawdata%2F");
        DocumentFile Target = DocumentFile.fromTreeUri(context, unzipUriPub);

        Uri uri1 = Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FRawData-saved%2FrawData.zip");
        DocumentFile Source = DocumentFile.fromTreeUri(context, uri1);

        Uri uri2 = Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FRawData-saved%2Frawdata" + "%2F");
        DocumentFile SourceMove = DocumentFile.fromTreeUri(context, uri2);

        String mPath = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android";
        Log.d("Files", "Path: " + mPath);
        Uri uri = Uri.parse(mPath);
        DocumentFile[] pubLightDir = DocumentFile.fromTreeUri(context, uri).listFiles();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);


        builder.setTitle("Select Resolution:");
        builder.setCancelable(false);
        resolution = new String[]{"360p (Low End Device)", "480p (Low End Device)", "540p(Low And Mid End Device)", "640p(Low And Mid End  Device)", "720p(Mid And High End Device)", "1080p(High End Device)"};


        for (int i = 0; i < pubLightDir.length; i++) {
            Uri checkResolutionUri360P = Uri.parse(
                    "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2F1080p");
            DocumentFile checkRes1080P = DocumentFile.fromTreeUri(context, checkResolutionUri360P);

            if (!checkRes1080P.exists()) {
                List<String> stringList = new ArrayList<>(Arrays.asList(resolution));
                stringList.remove("1080p(High End Device)");
                String[] newResolution = stringList.toArray(new String[0]);
                resolution = newResolution;
            }

            Uri checkResolutionUri1080P = Uri.parse(
                    "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2F720p");
            DocumentFile checkRes720P = DocumentFile.fromTreeUri(context, checkResolutionUri1080P);

            if (!checkRes720P.exists()) {
                List<String> stringList = new ArrayList<>(Arrays.asList(resolution));
                stringList.remove("720p(Mid And High End Device)");
                String[] newResolution = stringList.toArray(new String[0]);
                resolution = newResolution;
            }


        }


        builder.setSingleChoiceItems(resolution, checkedResolution,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                checkedResolution = i;
                                break;
                            case 1:
                                checkedResolution = i;
                                break;
                            case 2:
                                checkedResolution = i;
                                break;
                            case 3:
                                checkedResolution = i;
                                break;
                            case 4:
                                checkedResolution = i;
                                break;
                            case 5:
                                checkedResolution = i;
                                break;
                        }
                    }
                });

        // Set the positive button
        builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                switch (checkedResolution) {
                    case 0:
                        fpsDialog(Title, "360p", context, Source, Target,
                                SourceMove, appVersion
                                , deletePak1, deletePak2, deletePak3);
                        dialogInterface.cancel();
                        break;
                    case 1:
                        fpsDialog(Title, "480p", context, Source, Target,
                                SourceMove, appVersion
                                , deletePak1, deletePak2, deletePak3);
                        dialogInterface.cancel();
                        break;
                    case 2:
                        fpsDialog(Title, "540p", context, Source, Target,
                                SourceMove, appVersion
                                , deletePak1, deletePak2, deletePak3);
                        dialogInterface.cancel();
                        break;
                    case 3:
                        fpsDialog(Title, "640p", context, Source, Target,
                                SourceMove, appVersion
                                , deletePak1, deletePak2, deletePak3);
                        dialogInterface.cancel();
                        break;
                    case 4:
                        fpsDialog(Title, Arrays.asList(resolution).contains("720p(Mid And High End Device)") ? "720p" : "1080p", context, Source, Target,
                                SourceMove, appVersion
                                , deletePak1, deletePak2, deletePak3);
                        dialogInterface.cancel();
                        break;
                    case 5:
                        fpsDialog(Title, "1080p", context, Source, Target,
                                SourceMove, appVersion
                                , deletePak1, deletePak2, deletePak3);
                        dialogInterface.cancel();
                        break;
                }


            }
        });

        SharedPreferences sharedPreferences = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);


        if (sharedPreferences.getBoolean("isVersionSaved", false)) {
            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

        } else {
            builder.setNeutralButton("Back", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    appVersion(Title, context, deletePak1, deletePak2, deletePak3);

                }
            });
        }
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(true);

        dialog.show();


    }

    public void fpsDialog(String Title, String Resolution, Context context, DocumentFile Source,
                          DocumentFile Target,
                          DocumentFile SourceMove, String appVersion
            , String deletePak1, String deletePak2, String deletePak3) {
        String mPath = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2F" + Resolution;
        Uri uri = Uri.parse(mPath);


        DocumentFile files = DocumentFile.fromTreeUri(context, uri);
        DocumentFile[] BypassFiles = files.listFiles();
        Log.d("Files", "Size: " + BypassFiles.length);


        AlertDialog.Builder builder = new AlertDialog.Builder(context);


        builder.setTitle("Select Fps:");
        builder.setCancelable(true);
        fps = new String[]{"30 FPS", "40 FPS", "60 FPS", "90 FPS (If Supported)"};

        for (int i = 0; i < BypassFiles.length; i++) {


            Uri checkBypassUri90Fps = Uri.parse(
                    "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2F" + Resolution + "%2F90Fps");
            DocumentFile checkBypass90Fps = DocumentFile.fromTreeUri(context, checkBypassUri90Fps);

            if (!checkBypass90Fps.exists()) {
                List<String> stringList = new ArrayList<>(Arrays.asList(fps));
                stringList.remove("90 FPS (If Supported)");
                String[] newFpsArray = stringList.toArray(new String[0]);
                fps = newFpsArray;
            }

        }

        builder.setSingleChoiceItems(fps, checkedItem,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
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
                        }
                    }
                }).setPositiveButton(apply, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                Uri userCustomAndroid = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                DocumentFile android = DocumentFile.fromTreeUri(context, userCustomAndroid);


                Uri checkAppFolder = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion);
                DocumentFile gameFolder = DocumentFile.fromTreeUri(context, checkAppFolder);

                if (gameFolder.exists()) {//checking if app installed;


                    if (!android.exists()) {//checking if file to verify exists;
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setTitle("There is some error");
                        builder.setMessage("Follow these steps to fix it: \n" +
                                "1. First launch game, wait until it goes to lobby.\n" +
                                "2. Then close game. \n" +
                                "3. Open Config Tool and apply config again.");
                        builder.setPositiveButton("Open Game", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                if (isAppInstalled(appVersion)) {
                                    //launch Game

                                    _LaunchApp(appVersion);

                                } else {

                                    Toast.makeText(context, "Game not installed", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create();
                        builder.show();
                        Toast.makeText(context, "Failed to apply :(", Toast.LENGTH_SHORT).show();


                    } else {


                        UnityAds.load("Interstitial_Android");

                        if (UnityAds.isReady("Interstitial_Android")) {
                            UnityAds.show(activity, "Interstitial_Android");
                        }


                        Uri uriEngine = Uri.parse(
                                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2F");
                        DocumentFile applyEngine = DocumentFile.fromTreeUri(context, uriEngine);
                        DocumentFile fileToDelete = applyEngine.findFile("EnjoyCJZC.ini");
                        if (fileToDelete != null){
                            fileToDelete.delete();
                        }



                        Uri uri2 = Uri.parse(
                                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium");
                        DocumentFile checkIfExist = DocumentFile.fromTreeUri(context, uri2);

                        Uri uri1 = Uri.parse(
                                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F");
                        DocumentFile createPremiumDir = DocumentFile.fromTreeUri(context, uri1);

                        Uri uri3 = Uri.parse(
                                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2Fpak_backup_" + appVersion);
                        DocumentFile CheckPakBackup = DocumentFile.fromTreeUri(context, uri3);

                        Uri uri4 = Uri.parse(
                                "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F");
                        DocumentFile createPakBackupDir = DocumentFile.fromTreeUri(context, uri4);

                        if (!checkIfExist.exists()) {
                            createPremiumDir.createDirectory("Premium");
                        }

                        if (!CheckPakBackup.exists()) {
                            createPakBackupDir.createDirectory("pak_backup_" + appVersion);
                        }


                        Uri uri8 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                        DocumentFile checkPakDir = DocumentFile.fromTreeUri(context, uri8);
                        if (checkPakDir.exists()) {
                            DocumentFile[] orig = checkPakDir.listFiles();

                            if (orig.length > 0) {

                                for (int j = 0; j < orig.length; j++) {


                                    if (!deletePak1.equals("no")) {

                                        if (orig[j].getName().contains(deletePak1) && !orig[j].isDirectory()) {
                                            Log.d("sss11", orig[j].getName() + "");

                                            try {

                                                copyPuffer(orig[j], CheckPakBackup, context, true, appVersion);

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                    }

                                    if (!deletePak2.equals("no")) {

                                        if (orig[j].getName().contains(deletePak2) && !orig[j].isDirectory()) {

                                            try {

                                                copyPuffer(orig[j], CheckPakBackup, context, true, appVersion);

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                    if (!deletePak3.equals("no")) {

                                        if (orig[j].getName().contains(deletePak3) && !orig[j].isDirectory()) {

                                            try {

                                                copyPuffer(orig[j], CheckPakBackup, context, true, appVersion);

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                }
                            }

                        }


                        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME,
                                Context.MODE_PRIVATE);
                        String initializing = sharedPreferences.getString("Initializing", "no");

                        if ("no".equals(initializing)) {

                            if (SourceMove.exists()) {

                                try {
                                    ZipUri.moveDocuments(SourceMove, Target, context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }

                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SharedPreferences.Editor editor =
                                            context.getSharedPreferences(PREFS_NAME,
                                                    MODE_PRIVATE).edit();
                                    editor.putString("Initializing", "no");
                                    editor.apply();
                                    editor.commit();
                                }
                            }, 240000);
                        }


                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                if (Source.exists()) {


                                    try {

                                        ZipUri.unZip(Source, SourceMove, context, false);

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }


                            }
                        }).start();


                        switch (checkedItem) {

                            case 0:
                                //30 Fps here..

                                Uri zipPathDouble = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2F" + Resolution + "%2F30Fps%2F30Fps" + ".zip");
                                DocumentFile checkRawRootZip = DocumentFile.fromTreeUri(context, zipPathDouble);

                                Uri unzipUriPub = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2F");
                                DocumentFile Target = DocumentFile.fromTreeUri(context, unzipUriPub);

                                if (checkRawRootZip.exists()) {
                                    try {
                                        ZipUri.unZip(checkRawRootZip, Target, context, false);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }


                                Uri mPathDouble = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2F" + Resolution + "%2F30Fps%2FUserCustom.ini");
                                DocumentFile userCustomDevice = DocumentFile.fromTreeUri(context, mPathDouble);

                                Uri backupProfile = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + appVersion + ".ini");
                                DocumentFile backUpDeviceProfile = DocumentFile.fromTreeUri(context, backupProfile);


                                Uri userCustomAndroid30 = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                                DocumentFile android30 = DocumentFile.fromTreeUri(context, userCustomAndroid30);


                                try {
                                    if (userCustomDevice.exists()) {


                                        userCustom(userCustomDevice, backUpDeviceProfile, android30);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                dialogInterface.cancel();
                                Toast.makeText(context, Title + " applied successfully", Toast.LENGTH_LONG).show();
                                runGame(appVersion);


                                //setting pref for moving documents
                                SharedPreferences.Editor sharedPref = context.getSharedPreferences(PREFS_NAME,
                                        Context.MODE_PRIVATE).edit();
                                sharedPref.putString("Initializing", "yes");
                                sharedPref.commit();

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SharedPreferences.Editor editor =
                                                context.getSharedPreferences(PREFS_NAME,
                                                        MODE_PRIVATE).edit();
                                        editor.putString("Initializing", "no");
                                        editor.apply();
                                        editor.commit();
                                    }
                                }, 240000);

                                break;

                            case 1:
                                //40 Fps here..

                                Uri zipPath = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2F" + Resolution + "%2F40Fps%2F40Fps" + ".zip");
                                DocumentFile checkRawRootZipp = DocumentFile.fromTreeUri(context, zipPath);

                                Uri unzipUriPubb = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FSaveGames%2F");
                                DocumentFile Targett = DocumentFile.fromTreeUri(context, unzipUriPubb);


                                Uri mPathDoubles = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2F" + Resolution + "%2F40Fps%2FUserCustom.ini");
                                DocumentFile userCustomDevices = DocumentFile.fromTreeUri(context, mPathDoubles);

                                Uri backupProfiles = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + appVersion + ".ini");
                                DocumentFile backUpDeviceProfiles = DocumentFile.fromTreeUri(context, backupProfiles);


                                Uri userCustomAndroids = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                                DocumentFile androids = DocumentFile.fromTreeUri(context, userCustomAndroids);


                                try {
                                    if (userCustomDevices.exists()) {


                                        userCustom(userCustomDevices, backUpDeviceProfiles, androids);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (checkRawRootZipp.exists()) {
                                    try {
                                        ZipUri.unZip(checkRawRootZipp, Targett,context, false);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }

                                dialogInterface.cancel();
                                Toast.makeText(context, Title + " applied successfully", Toast.LENGTH_LONG).show();
                                runGame(appVersion);

                                break;

                            case 2:
                                //60 FPS here..

                                Uri zipPathTripple = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2F" + Resolution + "%2F60Fps%2F60Fps" + ".zip");
                                DocumentFile checkRawRootZipSixty = DocumentFile.fromTreeUri(context, zipPathTripple);

                                Uri unzipUriPubSixty = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FSaveGames%2F");
                                DocumentFile TargetSixty = DocumentFile.fromTreeUri(context, unzipUriPubSixty);


                                Uri mPathTripple = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2F" + Resolution + "%2F60Fps%2FUserCustom.ini");
                                DocumentFile userCustomDeviceTripple = DocumentFile.fromTreeUri(context, mPathTripple);

                                Uri backupProfiles60 = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + appVersion + ".ini");
                                DocumentFile backUpDeviceProfiles60 = DocumentFile.fromTreeUri(context, backupProfiles60);


                                Uri userCustomAndroids60 = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                                DocumentFile androids60 = DocumentFile.fromTreeUri(context, userCustomAndroids60);


                                try {
                                    if (userCustomDeviceTripple.exists()) {


                                        userCustom(userCustomDeviceTripple, backUpDeviceProfiles60, androids60);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (checkRawRootZipSixty.exists()) {
                                    try {
                                        ZipUri.unZip(checkRawRootZipSixty, TargetSixty, context,false);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }

                                dialogInterface.cancel();
                                Toast.makeText(context, Title + " applied successfully", Toast.LENGTH_LONG).show();
                                runGame(appVersion);
                                break;

                            case 3:
                                Uri zipPathQuad = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2F" + Resolution + "%2F90Fps%2F90Fps" + ".zip");
                                DocumentFile checkRawRootZipQuad = DocumentFile.fromTreeUri(context, zipPathQuad);

                                Uri unzipUriPubQuad = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FSaveGames%2F");
                                DocumentFile targetQuad = DocumentFile.fromTreeUri(context, unzipUriPubQuad);


                                Uri mPathQuad = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2FPremium%2F" + Title + "%2FConfig-android%2F" + Resolution + "%2F90Fps%2FUserCustom.ini");
                                DocumentFile userCustomDeviceQuad = DocumentFile.fromTreeUri(context, mPathQuad);

                                Uri backupProfilesQuad = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + appVersion + ".ini");
                                DocumentFile backUpDeviceProfilesQuad = DocumentFile.fromTreeUri(context, backupProfilesQuad);


                                Uri userCustomAndroidsQuad = Uri.parse(
                                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FConfig%2FAndroid%2FUserCustom.ini");
                                DocumentFile androidsQuad = DocumentFile.fromTreeUri(context, userCustomAndroidsQuad);


                                try {
                                    if (userCustomDeviceQuad.exists()) {


                                        userCustom(userCustomDeviceQuad, backUpDeviceProfilesQuad, androidsQuad);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (checkRawRootZipQuad.exists()) {
                                    try {
                                        ZipUri.unZip(checkRawRootZipQuad, targetQuad, context,false);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }

                                dialogInterface.cancel();
                                Toast.makeText(context, Title + " applied successfully", Toast.LENGTH_LONG).show();
                                runGame(appVersion);
                                break;
                        }


                    }
                } else {
                    Toast.makeText(context, "Game not installed", Toast.LENGTH_SHORT).show();
                }


            }
        }).setNeutralButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CreateAlertDialogWithRadioButtonGroup(Title, context, appVersion, deletePak1, deletePak2, deletePak3);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);

        dialog.show();


    }

    public void runGame(String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Do you want to run game?");
        builder.setMessage("Run game and enjoy pubg with smooth gaming experience :)");
        builder.setPositiveButton("Run Game", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if (isAppInstalled(name)) {

                    _LaunchApp(name);

                } else {

                    Toast.makeText(context, "Game not installed", Toast.LENGTH_SHORT).show();
                }


            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create();
        builder.setCancelable(true);
        builder.show();

    }


    public void userCustom(DocumentFile customDeviceProfile, DocumentFile backUpDeviceProfile, DocumentFile android) throws IOException {


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final StringBuilder firstText = new StringBuilder();
                    final StringBuilder secondText = new StringBuilder();


                    InputStream inputStream = context.getContentResolver().openInputStream(customDeviceProfile.getUri());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        firstText.append(line).append('\n');
                    }
                    bufferedReader.close();

                    InputStream secondFile = context.getContentResolver()
                            .openInputStream(backUpDeviceProfile.getUri());

                    BufferedReader secondReader = new BufferedReader(new InputStreamReader(secondFile));

                    while ((line = secondReader.readLine()) != null) {
                        secondText.append(line).append('\n');
                    }
                    secondReader.close();


                    try {


                        OutputStream outputStream = context.getContentResolver().openOutputStream(android.getUri(), "wt");
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));

                        bufferedWriter.write(firstText.toString() + "\n" + secondText.toString());
                        bufferedWriter.flush();
                        bufferedWriter.close();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();


    }

    public static void copyPuffer(DocumentFile source, DocumentFile target, Context context,
                                  boolean deleteAfterCopy, String appVersion)
            throws IOException {

        if (!source.isDirectory()) {

            Log.d("ff11", target + "adasdas" + source.getName());
            int bufferSize = 1024;

            DocumentFile target2 = DocumentFile.fromTreeUri( context, Uri.parse(target.getUri() + "%2F" + source.getName()));

            if (!target2.exists()) {
                target.createFile("*/*", source.getName());
            }


            InputStream in = context.getContentResolver().openInputStream(source.getUri());
            BufferedInputStream bin = new BufferedInputStream(in);


            OutputStream out = context.getContentResolver().openOutputStream(target2.getUri(), "wt");
            BufferedOutputStream bout = new BufferedOutputStream(out);

            byte[] buffer = new byte[bufferSize];
            int len;
            while ((len = bin.read(buffer)) > 0) {
                bout.write(buffer, 0, len);
            }

            bin.close();
            bout.close();



            Log.d("sss11", "b" + source.getName());


            if (deleteAfterCopy) {

                source.delete();
            }


        }


        Log.d("dd11", target.listFiles() + "");
        new Thread(new Runnable() {
            @Override
            public void run() {


                DocumentFile[] targetFile = target.listFiles();
                Uri uri8 = Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                DocumentFile checkPakDir = DocumentFile.fromTreeUri(context, uri8);
                DocumentFile[] gamePakFiles = checkPakDir.listFiles();


                for (int q = 0; q < gamePakFiles.length; q++) {


                    if (gamePakFiles[q].getName().contains("corrupt")) {

                        gamePakFiles[q].delete();
                    }

                }


                for (int f = 0; f < targetFile.length; f++) {

                    Uri uri6 = Uri.parse(
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
                    DocumentFile pakDir = DocumentFile.fromTreeUri(context, uri6);

                    Uri uri7 = Uri.parse(
                            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + targetFile[f].getName());
                    DocumentFile checkIfFolderExist = DocumentFile.fromTreeUri(context, uri7);


                    if (!checkIfFolderExist.exists()) {


                        if (!targetFile[f].getName().contains("corrupt")) {
                            pakDir.createDirectory(targetFile[f].getName());
                        }
                    }

                }
            }
        }).start();


    }


    public static void copy(DocumentFile source, DocumentFile target, Context context, boolean deleteAfterCopy, String appVersion)
            throws IOException {

        if (!source.isDirectory()) {

            Log.d("ff11", target + "adasdas" + source.getName());
            int bufferSize = 1024;

            DocumentFile target2 = DocumentFile.fromTreeUri(context, Uri.parse(target.getUri() + "%2F" + source.getName()));

            if (!target2.exists()) {
                target.createFile("*/*", source.getName());
            }


            InputStream in = context.getContentResolver().openInputStream(source.getUri());
            BufferedInputStream bin = new BufferedInputStream(in);


            OutputStream out = context.getContentResolver().openOutputStream(target2.getUri(), "wt");
            BufferedOutputStream bout = new BufferedOutputStream(out);

            byte[] buffer = new byte[bufferSize];
            int len;
            while ((len = bin.read(buffer)) > 0) {
                bout.write(buffer, 0, len);
            }

            bin.close();
            bout.close();


            Log.d("sss11", "b" + source.getName());


            if (deleteAfterCopy) {

                source.delete();
            }


        }


        Log.d("dd11", target.listFiles() + "");

        DocumentFile[] targetFile = target.listFiles();

        for (int f = 0; f < targetFile.length; f++) {

            Uri uri6 = Uri.parse(
                    "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks");
            DocumentFile checkPakDir = DocumentFile.fromTreeUri(context, uri6);

            Uri checkPakFolder = Uri.parse(
                    "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + appVersion + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FPaks%2F" + targetFile[f].getName());
            DocumentFile existingFile = DocumentFile.fromTreeUri(context, checkPakFolder);

            if (!existingFile.exists()) {
                checkPakDir.createDirectory(targetFile[f].getName());
            }

        }

    }



    public void appVersion(String appPackage, Context context, String deletePack1, String deletePack2, String deletePack3) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Select Game Version:");
        builder.setCancelable(true);

        builder.setSingleChoiceItems(appVersions, checkedItem2,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                checkedItem2 = i;
                                break;
                            case 1:
                                checkedItem2 = i;
                                break;
                            case 2:
                                checkedItem2 = i;
                                break;
                            case 3:
                                checkedItem2 = i;
                                break;
                            case 4:
                                checkedItem2 = i;
                                break;
                        }
                    }
                });

        // Set the positive button
        builder.setPositiveButton("Apply", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                switch (checkedItem2) {
                    case 0:
                        value = "com.tencent.ig";
                        tempDialog(appPackage, context, value, deletePack1, deletePack2, deletePack3);
                        break;
                    case 1:
                        value = "com.vng.pubgmobile";
                        tempDialog(appPackage, context, value, deletePack1, deletePack2, deletePack3);
                        break;
                    case 2:
                        value = "com.pubg.krmobile";
                        tempDialog(appPackage, context, value, deletePack1, deletePack2, deletePack3);
                        break;
                    case 3:
                        value = "com.pubg.imobile";
                        tempDialog(appPackage, context, value, deletePack1, deletePack2, deletePack3);
                        break;
                    case 4:
                        value = "com.rekoo.pubgm";
                        tempDialog(appPackage, context, value, deletePack1, deletePack2, deletePack3);
                        break;
                }

            }
        });
        builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.create();
        if (!((Activity) context).isFinishing()) {
            //show dialog
            builder.show();
        }


    }


    private boolean isAppInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private void _LaunchApp(String Package) {
        Intent i = context.getPackageManager().getLaunchIntentForPackage(Package);
        if (i != null) {

            context.startActivity(i);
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


}
