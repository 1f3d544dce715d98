/*
 * Stand-in for Google Play Billing, which cannot be had here: only the members that core.iap.TeamIAP
 * calls. See BillingClient for how it answers.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
