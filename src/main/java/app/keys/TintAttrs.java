package app.keys;

/**
 * The theme attributes of the elevation tint: whether it is on, its colour, and the surface colour
 * it applies to.
 */
public final class TintAttrs {
    public static final int tintEnabled = com.google.android.material.R.attr.elevationOverlayEnabled;
    public static final int tintColor = com.google.android.material.R.attr.elevationOverlayColor;
    public static final int matchColor = com.google.android.material.R.attr.colorSurface;

    private TintAttrs() {
    }
}
