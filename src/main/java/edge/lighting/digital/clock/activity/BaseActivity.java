/*
 * Gives each screen that extends it an EdgeLighting animation drawn on the layout's surface view,
 * plus a CompositeDisposable for Rx subscriptions. A subclass calls initSurface once started. It
 * registers this activity as the holder's callback and, if the surface already exists, builds the
 * lighting at once through surfaceChanged. Each size change tears down the old EdgeLighting before
 * making a new one, and onStop unregisters and stops it, so at most one instance runs at a time.
 */
package edge.lighting.digital.clock.activity;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import edge.lighting.digital.clock.EdgeLighting;
import edge.lighting.digital.clock.R;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Common base of the app's screens: edge lighting drawn on the layout's R.id.surface_view while the
 * screen is started, and Rx subscriptions disposed with the screen.
 */
public class BaseActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Holds subscriptions until onDestroy, not onStop, so they outlive a stop and restart of the
     * screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private EdgeLighting.EdgeScreen edgeScreen;
    private SurfaceHolder surfaceHolder;
    private EdgeLighting edgeLighting;

    /**
     * Called by subclasses from a background thread in onStart; the surface itself is taken on the
     * main thread, where EdgeLighting posts its frames.
     */
    protected void initSurface(EdgeLighting.EdgeScreen edgeScreen) {
        runOnUiThread(() -> {
            SurfaceView surfaceView = findViewById(R.id.surface_view);
            // The hop to the main thread can land after the screen has stopped, or on a layout
            // with no surface view; returning then leaves no callback registered while stopped.
            if (surfaceView == null || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            this.edgeScreen = edgeScreen;
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            Surface surface = surfaceHolder.getSurface();
            // A surface created before the callback was added sends no surfaceChanged to it, so
            // the current frame size is replayed by hand; surfaceChanged ignores the format
            // argument 0.
            if (surface != null && surface.isValid()) {
                Rect frame = surfaceHolder.getSurfaceFrame();
                surfaceChanged(surfaceHolder, 0, frame.width(), frame.height());
            }
        });
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        // Stopping first keeps one EdgeLighting per surface; a zero width or height leaves none
        // running until a later change with a real size.
        stopEdgeLighting();
        if (width > 0 && height > 0) {
            edgeLighting = new EdgeLighting(this, holder, width, height, edgeScreen);
            edgeLighting.onVisibilityChanged(true);
        }
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        stopEdgeLighting();
    }

    private void stopEdgeLighting() {
        if (edgeLighting != null) {
            edgeLighting.onVisibilityChanged(false);
            edgeLighting.destroy();
            edgeLighting = null;
        }
    }

    @Override
    protected void onStop() {
        // Removing the callback keeps a later surface event from restarting the lighting while
        // stopped; the next onStart calls initSurface, which adds it again.
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
            surfaceHolder = null;
        }
        stopEdgeLighting();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // In RxJava a disposed CompositeDisposable disposes at once anything added to it later.
        disposables.dispose();
        super.onDestroy();
    }
}
