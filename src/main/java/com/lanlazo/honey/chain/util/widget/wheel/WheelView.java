/*
 * The wheel is drawn from one float, position, counted in items. A drag moves it by the finger
 * distance divided by itemHeight; a fling hands it to an OverScroller in pixels, and computeScroll
 * converts back. When a touch ends with no animation running, or an animation finishes, settle
 * either animates to the nearest whole item or, once there, normalizes it into selectedItem and
 * tells the listener of a change. Without loop, position is clamped to 0..count-1; with loop, it
 * runs freely and indices wrap modulo the count.
 */
package com.lanlazo.honey.chain.util.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.lanlazo.honey.chain.util.widget.wheel.contract.ItemSelectedListener;
import com.lanlazo.honey.chain.util.widget.wheel.contract.LabelProvider;
import com.lanlazo.honey.chain.util.widget.wheel.contract.WheelAdapter;

/**
 * A vertical wheel of the adapter's items: the item in the middle band (between the two divider lines)
 * is the current one. Dragging or flinging turns the wheel; when it settles on another item the listener
 * hears its position. Without loop the wheel stops at the first and last item; with loop it wraps.
 */
public class WheelView extends View {

    public enum DividerType {
        /** Lines across the whole wheel. */
        FILL,
        /** Lines as wide as the current item's text. */
        WRAP
    }

    /**
     * Rows counted into the measured height. Since VISIBLE_ITEMS / 2 is 3 by integer division,
     * onDraw draws rows k = -4..4, one extra on each side for partly visible rows.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;

    private WheelAdapter adapter;
    private ItemSelectedListener listener;
    private int gravity = Gravity.CENTER;
    private boolean loop = true;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private boolean centerLabel = true;
    private String label;
    /** Wheel position in items: 2.5 is half-way between items 2 and 3. */
    private float position;
    /**
     * The last settled, normalized index. Only settle and setCurrentItem change it, and only
     * settle calls the listener.
     */
    private int selectedItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        setTextSize(18);
        outPaint.setColor(0xFFA8A8A8);
        centerPaint.setColor(0xFF2A2A2A);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or settle animation, so the finger takes over from
                // the current position.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises position and brings
                // later items to the centre.
                setPosition(position + distanceY / itemHeight());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The scroller works in whole pixels, so position is scaled by the rounded row
                // height; computeScroll divides by the same rounded value.
                int h = Math.round(itemHeight());
                int min = loop ? Integer.MIN_VALUE / 2 : 0;
                // With loop, the limits are so wide that a fling is in effect unbounded. Without
                // loop, it stops at the last item's offset, e.g. 10 items of 48px give a max of
                // 432.
                int max = loop ? Integer.MAX_VALUE / 2 : Math.max(0, itemCount() - 1) * h;
                // The velocity is negated so that a downward fling lowers position, the same
                // direction as a downward drag in onScroll.
                scroller.fling(0, Math.round(position * h), 0, (int) -velocityY, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The old index is normalized against the new item count, e.g. 8 with 5 items becomes 4,
        // or 3 with loop. No listener is told of this.
        setCurrentItem(selectedItem);
        requestLayout();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Index of the current item; an index outside the items is held to the first or last one (wrapped
     * round with loop).
     */
    public void setCurrentItem(int index) {
        // Stopping the scroller first keeps a running fling from overwriting position on the next
        // computeScroll.
        scroller.forceFinished(true);
        selectedItem = normalize(index);
        position = selectedItem;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    /**
     * Text size in dp.
     */
    public void setTextSize(float size) {
        // For example, 18 at density 2 gives 36px. Row height follows the text size, hence the new
        // layout.
        float px = size * getResources().getDisplayMetrics().density;
        outPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        // Re-applying the index clamps or wraps it under the new rule and drops any fractional
        // position.
        setCurrentItem(selectedItem);
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    /**
     * Text shown after each item, or after the current item only when centerLabel is on.
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private int normalize(int index) {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        if (loop) {
            // The double modulo keeps negative indices in range: -1 with 5 items gives (-1 % 5 +
            // 5) % 5 = 4.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private float itemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        // The row height is the centre paint's text height times the spacing multiplier.
        // setTextSize gives both paints the same size.
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    private void setPosition(float newPosition) {
        if (!loop) {
            // The inner max(0, ...) keeps the range at 0..0 when there are no items.
            newPosition = Math.max(0, Math.min(Math.max(0, itemCount() - 1), newPosition));
        }
        position = newPosition;
        invalidate();
    }

    private String textOf(int index) {
        // Reached only from onDraw after count > 0, which means an adapter is set.
        Object item = adapter.getItem(index);
        if (item instanceof LabelProvider) {
            return ((LabelProvider) item).getLabel();
        }
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is VISIBLE_ITEMS rows plus padding, e.g. rows of 40.5px give 284 plus
        // padding. The width follows the parent's spec or the suggested minimum.
        int height = Math.round(itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // After a fling the scroller is still running, so settling waits for computeScroll to
        // finish; a plain drag settles here at once.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The scroller's pixel offset is turned back into items; without loop, setPosition
            // clamps it.
            setPosition(scroller.getCurrY() / (float) Math.round(itemHeight()));
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * Turns on to the nearest item and reports it if it is a new one.
     */
    private void settle() {
        int h = Math.round(itemHeight());
        int target = Math.round(position);
        // A gap of a pixel or more is animated over 200 ms, and settle runs again from
        // computeScroll when that scroll ends. For example, position 2.4 with h 50 gives target 2,
        // start 120 and a delta of -20, ending at exactly 2.0.
        if (Math.abs(position - target) * h >= 1) {
            scroller.startScroll(0, Math.round(position * h), 0, target * h - Math.round(position * h), 200);
            postInvalidateOnAnimation();
            return;
        }
        // With loop, the target can be any integer, such as -1 or 12. Normalizing maps it back to
        // an item and resets position to match.
        int index = normalize(target);
        position = index;
        invalidate();
        if (index != selectedItem) {
            selectedItem = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemCount();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        // first is the item at or just above the centre, and shift is how far past it the wheel
        // has turned in pixels. For example, position 2.25 with h 40 draws item 2 10px above the
        // centre.
        int first = (int) Math.floor(position);
        float shift = (position - first) * h;
        float centerTextWidth = 0f;
        for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
            int index = first + k;
            // Without loop, rows past either end stay blank instead of wrapping.
            if (count == 0 || (!loop && (index < 0 || index >= count))) {
                continue;
            }
            index = normalize(index);
            float y = centerY + k * h - shift;
            // Only the row within half a row of the centre uses the centre paint, and its width is
            // kept for WRAP dividers.
            boolean center = Math.abs(y - centerY) < h / 2f;
            Paint paint = center ? centerPaint : outPaint;
            String text = textOf(index);
            if (label != null && (center || !centerLabel)) {
                text = text + label;
            }
            float width = paint.measureText(text);
            if (center) {
                centerTextWidth = width;
            }
            float x;
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                x = getPaddingLeft();
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x = getWidth() - getPaddingRight() - width;
            } else {
                x = (getWidth() - width) / 2f;
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the midpoint of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2f, paint);
        }
        float left = 0f;
        float right = getWidth();
        if (dividerType == DividerType.WRAP) {
            // WRAP lines are centred on the view whatever the gravity; with no centred row, left
            // equals right.
            left = (getWidth() - centerTextWidth) / 2f;
            right = left + centerTextWidth;
        }
        // The two lines are one row apart and bound the middle band.
        canvas.drawLine(left, centerY - h / 2f, right, centerY - h / 2f, dividerPaint);
        canvas.drawLine(left, centerY + h / 2f, right, centerY + h / 2f, dividerPaint);
    }
}
