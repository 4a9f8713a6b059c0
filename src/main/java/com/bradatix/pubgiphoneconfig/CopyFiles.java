package com.bradatix.pubgiphoneconfig;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class CopyFiles {

    /**
     * Copies srcDir into dstDir under its own name, recursing into directories. For example, src
     * "/a/b" with dst "/x" gives "/x/b". With deleteOld the source is deleted after its contents
     * are copied. Exceptions are printed and swallowed, so a partial copy can remain; it returns
     * false then, and a source with anything left uncopied is kept.
     */
    public static boolean copyFileOrDirectory(String srcDir, String dstDir, boolean deleteOld) {
        boolean copied = true;
        try {
            File dir = new File(srcDir);
            File destination = new File(dstDir, dir.getName());
            if (dir.isDirectory()) {
                String[] files = dir.list();
                for (String file : files) {
                    String srcFileOrDir = new File(dir, file).getPath();
                    String dstFileOrDir = destination.getPath();
                    copied &= copyFileOrDirectory(srcFileOrDir, dstFileOrDir, deleteOld);
                }
            } else {
                copyFile(dir, destination);
            }
            if (deleteOld && copied) {
                deleteDir(dir);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return copied;
    }

    /**
     * Creates any missing parent directories, then overwrites destination with the whole source.
     * Both channels are closed even if the transfer throws.
     */
    public static void copyFile(File source, File destination) throws IOException {
        if (!destination.getParentFile().exists())
            destination.getParentFile().mkdirs();
        if (!destination.exists()) {
            destination.createNewFile();
        }
        FileChannel src = null;
        FileChannel dst = null;

        try {
            src = new FileInputStream(source).getChannel();
            dst = new FileOutputStream(destination).getChannel();
            dst.transferFrom(src, 0, src.size());
        } finally {
            if (src != null)
                src.close();
            if (dst != null)
                dst.close();
        }
    }

    /**
     * Deletes children depth first, then dir itself. Returns false if the listing fails or dir
     * does not exist, and otherwise returns whether dir itself was deleted, which fails while any
     * child remains.
     */
    public static boolean deleteDir(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return false;
            }
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    boolean _file = child.delete();
                    if (_file) {
                        Log.i("Deleted ", "successfully");
                    }
                }
            }
        }
        return dir.delete();
    }

}
