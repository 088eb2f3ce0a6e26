// Stand-in for the boom menu library (not served here): a button that, tapped, shows one labelled
// button per builder; tapping one reports its index to the listener.
package com.nightonke.boommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The built buttons are added to this button's own vertical layout, without the library's animated
 * full-screen layer. setButtonEnum and setButtonPlaceEnum are ignored, although the library uses
 * them to choose the button kind and where the buttons go.
 */
public class BoomMenuButton extends LinearLayout {
    private final List<BoomButtonBuilder> builders = new ArrayList<>();
    private PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.DOT_5_3;
    private OnBoomListener listener;
    private boolean boomed;

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(view -> {
            if (boomed) {
                if (listener != null) {
                    listener.onBackgroundClick();
                }
                hideButtons();
            } else {
                showButtons();
            }
        });
    }

    public void setButtonEnum(ButtonEnum buttonEnum) {
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
    }

    public void addBuilder(BoomButtonBuilder builder) {
        builders.add(builder);
    }

    public void setOnBoomListener(OnBoomListener listener) {
        this.listener = listener;
    }

    public boolean isBoomed() {
        return boomed;
    }

    public boolean isReBoomed() {
        return !boomed;
    }

    private void showButtons() {
        if (listener != null) {
            listener.onBoomWillShow();
        }
        for (int i = 0; i < builders.size(); i++) {
            BoomButton button = builders.get(i).build(getContext());
            int index = i;
            button.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClicked(index, button);
                }
                hideButtons();
            });
            addView(button);
        }
        boomed = true;
        if (listener != null) {
            listener.onBoomDidShow();
        }
    }

    private void hideButtons() {
        if (listener != null) {
            listener.onBoomWillHide();
        }
        removeAllViews();
        boomed = false;
        if (listener != null) {
            listener.onBoomDidHide();
        }
    }
}
