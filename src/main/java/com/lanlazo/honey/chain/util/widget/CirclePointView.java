/*
 * Draws one filled circle whose color and radius come from XML attributes, defaulting to white and
 * 10dp, and sizes itself to exactly its diameter.
 */
package com.lanlazo.honey.chain.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.DisplayUtil;

public class CirclePointView extends View {
    private Paint paint;
    private float radius;
    private int color;

    public CirclePointView(Context context) {
        this(context, null);
    }

    public CirclePointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray obtainAttr = context.obtainStyledAttributes(attrs, R.styleable.CirclePointView, 0, 0);
        color = obtainAttr.getColor(0, Color.WHITE);
        radius = obtainAttr.getDimension(1, DisplayUtil.dpToPx(10.0F));
        obtainAttr.recycle();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is centered at (radius, radius), so it fills the 2r square measured below,
        // and padding is not applied.
        canvas.drawCircle(radius, radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden. For example, a radius of 10.6px gives 21 by
        // 21, truncated toward zero.
        int width = (int) (radius * 2);
        int height = (int) (radius * 2);
        setMeasuredDimension(width, height);
    }

    /**
     * This changes the paint only, so the new color appears the next time the view draws.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }
}
