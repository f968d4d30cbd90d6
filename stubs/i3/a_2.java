// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// An ad error: a code and a message.
package i3;

public class a_2 {
    private final int code;
    private final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The code. */
    public int a() {
        return code;
    }

    /** The message. */
    public String c() {
        return message;
    }
}
