/*
 * Bound service that hands clients its own instance through MyBinder and fronts an AdManager. A
 * client activity first calls initAdRemote, which creates the analytics and ad managers and loads
 * the remote ad configuration. The show and load methods then delegate to that manager. When
 * created, the service also starts itself if it is not already running, as a foreground service
 * from Android O on.
 */
package core.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import core.ads.activity.MyAdActivity;
import core.ads.callback.OnAdRemoteLoader;
import core.ads.callback.OnAdStateEvent;
import core.ads.objects.Ad;
import core.ads.objects.AdManager;
import core.analytics.AnalyticManager;
import core.utils.Common;

public class  BybitService extends Service {
    private final IBinder mBinder = new MyBinder();

    /**
     * This is a local binder: a client in the same process casts the IBinder from onBind and calls
     * getBybitService to reach this instance directly.
     */
    public class MyBinder extends Binder {
        public BybitService getBybitService() {
            return BybitService.this;
        }
    }

    AdManager adManager;
    AnalyticManager analyticManager;

    /**
     * Both managers are created only on the first call and reused after that, but the AdManager
     * context is switched to the given activity on every call. The load result goes to that
     * activity's config callbacks.
     */
    public void initAdRemote(MyAdActivity myAdActivity) {
        if (analyticManager == null)
            analyticManager = new AnalyticManager(this);
        if (adManager == null)
            adManager = new AdManager(myAdActivity, this);
        adManager.setContext(myAdActivity);
        adManager.initAdsFromDoc(new OnAdRemoteLoader() {
            @Override
            public void onAdxLoaded() {
                myAdActivity.getBybitActivityConfig().onAdServiceLoadSucssec();
            }

            @Override
            public void onAdxLoadFailed() {
                myAdActivity.getBybitActivityConfig().onAdServiceLoadFailed();
            }
        });
    }

    public AnalyticManager getAnalyticManager() {
        return analyticManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    private void startMyService() {
        // The running check keeps the service from issuing a second start request for itself.
        if (!Common.isMyServiceRunning(this, BybitService.class))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, BybitService.class));
            } else startService(new Intent(this, BybitService.class));
    }

    @Override
    public void onCreate() {
        startMyService();
        super.onCreate();
    }

    /**
     * initAdRemote must run first, because adManager stays null until then and this method and the
     * three below would throw.
     */
    public void showAdInView(View view, String nameTech, int idViewAdContainer, OnAdStateEvent onAdStateEvent) {
        adManager.showAdInView(view, nameTech, idViewAdContainer, onAdStateEvent);
    }

    public void showAdFromCache(View view, String nameTech, int idViewAdContainer, OnAdStateEvent onAdStateEvent) {
        adManager.showAdFromCache(view, nameTech, idViewAdContainer, onAdStateEvent);
    }

    public void loadAdToCache(String nameTech, OnAdStateEvent onAdStateEvent) {
        adManager.loadAdToCache(nameTech, onAdStateEvent);
    }

    public Ad getAdCaceheFromScreen(String nameTech) {
        return adManager.getAdCaceheFromScreen(nameTech);
    }

}
