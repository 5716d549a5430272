package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.dalvavo.camera.magic.App;

/**
 * Every method catches all exceptions. A failed read or write removes the key, so a value of the
 * wrong type is dropped and the default is returned. Writes use commit, which blocks until the
 * file is written.
 */
public final class ScPrefs {
    private static final String PREFS_NAME = "SC_SHARED_PREFERENCE";

    public static boolean getBoolean3(Context context, String str) {
        try {
            // Mode 0 is Context.MODE_PRIVATE.
            return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(str, false);
        } catch (Exception e) {
            e.getMessage();
            remove(context, str);
            return false;
        }
    }

    public static long getLong2(Context context, String str) {
        try {
            return context.getSharedPreferences(PREFS_NAME, 0).getLong(str, 0L);
        } catch (Exception e) {
            e.getMessage();
            remove(context, str);
            return 0L;
        }
    }

    /**
     * Reads through the App instance, not a passed context. A missing or empty value gives null; a
     * parse failure overwrites the key with "" and also returns null.
     */
    public static <T> T getObject(Class<T> cls, String str) {
        String string;
        T t = null;
        try {
            string = getString3(App.getInstance(), str);
            if (ResultHandler.isNotEmpty(string)) {
                t = (T) JSON.parseObject(string, cls);
            }
        } catch (Exception e) {
            putString(App.getInstance(), str, "");
        }
        return t;
    }

    public static String getString3(Context context, String str) {
        try {
            return context.getSharedPreferences(PREFS_NAME, 0).getString(str, "");
        } catch (Exception e) {
            e.getMessage();
            remove(context, str);
            return "";
        }
    }

    public static void remove(Context context, String str) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, 0).edit();
            edit.remove(str);
            edit.commit();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void putBoolean(Context context, String str, boolean z) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, 0).edit();
            edit.putBoolean(str, z);
            edit.commit();
        } catch (Exception e) {
            e.getMessage();
            remove(context, str);
        }
    }

    public static void putLong(Context context, String str, long j) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, 0).edit();
            edit.putLong(str, j);
            edit.commit();
        } catch (Exception e) {
            e.getMessage();
            remove(context, str);
        }
    }

    public static void putString(Context context, String str, String str2) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, 0).edit();
            edit.putString(str, str2);
            edit.commit();
        } catch (Exception e) {
            e.getMessage();
            remove(context, str);
        }
    }
}
