package core.ads.callback;

/**
 * Told whether the ad config could be read.
 */
public interface OnAdRemoteLoader {
    void onAdxLoaded();

    void onAdxLoadFailed();
}
