package brameza.commerce;

/**
 * Build flags: release is off in a debug build.
 */
public class BuildFlags {
    /**
     * Starts as the opposite of BuildConfig.DEBUG, so it is false in this build.
     */
    public static boolean release = !BuildConfig.DEBUG;
}
