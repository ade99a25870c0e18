// Stand-in for Google Mobile Ads (not served): serves no ads.
package com.google.android.gms.ads;

/**
 * A request for ads; it carries nothing, since no ad is served.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
