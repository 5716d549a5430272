/*
 * Stand-in for RxHttp, which no registry serves here: only the members that com.fenvinex.core.net
 * calls, handing the requests on to OkHttp and the parsing to Gson. See the README, "stubs/".
 */
package rxhttp

import com.fenvinex.core.net.ResponseParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.AbstractParser

/** A request and the parser of its response; await sends it off the main thread. */
class Await<T>(private val http: RxHttp, private val parser: AbstractParser<T>) {
    suspend fun await(): T = withContext(Dispatchers.IO) { parser.onParse(http.execute()) }
}

/** The call that @Parser(name = "Response") stands for: the response read by ResponseParser. */
inline fun <reified T> RxHttp.toResponse(): Await<T> =
    Await(this, ResponseParser(object : TypeToken<T>() {}.type))
