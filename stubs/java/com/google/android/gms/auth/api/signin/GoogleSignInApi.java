package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play services' Google sign-in calls (Auth.GoogleSignInApi). A sign-in service is
 * not rebuilt here: the result of a sign-in is refused unless a test has signed an account in
 * with signIn(account).
 */
public class GoogleSignInApi {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private static GoogleSignInAccount signedIn;

    public static void signIn(GoogleSignInAccount account) {
        signedIn = account;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    /**
     * Ignores data; Play services read the result from it.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(signedIn);
    }
}
