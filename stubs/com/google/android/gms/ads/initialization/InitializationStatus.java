/*
 * Stand-in for Google Mobile Ads (see MobileAds): the status that initialize hands its listener.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
