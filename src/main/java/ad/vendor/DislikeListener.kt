package ad.vendor

import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdDislike

/** The user did not want the ad: its container is emptied. */
class DislikeListener(private val layout: FrameLayout?) : TTAdDislike.DislikeInteractionCallback {
    /**
     * Position and value are ignored; any choice removes the ad.
     */
    override fun onSelected(position: Int, value: String) {
        layout?.removeAllViews()
    }

    override fun onCancel() {}
}
