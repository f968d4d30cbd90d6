/*
 * Resolves either the launcher or a named manifest activity, runs it through setup and the main
 * looper, then dumps it. start prints the visible view tree through the recursive print. It then
 * layers the window, a frame of edge lighting from drawEdgeLighting and any showing dialog into
 * one bitmap before writing the PNG.
 */
package edge.lighting.digital.clock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app under Robolectric as a device would (App, then the manifest's launcher
 * activity, or the manifest activity named by -Dactivity=...), prints the text and ids of the
 * visible views and saves the screen as target/start/NAME.png. Not part of the test run:
 * mvn test -Dtest=Start [-Dactivity=.activity.SettingsActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty property, the default, means the launcher activity.
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            ComponentName component = new ComponentName(context.getPackageName(),
                    name.startsWith(".") ? context.getPackageName() + name : name);
            // The result is unused; the call only fails fast with NameNotFoundException when the
            // manifest declares no such activity.
            context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
            intent = new Intent().setComponent(component);
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks posted during creation, so the printed and drawn screen reflects them.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(screen, "");
        // Math.max keeps each side at least 1, as createBitmap rejects a zero width or height from
        // a view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Edge lighting goes onto the canvas before any dialog, so a dialog ends up on top.
        drawEdgeLighting(activity, screen, canvas);

        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            System.out.println("== dialog " + dialog.getClass().getName());
            print(dialogView, "");
            // Centres the dialog: a 1080 × 1920 screen and a 900 × 600 dialog give a shift of 90,
            // 660.
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }

        // The file is named after the activity's simple name, so a later run for the same activity
        // overwrites it.
        File png = new File("target/start/" + type.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved as " + png.getAbsolutePath());
    }

    /**
     * A device shows the SurfaceView's own surface through the window; here BaseActivity's surface
     * callback gets a bitmap surface and draws one frame of edge lighting, which goes under the
     * views drawn again without the backgrounds that the SurfaceView's hole lets it through.
     */
    private static void drawEdgeLighting(Activity activity, View screen, Canvas canvas) throws InterruptedException {
        SurfaceView surfaceView = activity.findViewById(R.id.surface_view);
        // Screens without a shown surface_view keep only the views that start already drew.
        if (surfaceView == null || !surfaceView.isShown()) {
            return;
        }
        // initSurface registers the callback from a background thread through the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, surfaceView.getWidth()), Math.max(1, surfaceView.getHeight()), Bitmap.Config.ARGB_8888);
        // Subclassing Surface sends lockCanvas to the frame bitmap, and unlockCanvasAndPost does
        // nothing, so whatever is drawn stays in frame.
        Surface surface = new Surface(new SurfaceTexture(0)) {
            @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(frame); }
            @Override public void unlockCanvasAndPost(Canvas canvas) { }
        };
        // The proxy holder answers getSurface with that surface and returns null for every other
        // method.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(Start.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("getSurface") ? surface : null);
        // A copy of the registered callbacks is iterated, so a callback that changes the list
        // during surfaceChanged does not disturb the loop.
        List<SurfaceHolder.Callback> callbacks = new ArrayList<>(shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks());
        for (SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, frame.getWidth(), frame.getHeight());
        }
        // With no callbacks nothing was drawn into frame, so it is not pasted.
        if (callbacks.isEmpty()) {
            return;
        }
        // The border grows in over 1.3 s of real time (System.nanoTime).
        Thread.sleep(1500);
        // Runs only the next main-looper task instead of idling the whole queue.
        shadowOf(Looper.getMainLooper()).runOneTask();
        int[] at = new int[2];
        surfaceView.getLocationInWindow(at);
        // The frame is placed at the SurfaceView's position in the window, where the device would
        // show it.
        canvas.drawBitmap(frame, at[0], at[1], null);
        List<View> below = new ArrayList<>();
        List<Drawable> backgrounds = new ArrayList<>();
        // Each ancestor's background is saved and then removed, since redrawing the screen would
        // otherwise paint over the frame.
        for (Object parent = surfaceView.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            below.add((View) parent);
            backgrounds.add(((View) parent).getBackground());
            ((View) parent).setBackground(null);
        }
        screen.draw(canvas);
        // Backgrounds are restored by index, as both lists were filled in the same order.
        for (int i = 0; i < below.size(); i++) {
            below.get(i).setBackground(backgrounds.get(i));
        }
        System.out.println("== edge lighting drawn on #surface_view");
    }

    private static void print(View view, String indent) {
        // INVISIBLE and GONE views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // Ids without a resource entry, such as generated ones, throw
            // Resources.NotFoundException, so the raw number is printed instead.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        System.out.println(line);
        // Each level of children is indented two more spaces than its parent.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
