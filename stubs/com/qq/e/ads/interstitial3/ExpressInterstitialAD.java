/*
 * Stand-in for the GDT (YLH) ad SDK, which no registry serves: only the members that the project
 * calls. Loads answer at once on the main looper with a plain placeholder ad; showing an ad ends it
 * by the listener calls that a real ad makes. See the README, "stubs/".
 */
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.StandIn;

public class ExpressInterstitialAD {
    private final ExpressInterstitialAdListener listener;
    private boolean destroyed;

    /**
     * Context and unit id are ignored here; loads always succeed, so onError never fires.
     */
    public ExpressInterstitialAD(Context context, String unitId, ExpressInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        StandIn.MAIN.post(() -> {
            listener.onAdLoaded();
            listener.onVideoCached();
        });
    }

    /** Plays for a second: shown, exposed, completed, closed. */
    public void showFullScreenAD(Activity activity) {
        StandIn.MAIN.post(() -> {
            listener.onShow();
            listener.onExpose();
        });
        StandIn.MAIN.postDelayed(() -> {
            if (!destroyed) {
                listener.onVideoComplete();
                listener.onClose();
            }
        }, 1000);
    }

    public void destroy() {
        destroyed = true;
    }
}
