/*
 * Probes and requests storage access through the Storage Access Framework from a test screen with
 * two buttons. The request button opens the system folder picker for the primary volume, and
 * onActivityResult persists read and write access to the folder that comes back. The check button
 * collects the file paths behind persisted grants. It then logs, for each storage volume, whether
 * that volume's path is among them.
 */
package com.bradatix.pubgiphoneconfig.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.storage.StorageManager
import android.util.Log
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.documentfile.provider.DocumentFile
import com.bradatix.pubgiphoneconfig.FileUtilEx
import com.bradatix.pubgiphoneconfig.R

class Storage : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.test_activity)

		val storageManager = this.getSystemService(Context.STORAGE_SERVICE) as StorageManager
		val storageVolumes = storageManager.storageVolumes
		val primaryStorageVolume = storageManager.primaryStorageVolume


		// Check if we have access to paths
		findViewById<Button>(R.id.checkAccessButton).setOnClickListener {

			val folder2 = DocumentFile.fromTreeUri(applicationContext, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"))!!
			folder2.createDirectory("wreloimnu")

			val persistedPermissions = contentResolver.persistedUriPermissions

			// A set, so grants that resolve to the same path count once; a volume counts as
			// accessible only when its path equals a granted path exactly.
			val persistedPaths = mutableSetOf<String>()
			Log.d("AppLog", "got access to paths:")
			persistedPermissions.forEach {
				// Grants whose Uri yields no path are left out.
				FileUtilEx.getFullPathFromTreeUri(it.uri, this)?.let{
					Log.d("AppLog", "path: $it")
					persistedPaths.add(it)
				}
			}


			Log.d("AppLog", "storage volumes:")
			storageVolumes.forEach { volume ->
				val volumePath = FileUtilEx.getVolumePath(volume.uuid, applicationContext)
				volumePath?.let {
					val hasAccess = persistedPaths.contains(volumePath)
					Log.d("AppLog", "storageVolume \"${volume.getDescription(this)}\" - volumePath:${volumePath} - gotAccess? $hasAccess")
				} ?: run{
					Log.d("AppLog", "storageVolume \"${volume.getDescription(this)}\" - failed to get volumePath")

				}
			}
		}


		// Request Access
		findViewById<Button>(R.id.requestAccessButton).setOnClickListener {
			//Request Access to primary volume
			val intent = primaryStorageVolume.createOpenDocumentTreeIntent();
			startActivityForResult(intent, 1);
		}


	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		Log.d("AppLog", "resultCode:" + resultCode)
		// Runs only when the returned Intent carries a Uri; requestCode and resultCode are only
		// logged. Persisting the grant keeps it in persistedUriPermissions, which the check button
		// reads.
		data?.data?.let{ permittedUri ->
			contentResolver.takePersistableUriPermission(
				permittedUri,
				Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
			)
			val fullpath = FileUtilEx.getFullPathFromTreeUri(permittedUri, this)
			Log.d("AppLog", "granted uri:" + permittedUri + " "+ fullpath)
		}
	}
}
