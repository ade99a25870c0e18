// Stand-in for Google Mobile Ads (not served): serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Loads native ads: none is ever served, and the ad listener is told so.
 */
public final class AdLoader {

    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Serves no ad: tells the ad listener, if any, that the request found no fill.
     */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        if (adListener != null) {
            // Called synchronously inside loadAds; the SDK reports a failed load later, after the
            // request has run.
            adListener.onAdFailedToLoad(new LoadAdError());
        }
    }

    public static final class Builder {

        private AdListener adListener;

        /**
         * Both arguments are ignored here; the SDK's builder keeps them for the request.
         */
        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener is never called, since no ad is served.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
