/*
 * Drives the ad network classes Applovin and FacebookAd and the AdManager directly, against a
 * HomeActivity and an AdManager set up from ads.json. Every test ad is built through
 * AdRemote.fromJson under the splash name, so a failed load can find that name's chain in
 * ads.json. record keeps both the Ad and the state it had at each callback, because the same Ad
 * object changes state over its life: states gives the order of events, events gives identity.
 * loadAndShow clears states, starts one show-or-cache call and idles 100 ms so the network's
 * queued callbacks arrive.
 */
package core.ads.objects;

import static core.Screens.idle;
import static core.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import core.activity.HomeActivity;
import core.ads.enums.AdFormat;
import core.ads.enums.AdState;
import core.ads.callback.OnAdRemoteLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    /**
     * Name given to every test ad; it must match a name in ads.json, since both the waterfall and
     * the manager's cache look ads up by it.
     */
    private static final String SPLASH = "Splash_Inter_4/2/21";

    private HomeActivity activity;
    private AdManager adManager;
    private LinearLayout container;
    private final List<Ad> events = new ArrayList<>();
    private final List<AdState> states = new ArrayList<>();

    @Before
    public void setUp() {
        activity = open(HomeActivity.class);
        // initAdsFromDoc reads ads.json; onAdxLoadFailed throws, so a missing or unreadable file
        // fails setUp instead of leaving the manager with no configs.
        adManager = new AdManager(activity, activity.getApplication());
        adManager.initAdsFromDoc(new OnAdRemoteLoader() {
            @Override
            public void onAdxLoaded() {
            }

            @Override
            public void onAdxLoadFailed() {
                throw new AssertionError("ads.json not read");
            }
        });
        container = new LinearLayout(activity);
    }

    /**
     * The state is copied at callback time; reading getAdState later would only give the Ad's
     * latest state, as later events change the same object.
     */
    private void record(Ad ad) {
        events.add(ad);
        states.add(ad.getAdState());
    }

    /**
     * Builds a one-entry config JSON and takes its only Ad; the format goes in through AdFormat's
     * toString, for example Reward, and an empty id makes the load fail, as the waterfall test
     * expects.
     */
    private static Ad ad(String network, AdFormat format, String id) {
        return AdRemote.fromJson("{\"app\":\"a\",\"configs\":[{\"name\":\"" + SPLASH + "\",\"id\":\"" + id + "\",\"format\":\"" + format
                + "\",\"network\":\"" + network + "\"}]}").getConfigs().get(0);
    }

    /**
     * Returns a copy, so a later call that clears states cannot change a list already returned.
     */
    private List<AdState> loadAndShow(AdNet adNet, Ad ad) {
        states.clear();
        adNet.showOrCacheAd(SPLASH, 0, ad, container, 0, false, this::record);
        idle(100);
        return new ArrayList<>(states);
    }

    @Test
    public void applovinFormatsLoadShowAndReport() {
        Applovin applovin = new Applovin(activity, adManager);
        assertEquals(List.of(AdState.Loaded, AdState.Show, AdState.Dismiss), loadAndShow(applovin, ad("applovin", AdFormat.Interstitial, "z")));
        assertEquals(List.of(AdState.Loaded, AdState.Show, AdState.Done, AdState.Dismiss), loadAndShow(applovin, ad("applovin", AdFormat.Reward, "z")));
        assertEquals(List.of(AdState.Loaded, AdState.Show), loadAndShow(applovin, ad("applovin", AdFormat.Native, "z")));
        assertEquals(List.of(AdState.Loaded, AdState.Show), loadAndShow(applovin, ad("applovin", AdFormat.Banner, "z")));
        // Of the four loads only the native and the banner leave a view in the container, two
        // children; clicking the second, the banner, reports AdClick as the latest state.
        assertEquals(2, container.getChildCount());
        container.getChildAt(1).performClick();
        assertEquals(AdState.AdClick, states.get(states.size() - 1));
    }

    @Test
    public void audienceNetworkRewardLoadsShowsAndRewards() {
        assertEquals(List.of(AdState.Loaded, AdState.Show, AdState.Done, AdState.Dismiss),
                loadAndShow(new FacebookAd(activity, adManager), ad("facebook", AdFormat.Reward, "p")));
    }

    @Test
    public void showWithNothingLoadedIsNotInstanceof() {
        // Fresh network objects hold nothing loaded, so showing from their cache reports
        // Not_Instanceof at once, with no idle.
        new Applovin(activity, adManager).showAdInCached(ad("applovin", AdFormat.Banner, "z"), container, 0, this::record);
        new FacebookAd(activity, adManager).showAdInCached(ad("facebook", AdFormat.Reward, "p"), container, 0, this::record);
        assertEquals(List.of(AdState.Not_Instanceof, AdState.Not_Instanceof), states);
    }

    /**
     * A cached banner that already sits in a container cannot go into another: Error, so the
     * caller can go on.
     */
    @Test
    public void bannerShownAgainReportsError() {
        FacebookAd facebookAd = new FacebookAd(activity, adManager);
        Ad banner = ad("facebook", AdFormat.Banner, "b");
        assertEquals(List.of(AdState.Loaded, AdState.Show), loadAndShow(facebookAd, banner));
        states.clear();
        // A second container for the same banner object, which already sits in the first.
        facebookAd.showAdInCached(banner, new LinearLayout(activity), 0, this::record);
        assertEquals(List.of(AdState.Error), states);
    }

    /**
     * A failed load with a next ad hands on to index + 1 of the name's chain in ads.json (here
     * AppLovin's banner); a failed load without one stops there.
     */
    @Test
    public void waterfallHandsOnToNextNetworkOnlyWhileOneFollows() {
        Ad first = ad("facebook", AdFormat.Native, "");
        first.setEvent(null, null, true);
        loadAndShow(new FacebookAd(activity, adManager), first);
        // The native load with an empty id reports Error, then the chain's next entry, AppLovin's
        // banner, loads and shows; that entry is the chain's last, and it adds the one view in the
        // container.
        assertEquals(List.of(AdState.Error, AdState.Loaded, AdState.Show), states);
        Ad shown = events.get(events.size() - 1);
        assertEquals("applovin", shown.getNetwork());
        assertTrue(shown.isLast());
        assertEquals(1, container.getChildCount());

        assertEquals(List.of(AdState.Error), loadAndShow(new Applovin(activity, adManager), ad("applovin", AdFormat.Banner, "")));
    }

    @Test
    public void managerKeepsLoadedAdsByNameAndReportsErrorWithoutOne() {
        // Nothing is cached under SPLASH yet and "no such name" has no chain, so both calls report
        // Error at once without an idle; the second Error is marked last, so its caller stops
        // there.
        adManager.showAdFromCache(container, SPLASH, 0, this::record);
        adManager.loadAdToCache("no such name", this::record);
        assertEquals(List.of(AdState.Error, AdState.Error), states);
        assertTrue(events.get(1).isLast());
        assertNull(adManager.getAdCaceheFromScreen(SPLASH));

        states.clear();
        // states was cleared but events was not, so after Loaded and Show, events index 2 is the
        // object from the Loaded callback; the show hands back that same cached object, which is
        // not the last of its chain.
        adManager.loadAdToCache(SPLASH, this::record);
        idle(100);
        assertEquals(List.of(AdState.Loaded), states);
        Ad cached = adManager.getAdCaceheFromScreen(SPLASH);
        assertFalse(cached.isLast());
        adManager.showAdFromCache(container, SPLASH, 0, this::record);
        assertEquals(AdState.Show, states.get(1));
        assertSame(cached, events.get(2));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void adRemoteJsonRoundTrips() {
        AdRemote adRemote = AdRemote.fromJson("{\"app\":\"com.example\",\"configs\":[{\"name\":\"n\",\"id\":\"i\",\"format\":\"Banner\",\"network\":\"applovin\"}]}");
        // Setting an event does not reach toJson: the output equals the input, and the parsed copy
        // has no state.
        adRemote.getConfigs().get(0).setEvent("loaded", AdState.Loaded, true);
        String json = adRemote.toJson();
        assertEquals("{\"app\":\"com.example\",\"configs\":[{\"name\":\"n\",\"id\":\"i\",\"format\":\"Banner\",\"network\":\"applovin\"}]}", json);
        Ad ad = AdRemote.fromJson(json).getConfigs().get(0);
        assertEquals(AdFormat.Banner, ad.getAdFormat());
        assertEquals("i", ad.getId());
        assertNull(ad.getAdState());
    }
}
