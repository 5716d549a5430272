/*
 * Stand-in for GPUImage's GPUImageView. The served library (GPUImage 2.1.0) needs OpenGL ES 2.0,
 * which the Robolectric host has not: its constructor throws. This plainest stand-in shows the
 * image as GPUImageView does with no filter (centre-cropped) and captures what it shows. See the
 * README, "stubs/".
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {
    private final ImageView imageView;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /** What the view shows, at the view's size. */
    public Bitmap capture() throws InterruptedException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
