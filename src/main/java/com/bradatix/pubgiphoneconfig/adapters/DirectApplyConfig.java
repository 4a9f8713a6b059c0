/*
 * Binds Firebase config records to list rows and runs each row's download, unpack and apply flow.
 * Every decision on a row comes from savedVersion, which reads <title>/version.txt in the .Config
 * folder. If the file is absent, the row downloads. If it matches the record's version, the row
 * applies. Any other value means an update. Storage goes only through the package-private hooks
 * configFolder, savedVersion, delete, createZip and unzip, so a subclass can swap the storage
 * while binding and Download call through them unchanged. Each apply goes through a fresh Dialogs
 * built from the stored context and activity.
 */
package com.bradatix.pubgiphoneconfig.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.AdsManager;
import com.bradatix.pubgiphoneconfig.Config;
import com.bradatix.pubgiphoneconfig.CopyFiles;
import com.bradatix.pubgiphoneconfig.Dialogs;
import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.recyclersetting.ConfigData;
import com.bradatix.pubgiphoneconfig.unzipper.ZipFile;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.ValueEventListener;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The direct-apply list below Android 11 (File paths). A tap downloads the config's zip into
 * .Config/config.zip, unpacks it into .Config and applies it to the saved game version, or through
 * Dialogs.appVersion(title, mode) when none is saved; a config already downloaded is applied at
 * once, one of another version is updated first.
 */
public class DirectApplyConfig extends FirebaseRecyclerAdapter<ConfigData, DirectApplyConfig.ConfigViewholder> {
    Context context;
    /**
     * Loading overlay; any row binding hides it, since that means records have arrived.
     */
    FrameLayout progress;
    Activity activity;
    /**
     * One dialog shared by every row's download: shown in onPreExecute, fed percent progress,
     * dismissed in onPostExecute.
     */
    ProgressDialog dialog;
    final String mode;

    public DirectApplyConfig(@NonNull FirebaseRecyclerOptions<ConfigData> options, Context context, FrameLayout progress, Activity activity, ProgressDialog dialog) {
        this(options, context, progress, activity, dialog, "direct");
    }

    /** mode is what Dialogs.appVersion gets: "manual", "direct", or "ipad" for the iPad-view rows. */
    public DirectApplyConfig(@NonNull FirebaseRecyclerOptions<ConfigData> options, Context context, FrameLayout progress, Activity activity, ProgressDialog dialog, String mode) {
        super(options);
        this.context = context;
        this.progress = progress;
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    protected void onBindViewHolder(@NonNull ConfigViewholder holder, int position, @NonNull ConfigData model) {
        progress.setVisibility(View.GONE);
        holder.title.setText(model.getTitle());
        // The five optional info lines map by index to the row's five configPoint views. A null
        // entry hides its view, so a record with only configInfo1 shows one line.
        String[] info = {model.getConfigInfo1(), model.getConfigInfo2(), model.getConfigInfo3(), model.getConfigInfo4(), model.getConfigInfo5()};
        for (int i = 0; i < info.length; i++) {
            holder.configInfo[i].setText(info[i]);
            holder.configInfo[i].setVisibility(info[i] != null ? View.VISIBLE : View.GONE);
        }
        // Example: size "3 MB" and version "1" give "3 MB", an HTML-entity separator, then "v1".
        holder.size.setText(model.getSize() + Html.fromHtml(" &#9670; ") + "v" + model.getVersion());
        // This list shows no like control.
        holder.like.setVisibility(View.GONE);
        // The label follows savedVersion. With nothing on disk it reads download_and_apply; a
        // matching version gives apply. Saved "1" against a record's "2" gives Update.
        String saved = savedVersion(model.getTitle());
        holder.downloadAndAppyBtn.setText(saved == null ? context.getString(R.string.download_and_apply)
                : saved.equals(model.getVersion()) ? context.getString(R.string.apply) : "Update");
        holder.layout.setOnClickListener(v -> {
            // Read again at tap time rather than taken from bind, because a download or delete may
            // have changed the folder since the row was bound.
            String version = savedVersion(model.getTitle());
            if (version == null) {
                Download(model, holder);
            } else if (version.equals(model.getVersion())) {
                apply(model.getTitle());
            } else {
                holder.downloadAndAppyBtn.setText("Update");
                new AlertDialog.Builder(context)
                        .setTitle("Config Update Found!")
                        .setMessage("The newer version of " + model.getTitle() + " is available, please update to continue")
                        .setPositiveButton("Update", (d, which) -> {
                            // The old folder goes first. If the new download then fails,
                            // savedVersion returns null and the row reports failure instead of
                            // applying the old copy.
                            delete(model.getTitle());
                            Download(model, holder);
                        })
                        .setNeutralButton("Cancel", (d, which) -> d.dismiss())
                        .show();
            }
        });
    }

    /**
     * A new Dialogs per call, so this adapter keeps nothing from an earlier apply.
     */
    Dialogs dialogs() {
        return new Dialogs(context, activity, new Config(context), new AdsManager(activity));
    }

    /** Enters the apply chain with the version saved in the drawer, as appVersion's button does, else asks for one. */
    void apply(String title) {
        // The "not-saved" default only comes back if isVersionSaved is true while no version
        // string is stored.
        SharedPreferences prefs = context.getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);
        if (prefs.getBoolean("isVersionSaved", false)) {
            dialogs().applyTo(title, prefs.getString("version", "not-saved"), mode);
        } else {
            dialogs().appVersion(title, mode);
        }
    }

    /** Downloads the zip, unpacks it, then opens the apply chain; says so when nothing arrived. */
    public void Download(ConfigData model, ConfigViewholder holder) {
        // onPreExecute, onProgressUpdate and onPostExecute run on the main thread and
        // doInBackground on a worker thread, so network and file work stay off the UI.
        class DownloadFileFromURL extends AsyncTask<String, String, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown before the worker starts, so the dialog covers the whole transfer.
                dialog.show();
            }

            @Override
            protected String doInBackground(String... f_url) {
                try {
                    URLConnection connection = new URL(f_url[0]).openConnection();
                    connection.connect();
                    // -1 when the server sends no length; then no progress is published and the
                    // dialog stays where it was.
                    int length = connection.getContentLength();
                    // Both streams close at the end of this block, before unzip runs, so
                    // config.zip is complete on disk when it is read.
                    try (InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                         OutputStream output = createZip()) {
                        byte[] data = new byte[8192];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // Percent of bytes so far: 4,096 of 8,192 gives 50. total is a long,
                            // so total * 100 does not overflow int on large files.
                            if (length > 0) publishProgress("" + (int) ((total * 100) / length));
                            output.write(data, 0, count);
                        }
                    }
                    // Reached only when the copy finished without an exception. Any failure here
                    // or above is printed and dropped, and onPostExecute learns the outcome from
                    // disk.
                    unzip();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The result is not used; success is judged by savedVersion afterwards.
                return null;
            }

            @Override
            protected void onProgressUpdate(String... progress) {
                // The values are the decimal strings built in doInBackground.
                dialog.setProgress(Integer.parseInt(progress[0]));
            }

            @Override
            protected void onPostExecute(String result) {
                dialog.dismiss();
                // No version.txt after unzipping means nothing usable arrived. The cause may be a
                // failed connection, a bad zip, or an archive without <title>/version.txt.
                if (savedVersion(model.getTitle()) == null) {
                    holder.downloadAndAppyBtn.setText("Download failed! Check your internet connection");
                } else {
                    holder.downloadAndAppyBtn.setText(context.getString(R.string.apply));
                    apply(model.getTitle());
                }
            }
        }
        // The record's download URL is the only parameter, read as f_url[0] above.
        new DownloadFileFromURL().execute(model.getDownload());
    }

    File configFolder() {
        // Each config unpacks into a subfolder named by its title inside this folder, and
        // config.zip sits beside those subfolders.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config");
    }

    /** The downloaded config's version.txt, or null when it is not downloaded. */
    String savedVersion(String title) {
        try {
            // A missing file throws FileNotFoundException, an IOException, which becomes null.
            return readLines(new FileInputStream(new File(configFolder(), title + "/version.txt")));
        } catch (IOException e) {
            return null;
        }
    }

    static String readLines(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        // Lines are joined with no separator, so a version.txt holding "1" plus a newline reads as
        // "1" and equals the record's version.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = reader.readLine()) != null) text.append(line);
        }
        return text.toString();
    }

    void delete(String title) {
        // Removes the whole config folder, version.txt included, so savedVersion turns null
        // afterwards.
        CopyFiles.deleteDir(new File(configFolder(), title));
    }

    OutputStream createZip() throws IOException {
        // mkdirs runs first because the folder may not exist before the first download.
        // FileOutputStream truncates any earlier config.zip.
        configFolder().mkdirs();
        return new FileOutputStream(new File(configFolder(), "config.zip"));
    }

    void unzip() throws IOException {
        // Extracts into the .Config folder itself. The archive's own top folder, such as Smooth/
        // in the test zips, becomes the config's folder.
        ZipFile.unzip(new File(configFolder(), "config.zip"), configFolder(), true);
    }

    @NonNull
    @Override
    public ConfigViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // "ipad" mode picks the iPad row layout. Both layouts are read by the same holder, and
        // onBindViewHolder calls setText on its views, so each layout needs every id looked up
        // below.
        int row = mode.equals("ipad") ? R.layout.config_ipad_list_data : R.layout.config_list_data;
        return new ConfigViewholder(LayoutInflater.from(context).inflate(row, parent, false));
    }

    static class ConfigViewholder extends RecyclerView.ViewHolder {
        TextView title, size, downloadAndAppyBtn, likes_txt;
        TextView[] configInfo;
        RelativeLayout layout;
        LinearLayout like;
        ImageView liked;
        ValueEventListener likesListener;

        ConfigViewholder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.configTitle);
            // Ordered to match the info array in onBindViewHolder.
            configInfo = new TextView[]{itemView.findViewById(R.id.configPoint1), itemView.findViewById(R.id.configPoint2),
                    itemView.findViewById(R.id.configPoint3), itemView.findViewById(R.id.configPoint4), itemView.findViewById(R.id.configPoint5)};
            size = itemView.findViewById(R.id.configSize);
            downloadAndAppyBtn = itemView.findViewById(R.id.download);
            layout = itemView.findViewById(R.id.layout);
            like = itemView.findViewById(R.id.like);
            likes_txt = itemView.findViewById(R.id.likes_count);
            liked = itemView.findViewById(R.id.like_icon);
        }
    }
}
