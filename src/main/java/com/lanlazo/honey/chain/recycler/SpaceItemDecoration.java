/*
 * Gives every item the same margins on each side, held in dp and converted to pixels with the item
 * view's display density on each offset request.
 */
package com.lanlazo.honey.chain.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around every item, in dp: left, top, right, bottom.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public SpaceItemDecoration(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        // Each side is rounded on its own; e.g. 4.5 dp at density 1.5 is 6.75, rounded to 7 px.
        outRect.set(Math.round(left * density), Math.round(top * density),
                Math.round(right * density), Math.round(bottom * density));
    }
}
