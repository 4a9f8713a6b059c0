/*
 * Host part: what a phone supplies and Robolectric lacks, set up once before the app starts (by
 * the start and by every test): shared storage at a fixed path, the storage documents provider and the primary storage volume,
 * a radio version, and
 * WorkManager's start-up provider as the system would create it from the manifest.
 */
package com.bradatix.pubgiphoneconfig.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;

public final class Host {
    private Host() {
    }

    /** Shared storage keeps one path for the whole run, as a phone's /storage/emulated/0 does. */
    private static final File STORAGE = new File(System.getProperty("java.io.tmpdir"), "host-storage-" + ProcessHandle.current().pid());

    /** Sets the host up on fresh shared storage, holding only Android/data and Android/obb. */
    public static void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        delete(STORAGE);
        new File(STORAGE, "Android/data").mkdirs();
        new File(STORAGE, "Android/obb").mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ProviderInfo storage = new ProviderInfo();
        storage.authority = StorageProvider.AUTHORITY;
        storage.packageName = "com.android.externalstorage";
        storage.name = StorageProvider.class.getName();
        storage.exported = true;
        Robolectric.buildContentProvider(StorageProvider.class).create(storage);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.providerInfo = storage;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), resolveInfo);

        ShadowBuild.setRadioVersion("host-radio-1");
        shadowOf(context.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("emulated",
                Environment.getExternalStorageDirectory(), "Internal shared storage", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());

        ProviderInfo startup = new ProviderInfo();
        startup.authority = context.getPackageName() + ".androidx-startup";
        Robolectric.buildContentProvider(InitializationProvider.class).create(startup);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
