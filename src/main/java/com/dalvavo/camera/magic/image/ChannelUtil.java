/*
 * Reads two app-wide identifiers: a telephony device ID, queried only before Android O, and string
 * values from the application's manifest meta-data. Both methods return an empty string rather
 * than throwing when lookup fails.
 */
package com.dalvavo.camera.magic.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class ChannelUtil {

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {

        // From API 26 (O) on, telephony is never queried and the result stays "".
        final int sdkVersion = android.os.Build.VERSION.SDK_INT;
        String deviceId = "";
        if (sdkVersion < Build.VERSION_CODES.O) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                // When the first getDeviceId is null or empty, devices on M or later fall back to
                // slot 0. Any exception, such as a SecurityException without phone-state
                // permission, is printed and leaves "".
                if (telephonyManager.getDeviceId() != null &&
                        !telephonyManager.getDeviceId().equals("")) {
                    deviceId = telephonyManager.getDeviceId();
                } else {
                    if (sdkVersion >= Build.VERSION_CODES.O) {
                        deviceId = telephonyManager.getImei();
                    } else if (sdkVersion >= Build.VERSION_CODES.M) {
                        deviceId = telephonyManager.getDeviceId(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceId;
    }

    /**
     * Returns "" when the package lookup fails or the app has no meta-data bundle, but null when
     * the key itself is absent.
     */
    public static String getMetaData(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                // The cast assumes the meta-data value is a string; a numeric or boolean value
                // throws ClassCastException, which the NameNotFoundException catch does not
                // handle.
                value = (String) info.metaData.get(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

}
