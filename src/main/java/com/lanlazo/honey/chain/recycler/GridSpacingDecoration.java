/*
 * Computes each item's offsets from its adapter position alone, taking items to fill columns left
 * to right with one span each. Spacing is converted from dp to px on every call, and each column's
 * left and right shares of a gap are split with integer division so the gaps between columns come
 * out equal.
 */
package com.lanlazo.honey.chain.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid of spanCount columns, in dp: horizontal between columns, vertical between rows.
 * With includeEdge the outer edges get the same gaps.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // RecyclerView.NO_POSITION, as for an item being removed; such items get no offsets.
        if (position < 0) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        int h = Math.round(horizontalSpacing * density);
        int v = Math.round(verticalSpacing * density);
        int column = position % spanCount;
        if (includeEdge) {
            // With edges, column c gets left h - c*h/n and right (c+1)*h/n. E.g. h 12 px and 3
            // columns give 12/4, 8/8 and 4/12, so every gap, outer ones included, is 12.
            outRect.left = h - column * h / spanCount;
            outRect.right = (column + 1) * h / spanCount;
            if (position < spanCount) {
                outRect.top = v;
            }
            outRect.bottom = v;
        } else {
            // Without edges the outer sides get 0 and the inner gaps total h. E.g. h 12 px and 3
            // columns give 0/8, 4/4 and 8/0.
            outRect.left = column * h / spanCount;
            outRect.right = h - (column + 1) * h / spanCount;
            // Only rows after the first get top spacing, so there is no gap above the grid.
            if (position >= spanCount) {
                outRect.top = v;
            }
        }
    }
}
