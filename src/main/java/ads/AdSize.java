package ads;

import androidx.annotation.RecentlyNonNull;

/**
 * Устаревшая обёртка над {@link com.google.android.gms.ads.AdSize}.
 */
@Deprecated
public final class AdSize {

    /**
     * Динамический размер рекламы.
     */
    @RecentlyNonNull
    public static final AdSize FLUID = new AdSize(-1, -2, "mb");

    /**
     * Размер рекламы 320x50.
     */
    @RecentlyNonNull
    public static final AdSize BANNER = new AdSize(320, 50, "mb");

    /**
     * Размер рекламы 300x250.
     */
    @RecentlyNonNull
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, "as");

    /**
     * Размер рекламы 468x60.
     */
    @RecentlyNonNull
    public static final AdSize FULL_BANNER = new AdSize(468, 60, "as");

    /**
     * Размер рекламы 728x90.
     */
    @RecentlyNonNull
    public static final AdSize LEADERBOARD = new AdSize(728, 90, "as");

    /**
     * Размер рекламы 160x600.
     */
    @RecentlyNonNull
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600, "as");

    /**
     * Equality, hash and text all come from this wrapped value alone.
     */
    private final com.google.android.gms.ads.AdSize adSize;

    /**
     * Создаем AdSize по ширине и высоте.
     */
    private AdSize(int width, int height, String unusedTag) {
        this(new com.google.android.gms.ads.AdSize(width, height));
    }

    /**
     * The argument is kept as given and never replaced, so the wrapper stays as mutable as the
     * wrapped dimensions.
     */
    public AdSize(@RecentlyNonNull com.google.android.gms.ads.AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Возвращает ширину.
     */
    public int getWidth() {
        return adSize.getWidth();
    }

    /**
     * Возвращает высоту.
     */
    public int getHeight() {
        return adSize.getHeight();
    }

    /**
     * @return {@code true}, если вложенные размеры равны.
     */
    @Override
    public boolean equals(@RecentlyNonNull Object other) {
        // A null argument fails instanceof and returns false, despite the non-null annotation.
        if (!(other instanceof AdSize)) {
            return false;
        }

        AdSize o = (AdSize) other;
        return adSize.equals(o.adSize);
    }

    /**
     * @return хэш-код вложенного размера.
     */
    @Override
    public int hashCode() {
        // Delegates to the same object equals uses, keeping equal sizes hash-equal.
        return adSize.hashCode();
    }

    @RecentlyNonNull
    @Override
    public String toString() {
        return adSize.toString();
    }
}
