// Stand-in for Google Mobile Ads' ad size (not served): a width and a height.
package adsdk;

/**
 * The size of an ad slot. Two sizes are equal when width and height are.
 */
public final class AdDimensions {

    private final int width;
    private final int height;

    public AdDimensions(int width, int height) {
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
        if (!(other instanceof AdDimensions)) {
            return false;
        }
        AdDimensions o = (AdDimensions) other;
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
