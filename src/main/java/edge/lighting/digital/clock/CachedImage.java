/*
 * Returns the last decoded background bitmap and, when the requested name differs from the
 * remembered one, starts a new thread to load that image into a soft reference. A call therefore
 * returns the previous image, or null, until the load finishes, and later calls pick up the new
 * bitmap.
 */
package edge.lighting.digital.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calbera.utils.Logger;

import edge.lighting.digital.clock.preferences.MainPreferences;

import java.io.InputStream;
import java.lang.ref.SoftReference;

public class CachedImage {

    /**
     * Name of the image last requested; it is set before the loader thread starts and reset to
     * null when that thread gives up because another load is running.
     */
    private static volatile String filename;

    /**
     * The garbage collector may clear a soft reference under memory pressure, and get() then
     * yields null.
     */
    private static volatile SoftReference<Bitmap> image;

    private static volatile boolean isLoadingInProgress;

    public static Bitmap getImageBitmap(Context context, String filename) {
        if ((CachedImage.filename == null) || !CachedImage.filename.equals(filename)) {
            CachedImage.filename = filename;
            Thread t = new Thread(() -> {
                // Only one load runs at a time; a request made while another is in flight is
                // dropped and its name forgotten, so the next call asks again.
                if (isLoadingInProgress) {
                    CachedImage.filename = null;
                    return;
                }
                isLoadingInProgress = true;
                try {
                    //check if it is a custom image
                    if (CachedImage.filename.contains(context.getPackageName())) {
                        // Custom images are loaded from the stored background image setting, not
                        // from the requested name; the bitmap is stored when Glide delivers it.
                        Glide.with(context).asBitmap().load(MainPreferences.getBackgroundImage()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                image = new SoftReference<>(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                    } else {
                        // Bundled images are read from the assets images folder and decoded on
                        // this thread.
                        try (InputStream is = context.getAssets().open("images/" + CachedImage.filename)) {
                            image = new SoftReference<>(BitmapFactory.decodeStream(is));
                        }
                    }
                } catch (Throwable e) {
                    Logger.error(e);
                } finally {
                    isLoadingInProgress = false;
                }
            });
            t.start();

        }
        return image != null ? image.get() : null;
    }
}
