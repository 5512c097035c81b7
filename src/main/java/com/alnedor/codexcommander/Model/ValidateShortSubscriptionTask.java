/*
 * Asks a subscription server, in the background, for the expiry time of a user's subscription and
 * stores it in default shared preferences under subExpiryTime. It then reports through the
 * callback whether the subscription is still active. Execute it with the password as the first
 * argument. onPostExecute passes "success-subscribed", "success-unsubscribed" or "failed" to the
 * callback on the UI thread.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.preference.PreferenceManager;

import org.apache.commons.io.IOUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class ValidateShortSubscriptionTask extends AsyncTask<Object, String, String> {

    public interface ShortSubscriptionCallback {
        void onResult(String result);
    }

    public ShortSubscriptionCallback callback;
    public String uid;
    public Activity activity;

    public ValidateShortSubscriptionTask(Activity activity, ShortSubscriptionCallback callback, String uid) {
        this.activity = activity;
        this.callback = callback;
        this.uid = uid;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        this.callback.onResult(result);
    }

    @Override
    protected String doInBackground(Object... params) {

        if (!this.uid.equals("")) {
            try {
                String password = (String) params[0];

                // The base address comes from the codexcommander.subscriptionServer system
                // property, with a built-in default. The uid and password travel as query
                // parameters.
                Uri.Builder builder = Uri.parse(System.getProperty("codexcommander.subscriptionServer", "https://functions.example")).buildUpon();
                builder
                        .appendPath("validateSubscriptionShort")
                        .appendQueryParameter("Uid", this.uid)
                        .appendQueryParameter("password", password);
                String url = builder.build().toString();
                URL requestURL = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) requestURL.openConnection();

                int response = connection.getResponseCode();
                if (response == HttpURLConnection.HTTP_OK) {
                    connection.getResponseMessage();

                    String serverResponse = IOUtils.toString(connection.getInputStream(), "UTF-8");

                    // The body must be a plain number of seconds; e.g. "1500.9" is truncated to
                    // 1500. It is saved before the comparison, so an expired time is stored as
                    // well.
                    Double expiryTime = Double.parseDouble(serverResponse);
                    Long expiry = expiryTime.longValue();

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong("subExpiryTime", expiry);
                    editor.apply();

                    //get current time and calculate if subscription has expired and return result
                    long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
                    // Compares whole seconds, so an expiry equal to the current second counts as
                    // unsubscribed.
                    if (expiry > currentTime) {
                        return "success-subscribed";
                    }
                    else {
                        return "success-unsubscribed";
                    }
                }
            }
            catch (Exception e) {
                System.out.println(e);
            }

        }
        // Reached for an empty uid, a non-200 response, or any exception such as an unparsable
        // body.
        return "failed";
    }
}
