package com.alnedor.codexcommander.Model;

import android.os.AsyncTask;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Starts a subscription check with the signed-in account's ID token as its first parameter (the
 * server's "password"), followed by the given arguments.
 */
public final class TaskRunner {
    public static void executeWithToken(AsyncTask<Object, ?, ?> task, GoogleSignInAccount account, Object... args) {
        Object[] params = new Object[args.length + 1];
        params[0] = account.getIdToken();
        System.arraycopy(args, 0, params, 1, args.length);
        task.execute(params);
    }
}
