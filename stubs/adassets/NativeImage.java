// Stand-in for Google Mobile Ads (not served): a native ad's image asset; none is served.
package adassets;

public abstract class NativeImage {
}
