/*
 * Lets WorkManager restart the foreground service. Each run checks MyService's in-process flag and
 * starts the service only when the flag reads false.
 */
package com.bradatix.pubgiphoneconfig.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/** Periodic work that starts MyService again when it is not running. */
public class MyWorker extends Worker {

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (!MyService.isServiceRunning) {
            ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), MyService.class));
        }
        // Always reports success, so the schedule goes on whether or not a start was needed.
        return Result.success();
    }
}
