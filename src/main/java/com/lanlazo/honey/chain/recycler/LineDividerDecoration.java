package com.lanlazo.honey.chain.recycler;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A divider line between the rows (or columns) of a list; the line is set with setDrawable.
 */
public class LineDividerDecoration extends DividerItemDecoration {
    public LineDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
