/*
 * Scales its measured size to the width-to-height ratio given in setRatio, fitting the largest box
 * of that ratio inside the space the parent offers. Until both ratio values are non-zero it keeps
 * the parent's size unchanged.
 */
package com.dalvavo.camera.magic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置宽高比
     *
     * @param width  相机尺寸宽度
     * @param height 相机尺寸高度
     */
    public void setRatio(int width, int height) {
        // Zero is accepted and switches the ratio off; only negative values are rejected.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        //重新布局
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //设置TextureView后就获取重新计算后的宽高
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Integer division is used throughout. With a 4:3 ratio and a 1080x1920 space,
            // 1920*4/3 = 2560 exceeds 1080, so the view is measured 1080 wide and 1080*3/4 = 810
            // tall.
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            } else {
                // In the wider case, with a 4:3 ratio and a 2000x900 space, the view is measured
                // 900*4/3 = 1200 wide and 900 tall.
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            }
        }
    }
}
