/*
 * Replaces DirectApplyConfig's five storage hooks with Storage Access Framework calls on the
 * .Config document, so the parent's binding, download and apply flow run unchanged over content
 * URIs. Every path is appended to CONFIG as already percent-encoded text, with %2F as the
 * separator.
 */
package com.bradatix.pubgiphoneconfig.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;

import com.bradatix.pubgiphoneconfig.recyclersetting.ConfigData;
import com.bradatix.pubgiphoneconfig.unzipper.ZipUri;
import com.firebase.ui.database.FirebaseRecyclerOptions;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The direct-apply list from Android 11 on: DirectApplyConfig's flow, with the .Config folder
 * reached through the Android/data document tree.
 */
public class DirectApplyConfigUri extends DirectApplyConfig {
    static final String CONFIG = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config";

    public DirectApplyConfigUri(@NonNull FirebaseRecyclerOptions<ConfigData> options, Context context, FrameLayout progress, Activity activity, ProgressDialog dialog) {
        this(options, context, progress, activity, dialog, "direct");
    }

    /** mode is what Dialogs.appVersion gets: "manual", "direct", or "ipad" for the iPad-view rows. */
    public DirectApplyConfigUri(@NonNull FirebaseRecyclerOptions<ConfigData> options, Context context, FrameLayout progress, Activity activity, ProgressDialog dialog, String mode) {
        super(options, context, progress, activity, dialog, mode);
    }

    /**
     * path must be percent-encoded, for example "%2FSmooth%2Fversion.txt" for Smooth/version.txt.
     * An empty path gives the .Config folder itself.
     */
    DocumentFile document(String path) {
        return DocumentFile.fromTreeUri(context, Uri.parse(CONFIG + path));
    }

    @Override
    String savedVersion(String title) {
        try {
            // A missing document makes openInputStream throw FileNotFoundException, which the
            // catch turns into null, as in the parent.
            return readLines(context.getContentResolver().openInputStream(document("%2F" + title + "%2Fversion.txt").getUri()));
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    void delete(String title) {
        DocumentFile folder = document("%2F" + title);
        // Deletes the whole config folder, and only when it is present.
        if (folder.exists()) folder.delete();
    }

    @Override
    OutputStream createZip() throws IOException {
        DocumentFile config = document("");
        DocumentFile zip = config.findFile("config.zip");
        // An earlier config.zip is reused rather than created again. The "wt" mode truncates it,
        // so a shorter download leaves no old bytes at its end.
        if (zip == null) zip = config.createFile("*/*", "config.zip");
        return context.getContentResolver().openOutputStream(zip.getUri(), "wt");
    }

    @Override
    void unzip() throws IOException {
        ZipUri.unZip(document("%2Fconfig.zip"), document("%2F"), context, true);
    }
}
