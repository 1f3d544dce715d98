/*
 * Stand-in for the Audience Network SDK, which cannot run here: only the members that
 * core.ads.objects.FacebookAd calls. An ad with a placement id loads; an empty one fails as no fill.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What every stand-in ad does to load: later, on the main thread, it reports loaded to the
 * listener it has then, or no fill when its placement id is empty.
 */
final class StandInLoad {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Target extends Ad {
        AdListener listener();

        void onLoaded();
    }

    static void load(final Target ad, final String placementId) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    ad.listener().onError(ad, AdError.NO_FILL);
                } else {
                    ad.onLoaded();
                    ad.listener().onAdLoaded(ad);
                }
            }
        });
    }

    private StandInLoad() {
    }
}
