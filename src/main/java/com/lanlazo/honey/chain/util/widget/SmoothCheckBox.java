/*
 * Draws a round checkbox in three layers: an outer disc in currentColor scaled by circleScale, an
 * inner disc in innerColor scaled by innerScale that leaves a ring of width innerPadding, and a
 * two-stroke tick. onMeasure picks the size and onLayout derives the centre, ring width and tick
 * points from it, so drawing relies on a prior layout. A click toggles through setChecked, which
 * jumps every field to its final state and notifies the listener; the click handler then restarts
 * the tick and runs ValueAnimators that move the scales and colour. The tick appears after
 * animationDuration and grows through self-posted redraws.
 */
package com.lanlazo.honey.chain.util.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Checkable;

import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.ThemeUtils;
import com.lanlazo.honey.chain.R;

/**
 * 带动画的自定义Checkbox
 */
public class SmoothCheckBox extends View implements Checkable {

    /**
     * Ring colour used when the unchecked-colour attribute is absent.
     */
    private static final int DEFAULT_UNCHECKED_COLOR = Color.parseColor("#DFDFDF");
    private Paint tickPaint;
    private Paint backgroundPaint;
    private Paint innerPaint;

    /**
     * Inner disc radius multiplier: 1 leaves only the ring of the outer disc visible, 0 removes
     * the inner disc so the whole circle shows currentColor.
     */
    private float innerScale = 1;
    /**
     * Outer disc radius multiplier; both animations take it from 1 to 0.8 and back.
     */
    private float circleScale = 1;

    private int uncheckedColor;
    private int checkedColor;
    private int innerColor;

    /**
     * Colour of the outer disc on the next draw, blended during animations and set outright by
     * resetAnimationState.
     */
    private int currentColor;

    //动画相关
    private boolean tickVisible;
    /**
     * Pixel lengths of the tick's first and second strokes, recomputed in onLayout.
     */
    private float tickLength1;
    private float tickLength2;
    /**
     * In milliseconds, default 300; sets the ring pulse length, the tick delay and, as two thirds,
     * the check fill.
     */
    private int animationDuration;
    /**
     * How much of both strokes is drawn, from 0 to tickLength1 + tickLength2; drawTick advances it
     * on each frame.
     */
    private float tickProgress;
    /**
     * Start, corner and end of the tick, in pixels.
     */
    private Point[] tickPoints;
    private Path tickPath;
    /**
     * Half the measured size; center.x also serves as the outer radius.
     */
    private Point center;
    /**
     * Ring width and tick stroke width; 0 from XML lets onLayout derive it from the width.
     */
    private int innerPadding;
    /**
     * Measured width, used to size the tick's per-frame step.
     */
    private int width;

    //选中状态及监听
    private boolean checked;
    /**
     * Called by setChecked, and so by toggle and by clicks, but not by setCheckedSilent.
     */
    private OnCheckedChangeListener listener;

    /**
     * 带动画的自定义Checkbox
     * @param context 上下文
     * @param attrs 属性
     */
    public SmoothCheckBox(Context context, AttributeSet attrs) {
        // Uses the SmoothCheckBoxStyle theme attribute as the default style.
        this(context, attrs, R.attr.SmoothCheckBoxStyle);
    }

    /**
     * 带动画的自定义Checkbox
     *
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle Style
     */
    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * 测量大小
     * <p>
     * 根据不同的尺寸模式来测量大小
     *
     * @param measureSpec 尺寸模式
     * @return int
     */
    private int measureSize(int measureSpec) {
        //默认值
        int result = DensityUtils.dp2px(getContext(), 25);
        //当前模式
        int specMode = MeasureSpec.getMode(measureSpec);
        //尺寸模式
        int specSize = MeasureSpec.getSize(measureSpec);
        // The default is 25 dp, for example 75 px at density 3. EXACTLY 100 gives 100; AT_MOST 60
        // gives min(75, 60) = 60; UNSPECIFIED falls through to the AT_MOST rule; any other mode
        // gives 0.
        switch (specMode) {
            //EXACTLY是精确尺寸
            //当我们将控件的 layout_width 或 layout_height 指定为具体数值时
            //或者为 match_parent 时，都是控件大小已经确定的情况，都是精确尺寸。
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            //UNSPECIFIED是未指定尺寸
            case MeasureSpec.UNSPECIFIED:
                //AT_MOST是最大尺寸
                //但这里得到的 specSize 是我们能获得的最大值
            case MeasureSpec.AT_MOST:
                result = Math.min(result, specSize);
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    /**
     * 延迟动画时长后显示勾号
     */
    private void enableTickAfterDelay() {
        // Runs once after animationDuration, when the ring pulse ends; the redraw it requests
        // starts drawTick's own frame loop.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                tickVisible = true;
                postInvalidate();
            }
        }, animationDuration);
    }

    /**
     * 初始化属性值
     *
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle Style
     */
    private void initAttributes(Context context,
                                AttributeSet attrs, int defStyle) {
        //获取属性集合
        TypedArray ta = context.obtainStyledAttributes(attrs,
                com.xuexiang.xui.R.styleable.SmoothCheckBox, defStyle, 0);
        int tickColor = ta.getColor(1, Color.WHITE);
        animationDuration = ta.getInt(4, 300);
        uncheckedColor = ta.getColor(3, DEFAULT_UNCHECKED_COLOR);
        // The checked colour falls back to the theme's colorAccent.
        checkedColor = ta.getColor(0, ThemeUtils.resolveColor(context, R.attr.colorAccent));
        innerColor = ta.getColor(2, Color.WHITE);
        // Stored as read; onLayout replaces 0 and clamps the value.
        innerPadding = ta.getDimensionPixelSize(5, 0);
        ta.recycle();
        //当前颜色为未选中颜色
        currentColor = uncheckedColor;
        //构建画笔
        {
            tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //抗锯齿
            tickPaint.setStyle(Paint.Style.STROKE); //画笔填充样式 STROKE空心效果
            tickPaint.setStrokeCap(Paint.Cap.ROUND); //画笔圆形笔帽
            tickPaint.setColor(tickColor); //画笔颜色
            //背景设置
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(currentColor);
            //内容
            innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            innerPaint.setStyle(Paint.Style.FILL);
            innerPaint.setColor(checkedColor);
        }
        //创建路径对象
        tickPath = new Path();
        //初始化点
        {
            center = new Point();
            tickPoints = new Point[3];
            tickPoints[0] = new Point();
            tickPoints[1] = new Point();
            tickPoints[2] = new Point();
        }
        //设置点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //转换状态
                toggle();
                //隐藏
                tickVisible = false;
                //进度
                tickProgress = 0;
                // toggle has already run setChecked, which marked the tick complete; the two
                // assignments above undo that so the tick hides and restarts from zero, so they
                // must stay after toggle. The animators then start from their own fixed start
                // values.
                if (isChecked()) {
                    //选中动画
                    SmoothCheckBox.this.animateCheck();
                } else {
                    //未选中动画
                    SmoothCheckBox.this.animateUncheck();
                }
            }
        });
    }

    /**
     * 绘制背景
     *
     * @param canvas 画布
     */
    private void drawBackground(Canvas canvas) {
        backgroundPaint.setColor(currentColor);
        // The outer radius is center.x times circleScale, so a 75 px box pulses between 37 and
        // about 30 px.
        canvas.drawCircle(center.x, center.y, center.x * circleScale,
                backgroundPaint);
    }

    /**
     * 添加颜色变化
     *
     * @param startColor        开始颜色
     * @param endColor          结束颜色
     * @param progress          进度
     * @return 变化颜色
     */
    private static int blendColor(int startColor, int endColor, float progress) {
        //透明度
        int startA = Color.alpha(startColor);
        //红色
        int startR = Color.red(startColor);
        //绿色
        int startG = Color.green(startColor);
        //蓝色
        int startB = Color.blue(startColor);

        // Each channel moves in a straight line from start to end and is truncated: halfway from 0
        // to 255 gives 127.
        int endA = Color.alpha(endColor);
        int endR = Color.red(endColor);
        int endG = Color.green(endColor);
        int endB = Color.blue(endColor);
        //设置进度
        return Color.argb(
                (int) (startA * (1 - progress) + endA * progress),
                (int) (startR * (1 - progress) + endR * progress),
                (int) (startG * (1 - progress) + endG * progress),
                (int) (startB * (1 - progress) + endB * progress));
    }

    /**
     * 重置最终状态
     * <p>
     * 直接设置最终的动画属性，不执行动画
     */
    private void resetAnimationState() {
        // Final state without animation: checked gives no inner disc, the checked colour and a
        // full tick; unchecked gives the full inner disc, the unchecked colour and zero tick
        // progress.
        tickVisible = true;
        circleScale = 1;
        //选中则innerScale=0,否则innerScale=1
        innerScale = isChecked() ? 0 : 1;
        //选中颜色checkedColor
        currentColor = isChecked() ? checkedColor : uncheckedColor;
        //勾起来的进度tickLength1+tickLength2
        tickProgress = isChecked() ? tickLength1 + tickLength2 : 0;
    }

    /**
     * 使用缩小动画绘制中心
     *
     * @param canvas 画布
     */
    private void drawInnerCircle(Canvas canvas) {
        // The radius is center.x minus innerPadding, so at scale 1 a ring of innerPadding pixels
        // in currentColor stays visible: 37 - 7 = 30 px for a 75 px box.
        innerPaint.setColor(innerColor); //内部颜色
        //中心点
        canvas.drawCircle(center.x, center.y, (center.x - innerPadding) * innerScale, innerPaint);
    }

    /**
     * 动画选中
     */
    private void animateCheck() {
        //属性动画执行1~0
        ValueAnimator tickValueAnimator = ValueAnimator.ofFloat(1, 0);
        //执行时间
        tickValueAnimator.setDuration(animationDuration / 3 * 2);
        //动画执行速度【线性】
        tickValueAnimator.setInterpolator(new LinearInterpolator());
        //动画执行效果
        tickValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The inner disc shrinks from 1 to 0 while the outer colour moves from innerColor
                // to checkedColor. Its duration divides first: 300 gives 300 / 3 * 2 = 200 ms, and
                // 100 gives 66 ms.
                innerScale = (Float) animation.getAnimatedValue(); //获取动画执行的进度
                //currentColor = 内部颜色 到 选中颜色
                currentColor = blendColor(
                        innerColor, checkedColor, 1 - innerScale);
                postInvalidate();
            }
        });
        tickValueAnimator.start();

        //属性动画执行1~0.8~1
        ValueAnimator circleValueAnimator = ValueAnimator.ofFloat(1, 0.8f, 1);
        //执行时间
        circleValueAnimator.setDuration(animationDuration);
        //动画执行速度【线性】
        circleValueAnimator.setInterpolator(new LinearInterpolator());
        //动画执行效果
        circleValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //current Scale
                circleScale = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        circleValueAnimator.start();

        // The tick waits the full duration, which is longer than the 200 ms fill when the duration
        // is 300.
        enableTickAfterDelay();
    }

    /**
     * If checked, draw a tick.
     *
     * @param canvas canvas
     */
    private void drawTickIfChecked(Canvas canvas) {
        // tickVisible stays false between a click and the delayed runnable; an unchecked box never
        // draws a tick.
        if (tickVisible && isChecked()) {
            drawTick(canvas);
        }
    }

    /**
     * 动画取消选中
     */
    private void animateUncheck() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(animationDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Reverse of the check: the inner disc grows from 0 to 1 over the full duration
                // while the colour goes from checkedColor to uncheckedColor.
                innerScale = (Float) animation.getAnimatedValue();
                currentColor = blendColor(
                        checkedColor, uncheckedColor, innerScale);
                postInvalidate();
            }
        });
        valueAnimator.start();
        // Same 1, 0.8, 1 pulse as the check animation.
        ValueAnimator circleValueAnimator = ValueAnimator.ofFloat(1, 0.8f, 1);
        circleValueAnimator.setDuration(animationDuration);
        circleValueAnimator.setInterpolator(new LinearInterpolator());
        circleValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleScale = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        circleValueAnimator.start();
    }

    /**
     * 绘制勾，动画绘制勾从出现到完成
     *
     * @param canvas 画布
     */
    private void drawTick(Canvas canvas) {
        // Each call draws the tick up to tickProgress and then advances it, so how fast the tick
        // grows depends on how often this runs.
        tickPath.reset();
        //勾的第一个部分的动画部分
        if (tickProgress < tickLength1) {
            // The step per frame is width / 20 px with a floor of 3: 75 px gives 3.75 and 40 px
            // gives 3.
            float deltaX = width / 20f < 3 ? 3 : width / 20f;
            tickProgress += deltaX;
            // The end point uses the advanced progress; afterwards progress is capped at
            // tickLength1 so the next frame moves to the second stroke.
            float stopX = tickPoints[0].x + (tickPoints[1].x - tickPoints[0].x) * tickProgress / tickLength1;
            float stopY = tickPoints[0].y + (tickPoints[1].y - tickPoints[0].y) * tickProgress / tickLength1;
            tickPath.moveTo(tickPoints[0].x, tickPoints[0].y);
            tickPath.lineTo(stopX, stopY);
            canvas.drawPath(tickPath, tickPaint);
            if (tickProgress > tickLength1) {
                tickProgress = tickLength1;
            }
        } else { //勾的第二个部分绘制直线
            tickPath.moveTo(tickPoints[0].x, tickPoints[0].y);
            tickPath.lineTo(tickPoints[1].x, tickPoints[1].y);
            canvas.drawPath(tickPath, tickPaint);
            if (tickProgress < tickLength1 + tickLength2) {
                float l = tickProgress - tickLength1;
                float stopX = tickPoints[1].x + (tickPoints[2].x - tickPoints[1].x) * l / tickLength2;
                // Point l px along the second stroke; the y form gives the same straight-line
                // position as x, written as the start minus the rise.
                float stopY = tickPoints[1].y - (tickPoints[1].y - tickPoints[2].y) * l / tickLength2;

                tickPath.reset();
                tickPath.moveTo(tickPoints[1].x, tickPoints[1].y);
                tickPath.lineTo(stopX, stopY);
                canvas.drawPath(tickPath, tickPaint);
                // Integer division here: a 75 px box steps by 3 rather than 3.75.
                tickProgress += Math.max(width / 20, 3);
            } else {
                tickPath.reset();
                tickPath.moveTo(tickPoints[1].x, tickPoints[1].y);
                tickPath.lineTo(tickPoints[2].x, tickPoints[2].y);
                canvas.drawPath(tickPath, tickPaint);
            }
        }
        // While the tick is incomplete, another redraw is posted 10 ms later. In a 75 px box the
        // strokes are about 21.2 and 33.3 px, which takes about 6 steps of 3.75 and then 12 steps
        // of 3.
        if (tickProgress < tickLength1 + tickLength2) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    postInvalidate();
                }
            }, 10);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * This order sets the layering: outer disc, inner disc over it, tick on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //绘制背景
        drawBackground(canvas);
        //绘制中间
        drawInnerCircle(canvas);
        //绘制内容
        drawTickIfChecked(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
                            int right, int bottom) {
        //宽度
        width = getMeasuredWidth();
        //内边距
        innerPadding = innerPadding == 0 ? getMeasuredWidth() / 10 : innerPadding;
        // innerPadding is overwritten, so a 0 is resolved only on the first layout: width 75 gives
        // 75 / 10 = 7, which is kept within 3 and 75 / 5 = 15.
        innerPadding = Math.min(innerPadding, getMeasuredWidth() / 5);
        innerPadding = Math.max(innerPadding, 3);
        center.x = width / 2;
        center.y = getMeasuredHeight() / 2;
        // Tick vertices sit on a 30-unit grid at (7,14), (13,20) and (22,10), scaled to the
        // measured size and rounded; a 75 px box gives (18,35), (33,50) and (55,25).
        tickPoints[0].x = Math.round(getMeasuredWidth() / 30f * 7);
        tickPoints[0].y = Math.round(getMeasuredHeight() / 30f * 14);

        tickPoints[1].x = Math.round(getMeasuredWidth() / 30f * 13);
        tickPoints[1].y = Math.round(getMeasuredHeight() / 30f * 20);

        tickPoints[2].x = Math.round(getMeasuredWidth() / 30f * 22);
        tickPoints[2].y = Math.round(getMeasuredHeight() / 30f * 10);

        // Straight-line lengths of the two strokes, used to turn tickProgress into a point.
        tickLength1 = (float) Math.sqrt(Math.pow(tickPoints[1].x - tickPoints[0].x, 2) + Math.pow(tickPoints[1].y - tickPoints[0].y, 2));
        tickLength2 = (float) Math.sqrt(Math.pow(tickPoints[2].x - tickPoints[1].x, 2) + Math.pow(tickPoints[2].y - tickPoints[1].y, 2));

        // The tick stroke is as thick as the ring.
        tickPaint.setStrokeWidth(innerPadding);
    }

    /**
     * For each axis, measureSize replaces the parent's result.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //父类测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //为View设置新的尺寸
        setMeasuredDimension(
                //宽度的模式
                measureSize(widthMeasureSpec),
                //高度的模式
                measureSize(heightMeasureSpec));
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Restoring goes through setChecked, which jumps to the final state without animation and
        // also calls any registered listener.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setChecked(bundle.getBoolean("CheckedState"));
            super.onRestoreInstanceState(bundle
                    .getParcelable("InstanceState"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The parent's state is nested under its own key so that restore can unwrap it.
        bundle.putParcelable("InstanceState", super.onSaveInstanceState());
        bundle.putBoolean("CheckedState", isChecked());
        return bundle;
    }

    /**
     * Change the checked state of the view
     *
     * @param checked The new checked state
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Nothing animates here and the final look is drawn at once; click animations are started
        // by the click handler afterwards.
        resetAnimationState();
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, this.checked);
        }
    }

    /**
     * 改变选中状态，不回调监听
     *
     * @param checked 新的选中状态
     */
    public void setCheckedSilent(boolean checked) {
        // Same as setChecked, except the listener is not called.
        this.checked = checked;
        resetAnimationState();
        invalidate();
    }

    /**
     * 设置选中状态改变监听
     *
     * @param smoothCheckBox 选中状态改变监听
     */
    public void setOnCheckedChangeListener(
            OnCheckedChangeListener smoothCheckBox) {
        this.listener = smoothCheckBox;
    }

    /**
     * 状态转换
     */
    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    /**
     * Register a callback to be invoked when the checked state of this button
     * changes.
     * 回调函数
     * <code> isChecked </code> the new checked state of this button
     */
    public interface OnCheckedChangeListener {
        /**
         * 检查状态更改时
         *
         * @param checkBox   view
         * @param isChecked 是否选中
         */
        void onCheckedChanged(
                SmoothCheckBox checkBox, boolean isChecked);
    }
}
