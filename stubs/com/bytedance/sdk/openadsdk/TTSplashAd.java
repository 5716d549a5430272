/*
 * Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: only the members that the project
 * calls. Loads answer at once on the main looper with a plain placeholder ad; showing an ad ends it
 * by the listener calls that a real ad makes. See the README, "stubs/".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    private static final int SECONDS = 3;
    private final TextView view;
    private AdInteractionListener listener;
    private int left = SECONDS;
    private boolean ended;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    /**
     * onAdClicked never fires here, since a tap is taken as a skip.
     */
    TTSplashAd(Context context, String unitId) {
        view = Placeholder.view(context, unitId);
        String text = view.getText().toString();
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(view, 1);
                }
                tick(text);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // a tap skips, as the skip button of a real splash does
        view.setOnClickListener(v -> end(true));
    }

    private void tick(String text) {
        if (ended) {
            return;
        }
        if (left == 0) {
            end(false);
            return;
        }
        view.setText(text + "  skip " + left);
        left--;
        TTAdNative.MAIN.postDelayed(() -> tick(text), 1000);
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        if (listener != null) {
            if (skipped) {
                listener.onAdSkip();
            } else {
                listener.onAdTimeOver();
            }
        }
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
