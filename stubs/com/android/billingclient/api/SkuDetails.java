/*
 * Stand-in for Google Play Billing, which cannot be had here: only the members that core.iap.TeamIAP
 * calls. See BillingClient for how it answers.
 */
package com.android.billingclient.api;

/**
 * The stand-in store's details of a product, made from its id.
 */
public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return sku;
    }

    public String getDescription() {
        return "Product " + sku;
    }

    public String getPrice() {
        return "$0.99";
    }
}
