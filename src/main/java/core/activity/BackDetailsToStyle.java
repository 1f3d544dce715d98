/*
 * Configures the shared interstitial flow with its ad name, loading text, text color and
 * background, and ends it by closing this screen.
 */
package core.activity;

import android.content.Intent;

import core.ads.activity.AdInterstitialActivity;
import core.object.EventApp;

import my.core.R;

public class BackDetailsToStyle extends AdInterstitialActivity {
    @Override
    public AdInterstitialNextActivityConfig getAdInterstitialNextActivityConfig() {
        return new AdInterstitialNextActivityConfig("Inter_Back3times_MakeHairStyle_To_HairStyleList_2/11/20", new EventApp(), new Intent(this, StylesActivity.class), R.color.colorWhile, "Loading Hair Styles. Please wait...\n(This Action Contains Ads)", com.example.vn_hair_style.R.drawable.bg_splash) {
            // Replaces the default, which starts StylesActivity; finishing alone returns the user
            // to the screen beneath.
            protected void onAdShowDone() {
                BackDetailsToStyle.this.finish();
            }
        };
    }
}
