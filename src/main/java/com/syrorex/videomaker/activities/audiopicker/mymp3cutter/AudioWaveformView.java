/*
 * Draws an int array as a thin white polyline over a black surface, then sets the static
 * drawingDone flag once a frame has been posted. drawWaveform is synchronized, so calls from
 * several threads draw one frame at a time.
 */
package com.syrorex.videomaker.activities.audiopicker.mymp3cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.syrorex.videomaker.R;

public class AudioWaveformView extends SurfaceView {

    private final Paint paint = new Paint();

    public AudioWaveformView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AudioWaveformView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(getResources().getColor(R.color.white));

        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
    }

    /**
     * Shared with SelectSectionActivity, which clears it on pause and keeps calling drawWaveform
     * until it turns true.
     */
    public static boolean drawingDone;

    public synchronized void drawWaveform(int[] samples) {
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas gives null while the surface is not ready; then nothing is drawn and the flag
        // stays false.
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            float width = getWidth();
            float baseline = getHeight() / 4.0f;
            float x = 0.0f;
            float prevX = -1.0f;
            float prevY = -1.0f;
            // One point per horizontal pixel, sampled proportionally from the data
            while (x < width) {
                // Scales a pixel column to a sample index: with width 500 and 1000 samples, x 250
                // maps to index 500.
                float index = (x / width) * samples.length;
                float level = samples[(int) index] / 100.0f;
                float offset = baseline * level;
                // Each sample over 100 moves the point down from the quarter-height baseline in
                // proportion: 0 sits on it, 100 at half height, 255 near 89% of the height, and -1
                // just above it.
                float y = baseline + offset;
                if (prevX != -1.0f) {
                    canvas.drawLine(prevX, prevY, x, y, this.paint);
                }
                prevX = x;
                x += 1.0f;
                prevY = y;
            }
            drawingDone = true;
            getHolder().unlockCanvasAndPost(canvas);
        }
    }
}
