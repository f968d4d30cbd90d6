/*
 * Runs a BorderLightLiveWallpaper engine against a fake surface and counts the frames it posts.
 * The SurfaceHolder is a dynamic proxy that answers only getSurface, returning a BitmapSurface
 * whose canvas draws into a 200 by 400 bitmap and whose post only counts frames. Once the engine
 * is visible and the grow-in time has passed, two looper tasks must give two frames. Hiding the
 * engine must stop the chain, so idling afterwards adds no frame.
 */
package edge.lighting.digital.clock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BorderLightLiveWallpaperTest {

    private static final int WIDTH = 200;
    private static final int HEIGHT = 400;

    @Test
    public void engineDrawsBorderFramesWhileVisible() throws InterruptedException {
        WallpaperService.Engine engine = Robolectric.setupService(BorderLightLiveWallpaper.class).onCreateEngine();
        BitmapSurface surface = new BitmapSurface();
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("getSurface") ? surface : null);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        engine.onVisibilityChanged(true);
        // The border grows in over 1.3 s of real time (System.nanoTime); each frame posts the next one.
        Thread.sleep(1500);
        // Each task draws one frame, and that frame posts the next one.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();

        assertEquals(2, surface.frames);
        // The pixel at x = 1 halfway down lies in the left border; OR-ing in full alpha compares
        // only the colour, while the corner at (0, 0) must stay black.
        assertNotEquals(Color.BLACK, surface.frame.getPixel(1, HEIGHT / 2) | 0xff000000);
        assertEquals(Color.BLACK, surface.frame.getPixel(0, 0));

        engine.onVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 2 after idling, so no frame was drawn once the engine was hidden.
        assertEquals(2, surface.frames);
    }

    /** The wallpaper's surface, drawn into a bitmap. */
    private static class BitmapSurface extends Surface {
        final Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        int frames;

        BitmapSurface() {
            // A Surface needs a texture to be built, but the overridden lockCanvas draws into the
            // bitmap instead.
            super(new SurfaceTexture(0));
        }

        @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(frame); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { frames++; }
    }
}
