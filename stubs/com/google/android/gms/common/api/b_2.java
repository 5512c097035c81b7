// Stand-in for Play services' ApiException (minified com.google.android.gms.common.api.b_2), written for this project: an Exception carrying a status code.
package com.google.android.gms.common.api;

public class b_2 extends Exception {
    private final int statusCode;

    public b_2(int statusCode) {
        super("Status code " + statusCode);
        this.statusCode = statusCode;
    }

    /** The status code, e.g. 12501 when sign-in was cancelled. */
    public int a() {
        return statusCode;
    }
}
