package core.ads.callback;

import core.ads.objects.MoreApp;

import java.util.ArrayList;

/**
 * Told the list of apps that the more-apps screen shows, or that none could be had.
 */
public interface OnMoreAppLoader {
    void onAdxLoaded(ArrayList<MoreApp> moreApps);

    void onAdxLoadFailed();
}
