/*
 * Image-picker grid for the level-one upgrade screen. Tapping the plus cell asks the owning
 * activity to start its picker.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.adapter.ImageSelectAdapter;

class LevelOneSelectAdapter extends ImageSelectAdapter {

    final LevelQualityUpgradeLevelOneActivity activity;

    LevelOneSelectAdapter(LevelQualityUpgradeLevelOneActivity activity, Context context, RecyclerView.LayoutManager manager, int maxSize) {
        super(context, manager, maxSize);
        this.activity = activity;
    }

    @Override
    public void onPlusClick() {
        activity.startImagePicker();
    }

    @Override
    public void onStateChanged() {
        // Reads the count through the activity's adapter field, so submit is enabled only while
        // that grid holds at least one image.
        activity.btnSubmit.setEnabled(activity.adapter.getDataSize() > 0);
    }
}
