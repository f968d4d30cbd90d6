// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// Video options: whether video starts muted.
package com.google.android.gms.ads;

public class VideoOptions {
    final boolean startMuted;

    VideoOptions(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class Builder {
        /**
         * This is false by default here; the SDK starts video muted by default.
         */
        private boolean startMuted;

        public VideoOptions build() {
            return new VideoOptions(startMuted);
        }

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }
    }
}
