/*
 * Shows the speed-test screen: the result layout starts hidden while the DashboardView gauge is
 * visible. A RepeatingTimer drives a WifiProgressUpdater built with this activity, and a
 * "wifitest" banner loads into the ad container. The close button gets a WifiCloseClickListener
 * holding this activity. onDestroy cancels the timer and clears the banner views.
 */
package com.fenvinex.godzilla.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ad.timer.RepeatingTimer
import app.ads.AdsManager
import app.ads.Direction
import app.progress.WifiCloseClickListener
import app.progress.WifiProgressUpdater
import com.fenvinex.godzilla.R
import com.fenvinex.godzilla.activity.dashboardview.view.DashboardView

class WifiTestActivity : Activity() {

    @JvmField
    var expressContainer: FrameLayout? = null

    @JvmField
    var resultLayout: LinearLayout? = null

    @JvmField
    var closeButton: ImageView? = null

    @JvmField
    var dashboardView: DashboardView? = null
    /**
     * Kept as a field so that onDestroy can cancel the ticks.
     */
    @JvmField
    var timer: RepeatingTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_test)

        expressContainer = findViewById(R.id.express_container)

        resultLayout = findViewById(R.id.ll_result)

        val titleText: TextView? = findViewById(R.id.tv_title)
        val subtitleText: TextView? = findViewById(R.id.tv_title_small)
        closeButton = findViewById(R.id.iv_close_btn)

        dashboardView = findViewById(R.id.iv_wifi)

        // INVISIBLE rather than GONE keeps the result layout's space reserved.
        resultLayout?.visibility = View.INVISIBLE
        dashboardView?.visibility = View.VISIBLE

        closeButton?.setOnClickListener(WifiCloseClickListener(this))

        timer = RepeatingTimer()
        // The updater keeps the gauge position between ticks, one tick every 500 ms.
        timer?.startRepeating(500, WifiProgressUpdater(this))

        AdsManager.loadBanner(this, "wifitest", Direction.OUT, expressContainer, null, null)

    }

    public override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the updater, which holds this activity, from being ticked after
        // destroy.
        timer?.cancel()
        expressContainer?.removeAllViews()
    }

}
