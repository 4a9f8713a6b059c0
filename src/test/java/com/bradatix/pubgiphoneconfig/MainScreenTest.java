/*
 * Drives MainActivity and the screens it opens under Robolectric. It checks what each drawer item,
 * menu item and switch writes to shared preferences, to files under the emulated external storage,
 * to the database, or to the next started intent. Each test gets a fresh context from
 * Support.start, and setUp sets the store version to 1.0 so the update check starts with nothing
 * newer. Helpers start an activity and idle, select a drawer item by id, wait for the next started
 * activity, read a database node once, and answer a document-tree picker. Tests call them in the
 * order a user would act, and they poll with waitUntil where a result may appear only after
 * idling.
 */
package com.bradatix.pubgiphoneconfig;

import static com.bradatix.pubgiphoneconfig.Support.click;
import static com.bradatix.pubgiphoneconfig.Support.dialog;
import static com.bradatix.pubgiphoneconfig.Support.storage;
import static com.bradatix.pubgiphoneconfig.Support.waitForToast;
import static com.bradatix.pubgiphoneconfig.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.work.WorkManager;

import com.bradatix.pubgiphoneconfig.activity.MainActivity;
import com.bradatix.pubgiphoneconfig.activity.PrivacyActivity;
import com.bradatix.pubgiphoneconfig.activity.ReportActivity;
import com.bradatix.pubgiphoneconfig.activity.SettingActivity;
import com.bradatix.pubgiphoneconfig.activity.Storage;
import com.bradatix.pubgiphoneconfig.activity.StorageActivityForUriPermission;
import com.bradatix.pubgiphoneconfig.activity.UserGuideActivityAndroid11;
import com.bradatix.pubgiphoneconfig.host.Servers;
import com.bradatix.pubgiphoneconfig.services.MyService;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** MainActivity, its drawer and menus, and the screens they open, at SDK 35. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Context returned by Support.start. Tests use it to read and clear the named preference files
     * that the screens write.
     */
    Context context;

    @Before
    public void setUp() throws IOException {
        context = Support.start();
        // Sets the version the store page reports to 1.0. updateCheckComparesWithTheStorePage
        // depends on this baseline to get "No update available" before it raises the version to
        // 2.0.
        Servers.storeVersion("1.0");
    }

    MainActivity start() {
        // setup() runs the lifecycle through resume, so startup work happens before the test acts:
        // folder creation, the permission request, the update check and the worker enqueue.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains pending work so that startup side effects can be seen by the caller.
        Support.idle();
        return activity;
    }

    static void drawer(MainActivity activity, int id) {
        NavigationView navigation = activity.findViewById(R.id.navigationview_id);
        // Calls the selection handler directly with the real menu item instead of tapping the
        // drawer, so the drawer never has to be open. Idling afterwards lets any dialog, toast or
        // started intent appear.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(id));
        Support.idle();
    }

    static Intent started(Activity activity) {
        // A one-element array lets the lambda store the intent it found, because a captured local
        // must be effectively final.
        Intent[] next = {null};
        // Each poll pops one started intent. An intent popped here is consumed, so a second call
        // waits for the next one, not the same one.
        waitUntil(() -> (next[0] = shadowOf(activity.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void newUserStartMakesFoldersAsksForTheTreeAndThePermission() {
        // Clearing StorageAccess makes this a first run, with no fileAccess or
        // storageAccessFramework answer stored yet.
        context.getSharedPreferences("StorageAccess", 0).edit().clear().commit();
        // With the storage permission denied, startup has to ask for it, which produces the
        // request checked below.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start();
        // Startup creates the Premium folder under the app's own data directory even though the
        // permission is still denied.
        assertTrue(storage("Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium").isDirectory());
        // Other activities may be started first, so this polls until the tree-grant screen shows
        // up instead of taking the first started intent.
        waitUntil(() -> {
            Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(StorageActivityForUriPermission.class.getName());
        });
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // 100 is the request code the answers below are delivered with. A different code would not
        // reach the storage handling.
        assertEquals(100, request.requestCode);

        // A denial stores "denied" and shows a toast. A later grant with the same code overwrites
        // it with "allow", so the stored value always follows the last answer.
        main.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitForToast("Storage Permission Denied");
        assertEquals("denied", context.getSharedPreferences("StorageAccess", 0).getString("fileAccess", null));
        main.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("allow", context.getSharedPreferences("StorageAccess", 0).getString("fileAccess", null));

        // Built on its own because the intent started above is only inspected and never launched.
        StorageActivityForUriPermission grant = Robolectric.buildActivity(StorageActivityForUriPermission.class).setup().get();
        grant.findViewById(R.id.permission).performClick();
        // Answers the first picker with the Download tree. That is not the folder the screen
        // wants, so no storageAccessFramework value is stored.
        shadowOf(grant).receiveResult(shadowOf(grant).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Download")));
        assertNull(context.getSharedPreferences("StorageAccess", 0).getString("storageAccessFramework", null));
        grant.findViewById(R.id.permission).performClick();
        // A second click opens the picker again. Choosing Android/data stores allow_access and
        // hands control back to MainActivity.
        pickAndroidData(grant);
        assertEquals("allow_access", context.getSharedPreferences("StorageAccess", 0).getString("storageAccessFramework", null));
        assertEquals(MainActivity.class.getName(), started(grant).getComponent().getClassName());
    }

    @Test
    public void drawerSwitchSavesTheVersionAndBothSwitchesRemoveIt() {
        MainActivity main = start();
        // The nav_save_res item opens the version chooser dialog.
        drawer(main, R.id.nav_save_res);
        androidx.appcompat.app.AlertDialog versions = dialog("Select Game Version:");
        // Index 1 picks the second listed package. It is saved as version, and the main screen's
        // text and switch reflect it.
        ConfigTabTest.choose(versions, 1);
        click(versions, DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.vng.pubgmobile", context.getSharedPreferences("VERSION_PREFS", 0).getString("version", null));
        assertEquals("Vietnam version is selected", ((TextView) main.findViewById(R.id.version_text)).getText().toString());
        assertTrue(((Switch) main.findViewById(R.id.version_switch)).isChecked());

        // The drawer switch is the menu item's action view. Unchecking it clears isVersionSaved
        // and shows the removal toast.
        SwitchCompat drawerSwitch = (SwitchCompat) ((NavigationView) main.findViewById(R.id.navigationview_id)).getMenu().findItem(R.id.nav_save_res).getActionView();
        drawerSwitch.setChecked(false);
        waitForToast("Game version removed");
        assertFalse(context.getSharedPreferences("VERSION_PREFS", 0).getBoolean("isVersionSaved", true));

        Support.saveVersion(context, "com.tencent.ig");
        // A new activity reads the freshly saved package at startup, which shows that the label
        // comes from preferences and not from the earlier screen.
        MainActivity again = start();
        assertEquals("Global version is selected", ((TextView) again.findViewById(R.id.version_text)).getText().toString());
        ((Switch) again.findViewById(R.id.version_switch)).setChecked(false);
        // Unchecking the main screen switch on the line above writes the placeholder "not-saved"
        // instead of deleting the key.
        assertEquals("not-saved", context.getSharedPreferences("VERSION_PREFS", 0).getString("version", null));
    }

    @Test
    public void removeConfigPutsThePakBackupsBackAndDeletesTheInis() throws IOException {
        // installGame returns the game's saved folder, and the paths below are relative to it.
        File saved = Support.installGame("com.tencent.ig");
        File backup = storage("Android/data/com.bradatix.pubgiphoneconfig/.Config/Premium/pak_backup_com.tencent.ig");
        // The app keeps the original paks in a folder named pak_backup_ followed by the package
        // name.
        assertTrue(backup.mkdirs());
        SharedPartsTest.write(new File(backup, "res_old_1.pak"), "pak");
        // A directory sits at the first pak's name in the game folder, so restoring has to replace
        // a directory, not just overwrite a file.
        assertTrue(new File(saved, "Paks/res_old_1.pak").mkdir());
        SharedPartsTest.write(new File(backup, "res_old_2.pak"), "pak");
        // The second pak already exists with different, longer content, so restoring has to
        // overwrite it with the backup's bytes.
        SharedPartsTest.write(new File(saved, "Paks/res_old_2.pak"), "a longer modded pak");
        // An extra ini that removal must also delete.
        SharedPartsTest.write(new File(saved, "Config/Android/EnjoyCJZC.ini"), "x");
        Support.saveVersion(context, "com.tencent.ig");
        MainActivity main = start();
        // The options menu entry and the drawer entry share this id, and both remove the config.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.remove_config_menu));
        waitForToast("Config removed");
        assertEquals("pak", FilesTest.read(new File(saved, "Paks/res_old_1.pak")));
        assertEquals("pak", FilesTest.read(new File(saved, "Paks/res_old_2.pak")));
        // The apply test deletes a UserCustom.ini that installGame created, so its absence here
        // shows that removal deleted it.
        assertFalse(new File(saved, "Config/Android/UserCustom.ini").exists());
        assertFalse(new File(saved, "Config/Android/EnjoyCJZC.ini").exists());

        File vng = Support.installGame("com.vng.pubgmobile");
        // With no saved version, removal from the drawer still deletes the second installed
        // package's UserCustom.ini, and no dialog is answered here.
        context.getSharedPreferences("VERSION_PREFS", 0).edit().clear().commit();
        drawer(main, R.id.remove_config_menu);
        waitUntil(() -> !new File(vng, "Config/Android/UserCustom.ini").exists());
    }

    @Test
    public void shareRateUsPrivacyAndUserGuideOpenTheirScreens() {
        MainActivity main = start();
        // Clears the intents started during startup, so each started() call below sees the intent
        // from the drawer item just chosen.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        drawer(main, R.id.share_menu);
        Intent share = started(main);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        drawer(main, R.id.nav_rate_us);
        // Rate us opens a market: URI.
        assertEquals("market", started(main).getData().getScheme());

        drawer(main, R.id.privacy_menu);
        assertEquals(PrivacyActivity.class.getName(), started(main).getComponent().getClassName());
        drawer(main, R.id.user_guide);
        assertEquals(UserGuideActivityAndroid11.class.getName(), started(main).getComponent().getClassName());
        // Building the two screens checks that each can be created on its own. Only the guide's
        // action bar title is checked.
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        assertEquals("User Guide", Robolectric.buildActivity(UserGuideActivityAndroid11.class).setup().get().getSupportActionBar().getTitle());
    }

    @Test
    public void reportWritesAValidReportAndGivesEachBadFieldItsError() {
        // Runs the report with a null radio version, so building and submitting the report must
        // cope with it.
        ShadowBuild.setRadioVersion(null);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        TextInputLayout email = report.findViewById(R.id.email), name = report.findViewById(R.id.config_name), describe = report.findViewById(R.id.describe);
        name.getEditText().setText("Smooth");
        email.getEditText().setText("not-an-email");
        // Submits with a valid name, a bad email and no description. Each failing field gets its
        // own error, the name gets none, and nothing is written.
        report.findViewById(R.id.submit).performClick();
        Support.idle();
        assertEquals("Invalid Email address", email.getError().toString());
        assertEquals("Please describe details", describe.getError().toString());
        assertNull(name.getError());
        // reports() reads the server as it is now. The node not existing proves that the invalid
        // submission wrote nothing.
        assertFalse(reports().exists());

        email.getEditText().setText("me@example.com");
        describe.getEditText().setText("Lag in lobby");
        ((android.widget.RadioButton) report.findViewById(R.id.kr)).setChecked(true);
        // The KR radio button checked on the line above is stored as the report's version field
        // "KR".
        report.findViewById(R.id.submit).performClick();
        dialog("Report submitted");
        // Takes the first child of user_reports, which is the only report written in this test.
        DataSnapshot written = reports().getChildren().iterator().next();
        assertEquals("me@example.com", written.child("Email").getValue());
        assertEquals("Smooth", written.child("Config_Name").getValue());
        assertEquals("Lag in lobby", written.child("Describe").getValue());
        assertEquals("KR", written.child("version").getValue());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // After a submit, limit is stored as false. The test then moves limit_time back 25 hours
        // (25 * 3600 * 1000 = 90,000,000 ms), and opening the screen again sets limit to true.
        assertFalse(preferences.getBoolean("limit", true));
        preferences.edit().putLong("limit_time", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        Robolectric.buildActivity(ReportActivity.class).setup();
        assertTrue(preferences.getBoolean("limit", false));
    }

    static DataSnapshot reports() {
        // All reports are stored as children of user_reports.
        return node("user_reports");
    }

    /** A database node as the server holds it now. */
    static DataSnapshot node(String path) {
        // A single-value read delivers one snapshot. The array carries it out of the callback, and
        // the wait below blocks until it arrives. A cancelled read leaves it null, so the wait
        // does not end on that path.
        DataSnapshot[] read = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        waitUntil(() -> read[0] != null);
        return read[0];
    }

    @Test
    public void updateCheckComparesWithTheStorePage() {
        MainActivity main = start();
        // With the store at 1.0 from setUp, the check shows a toast saying nothing is newer.
        drawer(main, R.id.nav_check_for_updates);
        waitForToast("No update available");
        // Raising the store version to 2.0 makes the same check open the update dialog.
        Servers.storeVersion("2.0");
        drawer(main, R.id.nav_check_for_updates);
        dialog("Update Available");
        // A fresh MainActivity runs the check at startup as well and shows the dialog without any
        // menu action.
        start();
        waitUntil(() -> Support.findDialog("Update Available") != null);
    }

    @Test
    public void resumeBacksUpTheGamesUserCustomLinesAfterTheLastBlankLine() throws IOException {
        File saved = Support.installGame("com.tencent.ig");
        // Only the lines after the last blank line are backed up, each trimmed. "A\n\nB\n C \n"
        // keeps B and " C ", and " C " becomes "C", giving "B\nC".
        SharedPartsTest.write(new File(saved, "Config/Android/UserCustom.ini"), "A\n\nB\n C \n");
        Support.saveVersion(context, "com.tencent.ig");
        // Starting the activity reaches resume, which runs the backup.
        start();
        // The backup file is the package name plus .ini, inside the app's .Config folder.
        File backup = storage("Android/data/com.bradatix.pubgiphoneconfig/.Config/com.tencent.ig.ini");
        waitUntil(() -> "B\nC".equals(ConfigTabTest.read(backup)));
    }

    @Test
    public void stopStartsTheServiceAndTheWorkerIsEnqueued() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Startup enqueues exactly one unique work named StartMyServiceViaWorker. get() waits for
        // the query's result.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("StartMyServiceViaWorker").get().size());
        // Clears the services started during startup, so the service started on stop is the next
        // one read.
        shadowOf(controller.get().getApplication()).clearStartedServices();
        // Moving through pause and then stop starts MyService.
        controller.pause().stop();
        assertEquals(MyService.class.getName(), shadowOf(controller.get().getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void storageDebugScreenRequestsTheVolumeAndChecksItsAccess() {
        // The request button opens a tree picker. The check button then creates a folder and logs
        // the access state under AppLog.
        Storage debug = Robolectric.buildActivity(Storage.class).setup().get();
        debug.findViewById(R.id.requestAccessButton).performClick();
        pickAndroidData(debug);
        debug.findViewById(R.id.checkAccessButton).performClick();
        // The check creates this folder under Android/data; the name is used exactly as it stands.
        assertTrue(storage("Android/data/wreloimnu").isDirectory());
        List<String> logged = new ArrayList<>();
        // Collects every message logged under the AppLog tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) logged.add(item.msg);
        assertTrue(logged.contains("path: " + storage("Android/data").getPath()));
        // The volume line names the storage root and ends with gotAccess? false. The whole log
        // list is the failure message, so a miss shows what was logged.
        assertTrue(logged.toString(), logged.stream().anyMatch(line -> line.endsWith("volumePath:" + storage("").getPath() + " - gotAccess? false")));
    }

    @Test
    public void settingScreenOpens() {
        // Only checks that the screen inflates with a LinearLayout as the first child of its
        // content.
        ViewGroup content = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
    }

    /** Answers the folder picker the activity opened as a user picking Android/data would. */
    static void pickAndroidData(Activity activity) {
        // Pops the next activity started for result, which has to be the document tree picker.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // Tree URI for primary:Android/data in the external storage documents provider.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Android/data");
        // The persistable grant flags let the activity take a persisted permission, which is
        // checked below as the first persisted URI.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        assertEquals(tree, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }
}
