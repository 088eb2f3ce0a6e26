/*
 * A two-thumb range selector drawn on an image view: the left and right thumb bitmaps bound a
 * gradient window, and dragging a thumb, or the window between them, moves the range. Positions
 * are kept in pixels and turned into whole percents of the track between the two thumb widths.
 * Both are reported to a RangeChangeListener after every touch and every setter call. setViewWidth
 * must come first, since every position and percent is derived from it; layoutThumbs then places
 * the thumbs, and setMinRange keeps them a minimum pixel gap apart.
 */
package com.syrorex.videomaker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.syrorex.videomaker.R;

public class WindowedSeekBar extends AppCompatImageView {

    /**
     * Latest horizontal and vertical movement while the whole window is being dragged.
     */
    float deltaX;
    float deltaY;
    private int dragOffset;
    private int dragTarget; // 0 - none, 1 - left, 2 - right
    private RangeChangeListener listener;
    private int leftPercent;
    private Bitmap leftThumb;
    /**
     * Right edge of the left thumb; the bitmap is drawn from leftThumbX minus its width, so the
     * lowest value, the thumb width, means 0%.
     */
    private int leftThumbX;
    private Paint paint;
    private Bitmap rightThumb;
    private int rightPercent;
    /**
     * Left edge of the right thumb; its highest value, viewWidth minus the right thumb width,
     * means 100%.
     */
    private int rightThumbX;
    float touchStartX;
    float touchStartY;
    /**
     * 0 after down, 1 after move, 2 after up or cancel, and 3 until the first touch; passed to the
     * listener as it stands.
     */
    int touchState = 3;
    /**
     * Pixels between the two thumb widths, recomputed by each setter before it converts a percent.
     */
    int trackWidth;
    public int viewWidth;
    /**
     * Smallest gap in pixels kept between the thumbs, set as a percent of the track by
     * setMinRange; 0 lets them come within one pixel.
     */
    private int minRange;

    public WindowedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewWidth = 0;
        this.minRange = 0;
        this.paint = new Paint();
        this.leftThumb = BitmapFactory.decodeResource(getResources(), R.drawable.left_thumb);
        this.rightThumb = BitmapFactory.decodeResource(getResources(), R.drawable.right_thumb);
    }

    /**
     * Both percents are measured from the left thumb's width along a track of viewWidth minus both
     * thumb widths. With viewWidth 500 and 50 px thumbs the track is 400, so leftThumbX 150 gives
     * 25 and rightThumbX 250 gives 50, truncated by integer division. viewWidth must differ from
     * the two widths combined, or the division throws.
     */
    private void updatePercents() {
        int trackLength = getViewWidth() - (this.leftThumb.getWidth() + this.rightThumb.getWidth());
        this.leftPercent = ((this.leftThumbX - this.leftThumb.getWidth()) * 100) / trackLength;
        this.rightPercent = ((this.rightThumbX - this.leftThumb.getWidth()) * 100) / trackLength;
    }

    /**
     * Grows the layout height to fit the thumb if needed, pins the left thumb at 0% and puts the
     * right thumb's left edge at half the view width; it relies on setViewWidth having been
     * called.
     */
    public void layoutThumbs() {
        if (this.leftThumb.getHeight() > getHeight()) {
            getLayoutParams().height = this.leftThumb.getHeight();
        }
        getLayoutParams().width = getViewWidth();
        this.leftThumbX = this.leftThumb.getWidth();
        this.rightThumbX = getViewWidth() / 2;
        invalidate();
    }

    public int getViewWidth() {
        return this.viewWidth;
    }

    /**
     * The window rectangle spans from the left thumb's left edge to the right thumb's right edge,
     * so the gradient covers the selected range including both thumbs.
     */
    public void onDraw(Canvas seekCanvas) {
        super.onDraw(seekCanvas);
        Paint bgPaint = new Paint();
        bgPaint.setShader(
            new LinearGradient(90.0f, 0.0f, 0.0f, this.leftThumb.getHeight(),
                Color.parseColor("#9DFFBE"),
                Color.parseColor("#C5C5C5"),
                Shader.TileMode.MIRROR));
        bgPaint.setAntiAlias(true);
        seekCanvas.drawRect(new Rect(
                this.leftThumbX - this.leftThumb.getWidth(), 0,
                this.rightThumbX + this.rightThumb.getWidth(), this.leftThumb.getHeight()),
            bgPaint);
        seekCanvas.drawBitmap(this.leftThumb,
            this.leftThumbX - this.leftThumb.getWidth(), 0.0f, this.paint);
        seekCanvas.drawBitmap(this.rightThumb, this.rightThumbX, 0.0f, this.paint);
        invalidate();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The touch position is truncated to whole pixels, and all thumb math below is done in
        // ints.
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down on the left thumb bitmap, or in a thumb-wide zone starting at
                // rightThumbX, picks the thumb to drag; elsewhere dragTarget stays 0, since up and
                // cancel reset it, and a move may then shift the window.
                if (x >= this.leftThumbX - this.leftThumb.getWidth()
                    && x <= this.leftThumbX) {
                    this.dragTarget = 1;
                    // dragOffset keeps the grab point fixed: a left thumb at 150 touched at 140
                    // gives -10, and a move to 180 puts leftThumbX at 190.
                    this.dragOffset = x - this.leftThumbX;
                } else if (x >= this.rightThumbX
                    && x <= this.rightThumbX + this.leftThumb.getWidth()) {
                    this.dragTarget = 2;
                    // The sign is flipped for the right thumb: at 300 touched at 310 the offset is
                    // -10, and a move to 340 gives 330.
                    this.dragOffset = this.rightThumbX - x;
                }
                this.touchStartX = event.getX();
                this.touchStartY = event.getY();
                this.touchState = 0;
                break;
            case MotionEvent.ACTION_UP:
                this.dragTarget = 0;
                this.touchState = 2;
                if (this.listener != null) {
                    // onDragEnd fires before the final onRangeChanged below, and both carry
                    // touchState 2.
                    this.listener.onDragEnd(2);
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.dragTarget == 1) {
                    this.leftThumbX = x - this.dragOffset;
                    if (this.leftThumbX < this.leftThumb.getWidth()) {
                        this.leftThumbX = this.leftThumb.getWidth();
                    }
                } else if (this.dragTarget == 2) {
                    // Left unclamped here; the right-thumb bounds after the switch apply.
                    this.rightThumbX = x + this.dragOffset;
                } else if (x > this.leftThumbX && x < this.rightThumbX) {
                    // dragging between the thumbs moves the whole window horizontally
                    // touchStartX is reset after each applied step, so this delta covers only the
                    // latest movement.
                    this.deltaX = x - this.touchStartX;
                    this.deltaY = ((float) ((int) event.getY()) - this.touchStartY);
                    // Only mostly horizontal moves shift the window, so a vertical swipe over the
                    // bar leaves it in place.
                    if (Math.abs(this.deltaX) > Math.abs(this.deltaY)) {
                        if (this.deltaX > 0.0f) {
                            // The window moves right only while the right thumb is below 100%.
                            if (this.rightPercent < 100) {
                                // A step past the edge moves the window only up to it.
                                this.deltaX = Math.min(this.deltaX, getViewWidth() - this.rightThumb.getWidth() - this.rightThumbX);
                                this.leftThumbX = (int) (this.leftThumbX + this.deltaX);
                                this.rightThumbX = (int) (this.rightThumbX + this.deltaX);
                                this.touchStartX = x;
                                this.touchStartY = (int) event.getY();
                                if (this.rightThumbX > getViewWidth() - this.rightThumb.getWidth()) {
                                    this.rightThumbX = getViewWidth() - this.rightThumb.getWidth();
                                }
                                // Same bounds as a right-thumb drag: stay inside the view, leave
                                // room for the left thumb plus minRange, and push the left thumb
                                // back if the gap shrank to minRange or less.
                                if (this.rightThumbX <= this.leftThumb.getWidth() + 1 + this.minRange) {
                                    this.rightThumbX = (this.leftThumb.getWidth() + 1) + this.minRange;
                                }
                                if (this.rightThumbX <= this.leftThumbX + this.minRange) {
                                    this.leftThumbX = (this.rightThumbX - 1) - this.minRange;
                                }
                            }
                        } else if (this.leftPercent > 0) {
                            // Mirror of the right move: with leftThumbX 70 and a 50 px thumb, a
                            // step of -40 is cut to -20, so the left thumb stops exactly at 0%.
                            this.deltaX = Math.max(this.deltaX, this.leftThumb.getWidth() - this.leftThumbX);
                            this.leftThumbX = (int) (this.leftThumbX + this.deltaX);
                            this.rightThumbX = (int) (this.rightThumbX + this.deltaX);
                            this.touchStartX = x;
                            this.touchStartY = (int) event.getY();
                            if (this.leftThumbX < this.leftThumb.getWidth()) {
                                this.leftThumbX = this.leftThumb.getWidth();
                            }
                            if (this.leftThumbX >= getViewWidth() - (this.rightThumb.getWidth() + this.minRange)) {
                                this.leftThumbX = getViewWidth() - (this.rightThumb.getWidth() + this.minRange);
                            }
                            if (this.leftThumbX > this.rightThumbX - this.minRange) {
                                this.rightThumbX = (this.leftThumbX + 1) + this.minRange;
                            }
                        }
                    }
                }
                // Every move reports touchState 1, even when nothing shifted.
                this.touchState = 1;
                break;
            case MotionEvent.ACTION_CANCEL:
                this.dragTarget = 0;
                this.touchState = 2;
                if (this.listener != null) {
                    this.listener.onDragEnd(2);
                    break;
                }
                break;
        }
        // After each event the dragged thumb is clamped to the view. If the gap gets too small,
        // the right thumb pushes the left one ahead of it, or the left pushes the right, leaving
        // them minRange plus one pixel apart.
        if (this.dragTarget == 2) {
            if (this.rightThumbX > getViewWidth() - this.rightThumb.getWidth()) {
                this.rightThumbX = getViewWidth() - this.rightThumb.getWidth();
            }
            if (this.rightThumbX <= this.leftThumb.getWidth() + 1 + this.minRange) {
                this.rightThumbX = (this.leftThumb.getWidth() + 1) + this.minRange;
            }
            if (this.rightThumbX <= this.leftThumbX + this.minRange) {
                this.leftThumbX = (this.rightThumbX - 1) - this.minRange;
            }
        } else if (this.dragTarget == 1) {
            if (this.leftThumbX < this.leftThumb.getWidth()) {
                this.leftThumbX = this.leftThumb.getWidth();
            }
            if (this.leftThumbX >= getViewWidth() - (this.rightThumb.getWidth() + this.minRange)) {
                this.leftThumbX = getViewWidth() - (this.rightThumb.getWidth() + this.minRange);
            }
            if (this.leftThumbX > this.rightThumbX - this.minRange) {
                this.rightThumbX = (this.leftThumbX + 1) + this.minRange;
            }
        }
        invalidate();
        // Every event is reported, so the listener sees each move step with freshly computed
        // percents.
        if (this.listener != null) {
            updatePercents();
            this.listener.onRangeChanged(this.leftPercent, this.leftThumbX, this.rightPercent,
                this.rightThumbX, getViewWidth(), this.touchState);
        }
        // Consuming every event, the first down included, keeps the following move and up events
        // coming to this view.
        return true;
    }

    /**
     * A percent below 100 is raised by one before scaling: 0 becomes 1, which on a 400 px track
     * gives 4, then is clamped up to the 50 px thumb width, i.e. 0%.
     */
    public void setLeftThumb(double percent) {
        if (percent < 100.0d) {
            percent += 1.0d;
        }
        this.trackWidth = getViewWidth() - (this.leftThumb.getWidth() + this.rightThumb.getWidth());
        this.leftThumbX = (int) ((this.trackWidth * percent) / 100.0d);
        if (this.leftThumbX < this.leftThumb.getWidth()) {
            this.leftThumbX = this.leftThumb.getWidth();
        }
        if (this.leftThumbX >= getViewWidth() - (this.rightThumb.getWidth() + this.minRange)) {
            this.leftThumbX = getViewWidth() - (this.rightThumb.getWidth() + this.minRange);
        }
        if (this.leftThumbX > this.rightThumbX - this.minRange) {
            this.rightThumbX = (this.leftThumbX + 1) + this.minRange;
        }
        invalidate();
        if (this.listener != null) {
            updatePercents();
            this.listener.onRangeChanged(this.leftPercent, this.leftThumbX, this.rightPercent,
                this.rightThumbX, getViewWidth(), this.touchState);
        }
    }

    /**
     * min is a percent of the track: 10 on a 400 px track gives a 40 px gap. Both thumbs are then
     * re-clamped the same way as during a drag, and the listener is notified.
     */
    public void setMinRange(double min) {
        this.trackWidth = getViewWidth() - (this.leftThumb.getWidth() + this.rightThumb.getWidth());
        this.minRange = (int) ((this.trackWidth * min) / 100.0d);
        if (this.rightThumbX > getViewWidth() - this.rightThumb.getWidth()) {
            this.rightThumbX = getViewWidth() - this.rightThumb.getWidth();
        }
        if (this.rightThumbX <= this.leftThumb.getWidth() + 1 + this.minRange) {
            this.rightThumbX = (this.leftThumb.getWidth() + 1) + this.minRange;
        }
        if (this.rightThumbX <= this.leftThumbX + this.minRange) {
            this.leftThumbX = (this.rightThumbX - 1) - this.minRange;
        }
        if (this.leftThumbX < this.leftThumb.getWidth()) {
            this.leftThumbX = this.leftThumb.getWidth();
        }
        if (this.leftThumbX >= getViewWidth() - (this.rightThumb.getWidth() + this.minRange)) {
            this.leftThumbX = getViewWidth() - (this.rightThumb.getWidth() + this.minRange);
        }
        if (this.leftThumbX > this.rightThumbX - this.minRange) {
            this.rightThumbX = (this.leftThumbX + 1) + this.minRange;
        }
        invalidate();
        if (this.listener != null) {
            updatePercents();
            this.listener.onRangeChanged(this.leftPercent, this.leftThumbX, this.rightPercent,
                this.rightThumbX, getViewWidth(), this.touchState);
        }
    }

    /**
     * The scaled value is shifted by the left thumb width to become rightThumbX. With a 400 px
     * track and 50 px thumbs, 50 becomes 51, then 204, then 254, which reads back as 51%. 100
     * stays 100 and lands on the 450 px maximum.
     */
    public void setRightThumb(double percent) {
        if (percent < 100.0d) {
            percent += 1.0d;
        }
        this.trackWidth = getViewWidth() - (this.leftThumb.getWidth() + this.rightThumb.getWidth());
        this.rightThumbX = ((int) ((this.trackWidth * percent) / 100.0d));
        this.rightThumbX = this.rightThumbX + this.leftThumb.getWidth();
        if (this.rightThumbX > getViewWidth() - this.rightThumb.getWidth()) {
            this.rightThumbX = getViewWidth() - this.rightThumb.getWidth();
        }
        if (this.rightThumbX <= this.leftThumb.getWidth() + 1 + this.minRange) {
            this.rightThumbX = (this.leftThumb.getWidth() + 1) + this.minRange;
        }
        if (this.rightThumbX <= this.leftThumbX + this.minRange) {
            this.leftThumbX = (this.rightThumbX - 1) - this.minRange;
        }
        invalidate();
        if (this.listener != null) {
            updatePercents();
            this.listener.onRangeChanged(this.leftPercent, this.leftThumbX, this.rightPercent,
                this.rightThumbX, getViewWidth(), this.touchState);
        }
    }

    /**
     * A null listener is allowed; reports are skipped until one is set.
     */
    public void setSeekBarChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the width; it doesn't re-place the thumbs, so call layoutThumbs or a setter
     * afterwards.
     */
    public void setViewWidth(int width) {
        this.viewWidth = width;
    }

    /**
     * The percents run from 0 to 100 along the track, and the X values are the raw pixel edges
     * described on the fields.
     */
    public interface RangeChangeListener {
        void onDragEnd(int touchState);

        void onRangeChanged(int leftPercent, int leftThumbX, int rightPercent, int rightThumbX, int viewWidth, int touchState);
    }
}
