/*
 * Gathers the shared tag, package, flag and key strings, plus two module-wide mutable lists of
 * callbacks.
 */
package com.fenvinex.godzilla.entity

import app.lifecycle.BackgroundListener
import app.lifecycle.LocalTask

object Constant {
    const val GODZILLA_TAG = "godzilla"
    const val GODZILLA_PACKAGE = "com.fenvinex.godzilla"

    /**
     * Expands to "com.fenvinex.godzilla.flag.stop".
     */
    const val GODZILLA_FLAG_STOP = "$GODZILLA_PACKAGE.flag.stop"

    /**
     * These lists belong to the singleton, so any task or listener added here stays reachable for
     * as long as Constant is loaded.
     */
    internal val CALLBACKS = arrayListOf<LocalTask>()
    internal val BACKGROUND_CALLBACKS = arrayListOf<BackgroundListener>()
    const val GODZILLA_REMOTE_SERVICE = "godzillaRemoteService"

    const val GODZILLA_CONFIG = "godzillaConfig"
    const val GODZILLA_NOTIFICATION_CONFIG = "notificationConfig"

    const val GODZILLA_SERVICE_ID = "serviceId"
    const val GODZILLA_JOB_ID = "jobId"
}
