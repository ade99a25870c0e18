// Stand-in for Google Mobile Ads (not served): serves no ads.
package com.google.android.gms.ads;

/**
 * Why an ad request served nothing; with this stand-in it is always no fill.
 */
public final class LoadAdError {
}
