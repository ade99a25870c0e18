// Stand-in for Google Mobile Ads (not served): a native ad's configuration; none is served.
package adassets;

public final class NativeAdConfig {
}
