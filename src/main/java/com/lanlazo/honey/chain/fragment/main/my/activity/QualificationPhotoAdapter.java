/*
 * Qualification-photo grid for the store edit screen, with a count label passed to the base
 * adapter. Tapping an image hides the keyboard. Deleting an item makes the activity re-run its
 * qualification upload.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.adapter.ImageSelectAdapter;

class QualificationPhotoAdapter extends ImageSelectAdapter{

    final ShopStoreModifyActivityV4 activity;

    QualificationPhotoAdapter(ShopStoreModifyActivityV4 activity, Context context, RecyclerView.LayoutManager manager, int maxSize, TextView txtCount) {
        super(context, manager, maxSize, txtCount);
        this.activity = activity;
    }

    @Override
    public void onImageClick(int position) {
        activity.hideKeyboard();
    }

    @Override
    public void onItemDeleted() {
        activity.uploadQualificationPhotos();
    }

    @Override
    public void onPlusClick() {
        // The activity keeps one image selector for both photo grids. Setting the type and target
        // adapter before opening it routes the chosen images back into this grid.
        activity.imgSelectType = ShopStoreModifyActivityV4.ImgSelectType.Qualifications;
        activity.imageAdapter = this;
        activity.openImageSelector(false, activity.qualificationUrls);
    }
}
