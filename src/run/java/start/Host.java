package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import core.service.BybitService;

import org.robolectric.Robolectric;

/**
 * The host's part under Robolectric, which connects no bindService by itself: the BybitService
 * that Robolectric makes is registered for the intent that MyAdActivity binds.
 */
public class Host {
    public static BybitService registerBybitService(Application application) {
        BybitService service = Robolectric.setupService(BybitService.class);
        Intent intent = new Intent(application, BybitService.class);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(application, BybitService.class), service.onBind(intent));
        return service;
    }
}
