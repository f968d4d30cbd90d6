// Stand-in for Android-Image-Cropper's CropImageView (not served): shows the image with a crop
// frame of the requested proportions, which a drag moves over the image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    /**
     * Only ON exists in this stub. The real Guidelines enum also has OFF and ON_TOUCH.
     */
    public enum Guidelines { ON }

    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        /** The saved crop. */
        public Uri getUri() {
            return uri;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private boolean guidelines;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    /** Shows the image with the largest centred frame of aspectWidth:aspectHeight (all of it if 0). */
    void setImage(Bitmap bitmap, int aspectWidth, int aspectHeight, boolean guidelines) {
        this.bitmap = bitmap;
        this.guidelines = guidelines;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (aspectWidth > 0 && aspectHeight > 0) {
            float scale = Math.min(w / aspectWidth, h / aspectHeight);
            w = aspectWidth * scale;
            h = aspectHeight * scale;
        }
        frame.set(0, 0, w, h);
        frame.offset((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2);
        invalidate();
    }

    Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, Math.round(frame.left), Math.round(frame.top),
                Math.max(1, Math.min(bitmap.getWidth() - Math.round(frame.left), Math.round(frame.width()))),
                Math.max(1, Math.min(bitmap.getHeight() - Math.round(frame.top), Math.round(frame.height()))));
    }

    /** View pixels per image pixel, the image fitted in the view. */
    private float scale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scale = scale();
        canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        paint.setStrokeWidth(3 / scale);
        canvas.drawRect(frame, paint);
        if (guidelines) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3;
                float y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, paint);
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // The only gesture handled is a drag, which moves the frame, and the frame keeps its size.
        // The real CropImageView also lets the user resize the frame by dragging its edges and
        // corners.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float scale = scale();
            float dx = (event.getX() - lastX) / scale;
            float dy = (event.getY() - lastY) / scale;
            frame.offset(Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx)),
                    Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy)));
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
