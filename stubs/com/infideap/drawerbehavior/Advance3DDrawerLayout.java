// Stand-in for drawer-behavior's Advance3DDrawerLayout (not served here): an androidx DrawerLayout
// that scales, rotates and raises its content while a drawer with a custom behaviour slides open.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A radius is stored for each drawer side, but applySlide never reads it, so the content's corners
 * stay square here, unlike the library, which rounds them.
 */
public class Advance3DDrawerLayout extends DrawerLayout {
    private final SparseArray<float[]> settings = new SparseArray<>(); // scale, radius, elevation, rotation

    public Advance3DDrawerLayout(Context context) {
        this(context, null);
    }

    public Advance3DDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawer, float offset) {
                applySlide(drawer, offset);
            }
        });
    }

    private float[] settingsFor(int gravity) {
        int key = GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float[] values = settings.get(key);
        if (values == null) {
            values = new float[]{1f, 0f, 0f, 0f};
            settings.put(key, values);
        }
        return values;
    }

    public void useCustomBehavior(int gravity) {
        settingsFor(gravity);
    }

    public void setViewScale(int gravity, float scale) {
        settingsFor(gravity)[0] = scale;
    }

    public void setRadius(int gravity, float radius) {
        settingsFor(gravity)[1] = radius;
    }

    public void setViewElevation(int gravity, float elevation) {
        settingsFor(gravity)[2] = elevation;
    }

    public void setViewRotation(int gravity, float rotation) {
        settingsFor(gravity)[3] = rotation;
    }

    private void applySlide(View drawer, float offset) {
        int gravity = ((LayoutParams) drawer.getLayoutParams()).gravity;
        int key = GravityCompat.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float[] values = settings.get(key);
        if (values == null) {
            return;
        }
        boolean left = key == Gravity.LEFT;
        for (int i = 0; i < getChildCount(); i++) {
            View content = getChildAt(i);
            if (content == drawer || ((LayoutParams) content.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
                continue;
            }
            float scale = 1f - (1f - values[0]) * offset;
            content.setScaleX(scale);
            content.setScaleY(scale);
            content.setElevation(values[2] * offset);
            content.setRotationY((left ? -values[3] : values[3]) * offset);
            content.setTranslationX((left ? 1 : -1) * drawer.getWidth() * offset);
        }
    }
}
