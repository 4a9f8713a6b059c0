/*
 * Builds the game's ini text from a config stream, optional extra lines and a backup, then
 * overwrites the game file, through either java.io files or document URIs. Each public entry opens
 * the config and hands it to write or writeUri, which read the backup fully before opening the
 * game file; both use merge and lines.
 */
package com.bradatix.pubgiphoneconfig;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Writes the game's UserCustom.ini as PaksAdapter.userCustom does: the config's ini, a newline,
 * then the user's backup .Config/<pkg>.ini. The RES/FPS variants put the chosen encoded lines
 * after the config's ini. A missing file leaves the game's ini as it was.
 */
public class UserCustomBackUp {

    public void userCustomIpadBackup(File config, File backup, File game) {
        // Empty RES and FPS are skipped by merge, so only the blank line sits between config and
        // backup.
        userCustomBackup(config, backup, "", "", game);
    }

    public void userCustomBackup(File config, File backup, String RES, String FPS, File game) {
        try (InputStream configIn = new FileInputStream(config)) {
            write(configIn, backup, game, RES, FPS);
        } catch (IOException e) {
            // The file variants print and swallow failures; the Uri variants throw to their
            // caller.
            e.printStackTrace();
        }
    }

    /** Writes game from config, the encoded lines and backup; a missing backup leaves game as it was. */
    static void write(InputStream config, File backup, File game, String... encoded) throws IOException {
        String merged;
        // The backup is merged before game is opened, so a missing backup throws before game is
        // truncated.
        try (InputStream backupIn = new FileInputStream(backup)) {
            merged = merge(config, backupIn, encoded);
        }
        try (OutputStream out = new FileOutputStream(game, false)) {
            out.write(merged.getBytes(StandardCharsets.UTF_8));
        }
    }

    public void userCustomIpadBackupUri(DocumentFile config, DocumentFile backup, DocumentFile game, Context context) throws IOException {
        userCustomBackupUri(config, backup, game, "", "", context);
    }

    public void userCustomBackupUri(DocumentFile config, DocumentFile backup, DocumentFile game, String FPS, String RES, Context context) throws IOException {
        try (InputStream configIn = context.getContentResolver().openInputStream(config.getUri())) {
            // FPS comes before RES in this signature, but RES goes first here, matching the order
            // userCustomBackup uses.
            writeUri(context, configIn, backup, game, RES, FPS);
        }
    }

    /** write() through the documents provider. */
    static void writeUri(Context context, InputStream config, DocumentFile backup, DocumentFile game, String... encoded) throws IOException {
        String merged;
        try (InputStream backupIn = context.getContentResolver().openInputStream(backup.getUri())) {
            merged = merge(config, backupIn, encoded);
        }
        // Mode wt asks the provider to truncate, so no bytes of a longer old file remain.
        try (OutputStream out = context.getContentResolver().openOutputStream(game.getUri(), "wt")) {
            out.write(merged.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The config's lines, each encoded line that is neither null nor "", a blank line, then the backup's lines. */
    static String merge(InputStream config, InputStream backup, String... encoded) throws IOException {
        StringBuilder text = new StringBuilder(lines(config));
        // Example: config a, encoded r and an empty string, and backup b give a, r, a blank line,
        // then b, each ending in a newline.
        for (String line : encoded) {
            if (line != null && !line.isEmpty()) text.append(line).append('\n');
        }
        return text.append('\n').append(lines(backup)).toString();
    }

    private static String lines(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        // readLine strips \r and \n and \n is added back, so CRLF becomes LF and a last line
        // without a newline gains one.
        String line;
        while ((line = reader.readLine()) != null) text.append(line).append('\n');
        return text.toString();
    }
}
