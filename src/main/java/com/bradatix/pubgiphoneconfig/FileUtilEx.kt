/*
 * Turns a document-tree URI into a file path by splitting its document id into a volume id and a
 * relative path, then prefixing the volume's root.
 */
package com.bradatix.pubgiphoneconfig

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract

object FileUtilEx {

    /** The file path of a tree URI such as primary:Android/data, or null for an unknown volume. */
    fun getFullPathFromTreeUri(treeUri: Uri, context: Context): String? {
        // Example: primary:Android/data/ gives primary and Android/data/, and the trailing slash
        // is trimmed below; limit 2 keeps any later colons in the path.
        val parts = DocumentsContract.getTreeDocumentId(treeUri).split(":", limit = 2)
        val volumePath = getVolumePath(if (parts[0] == "primary") null else parts[0], context) ?: return null
        // An id with no colon resolves to the bare volume root.
        val relative = parts.getOrElse(1) { "" }.trimEnd('/')
        return if (relative.isEmpty()) volumePath else "$volumePath/$relative"
    }

    /** The root path of the storage volume with this uuid; null uuid is the primary volume. */
    fun getVolumePath(uuid: String?, context: Context): String? {
        if (uuid == null) return Environment.getExternalStorageDirectory().path
        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        // An unmatched uuid or a volume with no directory yields null.
        return storageManager.storageVolumes.firstOrNull { it.uuid == uuid }?.directory?.path
    }
}
