/*
 * Stand-in for the Audience Network SDK, which cannot run here: only the members that
 * core.ads.objects.FacebookAd calls. An ad with a placement id loads; an empty one fails as no fill.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * show() reports displayed and then dismissed; a shown ad is no longer loaded.
 */
public class InterstitialAd implements StandInLoad.Target {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        StandInLoad.load(this, placementId);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        StandInLoad.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialDisplayed(InterstitialAd.this);
                listener.onLoggingImpression(InterstitialAd.this);
                listener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }

    @Override
    public AdListener listener() {
        return listener;
    }

    @Override
    public void onLoaded() {
        loaded = true;
    }
}
