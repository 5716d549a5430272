/*
 * Logging hook with empty info and error methods, so calls have no effect.
 */
package app.zxid;

public class MpatsLogger {
    private static final String TAG="mpats_log";
    public static void logInfo(String msg){
    }

    public static void logError(String msg){
    }
}
