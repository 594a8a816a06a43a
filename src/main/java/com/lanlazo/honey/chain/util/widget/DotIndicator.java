/*
 * Builds one small dot image per page inside the given LinearLayout and, once registered as a
 * ViewPager page-change listener, repaints the dots so only the dot of the selected page shows the
 * selected drawable. The constructor fills the layout and the dots list in the same loop, so a
 * dot's index in the list matches its position in the layout, and onPageSelected relies on that
 * match.
 */
package com.lanlazo.honey.chain.util.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class DotIndicator implements ViewPager.OnPageChangeListener {

    private List<ImageView> dots;//点
    private int count;//数量
    private int unselectedRes;
    private int selectedRes;

    public DotIndicator(Context context, LinearLayout llPoints, int count) {
        this.count = count;
        dots = new ArrayList<>();
        selectedRes = R.drawable.dot_select;
        unselectedRes = R.drawable.dot_unselect;
        // Each dot is a 5 dp square with 4 dp margins on both sides, so neighbouring dots sit 8 dp
        // apart.
        final int size = DisplayUtil.dpToPx(5.0F);
        for (int i = 0; i < this.count; i++) {
            ImageView points = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = DisplayUtil.dpToPx(4.0F);
            params.rightMargin = DisplayUtil.dpToPx(4.0F);
            params.height = size;
            params.width = size;
            // The first dot starts selected so the indicator matches page 0 before any page-change
            // event arrives.
            points.setBackgroundResource(i == 0 ? selectedRes : unselectedRes);
            llPoints.addView(points, params);
            dots.add(points);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        for (int a = 0; a < count; a++) {
            // The page index is taken modulo count, so pages past the last dot wrap around; e.g.
            // with count 3, page 4 lights dot 1. With count 0 the loop body never runs.
            dots.get(a).setBackgroundResource(i % count == a ? selectedRes : unselectedRes);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
