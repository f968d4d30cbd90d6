package display;

import android.os.Build;
import android.view.WindowManager;

public class NotchUtils {

    /**
     * Sets the window's display cutout mode (WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_*);
     * devices before Android P have no cutout mode.
     */
    public static void setCutoutMode(WindowManager.LayoutParams attributes, int mode) {
        // On older releases the call does nothing, so callers need no version check of their own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = mode;
        }
    }
}
