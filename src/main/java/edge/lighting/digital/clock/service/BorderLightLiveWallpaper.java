/*
 * A wallpaper service whose engines each own one EdgeLighting in the LIVE_WALLPAPER mode. The
 * engine rebuilds it at the new size on every surface change, passes visibility changes on to it,
 * and destroys it when the surface or the engine goes away.
 */
package edge.lighting.digital.clock.service;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import edge.lighting.digital.clock.EdgeLighting;

/**
 * The live wallpaper: edge lighting with the clock, drawn while the wallpaper is visible.
 */
public class BorderLightLiveWallpaper extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new BorderLightEngine();
    }

    class BorderLightEngine extends Engine {

        private EdgeLighting edgeLighting;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The old instance is stopped first, so two EdgeLighting objects never draw on one
            // surface.
            stop();
            edgeLighting = new EdgeLighting(BorderLightLiveWallpaper.this, holder, width, height,
                    EdgeLighting.EdgeScreen.LIVE_WALLPAPER);
            // A rebuilt instance starts paused when the wallpaper is hidden, for example after a
            // size change behind an app.
            edgeLighting.onVisibilityChanged(isVisible());
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Visibility can change before the first surface exists, and then there is nothing to
            // tell yet.
            if (edgeLighting != null) {
                edgeLighting.onVisibilityChanged(visible);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            stop();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // After onSurfaceDestroyed the field is already null, so this call does nothing.
            stop();
        }

        private void stop() {
            if (edgeLighting != null) {
                edgeLighting.onVisibilityChanged(false);
                edgeLighting.destroy();
                edgeLighting = null;
            }
        }
    }
}
