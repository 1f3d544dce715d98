/*
 * Runs an ad-backed splash screen that ends by opening the home intent from the subclass config.
 * onCreate either forwards straight home, when the static flag shows a splash already finished in
 * this process, or builds the loading layout. When the ad service reports it has loaded, a
 * 6-second timeout starts and an ad is requested into the cache. Ad state events then hide the
 * loader, show the ad and end the splash through done_splash. The timeout, the skip button, a last
 * error or a closed full-screen ad also end it there.
 */
package core.ads.activity;

import android.content.Intent;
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

public abstract class AdxSplashActivity extends MyAdActivity {
    /**
     * Set by done_splash and never cleared here, so for the rest of the process each new instance
     * skips the ad and goes straight home.
     */
    public static boolean SPLASH_SHOWED = false;
    LinearLayout frameAdx;
    LinearLayout layoutLoadAd;
    AppCompatTextView icSkip;
    AppCompatImageView btn_skip;
    private AppCompatTextView txt_loading;
    ProgressBar pgbSplash;
    private boolean isDoneSplash;
    AppCompatImageView bg_splash_adx;
    CountDownTimer mCountDownTimerLoad;
    /**
     * Once false, every later ad event is ignored. The timeout and onDestroy clear it; done_splash
     * does not.
     */
    boolean isCanShow = true;
    /**
     * Drives the splash from the ad's state; the same listener is passed to both the cache load
     * and the later show, so it hears both phases.
     */
    OnAdStateEvent mOnAdStateEvent = new OnAdStateEvent() {
        @Override
        public void onEventAdState(Ad ad) {
            if (isCanShow) {
                switch (ad.getAdState()) {
                    case Show:
                        // Once an ad is on screen the 6-second timeout no longer applies; from
                        // here the splash ends only through a close, a last error or the skip
                        // button.
                        mCountDownTimerLoad.cancel();
                        switch (ad.getAdFormat()) {
                            case Banner:
                                // An inline ad stays inside frame_adx, so the user gets a 3-second
                                // countdown and then a skip button.
                                showSkip();
                                break;
                            case Native:
                                showSkip();
                                break;
                            default:
                                // A full-screen ad covers the screen: an empty layout stays behind it.
                                setContentView(new LinearLayout(AdxSplashActivity.this));
                                break;
                        }
                        break;
                    case Dismiss:
                    case Done:
                        // An interstitial ends the splash on Dismiss or Done, a reward ad on Dismiss,
                        // once its video is closed.
                        if (ad.getAdFormat() == AdFormat.Interstitial || (ad.getAdFormat() == AdFormat.Reward && ad.getAdState() == AdState.Dismiss)) {
                            done_splash();
                        }
                        break;
                    case Loaded:
                        // A loaded ad stops the timeout before it is shown, so a slow show cannot
                        // be cut off by the timer.
                        mCountDownTimerLoad.cancel();
                        hideLoad();
                        showAdFromCache(findViewById(R.id.frame_adx), getAdxSplashActivityConfig().getAdName(), R.id.frame_adx, mOnAdStateEvent);
                        break;
                    case Error:
                        // Only the error marked last ends the splash; an earlier error leaves it
                        // waiting, with the timeout still running if no ad has loaded.
                        if (ad.isLast()) {
                            done_splash();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };


    @Override
    public void onBackPressed() {
        // Back does nothing until done_splash has run, so the user cannot leave during the ad.
        if (isDoneSplash) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No views are built on this path, which is why the service callback below also checks the
        // flag before touching pgbSplash.
        if (SPLASH_SHOWED) {
            getAdxSplashActivityConfig().onSplashShowed();
        } else {
            initView();
        }
    }

    /**
     * Settings a subclass supplies: the home intent, ad name, event tracker, theme, loading text
     * and background drawable resource.
     */
    public class AdxSplashActivityConfig {
        Intent intentHome;
        String adName;
        EventInApp eventInApp;
        boolean isDarkTheme;
        String textLoading;
        int backgroudSplash;

        public AdxSplashActivityConfig(String adName, EventInApp eventInApp, Intent intentHome, boolean isDarkTheme, String textLoading, int backgroudSplash) {
            this.adName = adName;
            this.intentHome = intentHome;
            this.eventInApp = eventInApp;
            this.isDarkTheme = isDarkTheme;
            this.textLoading = textLoading;
            this.backgroudSplash = backgroudSplash;
        }

        /**
         * Starts the home screen and finishes this activity; called on every exit path.
         */
        protected void onSplashShowed() {
            startActivity(intentHome);
            AdxSplashActivity.this.finish();
        }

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
    }

    protected abstract AdxSplashActivityConfig getAdxSplashActivityConfig();

    @Override
    public BybitActivityConfig getBybitActivityConfig() {
        // Supplies the base class with a config whose two callbacks decide whether an ad is tried
        // at all.
        return new BybitActivityConfig(getAdxSplashActivityConfig().getEventInApp()) {
            @Override
            public void onAdServiceLoadSucssec() {
                // Skipped when a splash already finished, since the views and timeout were never
                // set up.
                if (!SPLASH_SHOWED) {
                    coutTime();
                    loadAdToCache(getAdxSplashActivityConfig().getAdName(), mOnAdStateEvent);
                }
            }

            @Override
            public void onAdServiceLoadFailed() {
                // Without an ad service there is nothing to wait for, so the app goes home at
                // once.
                getAdxSplashActivityConfig().onSplashShowed();
            }
        };
    }

    /**
     * A splash that is gone (e.g. rotated) leaves the hand-off to the one that replaces it: its
     * timeout and late ad events no longer move on.
     */
    @Override
    protected void onDestroy() {
        isCanShow = false;
        if (mCountDownTimerLoad != null)
            mCountDownTimerLoad.cancel();
        super.onDestroy();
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

    private void coutTime() {
        pgbSplash.setIndeterminate(true);
        // 6000 ms total; the empty onTick means only the end matters.
        mCountDownTimerLoad = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // Clearing isCanShow first means an ad that loads after the timeout is ignored
                // instead of showing over the home screen.
                isCanShow = false;
                done_splash();
            }
        }.start();
    }

    private void initView() {
        try {
            if (getActionBar() != null)
                getActionBar().hide();
        } catch (Exception e) {
        }

        try {
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        } catch (Exception e) {
        }


        setContentView(R.layout.layout_splash_adx);

        this.icSkip = findViewById(R.id.ic_skip);
        this.btn_skip = findViewById(R.id.btn_skip);
        this.frameAdx = findViewById(R.id.frame_adx);
        this.layoutLoadAd = findViewById(R.id.layoutLoadAd);
        this.txt_loading = findViewById(R.id.txt_loading);
        this.pgbSplash = findViewById(R.id.pgbSplash);
        this.bg_splash_adx = findViewById(R.id.bg_splash_adx);

        // The background comes from the config's resource id, loaded through Glide into the
        // full-screen image view.
        Glide.with(this).load(getAdxSplashActivityConfig().getBackgroudSplash()).into(bg_splash_adx);

        this.btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done_splash();
            }
        });

        txt_loading.setText(getAdxSplashActivityConfig().getTextLoading());

        // On a dark theme the text turns black and the progress bar takes the dark drawable.
        if (getAdxSplashActivityConfig().isDarkTheme()) {
            txt_loading.setTextColor(getResources().getColor(R.color.colorBlack));
            pgbSplash.setProgressDrawable(getResources().getDrawable(R.drawable.me_pgb_custom_dark));
        }
        // Starts with the loader visible, the ad frame gone and both skip controls hidden.
        showLoad();
    }

    private void done_splash() {
        // Cancels both timers so neither fires after the hand-off; each may still be unstarted or
        // null here.
        isDoneSplash = true;
        SPLASH_SHOWED = true;
        if (this.mCountDownTimerLoad != null) {
            this.mCountDownTimerLoad.cancel();
        }

        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
        }
        getAdxSplashActivityConfig().onSplashShowed();
    }

    /**
     * Skip countdown of 3000 ms. The cast applies to l before the division, so with 2400 ms left
     * the label reads 2. When it ends, the number is replaced by the skip button.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long l) {
            icSkip.setText((int) l / 1000 + "");
        }

        @Override
        public void onFinish() {
            if (icSkip != null)
                icSkip.setVisibility(View.GONE);
            if (btn_skip != null)
                btn_skip.setVisibility(View.VISIBLE);
        }
    };

    private void showSkip() {
        hideLoad();
        if (icSkip != null)
            icSkip.setVisibility(View.VISIBLE);

        if (btn_skip != null)
            btn_skip.setVisibility(View.GONE);

        // Started only from showSkip; the views it writes exist because showSkip follows a loaded
        // ad.
        this.mCountDownTimer.start();
    }

    private void hideSkip() {
        if (icSkip != null)
            icSkip.setVisibility(View.GONE);
        if (btn_skip != null)
            btn_skip.setVisibility(View.GONE);
    }
}
