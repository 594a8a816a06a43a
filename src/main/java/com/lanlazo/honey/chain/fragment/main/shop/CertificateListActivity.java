/*
 * Shows a shop's certificate photos in a grid whose column count and item size are worked out from
 * the list's measured width. Once the grid and its adapter are set up, the shop id is read from
 * the launching intent and the photo paths are fetched. Each path becomes a full image URL in the
 * adapter, and an empty result shows a placeholder message. Without a shop id the screen closes
 * instead of loading.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.adapter.ImageSelectAdapter;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.recycler.GridSpacingDecoration;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.http.ShopDataApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class CertificateListActivity extends BaseActivity {
    @BindView(R.id.recyclerViewPhoto)
    RecyclerView recyclerViewPhoto;
    @BindView(R.id.viewEmpty)
    View viewEmpty;
    @BindView(R.id.textMsg)
    TextView textMsg;
    ImageSelectAdapter photoAdapter;
    protected ShopDataApi httpRequest = new ShopDataApi();

    private String shopId;
    /**
     * These sizes are converted to pixels once, when the activity is built; the layout step may
     * later widen itemSize.
     */
    float itemSpacing = DisplayUtil.dpToPx(12.0F);
    float edgePadding = DisplayUtil.dpToPx(12.0F);
    int itemSize = DisplayUtil.dpToPx(100.0F);
    float cornerRadius = DisplayUtil.dpToPx(2.0F);

    private void loadCertificates() {
        getLoadingDialog().show();
        httpRequest.getCertificatePhotoList2(new OnHttpResponseListener<List<String>>() {
            @Override
            public void onFailure(ResponseDataBean<List<String>> errorData) {
                // Both callbacks switch to the UI thread because they touch the dialog and views,
                // and each one dismisses the loading dialog shown above.
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), errorData, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<List<String>> responseData) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    List<String> photoList = new ArrayList<>();
                    for (String path : responseData.getData()) {
                        // Each returned path is appended to the server's base address to form the
                        // image URL.
                        photoList.add("https://www.app-server.example/" + path);
                    }
                    photoAdapter.setData(photoList);
                    // The placeholder is shown only for an empty list; a non-empty result leaves
                    // its visibility as the layout set it.
                    if (photoList.size() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                        textMsg.setText(R.string.empty_text_certificate);
                    }
                });
            }
        }, shopId);
    }

    private void readShopId() {
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        // A missing extras bundle or a missing shop_id key both end the activity without a
        // request.
        if (bundle != null && bundle.containsKey("shop_id")) {
            shopId = bundle.getString("shop_id");
            loadCertificates();
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate_list_ui;
    }

    @Override
    protected void initView() {
        // Choose the column count from the measured width, then widen items to fill the row
        recyclerViewPhoto.post(() -> {
            int columnCount = 2;
            int adjustedSize = itemSize;
            // This is the space left after three items and two gaps; if it is negative the grid
            // keeps two columns. For example, a 1440 px width with 300 px items and 36 px gaps
            // leaves 1440 - 900 - 72 = 468 px.
            int remainingWidth = (int) (recyclerViewPhoto.getWidth() - adjustedSize * 3 - 2 * itemSpacing);
            if (remainingWidth >= 0.65F * adjustedSize) {
                // Since 468 is at least 0.65 × 300 = 195, this gives 3 + 468 / 336 = 4.39,
                // truncated to 4 columns, and itemSize stays min(300, 333) = 300.
                columnCount = (int) (3 + Math.max(remainingWidth / (adjustedSize + itemSpacing), 1));
                itemSize = (int) Math.min(itemSize, (recyclerViewPhoto.getWidth() - (columnCount - 1) * itemSpacing) / columnCount);
            } else if (remainingWidth >= 0) {
                // Spare room smaller than 0.65 of an item keeps exactly three columns.
                columnCount = 3;
                if (remainingWidth != 0) {
                    adjustedSize = (int) (adjustedSize + remainingWidth * 1f / columnCount);
                }
            }
            // In that example each column gets (1440 - 108) / 4 = 333 px, so itemSize grows by 33.
            // This step never shrinks it; a narrower forced column count already did above.
            float realItemSize = (recyclerViewPhoto.getWidth() - (columnCount - 1) * itemSpacing) / columnCount;
            itemSize += (realItemSize - itemSize) > 0 ? (realItemSize - itemSize) : 0;
            GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);

            photoAdapter = new ImageSelectAdapter(this, layoutManager, itemSize, null);
            photoAdapter.setLimit(20);
            photoAdapter.setRadius(cornerRadius);
            // Spacing inside the adapter is zero because the gaps come from the item decoration.
            photoAdapter.setSpacing(0);
            // The decoration gets the same column count as the layout manager, with spacing and
            // edge padding converted back from pixels to dp.
            recyclerViewPhoto.addItemDecoration(new GridSpacingDecoration(columnCount, DisplayUtil.pxToDp(itemSpacing), DisplayUtil.pxToDp(edgePadding), false));
            recyclerViewPhoto.addOnScrollListener(photoAdapter.getScrollListener());
            recyclerViewPhoto.setLayoutManager(layoutManager);
            recyclerViewPhoto.setAdapter(photoAdapter);
            // The certificates are asked for once the adapter that shows them exists.
            readShopId();
        });
    }
}
