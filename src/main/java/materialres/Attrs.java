package materialres;

/**
 * The theme attributes MaterialCheckBox reads, as Material's own ids.
 */
public final class Attrs {
    public static final int checkboxStyle = com.google.android.material.R.attr.checkboxStyle;
    public static final int colorControlActivated = com.google.android.material.R.attr.colorControlActivated;
    public static final int colorOnSurface = com.google.android.material.R.attr.colorOnSurface;
    public static final int colorSurface = com.google.android.material.R.attr.colorSurface;

    private Attrs() {
    }
}
