package edge.lighting.digital.clock.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowAlertDialog;

import colorwheel.ColorWheel;

/** Finds views that have no id, and picks a colour in the open colour picker as a user does. */
public final class ViewFinder {

    /**
     * Depth-first search that checks the view itself before its children; returns the first match,
     * or null when none is found.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A touch on the wheel at (x, y), then "ok"; returns the colour touched. */
    static int pickColor(float x, float y) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ColorWheel wheel = find(dialog.getWindow().getDecorView(), ColorWheel.class);
        // A down and an up at one point act as a tap; x and y are in the wheel's own coordinates.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Read after OK, so this is the colour the wheel held when the choice was confirmed.
        return wheel.getSelectedColor();
    }
}
