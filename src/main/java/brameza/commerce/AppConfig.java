package brameza.commerce;

/**
 * App-wide debug switch, the same as the build's.
 */
public class AppConfig {
    /**
     * Read once when the class loads. It is not final, so code may change it while the app runs.
     */
    public static boolean DEBUG = BuildConfig.DEBUG;
}
