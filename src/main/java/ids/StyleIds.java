package ids;

/**
 * The default style of the Material check box.
 */
public final class StyleIds {
    public static final int defaultCheckBoxStyle = com.google.android.material.R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

    private StyleIds() {
    }
}
