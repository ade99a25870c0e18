// Stand-in for Google Mobile Ads (not served): serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A banner slot that stays empty.
 */
public class AdView extends FrameLayout {

    /**
     * attrs only reach FrameLayout; the SDK's AdView also reads the ad size and the ad unit id
     * from them.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Serves no ad: the view shows nothing.
     */
    public void loadAd(AdRequest request) {
    }
}
