/*
 * Keeps one shared Retrofit instance with Gson conversion and callbacks posted to the main looper,
 * rebuilding it only when Config.RATINGS_API differs from its base URL.
 */
package com.bradatix.pubgiphoneconfig;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The ratings API client at Config.RATINGS_API; answers are delivered on the main thread. */
public class RetrofitClient {
    private static Retrofit retrofit;

    /**
     * synchronized so two first calls on different threads can't build two instances.
     */
    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Config.RATINGS_API)) {
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.RATINGS_API)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build();
        }
        return retrofit;
    }
}
