package materialres;

/**
 * The default style of MaterialCheckBox, as Material's own id.
 */
public final class Styles {
    public static final int checkBoxWidget = com.google.android.material.R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

    private Styles() {
    }
}
