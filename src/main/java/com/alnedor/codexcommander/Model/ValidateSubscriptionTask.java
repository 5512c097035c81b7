/*
 * Sends a purchase token, product id, uid and password to a subscription server in the background,
 * checks the reply and records the result through SubscriptionPrefs. execute needs three
 * arguments, in order: password, purchase token, product id. The callback receives
 * "success-subscribed", "success-unsubscribed", "duplicate" or "failed" on the UI thread.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.io.IOUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;

public class ValidateSubscriptionTask extends AsyncTask<Object, String, String> {

    public interface SubscriptionCallback {
        void onResult(String result);
    }

    public SubscriptionCallback callback;
    public String uid;
    public Activity activity;

    public ValidateSubscriptionTask(Activity activity, SubscriptionCallback callback, String uid) {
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
                String purchaseToken = (String) params[1];
                String productID = (String) params[2];

                Uri.Builder builder = Uri.parse(System.getProperty("codexcommander.subscriptionServer", "https://functions.example")).buildUpon();
                builder
                        .appendPath("validateSubscriptionv2")
                        .appendQueryParameter("purchaseToken", purchaseToken)
                        .appendQueryParameter("productID", productID)
                        .appendQueryParameter("Uid", this.uid)
                        .appendQueryParameter("password", password);
                String url = builder.build().toString();
                URL requestURL = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) requestURL.openConnection();

                int response = connection.getResponseCode();
                if (response == HttpURLConnection.HTTP_OK) {
                    connection.getResponseMessage();

                    String serverResponse = IOUtils.toString(connection.getInputStream(), "UTF-8");

                    // A "duplicate" reply clears both the unvalidated and the saved subscription
                    // records, then logs the uid to Crashlytics before returning.
                    if (serverResponse.equals("duplicate")) {
                        SubscriptionPrefs.setUnvalidatedSubscription("", "", activity);
                        SubscriptionPrefs.saveSubscriptionPurchase("", 0, "", activity);
                        Crashlytics.log("FOUND DUPLICATED SUB: " + this.uid);
                        return "duplicate";
                    }

                    // Any other body is read as a JSON object that must carry Uid, expiryTime and
                    // productID.
                    ObjectMapper mapper = new ObjectMapper();
                    HashMap mapResult = mapper.readValue(serverResponse, HashMap.class);

                    // A reply for a different uid is rejected with "failed"; a missing Uid throws
                    // and also ends in "failed".
                    if (mapResult.get("Uid").equals(this.uid)) {

                        // expiryTime must be a JSON number written with a fraction, which Jackson
                        // reads as a Double; a value of any other type fails the cast and ends in
                        // "failed". The value is in seconds and is truncated, e.g. 1500.9 becomes
                        // 1500.
                        long expiryTime = ((Double) mapResult.get("expiryTime")).longValue();
                        // The purchase is saved with the sent token and the server's productID
                        // before the expiry check, so an expired purchase is stored too.
                        SubscriptionPrefs.saveSubscriptionPurchase(purchaseToken, expiryTime, (String) mapResult.get("productID"), this.activity);

                        //get current time and calculate if subscription has expired and return result
                        long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
                        // Compares whole seconds, so an expiry equal to the current second counts
                        // as unsubscribed.
                        if (expiryTime > currentTime) {
                            return "success-subscribed";
                        }
                         else {
                            return "success-unsubscribed";
                        }

                    }
                    else {
                        return "failed";
                    }
                }
            }
            catch (Exception e) {
                System.out.println(e);
            }

        }
        // Reached for an empty uid, a non-200 response, or any exception while reading or parsing
        // the reply.
        return "failed";
    }
}
