/*
 * Loads and displays Facebook Audience Network ads in four formats: native, banner, interstitial
 * and rewarded video. Each step is reported to an OnAdStateEvent callback as an AdState set on the
 * shared Ad. showOrCacheAd picks a setup method by format, and that method calls the matching load
 * method with a wrapper callback. The wrapper forwards every event to the caller, shows the ad
 * once it is Loaded unless isLoadCache is set, and on Error with isNextAd hands the same request
 * to the AdManager at the next position. Load methods reuse a suitable SDK object from the Ad's
 * cache or create one and pass it to setEvent when it loads; show methods read it back through
 * getAdCache.
 */
package core.ads.objects;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdState;

import java.util.ArrayList;
import java.util.List;

import my.core.R;

/**
 * Extends AdNet, which supplies the Context used to build SDK objects and the AdManager used to
 * fall back to the next network after an error.
 */
public class FacebookAd extends AdNet {
    public FacebookAd(Context context, AdManager adManager) {
        super(context, adManager);
    }

    /**
     * When the Ad already holds a NativeAd, Loaded is reported at once, inside this call; unlike
     * interstitials and rewarded videos, no isAdLoaded check is made, so any cached NativeAd
     * counts. Otherwise a new NativeAd is built for ad.getId(), and the result arrives later
     * through its listener.
     */
    public void loadNative(Ad ad, OnAdStateEvent onAdStateEventNative) {
        Object nativeCache = ad.getAdCache();
        if (nativeCache instanceof NativeAd) {
            ad.setEvent(nativeCache, AdState.Loaded, ad.isNextAd());
            onAdStateEventNative.onEventAdState(ad);
        } else {
            // Registers a test device with AdSettings before every fresh native load; the cached
            // path skips this.
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            NativeAd finalNativeAd = new NativeAd(getContext(), ad.getId());

            finalNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ads) {
                    // Only the success path hands the SDK object to setEvent; the error and click
                    // paths pass null.
                    ad.setEvent(finalNativeAd, AdState.Loaded, ad.isNextAd());
                    onAdStateEventNative.onEventAdState(ad);
                }

                @Override
                public void onError(com.facebook.ads.Ad ad1, AdError adError) {
                    ad.setEvent(null, AdState.Error, ad.isNextAd());
                    onAdStateEventNative.onEventAdState(ad);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad1) {
                    ad.setEvent(null, AdState.AdClick, ad.isNextAd());
                    onAdStateEventNative.onEventAdState(ad);
                }

                // Impressions and media downloads are not reported for native ads, so Show comes
                // only from showNativeLoaded.
                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad1) {

                }

                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad1) {

                }
            });
            finalNativeAd.loadAd();
        }
    }

    /**
     * Inflates the app's native ad layout, attaches it to the container resolved by
     * getViewAdContainer, and binds the NativeAd's fields to it. Any exception while inflating,
     * looking up views or binding is reported as Error. A cache that holds no NativeAd is reported
     * as Not_Instanceof. On success, Show is reported as soon as the view is registered, not when
     * the SDK logs an impression.
     */
    public void showNativeLoaded(Ad ad, LinearLayout layoutAdContainer, int idViewAdContainer, OnAdStateEvent onAdStateEvent) {
        Object nativeCached = ad.getAdCache();
        if (nativeCached instanceof NativeAd) {
            NativeAd finalNativeAd = (NativeAd) nativeCached;
            try {
                View adView = View.inflate(getContext(), R.layout.layout_facebook_native_ad_layout, null);
                LinearLayout adContainer = getViewAdContainer(layoutAdContainer, idViewAdContainer);
                adContainer.addView(adView);
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The AdChoices view is inserted at index 0, ahead of any children the layout
                // already gives that container, and the container's own click listener is cleared.
                AdChoicesView adChoicesView = new AdChoicesView(getContext(), finalNativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);
                adChoicesContainer.setOnClickListener(null);

                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                AppCompatTextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                AppCompatTextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                AppCompatTextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                AppCompatTextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                AppCompatButton nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(finalNativeAd.getAdvertiserName());
                nativeAdBody.setText(finalNativeAd.getAdBodyText());
                nativeAdSocialContext.setText(finalNativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when there is
                // no call to action; its text is set either way.
                nativeAdCallToAction.setVisibility(finalNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(finalNativeAd.getAdCallToAction());
                sponsoredLabel.setText(finalNativeAd.getSponsoredTranslation());
                // Only the call-to-action button goes into the clickable list; the media and icon
                // views are passed to registerViewForInteraction separately.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                finalNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                ad.setEvent(null, AdState.Show, ad.isNextAd());
                onAdStateEvent.onEventAdState(ad);
            } catch (Exception e) {
                ad.setEvent(null, AdState.Error, ad.isNextAd());
                onAdStateEvent.onEventAdState(ad);
            }
        } else {
            ad.setEvent(null, AdState.Not_Instanceof, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }
    }

    /**
     * Follows the same pattern as loadNative: a cached AdView is reused with no loaded check,
     * otherwise a new banner with the SDK's 50-high size is created and loaded.
     */
    public void loadBanner(Ad ad, OnAdStateEvent onAdStateEventBanner) {
        Object bannerCache = ad.getAdCache();
        if (bannerCache instanceof AdView) {
            ad.setEvent(bannerCache, AdState.Loaded, ad.isNextAd());
            onAdStateEventBanner.onEventAdState(ad);
        } else {
            AdView finalBannerAd = new AdView(getContext(), ad.getId(), AdSize.BANNER_HEIGHT_50);
            finalBannerAd.setAdListener(new AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad1, AdError adError) {
                    ad.setEvent(null, AdState.Error, ad.isNextAd());
                    onAdStateEventBanner.onEventAdState(ad);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad1) {
                    ad.setEvent(finalBannerAd, AdState.Loaded, ad.isNextAd());
                    onAdStateEventBanner.onEventAdState(ad);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad1) {
                    ad.setEvent(null, AdState.AdClick, ad.isNextAd());
                    onAdStateEventBanner.onEventAdState(ad);
                }

                // Banner impressions are not reported, so the Show from showBannerLoaded is the
                // only display event for banners.
                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad1) {

                }
            });
            finalBannerAd.loadAd();
        }
    }

    /**
     * Unlike showNativeLoaded, the try also covers the cache lookup, and nothing is inflated: the
     * cached AdView itself is added to the container.
     */
    public void showBannerLoaded(Ad ad, LinearLayout layoutAdContainer, int idViewAdContainer, OnAdStateEvent onAdStateEvent) {
        try {
            Object bannerCached = ad.getAdCache();
            if (bannerCached instanceof AdView) {
                AdView adViews = (AdView) bannerCached;
                LinearLayout adContainer = getViewAdContainer(layoutAdContainer, idViewAdContainer);
                // The cached AdView itself is attached, so it can sit in only one container at a
                // time. Adding it while it already has a parent throws, and the catch below then
                // reports Error.
                adContainer.addView(adViews);
                ad.setEvent(null, AdState.Show, ad.isNextAd());
                onAdStateEvent.onEventAdState(ad);
            } else {
                ad.setEvent(null, AdState.Not_Instanceof, ad.isNextAd());
                onAdStateEvent.onEventAdState(ad);
            }
        } catch (Exception e) {
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }
    }

    /**
     * A cached InterstitialAd is reused only while isAdLoaded is true. One that has already been
     * shown fails the check and a new one is created, so each display needs a fresh load.
     */
    public void loadInterstitial(Ad ad, OnAdStateEvent onAdStateEventFull) {
        Object fullCache = ad.getAdCache();
        if (fullCache instanceof InterstitialAd && ((InterstitialAd) fullCache).isAdLoaded()) {
            ad.setEvent(fullCache, AdState.Loaded, ad.isNextAd());
            onAdStateEventFull.onEventAdState(ad);
        } else {
            InterstitialAd finalInterstitialAd = new InterstitialAd(getContext(), ad.getId());
            // This listener also maps display and dismissal, but showInterstitialLoaded installs
            // its own listener before it calls show.
            finalInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad1) {
                    ad.setEvent(null, AdState.Show, ad.isNextAd());
                    onAdStateEventFull.onEventAdState(ad);
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad1) {
                    ad.setEvent(null, AdState.Dismiss, ad.isNextAd());
                    onAdStateEventFull.onEventAdState(ad);
                }

                @Override
                public void onError(com.facebook.ads.Ad ad1, AdError adError) {
                    ad.setEvent(null, AdState.Error, ad.isNextAd());
                    onAdStateEventFull.onEventAdState(ad);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad1) {
                    ad.setEvent(finalInterstitialAd, AdState.Loaded, ad.isNextAd());
                    onAdStateEventFull.onEventAdState(ad);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad1) {
                    ad.setEvent(null, AdState.AdClick, ad.isNextAd());
                    onAdStateEventFull.onEventAdState(ad);
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad1) {

                }
            });
            finalInterstitialAd.loadAd();
        }
    }

    /**
     * Replaces the listener set during loading, so that display, dismissal, click and error events
     * go to onAdStateEventFull. It then shows the ad if it is still loaded.
     */
    public void showInterstitialLoaded(Ad ad, OnAdStateEvent onAdStateEventFull) {
        Object fullCache = ad.getAdCache();
        if (fullCache instanceof InterstitialAd) {
            InterstitialAd finalInterstitialAd = (InterstitialAd) fullCache;
            finalInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad1) {
                    ad.setEvent(null, AdState.Show, ad.isNextAd());
                    onAdStateEventFull.onEventAdState(ad);
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad1) {
                    ad.setEvent(null, AdState.Dismiss, ad.isNextAd());
                    onAdStateEventFull.onEventAdState(ad);
                }

                @Override
                public void onError(com.facebook.ads.Ad ad1, AdError adError) {
                    ad.setEvent(null, AdState.Error, ad.isNextAd());
                    onAdStateEventFull.onEventAdState(ad);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad1) {
                    // A load reported to this listener forwards the ad with its state unchanged,
                    // then calls this method again, which re-installs a listener and shows the ad
                    // if it is loaded.
                    onAdStateEventFull.onEventAdState(ad);
                    showInterstitialLoaded(ad, onAdStateEventFull);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad1) {
                    ad.setEvent(null, AdState.AdClick, ad.isNextAd());
                    onAdStateEventFull.onEventAdState(ad);
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad1) {

                }
            });
            // An ad that is no longer loaded (already shown) is reported as Error.
            if (finalInterstitialAd.isAdLoaded()) {
                finalInterstitialAd.show();
            } else {
                ad.setEvent(null, AdState.Error, ad.isNextAd());
                onAdStateEventFull.onEventAdState(ad);
            }
        } else {
            ad.setEvent(null, AdState.Not_Instanceof, ad.isNextAd());
            onAdStateEventFull.onEventAdState(ad);
        }
    }

    /**
     * name and position are passed to the setup methods only so they can ask the AdManager for
     * position + 1 after an error. isLoadCache decides whether a Loaded ad is displayed at once or
     * only loaded.
     */
    @Override
    public void showOrCacheAd(String name, int position, Ad ad, LinearLayout layoutAdContainer, int id_view_ad_container, boolean isLoadCache, OnAdStateEvent onAdStateEvent) {
        // A format without a case here does nothing.
        switch (ad.getAdFormat()) {
            case Native:
                setupNative(name, position, ad, layoutAdContainer, id_view_ad_container, isLoadCache, onAdStateEvent);
                break;
            case Banner:
                setupBanner(name, position, ad, layoutAdContainer, id_view_ad_container, isLoadCache, onAdStateEvent);
                break;
            case Interstitial:
                setupInterstitial(name, position, ad, layoutAdContainer, id_view_ad_container, isLoadCache, onAdStateEvent);
                break;
            case Reward:
                setupReward(name, position, ad, layoutAdContainer, id_view_ad_container, isLoadCache, onAdStateEvent);
                break;
        }
    }

    /**
     * Uses the same wrapper as setupNative, but displays through showRewardLoaded, which needs no
     * container.
     */
    private void setupReward(String name, int position, Ad ad, LinearLayout layoutAdContainer, int id_view_ad_container, boolean isLoadCache, OnAdStateEvent onAdStateEvent) {
        try {
            loadReward(ad, new OnAdStateEvent() {
                @Override
                public void onEventAdState(Ad ad) {
                    onAdStateEvent.onEventAdState(ad);
                    switch (ad.getAdState()) {
                        case Loaded:
                            if (!isLoadCache) {
                                // As for interstitials, show events return through this wrapper.
                                showRewardLoaded(ad, this);
                            }
                            break;
                        default:
                            break;
                    }
                    // Errors from loading and from showing both pass through this wrapper, so
                    // either one moves the request on when isNextAd is set.
                    if (ad.getAdState().equals(AdState.Error) && ad.isNextAd())
                        getAdManager().setUpAndShowAdx(name, position + 1, layoutAdContainer, id_view_ad_container, isLoadCache, onAdStateEvent);
                }
            });
        } catch (Exception e) {
            // Catches only exceptions raised while loadReward runs, including the wrapper call it
            // makes directly for a cached ad; callbacks that arrive after loadReward has returned
            // fall outside this try.
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }
    }

    public void loadReward(Ad ad, OnAdStateEvent onAdStateEventReward) {
        Object rewardCache = ad.getAdCache();
        // As for interstitials, a cached rewarded video is reused only while it is still loaded.
        if (rewardCache instanceof RewardedVideoAd && ((RewardedVideoAd) rewardCache).isAdLoaded()) {
            ad.setEvent(rewardCache, AdState.Loaded, ad.isNextAd());
            onAdStateEventReward.onEventAdState(ad);
        } else {
            // A fresh RewardedVideoAd gets its listener from getRewardListener, which hands this
            // new object to setEvent when it loads.
            RewardedVideoAd finalRewardedVideoAd = new RewardedVideoAd(getContext(), ad.getId());
            finalRewardedVideoAd.setAdListener(getRewardListener(ad, finalRewardedVideoAd, onAdStateEventReward));
            finalRewardedVideoAd.loadAd();
        }
    }

    /**
     * A cached rewarded video that is still loaded is shown. One that is no longer loaded is
     * reported as Error, and a cache holding another type is reported as Not_Instanceof.
     */
    public void showRewardLoaded(Ad ad, OnAdStateEvent onAdStateEventReward) {
        Object rewardCache = ad.getAdCache();
        if (rewardCache instanceof RewardedVideoAd) {
            RewardedVideoAd finalRewardedVideoAd = (RewardedVideoAd) rewardCache;
            // The show's events reach the callback passed to this method.
            finalRewardedVideoAd.setAdListener(getRewardListener(ad, finalRewardedVideoAd, onAdStateEventReward));
            if (finalRewardedVideoAd.isAdLoaded()) {
                finalRewardedVideoAd.show();
            } else {
                ad.setEvent(null, AdState.Error, ad.isNextAd());
                onAdStateEventReward.onEventAdState(ad);
            }
        } else {
            ad.setEvent(null, AdState.Not_Instanceof, ad.isNextAd());
            onAdStateEventReward.onEventAdState(ad);
        }
    }

    /**
     * The impression reports Show, the completed video Done (the reward) and the close Dismiss.
     */
    private RewardedVideoAdListener getRewardListener(Ad ad, RewardedVideoAd rewardedVideoAd, OnAdStateEvent onAdStateEventReward) {
        // The rewardedVideoAd argument is only what onAdLoaded passes to setEvent, so one factory
        // serves both loadReward and showRewardLoaded.
        return new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                ad.setEvent(null, AdState.Done, ad.isNextAd());
                onAdStateEventReward.onEventAdState(ad);
            }

            @Override
            public void onRewardedVideoClosed() {
                ad.setEvent(null, AdState.Dismiss, ad.isNextAd());
                onAdStateEventReward.onEventAdState(ad);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad1, AdError adError) {
                ad.setEvent(null, AdState.Error, ad.isNextAd());
                onAdStateEventReward.onEventAdState(ad);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad1) {
                ad.setEvent(rewardedVideoAd, AdState.Loaded, ad.isNextAd());
                onAdStateEventReward.onEventAdState(ad);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad1) {
                ad.setEvent(null, AdState.AdClick, ad.isNextAd());
                onAdStateEventReward.onEventAdState(ad);
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad1) {
                ad.setEvent(null, AdState.Show, ad.isNextAd());
                onAdStateEventReward.onEventAdState(ad);
            }
        };
    }

    /**
     * The caller's callback is called first for every event, so the caller sees Loaded before any
     * Show or Error from the display step that follows.
     */
    private void setupNative(String name, int position, Ad ad, LinearLayout layoutAdContainer, int id_view_ad_container, boolean isLoadCache, OnAdStateEvent onAdStateEvent) {
        try {
            loadNative(ad, new OnAdStateEvent() {
                @Override
                public void onEventAdState(Ad ad) {
                    onAdStateEvent.onEventAdState(ad);
                    switch (ad.getAdState()) {
                        case Loaded:
                            if (!isLoadCache) {
                                // The wrapper itself is passed on, so a Show or Error from
                                // showNativeLoaded comes back through it, and an Error there
                                // triggers the fallback below just as a load error does.
                                showNativeLoaded(ad, layoutAdContainer, id_view_ad_container, this);
                            }
                            break;
                        default:
                            break;
                    }
                    // On failure, fall through to the next ad network in the chain
                    if (ad.getAdState().equals(AdState.Error) && ad.isNextAd())
                        getAdManager().setUpAndShowAdx(name, position + 1, layoutAdContainer, id_view_ad_container, isLoadCache, onAdStateEvent);
                }
            });
        } catch (Exception e) {
            // Reached only for exceptions thrown while loadNative runs. The caller gets Error, but
            // no fallback is started from here.
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }
    }

    /**
     * Same flow as setupNative, with showBannerLoaded as the display step.
     */
    private void setupBanner(String name, int position, Ad ad, LinearLayout layoutAdContainer, int id_view_ad_container, boolean isLoadCache, OnAdStateEvent onAdStateEvent) {
        try {
            loadBanner(ad, new OnAdStateEvent() {
                @Override
                public void onEventAdState(Ad ad) {
                    onAdStateEvent.onEventAdState(ad);
                    switch (ad.getAdState()) {
                        case Loaded:
                            if (!isLoadCache) {
                                showBannerLoaded(ad, layoutAdContainer, id_view_ad_container, this);
                            }
                            break;
                        default:
                            break;
                    }
                    if (ad.getAdState().equals(AdState.Error) && ad.isNextAd())
                        getAdManager().setUpAndShowAdx(name, position + 1, layoutAdContainer, id_view_ad_container, isLoadCache, onAdStateEvent);
                }
            });
        } catch (Exception e) {
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }
    }

    /**
     * Same flow as setupNative. Because showInterstitialLoaded swaps the SDK listener, Show,
     * Dismiss and AdClick during display reach the caller through this wrapper.
     */
    private void setupInterstitial(String name, int position, Ad ad, LinearLayout layoutAdContainer, int id_view_ad_container, boolean isLoadCache, OnAdStateEvent onAdStateEvent) {
        try {
            loadInterstitial(ad, new OnAdStateEvent() {
                @Override
                public void onEventAdState(Ad ad) {
                    onAdStateEvent.onEventAdState(ad);
                    switch (ad.getAdState()) {
                        case Loaded:
                            if (!isLoadCache) {
                                showInterstitialLoaded(ad, this);
                            }
                            break;
                        default:
                            break;
                    }
                    // For example, an ad at position 2 that fails with isNextAd set calls
                    // setUpAndShowAdx with position 3 and the caller's original callback, not this
                    // wrapper, so the next network reports straight to the caller.
                    if (ad.getAdState().equals(AdState.Error) && ad.isNextAd())
                        getAdManager().setUpAndShowAdx(name, position + 1, layoutAdContainer, id_view_ad_container, isLoadCache, onAdStateEvent);
                }
            });
        } catch (Exception e) {
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }
    }

    /**
     * Shows an ad that is already loaded, with no load step. Each show method receives the
     * caller's callback directly, so an Error here does not fall back to the next network. Unlike
     * showOrCacheAd, a format with no case is reported as Error.
     */
    @Override
    public void showAdInCached(Ad ad, LinearLayout layoutAdContainer, int id_view_ad_container, OnAdStateEvent onAdStateEvent) {
        switch (ad.getAdFormat()) {
            case Native:
                showNativeLoaded(ad, layoutAdContainer, id_view_ad_container, onAdStateEvent);
                break;
            case Banner:
                showBannerLoaded(ad, layoutAdContainer, id_view_ad_container, onAdStateEvent);
                break;
            case Interstitial:
                showInterstitialLoaded(ad, onAdStateEvent);
                break;
            case Reward:
                showRewardLoaded(ad, onAdStateEvent);
                break;
            default:
                ad.setEvent(null, AdState.Error, ad.isNextAd());
                onAdStateEvent.onEventAdState(ad);
                break;
        }
    }
}
