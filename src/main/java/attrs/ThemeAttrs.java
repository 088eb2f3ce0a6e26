package attrs;

/**
 * The theme attributes a themed widget reads: android:theme's AppCompat twin and the Material
 * theme overlay.
 */
public final class ThemeAttrs {
    public static final int themeAttr = androidx.appcompat.R.attr.theme;
    public static final int themeOverlayAttr = com.google.android.material.R.attr.materialThemeOverlay;

    private ThemeAttrs() {
    }
}
