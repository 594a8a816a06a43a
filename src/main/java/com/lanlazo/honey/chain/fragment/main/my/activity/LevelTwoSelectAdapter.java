/*
 * Image grid for the level-two upgrade screen that hands its events to the owning activity.
 * Tapping the plus cell opens the activity's picker with false.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.adapter.ImageSelectAdapter;

class LevelTwoSelectAdapter extends ImageSelectAdapter {

    final LevelQualityUpgradeLevelTwoActivity activity;

    LevelTwoSelectAdapter(LevelQualityUpgradeLevelTwoActivity activity, Context context, RecyclerView.LayoutManager manager, int maxSize) {
        super(context, manager, maxSize);
        this.activity = activity;
    }

    @Override
    public void onPlusClick() {
        activity.openImagePicker(false);
    }

    @Override
    public void onStateChanged() {
        // Reads the count through the activity's photoAdapter field. With zero images, the submit
        // button is disabled.
        activity.btnSubmit.setEnabled(activity.photoAdapter.getDataSize() > 0);
    }
}
