// Stands in for the crop library's OverlayView (com.kevin.crop, not served): dims what lies outside the
// centred crop frame and draws the frame and, if asked, its grid.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * In this stub the look is fixed: two white grid lines each way, one pixel wide, and a three-pixel
 * frame. The library's OverlayView instead takes the grid's row and column counts, the colours and
 * the stroke widths as settings.
 */
public class OverlayView extends View {

    private int dimmedColor = 0x8C000000;
    private boolean ovalDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private float targetAspectRatio;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final Path path = new Path();

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDimmedColor(int color) { dimmedColor = color; invalidate(); }

    public void setOvalDimmedLayer(boolean oval) { ovalDimmedLayer = oval; invalidate(); }

    public void setShowCropFrame(boolean show) { showCropFrame = show; invalidate(); }

    public void setShowCropGrid(boolean show) { showCropGrid = show; invalidate(); }

    public void setTargetAspectRatio(float ratio) { targetAspectRatio = ratio; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float fw = w;
        float fh = h;
        if (targetAspectRatio > 0) {
            if (w / h > targetAspectRatio) fw = h * targetAspectRatio;
            else fh = w / targetAspectRatio;
        }
        float left = getPaddingLeft() + (w - fw) / 2f;
        float top = getPaddingTop() + (h - fh) / 2f;
        frame.set(left, top, left + fw, top + fh);

        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (ovalDimmedLayer) path.addOval(frame, Path.Direction.CW);
        else path.addRect(frame, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dimmedColor);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        if (showCropGrid) {
            paint.setStrokeWidth(1f);
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3f;
                float y = frame.top + frame.height() * i / 3f;
                canvas.drawLine(x, frame.top, x, frame.bottom, paint);
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
        }
        if (showCropFrame) {
            paint.setStrokeWidth(3f);
            canvas.drawRect(frame, paint);
        }
    }
}
