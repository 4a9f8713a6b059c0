/*
 * Shows a list of configs from a Realtime Database node in an adapter picked by Android version,
 * since from Android 11 game files are reached through document URIs. The adapter listens only
 * between start and stop. Every resume or refresh tap runs a connectivity check: the system's
 * network state first, then an HTTP probe on a background task whose result toggles the offline
 * frame.
 */
package com.bradatix.pubgiphoneconfig.Fragments;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.Config;
import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.adapters.DirectApplyConfig;
import com.bradatix.pubgiphoneconfig.adapters.DirectApplyConfigUri;
import com.bradatix.pubgiphoneconfig.recyclersetting.ConfigData;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tab 2, "Ipad View": the iPad-view configs of node ipad_configs_v1 in the direct list's adapter,
 * applied through Dialogs.appVersion(title, "ipad"), which unpacks active.zip into SaveGames.
 */
public class IpadViewFragment extends Fragment {
    DirectApplyConfig adapter;
    FrameLayout progressFrame;
    FrameLayout noConnection;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ipad_view_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.main_activity_recycler);
        progressFrame = view.findViewById(R.id.progress_frame);
        noConnection = view.findViewById(R.id.no_connection_frame);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FirebaseRecyclerOptions<ConfigData> options = new FirebaseRecyclerOptions.Builder<ConfigData>()
                .setQuery(FirebaseDatabase.getInstance().getReference("ipad_configs_v1"), ConfigData.class)
                .build();
        // A single horizontal dialog with a 0 to 100 range is built here and handed to the
        // adapter.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("Downloading");
        progressDialog.setMessage("Downloading File. Please Wait...");
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // DirectApplyConfigUri from Android 11, DirectApplyConfig below; both get the same
        // arguments, ending with the ipad tag.
        adapter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new DirectApplyConfigUri(options, getContext(), progressFrame, getActivity(), progressDialog, "ipad")
                : new DirectApplyConfig(options, getContext(), progressFrame, getActivity(), progressDialog, "ipad");
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.refresh).setOnClickListener(v -> probe());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter receives rows only while listening, so start and stop follow the fragment's
        // visible lifetime.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        probe();
    }

    /** Shows the no-connection frame unless a network is up and the probe answers 200. */
    void probe() {
        NetworkInfo network = requireContext().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // No active or connected network shows offline at once, without starting the HTTP probe.
        if (network == null || !network.isConnected()) {
            showOffline(true);
            return;
        }
        new TestInternet().execute();
    }

    void showOffline(boolean offline) {
        noConnection.setVisibility(offline ? View.VISIBLE : View.GONE);
        // Going offline also hides the progress frame; going online leaves it as it was.
        if (offline) progressFrame.setVisibility(View.GONE);
    }

    /**
     * The probe runs off the main thread, where network calls are not allowed, and onPostExecute
     * returns to the main thread to change views.
     */
    class TestInternet extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... a) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Config.CONNECTIVITY_PROBE).openConnection();
                // Connecting gives up after 3 seconds; any exception, a timeout included, counts
                // as offline.
                connection.setConnectTimeout(3000);
                // Only an exact 200 counts as online; a redirect or error code shows the offline
                // frame.
                return connection.getResponseCode() == 200;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean online) {
            showOffline(!online);
        }
    }
}
