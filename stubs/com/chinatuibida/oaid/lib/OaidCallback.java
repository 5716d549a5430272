/*
 * Stand-in for the device identifier (OAID) service, a device service that can't be had here. See
 * the README, "stubs/".
 */
package com.chinatuibida.oaid.lib;

import androidx.annotation.NonNull;

public interface OaidCallback {
    void onSuccess(@NonNull String oaid);

    void onFailure(@NonNull Exception exception);
}
