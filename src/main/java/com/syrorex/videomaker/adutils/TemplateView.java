/*
 * Lays out a native ad in code: setNativeAd replaces any earlier content with a NativeAdView
 * holding a column of three text views, and destroyNativeAd releases the ad last received. A style
 * only applies to ads set after setStyles.
 */
package com.syrorex.videomaker.adutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Shows a native ad: its headline, body and call to action on the style's background.
 */
public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;
    private NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeTemplateStyle getStyles() {
        return styles;
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        // Only the newest ad's view stays in this frame.
        removeAllViews();
        NativeAdView adView = new NativeAdView(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(getContext());
        headline.setText(ad.getHeadline());
        TextView body = new TextView(getContext());
        body.setText(ad.getBody());
        TextView action = new TextView(getContext());
        action.setText(ad.getCallToAction());
        column.addView(headline);
        column.addView(body);
        column.addView(action);
        adView.addView(column);
        // Registering the text views as the ad's headline, body and call-to-action views lets the
        // ads SDK track impressions and clicks on them.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(action);
        if (styles != null && styles.getMainBackgroundColor() != null) {
            adView.setBackground(styles.getMainBackgroundColor());
        }
        // The ad is bound only after its asset views are registered.
        adView.setNativeAd(ad);
        addView(adView);
    }

    public void destroyNativeAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            // Clearing the field makes a second call do nothing.
            nativeAd = null;
        }
    }
}
