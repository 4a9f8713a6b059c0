/*
 * Extracts a zip file on disk into a directory, creating folders as entries need them and refusing
 * any entry whose resolved path would leave the target; with trash set, the archive is deleted
 * after a pass in which no entry failed.
 */
package com.bradatix.pubgiphoneconfig.unzipper;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipFile {

    public static void unzip(File zipFile, File targetDirectory, boolean trash) throws IOException {
        ZipInputStream zis = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[1024];
            String canonicalTarget = targetDirectory.getCanonicalPath();
            // Appending the separator keeps a sibling such as /data/t2 from passing as inside
            // /data/t, and an entry "../x" resolves to /data/x and is rejected.
            String targetPrefix = canonicalTarget.endsWith(File.separator)
                    ? canonicalTarget : canonicalTarget + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                String canonicalFile = file.getCanonicalPath();
                if (!canonicalFile.equals(canonicalTarget) && !canonicalFile.startsWith(targetPrefix))
                    throw new IOException("Entry is outside of the target directory: " +
                            ze.getName());
                Log.d("ssss", "" + file);
                // A directory entry needs itself to exist and a file entry needs its parent; if a
                // missing directory cannot be made, the whole extraction stops.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } finally {
                    fout.close();
                }
            }
        } finally {
            zis.close();
        }
        // This is reached only when no entry threw, so a rejected entry leaves the archive in
        // place.
        if (trash){
            zipFile.delete();
        }

    }

}
