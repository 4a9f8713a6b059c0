/*
 * Recursive depth-first walk over a document tree, querying each directory's children through the
 * content resolver and reporting entry, exit and files to callbacks.
 */
package com.bradatix.pubgiphoneconfig

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract

object SafUtils {

    /**
     * Walks the document tree below [docId] depth first. [onDirectory] gets the depth on entering a
     * directory and -1 on leaving it; [onFile] gets the cursor at each file and ends the walk by
     * returning true. Returns whether the walk was ended that way.
     */
    fun walkSafTree(
        contentResolver: ContentResolver,
        treeUri: Uri,
        docId: String,
        onDirectory: (Int) -> Unit,
        onFile: (Cursor) -> Boolean,
        level: Int = 0
    ): Boolean {
        onDirectory(level)
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, docId)
        // A null cursor skips the children yet still reports leaving.
        contentResolver.query(childrenUri, null, null, null, null)?.use { cursor ->
            val idIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
            val mimeTypeIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE)
            while (cursor.moveToNext()) {
                // Only the directory MIME type recurses; every other type is handed to onFile.
                val ended = if (cursor.getString(mimeTypeIndex) == DocumentsContract.Document.MIME_TYPE_DIR) {
                    walkSafTree(contentResolver, treeUri, cursor.getString(idIndex), onDirectory, onFile, level + 1)
                } else {
                    onFile(cursor)
                }
                // An early end returns up the recursion with no -1 for the directories still open;
                // use closes each cursor on the way out.
                if (ended) return true
            }
        }
        // Example: a root holding folder a with file f reports 0, 1, onFile(f), -1, -1 when onFile
        // returns false.
        onDirectory(-1)
        return false
    }
}
