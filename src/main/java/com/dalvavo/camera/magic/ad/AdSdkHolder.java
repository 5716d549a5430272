/*
 * Starts the TTAdSdk ad library once per process and hands out its ad manager. init builds a
 * config and starts the library only while the static sInit flag is false. getAdManager refuses to
 * work until that flag is set, so init must run before any ad is requested.
 */
package com.dalvavo.camera.magic.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * 头条 AdSdk 初始化工具
 */
public class AdSdkHolder {
    private static final String TAG = "TTAdManagerHolder";
    /**
     * Set only after TTAdSdk.init returns, so if that call throws, the flag stays false and a
     * later init call tries again.
     */
    private static boolean sInit;

    /**
     * 构建头条广告SDK配置
     *
     * @param context 上下文（当前未使用）
     */
    private static TTAdConfig buildConfig(Context context) {
        // The custom controller answers three permission questions from the library: writing
        // external storage is allowed, while location and phone state are refused.
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .appName("万花筒相机")
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(false) //是否显示下载任务各目标通知栏
                .debug(true) //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(4, 1) //允许直接下载的网络状态集合
                .supportMultiProcess(false)
                .needClearTaskReset()
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }
                })
                .build();
    }

    private static void doInit(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context));
            sInit = true;
        }
    }

    /**
     * Throws a RuntimeException rather than returning a manager when init has not completed, so a
     * wrong startup order fails at once instead of later inside the library.
     */
    public static TTAdManager getAdManager() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }

        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }
}
