/*
 * Draws its BitmapDrawable stretched to the view bounds and then clips the result to an ellipse
 * filling those bounds. It composites a cached oval mask over the drawn pixels with DST_IN, which
 * keeps the drawn image only where the mask is opaque. The view renders in a software layer so the
 * mask blends with the pixels this view has just drawn.
 */
package com.dalvavo.camera.magic.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class PorterDuffImageView extends AppCompatImageView {

    /**
     * Static, so every instance shares it, and each constructor call replaces it with an
     * equivalent DST_IN mode.
     */
    private static Xfermode xfermode;
    private Paint paint;
    private RectF bounds;
    // 遮罩图
    private Bitmap maskBitmap;

    public PorterDuffImageView(Context context) {
        super(context);
        initPaint();
    }

    public PorterDuffImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PorterDuffImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        //关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // The drawable must be a BitmapDrawable, otherwise this cast throws before the null check
        // runs.
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        if (drawable == null) {
            return;
        }
        // Stretches the image to the full view size, ignoring its aspect ratio and the scale type.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        // The mask is made at the first-draw size and reused on later draws of that size.
        if (maskBitmap == null || maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
            Log.i("porterduffviewimage", "bitmap==null");
            Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            bounds = new RectF(0, 0, width, height);
            maskBitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas1 = new Canvas(maskBitmap);
            // The oval is drawn with the default paint, which is opaque, so DST_IN keeps the image
            // inside the oval and clears everything outside it.
            canvas1.drawOval(bounds, paint1);
        }
        // Applied right before the mask draw, so only this draw is composited with DST_IN.
        paint.setXfermode(xfermode);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
    }
}
