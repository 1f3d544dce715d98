package core.ads.enums;

/**
 * Not_Instanceof: a show was asked for, but nothing of the ad's format is cached.
 */
public enum AdState {
    Loaded, Show, Dismiss, Done, Error, Not_Instanceof, AdClick
}
