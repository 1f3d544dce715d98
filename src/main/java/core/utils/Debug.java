package core.utils;

import android.util.Log;

/**
 * Writes its arguments, separated by spaces, to the error log under one tag.
 */
public class Debug {
    public static final String TAG = "Debug";

    public static void elog(Object... objects) {
        StringBuilder builder = new StringBuilder();
        for (Object object : objects)
            builder.append(object).append(' ');
        Log.e(TAG, builder.toString().trim());
    }
}
