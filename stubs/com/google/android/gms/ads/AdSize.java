// Stand-in for Google Mobile Ads' ad size (not served): a width and a height.
package com.google.android.gms.ads;

/**
 * The size of an ad slot. Two sizes are equal when width and height are.
 */
public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AdSize)) {
            return false;
        }
        AdSize o = (AdSize) other;
        return width == o.width && height == o.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    /**
     * For example {@code 320x50}.
     */
    @Override
    public String toString() {
        return width + "x" + height;
    }
}
