/*
 * Stand-in for the Audience Network SDK, which cannot run here: only the members that
 * core.ads.objects.FacebookAd calls. An ad with a placement id loads; an empty one fails as no fill.
 */
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
