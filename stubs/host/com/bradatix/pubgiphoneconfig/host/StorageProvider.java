/*
 * Host part: stands in for the phone's external-storage documents provider
 * (com.android.externalstorage.documents), which Robolectric lacks. A plain ContentProvider that
 * maps a document id "primary:<path>" to the file <path> under the emulated external storage.
 */
package com.bradatix.pubgiphoneconfig.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Queries always return a cursor; for a missing document the platform's external-storage provider
 * reports the file as not found instead of returning an empty result.
 */
public class StorageProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS, Document.COLUMN_SIZE};

    @Override
    public boolean onCreate() {
        return true;
    }

    static File file(String documentId) {
        String path = documentId.substring(documentId.indexOf(':') + 1);
        return path.isEmpty() ? Environment.getExternalStorageDirectory() : new File(Environment.getExternalStorageDirectory(), path);
    }

    static String documentId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() >= 4 && "tree".equals(segments.get(0)) && "document".equals(segments.get(2))) return segments.get(3);
        return segments.get(1);
    }

    private static String childId(String parentId, String name) {
        String parent = parentId.replaceAll("/+$", "");
        return parent.endsWith(":") ? parent + name : parent + "/" + name;
    }

    private static Uri sibling(Uri like, String documentId) {
        return "tree".equals(like.getPathSegments().get(0))
                ? DocumentsContract.buildDocumentUriUsingTree(like, documentId)
                : DocumentsContract.buildDocumentUri(AUTHORITY, documentId);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        String id = documentId(uri);
        File file = file(id);
        if ("children".equals(uri.getLastPathSegment())) {
            File[] children = file.listFiles();
            if (children != null) for (File child : children) addRow(cursor, childId(id, child.getName()), child);
        } else if (file.exists()) {
            addRow(cursor, id, file);
        }
        return cursor;
    }

    private static void addRow(MatrixCursor cursor, String id, File file) {
        MatrixCursor.RowBuilder row = cursor.newRow();
        row.add(Document.COLUMN_DOCUMENT_ID, id);
        row.add(Document.COLUMN_DISPLAY_NAME, file.getName());
        // Every file is application/octet-stream here, whatever its extension. The platform's
        // provider derives the MIME type from the extension, so a photo reads as image/jpeg there.
        row.add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream");
        row.add(Document.COLUMN_LAST_MODIFIED, file.lastModified());
        row.add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE
                | Document.FLAG_SUPPORTS_RENAME | Document.FLAG_SUPPORTS_MOVE | (file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : 0));
        row.add(Document.COLUMN_SIZE, file.length());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(documentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        String id = documentId(uri);
        File file = file(id);
        Bundle out = new Bundle();
        try {
            switch (method) {
                case DocumentsContract.METHOD_CREATE_DOCUMENT: {
                    String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
                    File created = unique(file, name);
                    boolean ok = Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE))
                            ? created.mkdir() : created.createNewFile();
                    if (!ok) throw new IOException("Failed to create " + created);
                    out.putParcelable(DocumentsContract.EXTRA_URI, sibling(uri, childId(id, created.getName())));
                    return out;
                }
                case DocumentsContract.METHOD_DELETE_DOCUMENT:
                    if (!delete(file)) throw new IOException("Failed to delete " + file);
                    return out;
                case DocumentsContract.METHOD_RENAME_DOCUMENT: {
                    File renamed = new File(file.getParentFile(), extras.getString(Document.COLUMN_DISPLAY_NAME));
                    if (renamed.exists() || !file.renameTo(renamed)) throw new IOException("Failed to rename " + file);
                    String parentId = id.replaceAll("/+$", "");
                    parentId = parentId.contains("/") ? parentId.substring(0, parentId.lastIndexOf('/')) : parentId.substring(0, parentId.indexOf(':') + 1);
                    out.putParcelable(DocumentsContract.EXTRA_URI, sibling(uri, childId(parentId, renamed.getName())));
                    return out;
                }
                case DocumentsContract.METHOD_MOVE_DOCUMENT: {
                    // Only the target is read here. DocumentsContract.moveDocument also sends the
                    // source parent's URI in EXTRA_PARENT_URI, which this provider ignores.
                    Uri target = extras.getParcelable(DocumentsContract.EXTRA_TARGET_URI);
                    String targetId = documentId(target);
                    File moved = new File(file(targetId), file.getName());
                    if (moved.exists() || !file.renameTo(moved)) throw new IOException("Failed to move " + file);
                    out.putParcelable(DocumentsContract.EXTRA_URI, sibling(target, childId(targetId, moved.getName())));
                    return out;
                }
                default:
                    throw new UnsupportedOperationException("Method not supported " + method);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The name, or "name (1).ext" and so on while that exists, as the system provider does. */
    private static File unique(File parent, String name) {
        File file = new File(parent, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name, ext = dot > 0 ? name.substring(dot) : "";
        for (int n = 1; file.exists(); n++) file = new File(parent, base + " (" + n + ")" + ext);
        return file;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        return file.delete();
    }

    @Override
    public String getType(Uri uri) {
        File file = file(documentId(uri));
        return file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
