/*
 * Runs suspend blocks as supervised coroutines on the main dispatcher, wrapping each with optional
 * start, error and end hooks. Inside coroutineScope, onStart runs before the block, so a failure
 * in either, or in a child coroutine, reaches the catch. onEnd runs in finally on every outcome,
 * and close cancels every job still running.
 */
package app.concurrent

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TaskScope : Closeable {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: ((err: Throwable) -> Unit)?,
        onStart: (() -> Unit)?,
        onEnd: (() -> Unit)?
    ): Job {
        return scope.launch {
            try {
                coroutineScope {
                    onStart?.invoke()
                    block()
                }
            } catch (e: Throwable) {
                // Once the job is cancelled, including by close, errors skip onError and are only
                // printed.
                if (onError != null && isActive) {
                    // a failing error handler is only printed
                    try {
                        onError(e)
                    } catch (handlerError: Throwable) {
                        handlerError.printStackTrace()
                    }
                } else {
                    e.printStackTrace()
                }
            } finally {
                onEnd?.invoke()
            }
        }
    }

    override fun close() {
        scope.cancel()
    }
}
