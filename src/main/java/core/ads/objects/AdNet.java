package core.ads.objects;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import core.ads.callback.OnAdStateEvent;

/**
 * One ad network. showOrCacheAd loads entry index of a waterfall and shows it, or only keeps it
 * when isLoadCache is set; showAdInCached shows what a load kept.
 */
public abstract class AdNet {
    private final Context context;
    private final AdManager adManager;

    public AdNet(Context context, AdManager adManager) {
        this.context = context;
        this.adManager = adManager;
    }

    public Context getContext() {
        return context;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    /**
     * The given layout, or else the view with that id on the current screen.
     */
    public LinearLayout getViewAdContainer(LinearLayout layoutAdContainer, int idViewAdContainer) {
        if (layoutAdContainer != null)
            return layoutAdContainer;
        return ((Activity) context).findViewById(idViewAdContainer);
    }

    public abstract void showOrCacheAd(String name, int index, Ad ad, LinearLayout layoutAdContainer, int idViewAdContainer, boolean isLoadCache, OnAdStateEvent onAdStateEvent);

    public abstract void showAdInCached(Ad ad, LinearLayout layoutAdContainer, int idViewAdContainer, OnAdStateEvent onAdStateEvent);
}
