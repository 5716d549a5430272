/*
 * Wraps a ResultCallback so that each Ylh load result is logged through AdLogger, then forwards
 * the same call to the delegate. Success logs carry the ad unit id, and failure logs add the load
 * source; code and message go only to the delegate.
 */
package ad.vendor;

import ad.log.AdLogger;
import app.callback.ResultCallback;

import org.jetbrains.annotations.Nullable;

public final class YlhCallback implements ResultCallback {

    public final String adUnitId;
    public final ResultCallback delegate;
    public final String source;

    public YlhCallback(String unitId, ResultCallback callback, String loadPosition) {
        adUnitId = unitId;
        delegate = callback;
        source = loadPosition;
    }

    @Override
    public void onSuccess() {
        AdLogger.INSTANCE.log("Load ylh ad success " + adUnitId);
        delegate.onSuccess();
    }

    @Override
    public void onFail(int code, @Nullable String msg) {
        AdLogger.INSTANCE.log("Load ylh ad fail " + adUnitId + " " + source);
        delegate.onFail(code, msg);
    }

}
