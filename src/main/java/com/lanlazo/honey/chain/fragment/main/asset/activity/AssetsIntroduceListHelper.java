package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.adapter.ImageSelectAdapter;

/**
 * Image list for AssetsIntroduceActivity. Tapping the plus tile hands off to the activity's
 * selectPhotos, passing false.
 */
class AssetsIntroduceListHelper extends ImageSelectAdapter {
    final AssetsIntroduceActivity activity;

    AssetsIntroduceListHelper(AssetsIntroduceActivity activity, Context context, RecyclerView.LayoutManager layoutManager, int maxSelect, TextView textSelectedCount) {
        super(context, layoutManager, maxSelect, textSelectedCount);
        this.activity = activity;
    }

    @Override
    public void onPlusClick() {
        activity.selectPhotos(false);
    }
}
