/* Stand-in for Google Sign-In's account: its email. */
package com.google.android.gms.auth.api.signin;

/**
 * Holds only the email; the SDK's account also has an id, names and tokens.
 */
public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
