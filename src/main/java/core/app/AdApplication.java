package core.app;

import android.app.Activity;

import androidx.multidex.MultiDexApplication;

import core.ads.callback.OnAdRemoteLoader;
import core.ads.objects.AdManager;
import core.analytics.AnalyticManager;
import core.utils.Debug;

/**
 * The Application as the team screens see it: one AdManager for the whole app, pointed at the
 * screen that asks for it, and Firebase tracking.
 */
public class AdApplication extends MultiDexApplication {
    private AdManager adManager;

    public AdManager getAdManager(Activity activity) {
        if (adManager == null) {
            adManager = new AdManager(activity, this);
            adManager.initAdsFromDoc(new OnAdRemoteLoader() {
                @Override
                public void onAdxLoaded() {
                }

                @Override
                public void onAdxLoadFailed() {
                    Debug.elog("getAdManager", "ad config not loaded");
                }
            });
        }
        adManager.setContext(activity);
        return adManager;
    }

    public void TrackingFirebase(String msg) {
        AnalyticManager.ActivityLog(this, msg, msg);
    }
}
