/*
 * Logging hook whose log method has an empty body, so every call does nothing.
 */
package app.zxid;

public class DebugLogger {
    public static void log(String debugTag, String debugMsg) {
    }
}
