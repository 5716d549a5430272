/*
 * Ad SDK init callback: success logs and sets AdsManager.loaded to true, and failure falls back to
 * the interface's default onFail handling.
 */
package app.ads;

import ad.log.AdLogger;
import app.callback.ResultCallback;

import org.jetbrains.annotations.Nullable;

public final class AdSdkInitCallback implements ResultCallback {
    @Override
    public void onSuccess() {
        AdLogger.INSTANCE.log("ad sdk init success");
        AdsManager.loaded = true;
    }

    @Override
    public void onFail(int code, @Nullable String msg) {
        ResultCallback.DefaultImpls.onFail(this, code, msg);
    }
}
