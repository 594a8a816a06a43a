/*
 * Draws one normal-colored circle per page and a selected circle that slides across them as pages
 * scroll. onMeasure sizes the view and recomputes the radii and vertical centre that onDraw uses.
 * Both methods stop after the parent's work when there is one page or none.
 */
package youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CircleFollowIndicator extends BaseFollowIndicator {
    /**
     * Zero until onMeasure runs with more than one page; it serves as the y coordinate of every
     * circle's centre.
     */
    private int maxRadius;
    /**
     * Field initializers run after the parent constructor, so config is already available here;
     * onMeasure recomputes both radii.
     */
    private int mNormalRadius = config.getNormalWidth() / 2;
    private int mSelectedRadius = config.getSelectedWidth() / 2;

    public CircleFollowIndicator(Context context) {
        this(context, null);
    }

    public CircleFollowIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFollowIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }


        mPaint.setColor(config.getNormalColor());
        // The first centre sits one selected radius in, and each later centre moves by normal
        // width plus spacing.
        float left = mSelectedRadius;
        for (int i = 0; i < count; i++) {
            int w = config.getNormalWidth();
            canvas.drawCircle(left,maxRadius,mNormalRadius,mPaint);
            left += w +config.getIndicatorSpace();
        }

        mPaint.setColor(config.getSelectedColor());
        // Example with normal width 10, spacing 6 and selected radius 5: at position 1 with offset
        // 0.5, w = 1.5 * 16 = 24, so the selected centre is at 29.
        float w =(position+offset)*(config.getNormalWidth()+config.getIndicatorSpace());
        int selectedLeft = (int)(w+mSelectedRadius);
        canvas.drawCircle(selectedLeft,maxRadius,mSelectedRadius,mPaint);
        // part of the selected circle that runs past the right edge is drawn again one slot to the left
        int over = selectedLeft - (getWidth()-mSelectedRadius*2);
        // Example with 3 pages and normal and selected widths of 10 and spacing 6: the width is
        // 42. At position 2 with offset 0.5, selectedLeft is 45 and over is 45 - 32 = 13, so the
        // extra circle is centred at 13 - 16 = -3.
        if(over>0){
            canvas.drawCircle(over-(config.getNormalWidth()+config.getIndicatorSpace()),maxRadius,mSelectedRadius,mPaint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        mNormalRadius = config.getNormalWidth()/2;
        mSelectedRadius = config.getSelectedWidth()/2;
        maxRadius = Math.max(mSelectedRadius,mNormalRadius);
        // The width covers one selected slot plus count-1 normal slots and gaps. The height is the
        // larger diameter.
        setMeasuredDimension((config.getSelectedWidth()+config.getNormalWidth()*(count-1)+config.getIndicatorSpace()*(count-1)), Math.max(config.getNormalWidth(),config.getSelectedWidth()));
    }


}
