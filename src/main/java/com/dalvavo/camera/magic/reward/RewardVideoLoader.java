/*
 * Loads an express reward video ad and shows it as soon as it loads. The listener records when
 * playback reaches the end, and only a close after that posts one EventBus event chosen by the
 * loader's type. Calls must run in order: construct, then loadAd, with the listener driving
 * showing and rewarding; destroy only drops the ad reference.
 */
package com.dalvavo.camera.magic.reward;

import android.app.Activity;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.dalvavo.camera.magic.base.BaseActivity;
import com.dalvavo.camera.magic.event.ComposeUnlockResultEvent;
import com.dalvavo.camera.magic.event.ResultSaveRewardEvent;
import com.dalvavo.camera.magic.event.RewardEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RewardVideoLoader {

    ExpressRewardVideoAD rewardAd;
    BaseActivity activity;
    String activityName;
    int type = 0;
    /** Set once the video has played to its end; only then does closing it reward. */
    boolean completed;
    public static int TYPE_DEFAULT = 0;
    public static int TYPE_GALLERY = 1;
    public static int TYPE_OTHER = 2;

    /**
     * The activity must be a BaseActivity; any other Activity throws ClassCastException here.
     */
    public RewardVideoLoader(Activity activity, int type) {
        this.activity = (BaseActivity) activity;
        activityName = activity.getClass().getSimpleName();
        this.type = type;
    }

    /**
     * Only clears the field; onAdLoaded reads it, so it must still be set when a pending load
     * finishes.
     */
    public void destroy() {
        if (rewardAd != null) {
            rewardAd = null;
        }
    }

    public void loadAd(String codeId) {
        String message = "loadRewardAd: " + codeId;
        ExpressRewardVideoAdListener listener = new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                // Relies on rewardAd being assigned before loadAD is called, since the listener is
                // built before the ad object exists.
                rewardAd.showAD(activity);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {
                // Any type other than 0 or 1 falls to ComposeUnlockResultEvent, not just
                // TYPE_OTHER. The event is posted once, when a video watched to the end is closed.
                if (!completed) {
                    return;
                }
                if (type == TYPE_DEFAULT) {
                    EventBus.getDefault().post(new RewardEvent());
                } else if (type == TYPE_GALLERY) {
                    EventBus.getDefault().post(new ResultSaveRewardEvent());
                } else {
                    EventBus.getDefault().post(new ComposeUnlockResultEvent());
                }
            }

            // A failed load or play posts no event, so anything waiting for a reward gets no
            // signal.
            @Override
            public void onError(AdError adError) {
            }

            @Override
            public void onExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoComplete() {
                completed = true;
            }
        };
        // The ad must be stored before loadAD starts, because onAdLoaded shows it through this
        // field.
        rewardAd = new ExpressRewardVideoAD(activity, codeId, listener);
        rewardAd.loadAD();
    }

}
