/*
 * The four kinds of ad that an Ad entry of the config can declare.
 */
package core.ads.enums;

public enum AdFormat {
    Interstitial, Native, Reward, Banner
}
