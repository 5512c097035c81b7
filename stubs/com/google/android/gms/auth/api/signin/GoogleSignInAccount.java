// Stand-in for Google Sign-In's GoogleSignInAccount, written for this project: an id (called as i()) and an ID token; only tests create one.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String id;
    private final String idToken;

    public GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    /** The account's id. */
    public String i() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }
}
