package com.fenvinex.godzilla.activity

import ad.vendor.AdDispatcher
import android.app.Activity
import android.os.Bundle
import app.callback.ResultCallback

/**
 * Hosts an interstitial or full-screen video that AdsManager loaded (extras placement, vendor, type)
 * and finishes when the ad closes.
 */
open class InterstitialActivity : Activity() {
    interface CloseListener {
        fun onClosed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once and cleared, so a later show sets its own callback and this close tells only
        // this one.
        val shown = callback
        callback = null
        AdDispatcher.showInterstitial(this, intent.getStringExtra("placement") ?: "",
            intent.getStringExtra("vendor") ?: "", intent.getStringExtra("type") ?: "",
            object : CloseListener {
                override fun onClosed() {
                    // Called before finish; null when no callback was set as the activity started.
                    shown?.onSuccess()
                    finish()
                }
            })
    }

    companion object {
        /** The caller's callback of the ad being shown; told when it closes. */
        @JvmStatic
        var callback: ResultCallback? = null
    }
}
