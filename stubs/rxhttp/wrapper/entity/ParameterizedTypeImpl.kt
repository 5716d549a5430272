/*
 * Stand-in for RxHttp, which no registry serves here: only the members that com.fenvinex.core.net
 * calls, handing the requests on to OkHttp and the parsing to Gson. See the README, "stubs/".
 */
package rxhttp.wrapper.entity

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl private constructor(
    private val raw: Type,
    private val args: Array<out Type>
) : ParameterizedType {
    override fun getRawType(): Type = raw
    override fun getActualTypeArguments(): Array<Type> = arrayOf(*args)
    override fun getOwnerType(): Type? = null

    companion object {
        /** rawType<actualTypeArguments...>, e.g. BaseResponse<User>. */
        @JvmStatic
        operator fun get(rawType: Type, vararg actualTypeArguments: Type): ParameterizedType =
            ParameterizedTypeImpl(rawType, actualTypeArguments)
    }
}
