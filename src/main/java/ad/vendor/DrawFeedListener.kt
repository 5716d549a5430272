package ad.vendor

import app.callback.ResultCallback
import android.content.Context

/** Loads a csj express draw-feed video (draw_video) into AdStore, as a list ad is loaded. */
class DrawFeedListener(
    context: Context,
    adsType: String,
    key: String,
    unitId: String,
    callback: ResultCallback
) : NativeExpressListener(context, adsType, key, unitId, callback)
