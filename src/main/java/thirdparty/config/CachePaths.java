package thirdparty.config;

/** Sub-directories of the app's caches. */
public final class CachePaths {
    /**
     * A relative path, with no leading or trailing slash.
     */
    public static final String IMAGE_CACHE = "magic/imageCache";

    private CachePaths() {
    }
}
