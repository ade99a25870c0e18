package materialres;

/**
 * Material's MaterialCheckBox styleable and the indices of its two attributes.
 */
public final class Styleables {
    public static final int[] materialCheckBox = com.google.android.material.R.styleable.MaterialCheckBox;
    public static final int materialCheckBoxButtonTint = com.google.android.material.R.styleable.MaterialCheckBox_buttonTint;
    public static final int materialCheckBoxUseMaterialThemeColors =
            com.google.android.material.R.styleable.MaterialCheckBox_useMaterialThemeColors;

    private Styleables() {
    }
}
