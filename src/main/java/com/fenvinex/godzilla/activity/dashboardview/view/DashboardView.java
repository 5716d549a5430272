/*
 * Draws an animated gauge dial: an outer ring, an optional filled disc, labelled ticks over a 240°
 * sweep, a track arc with a progress arc over it, a two-tone needle and a centre readout. The
 * constructors build DashboardAttrs and call init, which copies those attributes into fields and
 * then builds every Paint in initPaints. onSizeChanged stores the size and calls updateLayout to
 * build progressRect, which onDraw needs before the first frame. setPercent starts a ValueAnimator
 * from lastPercent toward the new target, and each animation frame writes currentPercent and
 * invalidates so onDraw redraws with the new value.
 */
package com.fenvinex.godzilla.activity.dashboardview.view;

import app.ui.anim.ElasticOutInterpolator;
import app.ui.dashboard.DashboardAttrs;
import app.core.main.ui.widget.util.DisplayUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fenvinex.godzilla.R;

import java.math.BigDecimal;

public class DashboardView extends View {
    //控件宽高
    public int viewWidth, viewHeight;
    //当前分数
    public float currentPercent;
    //之前分数
    public float lastPercent = 0;
    /**
     * Ends of the displayed value range: onDraw maps currentPercent 0..100 linearly onto
     * startNum..maxNum.
     */
    public float startNum, maxNum;
    //右指针画笔，左指针画笔，中心圆画笔
    public Paint rightPaint, leftPaint, hubPaint;
    //外环背景画笔，背景画笔，进度背景画笔
    public Paint outerRingPaint, backgroundPaint, trackPaint;
    //中心文字画笔
    public Paint labelPaint;
    //刻度文字画笔
    public Paint tickTextPaint;
    //刻度画笔
    public Paint scalePaint;
    //进度画笔
    public Paint progressPaint;
    //中心点画笔
    public Paint centerPaint;
    //中心外环画笔
    public Paint dialPaint;
    //中心点半径
    public int centerRadius;
    //文字所在半径
    public int textRadius;
    //动画时长
    public long animDuration;
    //指针动画事件
    public ValueAnimator animator;
    //动画插值器
    public TimeInterpolator interpolator;
    //进度圆弧外切矩形
    public RectF progressRect;
    //指针绘制矩形
    public RectF arcRect;
    //设置开始渐变色
    public int startColor;
    //结束渐变色
    public int endColor;
    //背景颜色
    public int backgroundColor = 0;
    //设置说明文字
    public String label = "";
    //设置单位
    public String unit = "";
    /**
     * Rebuilt on every draw from the current percent and unit, so writes from outside do not last.
     */
    public String valueText = "";
    //扫过角度
    public int sweepAngle = 240;
    //开始绘制弧度
    public int startAngle = 150;
    //画布边缘padding值
    public int padding = 30;
    //进度条画笔宽度
    public int strokeWidth;
    //每个标签之间的刻度间隔数
    public int tickInterval = 3;
    //标签文字大小
    public int textSize;
    //标签文字颜色
    public int textColor;
    //进度条颜色
    public int progressColor;
    //指针颜色
    public int pointerColor;
    /**
     * Total tick marks around the sweep, derived in init from the label count.
     */
    public int tickCount;
    public CharSequence[] tickLabels = null;
    public Context context;
    /**
     * Built in the three-argument constructor before init runs, because init and initPaints read
     * every value from it.
     */
    public DashboardAttrs styleAttrs;

    /**
     * Runs init in each constructor of the chain, so this constructor runs it three times and each
     * pass rebuilds all paints from the same styleAttrs.
     */
    public DashboardView(Context context) {
        this(context, null);
        init(context);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        styleAttrs = new DashboardAttrs(context, attrs, defStyleAttr);
        init(context);
    }

    private void setAnimator(float percent) {
        // Animator.cancel also delivers onAnimationEnd to the old listener, so lastPercent becomes
        // the old target before the new duration is computed.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        // The cast truncates the difference before the multiply, giving 20 ms per whole percent:
        // going from 0 to 50 lasts 1000 ms, and an equal target gives a zero duration.
        animDuration = (long) Math.abs(percent - lastPercent) * 20;
        animator = ValueAnimator.ofFloat(lastPercent, percent).setDuration(animDuration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentPercent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clamps the resting value only when the target itself lies outside 0..100;
                // lastPercent keeps the unclamped target.
                lastPercent = percent;
                if (currentPercent < 0) {
                    currentPercent = 0;
                    invalidate();
                }
                if (currentPercent > 100) {
                    currentPercent = 100;
                    invalidate();
                }
            }
        });
        animator.start();
    }

    public final void initPaints() {
        outerRingPaint = new Paint();
        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setStrokeWidth(2);
        outerRingPaint.setColor(getResources().getColor(R.color.shadow));
        outerRingPaint.setDither(true);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(2);
        backgroundPaint.setDither(true);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(getResources().getColor(R.color.shadow));
        trackPaint.setDither(true);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
        progressPaint.setDither(true);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setDither(true);

        dialPaint = new Paint();
        dialPaint.setAntiAlias(true);
        dialPaint.setColor(pointerColor);
        dialPaint.setStrokeWidth(centerRadius);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setDither(true);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(textColor);
        labelPaint.setStrokeWidth(1);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setDither(true);

        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setColor(getResources().getColor(R.color.scale));
        scalePaint.setStrokeWidth(2);
        scalePaint.setStyle(Paint.Style.FILL);
        scalePaint.setDither(true);

        rightPaint = new Paint();
        rightPaint.setAntiAlias(true);
        rightPaint.setColor(getResources().getColor(R.color.rightRight));
        rightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rightPaint.setDither(true);

        leftPaint = new Paint();
        leftPaint.setAntiAlias(true);
        leftPaint.setColor(getResources().getColor(R.color.leftRight));
        leftPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        leftPaint.setDither(true);


        hubPaint = new Paint();
        hubPaint.setAntiAlias(true);
        hubPaint.setColor(getResources().getColor(R.color.insideCircle));
        hubPaint.setStyle(Paint.Style.FILL);
        hubPaint.setDither(true);

        tickTextPaint = new Paint();
        tickTextPaint.setAntiAlias(true);
        tickTextPaint.setStyle(Paint.Style.FILL);
        tickTextPaint.setTextAlign(Paint.Align.LEFT);
        tickTextPaint.setColor(styleAttrs.tikeStrColor);
        tickTextPaint.setTextSize(styleAttrs.tikeStrSize);
    }

    public final void init(Context context) {
        this.context = context;
        interpolator = new ElasticOutInterpolator();
        // viewWidth is still 0 during construction, so this is 0 here; drawCenter and onDraw
        // recompute it from the real width.
        centerRadius = viewWidth / 15;//中心点半径

        //初始化计数
        tickLabels = styleAttrs.tikeStrArray;
        // Overrides the field default of 3, so labels sit on every fifth tick.
        tickInterval = 5;
        if (tickLabels == null || tickLabels.length == 0) {
            tickLabels = new String[0];
            tickCount = 36;
        } else {
            // One label per major tick with four minor ticks between neighbours: 5 labels give 4 *
            // 5 + 1 = 21 ticks. With no labels, 36 unlabelled ticks are drawn.
            tickCount = (tickLabels.length - 1) * tickInterval + 1;
        }

        textSize = styleAttrs.textSize;//文字大小
        textColor = styleAttrs.textColor;//标签颜色
        label = styleAttrs.text;//文字
        strokeWidth = styleAttrs.progressStrokeWidth;//圆环宽度
        unit = styleAttrs.unit;//单位文字
        backgroundColor = styleAttrs.backgroundColor;//圆形背景色
        startColor = styleAttrs.startProgressColor;//开始渐变色
        endColor = styleAttrs.endProgressColor;//结束渐变色
        startNum = styleAttrs.startNumber;//开始数字
        maxNum = styleAttrs.maxNumber;//最大数字
        progressColor = styleAttrs.progressColor;//进度条颜色
        pointerColor = styleAttrs.centerCircleColor;//圆心指针颜色
        // A padding attribute of 0 means "derive it", keeping the stroked arc inside the view by
        // the stroke width plus 10 px.
        if (styleAttrs.padding == 0) {
            padding = strokeWidth + 10;
        } else {
            padding = styleAttrs.padding;
        }

        initPaints();
    }

    /**
     * Runs after onDraw has moved the origin to the view centre. With viewWidth 600 the centre
     * radius is 40 and the ring radius is 80 + 2 = 82, and that ring is stroked 40 px wide.
     */
    public final void drawCenter(Canvas canvas) {
        centerRadius = viewWidth / 15;//中心点半径
        textRadius = centerRadius * 2 + (centerRadius / 20);//文字所在半径
        dialPaint.setStrokeWidth(centerRadius);
        centerPaint.setColor(pointerColor);
        canvas.drawCircle(0, 0, centerRadius, centerPaint);
        // Fills the same radius a second time, so this colour is the one that shows.
        centerPaint.setColor(getResources().getColor(R.color.scale));
        canvas.drawCircle(0, 0, centerRadius, centerPaint);
        canvas.drawCircle(0, 0, textRadius, dialPaint);
    }

    public final void updateLayout() {
        // Coordinates are relative to the view centre because onDraw translates the canvas there
        // before drawing the arcs. The divisions are integer divisions.
        progressRect = new RectF(-viewWidth / 2 + padding + getPaddingLeft(),
                getPaddingTop() - viewHeight / 2 + padding,
                viewWidth / 2 - getPaddingRight() - padding,
                viewHeight / 2 - getPaddingBottom() - padding);
        //如果开始结束色不为0，则设置渐变色
        if (startColor != 0 && endColor != 0) {
            int[] mColor = {startColor, endColor};
            SweepGradient sweepGradient = new SweepGradient(0, 0, mColor, null);
            Matrix matrix = new Matrix();
            // SweepGradient starts at 3 o'clock; rotating it 90° moves the colour seam to 6
            // o'clock, inside the gap of the 150°-to-30° arc. When either colour is 0, no shader
            // is set here and the paint uses progressColor.
            matrix.preRotate(90, 0, 0);
            sweepGradient.setLocalMatrix(matrix);
            progressPaint.setShader(sweepGradient);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float drawPercent = currentPercent / 100;
        canvas.translate(viewWidth / 2, viewHeight / 2);
        canvas.drawCircle(0f, 0f, viewWidth / 2 - 2, outerRingPaint);
        canvas.save();
        if (backgroundColor != 0) {
            backgroundPaint.setColor(backgroundColor);
            canvas.drawCircle(0f, 0f, viewWidth / 2 - 4, backgroundPaint);
        }
        canvas.save();
        // Tick drawing starts from 12 o'clock (270° in arc terms); rotating by -((180 - 150) + 90)
        // = -120 puts tick 0 at 270 - 120 = 150°, the same angle where the progress arc starts.
        canvas.rotate(-((180 - startAngle) + 90), 0f, 0f);
        // Negative, so tick lines run inward from just inside the progress arc along the upward y
        // axis.
        int radius = -viewHeight / 2 + padding + strokeWidth;
        // Spreads the ticks so the last one lands at the end of the sweep: 21 ticks are 12° apart
        // and 36 ticks are about 6.86° apart.
        float angleInterval = sweepAngle / (tickCount - 1.0f);
        for (int i = 0; i < tickCount; i++) {
            canvas.save();
            canvas.rotate(i * angleInterval, 0f, 0f);
            if (i == 0 || i % tickInterval == 0) {
                canvas.drawLine(0f, radius + 5, 0f, radius + 25, scalePaint);
                // Inside this branch i % tickInterval is 0, so the test only checks that any
                // labels exist. The label index is i / tickInterval, so tick 10 with an interval
                // of 5 shows label 2.
                if (tickLabels.length > i % tickInterval) {
                    String number = tickLabels[i / tickInterval].toString();
                    Paint.FontMetricsInt fontMetricsInt = tickTextPaint.getFontMetricsInt();
                    // Places the label 40 px further inward plus half its line height; the text
                    // turns with the tick, so it faces the centre.
                    int offset = radius + 40 + (fontMetricsInt.bottom - fontMetricsInt.top) / 2;
                    float labelWidth = TextUtils.isEmpty(number) ? 0f : tickTextPaint.measureText(number);
                    canvas.drawText(number, -labelWidth / 2f, offset, tickTextPaint);
                }
            } else {
                canvas.drawLine(0f, radius + 5, 0f, radius + 15, scalePaint);
            }
            canvas.restore();
        }
        canvas.restore();
        drawCenter(canvas);

        float percent = drawPercent;
        //绘制进度轨迹
        canvas.drawArc(progressRect, startAngle, sweepAngle, false, trackPaint);

        // Only the arc is clamped. The needle and the readout use drawPercent directly, so an
        // elastic overshoot still moves them beyond the ends.
        if (percent > 1) {
            percent = 1;
        }

        if (percent > 0) {
            canvas.drawArc(progressRect, startAngle, sweepAngle * percent, false, progressPaint);
        }
        //绘制指针
        centerRadius = viewWidth / 15;//中心点半径

        arcRect = new RectF(-centerRadius / 2, -centerRadius / 2, centerRadius / 2, centerRadius / 2);
        canvas.save();
        // The needle paths point down the +y axis, which is 90° in arc terms. At percent 0 the
        // rotation is 240 * -0.5 - 180 = -300, so 90 - 300 ≡ 150°, the arc start. At percent 1 it
        // is -60, giving 30°, the arc end.
        canvas.rotate(sweepAngle * (drawPercent - .5f) - 180, 0f, 0f);

        // Each half runs from the centre line through a quarter of the small circle on one side
        // and out to the tip, so the two paints shade opposite halves of the needle.
        Path rightPath = new Path();
        rightPath.moveTo(0, centerRadius / 2);
        rightPath.arcTo(arcRect, 270, -90);
        rightPath.lineTo(0, viewHeight / 2 - padding - strokeWidth);
        rightPath.lineTo(0, centerRadius / 2);
        rightPath.close();

        Path leftPath = new Path();
        leftPath.moveTo(0, centerRadius / 2);
        leftPath.arcTo(arcRect, 270, 90);
        leftPath.lineTo(0, viewHeight / 2 - padding - strokeWidth);
        leftPath.lineTo(0, centerRadius / 2);
        leftPath.close();

        Path hubPath = new Path();
        // A small hub drawn last to cover where the two halves meet.
        hubPath.addCircle(0, 0, centerRadius / 4, Path.Direction.CW);
        canvas.drawPath(leftPath, leftPaint);
        canvas.drawPath(rightPath, rightPaint);
        canvas.drawPath(hubPath, hubPaint);

        canvas.restore();


        percent = drawPercent;
        //在中心绘制文字
        if (!TextUtils.isEmpty(unit)) {
            labelPaint.setTextSize(textSize);
            float labelWidth = labelPaint.measureText(label);//文字的宽度
            canvas.drawText(label, -labelWidth / 2, textRadius * 2, labelPaint);

            labelPaint.setTextSize(textSize * 1.2f);
            // For example, startNum 0, maxNum 200 and currentPercent 37.5 give 75.0. BigDecimal
            // keeps the exact binary value of the float, and HALF_DOWN sends an exact tie such as
            // 0.25 to 0.2.
            BigDecimal valueDecimal = new BigDecimal(startNum + (maxNum - startNum) * percent);
            valueDecimal = valueDecimal.setScale(1, BigDecimal.ROUND_HALF_DOWN);
            valueText = valueDecimal.toString() + unit;
            float valueTextWidth = labelPaint.measureText(valueText);//文字的宽度
            canvas.drawText(valueText, -valueTextWidth / 2, textRadius * 2.5f, labelPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);//得到模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);//得到尺寸
        // Any mode other than EXACTLY, AT_MOST included, yields 200 dp converted to pixels; height
        // follows the same rule.
        int widthResult = widthMode == MeasureSpec.EXACTLY ? widthSize : DisplayUtils.dpToPx(200, context);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);//得到模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);//得到尺寸
        int heightResult = heightMode == MeasureSpec.EXACTLY ? heightSize : DisplayUtils.dpToPx(200, context);
        setMeasuredDimension(widthResult, heightResult);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilding the arc rectangle and gradient here keeps them in step with the new size.
        viewWidth = getWidth();
        viewHeight = getHeight();
        updateLayout();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Snaps the displayed value back to the last finished target without a redraw; a running
        // animation is not cancelled and its next frame writes over this.
        currentPercent = lastPercent;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        labelPaint.setColor(textColor);
        invalidate();
    }

    /**
     * Takes effect on the next setPercent call, since setAnimator hands it to each new animator.
     */
    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * updateLayout applies a gradient only once both colours are non-zero, and it does not request
     * a redraw.
     */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
        updateLayout();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        updateLayout();
    }

    public void setText(String text) {
        label = text;
        invalidate();
    }

    /**
     * The unit also decides whether the centre text is drawn at all; it shows up on the next
     * redraw.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Like setMaxNum, this changes only the next drawn readout and does not invalidate.
     */
    public void setStartNum(float startNum) {
        this.startNum = startNum;
    }

    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * 进度条数字
     *
     * @param percent 进度值（0-100）
     */
    public void setPercent(int percent) {
        // The int is widened to float and animated from lastPercent; values outside 0..100 are
        // animated and then clamped at the end.
        setAnimator(percent);
    }

    public void setProgressStroke(int stroke) {
        // Converts dp to pixels for both arc paints; padding and progressRect keep the values
        // computed from the old width until init or updateLayout runs again.
        strokeWidth = DisplayUtils.dpToPx(stroke, context);
        progressPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setTextSize(int textSize) {
        // Used as-is by labelPaint.setTextSize on each draw, so the value is in pixels; the value
        // line is drawn 1.2 times larger.
        this.textSize = textSize;
        invalidate();
    }
}
