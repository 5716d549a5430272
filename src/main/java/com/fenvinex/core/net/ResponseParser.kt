/*
 * Decodes an HTTP body as a BaseResponse envelope and returns its data, registered with RxHttp
 * under the name Response so toResponse uses it. A nonzero code or absent payload becomes a
 * ParseException carrying the code and message.
 */
package com.fenvinex.core.net

import java.io.IOException
import java.lang.reflect.Type
import rxhttp.wrapper.annotation.Parser
import rxhttp.wrapper.entity.ParameterizedTypeImpl
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.AbstractParser
import rxhttp.wrapper.utils.Converter

@Parser(name = "Response")
open class ResponseParser<T> : AbstractParser<T> {
    constructor() : super(){}
    constructor(type: Type) : super(type) {}
    /**
     * 自定义ResponseParser
     */
    @Throws(IOException::class)
    override fun onParse(response: okhttp3.Response): T {
        val type: Type = ParameterizedTypeImpl[BaseResponse::class.java, mType] //获取泛型类型
        val data: BaseResponse<T> =
            Converter.convert(response, type) //Converter是rxhttp自带的转换器，这里用于将Response转成BaseResponse<T>
        var t = data.data
        // For String targets, a missing data field falls back to message, e.g.
        // {code:0,message:"ok"} yields "ok".
        if (t == null && mType == String::class.java) {
            /*
             * 考虑到有些接口的确没有data字段，只需要code和message字段，
             * 此时直接返回message即可
             */
            @Suppress("UNCHECKED_CAST")
            t = data.message as T
        }
        if (data.code != 0 || t == null) { //code不等于0，说明数据不正确，抛出异常
            throw ParseException(data.code.toString(), data.message, response)
        }
        return t
    }
}
