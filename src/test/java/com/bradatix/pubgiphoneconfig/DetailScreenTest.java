/*
 * Drives DetailActivity end to end under Robolectric. setUp starts the app and serves a nested
 * Ultra archive from the test server. open() binds a one-row list in ConfigAdapterAndroid11Api,
 * taps the row and builds the screen from the Intent that tap starts. Each test then clicks views
 * and waits on button text, toasts, dialogs and files under shared storage. downloaded() lays out
 * the .Config folder a finished download leaves, so apply tests never touch the network, and
 * gameFor() creates the game's folders plus a package and launcher entry. The controller field
 * keeps the last opened screen so a test can pause and resume it.
 */
package com.bradatix.pubgiphoneconfig;

import static com.bradatix.pubgiphoneconfig.Support.click;
import static com.bradatix.pubgiphoneconfig.Support.dialog;
import static com.bradatix.pubgiphoneconfig.Support.storage;
import static com.bradatix.pubgiphoneconfig.Support.waitForToast;
import static com.bradatix.pubgiphoneconfig.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.activity.DetailActivity;
import com.bradatix.pubgiphoneconfig.activity.FileRecoverActivity;
import com.bradatix.pubgiphoneconfig.activity.SignActivity;
import com.bradatix.pubgiphoneconfig.adapters.ConfigAdapterAndroid11Api;
import com.bradatix.pubgiphoneconfig.host.Servers;
import com.bradatix.pubgiphoneconfig.recyclersetting.ConfigModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/** DetailActivity, started with its extras as the Api adapters start it, at SDK 35. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    /**
     * Storage-relative folder that holds downloaded configs; storage(CONFIG + "Ultra") is the
     * folder of the one config every test uses.
     */
    static final String CONFIG = "Android/data/com.bradatix.pubgiphoneconfig/.Config/";
    Context context;
    ActivityController<DetailActivity> controller;
    /**
     * Keeps the good archive bytes so a test that first serves a broken body can put them back on
     * the server.
     */
    byte[] ultra;

    @Before
    public void setUp() throws IOException {
        context = Support.start();
        // A null content marks a directory entry. Each part (files, paks, active, rawdata-saved)
        // is its own inner zip under the top Ultra/ folder. The download test expects rawData.zip
        // to end up unpacked into rawdata-saved/rawdata.
        Servers.put("/configs/Ultra.zip", ultra = Support.zip("Ultra/", null, "Ultra/version.txt", "1",
                "Ultra/UserCustom.ini", "[UserCustom]\n+CVars=Ultra",
                "Ultra/files/", null, "Ultra/files/files.zip", Support.zip("Engine.ini", "engine"),
                "Ultra/paks/", null, "Ultra/paks/paks.zip", Support.zip("res_new.pak", "pak"),
                "Ultra/active/", null, "Ultra/active/active.zip", Support.zip("Active.sav", "active"),
                "Ultra/rawdata-saved/", null, "Ultra/rawdata-saved/rawData.zip", Support.zip("raw.dat", "raw")));
    }

    /** The list the Api adapters are given: one config, Ultra, id 7. */
    static ArrayList<ConfigModel.main_configs> list() {
        ArrayList<ConfigModel.main_configs> list = new ArrayList<>();
        // Id 7 is reused everywhere: the vote keys isVotingEnabled7 and config_id7 and the
        // ratings?configId=7 query all derive from it. The download URL is the path setUp serves.
        // "1" is the version the screen shows as "v1".
        list.add(new ConfigModel.main_configs(7, "Ultra", "Smooth", "No grass", "", "", "", "Close the game first",
                Config.DOWNLOADS + "configs/Ultra.zip", "4 MB", "1", "0", "manual"));
        return list;
    }

    /** Binds the list in ConfigAdapterAndroid11Api and taps its row, as a user opens the screen. */
    DetailActivity open() {
        // A plain AppCompatActivity hosts the adapter, so the row click has a real Activity to
        // start DetailActivity from and its started Intents can be read back.
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        RecyclerView recycler = new RecyclerView(host);
        recycler.setLayoutManager(new LinearLayoutManager(host));
        recycler.setAdapter(new ConfigAdapterAndroid11Api(host, list(), new android.widget.FrameLayout(host), host, new androidx.cardview.widget.CardView(host)));
        host.setContentView(recycler);
        Support.row(recycler, 0).findViewById(R.id.layout).performClick();
        // Building DetailActivity from this recorded Intent means the screen gets exactly the
        // extras the list passes, not hand-made ones.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume; idle then drains work posted during startup. The
        // controller is kept so the apply test can pause and resume this same screen.
        controller = Robolectric.buildActivity(DetailActivity.class, started).setup();
        Support.idle();
        return controller.get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The config as its download leaves it in .Config. */
    static void downloaded() throws IOException {
        // Matches the archive's layout, except that rawdata is already unpacked into
        // rawdata-saved/rawdata while the files, paks and active parts stay zipped; the apply
        // tests start from this state. mkdirs returns false when a folder already exists, so these
        // asserts also catch leftovers.
        File folder = storage(CONFIG + "Ultra");
        assertTrue(new File(folder, "rawdata-saved/rawdata").mkdirs());
        for (String dir : new String[]{"files", "paks", "active"}) assertTrue(new File(folder, dir).mkdirs());
        SharedPartsTest.write(new File(folder, "version.txt"), "1");
        SharedPartsTest.write(new File(folder, "UserCustom.ini"), "[UserCustom]\n+CVars=Ultra");
        SharedPartsTest.write(new File(folder, "rawdata-saved/rawdata/raw.dat"), "raw");
        java.nio.file.Files.write(new File(folder, "files/files.zip").toPath(), Support.zip("Engine.ini", "engine"));
        java.nio.file.Files.write(new File(folder, "paks/paks.zip").toPath(), Support.zip("res_new.pak", "pak"));
        java.nio.file.Files.write(new File(folder, "active/active.zip").toPath(), Support.zip("Active.sav", "active"));
    }

    /**
     * Same as gameFor with this test's own context; gameFor takes a context so GfxScreenTest can
     * reuse it.
     */
    File game() throws IOException {
        return gameFor(context);
    }

    /** An installed game: its folders, obb and package, as the device has them. */
    File gameFor(Context context) throws IOException {
        // installGame returns the game's saved folder; SaveGames is added because the active part
        // unpacks into it.
        File saved = Support.installGame("com.tencent.ig");
        assertTrue(new File(saved, "SaveGames").mkdirs());
        // An obb folder must exist so apply can rename both the data and the obb folder with a
        // leading underscore.
        assertTrue(storage("Android/obb/com.tencent.ig").mkdirs());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.ig";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.ig";
        // Registering the package lets the app-details settings Intent name it. The launcher
        // ResolveInfo makes a MAIN/LAUNCHER Intent for the package resolve, which Run Game needs
        // to start the game.
        shadowOf(context.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.tencent.ig";
        launcher.activityInfo.name = "com.tencent.ig.Main";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.ig"), launcher);
        return saved;
    }

    void choose(DetailActivity detail, int... ids) {
        // setChecked fires each button's checked-change listener, as a tap would, so the screen
        // records the choice.
        for (int id : ids) ((CompoundButton) detail.findViewById(id)).setChecked(true);
    }

    @Test
    public void opensFromTheApiListWithItsExtrasAndTheVoteBar() {
        DetailActivity detail = open();
        assertEquals("Ultra", text(detail, R.id.title));
        assertEquals("Smooth", text(detail, R.id.configPoint1));
        assertEquals("4 MB", text(detail, R.id.size));
        assertEquals("v1", text(detail, R.id.version));
        assertEquals("Close the game first", text(detail, R.id.important_note));
        assertEquals("Download", text(detail, R.id.apply_btn));
        // The vote bar fills in asynchronously from the ratings service; with no votes yet for id
        // 7 it reads "No Votes Yet", so the test polls instead of asserting once.
        waitUntil(() -> "No Votes Yet".equals(text(detail, R.id.vote_percent_txt)));
    }

    @Test
    public void downloadUnpacksTheConfigAndItsRawdata() throws IOException {
        // The first download gets a body that is not a zip. The button must show the failure text
        // and stay enabled so the user can retry.
        Servers.put("/configs/Ultra.zip", "not an archive".getBytes());
        DetailActivity detail = open();
        detail.findViewById(R.id.apply_btn).performClick();
        waitUntil(() -> "Download failed! Check your internet connection".equals(text(detail, R.id.apply_btn)));
        assertTrue(detail.findViewById(R.id.apply_btn).isEnabled());

        // With the real archive served again, a second click must unpack it, flip the button to
        // Apply and leave rawdata unpacked.
        Servers.put("/configs/Ultra.zip", ultra);
        detail.findViewById(R.id.apply_btn).performClick();
        waitUntil(() -> "Apply".equals(text(detail, R.id.apply_btn)));
        assertEquals("1", ConfigTabTest.read(storage(CONFIG + "Ultra/version.txt")));
        assertEquals("raw", ConfigTabTest.read(storage(CONFIG + "Ultra/rawdata-saved/rawdata/raw.dat")));
    }

    @Test
    public void applyWritesEverythingThenRenamesTheGameFoldersAndComingBackEnablesVotes() throws IOException {
        downloaded();
        File saved = game();
        DetailActivity detail = open();
        // Global version, 720p and 60 fps. The expected UserCustom.ini is the config's own ini,
        // then the resolution and fps lines, then a blank line and the +CVars=Mine tail.
        choose(detail, R.id.global, R.id.p720, R.id.fps60);
        detail.findViewById(R.id.apply_btn).performClick();
        // All part files are checked while the warning dialog is still up, so every write must be
        // finished before it shows.
        androidx.appcompat.app.AlertDialog important = dialog("Very Important ⚠");
        assertEquals("[UserCustom]\n+CVars=Ultra\n" + Strings.RES720P_ENCODED + "\n" + Strings.FPS_60_ENCODED + "\n\n+CVars=Mine\n",
                ConfigTabTest.read(new File(saved, "Config/Android/UserCustom.ini")));
        assertEquals("engine", ConfigTabTest.read(new File(saved, "Config/Android/Engine.ini")));
        assertEquals("pak", ConfigTabTest.read(new File(saved, "Paks/res_new.pak")));
        assertEquals("active", ConfigTabTest.read(new File(saved, "SaveGames/Active.sav")));
        assertEquals("raw", ConfigTabTest.read(new File(saved, "rawdata/raw.dat")));
        // Confirming renames the game's data and obb folders with a leading underscore and opens
        // app-details settings for the game package.
        click(important, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> storage("Android/data/_com.tencent.ig").exists() && storage("Android/obb/_com.tencent.ig").exists());
        Intent settings = Support.started(detail, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals("package:com.tencent.ig", settings.getDataString());

        // A pause/resume cycle is the return from settings. That resume must report success and
        // enable voting for config 7.
        controller.pause().resume();
        waitForToast("Ultra Applied successfully");
        assertTrue(context.getSharedPreferences("VOTING", 0).getBoolean("isVotingEnabled7", false));

        // Run Game must rename both folders back before it starts the package's MAIN Intent.
        detail.findViewById(R.id.rungame_btn).performClick();
        click(dialog("Run Game"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(storage("Android/data/com.tencent.ig").exists());
        assertTrue(storage("Android/obb/com.tencent.ig").exists());
        assertEquals("com.tencent.ig", Support.started(detail, Intent.ACTION_MAIN).getPackage());
    }

    /**
     * Queries the ratings service directly for one config id and returns the raw JSON text, so
     * tests check what was stored rather than only what the screen shows.
     */
    static String ratings(int configId) throws IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(Config.RATINGS_API + "ratings?configId=" + configId).openConnection();
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void votesNeedAnAccountAndAnAppliedConfigThenLikeAndDislikeAreStored() throws IOException {
        DetailActivity detail = open();
        // Liking without an account asks to log in. The sign screen's account-picker result then
        // signs the user in and finishes that screen.
        detail.findViewById(R.id.like).performClick();
        click(dialog("Login"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(SignActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(sign).getNextStartedActivityForResult();
        shadowOf(sign).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "me@example.com"));
        waitForToast("Signed in as me@example.com");
        assertTrue(sign.isFinishing());

        // Signed in but not applied, voting is refused. Writing isVotingEnabled7 and config_id7
        // directly reproduces the state a successful apply leaves.
        detail.findViewById(R.id.like).performClick();
        waitForToast("Please apply this config first.");

        context.getSharedPreferences("VOTING", 0).edit().putBoolean("isVotingEnabled7", true).putInt("config_id7", 7).commit();
        detail.findViewById(R.id.like).performClick();
        // After one like, the only vote is positive, so the bar reads 100% Working. A later
        // dislike must appear as a false rating stored under the same username.
        waitUntil(() -> "100% Working".equals(text(detail, R.id.vote_percent_txt)));
        waitUntil(() -> ratingsContain("\"rating\":\"true\""));
        detail.findViewById(R.id.dislike).performClick();
        waitUntil(() -> ratingsContain("\"rating\":\"false\""));
        assertTrue(ratingsContain("\"username\":\"me@example.com\""));
    }

    /**
     * Any IOException counts as "not there yet", so waitUntil keeps polling instead of failing.
     */
    static boolean ratingsContain(String part) {
        try {
            return ratings(7).contains(part);
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void aFailingRatingsApiLeavesTheScreenUsable() {
        // Port 1 on loopback refuses connections. Download and apply must still work, and the vote
        // text stays empty.
        Config.RATINGS_API = "http://127.0.0.1:1/";
        DetailActivity detail = open();
        detail.findViewById(R.id.apply_btn).performClick();
        waitUntil(() -> "Apply".equals(text(detail, R.id.apply_btn)));
        assertEquals("", text(detail, R.id.vote_percent_txt));

        // Second case: the ratings base is the none/ path under the download server instead of a
        // refused port, and the vote text must still stay empty.
        Config.RATINGS_API = Config.DOWNLOADS + "none/";
        DetailActivity answered = open();
        // There is no state change to wait for, so the test idles for a fixed second, giving any
        // late response time to land before the check.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) Support.idle();
        assertEquals("", text(answered, R.id.vote_percent_txt));
    }

    @Test
    public void returningUserIsAskedToWatchTheRewardedVideo() {
        // A returning-user flag of 1 makes apply offer the rewarded video. The ad is loaded first
        // so the dialog's positive button can show it, and the test ends when the SKIPED count
        // reaches 3.
        new Prefs(context).setReturningUser(1);
        DetailActivity detail = open();
        AdsManager.loadRewarded(detail);
        waitUntil(() -> AdsManager.mRewardedAd != null);
        detail.findViewById(R.id.apply_btn).performClick();
        click(dialog("Video Ad"), DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> context.getSharedPreferences("SKIPED", 0).getInt("skip", 0) == 3);
    }

    @Test
    public void deleteCardRemoveConfigVersionFrameRecoverAndDiscord() throws IOException {
        downloaded();
        File saved = game();
        // An extra ini is written next to UserCustom.ini so the remove step can be seen deleting
        // both.
        SharedPartsTest.write(new File(saved, "Config/Android/EnjoyCJZC.ini"), "x");
        // Both version records name the same package; the recover Intent's version extra is later
        // asserted to equal it.
        Support.saveVersion(context, "com.tencent.ig");
        new Prefs(context).setGameVersion("com.tencent.ig");
        DetailActivity detail = open();
        // Deleting removes the downloaded config folder and resets the button to Download.
        detail.findViewById(R.id.delete_btn).performClick();
        click(dialog("Delete config"), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Config Deleted Successfully");
        assertFalse(storage(CONFIG + "Ultra").exists());
        assertEquals("Download", text(detail, R.id.apply_btn));

        // The menu handler is called directly with a RoboMenuItem, so no options menu has to be
        // inflated.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.remove_config_menu));
        waitForToast("Config removed");
        assertFalse(new File(saved, "Config/Android/UserCustom.ini").exists());
        assertFalse(new File(saved, "Config/Android/EnjoyCJZC.ini").exists());

        detail.findViewById(R.id.discord).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());
        // Recover passes the selected version as an extra. The data folder is renamed with an
        // underscore first, so FileRecoverActivity has a renamed folder to bring back.
        detail.findViewById(R.id.recover_btn).performClick();
        Intent recover = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.tencent.ig", recover.getStringExtra("version"));
        assertTrue(storage("Android/data/com.tencent.ig").renameTo(storage("Android/data/_com.tencent.ig")));
        FileRecoverActivity recovered = Robolectric.buildActivity(FileRecoverActivity.class, recover).setup().get();
        assertEquals("Recovered the game's data folder", text(recovered, R.id.recover_status));
        assertTrue(storage("Android/data/com.tencent.ig").exists());
        // Change version shows the version frame. Picking the Korean entry stores its package in
        // VERSION_PREFS and updates the label.
        detail.findViewById(R.id.change_version_btn).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.version_frame).getVisibility());
        detail.findViewById(R.id.kr_version_detail_activity).performClick();
        assertEquals("com.pubg.krmobile", context.getSharedPreferences("VERSION_PREFS", 0).getString("version", null));
        assertEquals("Korean version is selected", text(detail, R.id.version_text));

    }

    @Test
    public void applyStopsWhenTheGameIsMissingOrHasNotRun() throws IOException {
        // Without the game, apply stops with the not-installed toast. With the game present but
        // its UserCustom.ini deleted, apply shows the error dialog and writes no Engine.ini, so a
        // failure stops before the parts are copied.
        downloaded();
        DetailActivity detail = open();
        choose(detail, R.id.global, R.id.p720, R.id.fps60);
        detail.findViewById(R.id.apply_btn).performClick();
        waitForToast("Game not installed or you have selected the wrong version");

        File saved = game();
        assertTrue(new File(saved, "Config/Android/UserCustom.ini").delete());
        detail.findViewById(R.id.apply_btn).performClick();
        waitForToast("Failed to apply :(");
        dialog("There is some error");
        assertFalse(new File(saved, "Config/Android/Engine.ini").exists());
    }

    @Test
    public void configAdapterApiBindsItsRowsAndOpensTheDetailScreen() {
        // For this adapter test, rating lookups go to the none/ path under the download server.
        Config.RATINGS_API = Config.DOWNLOADS + "none/";
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        RecyclerView recycler = new RecyclerView(host);
        recycler.setLayoutManager(new LinearLayoutManager(host));
        recycler.setAdapter(new com.bradatix.pubgiphoneconfig.adapters.ConfigAdapterApi(host, new android.widget.FrameLayout(host), host,
                new androidx.cardview.widget.CardView(host), new ArrayList<>(list())));
        host.setContentView(recycler);
        View row = Support.row(recycler, 0);
        // One second of idling lets the adapter's binding work settle before the row is read.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) Support.idle();
        assertEquals("Ultra", ((TextView) row.findViewById(R.id.configTitle)).getText().toString());
        row.findViewById(R.id.layout).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        // ConfigAdapterApi must pass the id and download URL as the configId and downloadUrl
        // extras.
        assertEquals(7, started.getIntExtra("configId", 0));
        assertEquals(Config.DOWNLOADS + "configs/Ultra.zip", started.getStringExtra("downloadUrl"));
    }
}
