/*
 * Holds app identity values once init runs: app id, channel, package name, versionName (empty when
 * missing or the lookup fails) and a device id. Until init runs, every field is an empty string.
 */
package com.fenvinex.godzilla.net

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.UUID

object AppConfigManager {
    var mAppId = ""
    var mChannel = ""
    var mVersion = ""
    var mPackageName = ""
    var mDeviceId = ""
    fun init(appId: String, channel: String, deviceId: String, context: Context) {
        mAppId = appId
        mChannel = channel
        var version = ""
        try {
            version = context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        mVersion = version
        mPackageName = context.packageName
        mDeviceId = deviceId
        // A fixed prefix plus the last digit of each length, e.g. a 12-character board and a
        // 7-character brand give "3527".
        val nullAndroidId = (StringBuilder().apply {
            append("35")
            append(Build.BOARD.length % 10)
            append(Build.BRAND.length % 10)
        }).toString()

        if (mDeviceId.isEmpty()) {
            val androidId = try {
                // 使用serial号
                val serial = Build::class.java.getField("SERIAL").get(null).toString()
                // Both halves are String hashes widened to Long, so the same build values always
                // yield the same id; if reading SERIAL throws, the hash of the literal "serial" is
                // used instead.
                UUID(nullAndroidId.hashCode().toLong(), serial.hashCode().toLong()).toString()
            } catch (exception: Exception) {
                // serial需要一个初始化算法
                UUID(nullAndroidId.hashCode().toLong(), "serial".hashCode().toLong()).toString()
            }

            mDeviceId = androidId
        }
    }
}
