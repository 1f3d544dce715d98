/*
 * Loads one named ad through the app's ad manager behind a loading screen and shows it. After
 * that, or when the last ad fails, it opens the config's intent and finishes. isDoneSplash is set
 * in onCreate, so the back key always works. A separate isDone flag stops the listener once
 * onAdShowDone has run.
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

public abstract class AdInterstitialNextActivity extends AppCompatActivity {

    LinearLayout llpgb;
    AppCompatTextView text_loading;
    ProgressBar pgbSplash;
    AppCompatImageView bg_app;
    AdApplication adApplication;

    private boolean isDoneSplash;
    /**
     * Set by onAdShowDone; once it is true the listener drops every event, so the intent starts
     * only once.
     */
    private boolean isDone;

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
        // Set right away, so onBackPressed always passes through to super here.
        isDoneSplash = true;
        initView();
        // The loading views are filled in before loading starts.
        adApplication.getAdManager(AdInterstitialNextActivity.this).loadAdToCache(getAdInterstitialNextActivityConfig().getAdName(), mOnAdStateEvent);

    }


    private void initView() {
        setContentView(R.layout.team_layout_ad_interstital);
        llpgb = findViewById(R.id.ll_loading_ad);
        text_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_app = findViewById(R.id.bg_app);

        // colorText is a color resource id, which is resolved through getResources().
        text_loading.setTextColor(getResources().getColor(getAdInterstitialNextActivityConfig().getColorText()));

        text_loading.setText(getAdInterstitialNextActivityConfig().getTextLoading());
        Glide.with(AdInterstitialNextActivity.this).load(getAdInterstitialNextActivityConfig().getDrawableBackground()).into(bg_app);

    }

    OnAdStateEvent mOnAdStateEvent = new OnAdStateEvent() {

        @Override
        public void onEventAdState(Ad adInfo) {

            if (isDone)
                return;
            switch (adInfo.getAdState()) {
                case Error:
                case Not_Instanceof:
                    // Only the failure flagged last moves on; an earlier failure leaves the
                    // loading screen waiting.
                    if (adInfo.isLast()) {
                        getAdInterstitialNextActivityConfig().onAdShowDone();
                    }

                    break;

                case Loaded:
                    // The same listener is handed over, so the shown ad's Dismiss returns to this
                    // switch.
                    adApplication.getAdManager(AdInterstitialNextActivity.this).showAdCachedToView(adInfo, null, mOnAdStateEvent);
                    break;
                case Dismiss:
                    getAdInterstitialNextActivityConfig().onAdShowDone();
                    break;
            }
        }
    };


    public abstract AdInterstitialNextActivityConfig getAdInterstitialNextActivityConfig();

    /**
     * Inner class, so onAdShowDone can set isDone and call startActivity and finish on the
     * enclosing activity.
     */
    public class AdInterstitialNextActivityConfig {
        String adName;
        int colorText;
        String textLoading;
        Intent intent;
        int drawableBackground;

        public AdInterstitialNextActivityConfig(String adName, Intent intent, int colorText, String textLoading, int drawableBackground) {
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
         * isDone is set first, so an event that arrives later can't start the intent again; finish
         * then removes this screen instead of going back.
         */
        protected void onAdShowDone() {
            isDone = true;
            startActivity(intent);
            finish();
        }
    }
}
