/*
 * Stand-in for the Audience Network SDK, which cannot run here: only the members that
 * core.ads.objects.FacebookAd calls. An ad with a placement id loads; an empty one fails as no fill.
 */
package com.facebook.ads;

/**
 * What the stand-in interstitial and rewarded video share: they load as every stand-in ad does,
 * and a show plays later on the main thread, after which the ad is no longer loaded.
 */
abstract class FullScreenAd implements StandInLoad.Target {
    private final String placementId;
    private boolean loaded;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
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
                play();
            }
        });
    }

    abstract void play();

    @Override
    public void onLoaded() {
        loaded = true;
    }
}
