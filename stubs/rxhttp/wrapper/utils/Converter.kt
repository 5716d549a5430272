/*
 * Stand-in for RxHttp, which no registry serves here: only the members that com.fenvinex.core.net
 * calls, handing the requests on to OkHttp and the parsing to Gson. See the README, "stubs/".
 */
package rxhttp.wrapper.utils

import com.google.gson.Gson
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type

object Converter {
    /** The body of the response, read as JSON of the given type. */
    @Throws(IOException::class)
    fun <T> convert(response: Response, type: Type): T {
        val body = response.body() ?: throw IOException("empty body from " + response.request().url())
        return Gson().fromJson(body.string(), type)
    }
}
