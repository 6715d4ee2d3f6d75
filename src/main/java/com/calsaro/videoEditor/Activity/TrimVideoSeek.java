/*
 * Custom view that draws a gray track, the chosen range in teal with a circle at each end, and a
 * red play marker, and turns drags into new range values. toX and toValue convert between values
 * and pixels for both drawing and touch. Every range change goes through setLeftProgress or
 * setRightProgress, which repaint and report both ends to the listener. The setters store values
 * as given, so callers keep them within 0..maxValue; only drags are clamped.
 */
package com.calsaro.videoEditor.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range bar of the trim, mute, fast and slow motion screens. Two thumbs pick the part of the clip
 * (in ms, 0 to maxValue) and stay at least progressMinDiff apart; a marker shows the play position
 * while that part plays.
 */
public class TrimVideoSeek extends View {

    public interface OnTrimSeekListener {
        void onRangeChanged(int leftThumb, int rightThumb);
    }

    public static final int NO_THUMB = 0, LEFT_THUMB = 1, RIGHT_THUMB = 2;

    public int maxValue = 100;
    public int leftProgress = 0;
    public int rightProgress = 100;
    public int progressMinDiff = 0;
    /**
     * -1 while no part is playing.
     */
    public int playPosition = -1;
    /**
     * Set while the part plays, so the thumbs cannot be dragged.
     */
    public boolean sliceBlocked;
    public int draggedThumb = NO_THUMB;
    public OnTrimSeekListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float thumbRadius;

    public TrimVideoSeek(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius is 10 dp in pixels, for example 30 px at density 3. It also sets the track's
        // inset from each side and the line width.
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(OnTrimSeekListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Only repaints. The listener is not told, and progress values already set stay as they
        // are, even when they now exceed the new maximum.
        invalidate();
    }

    public void setLeftProgress(int progress) {
        leftProgress = progress;
        // A call from code fires onRangeChanged just as a drag does.
        notifyRangeChanged();
    }

    public void setRightProgress(int progress) {
        rightProgress = progress;
        notifyRangeChanged();
    }

    public void setProgressMinDiff(int progressMinDiff) {
        // Read only while dragging, so a larger gap does not move thumbs that are already closer
        // together than it.
        this.progressMinDiff = progressMinDiff;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    public void setPlayPosition(int position) {
        playPosition = position;
        invalidate();
    }

    public void clearPlayPosition() {
        playPosition = -1;
        invalidate();
    }

    public void notifyRangeChanged() {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(leftProgress, rightProgress);
        }
    }

    /**
     * The x coordinate of a value on the track, which runs between the thumbs' outer edges.
     */
    public float toX(int value) {
        // Example: a view 300 px wide, radius 30 px and maxValue 10000 maps value 5000 to 30 + 240
        // * 0.5 = 150. With maxValue 0, every value sits at the left inset, which avoids dividing
        // by zero.
        float width = getWidth() - 2 * thumbRadius;
        return thumbRadius + (maxValue > 0 ? width * value / maxValue : 0);
    }

    public int toValue(float x) {
        float width = getWidth() - 2 * thumbRadius;
        // Inverse of toX, rounded and clamped to 0..maxValue; x = 150 on the view above gives
        // round(120 * 10000 / 240) = 5000. A view not yet laid out, with a width of at most two
        // radii, gives 0.
        int value = width > 0 ? Math.round((x - thumbRadius) * maxValue / width) : 0;
        return Math.max(0, Math.min(maxValue, value));
    }

    @Override
    public void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // The stroke is half the radius, and the track, the range and the marker all use it.
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(0), y, toX(maxValue), y, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        // The range line is drawn over the gray track, and the thumb circles in the same color sit
        // on its ends.
        canvas.drawLine(toX(leftProgress), y, toX(rightProgress), y, paint);
        canvas.drawCircle(toX(leftProgress), y, thumbRadius, paint);
        canvas.drawCircle(toX(rightProgress), y, thumbRadius, paint);
        // Any negative value hides the marker, which matches the -1 that clearPlayPosition sets.
        if (playPosition >= 0) {
            paint.setColor(Color.RED);
            canvas.drawLine(toX(playPosition), 0, toX(playPosition), getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the whole gesture, so no thumb is picked up and the parent can
        // handle the touch.
        if (sliceBlocked) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer the touch is dragged.
                draggedThumb = Math.abs(event.getX() - toX(leftProgress)) <= Math.abs(event.getX() - toX(rightProgress))
                        ? LEFT_THUMB : RIGHT_THUMB;
                // On a tie, such as both thumbs on the same spot, the left thumb is taken.
                // Returning true claims the gesture, so the move and up events follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                int value = toValue(event.getX());
                if (draggedThumb == LEFT_THUMB) {
                    // The left thumb stays within 0..rightProgress - progressMinDiff. With the
                    // right thumb at 8000 and a gap of 1000 it is capped at 7000. If rightProgress
                    // is below the gap, the outer max wins and the result is 0.
                    setLeftProgress(Math.max(0, Math.min(value, rightProgress - progressMinDiff)));
                } else if (draggedThumb == RIGHT_THUMB) {
                    // Mirror rule: the right thumb stays within leftProgress +
                    // progressMinDiff..maxValue, and maxValue wins if the two bounds conflict.
                    setRightProgress(Math.min(maxValue, Math.max(value, leftProgress + progressMinDiff)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With no thumb set, moves that arrive without a new down event change nothing.
                draggedThumb = NO_THUMB;
                return true;
            default:
                return true;
        }
    }
}
