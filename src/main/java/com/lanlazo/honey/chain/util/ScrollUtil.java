/*
 * Scrolls a NestedScrollView so that a view inside it ends up centred in the visible area. The
 * work is posted to run 100 ms later, and positions are read at that time.
 */
package com.lanlazo.honey.chain.util;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ScrollUtil {

    // 将 view 滚动到 scrollView 可视区域的中间
    public static void scrollToView(NestedScrollView scrollView, View view) {
        scrollView.postDelayed(() -> {
            int y2 = view.getTop();

            View tempView = (View) view.getParent();
            // Adds up each ancestor's top until a NestedScrollView is reached, giving the view's
            // offset inside the scrolled content. The view must sit inside a NestedScrollView.
            while (!(tempView instanceof NestedScrollView)) {
                y2 += tempView.getTop();
                tempView = (View) (tempView.getParent());
            }
            // For example, a view at offset 1500 and 100 tall, in a viewport 800 tall, gives y =
            // 1500 − (800 − 100)/2 = 1150.
            int y = y2 - (scrollView.getHeight() - view.getHeight()) / 2;

            // 当前滚动位置小于目标位置时 才执行滚动
            if (scrollView.getScrollY() < y) {
                scrollView.smoothScrollTo(0, y);
            }
        }, 100);

    }
}
