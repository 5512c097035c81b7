// Stand-in for Google Sign-In's GoogleSignIn (minified com.google.android.gms.auth.api.signin.a_2), written for this project: no Google account here; sign-in yields only the account a test sets in accountForTest, else "cancelled" (12501).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.b_2;

public final class a_2 {
    /** Test hook: the account the next sign-in result gives; null (the default) means cancelled. */
    public static volatile GoogleSignInAccount accountForTest;

    private a_2() {
    }

    /** The sign-in client. */
    public static c_2 a(Activity activity, GoogleSignInOptions options) {
        return new c_2();
    }

    /** The account from a sign-in result intent. */
    public static b.c.b.a.f.f<GoogleSignInAccount> a(Intent data) {
        final GoogleSignInAccount account = accountForTest;
        return new b.c.b.a.f.f<GoogleSignInAccount>() {
            @Override
            public <X extends Throwable> GoogleSignInAccount a(Class<X> exceptionClass) throws X {
                if (account != null) {
                    return account;
                }
                b_2 cancelled = new b_2(12501);
                if (exceptionClass.isInstance(cancelled)) {
                    throw exceptionClass.cast(cancelled);
                }
                throw new IllegalStateException(cancelled);
            }
        };
    }
}
