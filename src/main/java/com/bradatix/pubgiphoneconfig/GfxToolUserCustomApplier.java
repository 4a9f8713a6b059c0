package com.bradatix.pubgiphoneconfig;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the game's UserCustom.ini for the GFX tool: the premade section with the chosen
 * settings' lines under it (a setting left null or "" adds nothing), a newline, then the user's
 * backup .Config/<pkg>.ini, as UserCustomBackUp merges a config. A missing backup leaves the
 * game's ini as it was.
 */
public class GfxToolUserCustomApplier {

    public void userCustomApplier(String premade, String graphics, String antiAliasing, String styles, String renderQuality,
                                  String shadows, String shadowDistance, String effectsQuality, String improvementEffect,
                                  String objectLod, String foliageLod, String detailMode, String colorFormat, String resolution,
                                  String fps, String hardwareAccelerated, String zeroLag, File backup, File game) {
        String section = section(premade, graphics, antiAliasing, styles, renderQuality, shadows, shadowDistance, effectsQuality,
                improvementEffect, objectLod, foliageLod, detailMode, colorFormat, resolution, fps, hardwareAccelerated, zeroLag);
        try (InputStream backupIn = new FileInputStream(backup)) {
            String merged = UserCustomBackUp.merge(new ByteArrayInputStream(section.getBytes(StandardCharsets.UTF_8)), backupIn, "", "");
            try (OutputStream out = new FileOutputStream(game, false)) {
                out.write(merged.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void userCustomApplierAndroid11(Context context, String premade, String graphics, String antiAliasing, String styles,
                                           String renderQuality, String shadows, String shadowDistance, String effectsQuality,
                                           String improvementEffect, String objectLod, String foliageLod, String detailMode,
                                           String colorFormat, String resolution, String fps, String hardwareAccelerated,
                                           String zeroLag, DocumentFile backup, DocumentFile game) throws IOException {
        String section = section(premade, graphics, antiAliasing, styles, renderQuality, shadows, shadowDistance, effectsQuality,
                improvementEffect, objectLod, foliageLod, detailMode, colorFormat, resolution, fps, hardwareAccelerated, zeroLag);
        String merged;
        try (InputStream backupIn = context.getContentResolver().openInputStream(backup.getUri())) {
            merged = UserCustomBackUp.merge(new ByteArrayInputStream(section.getBytes(StandardCharsets.UTF_8)), backupIn, "", "");
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(game.getUri(), "wt")) {
            out.write(merged.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String section(String premade, String... settings) {
        StringBuilder text = new StringBuilder(premade).append('\n');
        for (String setting : settings) {
            if (setting != null && !setting.isEmpty()) text.append(setting).append('\n');
        }
        return text.toString();
    }
}
