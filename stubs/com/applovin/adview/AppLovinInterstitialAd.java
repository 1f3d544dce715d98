/*
 * Stand-in for the AppLovin SDK, an ad service that is not rebuilt here: the smallest set of
 * members that core.ads.objects.Applovin calls. An ad with a zone id loads; an empty one fails as
 * no fill.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * Shows a full-screen ad: displayed, then the reward when a reward listener is given, then hidden.
 */
public class AppLovinInterstitialAd {
    public static void show(Context context, final AppLovinAd ad, final AppLovinAdDisplayListener displayListener, final AppLovinAdRewardListener rewardListener) {
        AppLovinSdk.getInstance(context).getHandler().post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(ad);
                if (rewardListener != null)
                    rewardListener.userRewardVerified(ad);
                displayListener.adHidden(ad);
            }
        });
    }
}
