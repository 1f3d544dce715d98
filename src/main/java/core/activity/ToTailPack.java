/*
 * Same interstitial step as the other pack screen, with its own ad name: after the ad, the default
 * onAdShowDone opens StylesActivity and closes this screen.
 */
package core.activity;

import android.content.Intent;

import core.ads.activity.AdInterstitialActivity;
import core.object.EventApp;

import my.core.R;

public class ToTailPack extends AdInterstitialActivity {
    @Override
    public AdInterstitialNextActivityConfig getAdInterstitialNextActivityConfig() {
        return new AdInterstitialNextActivityConfig("Inter_ChooseTailPack_To_HairStyleListScreen_2/11/20", new EventApp(), new Intent(this, StylesActivity.class), R.color.colorWhile, "Loading Hair Styles. Please wait...\n(This Action Contains Ads)", com.example.vn_hair_style.R.drawable.bg_splash);
    }
}
