/*
 * Shows a list of pak entries read from the Firebase Realtime Database node "paks_list_v4" and
 * offers a button that wipes three folders (cache, files/ProgramBinaryCache and a saved-logs
 * folder) under another app's Android/data directory. onCreateView wires the clear button, builds
 * two Firebase recycler adapters over the same query, and attaches the URI-based one on API 30 and
 * above and the File-based one below that. Connectivity is checked in two steps:
 * isNetworkAvailable asks ConnectivityManager for an active network, then TestInternet sends an
 * HTTP probe off the main thread and switches the progress and no-connection frames. Clearing
 * picks a package name, either from the "VERSION_PREFS" preferences or from a picker dialog,
 * deletes on a worker thread, and reports back through a main-looper Handler that closes a
 * blocking dialog. onStart and onStop start and stop both adapters' database listeners, so the
 * adapters must exist before onStart runs.
 */
package com.bradatix.pubgiphoneconfig.Fragments;

import android.Manifest;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.Config;
import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.adapters.PaksAdapter;
import com.bradatix.pubgiphoneconfig.adapters.PaksAdapterUri;
import com.bradatix.pubgiphoneconfig.recyclersetting.ConfigData;
import com.bradatix.pubgiphoneconfig.recyclersetting.PaksData;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Fragment whose view, adapters and dialogs are all created in onCreateView, which the fragment
 * lifecycle runs before onStart and onResume. Those two callbacks depend on that order for the
 * adapter and view fields.
 */
public class PaksFragment extends Fragment
{
    /**
     * Vertical LinearLayoutManager for the pak list, built from the fragment context in
     * onCreateView.
     */
    RecyclerView.LayoutManager layoutManager = null;

    /**
     * Adapter attached when the device is below API 30. It is built from the same PaksData options
     * as adapterUri.
     */
    PaksAdapter adapter;
    /**
     * Adapter attached on API 30 and above. Both adapters listen together in onStart and onStop
     * whichever one is shown.
     */
    PaksAdapterUri adapterUri;
    /**
     * Horizontal download dialog, set to a 0–100 range in onCreateView and passed to both
     * adapters.
     */
    ProgressDialog progressDialog;
    ProgressBar progressConfig;
    /**
     * progressFrame shows while loading, noConnection shows when either connectivity check fails,
     * and comingSoon starts hidden and goes into the adapters.
     */
    FrameLayout progressFrame,noConnection,comingSoon;
    /**
     * Set from getContext() in onCreateView. The click listeners, isNetworkAvailable and the
     * dialogs all read this field, so it must be set before any of them runs.
     */
    Context context;

    Button refresh;

    /**
     * mbase holds the "paks_list_v4" reference that both recycler option sets query.
     */
    DatabaseReference mbase2, mbase;

    FirebaseAnalytics analytics;

    private RecyclerView recyclerView;
    private boolean testMode = false;

    /**
     * Blocking progress dialog for a clear run. It is rebuilt on each run and dismissed by that
     * run's Handler. Because it is not cancelable, the user cannot start a second run while one is
     * showing, so the field still points to the dialog the Handler should close.
     */
    Dialog adProgress;

    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    String PREFS_NAME2 = "MyPrefsFile";

    /**
     * Labels for the picker dialog. Their order must match the indexes 0–4 that the
     * positive-button switch turns into package names. Reordering one list without the other
     * clears the wrong app's folders.
     */
    String[] appVersions = { "PUBG (GLOBAL)", "PUBG (VN)","PUBG (KR)","BGMI (INDIA)","PUBG Taiwan (TW)" };
    /**
     * Package name of the app whose folders are cleared. It is set either from the saved
     * preference or by the picker switch, and the paths below are built from it.
     */
    String value = "";

    private String GameId = "YOUR_GAME_ID";
    Uri uriss;
    TextView comingSoonTxt;
    /**
     * Index selected in the picker. Because it is a field and not a local, the last choice stays
     * selected the next time the dialog opens in this fragment instance.
     */
    int checkedItem2 = 0;

    /**
     * Builds the view and sets up every listener, adapter and connectivity state. The clear button
     * listener is registered before context is assigned below. That works because the listener
     * body only runs on a later click, after this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.paks_fragment, container, false);

        // Makes sure a ".Config/Premium" folder exists under this app's own Android/data path on
        // shared storage. mkdirs also creates any missing parent folders, and an existing folder
        // is left untouched.
        File dir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium");
        if (!dir.exists())
            dir.mkdirs();
        // Clear button. If a game version has been saved, it clears that version's folders at
        // once. Otherwise it first asks for a version with a single-choice dialog.
        view.findViewById(R.id.apply_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {

                    // "VERSION_PREFS" is a private preference file separate from the default
                    // preferences. Both isVersionSaved and version are read from it and are
                    // written outside this method.
                    SharedPreferences sharedPref = getContext().getSharedPreferences("VERSION_PREFS", Context.MODE_PRIVATE);

                    // isVersionSaved defaults to false, so a fresh install always goes to the
                    // picker branch below.
                    if (Boolean.valueOf(sharedPref.getBoolean("isVersionSaved", false)))
                    {
                        // A new Dialog with the adprogress layout is built for each run, so no
                        // stale state carries over from an earlier run.
                        adProgress = new Dialog(context);
                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.adprogress, null);

                        // Not cancelable, so back and outside taps cannot close it. Only the
                        // Handler's completion message dismisses it.
                        adProgress.setCancelable(false);
                        adProgress.setContentView(promptsView);


                        // From API 30 (R) onward, this code reaches the other app's Android/data
                        // folders through Storage Access Framework DocumentFiles. Older versions
                        // use plain File paths in the else branch.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                            // If isVersionSaved is true but no version string is stored, the
                            // fallback "not-saved" becomes the package segment, and the paths
                            // point at a folder named that way.
                            value = sharedPref.getString("version", "not-saved");

                            // The tree URI is percent-encoded: %3A is ':' and %2F is '/'. It names
                            // the tree primary:Android/data and the document
                            // primary:Android/data/<value>/cache. With value "a.b", the document
                            // part reads primary:Android/data/a.b/cache.
                            DocumentFile cache = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Fcache"));
                            // Same tree, with the document at <value>/files/ProgramBinaryCache.
                            DocumentFile ProgramCache = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FProgramBinaryCache"));
                            // Same tree, with the document at the game's Saved/Logs folder under
                            // files/UE4Game.
                            DocumentFile logs = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FLogs"));
                            // Shown before the worker starts, so the blocking dialog is already up
                            // when the completion message can arrive.
                            adProgress.show();

                            // Bound to the main looper, so handleMessage runs on the UI thread.
                            // That is required for dismissing the dialog and showing the Toast,
                            // which the worker thread cannot do itself.
                            Handler removeCaches = new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(Message inputMessage) {

                                    // Only the worker below posts to this handler, and it always
                                    // sends what 4 with a "completed" extra of "true". So each run
                                    // passes this check exactly once and closes its dialog.
                                    if (inputMessage.what == 4 && inputMessage.getData().get("completed").equals("true")) {

                                        adProgress.dismiss();
                                        Toast.makeText(context, " Successfully cleared", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            };


                            // Deletion runs on a plain background thread so that provider and disk
                            // I/O does not block the UI thread while the dialog is showing.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {


                                    // Each folder is checked for existence before delete is
                                    // called, and missing folders are skipped. The boolean results
                                    // of delete are not inspected, so the success Toast appears
                                    // even if a delete fails. DocumentFile.delete is called on the
                                    // folder itself, without walking its children the way the File
                                    // branch does with deleteDir.
                                    if (cache.exists())
                                        cache.delete();
                                    if (ProgramCache.exists())
                                        ProgramCache.delete();
                                    if (logs.exists())
                                        logs.delete();



                                    // The completion signal is built after all three deletions, so
                                    // the dialog stays up until the last one returns.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("completed", "true");
                                    // Message.obtain reuses a pooled Message. After sendMessage,
                                    // the Looper owns it and recycles it once it has been handled.
                                    Message m = Message.obtain();
                                    m.what = 4;
                                    m.setData(bundle);

                                    // Send the message
                                    removeCaches.sendMessage(m);

                                }
                            }).

                                    start();


                        } else {
                            // Pre-API-30 path. It reads the same saved version string, with the
                            // same "not-saved" fallback.
                            value = sharedPref.getString("version", "not-saved");


                            // Plain File paths under shared storage's Android/data/<value>, for
                            // the same three folders that the URI branch targets. With value
                            // "a.b", the first one is <storage>/Android/data/a.b/cache.
                            File someFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/cache");
                            File ProgramCache = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/ProgramBinaryCache");
                            File logs = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Logs");
                            // The dialog is shown before the thread starts, for the same reason as
                            // in the URI branch.
                            adProgress.show();

                            // Main-looper handler again. It dismisses the dialog and shows the
                            // Toast on the UI thread once the worker reports.
                            Handler removeCaches = new Handler(Looper.getMainLooper()) {
                                @Override
                                public void handleMessage(Message inputMessage) {

                                    if (inputMessage.what == 4 && inputMessage.getData().get("completed").equals("true")) {

                                        adProgress.dismiss();
                                        Toast.makeText(context, " Successfully cleared", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            };


                            // The worker deletes each existing folder with deleteDir, which
                            // removes the files and subfolders first and then the folder. The
                            // return values are ignored, so a folder that cannot be fully removed
                            // still leads to the success message.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {


                                    // exists is checked here as well as inside deleteDir.
                                    // deleteDir returns false for a missing folder, and that
                                    // result would be ignored here anyway.
                                    if (someFile.exists()){
                                        deleteDir(someFile);

                                    }

                                    if (ProgramCache.exists()){
                                        deleteDir(ProgramCache);
                                    }

                                    if (logs.exists()){
                                        deleteDir(logs);
                                    }


                                    // Sent after all three deleteDir calls have returned, so what
                                    // 4 means every attempt has finished.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("completed", "true");
                                    Message m = Message.obtain();
                                    m.what = 4;
                                    m.setData(bundle);

                                    // Send the message
                                    removeCaches.sendMessage(m);

                                }
                            }).

                                    start();

                        }
                    }
                    else {
                        // No version has been saved yet, so this dialog lists appVersions and
                        // clears folders for the chosen entry.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                        alertDialog.setTitle("Select Game Version:");
                        alertDialog.setCancelable(true);
                        // checkedItem2 is used as the preselected index, so the dialog reopens on
                        // the last choice. A tap only records the index. Nothing is deleted until
                        // "select" is pressed.
                        alertDialog.setSingleChoiceItems(appVersions, checkedItem2, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i)
                            {
                                // The five cases all just store i. Any index outside 0–4 would
                                // leave the previous selection in place, but the dialog only
                                // offers five items.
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
                        // "select" builds a fresh blocking dialog, then maps checkedItem2 to a
                        // package name and runs the same clear sequence as the saved-version path,
                        // using that name.
                        alertDialog.setPositiveButton("select", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The default preferences and an editor are obtained here, while
                                // the saved-version check reads "VERSION_PREFS". Nothing in this
                                // listener writes to either file.
                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                                SharedPreferences.Editor editor = sharedPreferences.edit();

                                // Rebuilt here, not reused, because this listener can run many
                                // times over the fragment's life and each run needs a dialog it
                                // can dismiss.
                                adProgress = new Dialog(context);
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.adprogress, null);

                                adProgress.setCancelable(false);
                                adProgress.setContentView(promptsView);

                                // Index-to-package table. Index 0 is the first label in
                                // appVersions, and so on up to index 4. Each case repeats the SDK
                                // split: DocumentFile deletes on API 30 and above, File deletes
                                // with deleteDir below that.
                                switch (checkedItem2) {
                                    case 0:
                                        // First entry in appVersions. Its package name becomes
                                        // value, and the paths below are built from it.
                                        value = "com.tencent.ig";

                                        // API 30 and above: folders are reached through the
                                        // Android/data tree URI, as in the saved-version path.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                            DocumentFile cache = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Fcache"));
                                            DocumentFile ProgramCache = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FProgramBinaryCache"));
                                            DocumentFile logs = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FLogs"));
                                            adProgress.show();

                                            // The completion handler must be created on, or bound
                                            // to, the main looper before the worker starts, so
                                            // that the worker's message has a target.
                                            Handler removeCaches = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message inputMessage) {

                                                    if (inputMessage.what == 4 && inputMessage.getData().get("completed").equals("true")) {

                                                        adProgress.dismiss();
                                                        Toast.makeText(context, " Successfully cleared", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            };


                                            // The worker deletes the three DocumentFiles if they
                                            // exist, then posts what 4 to close the dialog.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {


                                                    if (cache.exists())
                                                        cache.delete();
                                                    if (ProgramCache.exists())
                                                        ProgramCache.delete();
                                                    if (logs.exists())
                                                        logs.delete();

                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completed", "true");
                                                    Message m = Message.obtain();
                                                    m.what = 4;
                                                    m.setData(bundle);

                                                    // Send the message
                                                    removeCaches.sendMessage(m);


                                                }
                                            }).

                                                    start();

                                        } else {


                                            // Below API 30: direct File paths for the first
                                            // entry's cache, binary-cache and log folders.
                                            File someFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/cache");
                                            File ProgramCache = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/ProgramBinaryCache");
                                            File logs = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Logs");
                                            adProgress.show();

                                            Handler removeCaches = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message inputMessage) {

                                                    if (inputMessage.what == 4 && inputMessage.getData().get("completed").equals("true")) {

                                                        adProgress.dismiss();
                                                        Toast.makeText(context, " Successfully cleared", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            };


                                            // Same worker pattern: deleteDir on each existing
                                            // folder, then the completion message.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {


                                                    if (someFile.exists()) {
                                                        deleteDir(someFile);

                                                    }

                                                    if (ProgramCache.exists()) {
                                                        deleteDir(ProgramCache);
                                                    }

                                                    if (logs.exists()) {
                                                        deleteDir(logs);
                                                    }


                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completed", "true");
                                                    Message m = Message.obtain();
                                                    m.what = 4;
                                                    m.setData(bundle);

                                                    // Send the message
                                                    removeCaches.sendMessage(m);

                                                }
                                            }).

                                                    start();

                                        }

                                        break;

                                    case 1:
                                        // Second entry in appVersions, at index 1.
                                        value = "com.vng.pubgmobile";

                                        // URI branch for index 1. Only the package segment differs
                                        // from case 0.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                            DocumentFile cache = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Fcache"));
                                            DocumentFile ProgramCache = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FProgramBinaryCache"));
                                            DocumentFile logs = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FLogs"));
                                            adProgress.show();

                                            Handler removeCaches = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message inputMessage) {

                                                    if (inputMessage.what == 4 && inputMessage.getData().get("completed").equals("true")) {

                                                        adProgress.dismiss();
                                                        Toast.makeText(context, " Successfully cleared", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            };


                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {


                                                    if (cache.exists())
                                                        cache.delete();
                                                    if (ProgramCache.exists())
                                                        ProgramCache.delete();
                                                    if (logs.exists())
                                                        logs.delete();


                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completed", "true");
                                                    Message m = Message.obtain();
                                                    m.what = 4;
                                                    m.setData(bundle);

                                                    // Send the message
                                                    removeCaches.sendMessage(m);

                                                }
                                            }).

                                                    start();

                                        } else {


                                            // File paths for index 1. They follow the same
                                            // three-folder layout under Android/data.
                                            File someFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/cache");
                                            File ProgramCache = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/ProgramBinaryCache");
                                            File logs = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Logs");
                                            adProgress.show();

                                            Handler removeCaches = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message inputMessage) {

                                                    if (inputMessage.what == 4 && inputMessage.getData().get("completed").equals("true")) {

                                                        adProgress.dismiss();
                                                        Toast.makeText(context, " Successfully cleared", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            };


                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {


                                                    if (someFile.exists()) {
                                                        deleteDir(someFile);

                                                    }

                                                    if (ProgramCache.exists()) {
                                                        deleteDir(ProgramCache);
                                                    }

                                                    if (logs.exists()) {
                                                        deleteDir(logs);
                                                    }


                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completed", "true");
                                                    Message m = Message.obtain();
                                                    m.what = 4;
                                                    m.setData(bundle);

                                                    // Send the message
                                                    removeCaches.sendMessage(m);

                                                }
                                            }).

                                                    start();

                                        }

                                        break;

                                    // Third entry in appVersions, at index 2.
                                    case 2:

                                        value = "com.pubg.krmobile";

                                        // URI branch for index 2. It builds the three document
                                        // URIs from the new value.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                            DocumentFile cache = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Fcache"));
                                            DocumentFile ProgramCache = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FProgramBinaryCache"));
                                            DocumentFile logs = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FLogs"));
                                            adProgress.show();

                                            Handler removeCaches = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message inputMessage) {

                                                    if (inputMessage.what == 4 && inputMessage.getData().get("completed").equals("true")) {

                                                        adProgress.dismiss();
                                                        Toast.makeText(context, " Successfully cleared", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            };


                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {


                                                    if (cache.exists())
                                                        cache.delete();
                                                    if (ProgramCache.exists())
                                                        ProgramCache.delete();
                                                    if (logs.exists())
                                                        logs.delete();


                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completed", "true");
                                                    Message m = Message.obtain();
                                                    m.what = 4;
                                                    m.setData(bundle);

                                                    // Send the message
                                                    removeCaches.sendMessage(m);

                                                }
                                            }).

                                                    start();

                                        } else {


                                            // File branch for index 2. Each existing folder is
                                            // removed recursively by deleteDir on the worker
                                            // thread.
                                            File someFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/cache");
                                            File ProgramCache = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/ProgramBinaryCache");
                                            File logs = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Logs");
                                            adProgress.show();

                                            Handler removeCaches = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message inputMessage) {

                                                    if (inputMessage.what == 4 && inputMessage.getData().get("completed").equals("true")) {

                                                        adProgress.dismiss();
                                                        Toast.makeText(context, " Successfully cleared", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            };


                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {


                                                    if (someFile.exists()) {
                                                        deleteDir(someFile);

                                                    }

                                                    if (ProgramCache.exists()) {
                                                        deleteDir(ProgramCache);
                                                    }

                                                    if (logs.exists()) {
                                                        deleteDir(logs);
                                                    }


                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completed", "true");
                                                    Message m = Message.obtain();
                                                    m.what = 4;
                                                    m.setData(bundle);

                                                    // Send the message
                                                    removeCaches.sendMessage(m);

                                                }
                                            }).

                                                    start();

                                        }
                                        break;

                                    case 3:
                                        // Fourth entry in appVersions, at index 3.
                                        value = "com.pubg.imobile";

                                        // URI branch for index 3, using the same tree root and
                                        // subfolder suffixes.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                            DocumentFile cache = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Fcache"));
                                            DocumentFile ProgramCache = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FProgramBinaryCache"));
                                            DocumentFile logs = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FLogs"));
                                            adProgress.show();

                                            Handler removeCaches = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message inputMessage) {

                                                    if (inputMessage.what == 4 && inputMessage.getData().get("completed").equals("true")) {

                                                        adProgress.dismiss();
                                                        Toast.makeText(context, " Successfully cleared", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            };


                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {


                                                    if (cache.exists())
                                                        cache.delete();
                                                    if (ProgramCache.exists())
                                                        ProgramCache.delete();
                                                    if (logs.exists())
                                                        logs.delete();


                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completed", "true");
                                                    Message m = Message.obtain();
                                                    m.what = 4;
                                                    m.setData(bundle);

                                                    // Send the message
                                                    removeCaches.sendMessage(m);

                                                }
                                            }).

                                                    start();

                                        } else {


                                            // File branch for index 3.
                                            File someFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/cache");
                                            File ProgramCache = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/ProgramBinaryCache");
                                            File logs = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Logs");
                                            adProgress.show();

                                            Handler removeCaches = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message inputMessage) {

                                                    if (inputMessage.what == 4 && inputMessage.getData().get("completed").equals("true")) {

                                                        adProgress.dismiss();
                                                        Toast.makeText(context, " Successfully cleared", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            };


                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {


                                                    if (someFile.exists()) {
                                                        deleteDir(someFile);

                                                    }

                                                    if (ProgramCache.exists()) {
                                                        deleteDir(ProgramCache);
                                                    }

                                                    if (logs.exists()) {
                                                        deleteDir(logs);
                                                    }


                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completed", "true");
                                                    Message m = Message.obtain();
                                                    m.what = 4;
                                                    m.setData(bundle);

                                                    // Send the message
                                                    removeCaches.sendMessage(m);

                                                }
                                            }).

                                                    start();

                                        }
                                        break;

                                    case 4:
                                        // Fifth and last entry in appVersions, at index 4. Adding
                                        // a sixth label to appVersions needs a matching case here,
                                        // or pressing "select" on it does nothing.
                                        value = "com.rekoo.pubgm";

                                        // URI branch for index 4.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                            DocumentFile cache = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Fcache"));
                                            DocumentFile ProgramCache = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FProgramBinaryCache"));
                                            DocumentFile logs = DocumentFile.fromTreeUri(context, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2F" + value + "%2Ffiles%2FUE4Game%2FShadowTrackerExtra%2FShadowTrackerExtra%2FSaved%2FLogs"));
                                            adProgress.show();

                                            Handler removeCaches = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message inputMessage) {

                                                    if (inputMessage.what == 4 && inputMessage.getData().get("completed").equals("true")) {

                                                        adProgress.dismiss();
                                                        Toast.makeText(context, " Successfully cleared", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            };


                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {


                                                    if (cache.exists())
                                                        cache.delete();
                                                    if (ProgramCache.exists())
                                                        ProgramCache.delete();
                                                    if (logs.exists())
                                                        logs.delete();


                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completed", "true");
                                                    Message m = Message.obtain();
                                                    m.what = 4;
                                                    m.setData(bundle);

                                                    // Send the message
                                                    removeCaches.sendMessage(m);

                                                }
                                            }).

                                                    start();

                                        } else {


                                            // File branch for index 4.
                                            File someFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/cache");
                                            File ProgramCache = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/ProgramBinaryCache");
                                            File logs = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + value + "/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Logs");
                                            adProgress.show();

                                            Handler removeCaches = new Handler(Looper.getMainLooper()) {
                                                @Override
                                                public void handleMessage(Message inputMessage) {

                                                    if (inputMessage.what == 4 && inputMessage.getData().get("completed").equals("true")) {

                                                        adProgress.dismiss();
                                                        Toast.makeText(context, " Successfully cleared", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            };


                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {


                                                    if (someFile.exists()) {
                                                        deleteDir(someFile);

                                                    }

                                                    if (ProgramCache.exists()) {
                                                        deleteDir(ProgramCache);
                                                    }

                                                    if (logs.exists()) {
                                                        deleteDir(logs);
                                                    }


                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("completed", "true");
                                                    Message m = Message.obtain();
                                                    m.what = 4;
                                                    m.setData(bundle);

                                                    // Send the message
                                                    removeCaches.sendMessage(m);

                                                }
                                            }).

                                                    start();

                                        }
                                        break;
                                }
                            }
                        });
                        // Cancel only closes the picker. checkedItem2 keeps whatever was last
                        // tapped.
                        alertDialog.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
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
        });
        // View lookups start here. The fields below are the ones the listeners, TestInternet and
        // the lifecycle callbacks read later.
        comingSoon=view.findViewById(R.id.coming_soon);
        comingSoonTxt=view.findViewById(R.id.coming_soon_txt);
        // Assigned before adapters, dialogs or isNetworkAvailable use it. All of them need a
        // non-null context.
        context = getContext();

        // Both recycler option sets query this node directly, so every child under "paks_list_v4"
        // becomes one list row.
        mbase = FirebaseDatabase.getInstance().getReference("paks_list_v4");
        recyclerView = view.findViewById(R.id.main_activity_recycler);
        progressConfig = view.findViewById(R.id.progress_config);
        progressFrame = view.findViewById(R.id.progress_frame);
        refresh=view.findViewById(R.id.refresh);
        noConnection=view.findViewById(R.id.no_connection_frame);

        // A vertical list is set before any adapter is attached. RecyclerView lays out nothing
        // without a layout manager.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Option set typed to ConfigData over the same node. The adapters below are given
        // options2.
        FirebaseRecyclerOptions<ConfigData> options = new FirebaseRecyclerOptions.Builder<ConfigData>()
                .setQuery(mbase, ConfigData.class)
                .build();

        // Option set typed to PaksData. Firebase UI maps each child snapshot of mbase to a
        // PaksData object for the adapters.
        FirebaseRecyclerOptions<PaksData> options2 = new FirebaseRecyclerOptions.Builder<PaksData>()
                .setQuery(mbase, PaksData.class)
                .build();

        // Horizontal dialog with max 100, so progress values read as percentages. It is
        // cancelable, so the user can dismiss it while a download is running.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Downloading File. Please Wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setTitle("Downloading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);

        // Hidden at start. comingSoon is also passed into the adapters below.
        comingSoon.setVisibility(View.GONE);


        // Both adapters share the same options, views and dialog. Only one is attached to the
        // RecyclerView, chosen by SDK level further down.
        adapter = new PaksAdapter(options2, context, progressFrame, getActivity(), progressDialog,comingSoon);
        adapterUri = new PaksAdapterUri(options2, context, progressFrame, getActivity(), progressDialog,comingSoon);

        // Loads a banner ad into the adView from the layout with a default request.
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        TextView noInternetTxt=view.findViewById(R.id.no_internet_txt);



        // Masking uiMode keeps only the night bits, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED. When it is undefined, neither case matches and the layout's own
        // colors stay.
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The same group of views is recolored in each mode, with dark backgrounds and white text
        // at night and light backgrounds and black text by day.
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_YES:
                recyclerView.setBackgroundColor(getResources().getColor(R.color.black_theme));
                progressFrame.setBackgroundColor(getResources().getColor(R.color.black_theme));
                noInternetTxt.setTextColor(getResources().getColor(R.color.white));
                refresh.setTextColor(getResources().getColor(R.color.white));
                comingSoon.setBackgroundColor(getResources().getColor(R.color.dark_background_color));
                comingSoonTxt.setTextColor(getResources().getColor(R.color.white));
                progressFrame.setBackgroundColor(getResources().getColor(R.color.black_theme));
                noConnection.setBackgroundColor(getResources().getColor(R.color.black_theme));
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                recyclerView.setBackgroundColor(getResources().getColor(R.color.light_gray));
                progressFrame.setBackgroundColor(getResources().getColor(R.color.white));
                noInternetTxt.setTextColor(getResources().getColor(R.color.black));
                refresh.setTextColor(getResources().getColor(R.color.black));
                comingSoon.setBackgroundColor(getResources().getColor(R.color.white));
                comingSoonTxt.setTextColor(getResources().getColor(R.color.black));
                progressFrame.setBackgroundColor(getResources().getColor(R.color.white));
                noConnection.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }

        // Retry button on the no-connection frame. It repeats the initial connectivity flow and
        // also restarts the adapters' listeners.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is only the cheap ConnectivityManager check. The real reachability answer
                // comes later from TestInternet.
                if (isNetworkAvailable()) {
                    noConnection.setVisibility(View.GONE);
                    progressFrame.setVisibility(View.VISIBLE);
                    // A new AsyncTask is needed each time, because an AsyncTask instance can only
                    // be executed once.
                    new TestInternet().execute();
                    // Same SDK split as at startup, so the retry attaches the same adapter type as
                    // the initial setup.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        recyclerView.setAdapter(adapterUri);

                    else
                        recyclerView.setAdapter(adapter);

                    // Both adapters start listening here as well as in onStart. This re-subscribes
                    // them after a connection failure while the fragment stays started.
                    adapter.startListening();
                    adapterUri.startListening();

                }
                else {
                    // No active network, so the list area is replaced by the no-connection frame
                    // and a dismissible alert explains why.
                    noConnection.setVisibility(View.VISIBLE);
                    progressFrame.setVisibility(View.GONE);

                    // Alert with a single "ok" button that only closes it. Tapping refresh again
                    // retries.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle("No internet connection!");
                    alertDialog.setMessage("Make sure you are connected to the internet and try again");
                    alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.create();
                    alertDialog.show();
                }

            }
        });


        // Initial connectivity check. Listening is not started here because onStart, which runs
        // after this method, starts both adapters.
        if (isNetworkAvailable()) {
            new TestInternet().execute();
            // API 30 and above gets the URI-based adapter and older versions get the File-based
            // one, matching the storage access split in the clear button logic.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                recyclerView.setAdapter(adapterUri);

            else
                recyclerView.setAdapter(adapter);

            // The progress frame stays visible until TestInternet reports failure. A successful
            // probe only hides the no-connection frame.
            progressFrame.setVisibility(View.VISIBLE);

            noConnection.setVisibility(View.GONE);
        }
        else {
            // With no active network, progress and the coming-soon frame are hidden and the
            // no-connection frame is shown.
            progressFrame.setVisibility(View.GONE);
            noConnection.setVisibility(View.VISIBLE);
            comingSoon.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Runs the connectivity check again each time the fragment resumes, so returning from settings
     * with a new connection updates the frames.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Depends on context and the frame fields that onCreateView set, which is why this
        // callback must come after view creation.
        if(isNetworkAvailable()) {
            new TestInternet().execute();
        }
        else {
            // Same offline state as at startup: no progress, no coming-soon frame, only the
            // no-connection frame.
            progressFrame.setVisibility(View.GONE);
            noConnection.setVisibility(View.VISIBLE);
            comingSoon.setVisibility(View.GONE);
        }

    }


    /**
     * One-shot probe that checks real internet reach by requesting Config.CONNECTIVITY_PROBE off
     * the main thread and switching the frames with the result. An active network can still be
     * unable to reach the server, and this probe catches that case.
     */
    class TestInternet extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs on a background thread. It returns true only for an HTTP 200 response, and false
         * for any other code and for any exception.
         */
        @Override
        protected Boolean doInBackground(Void... a) {

            try {

                // The probe URL comes from the Config constant. A malformed value throws
                // MalformedURLException, which is caught below and yields false.
                URL url = new URL(Config.CONNECTIVITY_PROBE);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // A 3000 ms connect timeout means an unreachable host fails after about three
                // seconds with an IOException, which counts as offline.
                urlConnection.setConnectTimeout(3000);
                urlConnection.connect();

                // Only an exact 200 counts as online. A server that answers 204 or 500 is treated
                // the same as no connection.
                boolean ok = urlConnection.getResponseCode() == 200;
                urlConnection.disconnect();
                if (ok) {
                    return true;
                } else {
                    return false;
                }

            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after a caught exception. The stack trace is printed and the probe
            // reports offline.
            return false;
        }

        /**
         * Runs on the UI thread, so it can change view visibility directly.
         */
        @Override
        protected void onPostExecute(Boolean result) {

            // On failure, all loading UI is hidden and the no-connection frame is shown. On
            // success, only the no-connection frame is hidden, and progressFrame keeps whatever
            // visibility it already had.
            if (!result) {
                progressFrame.setVisibility(View.GONE);
                noConnection.setVisibility(View.VISIBLE);
                comingSoon.setVisibility(View.GONE);
            }
            else
                noConnection.setVisibility(View.GONE);

        }
    }


    /**
     * onCreateView runs earlier in the lifecycle, so both adapters exist by now. Starting them
     * here begins their database listeners whenever the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Both adapters listen even though only one is attached, so switching between them would
        // need no extra start call.
        adapter.startListening();
        adapterUri.startListening();
    }

    /**
     * Stops both listeners when the fragment is no longer visible, matching the pair started in
     * onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Each adapter's stopListening matches its startListening in onStart.
        adapter.stopListening();
        adapterUri.stopListening();
    }

    // Deletes the directory tree; returns false if a directory's contents cannot be listed
    boolean deleteDir(File dir) {
        // A path that does not exist skips listing and goes straight to delete, which returns
        // false for it.
        if (dir.exists()) {
            // listFiles returns null when the path is not a readable directory, and that case
            // returns false without attempting any delete.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        // The nested result is ignored. A subfolder that cannot be emptied stays,
                        // and the final delete of the parent then returns false.
                        deleteDir(file);
                    } else if (file.delete()) {
                        Log.i("Deleted ", "successfully");
                    }
                }
            } else return false;
        }
        // The overall result is only whether this top folder was removed, which succeeds only if
        // everything inside it is gone.
        return dir.delete();
    }




    /**
     * Fast, local check that makes no network request. It reports whether the system has an active
     * connected network, not whether the internet can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active default network, for example in airplane mode.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Both conditions are required. A null info means offline, and a non-null info can still
        // be in a connecting or disconnected state.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
