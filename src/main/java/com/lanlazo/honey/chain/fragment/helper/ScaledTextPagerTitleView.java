/*
 * Pager tab title whose text size switches to sp_15 when its tab is selected and back to sp_14
 * when deselected.
 */
package com.lanlazo.honey.chain.fragment.helper;

import android.content.Context;
import android.util.TypedValue;

import com.lanlazo.honey.chain.R;

public class ScaledTextPagerTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView {
    public ScaledTextPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_14));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_15));
    }
}
