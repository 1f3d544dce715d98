/*
 * Stand-in for Firebase Analytics, a Google service that cannot be reached here: getInstance and
 * logEvent, which writes each event to the log under the tag FirebaseAnalytics.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder builder = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet())
                builder.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i(TAG, builder.toString());
    }
}
