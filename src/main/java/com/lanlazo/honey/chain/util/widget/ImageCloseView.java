/*
 * Draws a filled circle in circleColor with one white rounded horizontal bar across its center,
 * all sized from the view's height, and drops to 75% alpha while pressed.
 */
package com.lanlazo.honey.chain.util.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ImageCloseView extends View {
    private Paint circlePaint;
    private Paint crossPaint;
    /**
     * Read once by initPaints, so later changes do not reach circlePaint.
     */
    int circleColor = 0XFFFF5901;
    public ImageCloseView(Context context) {
        this(context,null);
    }

    public ImageCloseView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    protected void initPaints() {
        circlePaint = new Paint();
        circlePaint.setColor(circleColor);
        crossPaint = new Paint();
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The attributes are not read; only the paints are built.
     */
    protected void initAttributes(Context context, AttributeSet attrs) {
        initPaints();
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bar length is 8/14 of the height and its thickness 1/14; e.g. height 56 gives length 32,
        // thickness 4 and corner radius 2.
        float crossLength = (float) getHeight() * 8 / 14;
        float crossWidth = (float) getHeight() / 14;
        float crossRadius = crossWidth * 0.5f;
        // Half the smaller side keeps the circle inside the view.
        canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f, Math.min(getWidth(), getHeight()) * 0.5f, circlePaint);
        canvas.drawRoundRect((getWidth() - crossLength) / 2, (getHeight() - crossWidth) / 2,
                (getWidth() + crossLength) / 2, (getHeight() + crossWidth) / 2, crossRadius, crossRadius, crossPaint);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Alpha changes with pressed state without extra state handling.
        setAlpha(pressed ? 0.75f : 1f);
    }

}
