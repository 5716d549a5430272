/*
 * Shows a Wi-Fi status screen chosen by the launching intent's "action" extra, with a native ad
 * below it. onCreate binds the views and hands action, type and vendor to updateState. It then
 * passes placement, vendor and type to AdDispatcher.showNativeAd along with the ad container.
 * updateState sets the icon and texts and wires both buttons. The ok label it writes is read back
 * by the click handler to choose between opening WifiTestActivity and switching away from Wi-Fi.
 * onDestroy empties the ad container.
 */
package com.fenvinex.godzilla.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ads.AdsManager
import app.ads.Direction
import app.progress.BaseActivity2
import ad.vendor.AdDispatcher
import com.fenvinex.godzilla.R

class WifiActivity : BaseActivity2() {

    @JvmField
    var expressContainer: FrameLayout? = null

    @JvmField
    var okButton: ImageView? = null
    @JvmField
    var okText: TextView? = null
    @JvmField
    var closeButton: ImageView? = null

    @JvmField
    var titleText: TextView? = null
    @JvmField
    var subtitleText: TextView? = null
    @JvmField
    var action: String? = null
    @JvmField
    var wifiIcon: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_connect)

        action = intent.getStringExtra("action")
        val type = intent.getStringExtra("type")
        val vendor = intent.getStringExtra("vendor")
        val placement = intent.getStringExtra("placement")

        expressContainer = findViewById(R.id.express_container)

        wifiIcon = findViewById(R.id.iv_wifi)

        okButton = findViewById(R.id.iv_ok_btn)
        okText = findViewById(R.id.tv_ok_txt)

        titleText = findViewById(R.id.tv_title)
        subtitleText = findViewById(R.id.tv_title_small)

        closeButton = findViewById(R.id.iv_close_btn)

        // All four extras are required: a missing action, type, vendor or placement throws
        // NullPointerException here or at the ad call below.
        updateState(action!!, type!!, vendor!!)

        AdDispatcher.showNativeAd(this, placement!!, vendor, type, expressContainer)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Drops the native ad views when the screen is destroyed.
        expressContainer?.removeAllViews()
    }

    /**
     * An unknown action leaves the layout's own title and icon and only sets the label to 测速. Each
     * call replaces both click listeners.
     */
    fun updateState(action: String, type: String, vendor: String) {

        when (action) {
            "connect" -> {

                titleText?.text = "您已连接到Wi-Fi"
                titleText?.setTextColor(Color.BLACK)
                subtitleText?.text = ""
                okText?.text = "测速"
            }
            "disconnect" -> {

                wifiIcon!!.setImageDrawable(
                    ContextCompat.getDrawable(
                        this, R.drawable.qb_mon_wifi_phone
                    )
                )
                titleText?.text = "网络已切换为移动网络"
                titleText?.setTextColor(Color.BLACK)
                subtitleText?.text = ""
                okText?.text = "测速"
            }
            "not-good" -> {

                wifiIcon!!.setImageDrawable(
                    ContextCompat.getDrawable(
                        this, R.drawable.qb_mon_wifi_less
                    )
                )
                titleText?.text = "检查到当前网络状态不佳"
                titleText?.setTextColor(Color.parseColor("#F12020"))
                subtitleText?.text = ""
                // This label is the state the click handler reads: "not-good" gives 切换网络, one
                // click there sets 测速, and a second click then opens the speed test.
                okText?.text = "切换网络"
            }
            else -> {
                okText?.text = "测速"
            }
        }

        okButton?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {

                // Compares the shown label text, so any label other than these two makes a click
                // do nothing.
                if (okText?.text == "测速") {

                    val intent = Intent(this@WifiActivity, WifiTestActivity::class.java)
                    startActivity(intent)
                    // Closes the status screen once the speed test starts, so Back does not return
                    // to it.
                    finish()

                } else if (okText?.text == "切换网络") {

                    val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    if (wifiManager.isWifiEnabled) {
                        // Apps can toggle Wi-Fi directly only up to API 28; from API 29 the system
                        // internet connectivity panel is opened for the user instead.
                        if (Build.VERSION.SDK_INT <= 28) {
                            wifiManager.setWifiEnabled(false)
                        } else {
                            startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
                        }
                    }

                    // Switches to the mobile-network look at once, without waiting for the panel
                    // or the Wi-Fi state; if Wi-Fi was already off, only this update runs.
                    wifiIcon!!.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@WifiActivity, R.drawable.qb_mon_wifi_phone
                        )
                    )
                    okText?.text = "测速"
                    titleText?.text = "网络已切换为移动网络"
                    titleText?.setTextColor(Color.BLACK)
                    subtitleText?.text = ""

                }
            }
        })

        closeButton?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                // Requests the "wificlose" ad with EmptyActivity and Direction.OUT before
                // finishing this screen.
                AdsManager.launchAd(this@WifiActivity, "wificlose", EmptyActivity::class.java, Direction.OUT)
                finish()
            }
        })

    }
}
