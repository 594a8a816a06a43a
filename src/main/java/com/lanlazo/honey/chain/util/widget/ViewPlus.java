/*
 * Draws a centred plus sign as two thin rectangles sized from the view's smaller side, and drops
 * the view's alpha to 0.75 while it is pressed. initView creates both paints from the colour
 * fields during construction.
 */
package com.lanlazo.honey.chain.util.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanlazo.honey.chain.util.DisplayUtil;

public class ViewPlus extends View {
    private Paint backgroundPaint;
    private Paint plusPaint;
    int backColor = 0xFFF6F6F6; // 背景颜色
    int addColor = 0xFF999999; // 加号颜色

    public ViewPlus(Context context) {
        this(context, null);
    }

    public ViewPlus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayUtil.dpToPx(4.0F);
        initView(context, attrs);
    }

    protected void initPaints() {
        // 初始化背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backColor);

        // 初始化加号画笔
        plusPaint = new Paint();
        plusPaint.setColor(addColor);
        // The colour set here on plusPaint is what onDraw uses for both bars.
        plusPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    protected void initView(Context context, AttributeSet attrs) {
        initPaints();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 加号尺寸 = view尺寸的四分之一
        float centerPlusSize = Math.min(getWidth(), getHeight()) * 0.25f;
        float lineHeight = Math.min(getWidth(), getHeight()) / 36f;
        canvas.drawRect((getWidth() - centerPlusSize) / 2f, (getHeight() - lineHeight) / 2f, (getWidth() + centerPlusSize) / 2f, (getHeight() + lineHeight) / 2f, plusPaint);
        // The vertical bar uses the same sizes with the axes swapped, so the two bars cross at the
        // centre.
        canvas.drawRect((getWidth() - lineHeight) / 2f, (getHeight() - centerPlusSize) / 2f, (getWidth() + lineHeight) / 2f, (getHeight() + centerPlusSize) / 2f, plusPaint);


    }

    public void setAddColor(int addColor) {
        this.addColor = addColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public void setRadius(float radius){

    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The pressed state is applied first, and then the alpha is 0.75 while pressed and 1 after
        // release.
        setAlpha(pressed ? 0.75f : 1);
    }
}
