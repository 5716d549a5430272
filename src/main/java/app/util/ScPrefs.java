/*
 * Reads and writes typed values in one private SharedPreferences file and treats any failure as a
 * damaged entry. A failed read deletes the key and returns false, 0 or the empty string, and a
 * failed write deletes the key instead of leaving an old value. getObject layers JSON on top,
 * storing objects as strings read through getString with the application instance as context.
 * Writes use commit, so each put blocks until the file is written.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.dalvavo.camera.magic.App;

public final class ScPrefs {
    private static final String PREFS_NAME = "SC_SHARED_PREFERENCE";

    public static boolean getBoolean(Context context, String key) {
        try {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
        } catch (Exception e) {
            remove(context, key);
            return false;
        }
    }

    public static long getLong(Context context, String key) {
        try {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, 0L);
        } catch (Exception e) {
            remove(context, key);
            return 0L;
        }
    }

    /**
     * Returns null when the stored string is absent, when ResultHandler.isNotEmpty rejects it, or
     * when parsing fails; a parse failure also overwrites the key with an empty string so the same
     * text is not parsed again.
     */
    public static <T> T getObject(Class<T> cls, String key) {
        String string;
        T t = null;
        try {
            string = getString(App.getInstance(), key);
            if (ResultHandler.isNotEmpty(string)) {
                t = JSON.parseObject(string, cls);
            }
        } catch (Exception e) {
            putString(App.getInstance(), key, "");
        }
        return t;
    }

    public static String getString(Context context, String key) {
        try {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
        } catch (Exception e) {
            remove(context, key);
            return "";
        }
    }

    /**
     * Errors are swallowed because this is itself the recovery path of the other methods; a
     * failure here leaves the key as it was.
     */
    public static void remove(Context context, String key) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            edit.remove(key);
            edit.commit();
        } catch (Exception e) {
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            edit.putBoolean(key, value);
            edit.commit();
        } catch (Exception e) {
            remove(context, key);
        }
    }

    public static void putLong(Context context, String key, long value) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            edit.putLong(key, value);
            edit.commit();
        } catch (Exception e) {
            remove(context, key);
        }
    }

    public static void putString(Context context, String key, String value) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            edit.putString(key, value);
            edit.commit();
        } catch (Exception e) {
            remove(context, key);
        }
    }
}
