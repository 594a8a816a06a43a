/*
 * Collects a cover image and a grid of extra photos for a publish screen, uploads them, and hands
 * the server results to the subclass through onUploadComplete. pickPhoto checks storage permission
 * and opens a PickCropHandler built on first use. Its callbacks fill uploadBean (the cover) or the
 * adapter (the grid), while onActivityResult and onRequestPermissionsResult feed results back into
 * that flow. The grid adapter is built only after the first layout pass in initView, so any code
 * that reads adapter needs that callback to have run. Uploading goes uploadCover then
 * uploadPhotos, sharing one loading dialog and submitButton, and uploadedUrls keeps server URLs
 * between attempts so a retry reuses files already sent.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.adapter.ImageSelectAdapter;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.FileUploadBean;
import com.lanlazo.honey.chain.recycler.GridSpacingDecoration;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.FileUtil;
import com.lanlazo.honey.chain.util.PermissionUtil;
import com.lanlazo.honey.chain.util.ScrollOnFocusListener;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.FileUploader;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnResponseListener;
import com.lanlazo.honey.chain.util.http.UploadSizeLimit;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.photo.PickCropHandler;

public abstract class BasePublishActivity extends BaseActivity {

    @BindView(R.id.editAssetIntroduce)
    ClearEditText editAssetIntroduce;

    @BindView(R.id.recyclerViewPhoto)
    RecyclerView recyclerViewPhoto;
    @BindView(R.id.viewScroll)
    NestedScrollView viewScroll;
    protected TextView submitButton;
    /**
     * Null until the callback posted in initView runs; pickPhoto and uploadPhotos both dereference
     * it.
     */
    ImageSelectAdapter adapter;
    /**
     * Remembers the source asked for in pickPhoto so onRequestPermissionsResult can retry the same
     * pick once storage permission is granted.
     */
    protected boolean useCamera;
    /**
     * The cover file, set with an empty URL by the selector callbacks and sent by uploadCover
     * through FileUploader.uploadFile.
     */
    protected FileUploadBean uploadBean;
    protected MyDataRequests uploadRequest;
    protected PickCropHandler imageSelector;
    protected Handler handler = new Handler();
    protected ScrollOnFocusListener focusListener;
    ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Maps a local photo path to the URL the server returned for it, filled after both successful
     * and failed batch uploads and read when the next batch is built.
     */
    private Map<String, String> uploadedUrls = new HashMap<>();

    /**
     * Pixel sizes converted from dp; photoSize is widened once in initView after the grid width is
     * known.
     */
    float itemSpacing = DisplayUtil.dpToPx(5.0F);
    int photoSize = DisplayUtil.dpToPx(72.0F);
    int photoMargin = DisplayUtil.dpToPx(18.0F);
    float gridSpacing = DisplayUtil.dpToPx(4.0F);

    /**
     * Expects a non-null list. Only entries with a non-empty URL are stored, so files that did not
     * go up keep no entry and are sent again next time; a repeated path keeps the latest URL.
     */
    private void rememberUploadedUrls(List<FileUploadBean> fileList) {
        for (FileUploadBean uploadBean : fileList) {
            if (!TextUtils.isEmpty(uploadBean.getUrl())) {
                uploadedUrls.put(uploadBean.getFilePath(), uploadBean.getUrl());
            }
        }
    }

    /**
     * The selector is built once and reused, so the crop target Uri, named from the time of the
     * first call, stays the same for the life of the activity.
     */
    private void initImageSelector() {
        if (imageSelector == null) {
            imageSelector = new PickCropHandler(this, FileUtil.getCropImageUri(this,
                    "" + System.currentTimeMillis())) {
                @Override
                public ImageView getTargetView() {
                    return getPreviewView(false);
                }

                @Override
                public void showMessage(int code, String message, boolean isError) {
                    ToastUtil.showToastText(getToast(), MyApp.getAppContext(),
                            code, message, isError);
                }

                @Override
                public void onBitmapLoaded(Uri filePath, Bitmap bitmap) {
                    // Shows the bitmap in the cover view and makes the loaded file the new cover,
                    // with no server URL yet.
                    getPreviewView(true).setImageBitmap(bitmap);
                    uploadBean = new FileUploadBean(filePath.getPath(), "");
                }

                @Override
                public void onCropFailed(Object message, int code, boolean isError) {
                    ToastUtil.showToastValue(getToast(), MyApp.getAppContext(), message, code, isError);
                }

                // An existing file over UploadSizeLimit.maxSize() is refused with a toast and
                // the previous cover stays. A path whose file does not exist skips the check and
                // is accepted.
                @Override
                public void onImagePath(String path) {
                    File sizeCheck = new File(path);
                    if (sizeCheck.exists()) {
                        if (sizeCheck.length() > UploadSizeLimit.maxSize()) {
                            ToastUtil.showToastText(getToast(), MyApp.getAppContext(), -1,
                                    getString(R.string.upload_photo_size_out_error,
                                            UploadSizeLimit.maxSizeText()), true);
                            return;
                        }
                    }

                    uploadBean = new FileUploadBean(path, "");
                    ImageView imageView = getPreviewView(true);
                    if (imageView != null) {
                        MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(),
                                "file://" + path, imageView, null);
                    }
                }

                @Override
                public void onImagesSelected(List<String> paths) {
                    // The picker's list replaces the grid's data rather than being added to it.
                    adapter.setData(paths);
                }
            };
            // Crop is turned off for every pick made through this selector.
            imageSelector.setLaunchCrop(false);
        }
    }

    /**
     * Returns null by default. The onBitmapLoaded callback uses the result without a check, while
     * onImagePath tests for null.
     */
    protected ImageView getPreviewView(boolean isCover) {
        return null;
    }

    /**
     * Receives the server list after a batch upload succeeds, or null when uploadPhotos is called
     * with no loading dialog showing and an empty grid.
     */
    protected abstract void onUploadComplete(List<FileUploadBean> uploadedList);

    /**
     * useCamera is saved before the permission check so that, if requestStoragePermission returns
     * false, the pick can resume from onRequestPermissionsResult.
     */
    public void pickPhoto(boolean fromCamera) {
        this.useCamera = fromCamera;
        if (!PermissionUtil.requestStoragePermission(this)) {
            return;
        }

        initImageSelector();
        if (fromCamera) {
            // Camera mode passes a limit of 0 and no path lists.
            imageSelector.openPicker(true, true, 0, null, null);
        } else {
            // Gallery mode passes the adapter's limit (10, set in initView) and its current paths;
            // the cast needs getData to return an ArrayList.
            imageSelector.openPicker(true, false, adapter.getLimit(),
                    (ArrayList<String>) adapter.getData(), photoPaths);
        }
    }

    @Override
    protected void initView() {
        submitButton = findViewById(R.id.textSubmit);
        // Fit as many columns as the width allows, then widen the items to fill the rest
        recyclerViewPhoto.post(() -> {
            // Example with 1dp = 3px on a 1080px-wide grid: photoSize 216, photoMargin 54,
            // itemSpacing 15. Then itemWidth = 216 + 162/14 = 227 in integer math and allWidth =
            // 1080 - 681 - 30 = 369. That is at least 0.65 × 227, so temp = 369 / 242 ≈ 1.52 and
            // spanCount becomes 4.
            int spanCount = 3;
            int itemWidth = photoSize + (photoMargin * spanCount) / 14;
            int totalWidth = recyclerViewPhoto.getWidth();
            float allWidth = (totalWidth - (itemWidth * spanCount)
                    - 2 * itemSpacing);
            allWidth = (int) allWidth;
            if (allWidth >= itemWidth * 0.65f) {
                float temp = allWidth / (itemWidth + itemSpacing);
                if (temp >= 1) {
                    spanCount = (int) (spanCount + temp);
                } else {
                    spanCount++;
                }
            } else {
                // A negative leftover (grid narrower than three items) drops to two columns. A
                // small positive leftover keeps three columns and adds a third of it to itemWidth.
                if (allWidth < 0) {
                    spanCount = 2;
                } else if (allWidth != 0) {
                    allWidth = allWidth * 1.f / 3;
                    itemWidth = (int) (itemWidth + allWidth);
                }
            }

            // Continuing the example: (1080 - 3 × 15) / 4 - 227 = 31.75, so photoSize becomes 247;
            // a zero or negative remainder leaves photoSize unchanged.
            float remainSpace = (totalWidth - (spanCount - 1) * itemSpacing) / spanCount
                    - itemWidth;
            if (remainSpace > 0) {
                photoSize = (int) (photoSize + remainSpace);
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
            adapter = new PublishListHelper(this, this,
                    gridLayoutManager, photoSize, null);
            // Limit, corner radius, spacing and maximum file size are set before the adapter is
            // attached to the list.
            adapter.setLimit(10);
            adapter.setRadius(gridSpacing);
            adapter.setSpacing(photoMargin);
            adapter.setMaxFileSize(UploadSizeLimit.maxSize());

            // The decoration takes dp, so the pixel spacing is converted back.
            recyclerViewPhoto.addItemDecoration(new GridSpacingDecoration(spanCount,
                    DisplayUtil.pxToDp(itemSpacing), DisplayUtil.pxToDp(itemSpacing), false));
            recyclerViewPhoto.addOnScrollListener(adapter.getScrollListener());
            recyclerViewPhoto.setLayoutManager(gridLayoutManager);
            recyclerViewPhoto.setAdapter(adapter);
        });

        focusListener = new ScrollOnFocusListener(viewScroll);
        editAssetIntroduce.setOutOnFocusChangeListener(focusListener);
    }

    /**
     * Opens the camera whatever view was clicked.
     */
    public void enterPhoto(View v) {
        pickPhoto(true);
    }

    /**
     * On success the loading dialog is left showing and control goes straight to uploadPhotos,
     * which reads that dialog state. On failure the dialog is dismissed and submitButton
     * re-enabled so the user can try again.
     */
    public void uploadCover() {
        getLoadingDialog().show(getString(R.string.publish_post_api));
        FileUploader.uploadFile(uploadRequest, new OnResponseListener<FileUploadBean>() {
            @Override
            public void onFailure(FileUploadBean data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    submitButton.setEnabled(true);
                });
            }

            @Override
            public void onSuccess(FileUploadBean data) {
                uploadPhotos();
            }
        }, uploadBean, handler);
    }

    public void uploadPhotos() {
        // The early null result happens only when no dialog is showing, as on a direct call. After
        // uploadCover succeeds the dialog is still up, so even an empty grid goes on to
        // uploadFiles and onUploadComplete gets that call's result.
        if (!getLoadingDialog().isShowing() &&
                (adapter.getData() == null || adapter.getData().size() == 0)) {
            onUploadComplete(null);
            return;
        }

        // No photo picked yet (the adapter holds no list) counts as an empty selection.
        List<String> photos = adapter.getData() == null ? new ArrayList<>() : adapter.getSelectedPaths();
        // A null selection (a photo over the size limit) returns without calling onUploadComplete.
        if (photos == null) {
            runOnUiThread(() -> {
                getLoadingDialog().dismiss(new int[0]);
                submitButton.setEnabled(true);
            });
            return;
        }

        // Each path becomes one FileUploadBean. Remote URLs keep their server path, paths found in
        // uploadedUrls reuse the cached URL, and the rest are built from the path alone.
        List<FileUploadBean> selected = new ArrayList<>();
        for (String photo : photos) {
            if (photo.startsWith("http://") || photo.startsWith("https://")) {
                // Already on the server: keep the path after the 31-character host that
                // PublishOrModifyUnionAssetsActivity puts before each kept photo
                selected.add(new FileUploadBean(photo, photo.substring(31)));
            } else if (uploadedUrls.containsKey(photo)) {
                selected.add(new FileUploadBean(photo, uploadedUrls.get(photo)));
            } else {
                selected.add(new FileUploadBean(photo));
            }
        }

        getLoadingDialog().show(getString(R.string.publish_post_api));
        FileUploader.uploadFiles(uploadRequest, new OnResponseListener<List<FileUploadBean>>() {
            @Override
            public void onFailure(List<FileUploadBean> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    ToastUtil.showToastResource(getToast(), R.layout.toast_ui_2, MyApp.getAppContext(),
                            R.string.upload_photo_error, null, true);
                    // URLs returned for files that did go up are cached even on failure, so the
                    // next attempt reuses them.
                    rememberUploadedUrls(data);
                    submitButton.setEnabled(true);
                });
            }

            @Override
            public void onSuccess(List<FileUploadBean> data) {
                // Cached before the subclass sees the list.
                rememberUploadedUrls(data);
                onUploadComplete(data);
            }
        }, selected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before any pick built the selector are not forwarded.
        if (imageSelector != null) {
            imageSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array, as when the request is interrupted, is ignored.
        if (grantResults.length == 0) {
            return;
        }

        // Only the first permission in the request is checked. A granted storage result re-runs
        // pickPhoto with the saved source.
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (PermissionUtil.checkStorageResult(grantResults)) {
                pickPhoto(useCamera);
            }
        }
    }
}
