/*
 * Base screen for an ad shown on the way out of the app. It opens in a loading state; on ad
 * service success it starts a 4-second fallback timer and loads the named ad, sending every state
 * event to one listener. Loaded ads go into frame_adx, and banner and native ads get a 3-second
 * countdown before a skip button. A closed interstitial or reward ad, the last error, the timer or
 * skip all end in the subclass's onExitApp.
 */
package core.ads.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import core.ads.callback.EventInApp;
import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdFormat;
import core.ads.enums.AdState;
import core.ads.objects.Ad;

import my.core.R;

public abstract class AdExitActivity extends MyAdActivity {

    AppCompatTextView icSkip;
    AppCompatImageView btn_skip;
    ProgressBar pgbSplash;
    LinearLayout frameAdx;
    LinearLayout layoutLoadAd;
    private AppCompatTextView txt_loading;
    AppCompatImageView bg_splash_adx;

    /**
     * Fallback timer; the listener cancels it on the first state event of any kind, so from then
     * on only a later event or the skip button ends the screen.
     */
    CountDownTimer mCountDownTimerLoad;

    /**
     * Single listener for every event of this screen's ad; it is also passed to showAdFromCache so
     * the shown ad reports back here.
     */
    OnAdStateEvent mOnAdStateEvent = new OnAdStateEvent() {
        @Override
        public void onEventAdState(Ad ad) {
            if (mCountDownTimerLoad != null)
                mCountDownTimerLoad.cancel();
            switch (ad.getAdState()) {
                case Loaded:
                    hideLoad();
                    // Hides the loader first so frame_adx is visible when the ad is placed into
                    // it.
                    showAdFromCache(findViewById(R.id.frame_adx), getAdExitActivityConfig().getAdName(), R.id.frame_adx, mOnAdStateEvent);
                    break;
                case Show:
                    switch (ad.getAdFormat()) {
                        case Banner:
                        case Native:
                            // showSkip reveals the ad frame and starts the 3-second countdown that
                            // ends with the skip button.
                            showSkip();
                            break;
                        default:
                            break;
                    }
                    break;
                case Dismiss:
                case Done:
                    // An interstitial exits on Dismiss or Done, a reward ad on Dismiss, once its
                    // video is closed. For banner and native ads, the user leaves through the skip
                    // button.
                    if (ad.getAdFormat() == AdFormat.Interstitial || (ad.getAdFormat() == AdFormat.Reward && ad.getAdState() == AdState.Dismiss))
                        done_splash();
                    break;
                case Error:
                    // An error not flagged last is ignored; only the last one exits, calling
                    // onExitApp directly without the skip-countdown cancel that done_splash adds.
                    if (ad.isLast())
                        getAdExitActivityConfig().onExitApp();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * On success this starts the fallback timer and the ad load; on failure it exits at once with
     * no ad.
     */
    @Override
    public BybitActivityConfig getBybitActivityConfig() {
        return new BybitActivityConfig(getAdExitActivityConfig().getEventInApp()) {
            @Override
            public void onAdServiceLoadSucssec() {
                // Exit anyway if no ad state arrives within the timeout
                mCountDownTimerLoad = new CountDownTimer(4000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        done_splash();

                    }
                };
                // Started before the load call, so an event reported during loadAdToCache still
                // finds a running timer to cancel.
                mCountDownTimerLoad.start();
                loadAdToCache(getAdExitActivityConfig().getAdName(), mOnAdStateEvent);
            }

            @Override
            public void onAdServiceLoadFailed() {
                getAdExitActivityConfig().onExitApp();
            }
        };
    }

    private void showLoad() {
        layoutLoadAd.setVisibility(View.VISIBLE);
        frameAdx.setVisibility(View.GONE);
        hideSkip();
    }

    private void hideLoad() {
        layoutLoadAd.setVisibility(View.GONE);
        frameAdx.setVisibility(View.VISIBLE);
    }

    private void initView() {
        try {
            if (getActionBar() != null)
                getActionBar().hide();
        } catch (Exception e) {
        }
        setContentView(R.layout.layout_exit_adx);
        icSkip = findViewById(R.id.ic_skip);
        btn_skip = findViewById(R.id.btn_skip);
        frameAdx = findViewById(R.id.frame_adx);
        layoutLoadAd = findViewById(R.id.layoutLoadAd);
        txt_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_splash_adx = findViewById(R.id.bg_splash_adx);
        pgbSplash.setIndeterminate(true);
        // Background comes from the config's drawable id, loaded through Glide into bg_splash_adx.
        Glide.with(this).load(getAdExitActivityConfig().getBackgroudSplash()).into(bg_splash_adx);

        // Skip exits the same way as a closed interstitial, cancelling the countdown first.
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done_splash();
            }
        });
        txt_loading.setText(getAdExitActivityConfig().getTextLoading());
        // Only the dark theme changes anything: black text and the dark progress drawable;
        // otherwise the layout's own look stays.
        if (getAdExitActivityConfig().isDarkTheme()) {
            txt_loading.setTextColor(getResources().getColor(R.color.colorBlack));
            pgbSplash.setProgressDrawable(getResources().getDrawable(R.drawable.me_pgb_custom_dark));
        }
        showLoad();
    }


    /**
     * Skip countdown: started by showSkip and cancelled by done_splash, it shows the seconds left
     * on icSkip, then swaps icSkip for btn_skip.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(3 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {
            // The cast binds to millisUntilFinished before the division, so integer division drops
            // the fraction: 2,400 ms left shows 2.
            icSkip.setText((int) millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            if (icSkip != null) {
                icSkip.setVisibility(View.GONE);
            }
            if (btn_skip != null) {
                btn_skip.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Cancels the skip countdown so it cannot change the views after onExitApp runs.
     */
    private void done_splash() {
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
        getAdExitActivityConfig().onExitApp();
    }

    /**
     * Shows the ad frame with the countdown text in place of the skip button; btn_skip appears
     * when the countdown finishes.
     */
    private void showSkip() {
        hideLoad();
        if (icSkip != null) {
            icSkip.setVisibility(View.VISIBLE);
        }
        if (btn_skip != null) {
            btn_skip.setVisibility(View.GONE);
        }
        mCountDownTimer.start();
    }

    private void hideSkip() {
        if (icSkip != null) {
            icSkip.setVisibility(View.GONE);
        }
        if (btn_skip != null) {
            btn_skip.setVisibility(View.GONE);
        }
    }

    /**
     * Read afresh at each use in initView, the listener and the service callbacks, so the values
     * it returns must stay the same.
     */
    protected abstract AdExitActivityConfig getAdExitActivityConfig();

    public abstract class AdExitActivityConfig {
        String adName;
        EventInApp eventInApp;
        boolean isDarkTheme;
        String textLoading;
        int backgroudSplash;

        public String getAdName() {
            return adName;
        }

        public EventInApp getEventInApp() {
            return eventInApp;
        }

        public boolean isDarkTheme() {
            return isDarkTheme;
        }

        public String getTextLoading() {
            return textLoading;
        }

        public int getBackgroudSplash() {
            return backgroudSplash;
        }

        public AdExitActivityConfig(String adName, EventInApp eventInApp, boolean isDarkTheme, String textLoading, int backgroudSplash) {
            this.adName = adName;
            this.eventInApp = eventInApp;
            this.isDarkTheme = isDarkTheme;
            this.textLoading = textLoading;
            this.backgroudSplash = backgroudSplash;
        }

        /**
         * Reached by every way out: closed ad, last error, load failure, timeout or skip.
         */
        protected abstract void onExitApp();

    }
}
