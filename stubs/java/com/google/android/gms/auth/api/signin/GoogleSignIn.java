/*
 * Stand-in for Google Sign-In (a sign-in service, not served here). There is no built-in account:
 * the account is the one the sign-in screen's answer names (AccountManager's account-name extra,
 * as the account picker gives it), kept on the device until the app is cleared.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static Context device;

    private GoogleSignIn() {
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String email = store(context).getString("email", null);
        return email == null ? null : new GoogleSignInAccount(email);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        device = activity.getApplicationContext();
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        // Without an account name the task just holds null. The SDK's task fails with an exception
        // instead.
        if (email == null) return new Task<>(null);
        store(device).edit().putString("email", email).apply();
        return new Task<>(new GoogleSignInAccount(email));
    }
}
