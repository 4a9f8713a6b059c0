/*
 * Checks the archive and copy helpers on real files in a fresh temporary folder that JUnit deletes
 * after each test. ZipFile.unzip must build nested and empty folders, keep or delete the archive
 * as its flag says, and throw IOException for an entry whose path leaves the target.
 * CopyFiles.copyFileOrDirectory must copy a folder under its own name and optionally delete the
 * source, deleteDir must remove a tree, and a copy blocked by an existing destination must report
 * false.
 */
package com.bradatix.pubgiphoneconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bradatix.pubgiphoneconfig.unzipper.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** ZipFile.unzip and CopyFiles, the File paths the below-R jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes a zip of name/content pairs; a name ending in "/" is a directory entry. */
    public static File zip(File file, Object... entries) throws IOException {
        // Entries go to Support.zip as alternating name/content pairs, with null content for a
        // directory entry.
        Files.write(file.toPath(), Support.zip(entries));
        return file;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void unzipMakesNestedFoldersAndDeletesTheZipWhenAsked() throws IOException {
        File target = tmp.newFolder("target");
        File kept = zip(tmp.newFile("kept.zip"), "a/b/c.txt", "deep", "a/empty/", null);
        // With false, the archive must survive, and the entry with no files, a/empty/, must still
        // become a folder.
        ZipFile.unzip(kept, target, false);
        assertEquals("deep", read(new File(target, "a/b/c.txt")));
        assertTrue(new File(target, "a/empty").isDirectory());
        assertTrue(kept.exists());

        File trashed = zip(tmp.newFile("trashed.zip"), "top.txt", "top");
        ZipFile.unzip(trashed, target, true);
        assertEquals("top", read(new File(target, "top.txt")));
        assertFalse(trashed.exists());
    }

    @Test
    public void unzipRefusesAnEntryOutsideTheTarget() throws IOException {
        File target = tmp.newFolder("target");
        // "../escaped.txt" resolves to the temporary root, one level above target.
        File evil = zip(tmp.newFile("evil.zip"), "../escaped.txt", "x");
        try {
            ZipFile.unzip(evil, target, true);
            fail("an entry outside the target was written");
        } catch (IOException expected) {
        }
        // Nothing may land outside the target, and the archive stays even though deletion was
        // requested.
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
        assertTrue(evil.exists());
    }

    @Test
    public void copyFolderTreeUnderItsOwnNameThenDeleteTheSource() throws IOException {
        File src = tmp.newFolder("src", "inner");
        Files.write(new File(src, "f.bin").toPath(), new byte[]{1, 2, 3});
        File dst = tmp.newFolder("dst");
        // Copying src into dst must land at dst/src. The true flag removes src afterwards.
        CopyFiles.copyFileOrDirectory(new File(tmp.getRoot(), "src").getPath(), dst.getPath(), true);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(dst, "src/inner/f.bin").toPath()));
        assertFalse(new File(tmp.getRoot(), "src").exists());
        assertTrue(CopyFiles.deleteDir(dst));
        assertFalse(dst.exists());

        File kept = tmp.newFolder("kept");
        Files.write(new File(kept, "f.bin").toPath(), new byte[]{4});
        // mkdirs makes dst/kept/f.bin a directory, so copying the file f.bin onto it cannot
        // succeed.
        assertTrue(new File(dst, "kept/f.bin").mkdirs());
        // The blocked copy returns false, and the source file keeps its byte even though deletion
        // was requested.
        assertFalse(CopyFiles.copyFileOrDirectory(kept.getPath(), dst.getPath(), true));
        assertArrayEquals(new byte[]{4}, Files.readAllBytes(new File(kept, "f.bin").toPath()));
    }
}
