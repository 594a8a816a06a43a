/*
 * Draws one normal-colored rounded rectangle per page and a selected rectangle whose left edge
 * moves with position plus the scroll offset. onMeasure sizes the view to one selected width plus
 * count-1 normal widths and gaps, at the config height. Both methods leave the parent's result
 * alone for one page or none.
 */
package youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RectangleFollowIndicator extends BaseFollowIndicator {

    /**
     * Reused on every draw, so onDraw allocates no rectangle.
     */
    RectF rectF = new RectF();
    public RectangleFollowIndicator(Context context) {
        this(context, null);

    }

    public RectangleFollowIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleFollowIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        float left = 0;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(config.getNormalColor());
            int w = config.getNormalWidth();
            // The rectangle is placed before left advances, so each page's rectangle is always
            // normal width. Only the step after the current position's slot uses the selected
            // width. Example with normal 10, selected 20, spacing 5 and position 0: rectangles
            // start at 0, 25 and 40.
            rectF.set(left,0,left+w,config.getHeight());
            int normalWidth = position==i?config.getSelectedWidth():config.getNormalWidth();
            left += normalWidth +config.getIndicatorSpace();
            canvas.drawRoundRect(rectF,config.getRadius(),config.getRadius(),mPaint);
        }

        mPaint.setColor(config.getSelectedColor());

        // The stride here is always normal width plus spacing. Example with normal 10, spacing 5,
        // position 1 and offset 0.5: w = 22.5, so the selected rectangle spans 22.5 to 42.5 when
        // the selected width is 20.
        float w =(position+offset)*(config.getNormalWidth()+config.getIndicatorSpace());
        rectF.set(w,0,w+config.getSelectedWidth(),config.getHeight());
        canvas.drawRoundRect(rectF,config.getRadius(),config.getRadius(),mPaint);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        setMeasuredDimension((config.getSelectedWidth()+config.getNormalWidth()*(count-1)+config.getIndicatorSpace()*(count-1)), config.getHeight());
    }

}
