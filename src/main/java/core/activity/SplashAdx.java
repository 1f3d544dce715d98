/*
 * Splash screen that gives the splash ad flow its ad name, loading text, background and an intent
 * for HomeActivity as the screen to go on to.
 */
package core.activity;

import android.content.Intent;

import com.example.vn_hair_style.R;

import core.ads.activity.AdxSplashActivity;
import core.object.EventApp;

public class SplashAdx extends AdxSplashActivity {
    @Override
    protected AdxSplashActivityConfig getAdxSplashActivityConfig() {
        return new AdxSplashActivityConfig("Splash_Inter_4/2/21", new EventApp(), new Intent(this, HomeActivity.class), false, "Loading app content...\n(This Action contains ads)",R.drawable.bg_splash);
    }
}
