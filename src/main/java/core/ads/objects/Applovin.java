/*
 * Loads and shows AppLovin ads for one configured Ad entry, picking interstitial, reward, native
 * or banner handling from the entry's format. showOrCacheAd loads the entry's zone and, unless
 * preloading, shows the ad as soon as Loaded arrives. showAdInCached shows an entry that was
 * loaded earlier. Each state change is written into the Ad with setEvent and then handed to a
 * listener. When an Error reaches one of the setup listeners and the entry allows a next ad, the
 * ad manager is asked to set up the entry at index + 1 under the same name.
 */
package core.ads.objects;

import android.content.Context;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdState;

public class Applovin extends AdNet {


    /**
     * The class has no fields of its own; getContext and getAdManager used below come from the
     * AdNet base built here.
     */
    public Applovin(Context context, AdManager adManager) {
        super(context, adManager);

    }

    /**
     * With isPreLoad true, the loaded ad is only left with the entry through setEvent, for a later
     * showAdInCached. With false, it is shown as soon as Loaded arrives. name and index identify
     * the entry so that a failure can move on to index + 1.
     */
    @Override
    public void showOrCacheAd(String name, int index, Ad ad, LinearLayout view_ads, int id_view_ad_container, boolean isPreLoad, OnAdStateEvent onAdStateEvent) {
        switch (ad.getAdFormat()) {
            case Interstitial: {
                setUpInterstitial(name, index, view_ads, id_view_ad_container, ad, isPreLoad, onAdStateEvent);
                break;
            }
            case Native: {
                setupNative(name, index, ad, view_ads, id_view_ad_container, isPreLoad, onAdStateEvent);
                break;
            }
            case Reward: {
                setupReward(name, index, ad, view_ads, id_view_ad_container, isPreLoad, onAdStateEvent);
                break;
            }

            case Banner: {
                setUpBanner(name, index, ad, view_ads, id_view_ad_container, isPreLoad, onAdStateEvent);
                break;
            }
            // A format with no handler is reported as Error at once, and this path never tries the
            // next entry.
            default: {
                ad.setEvent(null, AdState.Error, ad.isNextAd());
                onAdStateEvent.onEventAdState(ad);
                return;
            }

        }

    }

    /**
     * Shows an entry that an earlier preload left Loaded. The caller's listener receives the show
     * events directly, so nothing here falls back to another entry. If the cache holds no
     * AppLovinAd, the caller sees Not_Instanceof.
     */
    @Override
    public void showAdInCached(Ad ad, LinearLayout view_ads, int id_view_ad_container, OnAdStateEvent onAdStateEvent) {
        switch (ad.getAdFormat()) {
            case Interstitial: {
                showInterstitialLoaded(ad, onAdStateEvent);
                break;
            }
            case Native: {
                showNativeAdLoaded(ad, view_ads, id_view_ad_container, onAdStateEvent);
                break;
            }
            case Reward: {
                showRewardLoaded(ad, onAdStateEvent);
                break;
            }

            case Banner: {
                showBannerLoaded(ad, view_ads, id_view_ad_container, onAdStateEvent);
                break;
            }
            default: {
                ad.setEvent(null, AdState.Error, ad.isNextAd());
                onAdStateEvent.onEventAdState(ad);
                return;
            }

        }
    }

    /**
     * The isLoadCache parameter here plays the part that isPreLoad plays in the other setups.
     */
    private void setupReward(String name, int index, Ad ad, LinearLayout view_ads, int id_view_ad_container, boolean isLoadCache, OnAdStateEvent onAdStateEvent) {
        try {
            // The wrapper listener forwards every event to the caller first, so the caller sees
            // Loaded before any show starts.
            loadRewardAd(ad, new OnAdStateEvent() {
                @Override
                public void onEventAdState(Ad loadedAd) {
                    onAdStateEvent.onEventAdState(loadedAd);
                    switch (loadedAd.getAdState()) {
                        case Loaded: {
                            // The show is given this wrapper, not the caller's listener. That
                            // routes Show, Done and Dismiss back through here, so the caller still
                            // receives them.
                            if (!isLoadCache)
                                showRewardLoaded(ad, this);
                            break;
                        }
                    }
                    // loadedAd is the same Ad object that loadAd received, so ad.isNextAd() and
                    // loadedAd.isNextAd() read the same entry. Example: entry 0 fails to load and
                    // allows a next ad; the caller gets Error, then the manager is asked for index
                    // 1 with the caller's own listener.
                    if (loadedAd.getAdState().equals(AdState.Error) && ad.isNextAd()) {
                        getAdManager().setUpAndShowAdx(name, index + 1, view_ads, id_view_ad_container, isLoadCache, onAdStateEvent);
                    }

                }
            });


        } catch (Exception e) {
            // Only an exception thrown while starting the load lands here. It is reported as Error
            // but, unlike a failed load, does not move on to index + 1.
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }
    }

    /**
     * This setup takes the container before the Ad, unlike the others. For interstitials the
     * container is used only when falling back to the next entry.
     */
    private void setUpInterstitial(String name, int index, LinearLayout view_ads, int id_view_ad_container, Ad ad, boolean isPreLoad, OnAdStateEvent onAdStateEvent) {
        try {
            loadInterstitial(ad, new OnAdStateEvent() {
                @Override
                public void onEventAdState(Ad loadedAd) {
                    onAdStateEvent.onEventAdState(loadedAd);
                    switch (loadedAd.getAdState()) {
                        case Loaded: {
                            if (!isPreLoad)
                                showInterstitialLoaded(ad, this);
                            break;
                        }
                    }
                    // A load failure with a next ad allowed hands the same name, container and
                    // preload flag to the manager at index + 1.
                    if (loadedAd.getAdState().equals(AdState.Error) && loadedAd.isNextAd()) {
                        getAdManager().setUpAndShowAdx(name, index + 1, view_ads, id_view_ad_container, isPreLoad, onAdStateEvent);
                    }

                }
            });

        } catch (Exception e) {
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }

    }

    /**
     * All four formats reduce to the same zone load in loadAd; the format matters only when
     * showing.
     */
    public void loadInterstitial(Ad ad, OnAdStateEvent onAdStateEvent) {
        loadAd(ad, onAdStateEvent);
    }

    public void loadRewardAd(Ad ad, OnAdStateEvent onAdStateEvent) {
        loadAd(ad, onAdStateEvent);
    }

    /**
     * Interstitial and reward differ only in whether showFullScreen attaches a reward listener.
     */
    public void showInterstitialLoaded(Ad ad, OnAdStateEvent onAdStateEvent) {
        showFullScreen(ad, false, onAdStateEvent);
    }

    public void showRewardLoaded(Ad ad, OnAdStateEvent onAdStateEvent) {
        showFullScreen(ad, true, onAdStateEvent);
    }

    private void loadNativeAd(Ad ad, OnAdStateEvent onAdStateEvent) {
        loadAd(ad, onAdStateEvent);
    }

    private void showNativeAdLoaded(Ad ad, LinearLayout view_ads, int id_view_ad_container, OnAdStateEvent onAdStateEvent) {
        showInView(ad, view_ads, id_view_ad_container, onAdStateEvent);
    }

    private void setUpBanner(String name, int index, Ad ad, LinearLayout view_ads, int id_view_ad_container, boolean isPreLoad, OnAdStateEvent onAdStateEvent) {
        try {


            // Only the load happens here. The view is built at show time in showInView, so a
            // preloaded banner adds nothing to the container until it is shown.
            loadBanner(ad, view_ads, new OnAdStateEvent() {
                @Override
                public void onEventAdState(Ad loadedAd) {
                    onAdStateEvent.onEventAdState(loadedAd);
                    switch (loadedAd.getAdState()) {
                        case Loaded: {
                            if (!isPreLoad)
                                showBannerLoaded(ad, view_ads, id_view_ad_container, this);
                            break;
                        }
                    }
                    // An Error caught in showInView also reaches this check, because the show was
                    // given this listener. A banner that loads but fails to render can therefore
                    // still fall back to index + 1.
                    if (loadedAd.getAdState().equals(AdState.Error) && loadedAd.isNextAd()) {
                        getAdManager().setUpAndShowAdx(name, index + 1, view_ads, id_view_ad_container, isPreLoad, onAdStateEvent);
                    }

                }
            });

        } catch (Exception e) {
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }

    }


    private void loadBanner(Ad ad, LinearLayout view_ads, OnAdStateEvent onAdStateEvent) {
        loadAd(ad, onAdStateEvent);
    }


    private void showBannerLoaded(Ad ad, LinearLayout view_ads, int id_view_ad_container, OnAdStateEvent onAdStateEvent) {
        showInView(ad, view_ads, id_view_ad_container, onAdStateEvent);
    }

    /**
     * Every format loads the same way: the zone's next ad is cached with Loaded, or Error.
     */
    private void loadAd(Ad ad, OnAdStateEvent onAdStateEvent) {
        // The Ad's id is used as the zone id. Each event passes the entry's own isNextAd value
        // back into setEvent unchanged.
        AppLovinSdk.getInstance(getContext()).loadNextAdForZoneId(ad.getId(), new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // Only this event passes a non-null ad into setEvent; every other event in this
                // class passes null.
                ad.setEvent(appLovinAd, AdState.Loaded, ad.isNextAd());
                onAdStateEvent.onEventAdState(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // errorCode is not kept, so every failure becomes a plain Error.
                ad.setEvent(null, AdState.Error, ad.isNextAd());
                onAdStateEvent.onEventAdState(ad);
            }
        });
    }

    /**
     * Interstitial and reward: Show, Done when the reward is earned, then Dismiss.
     */
    private void showFullScreen(Ad ad, boolean isReward, OnAdStateEvent onAdStateEvent) {
        Object cache = ad.getAdCache();
        // Both null and any non-AppLovin object fail the instanceof test, so nothing is shown and
        // the caller receives Not_Instanceof.
        if (!(cache instanceof AppLovinAd)) {
            ad.setEvent(null, AdState.Not_Instanceof, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
            return;
        }
        // When isReward is false, null is passed in place of the reward listener. Done is
        // therefore only ever reported for reward ads, from userRewardVerified.
        AppLovinInterstitialAd.show(getContext(), (AppLovinAd) cache, new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                ad.setEvent(null, AdState.Show, ad.isNextAd());
                onAdStateEvent.onEventAdState(ad);
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                ad.setEvent(null, AdState.Dismiss, ad.isNextAd());
                onAdStateEvent.onEventAdState(ad);
            }
        }, !isReward ? null : new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd) {
                ad.setEvent(null, AdState.Done, ad.isNextAd());
                onAdStateEvent.onEventAdState(ad);
            }
        });
    }

    /**
     * Banner and native: the ad's view goes into the container with Show; a click on it reports
     * AdClick.
     */
    private void showInView(Ad ad, LinearLayout view_ads, int id_view_ad_container, OnAdStateEvent onAdStateEvent) {
        Object cache = ad.getAdCache();
        // This is the same cache check as in showFullScreen, with the same Not_Instanceof outcome.
        if (!(cache instanceof AppLovinAd)) {
            ad.setEvent(null, AdState.Not_Instanceof, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
            return;
        }
        try {
            // A new view is created on each call, and this code removes nothing from the container
            // first.
            AppLovinAdView adView = new AppLovinAdView(getContext());
            adView.setAdClickListener(new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd appLovinAd) {
                    ad.setEvent(null, AdState.AdClick, ad.isNextAd());
                    onAdStateEvent.onEventAdState(ad);
                }
            });
            adView.renderAd((AppLovinAd) cache);
            // The container comes from getViewAdContainer in the base class, using the layout and
            // the container id passed through from the caller.
            getViewAdContainer(view_ads, id_view_ad_container).addView(adView);
            // Show is reported right after addView, not from an SDK display callback.
            ad.setEvent(null, AdState.Show, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        } catch (Exception e) {
            // Any exception from building, rendering or adding the view becomes Error. When the
            // show was started by setUpBanner or setupNative, that Error reaches their listener
            // and can trigger the fallback.
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }
    }


    /**
     * This follows the same flow as setUpBanner: native ads here are shown as an AppLovinAdView in
     * the container, just like banners.
     */
    private void setupNative(String name, int index, Ad ad, LinearLayout view_ads, int id_view_ad_container, boolean isPreLoad, OnAdStateEvent onAdStateEvent) {
        try {


            loadNativeAd(ad, new OnAdStateEvent() {
                @Override
                public void onEventAdState(Ad loadedAd) {
                    onAdStateEvent.onEventAdState(loadedAd);
                    switch (loadedAd.getAdState()) {
                        case Loaded: {
                            if (!isPreLoad)
                                showNativeAdLoaded(ad, view_ads, id_view_ad_container, this);

                            break;
                        }
                    }
                    if (loadedAd.getAdState().equals(AdState.Error) && loadedAd.isNextAd()) {
                        getAdManager().setUpAndShowAdx(name, index + 1, view_ads, id_view_ad_container, isPreLoad, onAdStateEvent);
                    }

                }
            });
        } catch (Exception e) {
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }
    }
}
