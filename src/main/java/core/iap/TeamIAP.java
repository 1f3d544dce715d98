/*
 * Wraps a Play Billing client whose purchase listener is this object, so buy results reach the
 * OnCallPurchase fixed at construction. The client must be connected before it takes queries or
 * purchases. The one-argument constructor connects by itself and, once connected, searches the
 * purchase history for the remove-ads product named in the manifest, saving a true flag in MyCache
 * under that product id. canPay tracks the connection state, and the SkuDetails from getSkuDetails
 * are what callPurchase needs to start a flow.
 */
package core.iap;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import core.utils.MyCache;

import java.util.List;

/**
 * The app's in-app purchases over Play Billing. Every answer comes through the callbacks.
 */
public class TeamIAP implements PurchasesUpdatedListener {
    /**
     * Manifest meta-data key whose value is the remove-ads product id.
     */
    public static final String REMOVE_AD = "com.module.REMOVE_AD";

    public interface CallbackConnectToBilling {
        void onSussceConnectToBilling();

        void onFailConnectToBilling();
    }

    public interface OnCallPurchase {
        void onSussceCallPurchase(Purchase purchase);

        void onFailCallPurchase();
    }

    public interface OnPurchaseHistory {
        void onPurchased();

        void onNotPerchased();
    }

    public interface OnResponseSkuDetails {
        void onSussceResponseSkuDetails(List<SkuDetails> skuDetails);

        void onFailResponseSkuDetails();
    }

    /**
     * Built with this object as its purchases listener, so every purchase result arrives in
     * onPurchasesUpdated.
     */
    private final BillingClient billingClient;
    /**
     * May be null, in which case purchase results are dropped.
     */
    private final OnCallPurchase onCallPurchase;
    private boolean canPay;

    /**
     * At start-up: connects, and stores remove-ads in MyCache when the purchase history holds the
     * product of meta-data com.module.REMOVE_AD.
     */
    public TeamIAP(final Context context) {
        // Passes a null connect callback so the other constructor does not connect; connect is
        // called below with the history check instead.
        this(context, null, null);
        // Read from the manifest meta-data; the same string is also the preference key for the
        // saved flag.
        final String removeAd = MyCache.getStringMetadata(context, REMOVE_AD);
        connect(new CallbackConnectToBilling() {
            @Override
            public void onSussceConnectToBilling() {
                getSkuPayHistory(removeAd, new OnPurchaseHistory() {
                    @Override
                    public void onPurchased() {
                        // Only a found purchase writes the flag; when none is found, an earlier
                        // true value stays in place.
                        MyCache.putBooleanValueByName(context, removeAd, true);
                    }

                    @Override
                    public void onNotPerchased() {
                    }
                });
            }

            @Override
            public void onFailConnectToBilling() {
            }
        });
    }

    public TeamIAP(Context context, CallbackConnectToBilling callbackConnectToBilling, OnCallPurchase onCallPurchase) {
        this.onCallPurchase = onCallPurchase;
        billingClient = BillingClient.newBuilder(context).setListener(this).build();
        if (callbackConnectToBilling != null)
            connect(callbackConnectToBilling);
    }

    private void connect(final CallbackConnectToBilling callbackConnectToBilling) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only response code OK counts as connected; any other code reports failure.
                canPay = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                if (canPay)
                    callbackConnectToBilling.onSussceConnectToBilling();
                else
                    callbackConnectToBilling.onFailConnectToBilling();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Marks the client unusable; isCanPay stays false until another setup succeeds.
                canPay = false;
            }
        });
    }

    /**
     * True once the billing service is connected.
     */
    public boolean isCanPay() {
        return canPay;
    }

    public void getSkuDetails(List<String> skus, final OnResponseSkuDetails onResponseSkuDetails) {
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skus).build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // An OK answer with a null or empty list is reported as failure, so the success
                // callback always gets at least one item.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty())
                    onResponseSkuDetails.onSussceResponseSkuDetails(skuDetailsList);
                else
                    onResponseSkuDetails.onFailResponseSkuDetails();
            }
        });
    }

    public void getSkuPayHistory(final String sku, final OnPurchaseHistory onPurchaseHistory) {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records) {
                // A non-OK code or a null list falls through to onNotPerchased.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && records != null) {
                    for (PurchaseHistoryRecord record : records) {
                        // Stops at the first record that lists the product.
                        if (record.getSkus().contains(sku)) {
                            onPurchaseHistory.onPurchased();
                            return;
                        }
                    }
                }
                onPurchaseHistory.onNotPerchased();
            }
        });
    }

    /**
     * The outcome reaches the OnCallPurchase given to the constructor.
     */
    public void callPurchase(Activity activity, SkuDetails skuDetails) {
        // Only the launch result is checked here; the purchase outcome itself arrives later in
        // onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK && onCallPurchase != null)
            onCallPurchase.onFailCallPurchase();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (onCallPurchase == null)
            return;
        // Only the first purchase of the update is passed on; a user cancel or any other code
        // reaches onFailCallPurchase.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty())
            onCallPurchase.onSussceCallPurchase(purchases.get(0));
        else
            onCallPurchase.onFailCallPurchase();
    }
}
