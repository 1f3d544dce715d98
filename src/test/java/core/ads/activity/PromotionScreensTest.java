/*
 * Exercises the more-apps list, the cross ad screens and the policy page under Robolectric, mostly
 * through HostScreens subclasses. Content arrives from background work handed to the main looper,
 * so tests wait with idleUntil on a view's visibility rather than on a fixed idle. setUp clears
 * CrossAdxManager.CROSS_LOAD before each test, and one test writes a cached list file to show it
 * is used in place of the defaults. Clicks are checked through the next started activity: its data
 * string for store links, its component for screens.
 */
package core.ads.activity;

import static core.Screens.idle;
import static core.Screens.idleUntil;
import static core.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import core.activity.HomeActivity;
import core.ads.objects.CrossAdxManager;
import core.team_activity.TeamPolicyActivity;
import core.utils.MyFile;

import example.HostScreens;

import java.io.File;
import java.util.List;

import my.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionScreensTest {
    /**
     * Store page prefix; the expected data string of a started intent is this plus the target
     * app's package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void setUp() {
        // The field is static, so without this reset a value set by an earlier test would carry
        // into this one.
        CrossAdxManager.CROSS_LOAD = null;
    }

    /**
     * Waits until the list turns visible, which happens once its data is set; idleUntil stops
     * after 100 rounds of a 20 ms sleep and a 100 ms idle without failing, so a list that never
     * shows fails later at the item checks. The measure and the 480 by 800 layout make the
     * RecyclerView create its child views; without them getChildAt(0) would return null.
     */
    private static RecyclerView openMoreApps(Class<? extends Activity> screen) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_more_app);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Both versions list the config's default apps without this app, and the button opens the
     * app's store page; ic_iap starts the config's intent.
     */
    @Test
    public void moreAppsListsDefaultAppsButThisOne() throws InterruptedException {
        // Each screen class is expected to end with exactly one item, the only default entry left.
        for (Class<? extends Activity> screen : List.of(HostScreens.MoreApps.class, HostScreens.TeamMoreApps.class)) {
            RecyclerView list = openMoreApps(screen);
            assertEquals(1, list.getAdapter().getItemCount());
            View item = list.getChildAt(0);
            assertEquals("Hair Color", text(item, R.id.tv_more_app_title));
            assertEquals("Try on new colours", text(item, R.id.tv_more_app_des));
            assertEquals("Install", text(item, R.id.btn_more_app_cta));
            assertEquals(4.5f, ((RatingBar) item.findViewById(R.id.rtb_rate)).getRating(), 0.01f);
            // openMoreApps returns only the list, so the activity is taken from the list's
            // context.
            Activity activity = (Activity) list.getContext();
            item.findViewById(R.id.btn_more_app_cta).performClick();
            assertEquals(STORE + "com.example.hair_color", shadowOf(activity).getNextStartedActivity().getDataString());
            activity.findViewById(R.id.ic_iap).performClick();
            assertEquals(HostScreens.RemoveAds.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void moreAppsOfflineShowsEmptyAndTapLoadsAgain() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network can be restored after the offline phase.
        NetworkInfo online = connectivityManager.getActiveNetworkInfo();
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(HostScreens.MoreApps.class).setup().get();
        View empty = activity.findViewById(R.id.ll_empty);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The network is restored before the tap, so the reload finds a connection and fills the
        // list with its one item.
        shadowOf(connectivityManager).setActiveNetworkInfo(online);
        empty.performClick();
        RecyclerView list = activity.findViewById(R.id.rcv_more_app);
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void cachedListWinsOverDefault() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // Writes a two-entry list to tmp/more_app.json in the files dir; the screen shows these
        // two instead of the single default, keeping their order, so item 0 is "A".
        MyFile.writeToFile("[{\"app\":\"com.example.a\",\"title\":\"A\"},{\"app\":\"com.example.b\",\"title\":\"B\"}]",
                new File(context.getFilesDir() + "/tmp/more_app.json"));
        RecyclerView list = openMoreApps(HostScreens.MoreApps.class);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("A", text(list.getChildAt(0), R.id.tv_more_app_title));
    }

    /**
     * Both versions show a cross from the list; a tap opens its url, close finishes.
     */
    @Test
    public void crossShowsOpensUrlAndCloses() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        MyCrossInterAdxActivity.show(home, "cross");
        core.team_activity.MyCrossInterAdxActivity.show(home, "cross");
        // Each show call started one activity on home, and getNextStartedActivity hands them back
        // one at a time in start order, so the two rounds cover both cross screens. The intent
        // names the class to build and is passed on so the screen gets its extras.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(home).getNextStartedActivity();
            Activity cross = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            View progress = cross.findViewById(R.id.prs_load_cross);
            // Waiting for the progress view to go GONE means the click below acts on a loaded
            // cross.
            idleUntil(() -> progress.getVisibility() == View.GONE);
            cross.findViewById(R.id.img_adx).performClick();
            assertEquals(STORE + "com.example.hair_color", shadowOf(cross).getNextStartedActivity().getDataString());
            cross.findViewById(R.id.close).performClick();
            assertTrue(cross.isFinishing());
        }
    }

    @Test
    public void policyOpensAssetPageAndBackFinishes() {
        HomeActivity home = open(HomeActivity.class);
        TeamPolicyActivity.Open_Policy(home, "policy.html");
        Intent intent = shadowOf(home).getNextStartedActivity();
        TeamPolicyActivity policy = Robolectric.buildActivity(TeamPolicyActivity.class, intent).setup().get();
        // Zero-time idle runs any tasks already queued before the WebView shadow's last loaded URL
        // is read.
        idle(0);
        assertEquals("file:///android_asset/policy.html", shadowOf((WebView) policy.findViewById(R.id.wv_content)).getLastLoadedUrl());
        policy.findViewById(R.id.btn_back_policy).performClick();
        assertTrue(policy.isFinishing());
    }
}
