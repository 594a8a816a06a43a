/*
 * Draws a filled right triangle whose right angle sits at the view's bottom-right corner, coloured
 * from a custom attribute instead of the view background. When the radius attribute is positive,
 * onDraw draws into an offscreen layer, paints the triangle, and then erases the sliver outside a
 * quarter-circle at that corner with a DST_OUT paint before it restores the layer, which rounds
 * the corner. initAttributes runs from the constructor and creates fillPaint, which onDraw and
 * setColor both need.
 */
package com.lanlazo.honey.chain.util.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.lanlazo.honey.chain.R;

/**
 * 绘制一个直弯角直角三角形
 * 直角朝向右下角
 */
public class TriangleRegularView extends View {
    private Paint fillPaint;
    private float cornerRadius;

    // 提升图层
    private Paint layerPaint = new Paint();
    // 裁剪圆角
    private Paint clearPaint = new Paint();

    public TriangleRegularView(Context context) {
        this(context, null);
    }

    public TriangleRegularView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleRegularView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
    }

    /**
     * 在右下角画一个弧形背景矩形
     *
     * @param canvas
     */
    private void drawCornerCutout(Canvas canvas) {
        final int height = getHeight();
        final int width = getWidth();

        Path path = new Path();
        // The path starts radius to the left of the corner on the bottom edge, runs to the corner
        // and then up by radius.
        path.moveTo(width - cornerRadius, height);
        path.lineTo(width, height);
        path.lineTo(width, height - cornerRadius);

        RectF cornerRect = new RectF(
                width - 2 * cornerRadius,
                height - 2 * cornerRadius,
                width, height);
        // The arc starts at the oval's rightmost point (width, height - radius), which is the
        // path's current point, and sweeps clockwise to its bottom point (width - radius, height).
        // Closing the path leaves only the area between the square corner and the quarter-circle;
        // e.g. a radius of 10 on a 100x100 view clears the part beyond the circle centred at (90,
        // 90).
        path.arcTo(cornerRect, 0, 90);

        path.close();

        // Because clearPaint uses DST_OUT, this removes triangle pixels under the path instead of
        // painting white, and it acts on the layer saved in onDraw.
        canvas.drawPath(path, clearPaint);
    }

    @SuppressLint("Recycle")
    protected void initAttributes(Context context, AttributeSet attrs) {
        this.fillPaint = new Paint();
        // 使用自定义属性Color，不使用系统属性background
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TriangleRegularView, 0, 0);

        // Indexes 0 and 1 are positions in R.styleable.TriangleRegularView. With no colour
        // attribute the triangle is red.
        fillPaint.setColor(ta.getColor(0, Color.RED));

        // The radius defaults to 0, which turns off both the layer and the corner cutout.
        cornerRadius = ta.getDimension(1, 0);
        ta.recycle();

        // 如果 cornerRadius>0，说明要裁剪圆角，需要额外绘制一个底色和一个清图层；
        // 如果 cornerRadius<=0，说明不需要裁剪圆角，按照默认处理即可；
        if (cornerRadius > 0) {
            // 提升图层的画笔
            layerPaint = new Paint();
            // With no xfermode, restoring the layer composites it onto the canvas normally.
            layerPaint.setXfermode(null);

            // 裁剪圆角的画笔
            clearPaint = new Paint();
            clearPaint.setColor(Color.WHITE);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 如果 cornerRadius>0，说明要裁剪圆角，需要额外绘制一个底色和一个清图层；
        // 如果 cornerRadius<=0，说明不需要裁剪圆角，按照默认处理即可；
        if (cornerRadius > 0) {
            // 提升图层
            canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        }

        // 绘制一个直弯角为90度、直角朝向右下角的三角形
        Path path = new Path();

        // 移动到左下角
        path.moveTo(0, getHeight());
        // 绘制一条线到右下角
        path.lineTo(getWidth(), getHeight());
        // 绘制一条线到右上角
        path.lineTo(getWidth(), 0);
        // 填充
        path.close();

        canvas.drawPath(path, fillPaint);

        // 如果 cornerRadius>0，说明要裁剪圆角，需要额外绘制一个底色和一个清图层；
        // 如果 cornerRadius<=0，说明不需要裁剪圆角，按照默认处理即可；
        if (cornerRadius > 0) {
            // 在右下角画一个弧形背景矩形
            drawCornerCutout(canvas);

            // This pairs with saveLayer above under the same condition, and it composites the
            // erased layer back through layerPaint.
            canvas.restore();
        }
    }

    public void setColor(@ColorInt
                                 int color) {
        // This only changes the paint and does not invalidate, so the new colour shows on the next
        // redraw.
        fillPaint.setColor(color);
    }
}
