/*
 * Adapter for a publish screen's image list that reuses ImageSelectAdapter for selection and
 * counting, and sends taps on the plus tile back to the owning BasePublishActivity to choose
 * photos.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.adapter.ImageSelectAdapter;

class PublishListHelper extends ImageSelectAdapter {
    final BasePublishActivity activity;

    PublishListHelper(BasePublishActivity activity, Context context, RecyclerView.LayoutManager layoutManager, int maxSelect, TextView textSelectedCount) {
        super(context, layoutManager, maxSelect, textSelectedCount);
        this.activity = activity;
    }

    @Override
    public void onPlusClick() {
        activity.pickPhoto(false);
    }
}
