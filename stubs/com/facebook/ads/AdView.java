/*
 * Stand-in for the Audience Network SDK, which cannot run here: only the members that
 * core.ads.objects.FacebookAd calls. An ad with a placement id loads; an empty one fails as no fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A banner: a line of text naming its placement; a click on it reports a click.
 */
public class AdView extends TextView implements StandInLoad.Target {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setHeight(Math.round(adSize.getHeight() * context.getResources().getDisplayMetrics().density));
        setText("Ad " + placementId);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(AdView.this);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        StandInLoad.load(this, placementId);
    }

    @Override
    public AdListener listener() {
        return listener;
    }

    @Override
    public void onLoaded() {
    }
}
