package ids;

/**
 * The Material check box's styleable and the indexes of its attributes.
 */
public final class StyleableIds {
    public static final int[] checkBox = com.google.android.material.R.styleable.MaterialCheckBox;
    public static final int checkBoxButtonTint = com.google.android.material.R.styleable.MaterialCheckBox_buttonTint;
    public static final int checkBoxUseMaterialThemeColors = com.google.android.material.R.styleable.MaterialCheckBox_useMaterialThemeColors;

    private StyleableIds() {
    }
}
