package theming;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * Applies a view's materialThemeOverlay, handed on to Material's MaterialThemeOverlay.
 */
public final class ThemeOverlay {
    private ThemeOverlay() {
    }

    /**
     * Returns context wrapped with the overlay theme set on the view, or context itself if none.
     */
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes);
    }
}
