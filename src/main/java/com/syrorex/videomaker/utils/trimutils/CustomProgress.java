/*
 * A progress bar whose indeterminate animation is tinted with the app's accent color as soon as it
 * is inflated from layout XML.
 */
package com.syrorex.videomaker.utils.trimutils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.syrorex.videomaker.R;

import androidx.core.content.ContextCompat;

public class CustomProgress extends ProgressBar {

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTintColor(context);
    }

    /**
     * MULTIPLY blends the accent color into the drawable's own pixels, so transparent areas stay
     * transparent.
     */
    private void setTintColor(Context context) {
        getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
    }
}
