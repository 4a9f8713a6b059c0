package com.bradatix.pubgiphoneconfig;

import static com.bradatix.pubgiphoneconfig.Support.click;
import static com.bradatix.pubgiphoneconfig.Support.dialog;
import static com.bradatix.pubgiphoneconfig.Support.storage;
import static com.bradatix.pubgiphoneconfig.Support.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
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

import java.io.File;
import java.io.IOException;

/** GfxActivity, the GFX tool, started on its own at SDK 35; its trial allows one apply. */
@RunWith(RobolectricTestRunner.class)
public class GfxScreenTest {
    Context context;

    @Before
    public void setUp() throws IOException {
        context = Support.start();
    }

    GfxActivity open() {
        GfxActivity gfx = Robolectric.buildActivity(GfxActivity.class).setup().get();
        Support.idle();
        return gfx;
    }

    @Test
    public void applyWritesTheChosenSettingsAndRawdataThenTheTrialEnds() throws IOException {
        File saved = new DetailScreenTest().gameFor(context);
        GfxActivity gfx = open();
        gfx.findViewById(R.id.version_card).performClick();
        ConfigTabTest.choose(dialog("Select Game Version:"), 1);
        assertEquals("GLOBAL version is selected.", ((TextView) gfx.findViewById(R.id.selected_game_version)).getText().toString());
        ((Switch) gfx.findViewById(R.id.rawdata_gfx)).setChecked(true);
        ((Spinner) gfx.findViewById(R.id.graphics_spinner)).setSelection(3);
        Support.idle();
        gfx.findViewById(R.id.apply_btn).performClick();
        androidx.appcompat.app.AlertDialog important = dialog("Very Important ⚠");
        String written = ConfigTabTest.read(new File(saved, "Config/Android/UserCustom.ini"));
        assertTrue(written.startsWith(Strings.USERCUSTOM_PREMADE + "\n" + Strings.HD + "\n" + Strings.USER_HDR_DISABLED + "\n"));
        assertTrue(written.endsWith("\n\n+CVars=Mine\n"));
        assertTrue(new File(saved, "rawdata").isDirectory());

        click(important, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new Prefs(context).isTrialEnded());
        waitUntil(() -> storage("Android/data/_com.tencent.ig").exists());

        GfxActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.trial_end).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.apply_btn).getVisibility());
        waitUntil(() -> MainScreenTest.node("trial_end").getChildrenCount() == 1);
    }
}
