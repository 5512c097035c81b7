// Stand-in for Glide's Glide (minified b.b.a.e_2), written for this project: with(Context), called as b(Context), gives the app's own GlideRequestManager, one per application context.
package b.b.a;

import android.content.Context;

import com.alnedor.codexcommander.Model.GlideRequestManager;

public final class e_2 {
    private static Context managerContext;
    private static GlideRequestManager manager;

    private e_2() {
    }

    /** The request manager for the context's application. */
    public static synchronized o b(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (manager == null || managerContext != app) {
            manager = new GlideRequestManager(new e_2(), null, null, app);
            managerContext = app;
        }
        return manager;
    }
}
