package ad.log

/** The vendor layer's log; it writes to AdLogger. */
object AppHelper {
    /**
     * Shares AdLogger's debug switch, so it logs only while debugging.
     */
    fun log(message: String) = AdLogger.log(message)
}
