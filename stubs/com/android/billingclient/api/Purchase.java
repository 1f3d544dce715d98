/*
 * Stand-in for Google Play Billing, which cannot be had here: only the members that core.iap.TeamIAP
 * calls. See BillingClient for how it answers.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }
}
