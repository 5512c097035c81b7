/*
 * Uncaught-exception handler that logs the crash, preserves the list through AppHelper, finishes
 * the activity and then hands the throwable on to the handler that was installed before it.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.util.Log;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

    final Activity activity;
    // The handler in place before the app's own, which ends the process.
    final Thread.UncaughtExceptionHandler next;

    CrashHandler(Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // If the current default is already a CrashHandler, its saved next handler is reused, so
        // installing again does not chain handlers.
        this.next = previous instanceof CrashHandler ? ((CrashHandler) previous).next : previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.w("Codex Commander", "Executed uncaughtException", throwable);
        // Saving and finishing happen before delegation, because the next handler ends the
        // process.
        AppHelper.preserveList(this.activity);
        this.activity.finish();
        if (next != null) next.uncaughtException(thread, throwable);
    }
}
