/*
 * Shows a titled grid of photo paths passed in the launch extras, sizing the columns from the
 * list's measured width. initView reads the extras first. Once the list is laid out, it computes
 * the column count and cell width, builds the adapter and spacing decoration, and shows an empty
 * message when there are no photos.
 */
package com.lanlazo.honey.chain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.adapter.ImageSelectAdapter;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.recycler.GridSpacingDecoration;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.widget.TitleBar;

import java.util.List;

public class PhotoListActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerViewPhoto)
    RecyclerView recyclerViewPhoto;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.textMsg)
    TextView textMsg;


    /**
     * Pixel sizes converted from dp; columnWidth is the minimum cell width that the column math
     * starts from.
     */
    float itemSpacing = DisplayUtil.dpToPx(12);
    float itemPadding = DisplayUtil.dpToPx(12);
    int columnWidth = DisplayUtil.dpToPx(100);
    float cornerRadius = DisplayUtil.dpToPx(2);

    ImageSelectAdapter photoAdapter;
    String photoTitle;
    List<String> photoPaths;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_list_ui;
    }


    private void readExtras() {
        // Without extras the screen closes; photoTitle and photoList are each optional.
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras == null) {
            finish();
            return;
        }
        if (extras.containsKey("photoTitle")) {
            photoTitle = extras.getString("photoTitle");
            titleBar.setTitle(photoTitle);
        }
        if (extras.containsKey("photoList")) {
            photoPaths = extras.getStringArrayList("photoList");
        }
    }

    @Override
    protected void initView() {
        readExtras();

        // Posted so the list already has its measured width.
        recyclerViewPhoto.post(() -> {

            // Three base columns are tried first, and the leftover width decides the rest. A
            // leftover of at least 0.65 of a column adds columns, a smaller one widens the three,
            // and a negative one drops to two. Example with 100dp = 300px and 12dp = 36px on a
            // 1080px list: leftover 1080 - 900 - 72 = 108, below 195, so three columns of 108 / 3
            // + 300 = 336px.
            int photoColumnWidth = columnWidth;
            float leftWidth = recyclerViewPhoto.getWidth() - (columnWidth * 3);
            int spanRemain = (int) (leftWidth - (2 * itemSpacing));
            int photoColumnCount;
            if (spanRemain >= 0.65f * columnWidth) {
                // For example, a 1440px list leaves 468, and 468 / 336 = 1.39 gives 4 columns; a
                // quotient below 1 still adds one column.
                float itemCount = spanRemain / (columnWidth + itemSpacing);
                photoColumnCount = 3 + (int) (itemCount < 1 ? 1 : itemCount);
            } else {
                if (spanRemain >= 0) {
                    photoColumnCount = 3;
                    if (spanRemain != 0) {
                        photoColumnWidth = (int) ((spanRemain * 1f / 3) + columnWidth);
                    }
                } else {
                    photoColumnCount = 2;
                }
            }
            // Grows the cell to fill its even share of the width: in the 1440px case, (1440 - 108)
            // / 4 - 300 = 33, giving 333px. A zero or negative remainder leaves the width
            // unchanged.
            float screenRemain = (recyclerViewPhoto.getWidth() - (photoColumnCount - 1) * itemSpacing) / photoColumnCount - photoColumnWidth;

            if (screenRemain > 0) {
                photoColumnWidth = (int) (photoColumnWidth + screenRemain);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, photoColumnCount);
            photoAdapter = new ImageSelectAdapter(this, gridLayoutManager, photoColumnWidth, null);
            // The gaps come from the decoration below, so the adapter's own spacing is set to 0.
            photoAdapter.setLimit(20);
            photoAdapter.setRadius(cornerRadius);
            photoAdapter.setSpacing(0);

            // The decoration takes dp, so the pixel sizes are converted back.
            recyclerViewPhoto.addItemDecoration(new GridSpacingDecoration(photoColumnCount, DisplayUtil.pxToDp(itemSpacing), DisplayUtil.pxToDp(itemPadding), false));
            recyclerViewPhoto.addOnScrollListener(photoAdapter.getScrollListener());
            recyclerViewPhoto.setLayoutManager(gridLayoutManager);
            recyclerViewPhoto.setAdapter(photoAdapter);

            photoAdapter.setData(photoPaths);

            // An empty list shows the empty view, with the title inserted into its message.
            if (photoAdapter.getDataSize() == 0) {
                viewEmpty.setVisibility(View.VISIBLE);
                textMsg.setText(getString(R.string.empty_text_null, photoTitle));
            }
        });


    }
}
