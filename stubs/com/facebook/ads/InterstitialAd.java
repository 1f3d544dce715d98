/*
 * Stand-in for the Audience Network SDK, which cannot run here: only the members that
 * core.ads.objects.FacebookAd calls. An ad with a placement id loads; an empty one fails as no fill.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * show() reports displayed and then dismissed.
 */
public class InterstitialAd extends FullScreenAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    void play() {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }

    @Override
    public AdListener listener() {
        return listener;
    }
}
