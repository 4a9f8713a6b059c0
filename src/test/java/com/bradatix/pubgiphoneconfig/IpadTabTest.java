/*
 * Opens the iPad-view tab with one seeded record, Wide, whose archive holds an active.zip under
 * config-android, and keeps its first row for the tests. Tapping the row asks for a game version,
 * downloads the archive and unpacks the active part into the game's SaveGames folder. The tests
 * check the row title, that apply fully replaces an existing save, and that nothing is created
 * when the game is missing.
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.Fragments.IpadViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** Tab 2, iPad view, at SDK 35. */
@RunWith(RobolectricTestRunner.class)
public class IpadTabTest {
    View row;

    @Before
    public void setUp() throws IOException {
        Support.start();
        // Seeds the record under ipad_configs_v1 with version "1" and an archive whose only part
        // is the active zip.
        ConfigTabTest.seed("ipad_configs_v1", "Wide", "1", Support.zip("Wide/", null, "Wide/version.txt", "1",
                "Wide/config-android/", null, "Wide/config-android/active.zip", Support.zip("Active.sav", "wide")));
        IpadViewFragment fragment = Support.tab(IpadViewFragment.class);
        RecyclerView list = fragment.requireView().findViewById(R.id.main_activity_recycler);
        row = row(list, 0);
    }

    @Test
    public void tabListsItsRecords() {
        assertEquals("Wide", ((TextView) row.findViewById(R.id.configTitle)).getText().toString());
    }

    @Test
    public void tapDownloadsThenUnpacksActiveZipIntoSaveGames() throws IOException {
        File saved = Support.installGame("com.tencent.ig");
        assertTrue(new File(saved, "SaveGames").mkdirs());
        // The old save is longer than the new content, so a partial overwrite would leave stale
        // bytes; the read must equal "wide" exactly.
        SharedPartsTest.write(new File(saved, "SaveGames/Active.sav"), "an older, longer save");
        row.findViewById(R.id.layout).performClick();
        click(dialog("Select Game Version:"), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Wide Applied successfully");
        assertEquals("wide", FilesTest.read(new File(saved, "SaveGames/Active.sav")));
    }

    @Test
    public void gameNotInstalledChangesNothing() {
        row.findViewById(R.id.layout).performClick();
        click(dialog("Select Game Version:"), DialogInterface.BUTTON_POSITIVE);
        // Without the game, the row's label still settles on Apply.
        waitUntil(() -> "Apply".equals(((TextView) row.findViewById(R.id.download)).getText().toString()));
        // Idling first means any late toast would already be posted. No success toast may appear,
        // and no data folder may be created.
        Support.idle();
        assertNotEquals("Wide Applied successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(storage("Android/data/com.tencent.ig").exists());
    }
}
