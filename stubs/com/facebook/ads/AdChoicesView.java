/*
 * Stand-in for the Audience Network SDK, which cannot run here: only the members that
 * core.ads.objects.FacebookAd calls. An ad with a placement id loads; an empty one fails as no fill.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
