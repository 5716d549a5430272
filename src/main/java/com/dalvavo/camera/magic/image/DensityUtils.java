/*
 * Converts through the context's display metrics: screen size in raw pixels, and dp to pixels
 * rounded to the nearest whole pixel.
 */
package com.dalvavo.camera.magic.image;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** Screen size and dp conversion. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds rather than truncates: 10 dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
