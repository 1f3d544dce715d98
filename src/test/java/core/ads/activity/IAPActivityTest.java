/*
 * Checks the remove-ads purchase screen under Robolectric: each test opens HostScreens.RemoveAds,
 * reads the product texts, clicks the purchase button and then checks MyCache and whether the
 * screen finishes. The billing client's test switch decides whether a purchase goes through, and
 * tearDown turns it off after every test so a paid run cannot leak into the next. The last test
 * also builds a TeamIAP of its own to show that the stored flag is written again at start-up.
 */
package core.ads.activity;

import static core.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import core.activity.HomeActivity;
import core.iap.TeamIAP;
import core.utils.MyCache;

import example.HostScreens;

import my.core.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IAPActivityTest {
    /**
     * Product id that the screen shows as its title and that MyCache keeps the remove-ads flag
     * under; the description is this id with "Product " in front.
     */
    private static final String REMOVE_AD = "com.example.vn_hair_style.remove_ads";

    /**
     * Without this reset, a test that approved purchases would leave every later test in this
     * class paid.
     */
    @After
    public void tearDown() {
        BillingClient.approvePurchasesForTesting(false);
    }

    /**
     * Builds the screen through setup, then idles with zero time so that tasks already queued on
     * the main looper run before the caller reads the product texts.
     */
    private static IAPActivity openConnected() {
        IAPActivity activity = Robolectric.buildActivity(HostScreens.RemoveAds.class).setup().get();
        idle(0);
        return activity;
    }

    private static String text(IAPActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The product from TeamIAP; the purchase flow ends unpaid and the screen stays.
     */
    @Test
    public void showsProductAndStaysUnpaid() {
        IAPActivity activity = openConnected();
        assertEquals(REMOVE_AD, text(activity, R.id.id_iap_title));
        assertEquals("Product " + REMOVE_AD, text(activity, R.id.id_iap_des));
        assertEquals("$0.99", text(activity, R.id.purchaseButton));
        activity.findViewById(R.id.purchaseButton).performClick();
        idle(2000);
        assertFalse(activity.isFinishing());
        assertFalse(MyCache.getBooleanValueByName(activity, REMOVE_AD, false));

        activity.findViewById(R.id.ic_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineSaysSoAndFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the screen see no connection while it is built, so it toasts
        // and finishes during setup itself, with no idle needed.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        IAPActivity activity = Robolectric.buildActivity(HostScreens.RemoveAds.class).setup().get();
        assertEquals("You're not connect to Internet!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * A purchase that a test lets through stores remove-ads and opens the main screen; the
     * start-up's TeamIAP restores it from the history.
     */
    @Test
    public void purchaseStoresRemoveAdsAndOpensMain() {
        // Lets the purchase flow end as paid; tearDown switches this back off.
        BillingClient.approvePurchasesForTesting(true);
        IAPActivity activity = openConnected();
        activity.findViewById(R.id.purchaseButton).performClick();
        idle(0);
        assertTrue(MyCache.getBooleanValueByName(activity, REMOVE_AD, false));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Clears the flag first, so the assertion below can only pass if the new TeamIAP writes it
        // again from the purchase history.
        MyCache.putBooleanValueByName(activity, REMOVE_AD, false);
        new TeamIAP(activity.getApplicationContext());
        idle(0);
        assertTrue(MyCache.getBooleanValueByName(activity, REMOVE_AD, false));
    }
}
