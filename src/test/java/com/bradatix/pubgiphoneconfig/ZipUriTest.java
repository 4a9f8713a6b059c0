/*
 * Tests ZipUri through the storage documents provider that Host.setUp registers. Each test builds
 * archives and folders as plain files in the app's .Config folder, opens them as DocumentFile tree
 * URIs built from Config.DATA, calls unZip or copyDocuments, and reads the results back as plain
 * files.
 */
package com.bradatix.pubgiphoneconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import com.bradatix.pubgiphoneconfig.host.Host;
import com.bradatix.pubgiphoneconfig.unzipper.ZipUri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/** ZipUri, the document-URI unpacking every R+ job rests on, through the storage provider. */
@RunWith(RobolectricTestRunner.class)
public class ZipUriTest {
    /**
     * Appends percent-encoded path segments (%2F is "/") to Config.DATA, forming the tree URI
     * string of the app's .Config folder.
     */
    static final String CONFIG = Config.DATA + "%2Fcom.bradatix.pubgiphoneconfig%2F.Config%2F";
    Context context;
    File config;

    @Before
    public void setUp() {
        Host.setUp();
        context = RuntimeEnvironment.getApplication();
        config = configFolder();
        // mkdirs must succeed because Host.setUp has just wiped storage.
        assertTrue(config.mkdirs());
    }

    static File configFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/com.bradatix.pubgiphoneconfig/.Config");
    }

    @Test
    public void unZipWritesNestedFoldersIntoTheConfigFolderAndDeletesTheZip() throws IOException {
        // The arguments are name/content pairs, with null marking a directory entry.
        FilesTest.zip(new File(config, "config.zip"),
                "Pak/", null, "Pak/version.txt", "3", "Pak/config-android/", null,
                "Pak/config-android/direct.zip", "zip-bytes");
        DocumentFile target = DocumentFile.fromTreeUri(context, Uri.parse(CONFIG));
        // With true as the last argument, the archive is gone afterwards, as the final assertion
        // checks.
        ZipUri.unZip(target.findFile("config.zip"), target, context, true);
        assertEquals("3", FilesTest.read(new File(config, "Pak/version.txt")));
        assertEquals("zip-bytes", FilesTest.read(new File(config, "Pak/config-android/direct.zip")));
        assertTrue(!new File(config, "config.zip").exists());
    }

    @Test
    public void unZipIntoAFolderWithoutATrailingSeparatorAndReportsAMissingArchive() throws IOException {
        assertTrue(new File(config, "Sub").mkdir());
        FilesTest.zip(new File(config, "sub.zip"), "Pak/", null, "Pak/version.txt", "3");
        // Both URIs end without a trailing %2F, one naming the archive itself and one the Sub
        // folder; a successful unpack returns true.
        assertTrue(ZipUri.unZip(DocumentFile.fromTreeUri(context, Uri.parse(CONFIG + "sub.zip")),
                DocumentFile.fromTreeUri(context, Uri.parse(CONFIG + "Sub")), context, false));
        assertEquals("3", FilesTest.read(new File(config, "Sub/Pak/version.txt")));
        // A missing archive gives false rather than an exception.
        assertFalse(ZipUri.unZip(DocumentFile.fromTreeUri(context, Uri.parse(CONFIG + "missing.zip")),
                DocumentFile.fromTreeUri(context, Uri.parse(CONFIG + "Sub")), context, false));
    }

    @Test
    public void dCopiesTheSavedRawdataTreeIntoTheGame() throws IOException {
        File saved = new File(config, "Pak/rawdata-saved/rawdata/sub");
        assertTrue(saved.mkdirs());
        SharedPartsTest.write(new File(saved, "a.dat"), "new");
        // Two levels above .Config is Android/data, so this is the rawdata folder of
        // com.tencent.ig.
        File game = new File(config.getParentFile().getParentFile(), "com.tencent.ig/rawdata");
        assertTrue(game.mkdirs());
        SharedPartsTest.write(new File(game, "keep.dat"), "kept");
        // The copy merges into the existing tree: sub/a.dat is created, keep.dat is left alone,
        // and the source file stays in place, as the three assertions check.
        ZipUri.copyDocuments(DocumentFile.fromTreeUri(context, Uri.parse(CONFIG + "Pak%2Frawdata-saved%2Frawdata")),
                DocumentFile.fromTreeUri(context, Uri.parse(Config.DATA + "%2Fcom.tencent.ig%2Frawdata")), context);
        assertEquals("new", FilesTest.read(new File(game, "sub/a.dat")));
        assertEquals("kept", FilesTest.read(new File(game, "keep.dat")));
        assertTrue(new File(saved, "a.dat").exists());
    }
}
