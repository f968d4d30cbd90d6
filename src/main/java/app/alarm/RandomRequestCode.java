/*
 * Returns a random request code from 101 to 50100, with repeats possible.
 */
package app.alarm;

import java.util.Random;

public class RandomRequestCode {

    public static int next() {
        return 101 + new Random().nextInt(50_000);
    }

}
