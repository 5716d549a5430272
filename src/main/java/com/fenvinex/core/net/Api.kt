/*
 * Issues GET and JSON POST requests through RxHttp with a selectable cache mode and forwards
 * results to a Response callback. Each call launches on a fresh TaskScope, so the callback sees
 * onStart, then onResult with the unwrapped payload or onError with the exception message, and
 * onEnd last. Parsing via toResponse unwraps the BaseResponse envelope and turns nonzero codes
 * into errors.
 */
package com.fenvinex.core.net

import android.content.Context
import app.concurrent.TaskScope
import java.io.File
import rxhttp.RxHttpPlugins
import rxhttp.toResponse
import rxhttp.wrapper.cahce.CacheMode
import rxhttp.wrapper.param.RxHttp

object Api {

    enum class HttpCacheMode(var mode: CacheMode) {
        ONLY_NETWORK(CacheMode.ONLY_NETWORK),
        ONLY_CACHE(CacheMode.ONLY_CACHE),
        NETWORK_SUCCESS_WRITE_CACHE(CacheMode.NETWORK_SUCCESS_WRITE_CACHE),
        READ_CACHE_FAILED_REQUEST_NETWORK(CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK),
        REQUEST_NETWORK_FAILED_READ_CACHE(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE),
    }

    fun initRxHttpCache(context: Context) {
        // The cache sits in externalCacheDir/RxHttpCache, limited to 10 MiB, defaults to
        // network-then-cache fallback, and keeps entries valid for 3,600,000 ms, one hour.
        RxHttpPlugins.initCache(
            File(context.externalCacheDir, "RxHttpCache"),
            10 * 1024 * 1024,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
            60 * 60 * 1000
        )
    }

    inline fun <reified T> get(
        uri: String,
        callback: Response<T>,
        cacheMode: HttpCacheMode = HttpCacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ) {
        TaskScope().launch({
            val data = RxHttp
                .get(uri)
                .setCacheMode(cacheMode.mode)
                .toResponse<T>()
                .await()
            // Callbacks run on the main thread.
            callback.onResult(data)
        }, { callback.onError(it.message ?: it.toString()) }, {
            callback.onStart()
        }, {
            callback.onEnd()
        })

    }

    inline fun <reified T> post(
        uri: String,
        param: BaseReq,
        callback: Response<T>,
        cacheMode: HttpCacheMode = HttpCacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ) {
        TaskScope().launch(
            {
                val data = RxHttp.postJson(uri)
                    .setJsonUnsafe(param.toJson())
                    .setCacheMode(cacheMode.mode)
                    .toResponse<T>().await()
                callback.onResult(data)
            },
            { callback.onError(it.message ?: it.toString()) },
            {
                callback.onStart()
            },
            {
                callback.onEnd()
            }
        )
    }
}
