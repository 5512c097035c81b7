// Stand-in for the Google Play Billing library class AcknowledgePurchaseResponseListener, written for this project.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
