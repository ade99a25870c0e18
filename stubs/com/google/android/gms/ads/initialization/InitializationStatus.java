// Stand-in for Google Mobile Ads (not served): serves no ads.
package com.google.android.gms.ads.initialization;

/**
 * The outcome of MobileAds.initialize; there are no ad networks to report on.
 */
public final class InitializationStatus {
}
