// Stand-in for the Google Play Billing library class BillingClient, written for this project.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Billing that answers unpaid: setup works, every asked sku has details, no purchases are owned,
 * a purchase flow buys nothing and an acknowledgement succeeds. Callbacks arrive later on the main
 * looper. Only the two test hooks below change what it answers.
 */
public class BillingClient {

    /** Test hook: what queryPurchases returns. Empty unless a test adds to it (and clears it). */
    public static final List<Purchase> purchasesForTest = new ArrayList<>();

    /** Test hook: the response code startConnection reports. */
    public static int setupResponseCodeForTest = BillingResponseCode.OK;

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class Builder {
        Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener listener) {
        final BillingResult result = new BillingResult(setupResponseCodeForTest);
        mainHandler.post(() -> listener.onBillingSetupFinished(result));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skusList) {
            boolean yearly = sku.contains("yearly");
            details.add(new SkuDetails(sku, yearly ? "£9.99" : "£0.99",
                    yearly ? "Yearly subscription" : "Monthly subscription"));
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(purchasesForTest));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }
}
