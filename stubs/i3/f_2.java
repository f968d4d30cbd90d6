// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// An ad request; there is nothing to set.
package i3;

public class f_2 {
    public static class a_2 {
        /** Builds. */
        public f_2 c() {
            return new f_2();
        }
    }
}
