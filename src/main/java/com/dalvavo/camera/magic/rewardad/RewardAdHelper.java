/*
 * Holds a reward-video ad client for one activity. The constructor records the activity and its
 * simple class name, asks the ad SDK for any needed permissions, and creates the TTAdNative used
 * to request ads.
 */
package com.dalvavo.camera.magic.rewardad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dalvavo.camera.magic.ad.AdSdkHolder;
import com.dalvavo.camera.magic.base.BaseActivity;

public class RewardAdHelper {
    public static int MODE_NONE = 0;
    public static int MODE_PRIMARY = 1;
    public static int MODE_SECONDARY = 2;

    BaseActivity activity;//上下文
    TTAdNative adNative;
    int adType;
    String activityName;

    public RewardAdHelper(Activity activity, int type) {
        // The cast accepts only BaseActivity subclasses; any other Activity throws
        // ClassCastException here, before the SDK is touched.
        this.activity = (BaseActivity) activity;
        activityName = activity.getClass().getSimpleName();
        TTAdManager adManager = AdSdkHolder.getAdManager();
        //申请部分权限
        AdSdkHolder.getAdManager().requestPermissionIfNecessary(activity);
        //创建TTAdNative对象,用于调用广告请求接口
        adNative = adManager.createAdNative(activity);
        // Stores the caller's type argument unchanged; nothing here checks it against the MODE_
        // constants.
        adType = type;
    }

    /**
     * Drops this helper's reference to the loaded ad; the null check makes repeated calls
     * harmless.
     */
    public void releaseAd() {
        if (rewardVideoAd != null)
            rewardVideoAd = null;
    }

    TTRewardVideoAd rewardVideoAd;



    public void onRewardVerify(String businessId) {

    }



}
