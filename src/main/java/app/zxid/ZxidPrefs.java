/*
 * Thin wrappers over one private SharedPreferences file, with public key names for the stored id,
 * a date and an enabled flag. Every call goes through the application context. Writes use apply,
 * so they update memory at once and reach disk asynchronously.
 */
package app.zxid;

import android.content.Context;
import android.content.SharedPreferences;

public class ZxidPrefs {
    public static final String PREFS_NAME = "zxid";
    public static final String ID_KEY = "zxid";
    public static final String DATE_KEY = "zx_date";
    public static final String ENABLE_KEY="zx_enable";

    /**
     * Removes every key in this file, including the id, date and flag.
     */
    public static void clearAll(Context ctx){
        ctx.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }

    /**
     * As with SharedPreferences generally, reading a key stored under another type throws
     * ClassCastException; unlike ScPrefs, nothing here catches it.
     */
    public static String getString(Context ctx,String key,String defVal){
        SharedPreferences preferences = ctx.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key,defVal);
    }

    public static boolean getBoolean(Context ctx,String key,boolean defVal){
        SharedPreferences preferences = ctx.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key,defVal);
    }

    public static void remove(Context ctx,String key){
        ctx.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(key)
                .apply();
    }

    public static void putString(Context ctx, String key, String val){
        ctx.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key,val)
                .apply();
    }

    public static void putBoolean(Context ctx, String key, boolean val){
        ctx.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key,val)
                .apply();
    }
}
