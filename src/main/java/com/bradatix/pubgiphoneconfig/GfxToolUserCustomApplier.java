/*
 * Feeds a premade ini string and the user's chosen settings into UserCustomBackUp, through plain
 * files or, from Android 11, document files. The premade text becomes an in-memory UTF-8 stream
 * standing in for the config file that the merge reads first, and the settings go in as its extra
 * lines in this fixed parameter order.
 */
package com.bradatix.pubgiphoneconfig;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the game's UserCustom.ini for the GFX tool: the premade section with the chosen
 * settings' lines under it (a setting left null or "" adds nothing), a newline, then the user's
 * backup .Config/<pkg>.ini, through UserCustomBackUp's merge and write. A missing backup leaves the
 * game's ini as it was.
 */
public class GfxToolUserCustomApplier {

    public void userCustomApplier(String premade, String graphics, String antiAliasing, String styles, String renderQuality,
                                  String shadows, String shadowDistance, String effectsQuality, String improvementEffect,
                                  String objectLod, String foliageLod, String detailMode, String colorFormat, String resolution,
                                  String fps, String hardwareAccelerated, String zeroLag, File backup, File game) {
        // Any I/O failure is printed and swallowed; since the backup is opened first, a missing
        // backup never touches game.
        try {
            // Example: premade "[S]" with only fps "F" set gives "[S]\nF\n\n" followed by the
            // backup's lines.
            UserCustomBackUp.write(premade(premade), backup, game, graphics, antiAliasing, styles, renderQuality, shadows, shadowDistance,
                    effectsQuality, improvementEffect, objectLod, foliageLod, detailMode, colorFormat, resolution, fps, hardwareAccelerated, zeroLag);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void userCustomApplierAndroid11(Context context, String premade, String graphics, String antiAliasing, String styles,
                                           String renderQuality, String shadows, String shadowDistance, String effectsQuality,
                                           String improvementEffect, String objectLod, String foliageLod, String detailMode,
                                           String colorFormat, String resolution, String fps, String hardwareAccelerated,
                                           String zeroLag, DocumentFile backup, DocumentFile game) throws IOException {
        // Unlike the file variant, I/O failures here reach the caller.
        UserCustomBackUp.writeUri(context, premade(premade), backup, game, graphics, antiAliasing, styles, renderQuality, shadows, shadowDistance,
                effectsQuality, improvementEffect, objectLod, foliageLod, detailMode, colorFormat, resolution, fps, hardwareAccelerated, zeroLag);
    }

    private static InputStream premade(String premade) {
        // A null premade throws NullPointerException here, before any file is opened.
        return new ByteArrayInputStream(premade.getBytes(StandardCharsets.UTF_8));
    }
}
