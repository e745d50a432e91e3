/*
 * Stand-in for the in-app billing helper (Google Play billing is not rebuilt here). Setup
 * succeeds; every purchase flow answers unpaid, with a failure result and no purchase, so
 * nothing ever becomes premium through it.
 */
package com.jalrivo.homebudget.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private boolean setupDone;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        setupDone = true;
        if (listener != null) listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        if (!setupDone) throw new IllegalStateException("IAB helper is not set up.");
        if (listener != null) listener.onIabPurchaseFinished(
                new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not available: unpaid."), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
