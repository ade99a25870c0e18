// Stand-in for Google Mobile Ads (not served): native ad options, which change nothing.
package nativeads;

public final class NativeAdSettings {

    private NativeAdSettings() {
    }

    public static final class Builder {

        public NativeAdSettings build() {
            return new NativeAdSettings();
        }
    }
}
