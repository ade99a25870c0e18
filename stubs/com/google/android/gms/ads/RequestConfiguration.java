// Stand-in for Google Mobile Ads (not served): serves no ads.
package com.google.android.gms.ads;

import java.util.List;

/**
 * Settings for every ad request; none changes anything, since no ad is served.
 */
public final class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static final class Builder {

        /**
         * The ids are dropped; the SDK uses them to mark those devices as test devices.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
