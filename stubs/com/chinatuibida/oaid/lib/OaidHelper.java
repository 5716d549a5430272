/*
 * Stand-in for the device identifier (OAID) service, a device service that can't be had here: it
 * answers with an id derived from the device's ANDROID_ID. See the README, "stubs/".
 */
package com.chinatuibida.oaid.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class OaidHelper {
    private OaidHelper() {
    }

    public static void requestOaid(Context context, OaidCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (androidId == null || androidId.isEmpty()) {
                callback.onFailure(new IllegalStateException("no device id"));
            } else {
                callback.onSuccess(UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString());
            }
        });
    }
}
