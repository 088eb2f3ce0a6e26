package ids;

/**
 * The theme attributes of the Material check box: its style and the colours of its states.
 */
public final class CheckBoxAttrs {
    public static final int checkBoxStyleAttr = androidx.appcompat.R.attr.checkboxStyle;
    public static final int checkedColorAttr = androidx.appcompat.R.attr.colorControlActivated;
    public static final int baseColorAttr = com.google.android.material.R.attr.colorSurface;
    public static final int uncheckedColorAttr = com.google.android.material.R.attr.colorOnSurface;

    private CheckBoxAttrs() {
    }
}
