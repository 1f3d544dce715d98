/*
 * Stand-in for the AppLovin SDK, an ad service that is not rebuilt here: the smallest set of
 * members that core.ads.objects.Applovin calls. An ad with a zone id loads; an empty one fails as
 * no fill.
 */
package com.applovin.adview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/**
 * Shows a banner or native ad as a line of text naming its zone; a click on it reports a click.
 */
public class AppLovinAdView extends TextView {
    private AppLovinAdClickListener adClickListener;

    public AppLovinAdView(Context context) {
        super(context);
    }

    public void setAdClickListener(AppLovinAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    public void renderAd(final AppLovinAd ad) {
        setText("Ad " + ad.getZoneId());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adClickListener != null)
                    adClickListener.adClicked(ad);
            }
        });
    }
}
