/*
 * Callback for reporting a tracking title, or a title together with an event.
 */
package core.ads.callback;

import android.content.Context;

public interface EventInApp {

    public void TrackingFirebase(Context context, String title);

    public void LogFirebase(Context context, String title, String event);
}
