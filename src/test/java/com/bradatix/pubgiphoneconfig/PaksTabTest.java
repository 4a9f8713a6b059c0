/*
 * Exercises the premium pak list tab under Robolectric. Records under paks_list_v4 in the
 * database, together with zip files served by the test server, feed the list, and taps on a row
 * download, update, apply, delete, like or unlock a pak. seed puts one record in place along with
 * its served zip. downloaded lays out the same folder tree a download leaves under PREMIUM, so
 * apply tests can skip the network. The row's download button text is the state tests wait on: it
 * reads Apply once a pak is on disk and the download text when it is not.
 */
package com.bradatix.pubgiphoneconfig;

import static com.bradatix.pubgiphoneconfig.Support.click;
import static com.bradatix.pubgiphoneconfig.Support.dialog;
import static com.bradatix.pubgiphoneconfig.Support.row;
import static com.bradatix.pubgiphoneconfig.Support.storage;
import static com.bradatix.pubgiphoneconfig.Support.waitForToast;
import static com.bradatix.pubgiphoneconfig.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.Fragments.PaksFragment;
import com.bradatix.pubgiphoneconfig.host.Servers;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Tab 1, premium paks, at SDK 35 through the document URIs. */
@RunWith(RobolectricTestRunner.class)
public class PaksTabTest {
    /**
     * Folder for downloaded paks and their backups, relative to the emulated storage root. The
     * trailing slash lets a title be appended directly.
     */
    static final String PREMIUM = "Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/";
    Context context;

    @Before
    public void setUp() throws IOException {
        // Each test starts from the context Support.start returns.
        context = Support.start();
    }

    /**
     * Builds one database record in the shape the list reads. Only deletePak1 names a pak prefix,
     * res_old; the other two are "no". The apply test shows a game's res_old_1.pak being backed up
     * because of it.
     */
    static Map<String, Object> record(String title, String version, String download, boolean unlocked) {
        Map<String, Object> pak = new HashMap<>();
        pak.put("title", title);
        pak.put("configInfo1", "Smooth 90 FPS");
        pak.put("configInfo2", "No grass");
        pak.put("size", "12 MB");
        pak.put("version", version);
        pak.put("download", download);
        pak.put("deletePak1", "res_old");
        pak.put("deletePak2", "no");
        pak.put("deletePak3", "no");
        pak.put("unlocked", unlocked);
        return pak;
    }

    /**
     * Builds the served zip: a folder named after the title holding version.txt, the RawData-saved
     * tree with an inner rawData.zip, and Config-android with an inner direct.zip and a
     * UserCustom.ini. Arguments come in name and content pairs, and names ending in / with null
     * content are directory entries.
     */
    static byte[] pakZip(String title, String version) throws IOException {
        return Support.zip(title + "/", null, title + "/version.txt", version,
                title + "/RawData-saved/", null, title + "/RawData-saved/rawdata/", null,
                title + "/RawData-saved/rawData.zip", Support.zip("raw.dat", "raw"),
                title + "/Config-android/", null,
                title + "/Config-android/direct.zip", Support.zip("Engine.ini", "engine"),
                title + "/Config-android/UserCustom.ini", "[UserCustom]\n+CVars=Pak");
    }

    void seed(String title, String version, boolean unlocked) throws IOException {
        // The record's download URL points at the path served here, so a download fetches exactly
        // this zip.
        Servers.put("/paks/" + title + ".zip", pakZip(title, version));
        // Always writes key p1, so calling seed again replaces the same record. The lock test
        // relies on this to flip unlocked.
        FirebaseDatabase.getInstance().getReference("paks_list_v4").child("p1")
                .setValue(record(title, version, Config.DOWNLOADS + "paks/" + title + ".zip", unlocked));
    }

    /** A pak as its download leaves it: unpacked, its rawdata initialised. */
    static void downloaded(String title, String version) throws IOException {
        // Matches pakZip's layout plus the rawdata folder a download fills from rawData.zip, so
        // the row reads as installed at this version.
        File pak = storage(PREMIUM + title);
        assertTrue(new File(pak, "RawData-saved/rawdata").mkdirs());
        assertTrue(new File(pak, "Config-android").mkdirs());
        SharedPartsTest.write(new File(pak, "version.txt"), version);
        SharedPartsTest.write(new File(pak, "RawData-saved/rawdata/raw.dat"), "raw");
        java.nio.file.Files.write(new File(pak, "RawData-saved/rawData.zip").toPath(), Support.zip("raw.dat", "raw"));
        java.nio.file.Files.write(new File(pak, "Config-android/direct.zip").toPath(), Support.zip("Engine.ini", "engine"));
        SharedPartsTest.write(new File(pak, "Config-android/UserCustom.ini"), "[UserCustom]\n+CVars=Pak");
    }

    RecyclerView list(PaksFragment fragment) {
        // The recycler lives in the fragment's view, so it can only be fetched once that view
        // exists.
        return fragment.requireView().findViewById(R.id.main_activity_recycler);
    }

    TextView button(View row) {
        // The row's download button. Its text tracks the pak's state.
        return row.findViewById(R.id.download);
    }

    @Test
    public void listShowsOneRowPerRecordAndComingSoon() throws IOException {
        seed("Pak", "1", true);
        // A second record titled "coming soon" with an empty download. Binding it makes the tab's
        // coming_soon view visible.
        FirebaseDatabase.getInstance().getReference("paks_list_v4").child("p2").setValue(record("coming soon", "1", "", false));
        PaksFragment fragment = Support.tab(PaksFragment.class);
        View row = row(list(fragment), 0);
        assertEquals(2, list(fragment).getAdapter().getItemCount());
        assertEquals("Pak", ((TextView) row.findViewById(R.id.configTitle)).getText().toString());
        assertEquals("Smooth 90 FPS", ((TextView) row.findViewById(R.id.configPoint1)).getText().toString());
        // The size line joins size and version. It starts with "12 MB" and ends with "v1".
        assertTrue(((TextView) row.findViewById(R.id.configSize)).getText().toString().startsWith("12 MB"));
        assertTrue(((TextView) row.findViewById(R.id.configSize)).getText().toString().endsWith("v1"));
        // Binds row 1, the coming soon record, which is what shows the coming_soon view.
        row(list(fragment), 1);
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.coming_soon).getVisibility());
    }

    @Test
    public void probeAndRefreshFollowTheConnection() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Keeps the real network info so it can be restored after going offline.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the tab shows its no-connection frame, and refresh answers with
        // a dialog instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PaksFragment fragment = Support.tab(PaksFragment.class);
        View noConnection = fragment.requireView().findViewById(R.id.no_connection_frame);
        assertEquals(View.VISIBLE, noConnection.getVisibility());
        fragment.requireView().findViewById(R.id.refresh).performClick();
        click(dialog("No internet connection!"), DialogInterface.BUTTON_POSITIVE);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        fragment.requireView().findViewById(R.id.refresh).performClick();
        // Once online, refresh loads the list, and the adapter appearing marks that the load is
        // done.
        waitUntil(() -> list(fragment).getAdapter() != null);
        assertEquals(View.GONE, noConnection.getVisibility());

        // Pointing the probe at a missing URL makes the reachability check on resume fail even
        // with a network active, which brings the frame back.
        Config.CONNECTIVITY_PROBE = Config.DOWNLOADS + "missing";
        fragment.onResume();
        waitUntil(() -> noConnection.getVisibility() == View.VISIBLE);
    }

    @Test
    public void downloadAsksTheTermsOnceUnpacksAndInitialisesRawdata() throws IOException {
        seed("Pak", "1", true);
        PaksFragment fragment = Support.tab(PaksFragment.class);
        View row = row(list(fragment), 0);
        // The first tap on a pak that is not on disk asks for the terms.
        row.findViewById(R.id.layout).performClick();
        click(dialog("Terms & Condition"), DialogInterface.BUTTON_POSITIVE);
        // Apply text means the download and unpacking have finished.
        waitUntil(() -> "Apply".equals(button(row).getText().toString()));
        assertEquals("1", FilesTest.read(storage(PREMIUM + "Pak/version.txt")));
        assertEquals("raw", FilesTest.read(storage(PREMIUM + "Pak/RawData-saved/rawdata/raw.dat")));
        // The temporary config.zip is gone once the download has been unpacked.
        assertFalse(storage(PREMIUM + "config.zip").exists());
        // Accepting the terms stores Show as true in the default preferences.
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Show", false));
    }

    @Test
    public void applyBacksUpPaksWritesConfigMergesUserCustomAndMovesRawdata() throws IOException {
        seed("Pak", "1", true);
        // The pak is already on disk, so the tap applies it without downloading or asking for the
        // terms.
        downloaded("Pak", "1");
        File saved = Support.installGame("com.tencent.ig");
        // Matches the record's deletePak1 prefix res_old, so apply moves this file into the backup
        // folder.
        SharedPartsTest.write(new File(saved, "Paks/res_old_1.pak"), "pak");
        // A saved version skips the version chooser.
        Support.saveVersion(context, "com.tencent.ig");
        PaksFragment fragment = Support.tab(PaksFragment.class);
        row(list(fragment), 0).findViewById(R.id.layout).performClick();
        waitForToast("Pak Applied successfully");
        // rawdata is moved out of the pak's RawData-saved folder into the game's saved folder.
        waitUntil(() -> new File(saved, "rawdata/raw.dat").exists());
        waitUntil(() -> storage(PREMIUM + "pak_backup_com.tencent.ig/res_old_1.pak").exists());
        assertFalse(new File(saved, "Paks/res_old_1.pak").isFile());
        // The Engine.ini inside direct.zip is unpacked into Config/Android.
        assertEquals("engine", FilesTest.read(new File(saved, "Config/Android/Engine.ini")));
        // The merged UserCustom is the pak's lines, a blank line, then the user's +CVars=Mine line
        // from the game's own file. A read can fail while the file is still being written, so an
        // IOException only means "not yet".
        waitUntil(() -> {
            try {
                return FilesTest.read(new File(saved, "Config/Android/UserCustom.ini")).equals("[UserCustom]\n+CVars=Pak\n\n+CVars=Mine\n");
            } catch (IOException e) {
                return false;
            }
        });
    }

    @Test
    public void applyPicksTheVersionWhenNoneIsSavedAndStopsWhenTheGameIsMissing() throws IOException {
        seed("Pak", "1", true);
        downloaded("Pak", "1");
        PaksFragment fragment = Support.tab(PaksFragment.class);
        View row = row(list(fragment), 0);
        row.findViewById(R.id.layout).performClick();
        // Without a saved version the chooser appears. Accepting its default while the game is
        // absent stops with a toast.
        click(dialog("Select Game Version:"), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Game not installed");

        File saved = Support.installGame("com.tencent.ig");
        // The game is present but its UserCustom.ini is removed, so apply fails and reports it
        // both in a toast and in an error dialog.
        assertTrue(new File(saved, "Config/Android/UserCustom.ini").delete());
        row.findViewById(R.id.layout).performClick();
        click(dialog("Select Game Version:"), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Failed to apply :(");
        assertNotNull(Support.findDialog("There is some error"));
    }

    @Test
    public void newerVersionOnTheServerAsksForTheUpdateAndDownloadsAgain() throws IOException {
        seed("Pak", "2", true);
        // The server has version 2 and the disk has version 1, so the row shows Update and tapping
        // asks to update instead of applying.
        downloaded("Pak", "1");
        PaksFragment fragment = Support.tab(PaksFragment.class);
        View row = row(list(fragment), 0);
        row.findViewById(R.id.layout).performClick();
        assertEquals("Update", button(row).getText().toString());
        click(dialog("Config Update Found!"), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "Apply".equals(button(row).getText().toString()));
        // The new download overwrites version.txt.
        assertEquals("2", FilesTest.read(storage(PREMIUM + "Pak/version.txt")));
    }

    @Test
    public void downloadFailureSaysSo() throws IOException {
        storage(PREMIUM).mkdirs();
        // A leftover config.zip holding only a Gone/ folder. After the failed download no Gone
        // folder exists, so this stale zip was not unpacked.
        java.nio.file.Files.write(storage(PREMIUM + "config.zip").toPath(), Support.zip("Gone/", null));
        FirebaseDatabase.getInstance().getReference("paks_list_v4").child("p1")
                .setValue(record("Gone", "1", Config.DOWNLOADS + "paks/missing.zip", true));
        PaksFragment fragment = Support.tab(PaksFragment.class);
        View row = row(list(fragment), 0);
        row.findViewById(R.id.layout).performClick();
        click(dialog("Terms & Condition"), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "Download failed! Check your internet connection".equals(button(row).getText().toString()));
        assertFalse(storage(PREMIUM + "Gone").exists());
    }

    @Test
    public void longPressDeletesTheDownloadAndTheButtonAsksToDownloadAgain() throws IOException {
        seed("Pak", "1", true);
        downloaded("Pak", "1");
        PaksFragment fragment = Support.tab(PaksFragment.class);
        View row = row(list(fragment), 0);
        assertEquals("Apply", button(row).getText().toString());
        row.findViewById(R.id.layout).performLongClick();
        // Confirming the delete removes the whole pak folder, and the button returns to the
        // download text without a reload.
        click(dialog("Delete config"), DialogInterface.BUTTON_POSITIVE);
        assertFalse(storage(PREMIUM + "Pak").exists());
        assertEquals(context.getString(R.string.download_and_apply), button(row).getText().toString());
    }

    @Test
    public void likeThenUnlikeFollowTheDeviceEntry() throws IOException {
        seed("Pak", "1", true);
        PaksFragment fragment = Support.tab(PaksFragment.class);
        View row = row(list(fragment), 0);
        TextView count = row.findViewById(R.id.likes_count);
        // A like adds this device's entry under paks_likes/p1 and the count follows it. A second
        // click removes the entry again.
        row.findViewById(R.id.like).performClick();
        waitUntil(() -> "1".equals(count.getText().toString()));
        assertEquals(1, likes());
        row.findViewById(R.id.like).performClick();
        waitUntil(() -> "0".equals(count.getText().toString()));
        assertEquals(0, likes());
    }

    long likes() {
        // -1 means "no answer yet", because a child count is never negative. The wait therefore
        // ends only once the snapshot arrives.
        long[] n = {-1};
        FirebaseDatabase.getInstance().getReference("paks_likes").child("p1").addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                n[0] = snapshot.getChildrenCount();
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        waitUntil(() -> n[0] >= 0);
        return n[0];
    }

    @Test
    public void lockOpensOnlyForAnUnlockedRecord() throws IOException {
        // On a locked record, tapping the lock tries to load an ad. The load fails here, so the
        // row stays locked.
        seed("Pak", "1", false);
        PaksFragment fragment = Support.tab(PaksFragment.class);
        View row = row(list(fragment), 0);
        row.findViewById(R.id.view_locked).performClick();
        waitForToast("Failed to load ad, Please try again later");
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_locked).getVisibility());

        // Reseeding flips the same p1 record to unlocked, and the row is fetched again after the
        // list updates.
        seed("Pak", "1", true);
        View unlocked = row(list(fragment), 0);
        unlocked.findViewById(R.id.view_locked).performClick();
        // Advances the main looper by five seconds of fake time so the delayed unlock work runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        waitForToast("You unlocked Pak");
        assertEquals(View.GONE, unlocked.findViewById(R.id.view_locked).getVisibility());
    }

    @Test
    public void clearCacheCardDeletesTheGamesCaches() throws IOException {
        // The game's data folder. Each of the three cache locations gets a file, so deleting must
        // work on non-empty folders.
        File game = storage("Android/data/com.tencent.ig");
        File[] caches = {new File(game, "cache"), new File(game, "files/ProgramBinaryCache"), new File(game, Support.SAVED + "/Logs")};
        for (File cache : caches) {
            assertTrue(cache.mkdirs());
            SharedPartsTest.write(new File(cache, "x"), "x");
        }
        Support.saveVersion(context, "com.tencent.ig");
        PaksFragment fragment = Support.tab(PaksFragment.class);
        fragment.requireView().findViewById(R.id.apply_btn).performClick();
        // The expected toast text begins with a space.
        waitForToast(" Successfully cleared");
        for (File cache : caches) assertFalse(cache.exists());
    }
}
