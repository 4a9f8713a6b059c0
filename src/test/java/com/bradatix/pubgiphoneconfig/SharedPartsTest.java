/*
 * Tests pieces that several screens share. These are the Prefs trial and purchase flags,
 * MyService's running flag and MyWorker starting the service, MyFirebaseMessagingService posting a
 * notification, and UserCustomBackUp merging files both by path and by document URI. Host.setUp
 * runs before each test. The UserCustom test writes plain files under ZipUriTest's config folder
 * and then reaches the same files again through a tree URI.
 */
package com.bradatix.pubgiphoneconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.documentfile.provider.DocumentFile;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bradatix.pubgiphoneconfig.host.Host;
import com.bradatix.pubgiphoneconfig.services.MyFirebaseMessagingService;
import com.bradatix.pubgiphoneconfig.services.MyService;
import com.bradatix.pubgiphoneconfig.services.MyWorker;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Prefs, the services, UserCustomBackUp: the parts several screens share. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {
    /**
     * The Robolectric application that every test reads preferences, services and notifications
     * from.
     */
    Application app;

    @Before
    public void setUp() {
        Host.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void trialEndsAfterEitherSetterAndNothingIsPurchased() {
        Prefs prefs = new Prefs(app);
        // A fresh Prefs has neither the trial ended nor a purchase.
        assertFalse(prefs.isTrialEnded());
        assertFalse(prefs.isUserPurchased());
        prefs.setTrialEnd();
        // Reading through a new Prefs shows the flag is persisted, not only held in the object.
        assertTrue(new Prefs(app).isTrialEnded());
        // Clears the Prefs file so the second setter is checked on its own.
        app.getSharedPreferences("Prefs", 0).edit().clear().commit();
        prefs.setTrialEndFireBase();
        assertTrue(new Prefs(app).isTrialEnded());
        assertFalse(new Prefs(app).isUserPurchased());
    }

    @Test
    public void serviceFlagFollowsItsLifeAndTheWorkerStartsIt() throws Exception {
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        // isServiceRunning is static. Create sets it and destroy clears it.
        assertTrue(MyService.isServiceRunning);
        service.destroy();
        assertFalse(MyService.isServiceRunning);

        // getResult().get() waits only for the enqueue, and the worker runs later. The loop
        // therefore idles and polls up to 100 times with 50 ms sleeps, about five seconds.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(MyWorker.class)).getResult().get();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedService();
            if (started == null) Thread.sleep(50);
        }
        assertNotNull(started);
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void receivedMessageIsShownAsANotification() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The title and body are taken from the message's data map.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "New config").addData("body", "Try it").build());
        // The first posted notification is on channel NOTIFICATION_CHANNEL.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("NOTIFICATION_CHANNEL", shown.getChannelId());
        assertEquals("New config", shadowOf(shown).getContentTitle().toString());
        assertEquals("Try it", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void userCustomIsConfigThenBackupWithTheEncodedLinesInFilesAndDocuments() throws IOException {
        File folder = new File(ZipUriTest.configFolder(), "t");
        assertTrue(folder.mkdirs());
        File config = write(new File(folder, "config.ini"), "[UserCustom]\n+CVars=A\n");
        File backup = write(new File(folder, "backup.ini"), "+CVars=B");
        // The game file starts with old lines, which the backup replaces entirely.
        File game = write(new File(folder, "game.ini"), "old\nold\nold\nold\nold\n");

        // By path, the result is the config text, then the two extra lines, a blank line and the
        // backup text, each ending in a newline.
        new UserCustomBackUp().userCustomBackup(config, backup, "+CVars=RES", "+CVars=FPS", game);
        assertEquals("[UserCustom]\n+CVars=A\n+CVars=RES\n+CVars=FPS\n\n+CVars=B\n", FilesTest.read(game));

        DocumentFile dir = DocumentFile.fromTreeUri(app, Uri.parse(ZipUriTest.CONFIG + "t"));
        // By document URI, the same files give the config, a blank line and the backup, without
        // the two extra lines. The game file is overwritten again.
        new UserCustomBackUp().userCustomIpadBackupUri(dir.findFile("config.ini"), dir.findFile("backup.ini"), dir.findFile("game.ini"), app);
        assertEquals("[UserCustom]\n+CVars=A\n\n+CVars=B\n", FilesTest.read(game));
    }

    static File write(File file, String text) throws IOException {
        // Writes with the platform default charset and returns the file so calls can be chained.
        Files.write(file.toPath(), text.getBytes());
        return file;
    }
}
