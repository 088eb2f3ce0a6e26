// Stand-in for Google Mobile Ads (play-services-ads is not served here): loads deliver a plain
// placeholder ad without network; showing a full-screen ad reports shown, then dismissed.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This never fails: with no size it falls back to 50 dp and ignores the unit id, while the
     * real AdView throws if either is unset.
     */
    public void loadAd(AdRequest request) {
        FullScreenAd.MAIN.post(() -> {
            removeAllViews();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            label.setGravity(Gravity.CENTER);
            label.setBackgroundColor(Color.LTGRAY);
            label.setTextColor(Color.BLACK);
            float density = getResources().getDisplayMetrics().density;
            int height = (int) ((adSize == null ? 50 : adSize.getHeight()) * density);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
