package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' GoogleSignInResult: the account a sign-in gave, or none when it was
 * refused.
 */
public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
