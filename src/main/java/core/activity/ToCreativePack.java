/*
 * Interstitial step before StylesActivity: it shows the named ad, then the base class default
 * starts StylesActivity and finishes this screen, so back from the list skips it.
 */
package core.activity;

import android.content.Intent;

import core.ads.activity.AdInterstitialActivity;
import core.object.EventApp;

import my.core.R;

public class ToCreativePack extends AdInterstitialActivity {
    @Override
    public AdInterstitialNextActivityConfig getAdInterstitialNextActivityConfig() {
        return new AdInterstitialNextActivityConfig("Inter_ChooseCreativePack_To_HairStyleListScreen_2/11/20", new EventApp(), new Intent(this, StylesActivity.class), R.color.colorWhile, "Loading Hair Styles. Please wait...\n(This Action Contains Ads)", com.example.vn_hair_style.R.drawable.bg_splash);
    }
}
