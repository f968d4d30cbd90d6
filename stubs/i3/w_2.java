// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// Video options: whether video starts muted.
package i3;

public class w_2 {
    final boolean startMuted;

    w_2(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class a_2 {
        private boolean startMuted;

        /** Builds. */
        public w_2 a() {
            return new w_2(startMuted);
        }

        /** Sets start muted. */
        public a_2 b(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }
    }
}
