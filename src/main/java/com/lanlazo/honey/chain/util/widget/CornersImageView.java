/*
 * An image view that rounds chosen corners or clips to a circle by erasing over the drawn image
 * with DST_OUT shapes inside an offscreen layer, optionally draws a border, and can animate a fill
 * color through a color array. initAttributes reads attributes, builds the three paints, then
 * calls applyStarAnim, which makes an animator cycle maskPaint's color and invalidate on every
 * frame. onDraw fills the layer with maskPaint while starAnim is set, draws the image over it,
 * then erases the corners or the outside of the circle. Attaching restarts the animator and
 * detaching cancels it; without a radius or circle the view draws plainly and pressed state goes
 * to a ViewAlphaController instead.
 */
package com.lanlazo.honey.chain.util.widget;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import androidx.annotation.ArrayRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanlazo.honey.chain.R;

public class CornersImageView extends AppCompatImageView {
    //设置圆角遮罩
    private Paint maskPaint;//渐变色
    /**
     * Opaque with DST_OUT, so every shape drawn with it erases the layer pixels beneath it.
     */
    private Paint cornerPaint;
    /**
     * 0 with circle false turns off all clipping in onDraw.
     */
    private float radius;
    //边框参数
    private float borderWidth;
    private int borderColor;
    //圆形
    private boolean circle = false;
    //矩形
    private int cornersStatus;

    private Paint borderPaint;

    //渐变色
    private int[] colorArray = null;
    /**
     * Whether onDraw paints the animated fill and whether attaching should start the animator.
     */
    private boolean starAnim;

    public CornersImageView(Context context) {
        this(context, null);
    }

    public CornersImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    ViewAlphaController alphaViewHelper;

    public CornersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    //圆角遮罩
    protected void initPaints() {
        maskPaint = new Paint();
        // No transfer mode, so the layer composites normally on restore.
        maskPaint.setXfermode(null);
        //用于做圆角矩形的矩形，给其绘制不同的位置的圆角
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        //边框
        borderPaint = new Paint();
        // The stroke is centered on its path, so onDraw insets border shapes by half this width.
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        // The getters below take positions in the R.styleable.CornersImageView array.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CornersImageView, 0, 0);
        radius = attributes.getDimension(6, 0);
        circle = attributes.getBoolean(4, false);
        borderWidth = attributes.getDimension(1, 0);
        borderColor = attributes.getColor(0, Color.WHITE);
        // Passed to applyStarAnim, which sets the field; the color array and paints must exist
        // first because the animator needs both.
        boolean starAnim = attributes.getBoolean(5, false);
        if (attributes.hasValue(3)) {
            setColorArray(attributes.getResourceId(3, -1));
        }
        // Corner bit mask, 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right; the default 0xF
        // rounds all four, and 0x3 would round only the top.
        cornersStatus = attributes.getInteger(2, 0XF);
        attributes.recycle();
        initPaints();
        applyStarAnim(starAnim);  //初始化渐变色
    }

    private ValueAnimator starAnimator;

    /**
     * 启动渐变色
     */
    public void startStarAnim() {
        starAnim = true; //设置运行
        if (starAnimator == null) {
            applyStarAnim(starAnim);  //初始化
            return;
        }
        if (starAnimator != null) {
            starAnimator.start();
        }
    }

    /**
     * 关闭渐变色
     */
    public void stopStarAnim() {
        // Cancels the animator, clears the flag and redraws so the fill disappears; does nothing
        // when no animator exists.
        if (starAnimator == null) {
            return;
        }
        if (starAnimator != null) {
            starAnimator.cancel();
        }
        starAnim = false;
        this.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes an animation that detaching cancelled.
        if (starAnim && starAnimator != null && !starAnimator.isStarted()) {
            starAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (starAnimator != null) {
            starAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public float getRadius() {
        return radius;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (radius > 0 || circle) {
            // The layer confines DST_OUT erasing to the image and fill, leaving whatever is behind
            // the view untouched.
            canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), maskPaint, Canvas.ALL_SAVE_FLAG);
            if (starAnim) {
                canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, maskPaint);
            }
            super.onDraw(canvas);
            if (circle) {
                if (borderWidth > 0) {
                    // Radius inset by half the border width keeps the stroke inside the inscribed
                    // circle that drawCircleBorder keeps.
                    canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f, Math.min(getWidth(), getHeight()) * 0.5f - borderWidth * 0.5f, borderPaint);
                }
                drawCircleBorder(canvas);
            } else {
                if (borderWidth > 0) {
                    canvas.drawRoundRect(new RectF(borderWidth * 0.5f, borderWidth * 0.5f, getWidth() - borderWidth * 0.5f, getHeight() - borderWidth * 0.5f), radius, radius, borderPaint);
                }
                // Only corners whose bit is set are erased.
                if ((cornersStatus & 0X1) != 0) {
                    drawTopLeftCorner(canvas);
                }
                if ((cornersStatus & 0X2) != 0) {
                    drawTopRightCorner(canvas);
                }
                if ((cornersStatus & 0X4) != 0) {
                    drawBottomLeftCorner(canvas);
                }
                if ((cornersStatus & 0X8) != 0) {
                    drawBottomRightCorner(canvas);
                }
            }
            // Composites the clipped layer back onto the canvas.
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }


    @SuppressLint("Recycle")
    public void setColorArray(@ArrayRes int resId) {
        TypedArray ta = getResources().obtainTypedArray(resId);
        colorArray = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            int color = ta.getColor(i, 0);
            colorArray[i] = color;
        }
        ta.recycle();
    }

    public void setCornersStatus(int status) {
        this.cornersStatus = status;
    }


    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (!circle && radius == 0) {
            getAlphaViewHelper().updateAlpha(this, pressed);
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Sets the flag only; it does not start or stop the animator, and takes effect at the next
     * draw or attach.
     */
    public void setStarAnim(boolean starAnim) {
        this.starAnim = starAnim;
    }

    private void applyStarAnim(boolean started) {
        starAnim = started;
        if (colorArray == null) {
            return;
        }
        if (starAnimator != null) {
            starAnimator.cancel();
            starAnimator = null;
        }
        // "Color" drives maskPaint.setColor; ArgbEvaluator blends the channels, and REVERSE with
        // INFINITE makes it swing back and forth every 3000 ms.
        starAnimator = ObjectAnimator.ofInt(maskPaint, "Color", colorArray);
        starAnimator.addUpdateListener(animation -> invalidate());
        starAnimator.setDuration(3000);
        starAnimator.setEvaluator(new ArgbEvaluator());
        starAnimator.setRepeatCount(ValueAnimator.INFINITE);
        starAnimator.setRepeatMode(ValueAnimator.REVERSE);  //重复
        if (started) {
            starAnimator.start();
        }
    }


    /**
     * Erases the area between the corner's radius square and its quarter arc; e.g. radius 20
     * removes the 20x20 square minus a quarter disk centered at (20, 20).
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0f, radius);
        path.lineTo(0f, 0f);
        path.lineTo(radius, 0f);
        path.arcTo(new RectF(0f, 0f, radius * 2f, radius * 2f), -90f, -90f);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Same shape mirrored to the top-right corner.
     */
    private void drawTopRightCorner(Canvas canvas) {
        int width = getWidth();
        Path path = new Path();
        path.moveTo(width - radius, 0f);
        path.lineTo(width, 0f);
        path.lineTo(width, radius);
        path.arcTo(new RectF(width - radius * 2f, 0f, width, radius * 2f), 0f, -90f);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Same shape mirrored to the bottom-left corner.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        int height = getHeight();
        Path path = new Path();
        path.moveTo(0f, height - radius);
        path.lineTo(0f, height);
        path.lineTo(radius, height);
        path.arcTo(new RectF(0f, height - radius * 2f, radius * 2f, height), 90f, 90f);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Same shape mirrored to the bottom-right corner.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        Path path = new Path();
        path.moveTo(width - radius, height);
        path.lineTo(width, height);
        path.lineTo(width, height - radius);
        path.arcTo(new RectF(width - radius * 2f, height - radius * 2f, width, height), 0f, 90f);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * A counter-clockwise oval inside a clockwise square cancels to zero winding, so only the
     * square's area outside the circle is erased; on a non-square view the strips beside the
     * centered square are left as drawn.
     */
    private void drawCircleBorder(Canvas canvas) {
        float width = Math.min(getWidth(), getHeight()) * 0.5f;
        float left = getWidth() * 0.5f - width;
        float top = getHeight() * 0.5f - width;
        float outDiameter = 2 * width;
        Path path = new Path();
        path.addOval(new RectF(left, top, left + outDiameter, top + outDiameter), Path.Direction.CCW);
        path.moveTo(left, top + outDiameter);
        path.lineTo(left, top);
        path.lineTo(left + outDiameter, top);
        path.lineTo(left + outDiameter, top + outDiameter);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Created on first use, so views that are never pressed unclipped never create one.
     */
    private ViewAlphaController getAlphaViewHelper() {
        if (alphaViewHelper == null) {
            alphaViewHelper = new ViewAlphaController(this, 0.7f, .5f);
        }
        return alphaViewHelper;
    }

}
