/*
 * Shows a list that mixes loaded native ads with config items, choosing each row's view type by
 * whether its entry is a NativeAd. Ad rows get the small ad template with a background that
 * matches night mode. Config rows get a title, info lines, size and version, and a downloaded tag
 * when the config's file already exists. They also get apply button text from the VOTING
 * preferences and a likes count fetched asynchronously. Every config-row bind also rebuilds the
 * helper fields and removes the Config folder under the app's external data directory, and tapping
 * a config row opens DetailActivity with the item's fields as extras.
 */
package com.bradatix.pubgiphoneconfig.adapters;

import static android.content.Context.MODE_PRIVATE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.AdsManager;
import com.bradatix.pubgiphoneconfig.Config;
import com.bradatix.pubgiphoneconfig.Dialogs;
import com.bradatix.pubgiphoneconfig.utils.DownloadManagerTest;
import com.bradatix.pubgiphoneconfig.Methods;
import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.RetrofitClient;
import com.bradatix.pubgiphoneconfig.Strings;
import com.bradatix.pubgiphoneconfig.activity.DetailActivity;
import com.bradatix.pubgiphoneconfig.recyclersetting.AdTemplateViewHolder;
import com.bradatix.pubgiphoneconfig.recyclersetting.ConfigModel;
import com.bradatix.pubgiphoneconfig.recyclersetting.RatingsModel;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single data list holds both kinds of entry, so positions count ads and configs alike.
 */
public class ConfigAdapterApi extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    FrameLayout progress;
    CardView ultra_sound_card;
    /**
     * config, apply, downloadApply, adsManager, downloadManager and dialogs are reassigned on each
     * config-row bind and keep what the latest bind created.
     */
    Config config;
    String apply, downloadApply;
    private String GameId = "YOUR_GAME_ID";
    AdsManager adsManager;
    DownloadManagerTest downloadManager;
    Activity activity;

    Dialogs dialogs;
    /**
     * Entries are either NativeAd objects or ConfigModel.main_configs; any other entry is treated
     * as a config and fails the cast in onBindViewHolder.
     */
    private ArrayList<Object> data;


    /**
     * Keeps the caller's list and views; the helper fields stay null until a config row is bound.
     */
    public ConfigAdapterApi(Context context, FrameLayout layout, Activity activity, CardView ultra_sound_card, ArrayList<Object> data) {
        this.context = context;
        this.progress = layout;
        this.activity = activity;
        this.data = data;
        this.ultra_sound_card = ultra_sound_card;
    }

    /**
     * TYPE_AD is 0 and TYPE_NORMAL is 1; getItemViewType returns one of them, and both creating
     * and binding branch on it.
     */
    private static final int TYPE_AD = 0;
    private static final int TYPE_NORMAL = 1;

    /**
     * A NativeAd entry gives TYPE_AD; every other entry, including null, gives TYPE_NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.get(position) instanceof NativeAd)
            return TYPE_AD;
        return TYPE_NORMAL;
    }


    /**
     * The ad layout's root is cast straight to NativeAdView, so ad_template_small must have a
     * NativeAdView at its root or the cast throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_AD) {/*this is for google ad*/
            NativeAdView room_ad = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_template_small, parent, false);
            return new AdTemplateViewHolder(room_ad);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.config_list_data, parent, false);
            return new ViewHolder(view);
        }
    }


    /**
     * Recomputes the view type from the data instead of asking the holder; the two agree because
     * RecyclerView binds a holder created for the type at that same position.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForColorStateLists"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (getItemViewType(position) == TYPE_AD) {
            AdTemplateViewHolder holder = (AdTemplateViewHolder) holder1;
            NativeAd nativeAd = (NativeAd) data.get(position);
            holder.setView(nativeAd);
            // Ad background follows night mode: dark_theme at night, white by day; an undefined
            // mode leaves the background as it was.
            switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    holder.adView.setBackgroundColor(context.getResources().getColor(R.color.dark_theme));
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    holder.adView.setBackgroundColor(context.getResources().getColor(R.color.white));
                    break;
            }
        } else {
            ViewHolder holder = (ViewHolder) holder1;
            ConfigModel.main_configs list = (ConfigModel.main_configs) data.get(position);
            // Hidden first so that a recycled holder does not keep the tag from another row.
            holder.downloaded_tag.setVisibility(View.GONE);
            // From VERSION_CODES.R (API level 30) the file is checked through the storage access
            // framework tree URI; lower levels check a plain File path under
            // Strings.APP_FOLDER_ANDROID_10.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Uri uri1 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + list.getName());
                DocumentFile file1 = DocumentFile.fromTreeUri(context, uri1);
                if (file1.exists()) {
                    // The tag is hidden above and shown again only for a downloaded config.
                    holder.downloaded_tag.setVisibility(View.VISIBLE);
                }
            } else {
                File file = new File(Strings.APP_FOLDER_ANDROID_10 + list.getName());
                if (file.exists()){
                    holder.downloaded_tag.setVisibility(View.VISIBLE);
                }
            }

            // New helpers on each bind; Dialogs reads the config and adsManager made just before
            // it, so their order matters.
            adsManager = new AdsManager(activity);
            downloadManager = new DownloadManagerTest(context);
            config = new Config(context);
            dialogs = new Dialogs(context, activity, config, adsManager);

            // Removes the Config folder, not the .Config one checked for the downloaded tag, each
            // time a config row is bound.
            File configs_folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/Config");
            if (configs_folder.exists()) {
                deleteDir(configs_folder);
            }
            apply = context.getResources().getString(R.string.apply);
            downloadApply = context.getResources().getString(R.string.download_and_apply);

            // Recently Applied appears only when voting is enabled for this id (key
            // isVotingEnabled plus the id) and the stored applied id, defaulting to 136318977,
            // equals the id; otherwise the button shows Apply.
            SharedPreferences voting = context.getSharedPreferences("VOTING", MODE_PRIVATE);
            boolean isVotingEnabled = voting.getBoolean("isVotingEnabled" + list.getId(), false);
            int appliedVotingId = voting.getInt("applied", 136318977);

            if (isVotingEnabled) {
                if (appliedVotingId == list.getId()) {
                    holder.downloadAndAppyBtn.setText("Recently Applied");
                } else
                    holder.downloadAndAppyBtn.setText("Apply");
            } else {
                holder.downloadAndAppyBtn.setText("Apply");
            }

            // Created fresh on each bind, so each response is counted from zero.
            List<String> stringList = new ArrayList<>();

            // Ratings for this id load asynchronously; until the response arrives, the likes view
            // keeps its earlier text.
            Methods getGamesApi = RetrofitClient.getRetrofitInstance().create(Methods.class);
            final Call<RatingsModel> call = getGamesApi.getAllRatings(list.getId());

            call.enqueue(new Callback<RatingsModel>() {
                @Override
                public void onResponse(Call<RatingsModel> call, Response<RatingsModel> response) {
                    // An error status has no body, and a holder bound to another row since the call
                    // was made takes no count.
                    if (response.body() == null || holder.getAdapterPosition() != position) return;
                    // Counts only ratings equal to the string "true", so true, true, false shows
                    // 2.
                    ArrayList<RatingsModel.ratings> data = response.body().getRatings();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getRating().equals("true")) {
                            stringList.add(data.get(i).getRating());
                        }
                    }
                    Integer number = stringList.size();
                    holder.likes_txt.setText(String.valueOf(number));
                }

                // A failure only logs, and the likes view keeps its earlier text.
                @Override
                public void onFailure(Call<RatingsModel> call, Throwable t) {
                    Log.e("ERROR", "" + t.getMessage());
                }
            });

            holder.title.setText(list.getName());
            // Each info line is hidden when null or empty and otherwise shown as rendered HTML;
            // both visibility states are set because holders are reused.
            if (list.getConfigInfo1() == null || list.getConfigInfo1().equals("")) {
                holder.configInfo1.setVisibility(View.GONE);
            } else {
                holder.configInfo1.setVisibility(View.VISIBLE);
                holder.configInfo1.setText(Html.fromHtml(list.getConfigInfo1()));
            }

            if (list.getConfigInfo2() == null || list.getConfigInfo2().equals("")) {
                holder.configInfo2.setVisibility(View.GONE);
            } else {
                holder.configInfo2.setVisibility(View.VISIBLE);
                holder.configInfo2.setText(Html.fromHtml(list.getConfigInfo2()));
            }

            if (list.getConfigInfo3() == null || list.getConfigInfo3().equals("")) {
                holder.configInfo3.setVisibility(View.GONE);
            } else {
                holder.configInfo3.setVisibility(View.VISIBLE);
                holder.configInfo3.setText(Html.fromHtml(list.getConfigInfo3()));
            }

            if (list.getConfigInfo4() == null || list.getConfigInfo4().equals("")) {
                holder.configInfo4.setVisibility(View.GONE);
            } else {
                holder.configInfo4.setVisibility(View.VISIBLE);
                holder.configInfo4.setText(Html.fromHtml(list.getConfigInfo4()));
            }

            if (list.getConfigInfo5() == null || list.getConfigInfo5().equals("")) {
                holder.configInfo5.setVisibility(View.GONE);
            } else {
                holder.configInfo5.setVisibility(View.VISIBLE);
                holder.configInfo5.setText(Html.fromHtml(list.getConfigInfo5()));
            }

            // Title colour follows night mode: white at night, black_theme by day.
            switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    holder.title.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    holder.title.setTextColor(context.getResources().getColor(R.color.black_theme));
                    break;
            }

            // The version follows v with no space, so version 1.2 appears as v1.2 after the size
            // and the diamond.
            holder.size.setText(list.getSize() + Html.fromHtml(" &#9670; ") + "v" + list.getVersion());
            String pc_uri = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/" + list.getName();
            File pc_file = new File(pc_uri);
            if (pc_file.exists()) {
            }

            // The listener captures this bind's item, so a tap opens the item bound here; unlike
            // ConfigAdapterAndroid11Api, it also passes the mode extra.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("title", list.getName());
                    intent.putExtra("configInfo1", list.getConfigInfo1());
                    intent.putExtra("configInfo2", list.getConfigInfo2());
                    intent.putExtra("configInfo3", list.getConfigInfo3());
                    intent.putExtra("configInfo4", list.getConfigInfo4());
                    intent.putExtra("configInfo5", list.getConfigInfo5());
                    intent.putExtra("size", list.getSize());
                    intent.putExtra("version", list.getVersion());
                    intent.putExtra("downloadUrl", list.getDownloadUrl());
                    intent.putExtra("configId", list.getId());
                    intent.putExtra("important", list.getImportant());
                    intent.putExtra("mode", list.getMode());

                    context.startActivity(intent);

                }
            });
            // Hides the loading overlay once a config row has been bound; ad rows alone do not
            // hide it.
            progress.setVisibility(View.GONE);


        }
    }

    /**
     * Deletes a folder depth first and returns whether the folder itself was removed. A missing
     * folder skips the loop and returns the result of deleting it, which is false. If listFiles
     * gives null, as for a plain file or an unreadable folder, nothing is deleted and it returns
     * false. Results for subfolders are ignored, and a failed child deletion leaves the folder
     * non-empty, so the final delete returns false. For Config holding a.txt and sub/b.txt, b.txt
     * goes before sub, a.txt goes in listing order, and Config goes last.
     */
    boolean deleteDir(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return false;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    boolean success = file.delete();
                    if (success) {
                        Log.i("Deleted ", "successfully");
                    }
                }
            }

        }
        return (dir.delete());
    }

    /**
     * Counts ads and configs alike, since both sit in data.
     */
    @Override
    public int getItemCount() {

        {
            return data.size();
        }
    }


    /**
     * Holds a config row's child views; downloaded_tag is the card shown for configs whose file
     * already exists.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, configInfo1, configInfo2, configInfo3, configInfo4, configInfo5, size;
        CardView cardView, downloaded_tag;
        TextView downloadAndAppyBtn;
        RelativeLayout layout;
        LinearLayout like;
        TextView likes_txt;
        ImageView liked;
        ProgressBar pr;

        public ViewHolder(@NonNull View itemView) {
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
            likes_txt = itemView.findViewById(R.id.likes_count_);
            liked = itemView.findViewById(R.id.like_icon);
            pr = itemView.findViewById(R.id.pr);
            downloaded_tag = itemView.findViewById(R.id.downloaded_tag);

        }
    }

    /**
     * Returns false at the first permission not granted and true otherwise, including for a null
     * context, a null array or no permissions at all.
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

}
