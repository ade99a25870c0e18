// Stand-in for Google Mobile Ads (not served): serves no ads.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
