/*
 * Stand-in for the GDT (YLH) ad SDK, which no registry serves: only the members that the project
 * calls. Loads answer at once on the main looper with a plain placeholder ad; showing an ad ends it
 * by the listener calls that a real ad makes. See the README, "stubs/".
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.StandIn;

public class SplashAD {
    private static final int SECONDS = 3;
    private final Context context;
    private final String unitId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Context context, String unitId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.unitId = unitId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        // The expiry is fixed at 30 minutes from now (now + 1,800,000 ms) in this stub.
        StandIn.MAIN.post(() -> listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000));
    }

    /** Shows the fetched splash in the container: counts down, then dismisses; a tap skips. */
    public void showAd(ViewGroup container) {
        TextView view = StandIn.view(context, unitId);
        view.setOnClickListener(v -> dismiss(container, view));
        container.addView(view);
        listener.onADPresent();
        listener.onADExposure();
        for (int s = 0; s <= SECONDS; s++) {
            long left = (SECONDS - s) * 1000L;
            StandIn.MAIN.postDelayed(() -> {
                if (left == 0) {
                    dismiss(container, view);
                } else if (!dismissed) {
                    listener.onADTick(left);
                }
            }, s * 1000L);
        }
    }

    private void dismiss(ViewGroup container, TextView view) {
        if (!dismissed) {
            dismissed = true;
            container.removeView(view);
            listener.onADDismissed();
        }
    }
}
