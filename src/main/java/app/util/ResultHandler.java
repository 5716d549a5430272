package app.util;

import android.util.Log;

/** Small checks and the report of a finished save. */
public final class ResultHandler {
    private ResultHandler() {
    }

    public static boolean isNotEmpty(String s) {
        // Null and the empty string both count as empty.
        return s != null && !s.isEmpty();
    }

    /** Logs where a save went, or that it failed (null). */
    public static void handleResult(String filename) {
        // An empty name counts as a failed save, the same as null.
        if (isNotEmpty(filename)) {
            Log.i("ResultHandler", "saved " + filename);
        } else {
            Log.w("ResultHandler", "save failed");
        }
    }
}
