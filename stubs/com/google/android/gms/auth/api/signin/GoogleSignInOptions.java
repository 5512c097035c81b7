// Stand-in for Google Sign-In's GoogleSignInOptions (field f = DEFAULT_SIGN_IN, nested a_2 = Builder), written for this project: keeps the server client id and nothing else.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions f = new GoogleSignInOptions(null);

    private final String serverClientId;

    private GoogleSignInOptions(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public static final class a_2 {
        private String serverClientId;

        public a_2(GoogleSignInOptions options) {
            this.serverClientId = options.serverClientId;
        }

        /** Asks for an ID token for the given server client id. */
        public a_2 a(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /** Builds the options. */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(serverClientId);
        }
    }
}
