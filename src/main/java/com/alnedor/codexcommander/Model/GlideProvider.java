package com.alnedor.codexcommander.Model;

import android.content.Context;

import b.b.a.e_2;

/**
 * The result is cast to GlideRequestManager; any other type throws ClassCastException.
 */
public final class GlideProvider {
    public static GlideRequestManager getRequestManager(Context passed){
        return (GlideRequestManager) e_2.b(passed);
    }
}
