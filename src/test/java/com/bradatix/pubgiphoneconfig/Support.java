/*
 * Holds the shared set-up and the waiting helpers for the tab and screen tests. start resets host
 * storage, the local servers and the database, records storage access as granted, and grants the
 * write permission; installGame then lays out a game's Saved folder on that fresh storage. The
 * wait helpers pump the main looper while background threads work, polling for up to about 10 s,
 * to find a toast, dialog, list row or started intent. zip builds archive bytes in memory for the
 * servers or for files.
 */
package com.bradatix.pubgiphoneconfig;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.activity.MainActivity;
import com.bradatix.pubgiphoneconfig.host.Host;
import com.bradatix.pubgiphoneconfig.host.Servers;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The host set-up and the waiting that the tab and screen tests share. */
final class Support {
    /**
     * The path of the game's Saved folder relative to Android/data/<package> on shared storage.
     */
    static final String SAVED = "files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved";

    private Support() {
    }

    /** Host, servers and an empty database, for a user who has granted storage access. */
    static Context start() throws IOException {
        Host.setUp();
        Servers.start();
        // Removing the root reference clears all database data, so no test sees what an earlier
        // one stored.
        FirebaseDatabase.getInstance().getReference().removeValue();
        Context context = RuntimeEnvironment.getApplication();
        // commit writes the preferences synchronously, so they are in place before any activity
        // reads them.
        context.getSharedPreferences("StorageAccess", 0).edit().putString("fileAccess", "allow")
                .putString("storageAccessFramework", "allow_access").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return context;
    }

    static void saveVersion(Context context, String pkg) {
        context.getSharedPreferences("VERSION_PREFS", 0).edit().putBoolean("isVersionSaved", true).putString("version", pkg).commit();
    }

    static File storage(String path) {
        // Resolves against the external storage directory, which Host.setUp points at its own
        // temporary folder.
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** The game's Saved folder with a UserCustom.ini, as an installed game that has run has it. */
    static File installGame(String pkg) throws IOException {
        File saved = storage("Android/data/" + pkg + "/" + SAVED);
        // mkdirs returns false when the folder already exists, so these asserts require storage
        // freshly wiped by start.
        assertTrue(new File(saved, "Config/Android").mkdirs());
        assertTrue(new File(saved, "Paks").mkdirs());
        assertTrue(new File(saved, "rawdata").mkdirs());
        SharedPartsTest.write(new File(saved, "Config/Android/UserCustom.ini"), "[Game]\n\n+CVars=Mine");
        File backup = storage("Android/data/com.bradatix.pubgiphoneconfig/.Config/" + pkg + ".ini");
        // The result of mkdirs is ignored here because this folder may already exist.
        backup.getParentFile().mkdirs();
        SharedPartsTest.write(backup, "+CVars=Mine");
        return saved;
    }

    /** Starts MainActivity as the launcher would and returns its pager's tab of this class. */
    static <T extends Fragment> T tab(Class<T> tab) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the class among those the activity's fragment manager
            // holds.
            if (tab.isInstance(fragment)) return tab.cast(fragment);
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, while worker threads finish. */
    static void waitUntil(BooleanSupplier condition) {
        // 400 rounds with 25 ms sleeps allow about 10 s plus idle time. Idling first lets the
        // condition see work posted to the main thread, and the sleep gives worker threads time to
        // run.
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    static void waitForToast(String text) {
        // Only the latest toast's text is compared, so the wait ends at once if that text is
        // already the latest.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The row at a position of the list, laid out. */
    static View row(RecyclerView list, int position) {
        waitUntil(() -> {
            // Measure and layout are forced on every round because a view holder exists only for a
            // row that has been laid out; the 8000 px height leaves room for many rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 8000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the showing dialog with this title. */
    static AlertDialog dialog(String title) {
        waitUntil(() -> findDialog(title) != null);
        return findDialog(title);
    }

    static AlertDialog findDialog(String title) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the list from newest to oldest, so the most recently shown AlertDialog that is
        // still showing with this title wins; the title is read from the appcompat alertTitle
        // view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d instanceof AlertDialog && d.isShowing()) {
                TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
                if (t != null && title.equals(t.getText().toString())) return (AlertDialog) d;
            }
        }
        return null;
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idle runs the work the button's handler posted, such as a download or another dialog.
        idle();
    }

    /** A zip of name/content pairs (String or byte[]; null for a directory entry). */
    static byte[] zip(Object... entries) throws IOException {
        // Entries alternate name and content, so an odd count throws on the missing value. For
        // example, zip("a/", null, "a/b.txt", "x") gives a directory entry a/ and a file a/b.txt
        // holding the UTF-8 bytes of "x".
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                Object v = entries[i + 1];
                if (v != null) out.write(v instanceof byte[] ? (byte[]) v : ((String) v).getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** The intent of the latest started activity with this action, skipping the others. */
    static Intent started(Activity activity, String action) {
        // A one-element array lets the lambda record its find.
        Intent[] found = {null};
        waitUntil(() -> {
            // Each round drains every queued started intent and keeps the last one with the
            // action; the others are consumed, so a later call cannot see them.
            for (Intent next; (next = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
                if (action.equals(next.getAction())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
