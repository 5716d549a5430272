/*
 * Response envelope that ResponseParser decodes: status code, message, typed payload.
 */
package com.fenvinex.core.net

data class BaseResponse<T>(
    val code: Int,
    val message: String,
    val data: T
)
