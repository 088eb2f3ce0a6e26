// Stand-in for the crystal range seek bar library (not served here): a bar with two thumbs that the
// user drags to choose a range between the minimum and maximum values; the listener hears the range
// as whole numbers (Long), first when the bar is laid out.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Maps a touch's x to a value linearly across the width, clamped to both ends; a press picks the
 * nearer thumb (the minimum on a tie), and thumbs never cross. Setting a bound moves its thumb
 * there and reports, with values rounded (42.5 gives 43).
 */
public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue;
    private float maxValue = 100;
    private float selectedMin;
    private float selectedMax = 100;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        selectedMin = minValue;
        changed();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        selectedMax = maxValue;
        changed();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    /** Once on screen, the bar reports the range it shows. */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        changed();
    }

    private float valueAt(float x) {
        float fraction = Math.max(0, Math.min(1, x / Math.max(1, getWidth())));
        return minValue + fraction * (maxValue - minValue);
    }

    private float xOf(float value) {
        return maxValue == minValue ? 0 : (value - minValue) / (maxValue - minValue) * getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingMin = Math.abs(value - selectedMin) <= Math.abs(value - selectedMax);
        }
        if (draggingMin) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        changed();
        return true;
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.valueChanged(Long.valueOf(Math.round(selectedMin)), Long.valueOf(Math.round(selectedMax)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, middle - 3, getWidth(), middle + 3, paint);
        paint.setColor(Color.rgb(255, 64, 129));
        canvas.drawRect(xOf(selectedMin), middle - 3, xOf(selectedMax), middle + 3, paint);
        canvas.drawCircle(xOf(selectedMin), middle, middle / 2, paint);
        canvas.drawCircle(xOf(selectedMax), middle, middle / 2, paint);
    }
}
