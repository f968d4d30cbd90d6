// Stand-in for the User Messaging Platform consent SDK (not served), under the names GdprHelper calls.
// A consent error.
package h6;

public class e_2 {
    public final int code;
    public final String message;

    e_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
