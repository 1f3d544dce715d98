/*
 * Base screen shown between two screens to run an interstitial ad. When the ad service reports
 * success, it builds the loading layout, loads the named ad to cache and starts a 4-second timer,
 * and a loaded ad is then shown. Dismiss, Not_Instanceof, the last Error, the timer or a service
 * failure all call the config's onAdShowDone, which by default starts the next intent and
 * finishes. isCanShow and isDone are static, so one value is shared by every subclass screen.
 */
package core.ads.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import core.ads.callback.EventInApp;
import core.ads.callback.OnAdStateEvent;
import core.ads.objects.Ad;

import my.core.R;

public abstract class AdInterstitialActivity extends MyAdActivity {

    /**
     * When true, the onAdShowDone calls that check it are skipped.
     */
    static boolean isDone;
    AppCompatImageView bg_app;
    LinearLayout llpgb;
    AppCompatTextView text_loading;
    ProgressBar pgbSplash;

    /**
     * Set once the service succeeds; until then back presses are swallowed so the user cannot
     * leave before the flow starts.
     */
    private boolean isDoneSplash;
    static boolean isCanShow;
    /**
     * The 4-second timeout; cancelled at destroy, so a screen that is gone (e.g. rotated) does not
     * move on beside the one that replaces it.
     */
    CountDownTimer mCountDownTimerLoad;

    @Override
    public void onBackPressed() {
        if (isDoneSplash)
            super.onBackPressed();
    }

    @Override
    public BybitActivityConfig getBybitActivityConfig() {
        return new BybitActivityConfig(getAdInterstitialNextActivityConfig().getEventInApp()) {
            @Override
            public void onAdServiceLoadSucssec() {
                // Set before the load so the first Loaded event is acted on; the timer clears it
                // again.
                isCanShow = true;
                // The layout must exist before text_loading is used on the next lines.
                initView();
                isDoneSplash = true;
                if (getAdCachedByName(getAdInterstitialNextActivityConfig().getAdName()) != null)
                    text_loading.setText(getAdInterstitialNextActivityConfig().getTextLoading());
                else
                    text_loading.setText(getAdInterstitialNextActivityConfig().getTextLoading());
                loadAdToCache(getAdInterstitialNextActivityConfig().getAdName(),mOnAdStateEvent);
                // Move on after the timeout even if the ad never shows
                mCountDownTimerLoad = new CountDownTimer(4 * 1000, 1000) {
                    // Ticks are ignored; only the finish at 4 s acts.
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        // An ad that already closed or failed has moved on and finished this screen.
                        if (isFinishing())
                            return;
                        // Cleared first so a Loaded arriving after the timeout is ignored and no
                        // ad is shown once the screen has moved on.
                        isCanShow = false;
                        getAdInterstitialNextActivityConfig().onAdShowDone();
                    }
                }.start();
            }

            // With no ad service, move on at once unless isDone is set.
            @Override
            public void onAdServiceLoadFailed() {
                if (!isDone)
                    getAdInterstitialNextActivityConfig().onAdShowDone();
            }
        };
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimerLoad != null)
            mCountDownTimerLoad.cancel();
        super.onDestroy();
    }

    /**
     * Applies the config's text color id, background drawable and loading text to layout_next_adx.
     */
    private void initView() {
        setContentView(R.layout.layout_next_adx);
        llpgb = findViewById(R.id.ll_loading_ad);
        text_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_app = findViewById(R.id.bg_app);
        text_loading.setTextColor(getResources().getColor(getAdInterstitialNextActivityConfig().getColorText()));
        Glide.with(this).load(getAdInterstitialNextActivityConfig().getDrawableBackground()).into(bg_app);
        text_loading.setText(getAdInterstitialNextActivityConfig().getTextLoading());
    }

    OnAdStateEvent mOnAdStateEvent = new OnAdStateEvent() {
        @Override
        public void onEventAdState(Ad ad) {
            // Runs for every event, even ones ignored: while isCanShow is false, or once the
            // screen is gone (e.g. rotated) and the one that replaces it has its own load.
            llpgb.removeAllViews();
            if (isCanShow && !isDestroyed()) {
                switch (ad.getAdState()) {
                    case Loaded:
                        // No container or view id is passed, unlike the exit screen, which hands
                        // over frame_adx; the same listener gets the shown ad's later events.
                        showAdFromCache(null, getAdInterstitialNextActivityConfig().getAdName(), 0,mOnAdStateEvent);
                        break;
                    case Show:
                        break;
                    // Not_Instanceof, Dismiss and the last Error move on; an earlier Error waits for
                    // the next ad, Show and Done for a later event or the timeout.
                    case Not_Instanceof:
                        if (!isDone)
                            getAdInterstitialNextActivityConfig().onAdShowDone();
                        break;
                    case Dismiss:
                        if (!isDone)
                            getAdInterstitialNextActivityConfig().onAdShowDone();
                        break;
                    case Done:
                        break;
                    case Error:
                        if (!isDone && ad.isLast())
                            getAdInterstitialNextActivityConfig().onAdShowDone();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Called anew at each use, and the subclasses shown build a new config each time, so it must
     * hold no state.
     */
    public abstract AdInterstitialNextActivityConfig getAdInterstitialNextActivityConfig();

    /**
     * Inner class, so onAdShowDone's startActivity and finish act on the enclosing activity.
     */
    public class AdInterstitialNextActivityConfig {
        String adName;
        EventInApp eventInApp;
        int colorText;
        String textLoading;
        int drawableBackground;
        Intent intent;

        public AdInterstitialNextActivityConfig(String adName, EventInApp eventInApp, Intent intent, int colorText, String textLoading, int drawableBackground) {
            this.adName = adName;
            this.eventInApp = eventInApp;
            this.colorText = colorText;
            this.textLoading = textLoading;
            this.drawableBackground = drawableBackground;
            this.intent = intent;
        }

        public String getAdName() {
            return adName;
        }

        public EventInApp getEventInApp() {
            return eventInApp;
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
         * Default exit: opens the next screen, then finishes this one so back from there skips the
         * ad screen; a subclass may override it to finish only.
         */
        protected void onAdShowDone() {
            startActivity(intent);
            finish();
        }
    }
}
