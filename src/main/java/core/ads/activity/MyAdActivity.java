/*
 * Base activity that binds to BybitService on creation and routes every ad request through it.
 * onCreate shows a loading layout and binds. When the connection arrives, the activity stores the
 * service and passes itself to initAdRemote, and onDestroy unbinds. The show and load methods
 * first check that a bind was requested and that the service reference is set. Until both hold,
 * they report an Ad in the Error state to the caller's callback right away, while
 * getAdCachedByName returns a fresh Ad. Subclasses supply the event tracker and a disconnect
 * handler through getBybitActivityConfig.
 */
package core.ads.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import core.ads.callback.EventInApp;
import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdState;
import core.ads.objects.Ad;
import core.service.BybitService;
import core.utils.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.core.R;

public abstract class MyAdActivity extends AppCompatActivity {

    public BybitService getBybitService() {
        return bybitService;
    }

    private BybitService bybitService;
    /**
     * Becomes true as soon as bindService is called, not when the connection arrives, which is why
     * each ad method also checks that the service is non-null.
     */
    private boolean isConnectToAdxService;
    private ServiceConnection adServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Debug.elog("onServiceConnected");
            // This cast works only when the service runs in this process and returns a MyBinder.
            BybitService.MyBinder myBinder = (BybitService.MyBinder) iBinder;
            bybitService = myBinder.getBybitService();
            bybitService.initAdRemote(MyAdActivity.this);

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Debug.elog("onServiceDisconnected");
            bybitService = null;
            // Reached when the service's process dies; the reference is cleared so ad calls fall
            // back to the Error path, and the subclass is told.
            getBybitActivityConfig().onAdServiceLoadFailed();
        }
    };

    /**
     * Returns true only when the installer is one of the two listed packages; an app installed
     * outside a store usually has a null installer and gets false.
     */
    boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }

    public void LogFirebase(String key, String message) {
        getBybitActivityConfig().getEventInApp().LogFirebase(this, key, message);
    }

    public void TrackingFirebase(String msg) {
        getBybitActivityConfig().getEventInApp().TrackingFirebase(this, msg);
    }

    /**
     * While the service is unavailable, the caller still gets exactly one callback with an Error
     * state, so it does not wait forever.
     */
    public void showAdInView(View view, String nameAd, int idViewAdContainer, OnAdStateEvent onAdStateEvent) {
        if (isConnectToAdxService && getBybitService() != null)
            getBybitService().showAdInView(view, nameAd, idViewAdContainer, onAdStateEvent);
        else {
            Ad ad = new Ad(nameAd);
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }
    }

    public void showAdFromCache(View view, String nameAd, int idViewAdContainer, OnAdStateEvent onAdStateEvent) {
        if (isConnectToAdxService && getBybitService() != null)
            getBybitService().showAdFromCache(view, nameAd, idViewAdContainer, onAdStateEvent);
        else {
            Ad ad = new Ad(nameAd);
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }
    }

    /**
     * Loads each named ad with a callback that only logs, so callers get no result; passing no
     * names does nothing.
     */
    public void loadAdsToCache2(String... nameAd) {
        OnAdStateEvent onAdStateEvent = new OnAdStateEvent() {
            @Override
            public void onEventAdState(Ad ad) {
                Debug.elog("loadAdToCache", ad.toString());
            }
        };
        for (String name : nameAd) {

            if (isConnectToAdxService && getBybitService() != null)
                getBybitService().loadAdToCache(name, onAdStateEvent);
            else {
                Ad ad = new Ad(name);
                ad.setEvent(null, AdState.Error, ad.isNextAd());
                onAdStateEvent.onEventAdState(ad);
            }
        }

    }

    public void loadAdToCache(String nameAd, OnAdStateEvent onAdStateEvent) {
        if (isConnectToAdxService && getBybitService() != null)
            getBybitService().loadAdToCache(nameAd, onAdStateEvent);
        else {
            Ad ad = new Ad(nameAd);
            ad.setEvent(null, AdState.Error, ad.isNextAd());
            onAdStateEvent.onEventAdState(ad);
        }
    }

    /**
     * When the service is unavailable, returns a new Ad holding just the name instead of null, so
     * callers can read it without a null check.
     */
    public Ad getAdCachedByName(String name) {
        if (isConnectToAdxService && getBybitService() != null)
            return getBybitService().getAdCaceheFromScreen(name);
        else
            return new Ad(name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme may have no action bar, in which case getSupportActionBar returns null; the
        // exception is ignored so the screen still opens.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        setContentView(R.layout.layout_loading);
        connectToAdxService();
    }

    /**
     * The flag makes repeated calls bind only once.
     */
    void connectToAdxService() {
        if (!isConnectToAdxService) {
            Intent adIntent = new Intent(this, BybitService.class);
            bindService(adIntent, adServiceConnection, Context.BIND_AUTO_CREATE);
            isConnectToAdxService = true;
        }
    }

    /**
     * The flag stops a second unbind, since unbinding a connection that is not bound throws
     * IllegalArgumentException.
     */
    void disconnectToAdxService() {
        if (isConnectToAdxService) {
            unbindService(adServiceConnection);
            isConnectToAdxService = false;
        }
    }

    @Override
    protected void onDestroy() {
        disconnectToAdxService();
        super.onDestroy();
    }

    public abstract BybitActivityConfig getBybitActivityConfig();

    /**
     * Inner class, so the subclass must create it from an activity instance and implement both
     * service callbacks.
     */
    public abstract class BybitActivityConfig {
        public EventInApp getEventInApp() {
            return eventInApp;
        }

        EventInApp eventInApp;

        public BybitActivityConfig(EventInApp eventInApp) {
            this.eventInApp = eventInApp;
        }

        public abstract void onAdServiceLoadFailed();

        public abstract void onAdServiceLoadSucssec();


    }

}
