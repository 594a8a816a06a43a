/*
 * Expandable list that paints a group header view over its top edge while it scrolls. Each
 * onScroll maps the first visible row to a group and child, asks a PinStateProvider adapter for a
 * pin state, and lays out pinnedView to match. dispatchDraw draws the header above the rows, and a
 * tap on a state-3 header toggles that group. Nothing happens while pinnedView is null.
 */
package com.lanlazo.honey.chain.util.expand;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组头部可固定在顶部的可展开列表
 */
public class DockingExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private View pinnedView;// 顶固定部分（组）
    private int pinnedWidth;// 置顶部分的宽度
    private int pinnedHeight;// 置顶部分的高度
    /**
     * Last value from PinStateProvider: 1 hides the header, 2 lets the next group push it up, and
     * 3 pins it and makes taps toggle; other values leave the header as it was.
     */
    private int pinState = 1; //默认不固定
    private boolean pinned;
    private HeaderUpdateListener callback;


    public DockingExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list listens to its own scrolling so every onScroll recomputes the header; a later
        // setOnScrollListener call would replace this listener.
        setOnScrollListener(this);
    }

    /**
     * 根据提供的位置计算固定部分的相关状态
     *
     * @param groupPosition 组索引
     * @param childPosition 子索引
     */
    private void updatePinnedView(int groupPosition, int childPosition) {
        if (getExpandableListAdapter() == null || pinnedView == null) return;
        // 更新布局
        if (getExpandableListAdapter() instanceof PinStateProvider) {
            pinState = ((PinStateProvider) getExpandableListAdapter()).getPinState(groupPosition,
                    childPosition);
            switch (pinState) {
                case 1:
                    pinned = false;
                    break;
                case 3:
                    // Without a callback the header is moved but its content is not refreshed for
                    // the new group.
                    if (callback != null)
                        callback.onHeaderUpdate(pinnedView, groupPosition,
                                isGroupExpanded(groupPosition));
                    // Measured within the size found in onMeasure and placed flush with the top
                    // edge.
                    pinnedView.measure(MeasureSpec.makeMeasureSpec(pinnedWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(pinnedHeight, MeasureSpec.AT_MOST));
                    pinnedView.layout(0, 0, pinnedWidth, pinnedHeight);
                    pinned = true;
                    break;
                case 2:
                    if (callback != null)
                        callback.onHeaderUpdate(pinnedView, groupPosition,
                                isGroupExpanded(groupPosition));

                    // Child 0 is the topmost visible row, and its bottom edge decides how far the
                    // header is pushed.
                    View firstVisibleView = getChildAt(0); //获取第一个可视View

                    int offset;
                    // 使一个组中的最后一个项目位于列表顶部但未到达组头部时
                    // 将组头部推上
                    if (firstVisibleView.getBottom() < pinnedHeight) {
                        offset = firstVisibleView.getBottom() - pinnedHeight;
                    } else {
                        offset = 0;
                    }

                    pinnedView.measure(MeasureSpec.makeMeasureSpec(pinnedWidth, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(pinnedHeight, MeasureSpec.AT_MOST));
                    pinnedView.layout(0, offset, pinnedWidth, pinnedHeight + offset);
                    pinned = true;
                    break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinned) {
            drawChild(canvas, pinnedView, getDrawingTime());
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && pinned) {
            Rect rect = new Rect();
            pinnedView.getDrawingRect(rect);
            if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                // Intercepting a down on a state-3 header routes the rest of the gesture to this
                // list's onTouchEvent instead of the row below.
                if (pinState == 3) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedView != null) {
            // Resets the header to the top; the next onScroll reapplies any push-up offset.
            pinnedView.layout(0, 0, pinnedWidth, pinnedHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedView != null) {
            // The header is measured with the list's own specs, and its size bounds every later
            // measure and layout of it.
            measureChild(pinnedView, widthMeasureSpec, heightMeasureSpec);
            pinnedWidth = pinnedView.getMeasuredWidth();
            pinnedHeight = pinnedView.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Turns the flat position of the first visible row into a packed group and child position;
        // on a group row the child part is -1.
        long flatPos = getExpandableListPosition(firstVisibleItem);

        int groupPosition = getPackedPositionGroup(flatPos);
        int childPosition = getPackedPositionChild(flatPos);

        updatePinnedView(groupPosition, childPosition);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pinned) {
            Rect rect = new Rect();
            pinnedView.getDrawingRect(rect);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    int firstVisiblePosition = getFirstVisiblePosition();

                    long flatPos = getExpandableListPosition(firstVisiblePosition);

                    int groupPosition = getPackedPositionGroup(flatPos);
                    // Only state 3 toggles; in state 2 the up falls through to the list.
                    if (rect.contains((int) ev.getX(), (int) ev.getY()) && pinState == 3) {
                        if (isGroupExpanded(groupPosition))
                            collapseGroup(groupPosition);
                        else
                            expandGroup(groupPosition);
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
