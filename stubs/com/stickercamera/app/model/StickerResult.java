/*
 * Stand-in for the sticker overlay library (com.stickercamera.app), which no registry serves:
 * written from its callers. See the README, "stubs/".
 */
package com.stickercamera.app.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** A sticker on the overlay: its image and where it stands (a matrix in the overlay's pixels). */
public class StickerResult {
    public final Bitmap bitmap;
    public final Matrix matrix = new Matrix();

    public StickerResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
