/*
 * Robolectric tests that drive the config tab end to end. Each test seeds Firebase records and zip
 * downloads served by Servers, opens ConfigFragment through Support, and taps rows. It answers
 * dialogs by their titles, then checks the files written into the installed game's folder. seed,
 * manualZip and directZip build the data; resolutions, items and choose walk the version,
 * resolution and FPS pickers. setUp gets a fresh context from Support.start before any seeding.
 */
package com.bradatix.pubgiphoneconfig;

import static com.bradatix.pubgiphoneconfig.Support.click;
import static com.bradatix.pubgiphoneconfig.Support.dialog;
import static com.bradatix.pubgiphoneconfig.Support.row;
import static com.bradatix.pubgiphoneconfig.Support.storage;
import static com.bradatix.pubgiphoneconfig.Support.waitForToast;
import static com.bradatix.pubgiphoneconfig.Support.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.Fragments.ConfigFragment;
import com.bradatix.pubgiphoneconfig.host.Servers;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Tab 0, lag-fix configs and ultra audio, at SDK 35 through the document URIs. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTabTest {
    /**
     * Storage-relative paths: the .Config folder and the ultra-audio pak inside it.
     */
    static final String CONFIG = "Android/data/com.bradatix.pubgiphoneconfig/.Config/";
    static final String PAK = CONFIG + "ultra-audio/res_audiohigh_1.6.0.15522.pak";
    Context context;

    @Before
    public void setUp() throws IOException {
        context = Support.start();
    }

    /**
     * Serves the zip at /configs/<title>.zip and writes a record whose download field points at
     * that path under Config.DOWNLOADS. The child key is the lowercased title, so Smooth is stored
     * as "smooth".
     */
    static void seed(String node, String title, String version, byte[] zip) {
        Servers.put("/configs/" + title + ".zip", zip);
        Map<String, Object> config = new HashMap<>();
        config.put("title", title);
        config.put("configInfo1", "Lag fix");
        config.put("size", "3 MB");
        config.put("version", version);
        config.put("download", Config.DOWNLOADS + "configs/" + title + ".zip");
        FirebaseDatabase.getInstance().getReference(node).child(title.toLowerCase()).setValue(config);
    }

    /** A manual config with 360p and 720p, each with 30 and 60 FPS; 720p also with 90. */
    static byte[] manualZip(String title, String version) throws IOException {
        return manualZip(title, version, "360p", "720p");
    }

    /**
     * Entries are name and content pairs; names ending in / are folders. Each resolution gets
     * 30Fps and 60Fps folders, and 720p also gets 90Fps. Each FPS folder holds an inner
     * <fps>Fps.zip with Active.ini set to resolution plus fps, such as "720p60", and a
     * UserCustom.ini with the same CVars value.
     */
    static byte[] manualZip(String title, String version, String... resolutions) throws IOException {
        // Folders get "" here because List.of rejects nulls. The loop after the resolutions turns
        // each "" into the null that directZip passes directly for folders.
        List<Object> entries = new ArrayList<>(List.of(title + "/", "", title + "/version.txt", version,
                title + "/config-android/", "", title + "/rawdata-saved/", "", title + "/rawdata-saved/rawdata/", "",
                title + "/rawdata-saved/rawdata/raw.dat", "raw"));
        for (String res : resolutions) {
            entries.addAll(List.of(title + "/config-android/" + res + "/", ""));
            for (String fps : res.equals("720p") ? new String[]{"30", "60", "90"} : new String[]{"30", "60"}) {
                String folder = title + "/config-android/" + res + "/" + fps + "Fps/";
                entries.addAll(List.of(folder, "", folder + fps + "Fps.zip", Support.zip("Active.ini", res + fps),
                        folder + "UserCustom.ini", "[UserCustom]\n+CVars=" + res + fps));
            }
        }
        for (int i = 0; i < entries.size(); i += 2) if ("".equals(entries.get(i + 1))) entries.set(i + 1, null);
        return Support.zip(entries.toArray());
    }

    static byte[] directZip(String title, String version) throws IOException {
        // A direct config has no resolution folders: config-android holds direct.zip with
        // Direct.ini, plus a UserCustom.ini.
        return Support.zip(title + "/", null, title + "/version.txt", version, title + "/config-android/", null,
                title + "/config-android/direct.zip", Support.zip("Direct.ini", "direct"),
                title + "/config-android/UserCustom.ini", "[UserCustom]\n+CVars=Direct");
    }

    /** Seeds a manual config, taps its row and takes the version picker's choice; returns the resolution dialog. */
    AlertDialog resolutions(String title, byte[] zip) {
        // Always version "1" on configs_list_v2, the node behind main_activity_recycler.
        seed("configs_list_v2", title, "1", zip);
        ConfigFragment fragment = Support.tab(ConfigFragment.class);
        row(list(fragment, R.id.main_activity_recycler), 0).findViewById(R.id.layout).performClick();
        // No version is saved here, so the tap opens the version picker, and its positive button
        // keeps the checked game.
        click(dialog("Select Game Version:"), DialogInterface.BUTTON_POSITIVE);
        return dialog("Select Resolution:");
    }

    RecyclerView list(ConfigFragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    static List<String> items(AlertDialog dialog) {
        ListView list = dialog.getListView();
        List<String> items = new ArrayList<>();
        // Labels come in adapter order, so index 4 in a test is the fifth listed choice.
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i).toString());
        return items;
    }

    static void choose(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // Clicks the entry as a tap would, then calls Support.idle before the test moves on.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Support.idle();
    }

    static String read(File file) {
        // Returns null for a missing or unreadable file, so an assertEquals against text fails
        // instead of throwing.
        try {
            return FilesTest.read(file);
        } catch (IOException e) {
            return null;
        }
    }

    @Test
    public void bothListsShowTheirRecordsAndRefreshFollowsTheConnection() throws IOException {
        // Each node feeds its own list: configs_list_v2 feeds the main list and direct_configs_v1
        // feeds the lag_fix_2 list.
        seed("configs_list_v2", "Smooth", "1", manualZip("Smooth", "1"));
        seed("direct_configs_v1", "Direct", "1", directZip("Direct", "1"));
        ConfigFragment fragment = Support.tab(ConfigFragment.class);
        assertEquals("Smooth", ((TextView) row(list(fragment, R.id.main_activity_recycler), 0).findViewById(R.id.configTitle)).getText().toString());
        assertEquals("Direct", ((TextView) row(list(fragment, R.id.lag_fix_2_recycler), 0).findViewById(R.id.configTitle)).getText().toString());

        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // With no active network, refresh shows the no-connection dialog, and dismissing it leaves
        // the no-connection frame visible.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        fragment.requireView().findViewById(R.id.refresh).performClick();
        click(dialog("No internet connection!"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.no_connection_frame).getVisibility());
    }

    @Test
    public void manualConfigDownloadsThenAppliesTheChosenResolutionAndFps() throws IOException {
        // saved is the installed game's folder that the assertions below read the applied files
        // from.
        File saved = Support.installGame("com.tencent.ig");
        AlertDialog resolutions = resolutions("Smooth", manualZip("Smooth", "1"));
        // With both 360p and 720p present, the fifth choice is 720p rather than the 1080p entry.
        assertFalse(items(resolutions).contains("1080p(High End Device)"));
        choose(resolutions, 4);
        click(resolutions, DialogInterface.BUTTON_POSITIVE);
        AlertDialog fps = dialog("Select Fps:");
        assertEquals(4, items(fps).size());
        // Position 2 of the four 720p FPS entries gives 60, as the Active.ini check shows.
        choose(fps, 2);
        click(fps, DialogInterface.BUTTON_POSITIVE);
        waitForToast("Smooth Applied successfully");
        assertEquals("720p60", read(new File(saved, "Config/Android/Active.ini")));
        // The config's UserCustom lines come first, and the game's own +CVars=Mine line is kept
        // after a blank line.
        assertEquals("[UserCustom]\n+CVars=720p60\n\n+CVars=Mine\n", read(new File(saved, "Config/Android/UserCustom.ini")));
        // The config's rawdata-saved/rawdata contents land in the game's rawdata folder.
        assertEquals("raw", read(new File(saved, "rawdata/raw.dat")));
        // Looks up the warning dialog shown after a manual apply.
        dialog("Very Important ⚠");
    }

    @Test
    public void fpsListFollowsTheResolutionsFolders() throws IOException {
        Support.installGame("com.tencent.ig");
        AlertDialog resolutions = resolutions("Smooth", manualZip("Smooth", "1"));
        // Positive with no choice takes the first resolution, 360p, whose FPS list has no 90
        // entry.
        click(resolutions, DialogInterface.BUTTON_POSITIVE);
        AlertDialog fps360 = dialog("Select Fps:");
        assertFalse(items(fps360).contains("90 FPS (If Supported)"));
        // Neutral goes back to the resolution picker. Choosing 720p there rebuilds the FPS list to
        // four entries, which the test waits for.
        click(fps360, DialogInterface.BUTTON_NEUTRAL);
        AlertDialog again = dialog("Select Resolution:");
        choose(again, 4);
        click(again, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> Support.findDialog("Select Fps:") != null && items(Support.findDialog("Select Fps:")).size() == 4);
    }

    @Test
    public void theFifthResolutionIs1080pWhenTheConfigHasNo720p() throws IOException {
        File saved = Support.installGame("com.tencent.ig");
        // With no 720p folder, the fifth label becomes 1080p(High End Device), and the default FPS
        // of 30 gives "1080p30".
        AlertDialog resolutions = resolutions("Sharp", manualZip("Sharp", "1", "360p", "1080p"));
        assertEquals("1080p(High End Device)", items(resolutions).get(4));
        choose(resolutions, 4);
        click(resolutions, DialogInterface.BUTTON_POSITIVE);
        AlertDialog fps = dialog("Select Fps:");
        click(fps, DialogInterface.BUTTON_POSITIVE);
        waitForToast("Sharp Applied successfully");
        assertEquals("1080p30", read(new File(saved, "Config/Android/Active.ini")));
    }

    @Test
    public void versionPickerAppliesToTheGameItShowsAfterGoingBack() throws IOException {
        File saved = Support.installGame("com.tencent.ig");
        AlertDialog resolutions = resolutions("Smooth", manualZip("Smooth", "1"));
        choose(resolutions, 4);
        click(resolutions, DialogInterface.BUTTON_POSITIVE);
        AlertDialog fps = dialog("Select Fps:");
        choose(fps, 2);
        click(fps, DialogInterface.BUTTON_NEUTRAL);
        click(dialog("Select Resolution:"), DialogInterface.BUTTON_NEUTRAL);
        AlertDialog version = dialog("Select Game Version:");
        assertEquals(0, version.getListView().getCheckedItemPosition());
        // After going back twice, the version picker still has the first game checked. The second
        // pass only presses positive, yet the 720p and 60 choices made earlier carry over.
        click(version, DialogInterface.BUTTON_POSITIVE);
        click(dialog("Select Resolution:"), DialogInterface.BUTTON_POSITIVE);
        click(dialog("Select Fps:"), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Smooth Applied successfully");
        assertEquals("720p60", read(new File(saved, "Config/Android/Active.ini")));
    }

    @Test
    public void savedVersionGetsTheConfigWithNoVersionPicker() throws IOException {
        seed("configs_list_v2", "Smooth", "1", manualZip("Smooth", "1"));
        File saved = Support.installGame("com.pubg.imobile");
        // With a version saved, the tap goes straight to the resolution picker. The default
        // choices give 360p30, and the version picker never opens.
        Support.saveVersion(context, "com.pubg.imobile");
        ConfigFragment fragment = Support.tab(ConfigFragment.class);
        row(list(fragment, R.id.main_activity_recycler), 0).findViewById(R.id.layout).performClick();
        click(dialog("Select Resolution:"), DialogInterface.BUTTON_POSITIVE);
        click(dialog("Select Fps:"), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Smooth Applied successfully");
        assertNull(Support.findDialog("Select Game Version:"));
        assertEquals("360p30", read(new File(saved, "Config/Android/Active.ini")));
    }

    @Test
    public void manualApplyStopsWhenTheGameIsMissingOrHasNotRun() throws IOException {
        seed("configs_list_v2", "Smooth", "1", manualZip("Smooth", "1"));
        ConfigFragment fragment = Support.tab(ConfigFragment.class);
        View row = row(list(fragment, R.id.main_activity_recycler), 0);
        row.findViewById(R.id.layout).performClick();
        click(dialog("Select Game Version:"), DialogInterface.BUTTON_POSITIVE);
        click(dialog("Select Resolution:"), DialogInterface.BUTTON_POSITIVE);
        click(dialog("Select Fps:"), DialogInterface.BUTTON_POSITIVE);
        // With no game installed, the apply stops at the wrong-version toast.
        waitForToast("Game not installed or you have selected the wrong version");

        File saved = Support.installGame("com.tencent.ig");
        // The game is installed but its UserCustom.ini is gone. The apply then fails and leaves
        // Active.ini unwritten.
        assertTrue(new File(saved, "Config/Android/UserCustom.ini").delete());
        row.findViewById(R.id.layout).performClick();
        click(dialog("Select Game Version:"), DialogInterface.BUTTON_POSITIVE);
        click(dialog("Select Resolution:"), DialogInterface.BUTTON_POSITIVE);
        click(dialog("Select Fps:"), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Failed to apply :(");
        dialog("There is some error");
        assertFalse(new File(saved, "Config/Android/Active.ini").exists());
    }

    @Test
    public void directConfigAppliesItsZipAndMergesTheGamesUserCustom() throws IOException {
        seed("direct_configs_v1", "Direct", "1", directZip("Direct", "1"));
        File saved = Support.installGame("com.tencent.ig");
        // A longer Direct.ini already in the game folder is wholly replaced by the config's
        // "direct".
        SharedPartsTest.write(new File(saved, "Config/Android/Direct.ini"), "the game's longer ini");
        ConfigFragment fragment = Support.tab(ConfigFragment.class);
        View row = row(list(fragment, R.id.lag_fix_2_recycler), 0);
        row.findViewById(R.id.layout).performClick();
        click(dialog("Select Game Version:"), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Direct Applied successfully");
        assertEquals("direct", read(new File(saved, "Config/Android/Direct.ini")));
        assertEquals("[UserCustom]\n+CVars=Direct\n\n+CVars=Mine\n", read(new File(saved, "Config/Android/UserCustom.ini")));
        // After the download the row reads Apply, because a matching version.txt is now on disk.
        assertEquals("Apply", ((TextView) row.findViewById(R.id.download)).getText().toString());
    }

    @Test
    public void likesLongPressDeleteAndUpdate() throws IOException {
        // The record says version 2 while the folder on disk holds version.txt "1", so the row
        // binds as Update.
        seed("configs_list_v2", "Smooth", "2", manualZip("Smooth", "2"));
        File folder = storage(CONFIG + "Smooth");
        assertTrue(folder.mkdirs());
        SharedPartsTest.write(new File(folder, "version.txt"), "1");
        ConfigFragment fragment = Support.tab(ConfigFragment.class);
        View row = row(list(fragment, R.id.main_activity_recycler), 0);
        TextView button = row.findViewById(R.id.download);
        assertEquals("Update", button.getText().toString());

        TextView likes = row.findViewById(R.id.likes_count);
        // Like toggles: the first tap counts 1 and the second takes it back to 0.
        row.findViewById(R.id.like).performClick();
        waitUntil(() -> "1".equals(likes.getText().toString()));
        row.findViewById(R.id.like).performClick();
        waitUntil(() -> "0".equals(likes.getText().toString()));

        row.findViewById(R.id.layout).performClick();
        // Update deletes the old folder and downloads version 2. Cancelling the version picker
        // afterwards still leaves the new version.txt.
        click(dialog("Config Update Found!"), DialogInterface.BUTTON_POSITIVE);
        click(dialog("Select Game Version:"), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("2", read(new File(folder, "version.txt")));

        // A long press deletes the folder and resets the button to download_and_apply.
        row.findViewById(R.id.layout).performLongClick();
        click(dialog("Delete config"), DialogInterface.BUTTON_POSITIVE);
        assertFalse(folder.exists());
        assertEquals(context.getString(R.string.download_and_apply), button.getText().toString());
    }

    @Test
    public void ultraAudioDownloadsAppliesAndRemoves() throws IOException {
        // 35,200,000 bytes with one non-zero byte, so the byte comparison cannot pass on a
        // right-sized file of zeros.
        byte[] pak = new byte[35_200_000];
        pak[12345] = 7;
        Servers.put("/configs/ultra-audio/res_audiohigh_1.6.0.15522.pak", pak);
        File saved = Support.installGame("com.tencent.ig");
        Support.saveVersion(context, "com.tencent.ig");
        // A short partial file already at PAK still shows Download and is replaced by the full
        // download.
        assertTrue(storage(PAK).getParentFile().mkdirs());
        SharedPartsTest.write(storage(PAK), "partial");
        ConfigFragment fragment = Support.tab(ConfigFragment.class);
        TextView label = fragment.requireView().findViewById(R.id.btn_txt);
        assertEquals("Download", label.getText().toString());
        fragment.requireView().findViewById(R.id.apply_ultra_sound_btn).performClick();
        waitUntil(() -> "Apply".equals(label.getText().toString()));

        // Without the game's Paks folder the apply fails; recreating the folder lets the next tap
        // succeed.
        assertTrue(new File(saved, "Paks").delete());
        fragment.requireView().findViewById(R.id.apply_ultra_sound_btn).performClick();
        waitForToast("Failed to apply");
        assertTrue(new File(saved, "Paks").mkdir());

        fragment.requireView().findViewById(R.id.apply_ultra_sound_btn).performClick();
        waitForToast("Successfully Applied");
        // Apply copies the pak byte for byte and writes a UserSettings.ini holding only its header
        // line.
        assertArrayEquals(pak, java.nio.file.Files.readAllBytes(new File(saved, "Paks/res_audiohigh_1.6.0.15522.pak").toPath()));
        assertEquals("[UserSettings]\n", read(new File(saved, "Config/Android/UserSettings.ini")));

        // Remove takes both files back out of the game folder.
        fragment.requireView().findViewById(R.id.remove_btn).performClick();
        waitForToast("Successfully Removed");
        assertFalse(new File(saved, "Paks/res_audiohigh_1.6.0.15522.pak").exists());
        assertFalse(new File(saved, "Config/Android/UserSettings.ini").exists());

        // A long press on the main card deletes the downloaded pak and resets the label to
        // Download.
        fragment.requireView().findViewById(R.id.main_config_card).performLongClick();
        click(dialog("Delete"), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Successfully Deleted");
        assertFalse(storage(PAK).exists());
        assertEquals("Download", label.getText().toString());
    }

    @Test
    public void ultraAudioPakCountsOnlyOverTheSizeAndNotAWholeNumberOfMegabytes() throws IOException {
        File pak = storage(PAK);
        assertTrue(pak.getParentFile().mkdirs());
        // Each row pairs a size with whether Apply is expected. 34 MiB (35,651,584 bytes) and
        // 35,000,000 bytes both show Download. Only 35,200,000 bytes, the full download's size
        // above, shows Apply.
        for (long[] sizeAndApply : new long[][]{{34L * 1024 * 1024, 0}, {35_000_000, 0}, {35_200_000, 1}}) {
            try (RandomAccessFile file = new RandomAccessFile(pak, "rw")) {
                file.setLength(sizeAndApply[0]);
            }
            // A fresh fragment each round, so the label is worked out again from the resized file.
            ConfigFragment fragment = Support.tab(ConfigFragment.class);
            assertEquals(sizeAndApply[1] == 1 ? "Apply" : "Download",
                    ((TextView) fragment.requireView().findViewById(R.id.btn_txt)).getText().toString());
        }
    }
}
