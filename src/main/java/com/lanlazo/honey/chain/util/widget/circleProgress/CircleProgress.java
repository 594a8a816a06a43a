/*
 * Draws a full track ring and, over it, a value arc whose sweep is 360 degrees times the stored
 * share, starting at the top (-90 degrees) and turning clockwise. setValue clamps the share and
 * asks for a redraw. onDraw fits the largest centred square into the view and insets it by half
 * the stroke so that the ring stays inside the view.
 */
package com.lanlazo.honey.chain.util.widget.circleProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A ring filled clockwise from the top by the share given to setValue (0..1; outside values are held to
 * the range).
 */
public class CircleProgress extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6dp converted to pixels, e.g. 18px at density 3, and it is shared by both
        // paints.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFEEEEEE);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(stroke);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);
        valuePaint.setColor(0xFFFE6C0F);
    }

    public void setValue(float value) {
        // Clamped, so 1.5 becomes 1 and -0.2 becomes 0.
        this.value = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke lies outside the arc's path, so the square is inset by it. In a 200x100
        // view with a 6px stroke, size is 100, left is 53, top is 3, and the bounds run 53..147 by
        // 3..97.
        float inset = trackPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        bounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint);
        canvas.drawArc(bounds, -90f, 360f * value, false, valuePaint);
    }
}
