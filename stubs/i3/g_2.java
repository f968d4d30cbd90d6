// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// An ad size in dp.
package i3;

public class g_2 {
    /** The medium rectangle, 300 x 250. */
    public static final g_2 m = new g_2(300, 250);

    final int width;
    final int height;

    g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
