// Stand-in for Glide's Glide, written for this project: with(Context) gives the app's own GlideRequestManager, one per application context.
package com.bumptech.glide;

import android.content.Context;

import com.alnedor.codexcommander.Model.GlideRequestManager;

public final class Glide {
    private static Context managerContext;
    private static GlideRequestManager manager;

    private Glide() {
    }

    /** The request manager for the context's application. */
    public static synchronized RequestManager with(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (manager == null || managerContext != app) {
            manager = new GlideRequestManager(new Glide(), null, null, app);
            managerContext = app;
        }
        return manager;
    }
}
