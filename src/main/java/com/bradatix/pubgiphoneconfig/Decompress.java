/*
 * Copies a zip from the app's assets into the cache directory, then unpacks that copy with ZipUri
 * when the target is a content URI or with ZipFile when it is a plain path, passing true to
 * either.
 */
package com.bradatix.pubgiphoneconfig;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.bradatix.pubgiphoneconfig.unzipper.ZipFile;
import com.bradatix.pubgiphoneconfig.unzipper.ZipUri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Unpacks a zip the app ships in its assets into a game folder. */
public class Decompress {

    /**
     * target is a document-tree URI string ending in "%2F" from Android 11 on, a folder path
     * before. A failure is printed and leaves what was unpacked so far.
     */
    public static void unzipFromAssets(Context context, String asset, String target) {
        // The cache copy keeps the asset's name and is overwritten on each call.
        File copy = new File(context.getCacheDir(), asset);
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy stops here, so neither unzipper sees a partial file.
            return;
        }
        try {
            if (target.startsWith("content://")) {
                ZipUri.unZip(DocumentFile.fromFile(copy), DocumentFile.fromTreeUri(context, Uri.parse(target)), context, true);
            } else {
                ZipFile.unzip(copy, new File(target), true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
