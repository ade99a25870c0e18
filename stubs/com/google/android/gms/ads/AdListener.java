// Stand-in for Google Mobile Ads (not served): serves no ads.
package com.google.android.gms.ads;

/**
 * Told how an ad request ended; with this stand-in every request fails with no fill.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
