/*
 * Wraps Firebase Analytics so that each event carries its value as one string parameter named
 * value; ActivityLog builds a throwaway instance for each call.
 */
package core.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's events to Firebase Analytics: an event name with its value.
 */
public class AnalyticManager {
    public static final String PARAM_VALUE = "value";

    private final FirebaseAnalytics firebaseAnalytics;

    public AnalyticManager(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Only obtains the Firebase instance so analytics is set up early; the returned instance is
     * not kept.
     */
    public static void initAnalytics(Context context) {
        FirebaseAnalytics.getInstance(context);
    }

    public static void ActivityLog(Context context, String event, String value) {
        new AnalyticManager(context).Log(event, value);
    }

    /**
     * For example, Log("open", "home") sends the event open with value=home.
     */
    public void Log(String event, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_VALUE, value);
        firebaseAnalytics.logEvent(event, bundle);
    }
}
