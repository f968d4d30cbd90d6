package edge.lighting.digital.clock;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "edge.lighting.digital.clock";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "6.2";
    public static final int VERSION_CODE = 41;
}
