/*
 * Stand-in for the AppLovin SDK, an ad service that is not rebuilt here: the smallest set of
 * members that core.ads.objects.Applovin calls. An ad with a zone id loads; an empty one fails as
 * no fill.
 */
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
    void userRewardVerified(AppLovinAd ad);
}
