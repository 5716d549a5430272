/*
 * Stand-in for the sticker overlay view (com.customview), which no registry serves: written from
 * its callers. It draws its stickers; one finger drags the sticker under it. See the README,
 * "stubs/".
 */
package com.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.stickercamera.app.model.StickerResult;

import java.util.ArrayList;
import java.util.List;

public class MyImageViewDrawableOverlay extends View {
    private final List<StickerResult> stickers = new ArrayList<>();
    private StickerResult dragged;
    private float lastX;
    private float lastY;

    public MyImageViewDrawableOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<StickerResult> getStickers() {
        return stickers;
    }

    public void addSticker(StickerResult sticker) {
        stickers.add(sticker);
        invalidate();
    }

    public void clearStickers() {
        stickers.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerResult sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                for (int i = stickers.size() - 1; i >= 0 && dragged == null; i--) {
                    RectF bounds = new RectF(0, 0, stickers.get(i).bitmap.getWidth(), stickers.get(i).bitmap.getHeight());
                    stickers.get(i).matrix.mapRect(bounds);
                    if (bounds.contains(event.getX(), event.getY())) {
                        dragged = stickers.get(i);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                dragged = null;
                return true;
        }
    }
}
