/*
 * Draws one dot per page of a bound ViewPager, plus a highlight circle that follows scrolling.
 * setViewPager registers this view as the pager's page-change listener and requests a layout.
 * onPageScrolled stores the page and the scroll fraction, and onDraw places the highlight from
 * them. A listener passed to setOnPageChangeListener gets each event after the indicator has
 * updated itself. Custom measuring and drawing happen only once a pager with more than one page is
 * bound.
 */
package com.lanlazo.honey.chain.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * Set by onPageScrolled and setCurrentItem. Together with pageOffset it gives the highlight's
     * fractional position.
     */
    int currentPage;
    float pageOffset;
    protected Paint paint;
    private float centerY;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private float dotRadius;
    private float gap;
    private int fillColor;
    private int pageColor;
    private float strokeWidth;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context,
                               AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator,
                defStyle, 0);
        fillColor = a.getColor(0, 0xFFFFFFFF);
        dotRadius = a.getDimension(1,
                MyApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_2));
        /**
         *  此处是为了向下取整整数
         */
        dotRadius = (int) (dotRadius * 2) / 2;
        pageColor = a.getColor(2, 0x88FFFFFF);
        strokeWidth = a.getDimension(3,
                MyApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_2));
        /**
         * 此处是为了向下取整整数
         */
        strokeWidth = (int) (strokeWidth * 2) / 2;
        gap = a.getDimension(4,
                MyApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.dp_2));
        a.recycle();
        initPaint();
    }

    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn with no pager or with one page or fewer. Dots start at x = strokeWidth
        // and are spaced one pitch apart, where the pitch is 2 * dotRadius + gap.
        int pageCount = viewPager == null ? 0 : viewPager.getAdapter().getCount();
        if (pageCount <= 1) {
            return;
        }
        paint.setColor(fillColor);
        float x = strokeWidth;
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(x, centerY, dotRadius, paint);
            x += dotRadius * 2 + gap;
        }
        paint.setColor(pageColor);
        // The highlight moves one pitch per page, and its radius is strokeWidth, not dotRadius.
        // With dotRadius 2, gap 2 and strokeWidth 2, page 1 at offset 0.5 gives 1.5 * 6 + 2 = 11.
        float offset = (currentPage + pageOffset) * (dotRadius * 2 + gap);
        int curX = (int) (offset + strokeWidth);
        canvas.drawCircle(curX, centerY, strokeWidth, paint);
        // Past the limit of width minus 2 * strokeWidth, a second circle is drawn at the overshoot
        // minus one pitch. With width 16 and curX 17, extW is 5 and the second circle lands at -1.
        float extW = curX - (getWidth() - strokeWidth * 2);
        if (extW > 0) {
            float curExtraX = extW - (dotRadius * 2 + gap);
            canvas.drawCircle(curExtraX, centerY, strokeWidth, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measuring is only overridden for more than one page. Otherwise the size from super is
        // kept and centerY stays 0.
        int pageCount = viewPager == null ? 0 : viewPager.getAdapter().getCount();
        if (pageCount <= 1) {
            return;
        }
        centerY = Math.max(strokeWidth, dotRadius);
        // For 3 pages with gap 2, strokeWidth 2 and dotRadius 2, the width is 2 * 2 + 4 + 4 * 2 =
        // 16 and the height is 4.
        int width = (int) ((pageCount - 1) * gap + 2 * strokeWidth + (2 * dotRadius) * (pageCount - 1));
        int height = (int) (Math.max(dotRadius * 2, strokeWidth * 2));
        setMeasuredDimension(width, height);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position,
                               float positionOffset,
                               int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // This only redraws; the highlight position is moved by onPageScrolled.
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Throws unless setViewPager ran first. currentPage is set at once, so the highlight jumps
     * without waiting for scroll callbacks.
     */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    //Set the ViewPager
    public void setViewPager(ViewPager vp) {
        // Binding the same pager again does nothing. This view takes the pager's single
        // setOnPageChangeListener slot, so other code must listen through this class. A pager
        // without an adapter is rejected because measuring and drawing read its count.
        if (this.viewPager == vp) {
            return;
        }
        if (this.viewPager != null) {
            //Clear us from the old pager
            this.viewPager.setOnPageChangeListener(null);
        }
        if (vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.viewPager = vp;
        this.viewPager.setOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }
}
