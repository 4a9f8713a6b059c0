package com.bradatix.pubgiphoneconfig;

import static com.bradatix.pubgiphoneconfig.Support.storage;
import static com.bradatix.pubgiphoneconfig.Support.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Switch;

import com.bradatix.pubgiphoneconfig.Fragments.SpecialFragment;
import com.bradatix.pubgiphoneconfig.activity.MainActivity;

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
    static final String BLACK_SKY = "map_notbasicin_2.1.0.16490.pak";
    Context context;
    File saved;

    @Before
    public void setUp() throws IOException {
        context = Support.start();
        saved = Support.installGame("com.tencent.ig");
        Support.saveVersion(context, "com.tencent.ig");
    }

    SpecialFragment special() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpecialFragment fragment = new SpecialFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Support.idle();
        return fragment;
    }

    @Test
    public void blackSkyAppliesTheDownloadedPakAndRemoveDeletesIt() throws IOException {
        File asset = storage("Android/data/com.bradatix.pubgiphoneconfig/.Config/Assets/" + BLACK_SKY);
        assertTrue(asset.getParentFile().mkdirs());
        SharedPartsTest.write(asset, "sky");
        SpecialFragment special = special();
        ((Switch) special.requireView().findViewById(R.id.black_sky_switch)).setChecked(true);
        special.requireView().findViewById(R.id.apply_paks).performClick();
        waitForToast("Successfully Applied!");
        assertEquals("sky", ConfigTabTest.read(new File(saved, "Paks/pl/" + BLACK_SKY)));

        special.requireView().findViewById(R.id.remove_paks).performClick();
        waitForToast("Successfully Removed!");
        assertFalse(new File(saved, "Paks/pl/" + BLACK_SKY).exists());
    }

    @Test
    public void removeWithoutAnApplyFirstUsesTheSavedVersion() throws IOException {
        File pak = new File(saved, "Paks/" + "base_part1_2.1.0.16490.pak");
        SharedPartsTest.write(pak, "grass");
        special().requireView().findViewById(R.id.remove_paks).performClick();
        waitForToast("Successfully Removed!");
        assertFalse(pak.exists());
    }
}
