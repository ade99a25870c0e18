// Stand-in for Google Mobile Ads (not served): an ad's video controller; no video is served.
package com.google.android.gms.internal.ads;

public abstract class zs {
}
