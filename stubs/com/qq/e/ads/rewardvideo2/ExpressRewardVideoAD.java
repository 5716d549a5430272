/*
 * Stand-in for the GDT (YLH) ad SDK, which no registry serves: only the members that the project
 * calls. Loads answer at once on the main looper with a plain placeholder ad; showing an ad ends it
 * by the listener calls that a real ad makes. See the README, "stubs/".
 */
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.StandIn;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

public class ExpressRewardVideoAD {
    private final String unitId;
    private final ExpressRewardVideoAdListener listener;
    private boolean cached;
    private boolean shown;

    public ExpressRewardVideoAD(Context context, String unitId, ExpressRewardVideoAdListener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public void setVolumeOn(boolean on) {
    }

    public void loadAD() {
        StandIn.MAIN.post(() -> {
            listener.onAdLoaded();
            cached = true;
            listener.onVideoCached();
        });
    }

    public VideoAdValidity checkValidity() {
        return shown ? VideoAdValidity.SHOWED : cached ? VideoAdValidity.VALID : VideoAdValidity.NONE_CACHE;
    }

    /**
     * Fixed at one second here, not the video's real length; playback below waits this long.
     */
    public int getVideoDuration() {
        return 1000;
    }

    public String getECPMLevel() {
        return "";
    }

    /** Plays for a second: shown, exposed, completed, rewarded, closed. */
    public void showAD(Activity activity) {
        shown = true;
        StandIn.MAIN.post(() -> {
            listener.onShow();
            listener.onExpose();
        });
        StandIn.MAIN.postDelayed(() -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", unitId + "-" + System.currentTimeMillis());
            listener.onReward(reward);
            listener.onClose();
        }, getVideoDuration());
    }
}
