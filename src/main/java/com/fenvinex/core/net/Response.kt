/*
 * Request listener where only onResult is required and other hooks default to no-ops.
 */
package com.fenvinex.core.net

interface Response<T> {
    fun onStart() {}
    fun onError(msg: String) {}
    fun onEnd() {}
    fun onResult(data: T)
}
