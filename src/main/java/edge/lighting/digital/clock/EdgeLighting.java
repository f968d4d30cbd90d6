/*
 * Draws an animated colour border around a surface: a rounded rectangle, with a notch cut into the
 * top edge in portrait when enabled, is stroked with a rotating sweep gradient, and everything
 * outside it is painted black. Each frame is composed off-screen, over a background image and a
 * clock on some screens, and then copied to the surface. onVisibilityChanged starts and stops a
 * draw loop that reposts itself on the handler, and showTime drives a grow-in of the border width.
 * A preference listener rebuilds the path or flags the gradient for rebuilding when border
 * settings change, and destroy stops the loop and unregisters the listener.
 */
package edge.lighting.digital.clock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import com.calbera.utils.Logger;

import edge.lighting.digital.clock.preferences.EdgeLightingPreferences;
import edge.lighting.digital.clock.preferences.MainPreferences;

public class EdgeLighting {

    /**
     * Timestamps from System.nanoTime(); onVisibilityChanged sets hideTime and showTime and resets
     * fadeTime to 0, which getFadeFraction reads.
     */
    public long hideTime = 0;
    public long showTime = 0;
    public long fadeTime = 0;

    /**
     * Chooses what draw paints under the border: NIGHT_CLOCK and LIVE_WALLPAPER get background and
     * clock, ALARM_CLOCK and MAIN_MENU only the background, SETTINGS neither.
     */
    public enum EdgeScreen {SETTINGS, NIGHT_CLOCK, LIVE_WALLPAPER, ALARM_CLOCK, MAIN_MENU}

    private final Context context;

    public SurfaceHolder surfaceHolder;
    public int surfaceWidth;
    public int surfaceHeight;
    public boolean isHorizontal;
    public boolean isVisible;
    /**
     * Set by the preference listener and cleared by the next drawBorders call, which rebuilds the
     * gradient at that point.
     */
    public boolean isColorsChanged = false;

    private final EdgeScreen edgeScreen;

    public Paint outPaint;
    public Path outPath;

    public Paint borderPaint;
    public SweepGradient sweepGradient;
    public Path borderPath;
    public SharedPreferences.OnSharedPreferenceChangeListener onPreferenceChangeListener;

    public Handler handler = new Handler();
    /**
     * Posted by onVisibilityChanged and reposted by draw after every frame, so frames keep coming
     * until the handler's callbacks are removed or isVisible is false.
     */
    public Runnable drawRunnable = () -> draw();
    private final DigitalClock digitalClock;

    public ColorMatrix colorMatrix;
    public ColorMatrixColorFilter colorFilter;

    public EdgeLighting(Context context, SurfaceHolder surfaceHolder,
                        int width, int height, EdgeScreen edgeScreen) {

        this.context = context;
        this.surfaceHolder = surfaceHolder;

        outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outPaint.setStyle(Paint.Style.FILL);
        outPaint.setColor(Color.BLACK);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);

        colorMatrix = new ColorMatrix();

        ColorMatrix brightnessMatrix = new ColorMatrix();
        brightnessMatrix.postConcat(colorMatrix);

        colorFilter = new ColorMatrixColorFilter(brightnessMatrix);

        isHorizontal = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        onPreferenceChangeListener = new PreferenceChangeListener();
        EdgeLightingPreferences.getPrefs().registerOnSharedPreferenceChangeListener(onPreferenceChangeListener);

        // Normalises the size to the orientation: width 1080 and height 2340 in landscape become
        // surfaceWidth 2340 and surfaceHeight 1080.
        if (isHorizontal) {
            this.surfaceWidth = Math.max(width, height);
            this.surfaceHeight = Math.min(width, height);
        } else {
            this.surfaceWidth = Math.min(width, height);
            this.surfaceHeight = Math.max(width, height);
        }
        // Both steps read surfaceWidth and surfaceHeight, so they must run after those are set:
        // the gradient is centred on the surface and the path spans it.
        setSweepGradientShader();
        changeBorderPath();
        this.edgeScreen = edgeScreen;
        digitalClock = new DigitalClock(context);
    }

    /**
     * Traces the border from the top-right corner leftwards, down the left side, along the bottom
     * and back up the right side. The path runs from -1 to surfaceWidth+1 and -1 to
     * surfaceHeight+1, one pixel beyond each edge of the surface.
     */
    private void changeBorderPath() {

        float borderRadius = EdgeLightingPreferences.getBorderRadius();

        float notchWidth = EdgeLightingPreferences.getNotchWidth();
        float notchHeight = EdgeLightingPreferences.getNotchHeight();
        float notchShape = EdgeLightingPreferences.getNotchShape();

        // The cubic control offsets scale with notchShape; for notchShape 20, bz is 19.6 and cz is
        // 8.6.
        float bz = 0.98f * notchShape;
        float cz = 0.43f * notchShape;

        boolean notch = EdgeLightingPreferences.isNotchEnabled();

        float width = surfaceWidth + 2;
        float height = surfaceHeight + 2;

        float straightTopWidth = width - borderRadius * 2;

        borderPath = new Path();
        borderPath.moveTo(width - 1, -1 + borderRadius);
        borderPath.rQuadTo(0, -borderRadius, -borderRadius, -borderRadius);
        // A notch is only cut into the top edge in portrait. Each side segment takes half of what
        // remains after the notch and its two shaped shoulders, so the top edge still spans
        // exactly straightTopWidth.
        if (!isHorizontal && notch) {
            // Example: a 1080 px surface gives width 1082; with radius 40, straightTopWidth is
            // 1002, and with notchWidth 200 and notchShape 20, startPoint is -(1002-240)/2 = -381.
            float startPoint = -((straightTopWidth - (notchShape * 2 + notchWidth)) / 2);
            borderPath.rLineTo(startPoint, 0);
            // This curve drops notchHeight over notchShape pixels into the notch; the curve two
            // lines below mirrors it back up to the top edge.
            borderPath.rCubicTo(-cz, 0, bz - notchShape, notchHeight, -notchShape, notchHeight);
            borderPath.rLineTo(-notchWidth, 0);
            borderPath.rCubicTo(-bz, 0, cz - notchShape, 0 - notchHeight, -notchShape, -notchHeight);
            borderPath.rLineTo(startPoint, 0);
        } else {
            borderPath.rLineTo(-straightTopWidth, 0);
        }
        borderPath.rQuadTo(-borderRadius, 0, -borderRadius, borderRadius);
        borderPath.rLineTo(0, height - (borderRadius * 2));
        borderPath.rQuadTo(0, borderRadius, borderRadius, borderRadius);
        borderPath.rLineTo(width - (borderRadius * 2), 0);
        borderPath.rQuadTo(borderRadius, 0, borderRadius, -borderRadius);
        borderPath.rLineTo(0, -(height - (borderRadius * 2)));
        borderPath.close();

        // INVERSE_EVEN_ODD fills everything outside the border, which masks the screen area beyond
        // the rounded corners and the notch in black.
        outPath = new Path(borderPath);
        outPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
    }

    /**
     * Composes each frame in a new bitmap before locking the surface, so an exception while
     * composing leaves the surface as it was.
     */
    private void draw() {
        if (isVisible) {
            try {
                Bitmap bitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas();
                canvas.setBitmap(bitmap);

                if (EdgeScreen.NIGHT_CLOCK.equals(edgeScreen) ||
                        EdgeScreen.LIVE_WALLPAPER.equals(edgeScreen) ||
                        EdgeScreen.MAIN_MENU.equals(edgeScreen) ||
                        EdgeScreen.ALARM_CLOCK.equals(edgeScreen)) {
                    // The image is drawn only in portrait and when the preference is not "black",
                    // stretched to the full surface without keeping its aspect ratio.
                    if (!"black".equals(MainPreferences.getBackgroundImage()) && !isHorizontal) {
                        Bitmap bgBitmap = CachedImage.getImageBitmap(context, MainPreferences.getBackgroundImage());
                        if (bgBitmap != null) {
                            Rect from = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
                            Rect to = new Rect(0, 0, surfaceWidth, surfaceHeight);
                            canvas.drawBitmap(bgBitmap, from, to, null);
                        }
                    }

                    if (!EdgeScreen.ALARM_CLOCK.equals(edgeScreen) && !EdgeScreen.MAIN_MENU.equals(edgeScreen))
                        digitalClock.draw(canvas);
                }

                drawBorders(canvas);

                // Unlocking in finally posts the surface even if drawing into it throws.
                Canvas surfaceCanvas = surfaceHolder.getSurface().lockCanvas(null);
                try {
                    surfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    surfaceCanvas.drawBitmap(bitmap, 0, 0, null);
                } finally {
                    surfaceHolder.getSurface().unlockCanvasAndPost(surfaceCanvas);
                }
            } catch (Throwable t) {
                Logger.error(t);
            } finally {
                // The frame is reposted whether or not it succeeded; destroy nulls handler, so no
                // repost happens after it.
                if (handler != null) {
                    handler.post(drawRunnable);
                }
            }
        }
    }

    /**
     * Linear blend: fr 0 gives start, fr 1 gives end, fr 0.5 the midpoint.
     */
    private float interpolate(float start, float end, float fr) {
        return start + (end - start) * fr;
    }

    private void drawBorders(Canvas canvas) {
        // Milliseconds since showTime minus a 300 ms delay; for example, 800 ms after showing,
        // time is 500, and during the first 300 ms it is negative.
        int time = (int) ((System.nanoTime() - (showTime + 300000000)) / 1000000);
        float borderSize = EdgeLightingPreferences.getBorderSize();
        // time is clamped to 0..1000 ms, and OvershootInterpolator rises past 1 before settling at
        // 1, so the border briefly grows wider than borderSize. At time 0 or below the factor is
        // 0.
        float borderWidth = interpolate(borderSize, borderSize, getFadeFraction()) * new OvershootInterpolator().getInterpolation(Math.max(Math.min(time, 1000), 0) / 1000f);

        // A higher cycle-speed preference gives a smaller divisor and faster rotation: preference
        // 11 gives 10^1.3 ≈ 19.95, about one turn in 7.2 s; preference 20 gives 1, one degree per
        // millisecond.
        double speed = 21 - EdgeLightingPreferences.getCycleSpeed();
        speed = Math.pow(speed, 1.3);

        Matrix rotationMatrix = new Matrix();
        // The pivot is the same centre as the gradient, so the colours turn around the border.
        rotationMatrix.preRotate((float) (time / speed), surfaceWidth / 2f, surfaceHeight / 2f);

        if (isColorsChanged) {
            isColorsChanged = false;
            setSweepGradientShader();
        }

        sweepGradient.setLocalMatrix(rotationMatrix);
        borderPaint.setStrokeWidth(borderWidth);

        // The stroke is skipped while its width is near zero. The black mask is always drawn
        // afterwards and covers the half of the stroke that lies outside the path.
        if (borderWidth > 0.001f)
            canvas.drawPath(borderPath, borderPaint);
        canvas.drawPath(outPath, outPaint);
    }

    /**
     * Ramps from 0 to 1 over 120 ms if the fade began within 200 ms of showing, otherwise over 500
     * ms; fadeTime 0 makes the elapsed time huge, so it returns 1.
     */
    private float getFadeFraction() {
        if (fadeTime - showTime < 200000000)
            return Math.min(1f, (System.nanoTime() - fadeTime) / 1000000 / 120f);
        else
            return Math.min(1f, (System.nanoTime() - fadeTime) / 1000000 / 500f);
    }

    /**
     * Repeats the first colour at the end so the sweep wraps without a seam: [red, green, blue]
     * becomes [red, green, blue, red]. Passing null positions spaces the colours evenly. The
     * colour array needs at least one entry for colors[0].
     */
    private void setSweepGradientShader() {
        int[] colors = EdgeLightingPreferences.getColorsArray();
        int[] colorsWithFirst = new int[colors.length + 1];
        System.arraycopy(colors, 0, colorsWithFirst, 0, colors.length);
        colorsWithFirst[colorsWithFirst.length - 1] = colors[0];
        sweepGradient = new SweepGradient(surfaceWidth / 2.0f,
                surfaceHeight / 2.0f, colorsWithFirst, null);
        borderPaint.setShader(sweepGradient);
    }

    /**
     * Shape keys rebuild the path at once; the colours key only sets isColorsChanged for
     * drawBorders to act on.
     */
    private class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equals(EdgeLightingPreferences.NOTCH_IS_ENABLE) ||
                    key.equals(EdgeLightingPreferences.BORDER_RADIUS) ||
                    key.equals(EdgeLightingPreferences.NOTCH_HEIGHT) ||
                    key.equals(EdgeLightingPreferences.NOTCH_WIDTH) ||
                    key.equals(EdgeLightingPreferences.NOTCH_SHAPE)) {
                synchronized (PreferenceChangeListener.this) {
                    changeBorderPath();
                }
            } else if (key.equals(EdgeLightingPreferences.BORDER_COLORS)) {
                synchronized (PreferenceChangeListener.this) {
                    isColorsChanged = true;
                }
            }
        }
    }

    /**
     * Removes all queued frames and nulls handler, so neither draw nor onVisibilityChanged can
     * post again, then unregisters the listener.
     */
    public void destroy() {

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (onPreferenceChangeListener != null) {
            EdgeLightingPreferences.getPrefs().unregisterOnSharedPreferenceChangeListener(onPreferenceChangeListener);
            onPreferenceChangeListener = null;
        }
    }

    public void onVisibilityChanged(boolean visible) {
        this.isVisible = visible;
        if (visible) {
            // showTime is reset only after a hide longer than 100 ms, so a brief hide and show
            // does not replay the grow-in; fadeTime 0 makes the fade fraction 1.
            if (System.nanoTime() - hideTime > 100000000)
                showTime = System.nanoTime();
            fadeTime = 0;
            if (handler != null)
                handler.post(drawRunnable);
        } else {
            hideTime = System.nanoTime();
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
        }
    }
}
