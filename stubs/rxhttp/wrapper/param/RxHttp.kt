/*
 * Stand-in for RxHttp, which no registry serves here: only the members that com.fenvinex.core.net
 * calls, handing the requests on to OkHttp and the parsing to Gson. See the README, "stubs/".
 */
package rxhttp.wrapper.param

import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.cahce.CacheMode
import java.io.File
import java.io.IOException

class RxHttp private constructor(private val method: String, private val url: String) {
    private var json: String? = null
    private var cacheMode = CacheMode.ONLY_NETWORK

    /** The request body, JSON text taken as it is. */
    fun setJsonUnsafe(json: String) = apply { this.json = json }

    fun setCacheMode(mode: CacheMode) = apply { cacheMode = mode }

    /** Sends the request as the cache mode says; the cache takes part only after initCache. */
    @Throws(IOException::class)
    fun execute(): Response {
        val request = Request.Builder().url(url)
            .method(method, json?.let { RequestBody.create(MediaType.parse("application/json; charset=utf-8"), it) })
            .build()
        // Each request gets its own plain file that this stub never deletes, unlike RxHttp, whose
        // cache is bounded by a maximum size.
        val file = RxHttpPlugins.cacheDir?.let { File(it, Integer.toHexString((method + url + json).hashCode()) + ".cache") }
        if (file == null || cacheMode == CacheMode.ONLY_NETWORK) {
            return RxHttpPlugins.client.newCall(request).execute()
        }
        val cached = file.takeIf { it.isFile && System.currentTimeMillis() - it.lastModified() < RxHttpPlugins.cacheValidMillis }
            ?.let { cachedResponse(request, it.readText()) }
        if (cacheMode == CacheMode.ONLY_CACHE) {
            return cached ?: throw IOException("no cache for ")
        }
        if (cacheMode == CacheMode.READ_CACHE_FAILED_REQUEST_NETWORK && cached != null) {
            return cached
        }
        val response = try {
            RxHttpPlugins.client.newCall(request).execute()
        } catch (e: IOException) {
            if (cacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE && cached != null) return cached
            throw e
        }
        if (!response.isSuccessful) {
            return response
        }
        val text = response.body()!!.string()
        file.writeText(text)
        return cachedResponse(request, text)
    }

    private fun cachedResponse(request: Request, text: String): Response = Response.Builder()
        .request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
        .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), text))
        .build()

    companion object {
        @JvmStatic
        fun get(url: String) = RxHttp("GET", url)

        @JvmStatic
        fun postJson(url: String) = RxHttp("POST", url)
    }
}
