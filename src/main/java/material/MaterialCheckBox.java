package material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import colors.ThemeColors;
import materialres.Attrs;
import materialres.Styleables;
import materialres.Styles;
import resources.ColorResources;
import theming.ThemeOverlay;

public class MaterialCheckBox extends AppCompatCheckBox {

    private static final int DEF_STYLE_RES = Styles.checkBoxWidget;
    /**
     * Row order is coupled to the colors array built below: row i gets colors[i]. Reordering rows
     * without the array swaps state colors.
     */
    private static final int[][] CHECKED_STATES = {{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    private ColorStateList materialThemeColorsTintList;
    private boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, Attrs.checkboxStyle);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(ThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);

        // getContext() returns the context given to super, which ThemeOverlay.wrap produced, so
        // attributes resolve against that rather than the raw argument.
        Context context2 = getContext();
        TypedArray attributes = com.google.android.material.internal.ThemeEnforcement.obtainStyledAttributes(
                context2,
                attrs,
                Styleables.materialCheckBox,
                defStyleAttr,
                DEF_STYLE_RES);
        if (attributes.hasValue(Styleables.materialCheckBoxButtonTint)) {
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, ColorResources.getColorStateList(
                    context2,
                    attributes,
                    Styleables.materialCheckBoxButtonTint));
        }

        useMaterialThemeColors = attributes.getBoolean(Styleables.materialCheckBoxUseMaterialThemeColors, false);
        // Recycle only after the last read; the array must not be used afterwards.
        attributes.recycle();
    }

    /**
     * Built once and cached. Later changes to these three theme colors are not picked up by this
     * view.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialThemeColorsTintList == null) {
            int colorControlActivated = ThemeColors.getColor(this, Attrs.colorControlActivated);
            int colorOnSurface = ThemeColors.getColor(this, Attrs.colorOnSurface);
            int colorSurface = ThemeColors.getColor(this, Attrs.colorSurface);
            int[][] state = CHECKED_STATES;
            int[] colors = new int[state.length];
            // Enabled and checked uses the activated color at ratio 1. Enabled and unchecked uses
            // onSurface at 0.54. Both disabled rows use onSurface at 0.38.
            colors[0] = ThemeColors.blend(colorSurface, colorControlActivated, 1f);
            colors[1] = ThemeColors.blend(colorSurface, colorOnSurface, 0.54f);
            colors[2] = ThemeColors.blend(colorSurface, colorOnSurface, 0.38f);
            colors[3] = ThemeColors.blend(colorSurface, colorOnSurface, 0.38f);
            materialThemeColorsTintList = new ColorStateList(state, colors);
        }
        return materialThemeColorsTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only applies when the flag is set and CompoundButtonCompat.getButtonTintList(this) returns null. A non-null result leaves
        // the button as it is.
        if (useMaterialThemeColors && androidx.core.widget.CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean z) {
        useMaterialThemeColors = z;
        // False passes null. The XML buttonTint value is not kept, so it is not restored.
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, z ? getMaterialThemeColorsTintList() : null);
    }
}
