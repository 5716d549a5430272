package com.fenvinex.godzilla

/** The broadcasts that AppForegroundWatcher sends when the app goes to the background or comes back. */
object Godzilla {
    /**
     * Action strings; a receiver's filter must match them exactly.
     */
    const val GODZILLA_BACKGROUND = "com.fenvinex.godzilla.action.BACKGROUND"
    const val GODZILLA_FOREGROUND = "com.fenvinex.godzilla.action.FOREGROUND"
}
