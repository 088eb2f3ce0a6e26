/*
 * Blends a theme tint color into colors that match a theme-defined match color. The tint strength
 * grows with the ratio of a caller-given density to the screen density. The constructor resolves
 * the enabled flag, both colors and the screen density once from the Context. tintIfEnabled is the
 * gate: it calls applyTint, which uses computeStrength, only for matching colors.
 */
package app.theme2;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import app.keys.TintAttrs;

public class TintAdjuster {

    private final int tintColor;
    private final int matchColor;
    private final float density;
    private final boolean enabled;

    public TintAdjuster(Context context) {
        // Theme attributes fall back to false and 0 when they are unresolved, so tinting stays off
        // by default.
        enabled = MaterialAttributes.resolveBoolean(context, TintAttrs.tintEnabled, false);
        tintColor = MaterialColors.getColor(context, TintAttrs.tintColor, 0);
        matchColor = MaterialColors.getColor(context, TintAttrs.matchColor, 0);
        density = context.getResources().getDisplayMetrics().density;
    }

    private boolean isMatchColor(int color) {
        // Alpha is forced to 255, so a color matches regardless of its transparency.
        return ColorUtils.setAlphaComponent(color, 255) == matchColor;
    }

    // Strength grows logarithmically with the value relative to the screen density, capped at 1.
    public float computeStrength(float density) {
        // If either density is zero or negative, the strength is 0.
        if (!(this.density <= 0f) && !(density <= 0f)) {
            float normalized = density / this.density;
            float logScale = (float) Math.log1p(normalized);
            // Example: equal densities give normalized = 1, so log1p(1) ≈ 0.693 and (2 + 3.119) /
            // 100 ≈ 0.051.
            return Math.min((2f + logScale * 4.5f) / 100f, 1f);
        } else {
            return 0f;
        }
    }

    public int applyTint(int color, float density) {
        float strength = computeStrength(density);
        int alpha = Color.alpha(color);
        // Layers the tint over an opaque copy of the color, then restores the original alpha.
        return ColorUtils.setAlphaComponent(MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), tintColor, strength), alpha);
    }

    public int tintIfEnabled(int color, float density) {
        return enabled && isMatchColor(color) ? applyTint(color, density) : color;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
