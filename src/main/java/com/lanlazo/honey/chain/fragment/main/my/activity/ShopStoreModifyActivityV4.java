/*
 * Provides the screen for editing a shop's profile: icon, name, map location, street address,
 * opening hours, one or more phone numbers, an introduction, shop photos and qualification photos.
 * After layout, initView sizes the two image grids and calls loadData, which fetches the shop
 * record and then the two photo lists, and fillShopInfo copies the record into the form. The icon,
 * address search and hours picker each open another screen or picker and return through
 * onActivityResult or picker callbacks. postSubmit checks the form, then uploadIconAndSubmit
 * uploads a new icon if one was picked before submitShopModify sends the rest. The merchantShop
 * record and the shared loading dialog and submit button are read and reset by every network
 * callback.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.adapter.ImageSelectAdapter;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.FileUploadBean;
import com.lanlazo.honey.chain.bean.MerchantShopBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.recycler.GridSpacingDecoration;
import com.lanlazo.honey.chain.fragment.helper.LocationUtils;
import com.lanlazo.honey.chain.popup.ConfirmPopup2;
import com.lanlazo.honey.chain.popup.LocationGrantPopup;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.ImageCompressor;
import com.lanlazo.honey.chain.util.FileUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.PermissionUtil;
import com.lanlazo.honey.chain.util.ScrollOnFocusListener;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.FileUploader;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.OnResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.BodyShopStoreModify;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.UploadSizeLimit;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.photo.PickCropHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 店铺信息修改
 */
public class ShopStoreModifyActivityV4 extends BaseActivity {
    /**
     * Permission explanation popup, created on the first location attempt without permission and
     * reused afterwards.
     */
    private LocationGrantPopup locationPermissionPopup;
    private ConfirmPopup2 locationPopup;
    @BindView(2131298708)
    View viewRoot;
    @BindView(2131298722)
    NestedScrollView viewScroll;
    @BindView(com.xuexiang.xui.R.id.btnSubmit)
    View btnSubmit;

    @BindView(2131296674)
    EditText editName;
    @BindView(2131298253)
    TextView tvShopType;
    @BindView(R.id.imgPhoto)
    ImageView imgPhoto;
    @BindView(R.id.textPhotoCount)
    TextView textPhotoCount;
    @BindView(R.id.recyclerViewQualifications)
    RecyclerView recyclerViewQualifications;
    @BindView(R.id.textQualificationsCount)
    TextView textQualificationsCount;

    /**
     * Shop record from loadShopDetail; stays null until that request succeeds, so postSubmit
     * ignores taps until then.
     */
    private MerchantShopBean merchantShop;
    /**
     * Pending icon upload built from the picked or cropped file with an empty url; non-null means
     * a new icon must be uploaded before the form is sent.
     */
    private FileUploadBean photoUpload;
    private Handler handler;
    private Uri photoUri;
    @BindView(R.id.textLocation)
    TextView textLocation;
    @BindView(R.id.editAddress)
    EditText editAddress;

    @BindView(R.id.llPhone)
    LinearLayout llPhone;

    @BindView(R.id.textStartTime)
    TextView textStartTime;

    @BindView(R.id.editPhone)
    EditText editPhone;

    @BindView(R.id.etIntroduce)
    EditText etIntroduce;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private boolean showCamera;

    ImageSelectAdapter imageAdapter;
    ImageSelectAdapter photoAdapter;
    ImageSelectAdapter qualificationAdapter;

    MerchantHttpApi shopService = new MerchantHttpApi();
    /**
     * Full image addresses, built by prefixing the file ids that loadShopImages receives;
     * loadQualificationImages fills qualificationUrls the same way. Each load appends rather than
     * replaces.
     */
    ArrayList<String> photoUrls = new ArrayList<>();
    ArrayList<String> qualificationUrls = new ArrayList<>();
    LatLng latLng;
    private PickCropHandler photoSelector;

    /**
     * Maps a local file path to the url it received from an earlier upload, so a retry after a
     * partial failure reuses finished uploads.
     */
    private Map<String, String> uploadedUrlMap = new HashMap<>();

    /**
     * Chooses which batch upload onImagesSelected starts; none starts neither.
     */
    ImgSelectType imgSelectType = ImgSelectType.none;
    /**
     * spanCount and itemSize are outputs of updateGridSize and are overwritten on each call, so
     * each grid must read them before the next call.
     */
    int spanCount;
    float itemSpacing = DisplayUtil.dpToPx(8f);
    int itemPadding = DisplayUtil.dpToPx(18f);
    int itemSize;
    float adapterMargin = DisplayUtil.dpToPx(4f);
    /**
     * Success toast built once with the application context and reused by all three save
     * callbacks.
     */
    Toast successToast = ToastUtil.makeToastWithLayout(MyApp.getAppContext(), -1, "", 0, R.layout.toast_success_ui_2);
    Handler toastHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_store_modify_ui_4;
    }

    /**
     * Fits square cells of at least 72dp (plus 3/14 of itemPadding) across the RecyclerView's
     * width, storing the column count in spanCount and the cell size in itemSize. Example, taking
     * dpToPx(72)=216, itemPadding=54, itemSpacing=24 and width 1000: newItemSize=216+11=227,
     * spaceLeft=1000-681-48=271, which is at least 0.65*227, so left=(int)(3+max(1, 271/251))=4;
     * averageSize=(1000-72)/4-227=5, giving itemSize 221 and spanCount 4.
     */
    private void updateGridSize(RecyclerView recyclerView) {
        int size = DisplayUtil.dpToPx(72f);
        int newItemSize = size + (itemPadding * 3 / 14);

        int left = 3;
        int spaceLeft = (int) (recyclerView.getWidth() - newItemSize * 3 - itemSpacing * 2);
        // Leftover space below 65% of a cell is too small for a fourth column. With width 800 in
        // the example above, spaceLeft=71, newItemSize grows by 71/3 to 250, three columns remain,
        // averageSize is about 0.67 and itemSize becomes 216. A negative spaceLeft drops to two
        // columns.
        if (spaceLeft < newItemSize * 0.65f) {
            if (spaceLeft >= 0) {
                if (spaceLeft != 0) {
                    newItemSize += spaceLeft * 1f / 3;
                }
            } else {
                left = 2;
            }
        } else {
            left = (int) (3 + Math.max(1f, spaceLeft / (newItemSize + itemSpacing)));
        }

        float averageSize = (recyclerView.getWidth() - itemSpacing * (left - 1)) / left - newItemSize;
        if (averageSize > 0) {
            size = (int) (size + averageSize);
        }
        itemSize = size;
        spanCount = left;
    }

    /**
     * Applies the shared corner radius, padding, item limit and upload size cap to the adapter,
     * then attaches it with a spacing decoration built from the current spanCount, so
     * updateGridSize must run first.
     */
    private void setupRecyclerView(RecyclerView recyclerView, ImageSelectAdapter adapter, int limit) {
        adapter.setRadius(adapterMargin);
        adapter.setSpacing(itemPadding);
        adapter.setLimit(limit);
        adapter.setMaxFileSize(UploadSizeLimit.maxSize());

        GridSpacingDecoration decoration = new GridSpacingDecoration(spanCount, DisplayUtil.pxToDp(itemSpacing), DisplayUtil.pxToDp(itemSpacing), false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(adapter.getLayoutManager());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Remembers path-to-url pairs only for beans that received a url, so files that failed still
     * upload on the next attempt.
     */
    private void cacheUploadUrls(List<FileUploadBean> list) {
        for (FileUploadBean bean : list) {
            if (!TextUtils.isEmpty(bean.getUrl())) {
                uploadedUrlMap.put(bean.getFilePath(), bean.getUrl());
            }
        }
    }

    /**
     * Sends the qualification photo urls for the merchant. An empty upload list is sent as null,
     * not as an empty list; saveShopPhotos always sends a list.
     */
    private void saveMerchantPhotos(List<FileUploadBean> uploadBeans) {
        ArrayList<String> urls = null;
        if (uploadBeans.size() > 0) {
            urls = new ArrayList<>();
            for (FileUploadBean uploadBean : uploadBeans) {
                urls.add(uploadBean.getUrl());
            }
        }

        shopService.updateMerchantCompetencyImg2(new OnHttpResponseListener<Object>() {
            @Override
            public void onSuccess(ResponseDataBean<Object> data) {
                // Success keeps the submit button disabled and the screen open; only failure
                // re-enables the button.
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    showToastDelayed(successToast, R.layout.toast_success_ui_2, MyApp.getAppContext(), R.string.modify_success, null, true);
                });
            }

            @Override
            public void onFailure(ResponseDataBean<Object> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, null);
                    btnSubmit.setEnabled(true);
                });
            }
        }, merchantShop.getMerchantId(), urls);
    }

    private void saveShopPhotos(List<FileUploadBean> list) {
        ArrayList<String> urls = new ArrayList<>();
        for (FileUploadBean uploadBean : list) {
            urls.add(uploadBean.getUrl());
        }

        shopService.updateShopImg2(new OnHttpResponseListener<Object>() {
            @Override
            public void onSuccess(ResponseDataBean<Object> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    showToastDelayed(successToast, R.layout.toast_success_ui_2, MyApp.getAppContext(), R.string.modify_success, null, true);
                });
            }

            @Override
            public void onFailure(ResponseDataBean<Object> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, null);
                    btnSubmit.setEnabled(true);
                });
            }
        }, merchantShop.getShopId(), urls);
    }

    /**
     * Builds the full modify request from the form fields and from merchantShop values this screen
     * does not edit (type, hours, icon). Called only after the icon step, so shopIcon already
     * holds a newly uploaded icon.
     */
    private void submitShopModify() {
        BodyShopStoreModify body = new BodyShopStoreModify();
        body.setShopName(editName.getText().toString());
        body.setLatLng(latLng);
        body.setAddress(editAddress.getText().toString());
        body.setLocateAddress(textLocation.getText().toString());
        body.setStartTime(merchantShop.getStartTime());
        body.setEndTime(merchantShop.getEndTime());
        body.setWeekTime(merchantShop.getWeekTime());
        body.setIntroduce(etIntroduce.getText().toString());

        // postSubmit refuses empty phone rows, so here every row is filled and the numbers join in
        // row order as, for example, "123,456".
        StringBuilder phoneNum = new StringBuilder();
        for (int i = 0; i < llPhone.getChildCount(); i++) {
            View view = llPhone.getChildAt(i);
            EditText editText = (EditText) view.findViewById(R.id.editPhone);
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                int endPosition = llPhone.getChildCount() - 1;
                phoneNum.append(editText.getText().toString());
                if (i < endPosition) {
                    phoneNum.append(",");
                }
            }
        }
        body.setPhone(phoneNum.toString());

        body.setShopTypeParent(merchantShop.getShopTypeParent());
        body.setShopType(merchantShop.getShopType());
        body.setShopTypeName(merchantShop.getShopTypeName());
        body.setShopIcon(merchantShop.getShopIcon());

        shopService.changeStoresInfo2(new OnHttpResponseListener<Object>() {
            @Override
            public void onSuccess(ResponseDataBean<Object> data) {
                // On success the screen closes and posts "refresh_merchant_change" on the default
                // EventBus so subscribers can reload the merchant data.
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    showToastDelayed(successToast, R.layout.toast_success_ui_2, MyApp.getAppContext(), R.string.modify_success, null, true);
                    finish();
                    EventBus.getDefault().post("refresh_merchant_change");
                });
            }

            @Override
            public void onFailure(ResponseDataBean<Object> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, null);
                    btnSubmit.setEnabled(true);
                });
            }
        }, body, merchantShop.getMerchantId());
    }

    final void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this, viewRoot);
        viewRoot.clearFocus();
    }

    @Override
    protected void initView() {
        // Posted so the grids run after the first layout pass, when the RecyclerView widths that
        // updateGridSize reads have been measured. Each adapter is built right after its own size
        // calculation because spanCount and itemSize are shared fields.
        viewRoot.post(() -> {
            updateGridSize(recyclerView);
            photoAdapter = new ShopPhotoAdapter(this, this, new GridLayoutManager(this, spanCount), itemSize, textPhotoCount);
            setupRecyclerView(recyclerView, photoAdapter, 10);

            updateGridSize(recyclerViewQualifications);
            qualificationAdapter = new QualificationPhotoAdapter(this, this, new GridLayoutManager(this, spanCount), itemSize, textQualificationsCount);
            setupRecyclerView(recyclerViewQualifications, qualificationAdapter, 5);

            new GridLayoutManager(this, 3);
            loadData();
        });

        // Each of the three inputs scrolls the NestedScrollView when it gains focus, so it is not
        // hidden behind the keyboard.
        ScrollOnFocusListener onFocusListener = new ScrollOnFocusListener(viewScroll);
        editName.setOnFocusChangeListener(onFocusListener);
        editAddress.setOnFocusChangeListener(onFocusListener);
        editPhone.setOnFocusChangeListener(onFocusListener);

        // The first phone row is always present. Its icon adds a row, and each added row gets a
        // delete icon that removes only that row. fillShopInfo expects this row at index 0.
        View defaultPhoneNumView = LayoutInflater.from(this).inflate(R.layout.layout_add_phone, null, false);
        ImageView imgDelete = (ImageView) defaultPhoneNumView.findViewById(R.id.imgDelete);
        imgDelete.setOnClickListener(v -> {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_add_phone, null, false);
            ImageView imgDelete1 = (ImageView) view.findViewById(R.id.imgDelete);
            imgDelete1.setImageResource(R.drawable.ic_phone_delete);
            imgDelete1.setOnClickListener(v1 -> llPhone.removeView(view));
            llPhone.addView(view);
        });
        llPhone.addView(defaultPhoneNumView);
    }

    /**
     * Opens the camera for the shop icon. imgSelectType is set to none, so no batch upload
     * follows, and the result reaches photoUpload through the crop callbacks.
     */
    @OnClick(2131298741)
    public void enterPhoto(View v) {
        imgSelectType = ImgSelectType.none;
        openImageSelector(true, photoUrls);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker gets every result first so it can handle its own camera and crop request
        // codes; the checks below cover only this screen's own requests.
        if (photoSelector != null) photoSelector.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Code 2 is the hours screen opened by showTimerPickerPopup; its three values replace
            // those on merchantShop, which submitShopModify sends later.
            if (requestCode == 2) {
                merchantShop.setStartTime(data.getStringExtra("startTime"));
                merchantShop.setEndTime(data.getStringExtra("endTime"));
                merchantShop.setWeekTime(data.getStringExtra("weekTime"));

                textStartTime.setText(merchantShop.getWeekTime() + " " + merchantShop.getStartTime() + "-" + merchantShop.getEndTime());
            } else if (requestCode == 24577) {
                latLng = data.getParcelableExtra("latLng");
                textLocation.setText(data.getStringExtra("address"));
                editAddress.setText(data.getStringExtra("address"));
            }
        }
    }

    /**
     * Needs merchantShop, so it is started only from loadShopDetail's success callback. Received
     * file ids become full addresses before the adapter gets them.
     */
    private void loadQualificationImages() {
        shopService.loadMerchantCompetencyImg(new OnHttpResponseListener<List<String>>() {
            @Override
            public void onSuccess(ResponseDataBean<List<String>> data) {
                if (data.getData() != null) {
                    for (String fileId : data.getData()) {
                        qualificationUrls.add("https://www.images.example/" + fileId);
                    }
                }

                runOnUiThread(() -> {
                    qualificationAdapter.setData(qualificationUrls);
                });
            }

            @Override
            public void onFailure(ResponseDataBean<List<String>> data) {

            }
        }, merchantShop.getMerchantId());
    }

    /**
     * Uses the chain store id from UserManager unless the launching intent carries a non-empty
     * "merchantId" extra.
     */
    private void loadShopDetail() {
        String merchantId = UserManager.getChainStoresId();
        if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("merchantId"))) {
            merchantId = getIntent().getExtras().getString("merchantId");
        }

        shopService.loadShopData(new OnHttpResponseListener<MerchantShopBean>() {
            @Override
            public void onSuccess(ResponseDataBean<MerchantShopBean> data) {
                // Coordinates are taken from the record so that submitting without a new location
                // search still sends the stored position.
                merchantShop = data.getData();
                latLng = new LatLng(merchantShop.getShopLat(), merchantShop.getShopLnt());
                merchantShop.getLabelInfoList();

                runOnUiThread(() -> {
                    fillShopInfo();
                });

                // Both image loads use ids from merchantShop, so they start only after it has been
                // assigned here.
                loadShopImages();
                loadQualificationImages();
            }

            @Override
            public void onFailure(ResponseDataBean<MerchantShopBean> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, null);
                });
            }
        }, merchantId);
    }

    private void loadShopImages() {
        shopService.loadShopImages(new OnHttpResponseListener<List<String>>() {
            @Override
            public void onSuccess(ResponseDataBean<List<String>> data) {
                if (data.getData() != null) {
                    for (String fileId : data.getData()) {
                        photoUrls.add("https://www.images.example/" + fileId);
                    }
                }

                runOnUiThread(() -> {
                    photoAdapter.setData(photoUrls);
                });
            }

            @Override
            public void onFailure(ResponseDataBean<List<String>> data) {

            }
        }, merchantShop.getShopId());
    }

    private void loadData() {
        loadShopDetail();
    }

    /**
     * Created lazily and only once. The crop target uri is named by the current time in
     * milliseconds, and cropping is turned on before the first picker opens.
     */
    private void initPhotoSelector() {
        if (photoSelector == null) {
            photoSelector = new PickCropHandler(this, FileUtil.getCropImageUri(this, System.currentTimeMillis() + "")) {

                @Override
                public ImageView getTargetView() {
                    return imgPhoto;
                }

                @Override
                public void onCropFailed(Object msg, int gravity, boolean duration) {
                    ToastUtil.showToastValue(getToast(), MyApp.getAppContext(), msg, gravity, new boolean[]{duration});
                }

                @Override
                public void onBitmapLoaded(Uri output, Bitmap bitmap) {
                    Logger.logError("path : " + output.getPath());
                    // Memory and disk caching are skipped so a new crop saved under a reused path
                    // does not show a stale bitmap.
                    Glide.with(ShopStoreModifyActivityV4.this)
                            .load(output.getPath())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imgPhoto);
                    photoUri = output;

                    // The empty url marks the icon as not yet uploaded; uploadIconAndSubmit fills
                    // it in.
                    photoUpload = new FileUploadBean(photoUri.getPath(), "");
                }

                @Override
                public void showMessage(int gravity, String text, boolean duration) {
                    showToastDelayed(getToast(), -1, MyApp.getAppContext(), gravity, text, duration);
                }

                @Override
                public void onImagesSelected(List<String> list) {
                    // The adapter shows the selection first, then the upload chosen by
                    // imgSelectType sends it.
                    imageAdapter.setData(list);

                    if (imgSelectType == ImgSelectType.shop) {
                        uploadShopPhotos();
                    } else if (imgSelectType == ImgSelectType.Qualifications) {
                        uploadQualificationPhotos();
                    }
                }

                @Override
                public void onImagePath(String path) {
                    // The picked image is scaled into a 500x500 bound and saved to sourceUri's path. That
                    // saved file is what gets checked against the upload limit.
                    Bitmap bitmap = ImageCompressor.decodeScaled(path, 500, 500);
                    ImageCompressor.saveBitmap(bitmap, sourceUri.getPath());

                    Glide.with(ShopStoreModifyActivityV4.this)
                            .load(path)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imgPhoto);
                    File file = new File(sourceUri.getPath());
                    // An oversized file returns before photoUri and photoUpload change, so a later
                    // submit still uses the previous selection even though the preview already
                    // shows the new image.
                    if (file.exists() && file.length() > UploadSizeLimit.maxSize()) {
                        showToastDelayed(getToast(), -1, MyApp.getAppContext(), -1, getString(R.string.upload_photo_size_out_error, UploadSizeLimit.maxSizeText()), true);
                        return;
                    }
                    photoUri = sourceUri;

                    photoUpload = new FileUploadBean(photoUri.getPath(), "");
                }
            };

            photoSelector.setLaunchCrop(true);
        }
    }

    /**
     * Checks run in order: icon (an existing one or a newly picked one), name, location, address,
     * hours, then every phone row, and only the first failure is reported. Each branch sets either
     * a string resource in error or formatted text in msg, leaving the other at -1 or null.
     */
    @OnClick(2131296497)
    public void postSubmit(View view) {
        if (merchantShop == null) return;
        String msg = null;
        // Disabled at once to block double submits. It is re-enabled here only on a validation
        // failure; otherwise the network callbacks re-enable it on failure.
        view.setEnabled(false);

        int gravity = R.layout.toast_ui_2;
        Context context = MyApp.getAppContext();
        int error = -1;
        if (TextUtils.isEmpty(merchantShop.getShopIcon()) && photoUpload == null) {
            error = -1;
            msg = getString(R.string.select_not_null, getString(R.string.shop_photo_str));
        } else if (TextUtils.isEmpty(editName.getText().toString())) {
            error = R.string.hint_shopName;
        } else if (TextUtils.isEmpty(textLocation.getText().toString())) {
            error = R.string.hint_setting_shop_location;
        } else if (TextUtils.isEmpty(editAddress.getText().toString())) {
            error = R.string.hint_address;
        } else if (TextUtils.isEmpty(textStartTime.getText().toString())) {
            error = -1;
            msg = getString(R.string.select_not_null, getString(R.string.shop_timeLimit));
        } else {
            boolean phoneNumIsNull = false;
            for (int i = 0; i < llPhone.getChildCount(); i++) {
                View phoneView = llPhone.getChildAt(i);
                EditText editText = (EditText) phoneView.findViewById(R.id.editPhone);
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    phoneNumIsNull = true;
                    break;
                }
            }

            if (phoneNumIsNull) {
                error = R.string.hint_phoneNum;
            } else {
                uploadIconAndSubmit();
                return;
            }
        }
        showToastDelayed(getToast(), gravity, context, error, msg, true);
        view.setEnabled(true);
    }

    /**
     * Shows the loading dialog, which stays up through the icon upload, the icon update and the
     * form request until one of their callbacks dismisses it. With no new icon, the form is sent
     * straight away.
     */
    private void uploadIconAndSubmit() {
        getLoadingDialog().show(getString(R.string.modify_post_api));

        if (photoUpload == null) {
            submitShopModify();
            return;
        }
        FileUploader.uploadFile(shopService, new OnResponseListener<FileUploadBean>() {
            @Override
            public void onSuccess(FileUploadBean uploadBean) {
                shopService.updateShopIcon2(new OnHttpResponseListener<Object>() {
                    @Override
                    public void onSuccess(ResponseDataBean<Object> data) {
                        runOnUiThread(() -> {
                            // photoUpload is cleared once its url is recorded, so a later submit
                            // does not upload the same icon again.
                            merchantShop.setShopIcon(photoUpload.getUrl());
                            photoUpload = null;
                            submitShopModify();
                        });
                    }

                    @Override
                    public void onFailure(ResponseDataBean<Object> data) {
                        runOnUiThread(() -> {
                            getLoadingDialog().dismiss(new int[0]);
                            btnSubmit.setEnabled(true);
                        });
                    }
                }, photoUpload.getUrl());
            }

            @Override
            public void onFailure(FileUploadBean uploadBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    btnSubmit.setEnabled(true);
                });
            }
        }, photoUpload, handler);
    }

    /**
     * Turns each selected shop photo into an upload entry. Remote addresses keep their url with
     * the first 27 characters removed, which is the length of the image base address prefix added
     * in loadShopImages. A local path reuses a url cached from an earlier attempt if there is one;
     * otherwise it gets an entry without a url.
     */
    final void uploadShopPhotos() {
        List<FileUploadBean> imgPaths = new ArrayList<>();
        List<String> urls = photoAdapter.getSelectedPaths();
        if (urls == null) return;

        for (String path : urls) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                FileUploadBean uploadBean = new FileUploadBean(path, path.substring(27));
                imgPaths.add(uploadBean);
            } else {
                FileUploadBean uploadBean;
                if (uploadedUrlMap.containsKey(path)) {
                    uploadBean = new FileUploadBean(path, uploadedUrlMap.get(path));
                } else {
                    uploadBean = new FileUploadBean(path);
                }

                imgPaths.add(uploadBean);
            }
        }

        getLoadingDialog().show(getString(R.string.modify_post_api));
        // On success the urls are cached and the list is saved for the shop. On failure the
        // partial results are still cached and the grid is reset to only the images that got a
        // url, so a retry uploads just the rest.
        FileUploader.uploadFiles(shopService, new OnResponseListener<List<FileUploadBean>>() {
            @Override
            public void onSuccess(List<FileUploadBean> uploadBeans) {
                cacheUploadUrls(uploadBeans);
                saveShopPhotos(uploadBeans);
            }

            @Override
            public void onFailure(List<FileUploadBean> uploadBeans) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    showToastDelayed(getToast(), R.layout.toast_ui_2, MyApp.getAppContext(), R.string.upload_photo_error, null, true);

                    cacheUploadUrls(uploadBeans);
                    List<String> urls = new ArrayList<>();
                    for (FileUploadBean bean : uploadBeans) {
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            urls.add("https://www.images.example/" + bean.getUrl());
                        }
                    }
                    photoAdapter.setData(urls);

                    btnSubmit.setEnabled(true);
                });
            }
        }, imgPaths);
    }

    /**
     * Same flow as uploadShopPhotos, but for the qualification grid, and the result is saved with
     * saveMerchantPhotos under the merchant id.
     */
    final void uploadQualificationPhotos() {
        List<FileUploadBean> imgPaths = new ArrayList<>();
        List<String> urls = qualificationAdapter.getSelectedPaths();
        if (urls == null) return;

        for (String path : urls) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                FileUploadBean uploadBean = new FileUploadBean(path, path.substring(27));
                imgPaths.add(uploadBean);
            } else {
                FileUploadBean uploadBean;
                if (uploadedUrlMap.containsKey(path)) {
                    uploadBean = new FileUploadBean(path, uploadedUrlMap.get(path));
                } else {
                    uploadBean = new FileUploadBean(path);
                }

                imgPaths.add(uploadBean);
            }
        }

        getLoadingDialog().show(getString(R.string.modify_post_api));
        FileUploader.uploadFiles(shopService, new OnResponseListener<List<FileUploadBean>>() {
            @Override
            public void onSuccess(List<FileUploadBean> uploadBeans) {
                cacheUploadUrls(uploadBeans);
                saveMerchantPhotos(uploadBeans);
            }

            @Override
            public void onFailure(List<FileUploadBean> uploadBeans) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    showToastDelayed(getToast(), R.layout.toast_ui_2, MyApp.getAppContext(), R.string.upload_photo_error, null, true);

                    cacheUploadUrls(uploadBeans);
                    List<String> urls = new ArrayList<>();
                    for (FileUploadBean bean : uploadBeans) {
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            urls.add("https://www.images.example/" + bean.getUrl());
                        }
                    }
                    qualificationAdapter.setData(urls);

                    btnSubmit.setEnabled(true);
                });
            }
        }, imgPaths);
    }

    /**
     * Shows the toast 400 ms later through toastHandler, which is created with the activity on the
     * main thread, so callers on any thread can queue it.
     */
    public void showToastDelayed(Toast toast, int gravity, Context context, int error, String msg, boolean duration) {
        toastHandler.postDelayed(() -> {
            ToastUtil.showToastResource(toast, gravity, context, error, msg, new boolean[]{duration});
        }, 400);
    }

    enum ImgSelectType {
        shop,
        Qualifications,
        none,
    }

    /**
     * The camera flag is kept in showCamera because, when storage permission still has to be
     * requested, onRequestPermissionsResult calls this method again with it. Gallery mode passes
     * the grid's free slots (limit minus current count) and the current selection.
     */
    public void openImageSelector(boolean camera, ArrayList<String> urls) {
        showCamera = camera;
        if (!PermissionUtil.requestStoragePermission(this)) {
            return;
        }

        initPhotoSelector();
        if (camera) {
            photoSelector.openPicker(true, true, 0, null, null);
        } else {
            photoSelector.openPicker(true, false, imageAdapter.getLimit() - imageAdapter.getDataSize(), (ArrayList<String>) imageAdapter.getSelectedPaths(), urls);
        }
        hideKeyboard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results, for example from a cancelled request, are ignored. Only the first
        // permission of the request decides which action is retried.
        if (grantResults.length == 0) {
            return;
        }
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (PermissionUtil.checkStorageResult(grantResults)) {
                openImageSelector(showCamera, photoUrls);
            }
        } else if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (PermissionUtil.checkLocationResult(grantResults)) {
                searchAddress(null);
            }
        }
    }

    /**
     * Three checks run in order: without location permission an explanation popup is shown, not a
     * second time while it is open; then permission is requested; then, if location services are
     * off, a popup offers settings. Only after all three does the search screen open with the
     * current address, under request code 24577.
     */
    @OnClick(2131297631)
    public void searchAddress(View view) {
        if (!PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (locationPermissionPopup == null) {
                locationPermissionPopup = new LocationGrantPopup(this);
            }
            if (!locationPermissionPopup.isShowing()) {
                locationPermissionPopup.show(findViewById(R.id.viewRoot), Gravity.CENTER);
            }
            return;
        }
        if (!PermissionUtil.requestLocationPermission(this)) return;

        if (!LocationUtils.isLocationEnabled(this)) {
            showLocationPopup();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("address", textLocation.getText().toString());
        openActivity(SearchAddressActivity.class, bundle, new int[]{24577});
        hideKeyboard();
    }

    private void showLocationPopup() {
        if (locationPopup == null) {
            locationPopup = new ConfirmPopup2(this, R.layout.pop_location_open);
            // On confirm, settings open if location services are still off; otherwise the address
            // search is tried again.
            locationPopup.setListener(() -> {
                if (!LocationUtils.isLocationEnabled(this)) {
                    LocationUtils.openLocationSettings(this);
                } else {
                    searchAddress(textLocation);
                }
            });
        }
        if (!locationPopup.isShowing()) {
            locationPopup.show(viewRoot, Gravity.CENTER);
        }
    }

    /**
     * Fills the form from merchantShop. The hours line reads "week start-end", or "start-end" when
     * there is no week value, and stays blank unless both times are set.
     */
    private void fillShopInfo() {
        if (merchantShop != null) {
            if (!merchantShop.getShopTypeName().isEmpty()) {
                tvShopType.setText(merchantShop.getShopTypeName());
            } else {
                tvShopType.setText(getString(R.string.item_null));
            }

            MediaLoaderHolder.getInstance().displayImage(this, "https://www.images.example/" + merchantShop.getShopIcon(), imgPhoto, null);
            editName.setText(merchantShop.getShopName());
            textLocation.setText(merchantShop.getLocateAddress());
            editAddress.setText(merchantShop.getAddress());

            String weekTime = merchantShop.getWeekTime();
            String startTime = merchantShop.getStartTime();
            String endTime = merchantShop.getEndTime();
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                if (TextUtils.isEmpty(weekTime)) {
                    textStartTime.setText(startTime + "-" + endTime);
                } else {
                    textStartTime.setText(weekTime + " " + startTime + "-" + endTime);
                }
            }

            // The first stored number goes into the default row added by initView; each further
            // number gets a new row with a delete icon, like rows added by hand.
            String[] phones = merchantShop.getPhone().split(",");
            for (int i = 0; i < phones.length; i++) {
                if (i == 0) {
                    EditText editPhone = llPhone.getChildAt(i).findViewById(R.id.editPhone);
                    editPhone.setText(phones[i]);
                } else {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_add_phone, null, false);
                    ImageView imgDelete = (ImageView) view.findViewById(R.id.imgDelete);
                    imgDelete.setImageResource(R.drawable.ic_phone_delete);
                    EditText editPhone = (EditText) view.findViewById(R.id.editPhone);
                    editPhone.setText(phones[i]);
                    imgDelete.setOnClickListener(v -> llPhone.removeView(view));
                    llPhone.addView(view);
                }
            }

            etIntroduce.setText(merchantShop.getIntroduce());
        }

        photoAdapter.setData(photoUrls);
    }

    @OnClick(R.id.tvShopType)
    public void showShopType(View view) {

    }

    /**
     * Opens the hours screen with the current values; its result comes back to onActivityResult
     * under request code 2.
     */
    @OnClick(2131297768)
    public void showTimerPickerPopup(TextView view) {
        Bundle extras = new Bundle();
        extras.putString("startTime", this.merchantShop.getStartTime());
        extras.putString("endTime", this.merchantShop.getEndTime());
        extras.putString("weekTime", this.merchantShop.getWeekTime());
        openActivity(ShopStoreModifyTimeActivityV4.class, extras, new int[]{2});
    }
}
