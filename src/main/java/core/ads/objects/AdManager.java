/*
 * Turns the asset config into waterfalls keyed by name, kept in config order, and hands each show
 * or load to a network object chosen per entry. initAdsFromDoc must run first: until it succeeds,
 * setUpAndShowAdx finds no waterfall and reports Error. Ads loaded through loadAdToCache are
 * stored in adsCached by name, and showAdFromCache or showAdCachedToView later give that entry
 * back to its network to display. The current screen context is used to build network objects and
 * is replaced through setContext.
 */
package core.ads.objects;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import core.ads.callback.OnAdRemoteLoader;
import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdState;
import core.utils.Debug;
import core.utils.MyFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the ad config (asset ads.json, an AdRemote) and runs each name's waterfall: the entries
 * sharing a name, in their order. Loaded ads are kept by name for a later show.
 */
public class AdManager {
    public static final String AD_CONFIG_ASSET = "ads.json";

    private Context context;
    private final Context appContext;
    /**
     * Name to its entries in config order; every entry except the last has nextAd set.
     */
    private final Map<String, ArrayList<Ad>> waterfalls = new HashMap<>();
    /**
     * The last entry per name that reported Loaded through loadAdToCache; a later load of the same
     * name replaces it.
     */
    private final Map<String, Ad> adsCached = new HashMap<>();

    public AdManager(Context context, Context appContext) {
        this.context = context;
        this.appContext = appContext;
    }

    /**
     * The screen that the networks show their ads on.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The config is read once; later calls only report that it is there.
     */
    public void initAdsFromDoc(OnAdRemoteLoader onAdRemoteLoader) {
        // An empty map means the config has not been read, so a failed read, which clears the map,
        // is tried again on the next call.
        if (waterfalls.isEmpty()) {
            try {
                // Any exception from reading or parsing the asset lands in the catch below.
                AdRemote adRemote = AdRemote.fromJson(MyFile.getJSONFromAsset(appContext, AD_CONFIG_ASSET));
                for (Ad ad : adRemote.getConfigs()) {
                    ArrayList<Ad> waterfall = waterfalls.get(ad.getName());
                    if (waterfall == null) {
                        waterfall = new ArrayList<>();
                        waterfalls.put(ad.getName(), waterfall);
                    } else {
                        // A second entry of the same name marks the previous tail as having a
                        // follower. For example, config A, B, A gives waterfall A = [A0, A1] with
                        // A0.nextAd true and A1.nextAd false.
                        waterfall.get(waterfall.size() - 1).nextAd = true;
                    }
                    waterfall.add(ad);
                }
            } catch (Exception e) {
                Debug.elog("initAdsFromDoc", e.getMessage());
                // Drops a partly built map, so the next call starts over instead of reporting
                // success on half a config.
                waterfalls.clear();
                onAdRemoteLoader.onAdxLoadFailed();
                return;
            }
        }
        onAdRemoteLoader.onAdxLoaded();
    }

    /**
     * Loads entry index of the name's waterfall with its network, and shows it unless isLoadCache
     * is set. A name without such an entry reports Error.
     */
    public void setUpAndShowAdx(String name, int index, LinearLayout layoutAdContainer, int idViewAdContainer, boolean isLoadCache, OnAdStateEvent onAdStateEvent) {
        ArrayList<Ad> waterfall = waterfalls.get(name);
        // An unknown name, or an index at or past the waterfall's size, ends the chain with Error.
        if (waterfall == null || index >= waterfall.size()) {
            reportError(name, onAdStateEvent);
            return;
        }
        Ad ad = waterfall.get(index);
        // A new network object is built for each request, so no state carries between calls
        // through it.
        getAdNet(ad).showOrCacheAd(name, index, ad, layoutAdContainer, idViewAdContainer, isLoadCache, onAdStateEvent);
    }

    public void showAdInView(View view, String name, int idViewAdContainer, OnAdStateEvent onAdStateEvent) {
        // Starts from the first entry of the waterfall; the view must be a LinearLayout or the
        // cast throws ClassCastException.
        setUpAndShowAdx(name, 0, (LinearLayout) view, idViewAdContainer, false, onAdStateEvent);
    }

    public void loadAdToCache(String name, OnAdStateEvent onAdStateEvent) {
        // Wraps the caller's listener so that only a Loaded event stores the ad; every event,
        // stored or not, is still passed on.
        setUpAndShowAdx(name, 0, null, 0, true, new OnAdStateEvent() {
            @Override
            public void onEventAdState(Ad ad) {
                if (ad.getAdState() == AdState.Loaded)
                    adsCached.put(name, ad);
                onAdStateEvent.onEventAdState(ad);
            }
        });
    }

    /**
     * Null when no load for that name has reported Loaded.
     */
    public Ad getAdCaceheFromScreen(String name) {
        return adsCached.get(name);
    }

    public void showAdFromCache(View view, String name, int idViewAdContainer, OnAdStateEvent onAdStateEvent) {
        Ad ad = adsCached.get(name);
        if (ad == null)
            reportError(name, onAdStateEvent);
        else
            getAdNet(ad).showAdInCached(ad, (LinearLayout) view, idViewAdContainer, onAdStateEvent);
    }

    public void showAdCachedToView(Ad ad, LinearLayout layoutAdContainer, OnAdStateEvent onAdStateEvent) {
        getAdNet(ad).showAdInCached(ad, layoutAdContainer, 0, onAdStateEvent);
    }

    private AdNet getAdNet(Ad ad) {
        // The network string is matched without regard to case; any other value, null included,
        // goes to FacebookAd.
        if ("applovin".equalsIgnoreCase(ad.getNetwork()))
            return new Applovin(context, this);
        return new FacebookAd(context, this);
    }

    private void reportError(String name, OnAdStateEvent onAdStateEvent) {
        // A fresh Ad with only the name set, so the listener sees a null id, format and cache
        // alongside Error.
        Ad ad = new Ad(name);
        ad.setEvent(null, AdState.Error, false);
        onAdStateEvent.onEventAdState(ad);
    }
}
