/*
 * Draws a horizontal rounded bar: a background track, then a filled part whose width is the
 * progress fraction of the track, optionally followed by the percentage as text. The constructor
 * reads colours, bar height, starting percent and text style from XML. setProgressWithAnimation
 * (or animateProgress) updates the shared progress field, either at once or through a
 * ValueAnimator that redraws on each update, and onDraw reads that field to size the filled part.
 * In gradient mode the fill uses a LinearGradient built over the filled rectangle on every draw;
 * otherwise it uses one solid colour.
 */
package com.lanlazo.honey.chain.util.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.widget.text.TextMetrics;

/**
 * 描述：圆角条
 */
@SuppressLint("AppCompatCustomView")
public class LineRadiusProgressView extends ImageView {
    /**
     * Fixed in the constructor; decides in onDraw whether the fill uses gradientColors or
     * solidColor.
     */
    private boolean useGradient;
    private Paint backgroundPaint;
    private Paint progressPaint;
    /**
     * Bar thickness in pixels; -1 means the bar fills the whole view height.
     */
    private float barHeight = -1;
    /**
     * Filled fraction of the track, where 1 is full; the constructor stores the XML percent
     * divided by 100, so 45 becomes 0.45.
     */
    private float progress;
    private int[] gradientColors;
    private int solidColor;
    private boolean showText;
    /**
     * Created only when showText was set in XML; onDraw tests it for null to decide whether to
     * reserve space and draw the percentage.
     */
    private Paint textPaint;
    private float textMargin;
    /**
     * Last started animator, kept so a later call can cancel it before starting another.
     */
    private ValueAnimator progressAnimator;

    /**
     * 进度条
     *
     * @param context 上下文
     */
    public LineRadiusProgressView(Context context) {
        this(context, null);
    }

    /**
     * 进度条
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public LineRadiusProgressView(Context context,
                                  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 进度条
     *
     * @param context      上下文
     * @param attrs        属性集
     * @param defStyleAttr 真正style
     */
    public LineRadiusProgressView(Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * 进度条
     *
     * @param context      上下文
     * @param attrs        属性集
     * @param defStyleAttr 真正style
     * @param defStyleRes  真正res
     */
    public LineRadiusProgressView(Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        //获取属性集配置
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.LineRadiusProgressView, defStyleAttr, defStyleRes);
        //创建画笔
        backgroundPaint = new Paint();
        //创建画笔
        progressPaint = new Paint();
        //是否使用渐变色
        useGradient = ta.getBoolean(0, false);
        //显示---->使用渐变色
        if (useGradient) {
            //渐变颜色数组资源
            int colors = ta.getResourceId(4, -1);
            //设置渐变数组
            setColorArray(colors);
        } else {
            //显示---->使用纯色
            solidColor = ta.getColor(3, 0xFF54D376);
        }
        //设置高度
        barHeight = ta.getDimension(6, -1f);
        //默认进度
        float defaultValue = ta.getFloat(5, 0);
        //设置画笔颜色
        backgroundPaint.setColor(ta.getColor(2, 0xFFEAEDEF));
        //是否展示文本
        showText = ta.getBoolean(1, false);
        //显示---->文本
        if (showText) {
            //设置大小
            float textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    ta.getFloat(8, 12),
                    getResources().getDisplayMetrics());
            //创建画笔
            textPaint = new Paint();
            //设置显示文本大小
            textPaint.setTextSize(textSize);
            //设置文本画笔颜色
            textPaint.setColor(
                    ta.getColor(7,
                            getResources().getColor(R.color.textDefault_6)));
            //设置text边距
            textMargin = ta.getDimension(9, 0);
        }
        ta.recycle();
        //进度
        this.progress = defaultValue / 100f;
    }

    /**
     * 使用动画执行设置显示效果
     *
     * @param progress              执行进度
     * @param animationInDurationMs 执行时间
     */
    public void animateProgress(float progress, long animationInDurationMs) {
        // Passes animate = true, so only increases animate and a target at or below the current
        // value is applied at once.
        setProgressWithAnimation(progress, true, animationInDurationMs);
    }

    /**
     * 使用动画执行设置显示效果
     *
     * @param progress              执行进度
     * @param animate               为true时进度减小不执行动画
     * @param animationInDurationMs 执行时间
     */
    public void setProgressWithAnimation(float progress, boolean animate,
                                         long animationInDurationMs) {
        //进度大于1 ---> 1
        if (progress > 1) {
            // Values above 1 are cut to 1; lower values pass unchanged.
            progress = 1;
        }
        // Stops a running animation so its update listener no longer overwrites progress with
        // stale values.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        //执行时间<=0
        if (animationInDurationMs <= 0) {
            //进度
            this.progress = progress;
            //重绘
            invalidate();
            // A zero or negative duration sets the value and redraws immediately.
            return;
        } else {
            //只对增加执行动画 && 当前进度>=目标进度
            if (animate && this.progress >= progress) {
                //执行进度
                this.progress = progress;
                //重绘
                invalidate();
                // From 0.3, a call with 0.2 sets 0.2 at once, while a call with 0.8 animates 0.3
                // to 0.8 linearly over the given duration.
                return;
            }
        }
        //创建属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.progress,
                progress);
        //添加监听【效果】
        valueAnimator.addUpdateListener(animation -> {
            //获取进度
            LineRadiusProgressView.this.progress = (float) animation
                    .getAnimatedValue();
            //重绘
            invalidate();
        });
        //线性执行器 【匀速呈现】
        valueAnimator.setInterpolator(new LinearInterpolator());
        //执行时长
        valueAnimator.setDuration(animationInDurationMs);
        progressAnimator = valueAnimator;
        //执行
        valueAnimator.start();
    }

    /**
     * onDraw builds its rectangles and, in gradient mode, a new LinearGradient on every call.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentHeight;
        if (barHeight == -1) {
            contentHeight = this.getHeight();
        } else {
            contentHeight = barHeight;
        }
        float viewWidth = getWidth();
        //为"100.0%"文本预留宽度
        String endText = "100.0%";
        // The width of the longest label, "100.0%", is taken off the track whenever text is
        // enabled, so the track length does not change with progress.
        float endTextWidth = textPaint == null ? 0
                : TextMetrics.measureTextWidth(endText, textPaint);
        viewWidth -= endTextWidth;
        // Offset that centres the bar vertically: a 40 px view with a 10 px bar gets 15 px above
        // and below, and the corner radius of 5 px makes both ends semicircles.
        float margin = (this.getHeight() - contentHeight) * 0.5f;
        //==========画背景==========
        //圆角半径
        float radius = contentHeight * 0.5f;
        RectF backgroundRect = new RectF(0, margin, viewWidth,
                contentHeight + margin);
        canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);
        //==========画进度==========
        RectF progressRect = new RectF(0, margin,
                viewWidth * progress, contentHeight + margin);
        float progressRadius = radius;
        //进度过短时缩小高度并居中，保持圆角
        if (progressRect.right < radius * 2) {
            // When the filled width is under one bar height, the fill shrinks to a height equal to
            // its width and stays on the bar's centre line. Example: bar from y 15 to 25, fill
            // width 3: progressRadius 1.5, top 15 + 3.5 = 18.5, bottom 21.5, centred on 20.
            progressRadius = progressRect.right * 0.5f;
            progressRect.top = progressRect.top + (radius - progressRadius);
            progressRect.bottom = progressRect.top + progressRadius * 2;
        }
        // The gradient runs from the fill's top-left to its bottom-right, so the colours stretch
        // over the filled width only.
        if (useGradient) {
            //添加渐变效果
            LinearGradient mLinearGradient = new LinearGradient(
                    progressRect.left, progressRect.top, progressRect.right,
                    progressRect.bottom, gradientColors, null,
                    Shader.TileMode.MIRROR);
            //设置渐变着色器
            progressPaint.setShader(mLinearGradient);
        } else {
            //不用渐变
            progressPaint.setColor(solidColor);
        }
        //绘制
        canvas.drawRoundRect(progressRect, progressRadius, progressRadius,
                progressPaint);
        //绘制文本值
        if (textPaint != null) {
            // Progress becomes a percent (0.456 gives 45.6) and is formatted by NumberFormatUtil
            // with "%" appended; the text starts textMargin after the fill's end, with its
            // baseline half the measured text height below the view's middle.
            String text = NumberFormatUtil
                    .formatWithDecimals(progress * 100, 1L, true) + "%";
            //绘制进度文本
            canvas.drawText(text, progressRect.right + textMargin,
                    getHeight() * 0.5f
                            + TextMetrics.measureTextHeight(textPaint) * 0.5f,
                    textPaint);

        }
    }

    /**
     * 设置颜色集合资源文件
     *
     * @param colors 资源文件
     */
    public void setColorArray(@ArrayRes int colors) {
        //获取
        TypedArray ta = getResources().obtainTypedArray(colors);
        //获取
        int length = ta.length();
        //创建int数组长度
        gradientColors = new int[length];
        // Entries that are not colours are stored as 0.
        for (int i = 0; i < length; i++) {
            //获取对应颜色
            gradientColors[i] = ta.getColor(i, 0);
        }
        ta.recycle();
    }
}
