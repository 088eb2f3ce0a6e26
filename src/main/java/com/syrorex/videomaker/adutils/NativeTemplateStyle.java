/*
 * Holds the background drawable a TemplateView paints behind a native ad, set through its Builder.
 */
package com.syrorex.videomaker.adutils;

import android.graphics.drawable.ColorDrawable;

/**
 * Look of a TemplateView: the background behind the native ad.
 */
public final class NativeTemplateStyle {
    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static final class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable color) {
            style.mainBackgroundColor = color;
            return this;
        }

        /**
         * Returns the same instance on every call, so a later with call also changes styles
         * already built.
         */
        public NativeTemplateStyle build() {
            return style;
        }
    }
}
