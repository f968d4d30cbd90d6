// Stand-in for the colour wheel view of the colour-picker library (not served): a small working
// wheel. Hue runs around the centre, saturation outwards; a touch picks the colour under it.
package colorwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheel extends View {

    public enum WheelType { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelType wheelType = WheelType.FLOWER;
    private int density = 10;
    private int selectedColor = Color.WHITE;

    public ColorWheel(Context context) {
        super(context);
    }

    public void setWheelType(WheelType wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** The wheel's colour at (x, y): hue from the angle, saturation from the ring it falls in. */
    private int colorAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        int ring = Math.round(Math.min(1f, (float) Math.hypot(dx, dy) / rim()) * (density - 1));
        return color(Math.toDegrees(Math.atan2(dy, dx)), ring);
    }

    private int color(double degrees, int ring) {
        return Color.HSVToColor(new float[]{(float) ((degrees + 360) % 360), ring / (float) (density - 1), 1f});
    }

    private float rim() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = resolveSize((int) (280 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float step = rim() / (density - 1);
        for (int ring = 0; ring < density; ring++) {
            int spots = Math.max(1, ring * 6);
            // FLOWER: the petals grow towards the rim.
            float petal = step * (wheelType == WheelType.FLOWER ? 0.25f + 0.25f * ring / density : 0.4f);
            for (int i = 0; i < spots; i++) {
                double angle = 2 * Math.PI * i / spots;
                paint.setColor(color(Math.toDegrees(angle), ring));
                canvas.drawCircle(cx + (float) (ring * step * Math.cos(angle)), cy + (float) (ring * step * Math.sin(angle)), petal, paint);
            }
        }
        // The picked colour, in the top left corner.
        paint.setColor(selectedColor);
        canvas.drawRect(0, 0, step, step, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        selectedColor = colorAt(event.getX(), event.getY());
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
