/*
 * Displays a collection QR code passed in as a data URI string and lets the user save the screen
 * to the album or open the bill list. initView requests location and storage permissions. It then
 * reads the "collection_code" extra and decodes it into a bitmap for imgCode.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.ImageUtil;
import com.lanlazo.honey.chain.util.PermissionUtil;

import me.nereo.multi_image_selector.photo.DataUriDecoder;

public class CollectionCodeActivity extends BaseActivity {

    @BindView(R.id.viewRoot)
    View viewRoot;
    @BindView(R.id.imgCode)
    ImageView imgCode;

    private String collectionCode;

    /**
     * The screen is finished when there is no intent, no extras, or no "collection_code" key.
     */
    private void readCodeFromIntent() {
        Bundle data;
        if (getIntent() != null) {
            data = getIntent().getExtras();
        } else {
            data = null;
        }

        if (data == null || !data.containsKey("collection_code")) {
            finish();
        } else {
            collectionCode = data.getString("collection_code");
        }
    }

    private void showQrCode() {
        readCodeFromIntent();
        // DataUriDecoder turns the data URI string into the bitmap shown.
        imgCode.setImageBitmap(DataUriDecoder.decodeDataUri(collectionCode));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_collection_ui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    protected void initView() {
        // showQrCode runs right after the request is made, without waiting for the answer.
        PermissionUtil.requestLocationAndStoragePermissions(this);
        showQrCode();
    }

    @OnClick({R.id.textSave, R.id.viewCollectionBill})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textSave:
                // Passes viewRoot, the whole bound root rather than imgCode, to be saved as
                // collectionCode.png.
                ImageUtil.saveViewToAlbum(this, "collectionCode.png",
                        viewRoot);
                break;
            case R.id.viewCollectionBill:
                openActivity(CollectionBillListActivity.class, null);
                break;
        }
    }
}
