package com.fenvinex.godzilla.net.entity

import com.fenvinex.core.net.BaseReq
import com.fenvinex.godzilla.net.AppConfigManager
import java.net.URLEncoder

/** The app fields that each config request carries, as JSON or as a query string (param). */
class HttpBaseReq : BaseReq() {
    val appId = AppConfigManager.mAppId
    val channel = AppConfigManager.mChannel
    val version = AppConfigManager.mVersion
    val packageName = AppConfigManager.mPackageName
    val deviceId = AppConfigManager.mDeviceId

    /**
     * Values are URL-encoded in UTF-8, so a space becomes + and & becomes %26; keys go as written,
     * and a null value throws.
     */
    val param: String
        get() = listOf("appId" to appId, "channel" to channel, "version" to version,
            "packageName" to packageName, "deviceId" to deviceId)
            .joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }
}
