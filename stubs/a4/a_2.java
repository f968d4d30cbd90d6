// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// A reward: an amount of a type.
package a4;

public class a_2 {
    public final String type;
    public final int amount;

    a_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
