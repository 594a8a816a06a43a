// Stands in for PickerView (top.defaults.view, not served): a plain wheel of item texts; dragging moves
// the selection by whole rows and the selected row is drawn in the middle.
package top.defaults.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the selection only while a finger drags, in whole rows, with none of the library's fling
 * or settle scrolling. The listener hears only a change of the selected row, and setItems resets
 * the selection to the first item without a callback.
 */
public class PickerView extends View {

    public interface PickerItem {
        String getText();
    }

    public interface OnItemSelectedListener<T extends PickerItem> {
        void onItemSelected(T item);
    }

    private static final int VISIBLE_ROWS = 5;

    private List<? extends PickerItem> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int selectedPosition;
    private float lastY;
    private float dragged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public <T extends PickerItem> void setItems(List<T> items, OnItemSelectedListener<T> listener) {
        this.items = items == null ? new ArrayList<T>() : items;
        this.listener = listener;
        selectedPosition = 0;
        invalidate();
    }

    /** The selected item, or null when there are no items. */
    public <T extends PickerItem> T getSelectedItem(Class<T> cls) {
        if (items.isEmpty()) return null;
        return cls.cast(items.get(selectedPosition));
    }

    private float rowHeight() {
        return getHeight() / (float) VISIBLE_ROWS;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0f;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                float row = rowHeight();
                if (row > 0 && Math.abs(dragged) >= row && !items.isEmpty()) {
                    int steps = (int) (dragged / row);
                    dragged -= steps * row;
                    int next = Math.max(0, Math.min(items.size() - 1, selectedPosition + steps));
                    if (next != selectedPosition) {
                        selectedPosition = next;
                        invalidate();
                        if (listener != null) listener.onItemSelected(items.get(next));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        paint.setTextSize(row * 0.45f);
        int middle = VISIBLE_ROWS / 2;
        for (int i = -middle; i <= middle; i++) {
            int position = selectedPosition + i;
            if (position < 0 || position >= items.size()) continue;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float cy = (middle + i + 0.5f) * row;
            canvas.drawText(String.valueOf(items.get(position).getText()), getWidth() / 2f,
                    cy - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
