/*
 * Callback contract where success is required and failure reporting optional.
 */
package app.callback

interface ResultCallback {
    fun onSuccess()
    fun onFail(code: Int, msg: String?) {}
}
