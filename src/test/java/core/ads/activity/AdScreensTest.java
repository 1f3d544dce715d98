package core.ads.activity;

import static core.Screens.bindService;
import static core.Screens.idle;
import static core.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import core.activity.BackDetailsToStyle;
import core.activity.ExitAdActivity;
import core.activity.HomeActivity;
import core.activity.SplashAdx;
import core.activity.StylesActivity;
import core.activity.ToCreativePack;
import core.activity.ToTailPack;
import core.ads.enums.AdState;
import core.ads.objects.Ad;
import core.ads.objects.AdRemote;
import core.team_activity.AdInterstitalSplashActivity;

import example.HostScreens;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import my.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @Before
    public void setUp() {
        AdxSplashActivity.SPLASH_SHOWED = false;
        AdInterstitalSplashActivity.SPLASH_SHOWED = false;
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Splash ad in frame_adx, the countdown, then Skip opens the home screen.
     */
    @Test
    public void splashShowsAdCountsDownAndSkipOpensHome() {
        bindService();
        SplashAdx splash = open(SplashAdx.class);
        idle(500);
        assertTrue(((LinearLayout) splash.findViewById(R.id.frame_adx)).getChildCount() > 0);
        View skip = splash.findViewById(R.id.btn_skip);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ic_skip).getVisibility());
        assertEquals(View.GONE, skip.getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertNull(next(splash));
        skip.performClick();
        assertEquals(HomeActivity.class.getName(), next(splash));
    }

    @Test
    public void splashAlreadyShownOpensHomeAtOnce() {
        AdxSplashActivity.SPLASH_SHOWED = true;
        SplashAdx splash = Robolectric.buildActivity(SplashAdx.class).create().get();
        assertEquals(HomeActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    /**
     * Both screens' interstitials (one chain starts on Audience Network, the other on AppLovin)
     * close, and the style list opens once, not again when the 4-second timeout ends.
     */
    @Test
    public void interstitialsOpenStylesOnce() {
        bindService();
        for (Class<? extends Activity> screen : List.of(ToCreativePack.class, ToTailPack.class)) {
            Activity activity = open(screen);
            idle(5000);
            assertEquals(StylesActivity.class.getName(), next(activity));
            assertNull(next(activity));
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * An Error that is not the last of its chain waits for the next ad; the list still opens once.
     */
    @Test
    public void interstitialWaitsPastAnEarlierError() {
        bindService();
        ToCreativePack activity = Robolectric.buildActivity(ToCreativePack.class).create().start().resume().get();
        // Only up to the loading view: the chain's first ad has not loaded yet.
        while (((AdInterstitialActivity) activity).llpgb == null)
            shadowOf(Looper.getMainLooper()).runOneTask();
        Ad failed = new Ad(activity.getAdInterstitialNextActivityConfig().getAdName());
        failed.setEvent(null, AdState.Error, true);
        ((AdInterstitialActivity) activity).mOnAdStateEvent.onEventAdState(failed);
        assertNull(next(activity));
        idle(5000);
        assertEquals(StylesActivity.class.getName(), next(activity));
        assertNull(next(activity));
    }

    /**
     * A reward ad covers the splash and the exit screen; once it is closed (Dismiss, after Done),
     * the splash opens home once and the exit screen moves on to its exit layout.
     */
    @Test
    public void closedRewardAdEndsSplashAndExit() {
        bindService();
        SplashAdx splash = Robolectric.buildActivity(SplashAdx.class).create().start().resume().get();
        // Only up to the service: the splash's own ad has not loaded yet.
        while (((AdxSplashActivity) splash).mCountDownTimerLoad == null)
            shadowOf(Looper.getMainLooper()).runOneTask();
        ExitAdActivity exit = Robolectric.buildActivity(ExitAdActivity.class).create().get();
        Ad reward = AdRemote.fromJson("{\"app\":\"a\",\"configs\":[{\"name\":\"n\",\"id\":\"r\",\"format\":\"Reward\",\"network\":\"facebook\"}]}").getConfigs().get(0);
        for (AdState state : List.of(AdState.Show, AdState.Done, AdState.Dismiss)) {
            reward.setEvent(null, state, false);
            ((AdxSplashActivity) splash).mOnAdStateEvent.onEventAdState(reward);
            ((AdExitActivity) exit).mOnAdStateEvent.onEventAdState(reward);
        }
        assertEquals(HomeActivity.class.getName(), next(splash));
        assertNull(next(splash));
        assertNull(exit.findViewById(R.id.frame_adx));
    }

    @Test
    public void backFromDetailsOnlyFinishes() {
        bindService();
        BackDetailsToStyle activity = open(BackDetailsToStyle.class);
        idle(5000);
        assertNull(next(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * The exit ad, then layout_exit_app, the home intent, and the process ends (trapped here).
     */
    @Test
    public void exitShowsAdThenExitLayoutAndHome() {
        bindService();
        ExitAdActivity activity = open(ExitAdActivity.class);
        idle(500);
        assertNull(activity.findViewById(R.id.frame_adx));
        SecurityManager securityManager = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            idle(3000);
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(securityManager);
        }
        assertEquals("exit 0", exit);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * While no service is bound, every ad call reports Error to its caller at once.
     */
    @Test
    public void adCallsReportErrorWithoutService() {
        ToCreativePack activity = Robolectric.buildActivity(ToCreativePack.class).create().get();
        List<Ad> events = new ArrayList<>();
        activity.showAdInView(null, "x", 0, events::add);
        activity.showAdFromCache(null, "x", 0, events::add);
        activity.loadAdToCache("x", events::add);
        assertEquals(3, events.size());
        for (Ad ad : events) {
            assertEquals(AdState.Error, ad.getAdState());
            assertTrue(ad.isLast());
        }
        assertEquals("x", activity.getAdCachedByName("x").getName());
    }

    /**
     * The team screens load through AdApplication: the splash hands over on Skip, the next screen
     * opens its intent, the back screen only goes back.
     */
    @Test
    public void teamScreensLoadThroughApplicationAndHandOver() {
        HostScreens.TeamSplash splash = open(HostScreens.TeamSplash.class);
        idle(3500);
        splash.findViewById(R.id.btn_skip).performClick();
        assertEquals(HomeActivity.class.getName(), next(splash));

        HostScreens.TeamNext nextScreen = open(HostScreens.TeamNext.class);
        idle(500);
        assertEquals(StylesActivity.class.getName(), next(nextScreen));

        HostScreens.TeamBack back = open(HostScreens.TeamBack.class);
        idle(500);
        assertNull(next(back));
        assertTrue(back.isFinishing());
    }
}
