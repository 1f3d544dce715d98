package core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Boolean values kept by name in the app's preferences, and the manifest's meta-data.
 */
public class MyCache {
    private static final String PREFS = "my_cache";

    public static boolean getBooleanValueByName(Context context, String name, boolean defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(name, defaultValue);
    }

    public static void putBooleanValueByName(Context context, String name, boolean value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(name, value).apply();
    }

    /**
     * The application's meta-data value of that name, or null when there is none.
     */
    public static String getStringMetadata(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
