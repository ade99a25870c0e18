package colors;

import android.view.View;

import com.google.android.material.color.MaterialColors;

/**
 * Theme color helpers for MaterialCheckBox, handed on to Material's MaterialColors.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    /**
     * The color the view's theme gives attr; throws IllegalArgumentException if the theme lacks it.
     */
    public static int getColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    /**
     * overlay drawn over base at the given alpha (0 to 1, times overlay's own alpha).
     */
    public static int blend(int base, int overlay, float alpha) {
        return MaterialColors.layer(base, overlay, alpha);
    }
}
