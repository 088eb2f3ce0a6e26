// Stand-in for the boom menu library (not served here): a button that, tapped, shows one labelled
// button per builder; tapping one reports its index to the listener.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.view.Gravity;

public final class TextInsideCircleButton {
    private TextInsideCircleButton() {
    }

    public static class Builder extends BoomButtonBuilder {
        private int imageRes;
        private String text;

        public Builder normalImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder normalText(String text) {
            this.text = text;
            return this;
        }

        @Override
        public BoomButton build(Context context) {
            BoomButton button = new BoomButton(context);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
            return button;
        }
    }
}
