package core.object;

import android.content.Context;

import core.ads.callback.EventInApp;
import core.analytics.AnalyticManager;

/**
 * The app's EventInApp: both calls go to Firebase Analytics through AnalyticManager.
 */
public class EventApp implements EventInApp {
    @Override
    public void TrackingFirebase(Context context, String title) {
        AnalyticManager.ActivityLog(context, title, title);
    }

    @Override
    public void LogFirebase(Context context, String title, String event) {
        AnalyticManager.ActivityLog(context, title, event);
    }
}
