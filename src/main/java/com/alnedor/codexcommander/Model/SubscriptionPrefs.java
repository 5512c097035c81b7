/*
 * Static helpers that keep subscription state in the default SharedPreferences and start the
 * validation tasks and billing acknowledgements that update it. The flag lives under "subscribed"
 * and the current purchase under "subPurchaseToken", "subExpiryTime" and "subProductID". Pending
 * records live under "unacknowledgedSubscription" and "unvalidatedSubscription" as one-entry JSON
 * maps. The validate and acknowledge methods each create a result listener that writes back
 * through these same helpers, so the stored keys are the state shared between tasks and billing
 * callbacks.
 */
package com.alnedor.codexcommander.Model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.alnedor.codexcommander.SubscribeActivity;

import java.util.HashMap;

public class SubscriptionPrefs {

    /**
     * Returns 0 when no refresh time was ever stored.
     */
    public static Long getSubValidateRefreshTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("subValidateRefreshTime", 0L);
    }

    public static void clearUnacknowledgedSubscription(Activity activity) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // An empty string is what getUnacknowledgedSubscription reads as "no pending record".
        editor.putString("unacknowledgedSubscription", "");
        editor.apply();
    }

    /**
     * Runs the short validation task with a SubscriptionRestoreListener as its callback; account
     * must be non-null because account.i() is called here.
     */
    public static void validateSubscription(Activity activity, GoogleSignInAccount account, SubscribeActivity.SubscribeCallback listener) {
        ValidateShortSubscriptionTask.ShortSubscriptionCallback callback = new SubscriptionRestoreListener(activity, listener);
        TaskRunner.executeWithToken(new ValidateShortSubscriptionTask(activity, callback, account.i()), account);
    }

    public static void acknowledgeSubscription(Activity activity, GoogleSignInAccount account, String purchaseToken, String productId, SubscribeActivity.SubscribeCallback listener, com.android.billingclient.api.BillingClient billingClient) {
        // The listener gets purchaseToken as its message and, on success, goes on to acknowledge;
        // the task is run with account, productId and purchaseToken.
        ValidateSubscriptionTask.SubscriptionCallback callback = new SubscriptionValidateListener(activity, listener, purchaseToken, account, billingClient, productId);
        TaskRunner.executeWithToken(new ValidateSubscriptionTask(activity, callback, account.i()), account, productId, purchaseToken);
    }

    /**
     * Sends an acknowledge request built from the two string arguments; BillingSetupListener
     * clears the unacknowledged record and runs runnable only when the client reports OK.
     */
    public static void acknowledgePurchase(Activity activity, String pToken, com.android.billingclient.api.BillingClient client, String originalJson, Runnable runnable) {
        com.android.billingclient.api.AcknowledgePurchaseResponseListener listener;
        listener = new BillingSetupListener(activity, runnable);
        com.android.billingclient.api.AcknowledgePurchaseParams.Builder builder = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder();
        builder.setPurchaseToken(originalJson);
        builder.setDeveloperPayload(pToken);
        client.acknowledgePurchase(builder.build(), listener);
    }

    public static void setSubscribed(Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("subscribed", value);
        editor.apply();
    }

    public static String getSubscriptionType(Context context) {
        // Defaults to the string "false" when unset, whereas getSubscriptionPurchase reads the
        // same key with an empty-string default.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("subProductID", "false");
    }

    /**
     * Builds a fresh map of the three purchase keys, which default to "", 0 and "" when unset; the
     * expiry is boxed as a Long.
     */
    public static HashMap<String, Object> getSubscriptionPurchase(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String token = prefs.getString("subPurchaseToken", "");
        long expiry = prefs.getLong("subExpiryTime", 0);
        String reqId = prefs.getString("subProductID", "");
        HashMap<String, Object> result = new HashMap<>();
        result.put("subPurchaseToken", token);
        result.put("subExpiryTime", expiry);
        result.put("subProductID", reqId);
        return result;
    }

    /**
     * apply writes to disk in the background, but reads through SharedPreferences see the new
     * values at once.
     */
    public static void saveSubscriptionPurchase(String purchaseToken, long expiryTime, String producID, Activity activity) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("subPurchaseToken", purchaseToken);
        editor.putLong("subExpiryTime", expiryTime);
        editor.putString("subProductID", producID);
        editor.apply();
    }

    public static boolean isSubscribed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("subscribed", false);
    }

    public static String[] getUnacknowledgedSubscription(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        try {
            String json = prefs.getString("unacknowledgedSubscription", "");
            // An empty stored string and any parse or cast failure both give an empty array, so
            // callers must check the length before indexing.
            if (json.equals("")) return new String[0];
            HashMap map = new ObjectMapper().readValue(json, HashMap.class);
            // Returns the first entry as {key, value}: after setUnacknowledgedSubscription("A",
            // "B") stores {"A":"B"}, this gives ["A", "B"]. An empty map falls through to the
            // empty array.
            for (Object subKey : map.keySet()) {
                return new String[] {(String) subKey, (String) map.get(subKey)};
            }
        } catch (Exception ignored) {}
        return new String[0];
    }

    public static void setUnacknowledgedSubscription(String originalJson, String purchaseToken, Activity activity) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        HashMap map = new HashMap();
        map.put(originalJson, purchaseToken);
        ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
        String json = "";
        try {
            // If serialization fails, json stays empty and the stored record is cleared.
            json = ow.writeValueAsString(map);
        } catch (Exception ignored) {}
        editor.putString("unacknowledgedSubscription", json);
        editor.apply();
    }

    public static String[] getUnvalidatedSubscription(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        try {
            String json = prefs.getString("unvalidatedSubscription", "");
            // Here an empty stored string gives a pair of empty strings, while a parse failure or
            // an empty map gives an empty array, so callers can see length 2 or 0.
            if (json.equals("")) return new String[] {"", ""};
            HashMap map = new ObjectMapper().readValue(json, HashMap.class);
            // Because the setter uses purchaseToken as the key, this returns {purchaseToken,
            // originalJson}.
            for (Object subKey : map.keySet()) {
                return new String[] {(String)subKey, (String)map.get(subKey)};
            }
        } catch (Exception ignored) {}
        return new String[0];
    }

    /**
     * Calling this with two empty strings still writes a one-entry JSON map, so the getter later
     * parses it and returns a pair of empty strings.
     */
    public static void setUnvalidatedSubscription(String originalJson, String purchaseToken, Activity activity) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        HashMap map = new HashMap();
        // stored with the second argument as key
        map.put(purchaseToken, originalJson);
        ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
        String json = "";
        try {
            json = ow.writeValueAsString(map);
        } catch (Exception ignored) {}
        editor.putString("unvalidatedSubscription", json);
        editor.apply();
    }
}
