/*
 * Request base serialized to JSON by Gson after a signing hook.
 */
package com.fenvinex.core.net

import com.google.gson.Gson

open class BaseReq {
    open fun genSign():String{
        return ""
    }
    open fun toJson(): String {
        genSign()
        return Gson().toJson(this)
    }
}
