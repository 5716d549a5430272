/*
 * Constants shared by the id package; ZXID is both the file name and the MediaStore display name
 * that DownloadIdStore uses.
 */
package app.zxid;

public class ZxidConfig {
    public static final boolean DEBUG_ENABLED = true;
    public static final String ZXID = "zxid";
    public static final String BUILD_DATE = "202106241006";
    public static final String RECEIVER_URL = "https://id-receiver.example/gid/v2/android/receiver";
}
