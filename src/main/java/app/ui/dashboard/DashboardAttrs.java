/*
 * Reads a DashboardView's styled XML attributes into public fields, once, in the constructor, with
 * defaults for unset ones. Default colors come from the context's resources, and text size
 * defaults to 24sp converted to pixels. Padding is read as a plain int of dp and then converted to
 * pixels.
 */
package app.ui.dashboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.core.main.ui.widget.util.DisplayUtils;

import com.fenvinex.godzilla.R;

public class DashboardAttrs {

    public int textSize;
    public String text = "";
    public int progressStrokeWidth;
    public String unit;
    public int textColor;
    public int backgroundColor;
    public int startProgressColor;
    public int endProgressColor;
    public float startNumber;
    public float maxNumber;
    public int padding;
    public int progressColor;
    public int tikeStrColor;
    public float tikeStrSize;
    public int centerCircleColor;

    public CharSequence[] tikeStrArray;

    public DashboardAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.DashboardView, defStyleAttr, 0);
        textSize = t.getDimensionPixelSize(R.styleable.DashboardView_android_textSize, DisplayUtils.spToPx(24, context));
        // getString returns null when the attribute is unset, which replaces the "" initializer.
        text = t.getString(R.styleable.DashboardView_android_text);
        // The dimension is truncated to an int; the 24.0f default is raw pixels, not dp.
        progressStrokeWidth = (int) t.getDimension(R.styleable.DashboardView_progressStrokeWidth, 24.0f);
        unit = t.getString(R.styleable.DashboardView_unit);
        textColor = t.getColor(R.styleable.DashboardView_textColor, context.getResources().getColor(R.color.textColor));
        backgroundColor = t.getColor(R.styleable.DashboardView_backgroundColor, 0);
        startProgressColor = t.getColor(R.styleable.DashboardView_startProgressColor, 0);
        endProgressColor = t.getColor(R.styleable.DashboardView_endProgressColor, 0);
        // Both values are read with getInt and stored as float; the default range is 0 to 120.
        startNumber = t.getInt(R.styleable.DashboardView_startNumber, 0);
        maxNumber = t.getInt(R.styleable.DashboardView_maxNumber, 120);
        // Padding is an integer dp count, not a dimension: 8 becomes dpToPx(8) pixels.
        int paddingDp = t.getInt(R.styleable.DashboardView_padding, 0);
        padding = DisplayUtils.dpToPx(paddingDp, context);
        progressColor = t.getColor(R.styleable.DashboardView_progressColor, context.getResources().getColor(R.color.skyblue));
        // This is null when the attribute is unset; there is no default array.
        tikeStrArray = t.getTextArray(R.styleable.DashboardView_tikeStrArray);
        tikeStrColor = t.getColor(R.styleable.DashboardView_tikeStrColor, context.getResources().getColor(android.R.color.black));
        // The 10f default is raw pixels, unlike the sp default of textSize.
        tikeStrSize = t.getDimension(R.styleable.DashboardView_tikeStrSize, 10f);
        centerCircleColor = t.getColor(R.styleable.DashboardView_centerCircleColor, context.getResources().getColor(R.color.outsideBlue));
        // Recycling releases the TypedArray, so every read must come before this line.
        t.recycle();
    }

}
