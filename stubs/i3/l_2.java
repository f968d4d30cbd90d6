// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// An error while loading an ad.
package i3;

public class l_2 extends a_2 {
    public l_2(int code, String message) {
        super(code, message);
    }
}
