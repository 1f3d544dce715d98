/*
 * Application entry point that sets up ads, in-app purchases and analytics, then prepares an
 * encrypted copy of the bundled ad config. Ads start on the main thread, while purchases and
 * analytics start on a background thread.
 */
package core.app;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import core.analytics.AnalyticManager;
import core.iap.TeamIAP;
import core.utils.Debug;
import core.utils.MyFile;
import core.utils.MySecurity;

import java.io.File;

public class MyApplication extends AdApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    private void initData() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Purchase and analytics setup run off the main thread, so onCreate returns without
        // waiting, and the asset work below runs alongside it.
        new Thread() {
            @Override
            public void run() {
                new TeamIAP(MyApplication.this);
                AnalyticManager.initAnalytics(MyApplication.this);
            }
        }.start();
        // The ads.json asset is encrypted using this context, and the result is written as a.json
        // in the app's cache directory.
        String encryptedJson = MySecurity.encrypt(MyFile.getJSONFromAsset(this, "ads.json"), this);
        File file = new File(getCacheDir().getAbsolutePath() + "/a.json");
        MyFile.writeToFile(encryptedJson, file);
        Debug.elog( encryptedJson);
        // This logs the decryption of a different asset, ad.json, not of the a.json file written
        // above.
        Debug.elog( MySecurity.decrypt(MyFile.getJSONFromAsset(this, "ad.json"), this));


    }
}
