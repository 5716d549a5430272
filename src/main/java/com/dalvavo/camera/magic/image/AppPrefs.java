/*
 * Stores app settings as separate keys in one private SharedPreferences file, with a typed getter
 * and setter pair per key. Every public accessor forwards to a private helper that fetches the
 * preferences through the App singleton's application context on each call, so App.getInstance()
 * must already return the running application. Writes go through commit, which saves synchronously
 * on the calling thread. Reads fall back to 0, false or "" for a missing key, so a stored default
 * and an absent key look the same.
 */
package com.dalvavo.camera.magic.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvavo.camera.magic.App;

/**
 * Holds no state of its own; every value lives in the preferences file, so values persist across
 * process restarts.
 */
public class AppPrefs {
    /**
     * File name used by every helper; changing it makes all earlier stored values unreachable,
     * since reads would then open a different file.
     */
    private static final String prefsName = "wconfig";
    /**
     * The key strings are what is written to disk; renaming one leaves the old value stored under
     * the old key, and reads of the new key fall back to their default.
     */
    public static final String keyFirstLaunch = "key_first_launch";
    public static final String keyAiAction = "key_ai_action";
    public static final String keyUnlockTmpl = "key_unlock_tmpl";
    public static final String keyAiType = "key_ai_type";
    public static final String keyAppUuid = "key_app_uuid";
    public static final String keyAppAndroidId = "key_app_android_id";
    public static final String keyAppChannel = "key_app_channel";
    public static final String keyHomeOpType = "key_home_op_type";
    public static final String keyHomeAd = "key_home_ad";
    public static final String keyRecordActivity = "key_record_activity";
    public static final String keyAdShow = "key_ad_show";
    public static final String keyOpFlow = "key_op_flow";
    public static final String keyNoviceGuide = "key_novice_guide";
    public static final String keyBgGuide = "key_bg_guide";
    public static final String keyAutoShow = "key_auto_show";
    public static final String keyAiTabIndex = "key_ai_tab_index";
    public static final String keyBgCategory = "key_bg_category";
    public static final String keyBgItem = "key_bg_item";
    public static final String keyBgLoc = "key_bg_loc";
    public static final String keySetWallpaper = "key_set_wallpaper";
    public static final String keySetOaid = "key_set_oaid";

    /**
     * Returns 0 until setFirstLaunch has stored a value.
     */
    public static int getFirstLaunch() {
        return getInt(prefsName, keyFirstLaunch);
    }

    public static void setFirstLaunch(int firstLaunch) {
        putInt(prefsName, keyFirstLaunch, firstLaunch);
    }

    // The argument is not used; the stored value or "" is returned.
    public static String getAiAction(String value) {
        return getString(prefsName, keyAiAction);
    }

    public static void setAiAction(String aiAction) {
        putString(prefsName, keyAiAction, aiAction);
    }

    public static void setUnlockTmpl(int unlockTmpl) {
        putInt(prefsName, keyUnlockTmpl, unlockTmpl);
    }

    /**
     * Reads 0 when unset; PictureHandleActivity.onDestroy writes 0 back, so after that screen
     * closes the unset and reset states match.
     */
    public static int getUnlockTmpl() {
        return getInt(prefsName, keyUnlockTmpl);
    }

    /**
     * Unset reads as 0, while MainActivity writes -1 when the user switches tabs, so 0 and -1 stay
     * distinguishable to callers.
     */
    public static int getAiType() {
        return getInt(prefsName, keyAiType);
    }

    public static void setAiType(int aiType) {
        putInt(prefsName, keyAiType, aiType);
    }


    public static void setAppUuid(String uuid) {
        putString(prefsName, keyAppUuid, uuid);
    }

    /**
     * Returns "" rather than null when no UUID has been stored, so callers test for emptiness.
     */
    public static String getAppUuid() {
        return getString(prefsName, keyAppUuid);
    }

    public static void setAppAndroidId(String androidId) {
        putString(prefsName, keyAppAndroidId, androidId);
    }

    public static String getAppAndroidId() {
        return getString(prefsName, keyAppAndroidId);
    }

    public static void setAppChannel(String channel) {
        putString(prefsName, keyAppChannel, channel);
    }

    public static String getAppChannel() {
        return getString(prefsName, keyAppChannel);
    }

    public static void setHomeOpType(String value) {
        putString(prefsName, keyHomeOpType, value);
    }

    public static String getHomeOpType() {
        return getString(prefsName, keyHomeOpType);
    }

    public static void setHomeAd(int value) {
        putInt(prefsName, keyHomeAd, value);
    }

    public static int getHomeAd() {
        return getInt(prefsName, keyHomeAd);
    }

    public static void setRecordActivity(long value) {
        putLong(prefsName, keyRecordActivity, value);
    }

    /**
     * Returns 0 when unset; the key holds a long, so reading it through getInt would throw
     * ClassCastException.
     */
    public static long getRecordActivity() {
        return getLong(prefsName, keyRecordActivity);
    }

    public static void setAdShow(boolean value) {
        putBoolean(prefsName, keyAdShow, value);
    }

    public static boolean isAdShow() {
        return getBoolean(prefsName, keyAdShow);
    }

    public static int getOpFlow() {
        return getInt(prefsName, keyOpFlow);
    }

    public static void setOpFlow(int op) {
        putInt(prefsName, keyOpFlow, op);
    }

    public static void setNoviceGuide(int value) {
        putInt(prefsName, keyNoviceGuide, value);
    }

    public static int getNoviceGuide() {
        return getInt(prefsName, keyNoviceGuide);
    }

    public static void setBgGuide(boolean value) {
        putBoolean(prefsName, keyBgGuide, value);
    }

    /**
     * Passes an explicit false default, which gives the same result as getBoolean's built-in
     * false.
     */
    public static boolean isBgGuide() {
        return getBooleanOr(prefsName, keyBgGuide, false);
    }


    public static void setAutoShow(boolean value) {
        putBoolean(prefsName, keyAutoShow, value);
    }

    public static boolean isAutoShow() {
        return getBoolean(prefsName, keyAutoShow);
    }


    public static void setAiTabIndex(int value) {
        putInt(prefsName, keyAiTabIndex, value);
    }

    public static int getAiTabIndex() {
        return getInt(prefsName, keyAiTabIndex);
    }


    public static void setBgCategory(int value) {
        putInt(prefsName, keyBgCategory, value);
    }

    public static int getBgCategory() {
        return getInt(prefsName, keyBgCategory);
    }


    public static void setBgItem(int value) {
        putInt(prefsName, keyBgItem, value);
    }

    public static int getBgItem() {
        return getInt(prefsName, keyBgItem);
    }


    public static void setBgLoc(String value) {
        putString(prefsName, keyBgLoc, value);
    }

    public static String getBgLoc() {
        return getString(prefsName, keyBgLoc);
    }

    public static void setWallpaper(String value) {
        putString(prefsName, keySetWallpaper, value);
    }

    public static String getWallpaper() {
        return getString(prefsName, keySetWallpaper);
    }

    public static void setOaid(String value) {
        putString(prefsName, keySetOaid, value);
    }

    public static String getOaid() {
        return getString(prefsName, keySetOaid);
    }


    /**
     * Each put helper re-opens the preferences, writes one key and commits; the boolean that
     * commit returns is dropped, so a failed write is not reported to the caller.
     */
    private static void putInt(String name, String key, int value) {
        SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
    }


    private static boolean getBoolean(String name, String key) {
        SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * Lets the caller pick the value returned for a missing key.
     */
    private static boolean getBooleanOr(String name, String key, boolean def) {
        SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getBoolean(key, def);
    }

    /**
     * A missing key reads as 0, so a stored 0 cannot be told apart from a key never written.
     */
    private static int getInt(String name, String key) {
        SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }

    private static long getLong(String name, String key) {
        SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    /**
     * A missing key reads as ""; storing null through putString removes the key in
     * SharedPreferences, so it also reads back as "".
     */
    private static String getString(String name, String key) {
        SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    private static void putBoolean(String name, String key, boolean value) {
        SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    private static void putString(String name, String key, String value) {
        SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Longs are stored under their own type; the same key must be read with getLong, as
     * getRecordActivity does.
     */
    private static void putLong(String name, String key, long value) {
        SharedPreferences sp = App.getInstance().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.commit();
    }

}
