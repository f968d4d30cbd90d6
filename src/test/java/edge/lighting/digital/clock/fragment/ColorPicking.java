package edge.lighting.digital.clock.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowAlertDialog;

import colorwheel.ColorWheel;

/** Picks a colour in the open colour picker dialog, as a user does: a touch on the wheel, then "ok". */
final class ColorPicking {

    static int pick(float x, float y) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ColorWheel wheel = find(dialog.getWindow().getDecorView());
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return wheel.getSelectedColor();
    }

    private static ColorWheel find(View view) {
        if (view instanceof ColorWheel) {
            return (ColorWheel) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorWheel wheel = find(((ViewGroup) view).getChildAt(i));
                if (wheel != null) {
                    return wheel;
                }
            }
        }
        return null;
    }
}
