/*
 * Builds a team splash screen with Robolectric and feeds it reward-ad events by hand, then checks
 * that the screen finishes and starts HomeActivity.
 */
package core.team_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import core.activity.HomeActivity;
import core.ads.enums.AdState;
import core.ads.objects.Ad;
import core.ads.objects.AdRemote;

import example.HostScreens;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamSplashTest {

    /**
     * A reward ad covers the team splash; once it is closed (Dismiss, after Done), the splash
     * hands over to home.
     */
    @Test
    public void closedRewardAdEndsTheSplash() {
        // The flag is static, so it outlives earlier tests in the same JVM; clearing it starts
        // this test from a known state.
        AdInterstitalSplashActivity.SPLASH_SHOWED = false;
        HostScreens.TeamSplash splash = Robolectric.buildActivity(HostScreens.TeamSplash.class).create().get();
        // The JSON has a single config entry, so get(0) is that Reward ad on network facebook.
        Ad reward = AdRemote.fromJson("{\"app\":\"a\",\"configs\":[{\"name\":\"n\",\"id\":\"r\",\"format\":\"Reward\",\"network\":\"facebook\"}]}").getConfigs().get(0);
        // Each state is set on the ad and then passed to the splash's own listener, in the order
        // Show, Done, Dismiss.
        for (AdState state : List.of(AdState.Show, AdState.Done, AdState.Dismiss)) {
            reward.setEvent(null, state, false);
            ((AdInterstitalSplashActivity) splash).mEventLoadAd.onEventAdState(reward);
        }
        assertTrue(splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
