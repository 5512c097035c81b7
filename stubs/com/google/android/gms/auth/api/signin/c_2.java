// Stand-in for Google Sign-In's GoogleSignInClient (minified com.google.android.gms.auth.api.signin.c_2), written for this project: its sign-in intent is a plain Intent that starts nothing.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class c_2 {
    c_2() {
    }

    /** The sign-in intent. */
    public Intent h() {
        return new Intent();
    }
}
