// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// Native ad options: the video options.
package x3;

import i3.w_2;

public class b_2 {
    final w_2 videoOptions;

    b_2(w_2 videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class a_2 {
        private w_2 videoOptions;

        /** Builds. */
        public b_2 a() {
            return new b_2(videoOptions);
        }

        /** Sets the video options. */
        public a_2 h(w_2 videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }
    }
}
