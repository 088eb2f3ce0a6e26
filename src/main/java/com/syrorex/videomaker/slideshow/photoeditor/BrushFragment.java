package com.syrorex.videomaker.slideshow.photoeditor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syrorex.videomaker.R;

/**
 * The brush's colour, opacity and size.
 */
public class BrushFragment extends BottomSheetDialogFragment {
    static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    private BrushListener brushListener;

    public void setBrushListener(BrushListener brushListener) {
        this.brushListener = brushListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_brush, container, false);
        addColorSwatches(view.findViewById(R.id.colors), color -> brushListener.onColorChanged(color));
        ((SeekBar) view.findViewById(R.id.sbOpacity)).setOnSeekBarChangeListener(new Change(value -> brushListener.onOpacityChanged(value)));
        ((SeekBar) view.findViewById(R.id.sbSize)).setOnSeekBarChangeListener(new Change(value -> brushListener.onBrushSizeChanged(value)));
        return view;
    }

    /** One square per colour; a tap picks it. */
    static void addColorSwatches(LinearLayout row, ColorPick pick) {
        for (int color : COLORS) {
            View swatch = new View(row.getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> pick.onPick(color));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 80, 1);
            params.setMargins(4, 4, 4, 4);
            row.addView(swatch, params);
        }
    }

    interface ColorPick {
        void onPick(int color);
    }

    private static final class Change implements SeekBar.OnSeekBarChangeListener {
        private final ColorPick action;

        Change(ColorPick action) {
            this.action = action;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            action.onPick(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public interface BrushListener {
        void onColorChanged(int colorCode);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }
}
