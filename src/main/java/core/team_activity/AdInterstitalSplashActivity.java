/*
 * Shows a splash screen that loads one named ad and then opens the config's home intent and
 * finishes. onCreate asks the app's ad manager to cache the ad with mEventLoadAd. That listener
 * moves the views through each ad state, shows the loaded ad into frameAdx and ends the splash
 * through done_splash. For banner and native ads, a three-second countdown stands in for the skip
 * button until the timer runs out. The static SPLASH_SHOWED flag, set by done_splash, sends later
 * launches in the same process straight home.
 */
package core.team_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdFormat;
import core.ads.enums.AdState;
import core.ads.objects.Ad;
import core.app.AdApplication;
import core.utils.Debug;

import my.core.R;

public abstract class AdInterstitalSplashActivity extends AppCompatActivity {

    LinearLayout frameAdx;
    AppCompatImageView btn_skip;

    ProgressBar pgbSplash;
    LinearLayout layoutLoadAd;
    AppCompatTextView icSkip;
    private AppCompatTextView txt_loading;
    AppCompatImageView bg_splash_adx;
    private AdApplication adApplication;
    /**
     * Set only by done_splash; until then onBackPressed swallows the back key, so the splash can't
     * be left early.
     */
    private boolean isDoneSplash;

    @Override
    public void onBackPressed() {
        if (isDoneSplash) {
            super.onBackPressed();
        }

    }

    /**
     * Static, so it outlives this instance for the whole process: once true, onCreate skips the ad
     * and the listener ignores events.
     */
    public static boolean SPLASH_SHOWED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a repeat launch no view is set and adApplication stays null; the activity goes home
        // at once.
        if (SPLASH_SHOWED) {
            getAdxSplashActivityConfig().onSplashShowed();
        } else {
            adApplication = (AdApplication) getApplication();

            initView();
            adApplication.getAdManager(AdInterstitalSplashActivity.this).loadAdToCache(getAdxSplashActivityConfig().getAdName(), mEventLoadAd);
        }
    }

    /**
     * Initial state: the loading panel is shown, while the ad frame and both skip controls stay
     * hidden until an ad is on screen.
     */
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
        setContentView(R.layout.team_layout_adx_splash);
        icSkip = findViewById(R.id.ic_skip);
        btn_skip = findViewById(R.id.btn_skip);
        frameAdx = findViewById(R.id.frame_adx);
        layoutLoadAd = findViewById(R.id.layoutLoadAd);
        txt_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_splash_adx = findViewById(R.id.bg_splash_adx);


        Glide.with(AdInterstitalSplashActivity.this).load(getAdxSplashActivityConfig().getBackgroudSplash()).into(bg_splash_adx);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done_splash();

            }
        });

        txt_loading.setText(getAdxSplashActivityConfig().getTextLoading());
        // Dark theme turns the loading text black and gives the progress bar its dark drawable;
        // otherwise the layout's defaults stay.
        if (getAdxSplashActivityConfig().isDarkTheme()) {
            txt_loading.setTextColor(getResources().getColor(R.color.colorBlack));
            pgbSplash.setProgressDrawable(getResources().getDrawable(R.drawable.me_pgb_custom_dark));
        }
        showLoad();

    }

    /**
     * Both flags are set before navigating, so the back key and the listener treat the splash as
     * finished; cancelling the timer stops onFinish from showing the skip button afterwards.
     */
    private void done_splash() {
        isDoneSplash = true;
        SPLASH_SHOWED = true;
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();

        getAdxSplashActivityConfig().onSplashShowed();
    }

    /**
     * Reached only for banner and native ads shown inside frameAdx: the frame becomes visible, the
     * countdown label appears and the skip button stays hidden until the timer finishes.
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
        if (icSkip != null)
            icSkip.setVisibility(View.GONE);
        if (btn_skip != null)
            btn_skip.setVisibility(View.GONE);
    }

    OnAdStateEvent mEventLoadAd = new OnAdStateEvent() {

        @Override
        public void onEventAdState(Ad ad) {
            Debug.elog("CountDownTimer", ad.toString());
            // Events can still arrive after done_splash, for example a Dismiss after a skip;
            // returning here keeps onSplashShowed from running twice.
            if (SPLASH_SHOWED)
                return;
            switch (ad.getAdState()) {
                case Error:
                case Not_Instanceof:
                    // Only a failure flagged last ends the splash; any other failure leaves the
                    // loading screen up and waits for more events.
                    if (ad.isLast()) {
                        done_splash();
                    }
                    break;

                case Loaded:
                    hideLoad();
                    // The listener passes itself again, so the Show, Dismiss and Done events of
                    // the displayed ad come back into this switch.
                    adApplication.getAdManager(AdInterstitalSplashActivity.this).showAdCachedToView(ad, frameAdx, this);
                    break;
                case Show:

                    switch (ad.getAdFormat()) {
                        case Interstitial:
                        case Reward:
                            // Full-screen formats cover the activity, so the splash layout is
                            // swapped for an empty LinearLayout; the splash then ends in the
                            // Dismiss/Done case below.
                            setContentView(new LinearLayout(AdInterstitalSplashActivity.this));
                            break;

                        case Banner:
                        case Native:
                            showSkip();
                            break;
                    }
                    break;
                case Dismiss:
                case Done:
                    // Interstitials end the splash on Dismiss/Done, reward ads on Dismiss, once the
                    // video is closed. Banner and native ads end through the skip button.
                    if (ad.getAdFormat() == AdFormat.Interstitial || (ad.getAdFormat() == AdFormat.Reward && ad.getAdState() == AdState.Dismiss)) {
                        done_splash();
                    }
                    break;
            }
        }
    };

    /**
     * Counts down 3000 ms in 1000 ms steps; it is built with the activity but started only from
     * showSkip.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(3000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: with 2600 ms left, the label reads 2.
            icSkip.setText((int) (millisUntilFinished / 1000) + "");
        }

        @Override
        public void onFinish() {
            if (icSkip != null)
                icSkip.setVisibility(View.GONE);
            if (btn_skip != null)
                btn_skip.setVisibility(View.VISIBLE);
        }
    };

    protected abstract AdxSplashActivityConfig getAdxSplashActivityConfig();

    /**
     * Non-static inner class, so onSplashShowed can call startActivity and finish on the enclosing
     * activity.
     */
    public class AdxSplashActivityConfig {
        String adName;
        boolean isDarkTheme;
        String textLoading;
        int backgroudSplash;
        Intent intentHome;

        public AdxSplashActivityConfig(String adName, Intent intentHome, boolean isDarkTheme, String textLoading, int backgroudSplash) {
            this.adName = adName;
            this.intentHome = intentHome;
            this.isDarkTheme = isDarkTheme;
            this.textLoading = textLoading;
            this.backgroudSplash = backgroudSplash;
        }

        protected void onSplashShowed() {
            startActivity(intentHome);
            finish();
        }

        public String getAdName() {
            return adName;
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
}
