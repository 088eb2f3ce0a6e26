package com.syrorex.videomaker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrorex.videomaker.R;

import java.util.List;

/**
 * A seek bar that stops only on its intervals, with each interval's label above it.
 */
public class SeekBarWithIntervals extends LinearLayout {
    private final LinearLayout labels;
    private final SeekBar seekBar;

    public SeekBarWithIntervals(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.seekbar_with_intervals, this, true);
        labels = findViewById(R.id.interval_labels);
        seekBar = findViewById(R.id.interval_seekbar);
    }

    public void setIntervals(List<String> intervals) {
        labels.removeAllViews();
        for (int i = 0; i < intervals.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(intervals.get(i));
            label.setGravity(i == 0 ? Gravity.START : i == intervals.size() - 1 ? Gravity.END : Gravity.CENTER_HORIZONTAL);
            labels.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        seekBar.setMax(intervals.size() - 1);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }
}
