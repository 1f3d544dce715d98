package core.ads.callback;

import core.ads.objects.Ad;

/**
 * Receives every state change of an ad: the Ad carries its new state, format and cache.
 */
public interface OnAdStateEvent {
    void onEventAdState(Ad ad);
}
