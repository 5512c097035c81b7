package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.util.Log;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

    final Activity activity;

    CrashHandler(Activity a) {
        this.activity = a;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        Log.w("Codex Commander", "Executed uncaughtException");
        AppHelper.preserveList(this.activity);
        this.activity.finish();
    }
}
