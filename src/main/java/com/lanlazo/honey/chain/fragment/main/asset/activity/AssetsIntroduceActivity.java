/*
 * Lets the user edit an asset's text introduction and photo set and save both to the server.
 * initView fills the editor from intent extras and, once the photo list has been laid out, sizes a
 * grid for the photos. Saving uploads the local photos, caches the returned URLs, and submits text
 * plus URLs through one of three requests chosen by the introduce type. Permission and activity
 * results feed back into the photo picker, whose selection replaces the adapter's data. The save
 * button is disabled while a save is running and re-enabled when it fails or ends.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.adapter.ImageSelectAdapter;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.FileUploadBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.recycler.GridSpacingDecoration;
import com.lanlazo.honey.chain.popup.IntroduceEditPopup;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.FileUtil;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.PermissionUtil;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.FileUploader;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.UploadSizeLimit;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.OnResponseListener;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.photo.PickCropHandler;

public class AssetsIntroduceActivity extends BaseActivity {

    @BindView(R.id.editAssetIntroduce)
    ClearEditText editAssetIntroduce;
    @BindView(R.id.recyclerViewPhoto)
    RecyclerView recyclerViewPhoto;

    @BindView(R.id.btnSave)
    View btnSave;
    // 图片选择器
    protected PickCropHandler photoSelector;
    // 是否使用相机，否则使用相册
    protected boolean useCamera;
    //网络请求
    protected MyDataRequests apiClient;
    // 图片展示
    ImageSelectAdapter photoAdapter;
    // 资产id
    private String assetId;

    //用户提交的图片地址
    ArrayList<String> imagePaths = new ArrayList<>();
    // 上传成功的图片路径缓存
    private Map<String, String> uploadedUrls = new HashMap<>();

    // Item之间的间隔
    float itemSpacing = DisplayUtil.dpToPx(5);
    /**
     * Base photo cell size in px. initView enlarges it when a grid column has spare width.
     */
    int photoSize = DisplayUtil.dpToPx(72);
    /**
     * Padding used both in the minimum cell width and as the adapter's spacing.
     */
    int photoPadding = DisplayUtil.dpToPx(18);
    // 单元格间隔
    float gridSpacing = DisplayUtil.dpToPx(2);

    //从上个界面传过来的介绍
    private String introduceValue;
    /**
     * Decides which modify request submitIntroduce sends. It is read from the serializable intent
     * extra introduce_type.
     */
    private HoneyConstant.IntroduceType introduceType;


    //==============================================================================================
    //
    //            系统方法
    //
    //==============================================================================================
    @Override
    protected int getLayoutId() {
        return R.layout.activity_introduct_modify_ui;
    }

    @Override
    protected void initView() {
        // Extras must be read before the editor is filled, because introduceValue and imagePaths
        // come from them.
        readIntentData();
        editAssetIntroduce.setText(introduceValue);
        // Puts the cursor at the end of the prefilled text, or at 0 when there is no introduction.
        editAssetIntroduce.setSelection(introduceValue == null ? 0 : introduceValue.length());
        // Posting defers the grid setup until the RecyclerView has been measured, because getWidth
        // returns 0 before layout.
        recyclerViewPhoto.post(() -> {
            int minColumn = 3;
            int maxColumn = 0;
            // If dpToPx gives 144 and 36, this is 144 + 108/14 = 144 + 7 = 151 px, with integer
            // division dropping the fraction.
            int minSingleWidth = photoSize + photoPadding * 3 / 14;
            // totalSpacing is the width left after three minimum cells and two itemSpacing
            // margins. For example, with width 720 and itemSpacing 10: 720 - 20 - 453 = 247.
            int tempWidth = minSingleWidth * minColumn, totalSpacing = (int) (recyclerViewPhoto.getWidth() - itemSpacing * 2 - tempWidth);
            // When there is room for about two thirds of another cell, one column is added per
            // cell-plus-spacing that fits, at least one. With 247 and 151 + 10 = 161, 247/161 ≈
            // 1.53, so maxColumn = (int)(3 + 1.53) = 4.
            if (totalSpacing >= minSingleWidth * 0.65f) {
                maxColumn = (int) (minColumn + (totalSpacing / (minSingleWidth + itemSpacing) >= 1f ? totalSpacing / (minSingleWidth + itemSpacing) : 1f));
            } else if (totalSpacing >= 0) {
                maxColumn = minColumn;
                if (totalSpacing != 0) {
                    minSingleWidth = (int) (minSingleWidth + totalSpacing * 1f / minColumn);
                }
            } else {
                // The width cannot fit three minimum cells, so the grid falls back to two columns.
                maxColumn = 2;
            }

            // Spare width per cell after the gaps between columns. In the example, (720 - 3*10)/4
            // - 151 = 172.5 - 151 = 21.5, so photoSize grows from 144 to 165 after truncation.
            float freeWidth = (recyclerViewPhoto.getWidth() - (maxColumn - 1) * itemSpacing) / maxColumn - minSingleWidth;
            if (freeWidth > 0) {
                photoSize = (int) (photoSize + freeWidth);
            }

            GridLayoutManager layoutManager = new GridLayoutManager(this, maxColumn);
            // The adapter receives the enlarged photoSize, so the sizing above must finish first.
            photoAdapter = new AssetsIntroduceListHelper(this, this, layoutManager, photoSize, null);
            // selectPhotos later reads this limit of 10 back with getLimit and passes it to the
            // gallery picker.
            photoAdapter.setLimit(10);
            photoAdapter.setRadius(gridSpacing);
            photoAdapter.setSpacing(photoPadding);
            photoAdapter.setMaxFileSize(UploadSizeLimit.maxSize());

            // The decoration uses the same column count as the layout manager so the gaps line up.
            // itemSpacing is converted back to dp for it.
            recyclerViewPhoto.addItemDecoration(new GridSpacingDecoration(maxColumn, DisplayUtil.pxToDp(itemSpacing),
                    DisplayUtil.pxToDp(itemSpacing), false));
            recyclerViewPhoto.addOnScrollListener(photoAdapter.getScrollListener());
            recyclerViewPhoto.setLayoutManager(layoutManager);
            recyclerViewPhoto.setAdapter(photoAdapter);
            // Starts the adapter with the image list from the intent. The same list is also given
            // to the gallery picker as its last argument.
            photoAdapter.setData(imagePaths);
        });

    }

    private void readIntentData() {
        // Without extras the screen closes, and the fields keep their initial values.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            //数据id
            assetId = extras.getString("assetId");
            introduceValue = extras.getString("introduce_value");
            // This replaces the empty list created at field initialisation, and it is null if the
            // extra is absent.
            imagePaths = extras.getStringArrayList("imgList");
            introduceType = (HoneyConstant.IntroduceType) extras.getSerializable("introduce_type");
        } else {
            finish();
        }
    }


    //==============================================================================================
    //
    //            按钮点击方法回调
    //
    //==============================================================================================
    @OnClick({R.id.btnSave, R.id.viewClose})
    public void onClick(View v) {

        // Both views are routed here by the binding. Close asks for confirmation before leaving
        // instead of finishing directly.
        switch (v.getId()) {
            case R.id.btnSave: {
                saveIntroduce();
            }
            break;
            case R.id.viewClose: {
                showClosePopup();
            }
        }
    }

    //==============================================================================================
    //
    //            系统回调方法
    //
    //==============================================================================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the picker only once it exists, that is, after selectPhotos has
        // created it.
        super.onActivityResult(requestCode, resultCode, data);
        if (photoSelector != null) {
            photoSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array means the permission interaction was interrupted, so nothing is
        // selected.
        if (grantResults.length == 0) {
            return;
        }
        // Only a granted storage request retries selection, using the camera-or-gallery choice
        // that selectPhotos stored in useCamera.
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionUtil.checkStorageResult(grantResults)) {
            selectPhotos(useCamera);
        }
    }

    //==============================================================================================
    //
    //            自定义或其它 回调方法
    //
    //==============================================================================================

    // 提交介绍内容和图片地址
    protected void submitIntroduce(List<FileUploadBean> files) {
        // Each bean's URL is collected in order. With no files, pics stays null rather than
        // becoming an empty list.
        String introduce = editAssetIntroduce.getText().toString();
        List<String> pics = null;
        if (files != null) {
            pics = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                pics.add(files.get(i).getUrl());
            }
        }
        // The three introduce types map to three requests that share saveListener. Any other value
        // sends no request, so the default branch must undo the save state itself.
        switch (introduceType) {
            case ticket:
                apiClient.modifyTicketIntroduce(saveListener, assetId, introduce, pics);
                break;
            case score:
                apiClient.modifyScoreIntroduce(saveListener, assetId, introduce, pics);
                break;
            case union:
                apiClient.modifyUnionIntroduce(saveListener, assetId, introduce, pics);
                break;
            default:
                getLoadingDialog().dismiss();
                runOnUiThread(() -> btnSave.setEnabled(true));
                break;
        }
    }

    /**
     * Shared by all three modify requests. Each callback switches to the UI thread before touching
     * the dialog or the button.
     */
    OnHttpResponseListener<Object> saveListener = new OnHttpResponseListener<Object>() {
        @Override
        public void onFailure(ResponseDataBean bean) {
            runOnUiThread(() -> {
                getLoadingDialog().dismiss();
                // A fresh toast layout is built for each failure and handed to HttpErrorHandler to
                // show the server's error.
                toast = ToastUtil.makeToastWithLayout(MyApp.getAppContext(), -1, "", 0, R.layout.toast_ui_2);
                HttpErrorHandler.handleError(MyApp.getAppContext(), bean, toast);
                btnSave.setEnabled(true);
            });
        }

        @Override
        public void onSuccess(ResponseDataBean<Object> bean) {
            runOnUiThread(() -> {

                getLoadingDialog().dismiss();
                ToastUtil.showToastResource(null, R.layout.toast_success_ui, MyApp.getAppContext(),
                        R.string.save_success, null, new boolean[]{true});

                btnSave.setEnabled(true);
                // RESULT_OK tells the calling screen the introduction was saved, then this screen
                // closes.
                setResult(RESULT_OK);
                finish();
            });
        }
    };
    //退出
    IntroduceEditPopup closePopup;

    /**
     * The popup is created once and reused. Its confirm callback finishes the activity, dropping
     * any unsaved edits.
     */
    private void showClosePopup() {
        if (closePopup == null) {
            closePopup = new IntroduceEditPopup(this) {

                @Override
                protected void onSubmit() {
                    finish();
                }
            };
        }
        // Checking isShowing keeps repeated close taps from showing the popup a second time.
        if (!closePopup.isShowing())
            closePopup.show(getWindow().getDecorView(), Gravity.CENTER);
    }

    // 选择照片
    public void selectPhotos(final boolean useCamera) {
        // The choice is stored first so onRequestPermissionsResult can repeat this call with the
        // same choice once storage permission is granted.
        this.useCamera = useCamera;
        // When this returns false the call stops here. A granted storage result re-enters through
        // onRequestPermissionsResult.
        if (!PermissionUtil.requestStoragePermission(this)) {
            return;
        }

        initPhotoSelector();
        // The camera path passes a zero limit and no lists. The gallery path passes the adapter's
        // limit, its current data and imagePaths.
        if (useCamera)
            photoSelector.openPicker(true, true, 0, null, null);
        else
            photoSelector.openPicker(true, false, photoAdapter.getLimit(),
                    (ArrayList<String>) photoAdapter.getData(), imagePaths);
    }

    private void initPhotoSelector() {
        if (photoSelector == null) {
            // The picker is built once. Its crop URI is named from the creation time, and cropping
            // is switched off just below.
            photoSelector = new PickCropHandler(this, FileUtil.getCropImageUri(this, System.currentTimeMillis() + "")) {
                @Override
                public void onImagesSelected(List<String> files) {
                    // The selected files replace the adapter's whole data set rather than being
                    // appended.
                    photoAdapter.setData(files);
                }
            };
            photoSelector.setLaunchCrop(false);
        }
    }

    // 保存修改
    public synchronized void saveIntroduce() {

        // The client is created on the first save and reused. submitIntroduce relies on it, so it
        // must only be reached through this method.
        if (apiClient == null) {
            apiClient = new MyDataRequests();
        }
        // Disabled up front so a second tap cannot start a parallel save. The early-return,
        // failure and success paths re-enable it.
        btnSave.setEnabled(false);

        //如果没有图片则跳过上传
        if (photoAdapter.getData() == null || photoAdapter.getData().size() == 0) {
            // With no photos, only the text is submitted with pics null, and the upload and
            // loading dialog are skipped.
            submitIntroduce(null);
        } else {

            List<FileUploadBean> paths = new ArrayList<>();
            List<String> temp = photoAdapter.getSelectedPaths();
            // A null selection cancels the save and restores the button before any dialog is
            // shown.
            if (temp == null) {
                btnSave.setEnabled(true);
                return;
            }
            for (String path : temp) {
                // 网络地址：去掉介绍 bean 加上的 33 个字符的地址前缀，即为已上传的地址
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    paths.add(new FileUploadBean(path, path.substring(33)));
                } else {
                    // Local files that already uploaded during an earlier failed save carry their
                    // cached URL into the upload list. Other local files are queued with only
                    // their path.
                    if (uploadedUrls.containsKey(path)) {
                        paths.add(new FileUploadBean(path, uploadedUrls.get(path)));
                    } else {
                        paths.add(new FileUploadBean(path));
                    }
                }
            }
            // The dialog is shown only on the upload path. The upload-failure callback or
            // saveListener dismisses it.
            getLoadingDialog().show(getString(R.string.modify_post_api));
            FileUploader.uploadFiles(apiClient, new OnResponseListener<List<FileUploadBean>>() {
                @Override
                public void onFailure(List<FileUploadBean> files) {
                    runOnUiThread(() -> {

                        getLoadingDialog().dismiss();
                        ToastUtil.showToastResource(getToast(),
                                R.layout.toast_ui_2, MyApp.getAppContext(), R.string.upload_photo_error,
                                null, new boolean[]{true});

                        // Even on failure, the URLs of files that did upload are cached so the
                        // next save can pass them along.
                        cacheUploadedUrls(files);
                        btnSave.setEnabled(true);

                    });
                }

                @Override
                public void onSuccess(List<FileUploadBean> files) {
                    // On success the URLs are cached and submitted straight from this callback.
                    // saveListener moves to the UI thread itself.
                    cacheUploadedUrls(files);
                    submitIntroduce(files);
                }
            }, paths);
        }
    }

    // 上传的图片地址缓存
    private void cacheUploadedUrls(List<FileUploadBean> files) {
        // Only beans with a non-empty URL are cached, keyed by local path. A later upload of the
        // same path overwrites the entry.
        for (FileUploadBean item : files) {
            if (!TextUtils.isEmpty(item.getUrl()))
                uploadedUrls.put(item.getFilePath(), item.getUrl());
        }
    }
}
