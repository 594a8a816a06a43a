/*
 * Draws a fixed 270-degree arc whose start angle a ValueAnimator moves from 0 to 360 degrees once
 * a second, invalidating on every frame. At most one animator exists: startAnimation returns early
 * while one is running, and stopAnimation cancels and drops it. The attach, detach and visibility
 * callbacks start or stop it so frames are produced only while the view can be seen.
 */
package com.lanlazo.honey.chain.recycle.progressBar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * A spinning arc shown while something loads. It turns while attached and shown, until stopAnimation().
 */
public class CircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private float angle;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 3 dp turned into pixels by the display density; e.g. at density 2 the stroke is 6 px.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF999999);
    }

    public void startAnimation() {
        // Keeps repeated calls, as from several visibility changes, from stacking animators.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            // Clearing the field lets a later startAnimation build a fresh animator.
            animator = null;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also checks every ancestor, so hiding a parent stops the spin too; the
        // attachment check keeps a detached view from animating.
        if (isAttachedToWindow() && isShown()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isShown()) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops first so the endless animator does not keep invalidating a view that has left the
        // window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the full stroke width keeps the round caps inside the view.
        float inset = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Centres a square of the shorter side. E.g. 100x60 px with a 6 px stroke gives size 60,
        // left 26, top 6, and an arc box 48 px wide.
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        bounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        // With useCenter false only the curve is drawn, leaving a 90-degree gap that turns with
        // angle.
        canvas.drawArc(bounds, angle, 270f, false, paint);
    }
}
