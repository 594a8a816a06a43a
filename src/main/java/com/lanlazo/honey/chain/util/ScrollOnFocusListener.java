package com.lanlazo.honey.chain.util;

import android.graphics.Rect;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Shared focus listener for the fields of a form: when a field gains focus, the scroll view
 * scrolls so that the field is in sight.
 */
public class ScrollOnFocusListener implements View.OnFocusChangeListener {
    private final NestedScrollView scrollView;

    public ScrollOnFocusListener(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus || scrollView == null) {
            return;
        }
        // Posted so the keyboard has resized the window first.
        scrollView.postDelayed(() -> {
            Rect rect = new Rect();
            v.getDrawingRect(rect);
            scrollView.offsetDescendantRectToMyCoords(v, rect);
            int bottomEdge = scrollView.getScrollY() + scrollView.getHeight();
            if (rect.bottom > bottomEdge) {
                scrollView.smoothScrollBy(0, rect.bottom - bottomEdge);
            } else if (rect.top < scrollView.getScrollY()) {
                scrollView.smoothScrollTo(0, rect.top);
            }
        }, 200);
    }
}
