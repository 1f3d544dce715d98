/*
 * Stand-in for the AppLovin SDK, an ad service that is not rebuilt here: the smallest set of
 * members that core.ads.objects.Applovin calls. An ad with a zone id loads; an empty one fails as
 * no fill.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads reply later on the main thread.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null)
            instance = new AppLovinSdk();
        return instance;
    }

    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (zoneId == null || zoneId.isEmpty())
                    listener.failedToReceiveAd(AppLovinAdLoadListener.NO_FILL);
                else
                    listener.adReceived(new AppLovinAd(zoneId));
            }
        });
    }

    public Handler getHandler() {
        return handler;
    }
}
