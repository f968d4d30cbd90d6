package encoders;

/**
 * A field of an encoded object: its name and the protocol-buffer field number it is written under.
 */
public final class FieldDescriptor {
    private final String name;
    private final int number;

    private FieldDescriptor(String name, int number) {
        this.name = name;
        this.number = number;
    }

    /**
     * No check is made on the name or the number. equals is not overridden, so descriptors compare
     * by identity.
     */
    public static FieldDescriptor of(String name, int number) {
        return new FieldDescriptor(name, number);
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
