/*
 * The smallest concrete subclasses of the library's IAP, more-apps and interstitial screens that a
 * host app needs. Each supplies only resources, target screens and a config object. MORE_APPS is
 * the JSON fallback list that both more-apps screens receive, and RemoveAds is the purchase screen
 * they link to. The three interstitial screens each name a waterfall from the ad config, a loading
 * text and a background.
 */
package example;

import android.content.Intent;
import android.graphics.Color;

import com.example.vn_hair_style.R;

import core.activity.HomeActivity;
import core.activity.StylesActivity;
import core.ads.activity.IAPActivity;
import core.ads.callback.EventInApp;
import core.object.EventApp;
import core.team_activity.AdInterstitalSplashActivity;
import core.team_activity.AdInterstitialBackActivity;
import core.team_activity.AdInterstitialNextActivity;

/**
 * A host app's smallest subclasses of the library's abstract screens.
 */
public class HostScreens {
    /**
     * The apps that the more-apps screens list when none are cached; the first is this app, which
     * the screens leave out.
     */
    public static final String MORE_APPS = "["
            + "{\"app\":\"com.example.vn_hair_style\",\"title\":\"Hair Style\",\"des_short\":\"This app\",\"txt_btn\":\"Open\",\"icon\":\"\",\"banner\":\"\",\"rate\":5},"
            + "{\"app\":\"com.example.hair_color\",\"title\":\"Hair Color\",\"des_short\":\"Try on new colours\",\"txt_btn\":\"Install\","
            + "\"icon\":\"file:///android_asset/cross_hair_color.png\",\"banner\":\"file:///android_asset/cross_hair_color.png\",\"rate\":4.5}]";

    /**
     * Supplies only resources, the main class and the event sink; the screen's own layout and
     * purchase logic come from IAPActivity.
     */
    public static class RemoveAds extends IAPActivity {
        @Override
        protected int getImageResIcClose() {
            return android.R.drawable.ic_menu_close_clear_cancel;
        }

        @Override
        protected int getImageLogoIAP() {
            return android.R.drawable.sym_def_app_icon;
        }

        @Override
        protected int getDBackground() {
            return R.drawable.bg_splash;
        }

        @Override
        protected int getButtonPayTextColor() {
            return Color.BLACK;
        }

        @Override
        protected int getButtonPayBackgroud() {
            // Returns a colour resource id, while getButtonPayTextColor returns a colour value
            // itself.
            return R.color.colorAccent;
        }

        @Override
        protected Class<?> getClassMain() {
            return HomeActivity.class;
        }

        @Override
        public EventInApp getEventInApp() {
            // A new EventApp on each call, so events go to Firebase through AnalyticManager.
            return new EventApp();
        }
    }

    public static class MoreApps extends core.ads.activity.MoreAppActivity {
        @Override
        public MoreAppActivityConfig getMoreAppActivityConfig() {
            // Hands the fallback list, the background, an intent for the remove-ads screen and an
            // event sink to the library's more-apps screen.
            return new MoreAppActivityConfig(MORE_APPS, R.drawable.bg_splash, new Intent(this, RemoveAds.class), new EventApp());
        }
    }

    public static class TeamMoreApps extends core.team_activity.MoreAppActivity {
        @Override
        public MoreAppActivityConfig getMoreAppActivityConfig() {
            // Same as MoreApps, but the team variant's config takes no event sink.
            return new MoreAppActivityConfig(MORE_APPS, R.drawable.bg_splash, new Intent(this, RemoveAds.class));
        }
    }

    public static class TeamSplash extends AdInterstitalSplashActivity {
        @Override
        protected AdxSplashActivityConfig getAdxSplashActivityConfig() {
            // The first argument is a waterfall name and must match a name in ads.json exactly,
            // slashes included; HomeActivity is the screen that follows.
            return new AdxSplashActivityConfig("Splash_Inter_4/2/21", new Intent(this, HomeActivity.class), false, "Loading...", R.drawable.bg_splash);
        }
    }

    public static class TeamNext extends AdInterstitialNextActivity {
        @Override
        public AdInterstitialNextActivityConfig getAdInterstitialNextActivityConfig() {
            // Opens StylesActivity after the ad; the colour argument is a resource id.
            return new AdInterstitialNextActivityConfig("Inter_ChooseTailPack_To_HairStyleListScreen_2/11/20", new Intent(this, StylesActivity.class), R.color.colorWhile, "Loading...", R.drawable.bg_splash);
        }
    }

    public static class TeamBack extends AdInterstitialBackActivity {
        @Override
        public AdInterstitialBackActivityConfig getAdInterstitialBackActivityConfig() {
            // Passes no next intent, unlike the other two interstitial screens.
            return new AdInterstitialBackActivityConfig("Inter_Back3times_MakeHairStyle_To_HairStyleList_2/11/20", null, R.color.colorWhile, "Loading...", R.drawable.bg_splash);
        }
    }
}
