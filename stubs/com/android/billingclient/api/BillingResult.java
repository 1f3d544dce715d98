/*
 * Stand-in for Google Play Billing, which cannot be had here: only the members that core.iap.TeamIAP
 * calls. See BillingClient for how it answers.
 */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
