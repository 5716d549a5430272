/*
 * Stand-in for the sticker overlay library (com.stickercamera.app), which no registry serves:
 * written from its callers. See the README, "stubs/".
 */
package com.stickercamera.app.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.customview.MyImageViewDrawableOverlay;
import com.stickercamera.app.model.StickerResult;

public final class DrawUtil {
    private static MyImageViewDrawableOverlay lastOverlay;

    private DrawUtil() {
    }

    public interface StickerResultCallback {
        void onStickerAdded(StickerResult stickerResult);
    }

    /** Removes the stickers of the overlay that stickers were last added to. */
    public static void reset() {
        if (lastOverlay != null) {
            lastOverlay.clearStickers();
        }
    }

    /** Adds the image as a sticker, fitted into the middle of the overlay. */
    public static StickerResult addStickerImage(MyImageViewDrawableOverlay overlay, Context context, Bitmap bitmap,
                                                StickerResultCallback callback) {
        lastOverlay = overlay;
        StickerResult sticker = new StickerResult(bitmap);
        int w = overlay.getWidth() > 0 ? overlay.getWidth() : overlay.getLayoutParams().width;
        int h = overlay.getHeight() > 0 ? overlay.getHeight() : overlay.getLayoutParams().height;
        float scale = Math.min(1f, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        overlay.addSticker(sticker);
        if (callback != null) {
            callback.onStickerAdded(sticker);
        }
        return sticker;
    }

    /** Draws the overlay's stickers where they stand on it. */
    public static void drawStickers(Canvas canvas, MyImageViewDrawableOverlay overlay) {
        for (StickerResult sticker : overlay.getStickers()) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
        }
    }
}
