/*
 * Draws a rounded track, an optional icon in the square area at each end, and a handle circle
 * centred at the middle plus the current offset. Only a touch that lands on the handle starts a
 * drag. Each move shifts the handle by the finger's travel from the touch-down point, clamped to
 * maxOffset either way. On release the handle returns to the centre, and only an ACTION_UP with
 * the handle at a limit calls the listener. ACTION_CANCEL only resets.
 */
package com.calbera.alarm.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import edge.lighting.digital.clock.R;

/**
 * A track with an icon at each end and a round handle in the middle. Dragging the handle all the
 * way to one end calls the listener for that side; letting go anywhere else puts the handle back.
 */
public class SlideActionView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable leftIcon;
    private Drawable rightIcon;
    private SlideListener listener;
    /**
     * dragging is set only by a touch-down on the handle. offset is the handle's shift from the
     * centre in pixels, negative to the left.
     */
    private boolean dragging;
    private float startX;
    private float offset;

    public SlideActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.slide_track));
        handlePaint.setColor(ContextCompat.getColor(context, R.color.circle_button));
    }

    public void setLeftIcon(Drawable icon) {
        leftIcon = icon;
        invalidate();
    }

    public void setRightIcon(Drawable icon) {
        rightIcon = icon;
        invalidate();
    }

    public void setListener(SlideListener listener) {
        this.listener = listener;
    }

    // How far the handle can go from the middle to either end.
    private float maxOffset() {
        // For a 400 by 100 view this gives 150. At offset -150 the handle of radius 50 is centred
        // at 50 and spans 0 to 100, touching the left end.
        return (getWidth() - getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, trackPaint);
        // Each icon sits in the end square whose side is the height, inset by a quarter of the
        // height. With a height of 100, the left icon fills 25 to 75 both ways.
        int pad = getHeight() / 4;
        if (leftIcon != null) {
            leftIcon.setBounds(pad, pad, getHeight() - pad, getHeight() - pad);
            leftIcon.draw(canvas);
        }
        if (rightIcon != null) {
            rightIcon.setBounds(getWidth() - getHeight() + pad, pad, getWidth() - pad, getHeight() - pad);
            rightIcon.draw(canvas);
        }
        canvas.drawCircle(getWidth() / 2f + offset, r, r, handlePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the handle starts a slide.
                dragging = Math.abs(event.getX() - getWidth() / 2f) <= getHeight() / 2f;
                // The touch-down point is kept rather than the handle's centre, so the handle
                // moves by the finger's travel instead of jumping under the finger.
                startX = event.getX();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // For example, with a width of 400 and a height of 100, a touch at 210 that
                    // moves to 400 gives 190. This is clamped to 150, so the handle stops at the
                    // right end.
                    offset = Math.max(-maxOffset(), Math.min(maxOffset(), event.getX() - startX));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A limit counts only when offset equals plus or minus maxOffset exactly, which
                // the clamp produces once the finger passes the end.
                boolean left = dragging && offset <= -maxOffset();
                boolean right = dragging && offset >= maxOffset();
                dragging = false;
                offset = 0;
                invalidate();
                // State is reset before the listener runs, so the listener sees the handle back in
                // the centre.
                if (listener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (left) {
                        listener.onSlideLeft();
                    } else if (right) {
                        listener.onSlideRight();
                    }
                }
                return true;
        }
        return false;
    }

    public interface SlideListener {
        void onSlideLeft();

        void onSlideRight();
    }
}
