/*
 * Has no layout: onCreate starts Google sign-in asking for the email, and onActivityResult toasts
 * the outcome and finishes.
 */
package com.bradatix.pubgiphoneconfig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

/** Signs the user in with Google for voting, then returns to the screen that opened it. */
public class SignActivity extends AppCompatActivity {
    /**
     * Matches the sign-in result to this launch; other request codes pass through untouched.
     */
    static final int RC_SIGN_IN = 9001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        startActivityForResult(GoogleSignIn.getClient(this, options).getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // A cancelled or failed picker yields an unsuccessful task, and getResult is read only
            // on success, since otherwise it throws.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            Toast.makeText(this, task.isSuccessful() ? "Signed in as " + task.getResult().getEmail() : "Sign in failed", Toast.LENGTH_SHORT).show();
            // Finishing either way returns to the screen that started this one.
            finish();
        }
    }
}
