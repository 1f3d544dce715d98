/*
 * Shows a loading screen and loads one named ad through the app's ad manager, then displays it.
 * When the ad is dismissed or the last one fails, the config's onAdShowDone opens the optional
 * intent and backs out. isDoneSplash unlocks the back key and makes mOnAdStateEvent ignore any
 * later event.
 */
package core.team_activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import core.ads.callback.OnAdStateEvent;
import core.ads.objects.Ad;
import core.app.AdApplication;

import my.core.R;

public abstract class AdInterstitialBackActivity extends AppCompatActivity {

    LinearLayout llpgb;
    AppCompatTextView text_loading;
    ProgressBar pgbSplash;
    AppCompatImageView bg_app;
    AdApplication adApplication;

    /**
     * False until onAdShowDone runs; while it is false, the back key does nothing.
     */
    private boolean isDoneSplash;

    @Override
    public void onBackPressed() {
        if (isDoneSplash) {
            super.onBackPressed();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adApplication = (AdApplication) getApplication();
        initView();
        // Loading starts after initView, so the loading screen is in place first.
        adApplication.getAdManager(AdInterstitialBackActivity.this).loadAdToCache(getAdInterstitialBackActivityConfig().getAdName(), mOnAdStateEvent);

    }


    private void initView() {
        setContentView(R.layout.team_layout_ad_interstital);
        llpgb = findViewById(R.id.ll_loading_ad);
        text_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_app = findViewById(R.id.bg_app);

        // colorText is a color resource id, which is resolved through getResources().
        text_loading.setTextColor(getResources().getColor(getAdInterstitialBackActivityConfig().getColorText()));
        Glide.with(AdInterstitialBackActivity.this).load(getAdInterstitialBackActivityConfig().getDrawableBackground()).into(bg_app);

        text_loading.setText(getAdInterstitialBackActivityConfig().getTextLoading());
    }

    OnAdStateEvent mOnAdStateEvent = new OnAdStateEvent() {

        @Override
        public void onEventAdState(Ad adInfo) {

            if (isDoneSplash)
                return;
            switch (adInfo.getAdState()) {
                case Error:
                case Not_Instanceof:
                    // Only a failure flagged last ends the screen; earlier failures leave it
                    // waiting for more events.
                    if (adInfo.isLast()) {
                        getAdInterstitialBackActivityConfig().onAdShowDone();
                    }

                    break;

                case Loaded:
                    // No container view is passed; handing over the same listener brings the shown
                    // ad's Dismiss back into this switch.
                    adApplication.getAdManager(AdInterstitialBackActivity.this).showAdCachedToView(adInfo, null, mOnAdStateEvent);
                    break;
                case Dismiss:
                    getAdInterstitialBackActivityConfig().onAdShowDone();
                    break;
            }
        }
    };

    public abstract AdInterstitialBackActivityConfig getAdInterstitialBackActivityConfig();

    /**
     * Inner class, so onAdShowDone can reach the enclosing activity's flag and methods.
     */
    public class AdInterstitialBackActivityConfig {
        String adName;
        int colorText;
        String textLoading;
        Intent intent;
        int drawableBackground;

        public AdInterstitialBackActivityConfig(String adName, Intent intent, int colorText, String textLoading, int drawableBackground) {
            this.adName = adName;
            this.colorText = colorText;
            this.textLoading = textLoading;
            this.drawableBackground = drawableBackground;
            this.intent = intent;
        }

        public String getAdName() {
            return adName;
        }

        public int getColorText() {
            return colorText;
        }

        public String getTextLoading() {
            return textLoading;
        }

        public int getDrawableBackground() {
            return drawableBackground;
        }

        public Intent getIntent() {
            return intent;
        }

        /**
         * The flag must be set first, because onBackPressed below calls super only once it is
         * true, and that is what leaves the activity. A null intent skips the launch and only goes
         * back.
         */
        protected void onAdShowDone() {
            isDoneSplash = true;
            if (intent != null) {
                startActivity(intent);
            }
            onBackPressed();
        }
    }
}
