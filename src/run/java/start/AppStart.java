package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric: the real MyApplication, BybitService bound, the manifest's
 * launcher activity. It runs the main looper a second at a time, taps Skip when the splash shows
 * it, follows each screen that is started and prints it, until the app settles.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName());
        Host.registerBybitService(application);
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = open(intent);
        for (int second = 0; second < 30; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View skip = activity.findViewById(my.core.R.id.btn_skip);
            if (skip != null && skip.isShown()) {
                System.out.println("  tap Skip");
                skip.performClick();
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null)
                activity = open(next);
        }
        System.out.println("settled on: " + activity.getClass().getName());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("screen: " + screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
