// Stand-in for Google Mobile Ads (not served): serves no ads.
package com.google.android.gms.ads;

/**
 * Why an ad request served nothing.
 */
public final class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
