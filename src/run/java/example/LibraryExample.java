/*
 * A Robolectric test that opens each HostScreens screen in turn and prints what a user would see.
 * It reads the IAP screen's texts, the item count of each more-apps list, and, for each
 * interstitial screen, the next activity started and whether the screen is finishing. The shared
 * open helper moves the main looper forward in simulated time, so that delayed work runs before
 * anything is read.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Opens each of the host's screens of HostScreens under Robolectric and prints what it shows and
 * where it goes. Run: mvn -q test -Dtest=LibraryExample
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    @Test
    public void openEachScreen() throws InterruptedException {
        Activity iap = open(HostScreens.RemoveAds.class);
        System.out.println("  product: " + text(iap, my.core.R.id.id_iap_title) + " / " + text(iap, my.core.R.id.id_iap_des) + " / " + text(iap, my.core.R.id.purchaseButton));

        // Both more-apps variants are read through the same list view id.
        for (Class<? extends Activity> moreApps : java.util.Arrays.asList(HostScreens.MoreApps.class, HostScreens.TeamMoreApps.class)) {
            RecyclerView list = open(moreApps).findViewById(my.core.R.id.rcv_more_app);
            System.out.println("  apps listed: " + list.getAdapter().getItemCount());
        }

        for (Class<? extends Activity> screen : java.util.Arrays.asList(HostScreens.TeamSplash.class, HostScreens.TeamNext.class, HostScreens.TeamBack.class)) {
            Activity activity = open(screen);
            // Takes the first intent from the recorded start queue; null when the screen started
            // nothing.
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println("  next: " + (next == null ? "none" : next.getComponent().getClassName()) + ", finishing: " + activity.isFinishing());
        }
    }

    private static Activity open(Class<? extends Activity> screen) throws InterruptedException {
        System.out.println("screen: " + screen.getSimpleName());
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Lets loads, the more-apps list's background task and the splash's countdown run; then
        // taps Skip where the splash shows it.
        for (int second = 0; second < 5; second++) {
            // The real sleep gives background threads wall-clock time to finish and post their
            // results before the looper is idled.
            Thread.sleep(100);
            // Five rounds move simulated time forward by five seconds in all, running posted and
            // delayed main-thread work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        android.view.View skip = activity.findViewById(my.core.R.id.btn_skip);
        // isShown also requires every ancestor to be visible, so a hidden Skip is not tapped.
        if (skip != null && skip.isShown()) {
            System.out.println("  tap Skip");
            skip.performClick();
        }
        return activity;
    }

    private static String text(Activity activity, int id) {
        // Expects the id to exist and to be a TextView; a missing view throws
        // NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
