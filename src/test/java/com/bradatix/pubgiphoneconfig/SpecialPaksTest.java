/*
 * Exercises SpecialFragment against a game folder for com.tencent.ig that setUp lays out and marks
 * as the saved version. Each test adds the fragment to a MainActivity, drives its switches,
 * checkboxes and buttons, and then waits for the toast that the background work shows when it
 * finishes. The assertions check which pak ends up in the Saved/Paks folders (pl, puffer_temp or
 * the top level) and that remove deletes it. Downloads go to the local Servers instance, so a pak
 * that no test has put there fails to download.
 */
package com.bradatix.pubgiphoneconfig;

import static com.bradatix.pubgiphoneconfig.Support.storage;
import static com.bradatix.pubgiphoneconfig.Support.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;

import com.bradatix.pubgiphoneconfig.Fragments.SpecialFragment;
import com.bradatix.pubgiphoneconfig.activity.MainActivity;
import com.bradatix.pubgiphoneconfig.host.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

/** SpecialFragment (black sky and no-grass paks), hosted by MainActivity as it expects, at SDK 35. */
@RunWith(RobolectricTestRunner.class)
public class SpecialPaksTest {
    /**
     * Pak file names, used both for the asset in the app's Assets folder and for the copy the app
     * writes into the game's Paks folders.
     */
    static final String BLACK_SKY = "map_notbasicin_2.1.0.16490.pak";
    static final String ERANGEL = "base_part1_2.1.0.16490.pak";
    Context context;
    /**
     * The game's Saved folder from installGame; every applied or removed pak is checked relative
     * to it.
     */
    File saved;

    @Before
    public void setUp() throws IOException {
        context = Support.start();
        saved = Support.installGame("com.tencent.ig");
        // removeWithoutAnApplyFirstUsesTheSavedVersion depends on this stored version, because
        // nothing in that test picks a game.
        Support.saveVersion(context, "com.tencent.ig");
    }

    SpecialFragment special() {
        // setup() takes the activity through create, start and resume, so it can host a fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpecialFragment fragment = new SpecialFragment();
        // commitNow adds the fragment at once, so its view exists when this returns; idle then
        // runs whatever the fragment posted.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Support.idle();
        return fragment;
    }

    @Test
    public void blackSkyAppliesTheDownloadedPakAndRemoveDeletesIt() throws IOException {
        // The asset is placed in Assets beforehand, so apply finds it without a download; mkdirs
        // succeeds because Assets is new on the storage that start wiped.
        File asset = storage("Android/data/com.bradatix.pubgiphoneconfig/.Config/Assets/" + BLACK_SKY);
        assertTrue(asset.getParentFile().mkdirs());
        SharedPartsTest.write(asset, "sky");
        SpecialFragment special = special();
        ((Switch) special.requireView().findViewById(R.id.black_sky_switch)).setChecked(true);
        special.requireView().findViewById(R.id.apply_paks).performClick();
        waitForToast("Successfully Applied!");
        // The content in Paks/pl matches the asset byte for byte, which shows the file was copied.
        assertEquals("sky", ConfigTabTest.read(new File(saved, "Paks/pl/" + BLACK_SKY)));

        special.requireView().findViewById(R.id.remove_paks).performClick();
        waitForToast("Successfully Removed!");
        assertFalse(new File(saved, "Paks/pl/" + BLACK_SKY).exists());
    }

    @Test
    public void removeWithoutAnApplyFirstUsesTheSavedVersion() throws IOException {
        // The pak is written straight into Paks with no apply in this activity, so remove must
        // locate it through the saved version alone.
        File pak = new File(saved, "Paks/" + ERANGEL);
        SharedPartsTest.write(pak, "grass");
        special().requireView().findViewById(R.id.remove_paks).performClick();
        waitForToast("Successfully Removed!");
        assertFalse(pak.exists());
    }

    @Test
    public void watchingTheRewardedAdLiftsTheOverlay() {
        View view = special().requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_frame).getVisibility());
        // The click hides both the ad overlay and btn_txt once idle has run its posted work.
        view.findViewById(R.id.watch_ad_btn).performClick();
        Support.idle();
        assertEquals(View.GONE, view.findViewById(R.id.ad_frame).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btn_txt).getVisibility());
    }

    @Test
    public void aMissingMapPakIsDownloadedFirstThenAppliesToPufferTempAndPaks() throws IOException {
        View view = special().requireView();
        ((Switch) view.findViewById(R.id.remove_grass_switch)).setChecked(true);
        CheckBox erangel = view.findViewById(R.id.erangel_switch);
        erangel.setChecked(true);
        // Nothing has been put on the server yet, so this download gets a 404 and fails.
        Support.click(Support.dialog("Download File"), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Download failed! Check your internet connection");
        // After the failure the box is unticked again and no partial file is left in Assets.
        assertFalse(erangel.isChecked());
        assertFalse(storage("Android/data/com.bradatix.pubgiphoneconfig/.Config/Assets/" + ERANGEL).exists());

        // Served under /no_grass/, the path this download requests, so the next attempt succeeds.
        Servers.put("/no_grass/" + ERANGEL, "grass".getBytes());
        erangel.setChecked(true);
        // Ticking again is undone straight away; the box stays off until the confirmed download
        // completes.
        assertFalse(erangel.isChecked());
        Support.click(Support.dialog("Download File"), DialogInterface.BUTTON_POSITIVE);
        waitForToast("Download completed");
        assertEquals("grass", ConfigTabTest.read(storage("Android/data/com.bradatix.pubgiphoneconfig/.Config/Assets/" + ERANGEL)));
        assertTrue(erangel.isChecked());

        view.findViewById(R.id.apply_paks).performClick();
        waitForToast("Successfully Applied!");
        // With remove grass on, one apply writes the map pak to both puffer_temp and the top of
        // Paks.
        assertEquals("grass", ConfigTabTest.read(new File(saved, "Paks/puffer_temp/" + ERANGEL)));
        assertEquals("grass", ConfigTabTest.read(new File(saved, "Paks/" + ERANGEL)));

        // Both copies are deleted so the next apply starts from clean; && makes the assertion need
        // both deletes to succeed.
        assertTrue(new File(saved, "Paks/puffer_temp/" + ERANGEL).delete() && new File(saved, "Paks/" + ERANGEL).delete());
        SharedPartsTest.write(storage("Android/data/com.bradatix.pubgiphoneconfig/.Config/Assets/" + BLACK_SKY), "sky");
        ((Switch) view.findViewById(R.id.black_sky_switch)).setChecked(true);
        ((Switch) view.findViewById(R.id.remove_grass_switch)).setChecked(false);
        view.findViewById(R.id.apply_paks).performClick();
        waitForToast("Successfully Applied!");
        assertEquals("sky", ConfigTabTest.read(new File(saved, "Paks/pl/" + BLACK_SKY)));
        // With the grass switch off, the map pak is not applied again even though its box is still
        // ticked.
        assertFalse(new File(saved, "Paks/" + ERANGEL).exists());
    }
}
