package brameza.commerce;

/**
 * Build constants (what the Android build generates): this build is a debug build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "brameza.commerce";
}
