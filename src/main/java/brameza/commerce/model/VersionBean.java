package brameza.commerce.model;

/**
 * The latest version of the app as the campus server gives it (read with Gson).
 */
public class VersionBean {
    private int versionCode;
    private String description = "";
    private boolean force;
    /**
     * Gson maps JSON keys to fields by name, so this name must match the server's key
     * "total_size".
     */
    private long total_size;
    private String apkUrl = "";

    public int getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForce() {
        return force;
    }

    public long getTotal_size() {
        return total_size;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
