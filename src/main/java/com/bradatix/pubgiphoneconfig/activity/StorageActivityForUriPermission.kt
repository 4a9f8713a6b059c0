package com.bradatix.pubgiphoneconfig.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.DocumentsContract
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.documentfile.provider.DocumentFile

import com.bradatix.pubgiphoneconfig.R
import com.bradatix.pubgiphoneconfig.SafUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StorageActivityForUriPermission : AppCompatActivity() {
    val PREFS_NAME = "StorageAccess"
    val STORAGE_PERMISSION_CODE = 100
    var PERMISSIONS = arrayOf(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    companion object {
        const val INDENT = 4
        // Constants for complex authority strings
        const val EXTERNAL_STORAGE_PROVIDER_AUTHORITY = "com.android.externalstorage.documents"
        const val ANDROID_DOCID = "primary:Android/data"
    }

    private val mAndroidUri = DocumentsContract.buildTreeDocumentUri(
        EXTERNAL_STORAGE_PROVIDER_AUTHORITY, ANDROID_DOCID
    )
    private val mContentResolver by lazy { contentResolver }

    private val handleIntentActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleIntentActivityResult(result) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_storage_permission)
        // The request is asynchronous; onCreate carries on, and the answer arrives in
        // onRequestPermissionsResult.
        if (!hasPermissions(this, PERMISSIONS)) {
            // Ask for the permissions
            ActivityCompat.requestPermissions(this, PERMISSIONS, STORAGE_PERMISSION_CODE)
        }
        openSafUI()
        val permission = findViewById<Button>(R.id.permission)
        val welcome = findViewById<TextView>(R.id.welcome)
        val s = findViewById<TextView>(R.id.s)

        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // UI_MODE_NIGHT_UNDEFINED matches neither branch and keeps the layout's own text colors.
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {
                // Night mode is not active, we're using the light theme
                welcome.setTextColor(resources.getColor(R.color.black))
                s.setTextColor(resources.getColor(R.color.black))
            }

            Configuration.UI_MODE_NIGHT_YES -> {
                // Night mode is active, we're using dark theme
                welcome.setTextColor(resources.getColor(R.color.white))
                s.setTextColor(resources.getColor(R.color.white))
            }
        }

        permission.setOnClickListener {
            openDirectory()
        }
    }

    private fun displaySafTree(treeUri: Uri, docId: String) {
        val testDisplay by lazy { findViewById<TextView>(R.id.directoryView) }

        with(StringBuilder()) {
            // Starts at -1 so the first onDirectory call for the root brings it to 0, and files
            // directly in the root get no indent.
            var currentLevel = -1
            var fileCount = 0

            // The walk runs on the IO dispatcher so the content resolver queries stay off the main
            // thread; TextView updates are posted back to Main.
            GlobalScope.launch(Dispatchers.IO) {
                SafUtils.walkSafTree(
                    mContentResolver,
                    treeUri,
                    docId,
                    onDirectory = { level ->
                        // A negative value means the walk is leaving a directory
                        if (level < 0) {
                            // A negative level marks leaving a directory, so depth goes back down
                            // by one.
                            currentLevel--
                        } else {
                            currentLevel++
                            GlobalScope.launch(Dispatchers.Main){
                                testDisplay.text = getString(R.string.app_name, fileCount)
                            }
                        }
                    },
                    onFile = { cursor ->
                        fileCount++
                        with(cursor) {
                            val nameIndex =
                                getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                            val mimeTypeIndex =
                                getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE)
                            val name = cursor.getString(nameIndex)
                            val mimeType = cursor.getString(mimeTypeIndex)
                            append(
                                "> ${" ".repeat(
                                    currentLevel * INDENT
                                )}$name ($mimeType)\n"
                            )
                        }
                        false
                    }
                )
                // Runs only after walkSafTree returns, so the view shows the full listing built up
                // in the StringBuilder.
                GlobalScope.launch(Dispatchers.Main) {
                    testDisplay.text = this@with.toString()
                }
            }
        }
    }

    private fun openDirectory() {
        // The plain document URI is only the picker's starting location; the tree URI below is the
        // form persisted grants are stored under.
        val uri =
            DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_PROVIDER_AUTHORITY, ANDROID_DOCID)
        val uriTree = DocumentsContract.buildTreeDocumentUri(EXTERNAL_STORAGE_PROVIDER_AUTHORITY, ANDROID_DOCID)
        val list = mContentResolver.persistedUriPermissions
        // Only a persisted grant on this exact tree URI that includes write access counts; a
        // read-only grant still opens the picker.
        val uriExists = list.firstOrNull { it.uri == uriTree  && it.isWritePermission}

        if (uriExists != null) {
            // If the URI exists in persisted URI permissions, save to shared preferences and launch MainActivity
            val editor = getSharedPreferences("StorageAccess", MODE_PRIVATE).edit()
            editor.putString("storageAccessFramework", "allow_access")
            editor.commit()
            editor.apply()
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            // If the URI doesn't exist, proceed with the intent to open a DocumentTree
            val intent = getPrimaryVolume().createOpenDocumentTreeIntent()
                .putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
            handleIntentActivityResult.launch(intent)
        }
    }

    private fun handleIntentActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // With no returned URI, or a folder other than Android/data, nothing is persisted, no
            // preference is saved and the activity stays open.
            val uri = result.data?.data ?: return
            if (uri != mAndroidUri) return
            // Persisting the grant keeps it across restarts, so the next openDirectory finds it in
            // persistedUriPermissions and skips the picker.
            mContentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            // Save to shared preferences that storage access framework is allowed
            val editor: SharedPreferences.Editor = getSharedPreferences("StorageAccess", MODE_PRIVATE).edit()
            editor.putString("storageAccessFramework", "allow_access")
            editor.commit()
            editor.apply()

            // %3A and %2F encode ':' and '/', so this is the tree and document
            // "primary:Android/data", the same location the picker opened at.
            val uri1 =
                Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata")
            val tree = DocumentFile.fromTreeUri(
                baseContext,
                uri1
            )
            // Each directory is created inside the one made in the step before, so the order is
            // fixed. Checking findFile first keeps a repeat run from adding a second directory
            // with the same name.
            if (tree!!.findFile("com.bradatix.pubgiphoneconfig") == null) {
                tree.createDirectory("com.bradatix.pubgiphoneconfig")
            }

            val uri2 =
                Uri.parse(
                    "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig"
                )
            val tree2 = DocumentFile.fromTreeUri(
                baseContext,
                uri2
            )
            if (tree2!!.findFile(".Config") == null) {
                tree2.createDirectory(".Config")
            }

            val uri3 =
                Uri.parse(
                    "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config"
                )
            val tree3 = DocumentFile.fromTreeUri(
                baseContext,
                uri3
            )
            if (tree3!!.findFile("Premium") == null) {
                tree3.createDirectory("Premium")
            }

            // This path ends in "Config" without the leading dot, so it is a different directory
            // from the ".Config" created above.
            val url = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2FConfig")
            val url1 = DocumentFile.fromTreeUri(this,url)
            if (url1!!.exists()){
                url1.delete()
            }


            // Proceed to MainActivity after storing permission status
            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes this activity from the back stack, so Back from
            // MainActivity does not return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("Yes", "ok")
            startActivity(intent)
            // Must follow startActivity directly to apply to that transition.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

        }
    }

    /**
     * createOpenDocumentTreeIntent on a StorageVolume needs API 29 or later.
     */
    private fun getPrimaryVolume(): StorageVolume {
        val sm = getSystemService(STORAGE_SERVICE) as StorageManager
        val pVolume = sm.primaryStorageVolume

        return pVolume
    }

    private fun openSafUI(){
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/zip"
        }
    }

    /**
     * Returns true for an empty array, so no request is made.
     */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean = permissions.all {
        ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // Only the first result is checked, which covers PERMISSIONS as long as it holds one
            // entry.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val uri =
                    Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata")
                val tree = DocumentFile.fromTreeUri(
                    baseContext,
                    uri
                )
                if (tree!!.findFile("com.bradatix.pubgiphoneconfig") == null) {
                    tree.createDirectory("com.bradatix.pubgiphoneconfig")
                }

                val uri2 =
                    Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig"
                    )
                val tree2 = DocumentFile.fromTreeUri(
                    baseContext,
                    uri2
                )
                if (tree2!!.findFile(".Config") == null) {
                    tree2.createDirectory(".Config")
                }

                val uri3 =
                    Uri.parse(
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fcom.bradatix.pubgiphoneconfig%2F.Config"
                    )
                val tree3 = DocumentFile.fromTreeUri(
                    baseContext,
                    uri3
                )
                if (tree3!!.findFile("Premium") == null) {
                    tree3.createDirectory("Premium")
                }


                // Permission Granted
                val sharedPref = applicationContext.getSharedPreferences(
                    PREFS_NAME, MODE_PRIVATE
                )
                val editor = sharedPref.edit()
                // "fileAccess" records the runtime permission result. It is separate from
                // "storageAccessFramework", which records the tree grant; both are in the
                // "StorageAccess" file, the value of PREFS_NAME.
                editor.putString("fileAccess","allow")
                editor.apply()
            } else {
                // Permission Denied
                Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show()
                val sharedPref = applicationContext.getSharedPreferences(
                    PREFS_NAME, MODE_PRIVATE
                )
                val editor = sharedPref.edit()
                editor.putString("fileAccess","denied")
                editor.apply()
            }
        }
    }

}
