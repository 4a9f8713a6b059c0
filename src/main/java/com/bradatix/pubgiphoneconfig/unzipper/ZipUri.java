/*
 * Extracts a zip archive from a Storage Access Framework document into a document tree, and moves
 * or copies the children of one tree directory into another. unZip streams entries one by one
 * through a single ZipInputStream. It turns each entry name into a document id by joining the
 * entry's path segments with encoded slashes onto the target's document URI, then finds or creates
 * the directory or file there and copies the entry's bytes into it. All three methods look
 * documents up by name inside a directory and overwrite same-named items instead of adding
 * duplicates. Every document is read and written through the content resolver of the given
 * Context.
 */
package com.bradatix.pubgiphoneconfig.unzipper;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUri {
    /**
     * Returns true only when every entry was handled without an exception. It returns false when
     * any single entry failed, or when opening or reading the archive failed outside the per-entry
     * handling. With trash set, the zip document is deleted after the last entry, even if some
     * entries failed. Reassigning targetLocation below only changes this method's local reference,
     * not the caller's.
     */
    public static boolean unZip(DocumentFile zipFile, DocumentFile targetLocation, Context mContext, boolean trash) throws IOException {
        // Nested entries are found under the target's document id followed by their path, so the
        // id has to end in an encoded separator.
        if (!targetLocation.getUri().toString().endsWith("%2F")) targetLocation = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + "%2F"));
        // This flag starts true and is cleared by the per-entry catch, so one bad entry does not
        // stop the others from being extracted.
        boolean complete = true;
        try {

            //buffer for read and write data to file
            byte[] buffer = new byte[1024];
            int read;

            // If the archive cannot be opened, the exception goes straight to the outer catch and
            // the method returns false before anything is written.
            InputStream inputStream = mContext.getContentResolver().openInputStream(zipFile.getUri());
            BufferedInputStream bufInStream = new BufferedInputStream(inputStream);
            ZipInputStream zipInStream = new ZipInputStream(bufInStream);
            ZipEntry ze = null;

            //read each entry from zipInputStream
            while ((ze = zipInStream.getNextEntry()) != null) {
                // Each entry has its own try, so an exception while handling one entry is
                // contained here and the loop goes on to the next entry.
                try {
                    String fileName = ze.getName();
                    // Backslashes and slashes are both turned into the platform separator, so
                    // names written in either style split the same way; on Android, "a\\b.txt"
                    // becomes "a/b.txt".
                    fileName = fileName.replace("\\", File.separator);
                    fileName = fileName.replace("/", File.separator);
                    if (fileName.lastIndexOf(File.separator) > -2){
                        // split drops trailing empty strings, so a directory entry "a/b/" gives
                        // ["a", "b"] and falls under the same segment count as the file "a/b".
                        String[] splitName = fileName.split(File.separator);
                        int splits = splitName.length;
                        // One segment means the entry sits directly in targetLocation, either as a
                        // top-level file such as "c.txt" or as a top-level directory such as "a/".
                        if (splits == 1){
                            if (ze.isDirectory()) {
                                // The trailing slash of a directory name survives the
                                // normalization above, so it is stripped here: "a/" is looked up
                                // and created as "a".
                                DocumentFile createdFile = targetLocation.findFile(fileName.replace("/", ""));
                                if (createdFile == null) {
                                    targetLocation.createDirectory((fileName.replace("/", "")));
                                }
                            }
                            else {
                                // Looking the name up first means an existing document is
                                // overwritten rather than a second one being created next to it.
                                DocumentFile enclosed = targetLocation.findFile(fileName);
                                if (enclosed == null) {
                                    DocumentFile newFile = targetLocation.createFile("*/*", fileName);

                                    // A freshly created document is empty, so the default write
                                    // mode is used here; the branch for an existing document asks
                                    // for truncation explicitly.
                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(newFile.getUri());
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        // read returns -1 at the end of the current entry, not at
                                        // the end of the archive, so this loop copies exactly one
                                        // entry's uncompressed bytes and leaves the stream ready
                                        // for the next getNextEntry call. buffer is shared by the
                                        // branches and the entries, and each chunk is written out
                                        // before the next read overwrites it.
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        // Closing in finally releases the document's output even
                                        // when a read or write throws; that exception then reaches
                                        // the per-entry catch.
                                        bufferedOutput.close();
                                    }

                                }else{
                                    // The "wt" mode opens the existing document with truncation,
                                    // so a shorter entry leaves none of the old content behind;
                                    // for example, a 2 KB entry written over a 5 KB file yields a
                                    // 2 KB file.
                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(enclosed.getUri(), "wt");
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }
                                }
                            }
                        }else if (splits == 2){
                            // With two segments, the first is the directory directly under the
                            // target and the second is the entry's own name. For "a/b.txt" the
                            // parent is "a", and "b.txt" is found or created inside it.
                            String parent = splitName[0];
                            if (ze.isDirectory()) {
                                // Appending the parent directly onto the target URI, which already
                                // ends in %2F, addresses the subdirectory by its document id; a
                                // target ending in "%2Fout%2F" yields "%2Fout%2Fa". The parent is
                                // only addressed here and not created, so it has to exist already,
                                // for example from an earlier directory entry in the same archive.
                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + parent));
                                DocumentFile createdFile = currentDir.findFile(splitName[1]);
                                if (createdFile == null) {
                                    currentDir.createDirectory(splitName[1]);
                                }
                            }
                            else {

                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + parent));
                                DocumentFile enclosed = currentDir.findFile(splitName[1]);

                                if (enclosed == null) {
                                    DocumentFile newFile = currentDir.createFile("*/*", splitName[1]);

                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(newFile.getUri());
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }

                                }else{
                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(enclosed.getUri(), "wt");
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }
                                }
                            }
                        }else if (splits == 3){
                            // With three segments, the first two name the nested parent, joined by
                            // an encoded slash, and the third is the entry name. For "a/b/c.txt"
                            // the parent id ends in "a%2Fb" and "c.txt" is looked up there.
                            String parent = splitName[1];
                            if (ze.isDirectory()) {
                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + splitName[0] + "%2F" + parent));
                                DocumentFile createdFile = currentDir.findFile(splitName[2]);
                                if (createdFile == null) {
                                    currentDir.createDirectory(splitName[2]);
                                }
                            }
                            else {

                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + splitName[0] + "%2F" + parent));
                                DocumentFile enclosed = currentDir.findFile(splitName[2]);

                                if (enclosed == null) {
                                    DocumentFile newFile = currentDir.createFile("*/*", splitName[2]);

                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(newFile.getUri());
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }

                                }else{
                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(enclosed.getUri(), "wt");
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }
                                }
                            }
                        }else if (splits == 4){
                            // Four segments follow the same pattern: segments 0 to 2 form the
                            // parent path and segment 3 is the name, so "a/b/c/d.txt" resolves the
                            // parent "a%2Fb%2Fc".
                            if (ze.isDirectory()) {
                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + splitName[0] + "%2F" + splitName[1] + "%2F" + splitName[2]));
                                DocumentFile createdFile = currentDir.findFile(splitName[3]);
                                if (createdFile == null) {
                                    currentDir.createDirectory(splitName[3]);
                                }
                            }
                            else {

                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + splitName[0] + "%2F" + splitName[1] + "%2F" + splitName[2]));
                                DocumentFile enclosed = currentDir.findFile(splitName[3]);

                                if (enclosed == null) {
                                    DocumentFile newFile = currentDir.createFile("*/*", splitName[3]);

                                    Log.d("gggg", "dddjjj");
                                    // This branch reads into its own buff rather than the shared
                                    // buffer; the bytes copied are the same either way.
                                    byte[] buff = new byte[1024];
                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(newFile.getUri());
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buff, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buff, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }

                                }else{
                                    byte[] buff = new byte[1024];
                                    // Here the stream is written without a buffer and is closed by
                                    // try-with-resources instead of a finally block. It uses the
                                    // same truncating "wt" mode as the other overwrite branches.
                                    try (OutputStream fileOutput = mContext.getContentResolver().openOutputStream(enclosed.getUri(), "wt")) {

                                        while ((read = zipInStream.read(buff, 0, 1024)) >= 0) {
                                            fileOutput.write(buff, 0, read);
                                        }                                }
                                }
                            }
                        }else if (splits == 5){
                            // With five segments, segments 0 to 3 form the parent path and segment
                            // 4 is the name.
                            if (ze.isDirectory()) {
                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + splitName[0] + "%2F" + splitName[1] + "%2F" + splitName[2]  + "%2F" + splitName[3]));
                                DocumentFile createdFile = currentDir.findFile(splitName[4]);
                                if (createdFile == null) {
                                    currentDir.createDirectory(splitName[4]);
                                }
                            }
                            else {

                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + splitName[0] + "%2F" + splitName[1] + "%2F" + splitName[2]  + "%2F" + splitName[3]));
                                DocumentFile enclosed = currentDir.findFile(splitName[4]);

                                if (enclosed == null) {
                                    DocumentFile newFile = currentDir.createFile("*/*", splitName[4]);

                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(newFile.getUri());
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }

                                }else{
                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(enclosed.getUri(), "wt");
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }
                                }
                            }
                        }else if (splits == 6){
                            // With six segments, segments 0 to 4 form the parent path and segment
                            // 5 is the name.
                            if (ze.isDirectory()) {
                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + splitName[0] + "%2F" + splitName[1] + "%2F" + splitName[2]  + "%2F" + splitName[3]  + "%2F" + splitName[4]));
                                DocumentFile createdFile = currentDir.findFile(splitName[5]);
                                if (createdFile == null) {
                                    currentDir.createDirectory(splitName[5]);
                                }
                            }
                            else {

                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + splitName[0] + "%2F" + splitName[1] + "%2F" + splitName[2] + "%2F" + splitName[3]  + "%2F" + splitName[4]));
                                DocumentFile enclosed = currentDir.findFile(splitName[5]);

                                if (enclosed == null) {
                                    DocumentFile newFile = currentDir.createFile("*/*", splitName[5]);

                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(newFile.getUri());
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }

                                }else{
                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(enclosed.getUri(), "wt");
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }
                                }
                            }
                        }else if (splits == 7){
                            // With seven segments, segments 0 to 5 form the parent path and
                            // segment 6 is the name.
                            if (ze.isDirectory()) {
                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + splitName[0] + "%2F" + splitName[1] + "%2F" + splitName[2]  + "%2F" + splitName[3]  + "%2F" + splitName[4]  + "%2F" + splitName[5]));
                                DocumentFile createdFile = currentDir.findFile(splitName[6]);
                                if (createdFile == null) {
                                    currentDir.createDirectory(splitName[6]);
                                }
                            }
                            else {

                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + splitName[0] + "%2F" + splitName[1] + "%2F" + splitName[2] + "%2F" + splitName[3]  + "%2F" + splitName[4]  + "%2F" + splitName[5]));
                                DocumentFile enclosed = currentDir.findFile(splitName[6]);

                                if (enclosed == null) {
                                    DocumentFile newFile = currentDir.createFile("*/*", splitName[6]);

                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(newFile.getUri());
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }

                                }else{
                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(enclosed.getUri(), "wt");
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }
                                }
                            }
                        }else if (splits == 8){
                            // Eight segments is the deepest case handled: segments 0 to 6 form the
                            // parent path and segment 7 is the name. An entry with more segments
                            // matches no branch, so nothing is written for it, no exception is
                            // raised and complete is left unchanged.
                            if (ze.isDirectory()) {
                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + splitName[0] + "%2F" + splitName[1] + "%2F" + splitName[2]  + "%2F" + splitName[3]  + "%2F" + splitName[4]  + "%2F" + splitName[5] + "%2F" + splitName[6]));
                                DocumentFile createdFile = currentDir.findFile(splitName[7]);
                                if (createdFile == null) {
                                    currentDir.createDirectory(splitName[7]);
                                }
                            }
                            else {

                                DocumentFile currentDir = DocumentFile.fromTreeUri(mContext, Uri.parse(targetLocation.getUri() + splitName[0] + "%2F" + splitName[1] + "%2F" + splitName[2] + "%2F" + splitName[3]  + "%2F" + splitName[4]  + "%2F" + splitName[5] + "%2F" + splitName[6]));
                                DocumentFile enclosed = currentDir.findFile(splitName[7]);

                                if (enclosed == null) {
                                    DocumentFile newFile = currentDir.createFile("*/*", splitName[7]);

                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(newFile.getUri());
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }

                                }else{
                                    OutputStream fileOutput = mContext.getContentResolver().openOutputStream(enclosed.getUri(), "wt");
                                    BufferedOutputStream bufferedOutput = new BufferedOutputStream(fileOutput);

                                    try {
                                        while ((read = zipInStream.read(buffer, 0, 1024)) >= 0) {
                                            bufferedOutput.write(buffer, 0, read);
                                        }
                                    } finally {
                                        bufferedOutput.close();
                                    }
                                }
                            }
                        }
                    }


                } catch (Exception e) {
                    // Any exception while handling one entry is logged and marks the result
                    // incomplete, and the loop then continues. The next getNextEntry call skips
                    // whatever unread data that entry still had.
                    e.printStackTrace();
                    complete = false;
                }
            }

            // The archive's streams are closed before the optional delete below, so the document
            // is no longer open for reading when it is removed.
            inputStream.close();
            bufInStream.close();
            zipInStream.close();
            // With trash set, the archive is deleted once every entry has been attempted, even
            // when complete is false. If an exception reaches the outer catch first, this step is
            // skipped and the archive stays.
            if (trash){
                zipFile.delete();
            }

        } catch (Exception e) {
            // Failures outside the per-entry handling, such as the archive failing to open or
            // getNextEntry meeting an invalid entry header, end the whole extraction and return
            // false. Entries already written stay in place.
            e.printStackTrace();
            return false;
        }

        return complete;
    }

    /**
     * Moves every direct child of sourceDirectory into targetDirectory, replacing any item of the
     * same name there. Unlike unZip, this method expects targetDirectory's URI without a trailing
     * encoded separator, because one is added below before the child's name. A failure in the move
     * goes to the caller, which is why FileNotFoundException is declared.
     */
    public static void moveDocuments(DocumentFile sourceDirectory, DocumentFile targetDirectory, Context context) throws FileNotFoundException {

        // listFiles returns an array built before any move happens, so moving the children one by
        // one does not disturb the iteration.
        for (DocumentFile file: sourceDirectory.listFiles()){
            Log.d("sss", file.getName() + "");
            // The destination is addressed by appending %2F and the child's name to the target
            // URI; for a target ending in "%2Fgame" and a child "a.ini", the id ends in
            // "%2Fgame%2Fa.ini".
            DocumentFile documentFile = DocumentFile.fromTreeUri(context, Uri.parse(targetDirectory.getUri() + "%2F" +file.getName()));
            // An existing item with that name is removed first, so after the move the target holds
            // only the source's version.
            if (documentFile.exists()){
                documentFile.delete();
            }
            // moveDocument needs the child's current parent as well as the new one, and each child
            // returned by listFiles has sourceDirectory's document as its parent. The URI of the
            // moved document that moveDocument returns is not used.
            DocumentsContract.moveDocument(context.getContentResolver(), file.getUri(), (file.getParentFile()).getUri(), targetDirectory.getUri());
        }
    }

    /**
     * Copies the tree under from into to (the saved rawdata into the game's Saved/rawdata),
     * replacing files of the same name and making the folders that to lacks.
     */
    public static void copyDocuments(DocumentFile from, DocumentFile to, Context context) throws IOException {
        // Walks the from tree depth first: each child is matched by name in to, directories
        // recurse, and files are copied byte for byte.
        for (DocumentFile file : from.listFiles()) {
            // findFile looks a child up by its display name, so an existing item with that name is
            // reused or overwritten rather than duplicated.
            DocumentFile target = to.findFile(file.getName());
            if (file.isDirectory()) {
                // A missing directory is created before the recursion, so a nested path such as
                // a/b/c.ini builds a, then b, then the file.
                copyDocuments(file, target != null ? target : to.createDirectory(file.getName()), context);
                continue;
            }
            // A new file is created only when no item of that name exists.
            if (target == null) target = to.createFile("*/*", file.getName());
            // Both streams close automatically, even when a read or write fails. The exception
            // then leaves this method and stops the whole copy, unlike unZip, which records
            // per-entry failures and carries on. The "wt" mode truncates, so an overwritten file
            // ends up with exactly the copied length.
            try (InputStream in = context.getContentResolver().openInputStream(file.getUri());
                 OutputStream out = context.getContentResolver().openOutputStream(target.getUri(), "wt")) {
                // An 8 KB buffer is used; read returns -1 only at the end of the source, so every
                // chunk before that point is written.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            }
        }
    }
}
