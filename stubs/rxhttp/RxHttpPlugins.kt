/*
 * Stand-in for RxHttp, which no registry serves here: only the members that com.fenvinex.core.net
 * calls, handing the requests on to OkHttp and the parsing to Gson. See the README, "stubs/".
 */
package rxhttp

import okhttp3.OkHttpClient
import rxhttp.wrapper.cahce.CacheMode
import java.io.File

object RxHttpPlugins {
    @JvmStatic
    val client: OkHttpClient = OkHttpClient()

    /** Where responses are cached; no cache until initCache. */
    @JvmStatic
    var cacheDir: File? = null
        private set

    @JvmStatic
    var cacheValidMillis: Long = Long.MAX_VALUE
        private set

    @JvmStatic
    fun initCache(dir: File, maxSize: Long, mode: CacheMode, validMillis: Long) {
        dir.mkdirs()
        cacheDir = dir
        cacheValidMillis = validMillis
    }
}
