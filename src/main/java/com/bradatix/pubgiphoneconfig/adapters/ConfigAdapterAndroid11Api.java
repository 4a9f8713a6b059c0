/*
 * Shows a list of config entries as cards in a RecyclerView, and every row uses the same holder
 * class. Binding a row fills its title, up to five HTML info lines, and its size and version. It
 * also sets the apply button text from the VOTING shared preferences and starts an asynchronous
 * request whose ratings fill in the likes count later. Each bind rebuilds the helper objects kept
 * in the adapter's fields and makes sure the app's folder and its .Config subfolder exist under
 * the Android/data storage tree. Tapping a row opens DetailActivity with that item's fields as
 * extras.
 */
package com.bradatix.pubgiphoneconfig.adapters;

import static android.content.Context.MODE_PRIVATE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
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
import com.bradatix.pubgiphoneconfig.activity.DetailActivity;
import com.bradatix.pubgiphoneconfig.recyclersetting.ConfigModel;
import com.bradatix.pubgiphoneconfig.recyclersetting.RatingsModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter over a list of config items that is held by reference, so changes the caller makes to
 * that list show only after the adapter is notified of them.
 */
public class ConfigAdapterAndroid11Api extends RecyclerView.Adapter<ConfigAdapterAndroid11Api.ViewHolder> {
    Context context;
    /**
     * Loading overlay that the first bound row hides.
     */
    FrameLayout progress;
    /**
     * Card that each bind makes visible.
     */
    CardView ultra_sound_card;
    /**
     * config, apply, downloadApply, adsManager, downloadManager and dialogs are reassigned on each
     * bind, so they hold whatever the most recently bound row created.
     */
    Config config;
    String apply, downloadApply;
    private String GameId = "YOUR_GAME_ID";
    AdsManager adsManager;

    DownloadManagerTest downloadManager;
    Activity activity;

    Dialogs dialogs;
    /**
     * Items backing the rows; getItemCount and each bind read it by index.
     */
    ArrayList<ConfigModel.main_configs> list;

    /**
     * Stores the caller's list and views; the helper fields stay null until the first row is
     * bound.
     */
    public ConfigAdapterAndroid11Api(Context context, ArrayList<ConfigModel.main_configs> list, FrameLayout layout, Activity activity, CardView ultra_sound_card) {
        this.context = context;
        this.list = list;
        this.progress = layout;
        this.activity = activity;
        this.ultra_sound_card = ultra_sound_card;

    }


    /**
     * View type constants; UNIFIED_NATIVE_AD_VIEW_TYPE selects the alternate layout in
     * onCreateViewHolder.
     */
    private static final int MAIN_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;


    /**
     * Type 1 inflates config_ipad_list_data and any other type falls to default and inflates
     * config_list_data; both are wrapped in the same ViewHolder, so both are read through the same
     * view ids.
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            default:
                view = LayoutInflater.from(context).inflate(R.layout.config_list_data, parent, false);

                return new ViewHolder(view);
            case UNIFIED_NATIVE_AD_VIEW_TYPE:
                view = LayoutInflater.from(context).inflate(R.layout.config_ipad_list_data, parent, false);

                return new ViewHolder(view);
        }
    }


    /**
     * Fills one row. Each view whose content depends on the item is set on every call, with both
     * branches of each choice written, because a recycled holder still shows the previous item's
     * text and visibility.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForColorStateLists"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // Voting state is read per config id: the key is isVotingEnabled plus the id, e.g.
        // isVotingEnabled42 for id 42, defaulting to false; the applied id defaults to 136318977
        // when nothing was stored.
        boolean isVotingEnabled = context.getSharedPreferences("VOTING", MODE_PRIVATE).getBoolean("isVotingEnabled" + list.get(holder.getAdapterPosition()).getId(), false);
        int appliedVotingId = context.getSharedPreferences("VOTING", MODE_PRIVATE).getInt("applied", 136318977);

        // Only an enabled vote whose stored applied id equals this row's id gives Recently
        // Applied: applied id 42 shows it on row 42, while row 43 shows Apply.
        if (isVotingEnabled) {
            if (appliedVotingId == list.get(holder.getAdapterPosition()).getId()) {
                holder.downloadAndAppyBtn.setText("Recently Applied");
                holder.downloadAndAppyBtn.setVisibility(View.VISIBLE);
            } else holder.downloadAndAppyBtn.setText("Apply");
        } else {
            holder.downloadAndAppyBtn.setText("Apply");
        }
        // Created fresh on each bind, so a count never carries over from another row or an earlier
        // request.
        List<String> stringList = new ArrayList<>();

        // Ratings for this config id are fetched asynchronously; the count appears only when the
        // response arrives, and until then the likes view keeps whatever it showed before.
        Methods getGamesApi = RetrofitClient.getRetrofitInstance().create(Methods.class);
        final Call<RatingsModel> call = getGamesApi.getAllRatings(list.get(holder.getAdapterPosition()).getId());

        call.enqueue(new Callback<RatingsModel>() {
            @Override
            public void onResponse(Call<RatingsModel> call, Response<RatingsModel> response) {

                // An error status has no body, and a holder bound to another row since the call
                // was made takes no count.
                if (response.body() == null || holder.getAdapterPosition() != position) return;
                // Only entries whose rating is exactly the string "true" are counted, so ratings
                // true, false, true give 2.
                ArrayList<RatingsModel.ratings> data = response.body().getRatings();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getRating().equals("true")) {
                        stringList.add(data.get(i).getRating());
                    }
                }
                Integer number = stringList.size();
                holder.likes_txt.setText(String.valueOf(number));

            }

            // A failed request only logs, leaving the likes view unchanged; prefixing "" turns a
            // null message into the text null instead of passing null to Log.e.
            @Override
            public void onFailure(Call<RatingsModel> call, Throwable t) {
                Log.e("ERROR", "" + t.getMessage());

            }
        });


        // These are looked up and built anew on every bind and stored in shared fields; Dialogs
        // takes the Config and AdsManager created just before it, so these lines must stay in this
        // order.
        apply = context.getResources().getString(R.string.apply);
        downloadApply = context.getResources().getString(R.string.download_and_apply);
        downloadManager = new DownloadManagerTest(context);
        adsManager = new AdsManager(activity);
        config = new Config(context);
        dialogs = new Dialogs(context, activity, config, adsManager);


        // The night bits of uiMode pick the title colour: white in night mode, black_theme in day
        // mode; an undefined mode matches neither case, so the colour from an earlier bind stays.
        switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                holder.title.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                holder.title.setTextColor(context.getResources().getColor(R.color.black_theme));
                break;
        }


        holder.title.setText(list.get(position).getName());
        // An info line that is null or empty is hidden; otherwise it is shown with its HTML
        // rendered into styled text. The same rule repeats for lines two to five.
        if (list.get(position).getConfigInfo1() == null || list.get(position).getConfigInfo1().equals("")) {
            holder.configInfo1.setVisibility(View.GONE);
        } else {
            holder.configInfo1.setVisibility(View.VISIBLE);
            holder.configInfo1.setText(Html.fromHtml(list.get(position).getConfigInfo1()));
        }

        if (list.get(position).getConfigInfo2() == null || list.get(position).getConfigInfo2().equals("")) {
            holder.configInfo2.setVisibility(View.GONE);
        } else {
            holder.configInfo2.setVisibility(View.VISIBLE);
            holder.configInfo2.setText(Html.fromHtml(list.get(position).getConfigInfo2()));
        }

        if (list.get(position).getConfigInfo3() == null || list.get(position).getConfigInfo3().equals("")) {
            holder.configInfo3.setVisibility(View.GONE);
        } else {
            holder.configInfo3.setVisibility(View.VISIBLE);
            holder.configInfo3.setText(Html.fromHtml(list.get(position).getConfigInfo3()));
        }


        if (list.get(position).getConfigInfo4() == null || list.get(position).getConfigInfo4().equals("")) {
            holder.configInfo4.setVisibility(View.GONE);
        } else {
            holder.configInfo4.setVisibility(View.VISIBLE);
            holder.configInfo4.setText(Html.fromHtml(list.get(position).getConfigInfo4()));
        }

        if (list.get(position).getConfigInfo5() == null || list.get(position).getConfigInfo5().equals("")) {
            holder.configInfo5.setVisibility(View.GONE);
        } else {
            holder.configInfo5.setVisibility(View.VISIBLE);
            holder.configInfo5.setText(Html.fromHtml(list.get(position).getConfigInfo5()));
        }

        // Opens the Android/data tree through the storage access framework and creates the app's
        // folder inside it when findFile does not find it.
        Uri uri_ = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata");
        DocumentFile file_ = DocumentFile.fromTreeUri(context, uri_);
        if (file_.findFile("com.bradatix.pubgiphoneconfig") == null) {
            file_ = file_.createDirectory("com.bradatix.pubgiphoneconfig");
        }
        // Inside the app's folder, creates the .Config subfolder if it is absent; the check runs
        // on each bind, so after the first creation it only looks the folder up.
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig");
        DocumentFile files = DocumentFile.fromTreeUri(context, uri);
        if (files.findFile(".Config") == null) {
            files = files.createDirectory(".Config");
        }
        // With size "12 MB" and version "1.2" this shows "12 MB ◆ v1.2". &#9670; is the diamond
        // entity.
        holder.size.setText(list.get(position).getSize() + Html.fromHtml(" &#9670; ") + " v" + list.get(position).getVersion());

        // The entry for this config lies inside .Config under the config's name, which is appended
        // to the encoded path as it is.
        Uri uri1 = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F" + list.get(position).getName());
        DocumentFile file1 = DocumentFile.fromTreeUri(context, uri1);

        if (file1.exists()) {

        }

        // Shown on each bind, so binding any row makes this card visible.
        ultra_sound_card.setVisibility(View.VISIBLE);


        // Reads the position at tap time rather than using the bind-time position, so the extras
        // describe the item the holder shows at that moment.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("title", list.get(holder.getAdapterPosition()).getName());
                intent.putExtra("configInfo1", list.get(holder.getAdapterPosition()).getConfigInfo1());
                intent.putExtra("configInfo2", list.get(holder.getAdapterPosition()).getConfigInfo2());
                intent.putExtra("configInfo3", list.get(holder.getAdapterPosition()).getConfigInfo3());
                intent.putExtra("configInfo4", list.get(holder.getAdapterPosition()).getConfigInfo4());
                intent.putExtra("configInfo5", list.get(holder.getAdapterPosition()).getConfigInfo5());
                intent.putExtra("size", list.get(holder.getAdapterPosition()).getSize());
                intent.putExtra("version", list.get(holder.getAdapterPosition()).getVersion());
                intent.putExtra("downloadUrl", list.get(holder.getAdapterPosition()).getDownloadUrl());
                intent.putExtra("configId", list.get(holder.getAdapterPosition()).getId());
                intent.putExtra("important", list.get(holder.getAdapterPosition()).getImportant());

                context.startActivity(intent);

            }
        });


        // Hides the loading overlay once any row has been bound.
        progress.setVisibility(View.GONE);

    }

    /**
     * One row per list entry; an empty list shows no rows and so never runs the bind that hides
     * the overlay.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches a row's child views, looked up once per created view so that binds need no searching.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, configInfo1, configInfo2, configInfo3, configInfo4, configInfo5, size;
        CardView cardView;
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
            likes_txt = itemView.findViewById(R.id.likes_count);
            liked = itemView.findViewById(R.id.like_icon);
            pr = itemView.findViewById(R.id.pr);
            // This lookup replaces the likes_count view found above, so like counts are written
            // into likes_count_.
            likes_txt = itemView.findViewById(R.id.likes_count_);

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
