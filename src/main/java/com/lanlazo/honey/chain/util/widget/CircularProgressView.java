/*
 * An ImageView that draws either a bitmap or a circular progress ring, optional centered text and
 * an optional dot below. onMeasure computes the ring's square bounds and the view height. onDraw
 * uses those bounds, so a measure pass with non-zero content width must run before drawing. The
 * setters change the paints, bitmaps and flags that onDraw reads.
 */
package com.lanlazo.honey.chain.util.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.text.TextMetrics;

@SuppressLint("AppCompatCustomView")
public class CircularProgressView extends ImageView {
    private RectF arcBounds;
    private Bitmap bitmapDay, bitmapWeek;
    private Paint progPaint, backPaint, textPaint, bitmapPaint, pointPaint;
    /**
     * Starts false and setBitmapWeek clears it again, so the dot shows only after
     * setDisplayPoint(true).
     */
    private boolean displayPoint = false, showBackArc;
    /**
     * progress is a percentage, which onDraw maps from 0 to 100 onto a full circle.
     */
    private float progress, pointRadius, extraPadding, maxSize, bitmapHeight;
    private int[] gradientColors;
    private String text;


    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray obtainAttr = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView, defStyleAttr, defStyleRes);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setStrokeWidth(obtainAttr.getDimension(2, 5));
        backPaint.setColor(obtainAttr.getColor(0, Color.LTGRAY));

        showBackArc = obtainAttr.getBoolean(1, true);

        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setAntiAlias(true);
        progPaint.setDither(true);
        progPaint.setStrokeWidth(obtainAttr.getDimension(13, 10));
        progPaint.setColor(obtainAttr.getColor(3, Color.BLUE));

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(obtainAttr.getColor(11, Color.BLUE));
        textPaint.setTextSize(spToPx(obtainAttr.getFloat(12, 12)));

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setDither(true);
        pointPaint.setColor(obtainAttr.getColor(6, Color.BLUE));
        extraPadding = obtainAttr.getDimension(7, 0);
        pointRadius = obtainAttr.getDimension(8, 0);

        // -1 marks a missing color. A gradient is set up only when both the start and end colors
        // are given; otherwise progPaint's solid color is used.
        int startColor = obtainAttr.getColor(10, -1);
        int endColor = obtainAttr.getColor(4, -1);

        if (startColor != -1 && endColor != -1)
            gradientColors = new int[]{startColor, endColor};
        else
            gradientColors = null;

        maxSize = obtainAttr.getDimension(9, 0);
        bitmapHeight = obtainAttr.getDimension(5, 0);
        progress = obtainAttr.getInteger(14, 0);
        obtainAttr.recycle();
        bitmapPaint = new Paint();
    }

    private float spToPx(float sp) {
        // Zero returns zero directly. Otherwise the result follows the display's scaled density,
        // so 12sp becomes 24px at a scaled density of 2.
        if (sp == 0) return 0;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public float getProgress() {
        return progress;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The modes are exclusive and checked in order: day bitmap, week bitmap, then rings. The
        // day bitmap fills the arc bounds widened by half the back stroke on each side, covering
        // the ring's outer edge.
        if (bitmapDay != null) {
            RectF pictureRect = new RectF(arcBounds.left - backPaint.getStrokeWidth() / 2f,
                    arcBounds.top - backPaint.getStrokeWidth() / 2f,
                    arcBounds.right + backPaint.getStrokeWidth() / 2f,
                    arcBounds.bottom + backPaint.getStrokeWidth() / 2f);

            canvas.drawBitmap(bitmapDay, null, pictureRect, bitmapPaint);
        } else if (bitmapWeek != null) {
            // The week bitmap spans the full width in a band bitmapHeight tall, centered
            // vertically.
            float startY = (getHeight() - bitmapHeight) / 2;
            RectF pictureRect = new RectF(0, startY, getWidth(), startY + bitmapHeight);
            canvas.drawBitmap(bitmapWeek, null, pictureRect, bitmapPaint);
        } else {
            if (showBackArc)
                canvas.drawArc(arcBounds, 0, 360, false, backPaint);
            // The sweep starts at 275 degrees, just clockwise of the top, and progress 25 gives 25
            // * 360 / 100 = 90 degrees.
            canvas.drawArc(arcBounds, 275, progress * 360 / 100, false, progPaint);
        }

        if (!TextUtils.isEmpty(text)) {
            float y;
            if (null != bitmapWeek) {
                // With the week bitmap, the baseline sits half a text height above the bounds'
                // bottom. Otherwise it sits at the bounds' middle plus half the text height, which
                // roughly centers the text.
                y = (arcBounds.bottom - (TextMetrics.measureTextHeight(textPaint) * 0.5f));
            } else {
                y = arcBounds.top + (arcBounds.bottom - arcBounds.top + TextMetrics.measureTextHeight(textPaint)) * 0.5f;
            }
            canvas.drawText(text, getWidth() * 0.5f, y, textPaint);
        }

        if (displayPoint && pointRadius > 0) {
            // The dot touches the bottom edge at the horizontal center, in the 2 * pointRadius of
            // height that onMeasure reserves for it.
            canvas.drawCircle(getWidth() / 2, getHeight() - pointRadius, pointRadius, pointPaint);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int wm, int hm) {
        super.onMeasure(wm, hm);
        // This is the content width without padding. Zero skips the rest, leaving arcBounds and
        // super's height unchanged.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (width == 0) return;

        float diameter = bitmapHeight > 0 ? bitmapHeight : width;
        // height adds padding, dot room and extraPadding to the diameter, and heightSize removes
        // them again. Take measured width 220, all padding 10, pointRadius 4, extraPadding 6 and
        // no bitmapHeight: width is 200, height is 234 and heightSize is 200.
        int height = (int) (diameter + getPaddingTop() + getPaddingBottom() + pointRadius * 2 + extraPadding);
        int heightSize = (int) (height - getPaddingTop() - getPaddingBottom() - pointRadius * 2 - extraPadding);
        diameter = width > heightSize ? heightSize : width;

        // maxSize is set here when unset and is otherwise only ever lowered. A later, larger
        // measure does not restore it.
        if (maxSize <= 0 || diameter < maxSize)
            maxSize = diameter;

        // The ring is inset by the wider stroke so that half of it fits on each side. Continuing
        // the example with a 10px stroke, the diameter is 190, startX is 10 + 5 = 15, and
        // arcBounds spans 15 to 205.
        Paint widerPaint = (backPaint.getStrokeWidth() > progPaint.getStrokeWidth()) ? backPaint : progPaint;
        diameter = (int) (maxSize - widerPaint.getStrokeWidth());

        int startX = getPaddingLeft() + (width - (int) diameter) / 2;
        int startY = getPaddingTop() + (heightSize - (int) diameter) / 2;

        arcBounds = new RectF(startX, startY, startX + (int) diameter, startY + (int) diameter);
        // The gradient runs vertically from y 0 to the measured width and mirrors beyond that.
        if (gradientColors != null && gradientColors.length > 1)
            progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null,
                    Shader.TileMode.MIRROR));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * Takes a color resource id, not a color int.
     */
    public void setBackColor(@ColorRes int color) {
        backPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    public void setBackWidth(int backWidth) {
        backPaint.setStrokeWidth(backWidth);
        invalidate();
    }

    public void setBitmapDay(int bm) {
        // The drawable must be a BitmapDrawable or the cast throws. No redraw is requested here.
        bitmapDay = ((BitmapDrawable) getResources().getDrawable(bm)).getBitmap();
    }

    public void setBitmapWeek(int bm) {
        bitmapWeek = ((BitmapDrawable) getResources().getDrawable(bm)).getBitmap();
        displayPoint = false;
    }

    public void setDisplayPoint(boolean displayPoint) {
        this.displayPoint = displayPoint;
    }

    public void setProgColor(@ColorRes int color) {
        progPaint.setColor(ContextCompat.getColor(getContext(), color));
        // Clearing the shader lets the solid color show.
        progPaint.setShader(null);
        invalidate();
    }

    public void setProgColor(@ColorRes int[] colors) {
        // Fewer than two ids is ignored. The gradient length comes from the current measured
        // width.
        if (colors == null || colors.length < 2) return;
        gradientColors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            gradientColors[i] = ContextCompat.getColor(getContext(), colors[i]);
        }
        progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null,
                Shader.TileMode.MIRROR));
        invalidate();
    }

    public void setProgWidth(int progWidth) {
        progPaint.setStrokeWidth(progWidth);
        invalidate();
    }

    public void setTextColor(@ColorRes int color) {
        textPaint.setColor(ContextCompat.getColor(getContext(), color));
    }
}
