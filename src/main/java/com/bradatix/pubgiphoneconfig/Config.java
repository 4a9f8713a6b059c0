/*
 * Holds ad-unit and URL constants, and through clearAppData renames another package's data and obb
 * folders before opening that package's system settings page. The renames run on a worker thread,
 * using file paths before Android R and storage-access tree URIs from R on. The thread then posts
 * message 22 to a main-looper Handler. The Handler records flags in the "CLEAR_DATA" preferences,
 * dismisses the progress dialog and starts the settings activity.
 */
package com.bradatix.pubgiphoneconfig;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

public class Config {
    public static final String INTERSTITIAL_AD_UNIT = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String REWARDED_AD = "YOUR_REWARDED_AD_UNIT_ID";
    public static final String INTERSTITIAL_REMOVE_AD_UNIT = "YOUR_INTERSTITIAL_REMOVE_AD_UNIT_ID";
    /** Remote addresses, one setting each; runs and tests point them at this machine. */
    public static String CONNECTIVITY_PROBE = "https://m.google.com";
    /**
     * The package name is appended to this prefix to form a store page address.
     */
    public static String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    public static String DOWNLOADS = "https://downloads.example/";
    public static String RATINGS_API = "https://ratings.example/";
    /**
     * backUpDataUri appends "%2F", the package name and "%2F" to this and to OBB to reach that
     * package's folder.
     */
    public static final String DATA = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata";
    public static final String OBB = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fobb/document/primary%3AAndroid%2Fobb%2F";

    /**
     * Used for preferences, dialogs, package lookup and starting the settings activity, so it must
     * be able to show a Dialog.
     */
    Context context;

    public Config(Context context) {
        this.context = context;
    }

    /**
     * Shows a toast if the package is not installed. Otherwise it shows a progress dialog and
     * starts the rename. Settings open only after the rename thread reports back. Any exception is
     * printed and swallowed.
     */
    public void clearAppData(String packageName) {
        try {
            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
            if (!isAppInstalled(packageName, context.getPackageManager())) {
                Toast.makeText(context, "Failed to open setting", Toast.LENGTH_SHORT).show();
            } else {

                final SharedPreferences.Editor clearData = context.getSharedPreferences("CLEAR_DATA", Context.MODE_PRIVATE).edit();
                final Dialog adProgress = new Dialog(context);
                View view = LayoutInflater.from(context).inflate(R.layout.ad_progress_with_title, null);
                // The dialog cannot be cancelled by the user, so it stays up until message 22
                // arrives.
                adProgress.setCancelable(false);
                adProgress.setContentView(view);
                adProgress.show();
                // Bound to the main looper so the dialog and activity work runs on the UI thread,
                // even though both rename paths send from a worker thread.
                final Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // 22 is the code both backup methods send when done. Other codes are
                        // ignored.
                        if (msg.what == 22) {
                            clearData.putBoolean("backUpDone", true);
                            clearData.apply();
                            clearData.commit();
                            adProgress.dismiss();
                            context.startActivity(intent);
                            clearData.putBoolean("isGoToSettings", true);
                            // Records the package name under "version" together with
                            // "isGoToSettings".
                            clearData.putString("version", "" + packageName);
                            clearData.apply();
                            clearData.commit();
                        }
                    }
                };
                // From Android R on, the folders are reached through tree URIs instead of direct
                // paths.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    backUpDataUri(packageName, handler);
                } else {
                    backUpData(packageName, handler);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats a NameNotFoundException from getPackageInfo as not installed.
     */
    private boolean isAppInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * For package "com.x.y", the data folder ".../Android/data/com.x.y" becomes
     * ".../Android/data/com.x.yBAKUP". The obb folder is moved to a name built from a fixed
     * prefix, the package and "BAKUP". Message 22 is sent whether or not either rename succeeds.
     */
    public void backUpData(String packageName, Handler handler) {
        final String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + packageName + "";
        final String dst = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + packageName + "BAKUP";
        final String obbfile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + packageName + "";
        final String obbdst = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/e5Fty6paBACKUP" + packageName + "BAKUP";
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                new File(file).renameTo(new File(dst));
                new File(obbfile).renameTo(new File(obbdst));
                Bundle bundle = new Bundle();
                Message msg = Message.obtain();
                msg.what = 22;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * For package "com.x.y", both the data and the obb folder are renamed to "_com.x.y" inside
     * their parent trees, and then message 22 is sent.
     */
    public void backUpDataUri(String _packageName, Handler handler) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                DocumentFile documentFileData = DocumentFile.fromTreeUri(context, Uri.parse("" + DATA + "%2F" + _packageName + "%2F"));
                documentFileData.renameTo("_" + _packageName);
                DocumentFile documentFileObb = DocumentFile.fromTreeUri(context, Uri.parse("" + OBB + "%2F" + _packageName + "%2F"));
                documentFileObb.renameTo("_" + _packageName);
                Bundle bundle = new Bundle();
                Message msg = Message.obtain();
                msg.what = 22;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    public void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

}
