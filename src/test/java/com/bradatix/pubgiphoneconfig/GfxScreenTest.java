/*
 * Exercises GfxActivity with only the app started. open builds and idles the screen, and
 * chooseVersion picks an item from the version dialog. apply picks item 1, taps apply and reads
 * UserCustom.ini as soon as the warning dialog shows. waitForSnackbar polls the decor view for
 * snackbar text. Tests store Prefs before opening to check the spinners restore them, compare
 * written lines built from Strings constants, and follow the one-apply trial through proceed,
 * return, reopen and cleared Prefs.
 */
package com.bradatix.pubgiphoneconfig;

import static com.bradatix.pubgiphoneconfig.Strings.*;
import static com.bradatix.pubgiphoneconfig.Support.click;
import static com.bradatix.pubgiphoneconfig.Support.dialog;
import static com.bradatix.pubgiphoneconfig.Support.storage;
import static com.bradatix.pubgiphoneconfig.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.bradatix.pubgiphoneconfig.activity.GfxActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;

/** GfxActivity, the GFX tool, started on its own at SDK 35; its trial allows one apply. */
@RunWith(RobolectricTestRunner.class)
public class GfxScreenTest {
    Context context;
    Prefs prefs;

    @Before
    public void setUp() throws IOException {
        context = Support.start();
        prefs = new Prefs(context);
    }

    static GfxActivity open() {
        // setup runs the lifecycle to resumed, and idle drains what the screen posts while
        // opening.
        GfxActivity gfx = Robolectric.buildActivity(GfxActivity.class).setup().get();
        Support.idle();
        return gfx;
    }

    static void chooseVersion(GfxActivity gfx, int item) {
        gfx.findViewById(R.id.version_card).performClick();
        // Item 1 is the GLOBAL entry, as the label asserted later confirms; item 2 is used for a
        // version with no installed game.
        ConfigTabTest.choose(dialog("Select Game Version:"), item);
    }

    /** Applies to the GLOBAL game and returns the UserCustom.ini written when the run-game dialog shows. */
    static String apply(GfxActivity gfx, File saved) {
        chooseVersion(gfx, 1);
        gfx.findViewById(R.id.apply_btn).performClick();
        dialog("Very Important ⚠");
        // The file is read while the warning dialog is up, before proceeding, so the write must
        // already be done by then.
        return ConfigTabTest.read(new File(saved, "Config/Android/UserCustom.ini"));
    }

    static void waitForSnackbar(Activity activity, String text) {
        waitUntil(() -> {
            // The snackbar's text view is found by its Material id in the decor view; it is null
            // until a snackbar shows.
            TextView shown = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            return shown != null && text.equals(shown.getText().toString());
        });
    }

    @Test
    public void openRestoresTheSavedChoicesAndApplyWritesTheirLinesAndTheRawdata() throws IOException {
        File saved = Support.installGame("com.tencent.ig");
        // rawdata is removed so the enabled switch can be seen recreating it on apply.
        assertTrue(new File(saved, "rawdata").delete());
        // Stored positions 4, 3, 6 and 4; the spinners must reopen at them.
        prefs.setGraphics(4);
        prefs.setFps(3);
        prefs.setResolution(6);
        prefs.setStyles(4);
        GfxActivity gfx = open();
        assertEquals(4, ((Spinner) gfx.findViewById(R.id.graphics_spinner)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) gfx.findViewById(R.id.fps_spinner)).getSelectedItemPosition());
        ((Spinner) gfx.findViewById(R.id.anti_aliasing_spinner)).setSelection(2);
        ((Switch) gfx.findViewById(R.id.rawdata_gfx)).setChecked(true);
        // Idling lets the spinner and switch listeners save the new choices to Prefs.
        Support.idle();
        assertEquals(2, prefs.getAnti_aliasing());
        assertTrue(prefs.getRawdataEnabled());

        String written = apply(gfx, saved);
        assertEquals("GLOBAL version is selected.", ((TextView) gfx.findViewById(R.id.selected_game_version)).getText().toString());
        // Expected output: the premade block, then one line per setting in a fixed order, joined
        // by newlines, then a blank line and the +CVars=Mine tail.
        assertEquals(String.join("\n", USERCUSTOM_PREMADE, HDR, USER_HDR_ENABLED, ANTI_ALIASING_4X, MOVIE, RENDERING_QUALITY_LOW,
                SHADOWS_DISABLE, SHADOW_DISTANCE_LOW, EFFECT_QUALITY_LOW, EFFECT_IMPROVEMENTS_LOW, OBJECT_LOD_LOW, FOILAGE_LOD_LOW,
                DETAIL_MODE_DISABLE, COLOR_DEFAULT, RES1080P_ENCODED, FPS_60_SMOOTH, FPS_60_BALANCED, FPS_60_HD, FPS_60_HDR, OPENGL,
                ZERO_LAG_ENABLED) + "\n\n+CVars=Mine\n", written);
        assertTrue(new File(saved, "rawdata").isDirectory());
    }

    @Test
    public void defaultGraphicsAt90FpsWritesNoFpsLine() throws IOException {
        File saved = Support.installGame("com.tencent.ig");
        // Fps position 4 with the default graphics level must write no fps line, so the resolution
        // line is followed directly by the OpenGL line.
        prefs.setFps(4);
        String written = apply(open(), saved);
        assertTrue(written.contains(SMOOTH + "\n" + USER_HDR_DISABLED + "\n"));
        assertTrue(written.contains(RES720P_ENCODED + "\n" + OPENGL + "\n"));
    }

    @Test
    public void applyAsksForAVersionThenForTheGamesFolderAndSaysAWriteFailed() throws IOException {
        GfxActivity gfx = open();
        gfx.findViewById(R.id.apply_btn).performClick();
        // Without a version, apply only shows a prompt. With version 2, where no game is
        // installed, it reports the missing directory.
        waitForSnackbar(gfx, "Select version first.");
        chooseVersion(gfx, 2);
        gfx.findViewById(R.id.apply_btn).performClick();
        waitForSnackbar(gfx, "Failed to apply. Game directory not found.");

        Support.installGame("com.tencent.ig");
        // With this stored .Config file gone, apply to an installed game must report a plain
        // failure and show no warning dialog.
        assertTrue(storage("Android/data/com.bradatix.pubgiphoneconfig/.Config/com.tencent.ig.ini").delete());
        chooseVersion(gfx, 1);
        gfx.findViewById(R.id.apply_btn).performClick();
        waitForSnackbar(gfx, "Failed to apply.");
        assertNull(Support.findDialog("Very Important ⚠"));
    }

    @Test
    public void changingTheGraphicsAfterTheFpsWritesThatLevelsFpsLines() throws IOException {
        File saved = Support.installGame("com.tencent.ig");
        prefs.setFps(4);
        GfxActivity gfx = open();
        ((Spinner) gfx.findViewById(R.id.graphics_spinner)).setSelection(2);
        Support.idle();
        // Choosing graphics after the fps makes the 90-fps lines match that graphics choice.
        assertTrue(apply(gfx, saved).contains(FPS_90_SMOOTH + "\n" + FPS_90_BALANCED + "\n"));
    }

    @Test
    public void proceedOpensSettingsThenRunGameAndTheTrialOutlivesAReinstall() throws IOException {
        // Reuses DetailScreenTest.gameFor so the package is registered and launchable, not just
        // present on storage.
        File saved = new DetailScreenTest().gameFor(context);
        ActivityController<GfxActivity> controller = Robolectric.buildActivity(GfxActivity.class).setup();
        GfxActivity gfx = controller.get();
        apply(gfx, saved);
        click(dialog("Very Important ⚠"), DialogInterface.BUTTON_POSITIVE);
        // Proceeding ends the trial at once and opens app-details settings after renaming the data
        // folder.
        assertTrue(prefs.isTrialEnded());
        Intent settings = Support.started(gfx, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        assertEquals("package:com.tencent.ig", settings.getDataString());
        assertTrue(storage("Android/data/_com.tencent.ig").exists());

        // A full stop/restart cycle is the return from settings. The screen must then swap Apply
        // for Run Game, and the saved folder reappears once the data folder is renamed back.
        controller.pause().stop().restart().start().resume();
        waitForSnackbar(gfx, "Settings successfully applied. Now click Run Game.");
        assertEquals(View.VISIBLE, gfx.findViewById(R.id.rungame_btn).getVisibility());
        assertEquals(View.GONE, gfx.findViewById(R.id.apply_btn).getVisibility());
        waitUntil(() -> saved.exists());
        gfx.findViewById(R.id.rungame_btn).performClick();
        assertEquals("com.tencent.ig", shadowOf(gfx).getNextStartedActivity().getComponent().getPackageName());

        // Reopening after the trial shows the trial-ended view without Apply, and the trial_end
        // record read through MainScreenTest.node must have one child.
        GfxActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.trial_end).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.apply_btn).getVisibility());
        waitUntil(() -> MainScreenTest.node("trial_end").getChildrenCount() == 1);

        // Clearing the Prefs file mimics a reinstall. The trial must still count as ended, while
        // the rawdata flag returns to off.
        context.getSharedPreferences("Prefs", 0).edit().clear().commit();
        GfxActivity reinstalled = open();
        assertEquals(View.GONE, reinstalled.findViewById(R.id.apply_btn).getVisibility());
        assertEquals(View.VISIBLE, reinstalled.findViewById(R.id.trial_end).getVisibility());
        assertTrue(prefs.isTrialEnded());
        assertFalse(prefs.getRawdataEnabled());
    }
}
