/* Stand-in for Google Mobile Ads (ad service, not served here): plain, every load succeeds. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Posts ad callbacks to the main thread, where the SDK calls them. */
public final class Main {
    private Main() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
