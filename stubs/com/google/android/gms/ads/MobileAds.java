// Stand-in for Google Mobile Ads (not served): serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Entry point of the ads service; there is nothing to start.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Tells the listener at once that initialization is complete.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    /**
     * Ignored here; the SDK applies the configuration to later ad requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
