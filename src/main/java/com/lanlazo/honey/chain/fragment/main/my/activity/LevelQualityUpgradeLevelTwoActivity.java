/*
 * Runs a two-step screen where a merchant applies for a level-two upgrade. Step one loads the
 * merchant's saved level-one application and the industry-type dictionary, and lets the user pick
 * a type; the pick is kept as a DictInfoBean in textAuth's tag. Step two shows one of two layouts:
 * a photo grid of up to five images when the type id is "3", or a set of fixed image slots
 * otherwise, titled from one of two string arrays. On submit, local photos are uploaded through
 * FileUploader, finished URLs are cached by path so a retry skips them, and the URL list is sent
 * with submitLevelTwoInfo. needsRefresh records that the type changed, so step two drops photos
 * picked for the old type.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.adapter.ImageSelectAdapter;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.DictTypeBean;
import com.lanlazo.honey.chain.bean.FileUploadBean;
import com.lanlazo.honey.chain.bean.MerchantLevelOneBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.recycler.GridSpacingDecoration;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.FileUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.PermissionUtil;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.FileUploader;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.UploadSizeLimit;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.http.PublicDataApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.OnResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.BodyLevel_upgradeTwo;
import com.lanlazo.honey.chain.util.widget.StarTextView;
import com.lanlazo.honey.chain.util.widget.TitleBar;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DictPickerPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.photo.PickCropHandler;

public class LevelQualityUpgradeLevelTwoActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.viewStep1)
    View viewStep1;

    @BindView(R.id.textAuth)
    TextView textAuth;

    @BindView(R.id.viewStep2)
    View viewStep2;

    @BindView(R.id.viewTradeAppointNo)
    View viewTradeAppointNo;

    @BindView(R.id.viewTradeAppoint)
    View viewTradeAppoint;

    @BindView(R.id.textAppointCount)
    TextView textAppointCount;

    @BindView(R.id.viewPre)
    View viewPre;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btnSubmit)
    View btnSubmit;

    @BindView(R.id.btnNext)
    View btnNext;

    /**
     * Parallel lists with one entry per element of tradeTypeNames1, filled in initViews; index i
     * in both lists is the same slot. An image view's tag holds the chosen local path or remote
     * URL, and a null tag means the slot is empty.
     */
    List<StarTextView> starTextViews = new ArrayList<>();
    List<ImageView> imageViews = new ArrayList<>();

    /**
     * Remote URLs of the merchant's saved photos for type "3", rebuilt in showAuthTypePicker and
     * handed to the grid adapter when it is created.
     */
    List<String> pictureUrls = new ArrayList<>();

    /**
     * Read through the application context, so both arrays exist before onCreate. The first
     * array's length sets the slot count, and the second is indexed with the same i, so it must be
     * at least as long.
     */
    String[] tradeTypeNames1 = MyApp.getAppContext().getResources().getStringArray(R.array.qualityLevelTradeType1),
            tradeTypeNames2 = MyApp.getAppContext().getResources().getStringArray(R.array.qualityLevelTradeType2);

    /**
     * Stays null until the dictionary query succeeds; showAuthTypePicker treats null as "fetch
     * first".
     */
    List<DictInfoBean> dictList;
    DictPickerPopup authPicker;

    ImageSelectAdapter photoAdapter;
    PickCropHandler imageSelector;

    /**
     * The slot that the next single picked image goes into, set by imageClickListener just before
     * the picker opens.
     */
    ImageView currentImageView;

    /**
     * Cap on grid photos, passed to the adapter and shown in the count label.
     */
    private int maxPhotoCount = 5;

    /**
     * Stays null until loadMerchantInfo succeeds, so every showStep call retries the load until
     * then.
     */
    MerchantLevelOneBean merchantInfo;

    MerchantHttpApi httpClient = new MerchantHttpApi();



    // 文件上传缓存：filePath -> fileUrl
    private Map<String, String> uploadedUrlMap = new HashMap<>();

    /**
     * currentStep decides what back does. needsRefresh starts true so the first visit to step two
     * resets the slots; a new pick sets it again and each showStep clears it. useCamera keeps the
     * requested mode so the permission callback can reopen the picker the same way.
     */
    private int currentStep = 1;
    private boolean needsRefresh = true;
    private boolean useCamera;

    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_level_upgrade_1_to_2_ui;
    }

    @Override
    protected void initView() {
        initViews();
    }

    /**
     * Each slot records itself as the target, then opens the picker in camera mode.
     */
    View.OnClickListener imageClickListener = v -> {
        currentImageView = (ImageView) v;
        openImagePicker(true);
    };

    /**
     * 处理请求失败
     */
    private void handleRequestFailure(ResponseDataBean bean, View view){
        // Network callbacks may run off the main thread, so the dialog, the error handling and the
        // re-enabling of the view that started the request are posted to the UI thread.
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(MyApp.getAppContext(), bean, null);
            if(view != null){
                view.setEnabled(true);
            }
        });
    }
    /**
     * 缓存上传的文件URL
     */
    private void cacheUploadedUrls(List<FileUploadBean> successFiles) {
        // Entries with an empty URL are skipped, so only finished uploads are reused. Keys are
        // local paths, so picking the same file again reuses its URL.
        for (FileUploadBean file : successFiles) {
            if (!TextUtils.isEmpty(file.getUrl())) {
                uploadedUrlMap.put(file.getFilePath(), file.getUrl());
            }
        }
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitButton(boolean isList){
        // Grid mode needs at least one photo. Slot mode needs every tag set: with three slots and
        // the second empty, the button stays disabled.
        if(isList){
            btnSubmit.setEnabled(photoAdapter.getDataSize() > 0) ;
            return ;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            if(imageViews.get(i).getTag() == null) {
                btnSubmit.setEnabled(false);
                return ;
            }
        }
        btnSubmit.setEnabled(true);
    }


    private void initViews() {
        titleBar.setOnBackClickListener(view -> onBackPressed());
        // Views are found by built id names: with three names these are textTitle1..textTitle3 and
        // img01..img03. The layout must define each one, or the null result fails at
        // setOnClickListener.
        for (int i = 1; i <= tradeTypeNames1.length; i++) {
            starTextViews.add(findViewById(getResources().getIdentifier("textTitle" + i, "id", getPackageName())));
            ImageView imageView = findViewById(getResources().getIdentifier("img" + 0 + i, "id", getPackageName()));
            imageView.setOnClickListener(imageClickListener);
            imageViews.add(imageView);
        }

        // Because merchantInfo is still null here, this also starts the merchant load.
        showStep(1);
    }

    /**
     * 提交升级申请
     */
    private void submitUpgrade() {
        List<String> filePaths ;
        // Submit is only reachable from step two, which requires textAuth's tag, so the cast
        // relies on a type having been picked.
        boolean isListPhoto = ((DictInfoBean) textAuth.getTag()).getId().equals("3") ;
        // A null selection aborts without any message or dialog.
        if(isListPhoto ){
            filePaths = photoAdapter.getSelectedPaths();
            if (filePaths == null) {
                return ;
            }
        }else {
            filePaths = new ArrayList<>();
            for (int i = 0; i < imageViews.size(); i++) {
                // Every slot must hold a String, either a path or a URL. The first empty slot
                // shows a toast and returns before the loading dialog appears.
                if(imageViews.get(i).getTag() == null || !(imageViews.get(i).getTag() instanceof String)){
                    ToastUtil.showToastText(getToast(), MyApp.getAppContext(),
                            R.string.toast_select_auth_photo, null, true);
                    return;//没有选择完所有的照片
                }
                filePaths.add(imageViews.get(i).getTag().toString());
            }
        }


        // The dialog is shown only after validation passes. Each failure path dismisses it; on
        // success it stays until the next screen opens.
        getLoadingDialog().show(getString(R.string.submit_post_api));

        // 构建文件上传列表
        List<FileUploadBean> filesToUpload = new ArrayList<>();
        for (String path : filePaths) {
            // A remote URL (a saved photo) is paired with its text from character 27 on, the same
            // way a cached local path is paired with its stored URL, rather than being queued as a
            // bare path.
            if(path.startsWith("http://") || path.startsWith("https://")){
                filesToUpload.add(new FileUploadBean(path, path.substring(27)));
                continue;
            }
            // A local path uploaded by an earlier, partly failed submit reuses its cached URL; any
            // other path gets the one-argument form.
            if (uploadedUrlMap.containsKey(path)) {
                filesToUpload.add(new FileUploadBean(path, uploadedUrlMap.get(path)));
            } else {
                filesToUpload.add(new FileUploadBean(path));
            }
        }

        // 使用通用方法上传文件
        FileUploader.uploadFiles(httpClient, new OnResponseListener<List<FileUploadBean>>() {

            // files carries the per-file results, so caching them here means the next submit only
            // uploads the files that failed.
            @Override
            public void onFailure(List<FileUploadBean> files) {
                LevelQualityUpgradeLevelTwoActivity.this.runOnUiThread(() -> {

                    getLoadingDialog().dismiss();
                    ToastUtil.showToastResource(getToast(), R.layout.toast_ui_2,
                            MyApp.getAppContext(), R.string.upload_photo_error, null, true);

                    // 缓存成功上传的文件URL
                    cacheUploadedUrls(files);

                    btnSubmit.setEnabled(true);
                });
            }

            @Override
            public void onSuccess(List<FileUploadBean> files) {
                // The URL list follows the order of files, and the body is sent with type "2".
                cacheUploadedUrls(files);
                // 提取URL列表
                List<String> uploadedUrls = new ArrayList<>();
                for (FileUploadBean file : files) {
                    uploadedUrls.add(file.getUrl());
                }

                // 构建请求体并提交
                BodyLevel_upgradeTwo bodyLevelUpgradeTwo = new BodyLevel_upgradeTwo();
                bodyLevelUpgradeTwo.setPictureList(uploadedUrls);
                bodyLevelUpgradeTwo.setType("2");
                // A failure re-enables btnSubmit through handleRequestFailure; success opens the
                // result screen and closes this one.
                httpClient.submitLevelTwoInfo(new OnHttpResponseListener<Object>() {
                    @Override
                    public void onFailure(ResponseDataBean<Object> bean) {
                        handleRequestFailure(bean, btnSubmit);
                    }

                    @Override
                    public void onSuccess(ResponseDataBean<Object> bean) {
                        LevelQualityUpgradeLevelTwoActivity.this.runOnUiThread( () -> {
                            openActivity(LevelPostSuccessActivity.class, null);
                            finish();
                        });

                    }
                }, bodyLevelUpgradeTwo);
            }
        }, filesToUpload);
    }


    private void showStep(int step) {
        currentStep = step;

        if (merchantInfo == null) {
            loadMerchantInfo();
        } else {
            refreshMerchantViews();
        }

        // Step two needs a picked type; without one the method returns early and needsRefresh is
        // left untouched.
        if (step > 1) {
            // 尚未选择行业类型时不切换步骤
            if (textAuth.getTag() == null) {
                return;
            }
            viewStep1.setVisibility(View.GONE);
            viewStep2.setVisibility(View.VISIBLE);
            DictInfoBean bean = (DictInfoBean) textAuth.getTag();
            // Type id "3" uses the photo grid; every other id uses the fixed slots.
            if (bean.getId().equals("3")) {
                viewTradeAppointNo.setVisibility(View.GONE);
                viewTradeAppoint.setVisibility(View.VISIBLE);
                // The adapter is built only on the first visit to grid mode. Later visits only
                // clear it, and only when the type has changed.
                if (photoAdapter == null) {
                    textAppointCount.setText(getString(R.string.upload_licence, maxPhotoCount));

                    // 延迟到布局完成后创建 Adapter 并应用全部配置
                    recyclerView.post(() -> {
                        // 1. 计算 Item 宽度（真实宽度减去两个间距后除以3）
                        float spacing = DisplayUtil.dpToPx(8f);
                        // For example, if 8dp converts to 24px and the list is 1080px wide, (1080
                        // - 48) / 3 = 344px per item.
                        int itemW = (int) ((recyclerView.getWidth() - spacing * 2) / 3);

                        // 2. 创建 LayoutManager
                        GridLayoutManager lm = new GridLayoutManager(this, 3);

                        // 3. 创建 Adapter
                        photoAdapter = new LevelTwoSelectAdapter(this, this, lm, itemW);
                        photoAdapter.setLimit(maxPhotoCount);
                        photoAdapter.setMaxFileSize(UploadSizeLimit.maxSize());

                        // 4. 添加装饰和滚动监听
                        recyclerView.addItemDecoration(new GridSpacingDecoration(3, 8, 8, false));
                        recyclerView.addOnScrollListener(photoAdapter.getScrollListener());

                        // 5. 设置配置到 RecyclerView
                        recyclerView.setLayoutManager(lm);
                        recyclerView.setAdapter(photoAdapter);

                        // 6. 填充已有图片
                        photoAdapter.setData(pictureUrls);
                    });
                }else{
                    // needsRefresh means the type changed since the last visit, so saved and
                    // picked photos are dropped.
                    if(needsRefresh){
                        photoAdapter.clear();
                    }
                }
            } else {
                viewTradeAppointNo.setVisibility(View.VISIBLE);
                viewTradeAppoint.setVisibility(View.GONE);

                for (int i = 0; i < tradeTypeNames1.length; i++) {
                    // Id "1" takes titles from the first array; any other id other than "3" takes
                    // them from the second.
                    if(bean.getId().equals("1")){
                        starTextViews.get(i).setStarText(tradeTypeNames1[i]);
                    }else{
                        starTextViews.get(i).setStarText(tradeTypeNames2[i]);
                    }

                    // A type change puts each slot back to the default icon with a null tag, which
                    // updateSubmitButton and submitUpgrade read as empty.
                    if(needsRefresh){
                        imageViews.get(i).setImageResource(R.mipmap.icon_certificate_default);
                        imageViews.get(i).setTag(null);
                    }
                }

            }
            viewPre.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);
        } else {
            viewStep1.setVisibility(View.VISIBLE);
            viewStep2.setVisibility(View.GONE);
            viewPre.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        }
        // Cleared here so that going back and forth with the same type keeps the photos already
        // picked.
        needsRefresh = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reopens the picker in the last requested mode once the storage grant passes the check.
        if (PermissionUtil.checkStorageResult(grantResults)) {
            openImagePicker(useCamera);
        }
    }

    public void openImagePicker(boolean useCamera) {
        this.useCamera = useCamera;
        // Without the permission this returns early, and onRequestPermissionsResult reopens the
        // picker after the grant.
        if (!PermissionUtil.requestStoragePermission(this)) {
            return;
        }
        initImagePicker();
        if (useCamera) {
            // Camera mode fills one slot, so it has no limit and no preselection. Gallery mode
            // passes the adapter's limit and current list, so selection starts from what the grid
            // already holds.
            imageSelector.openPicker(true, useCamera, 0, null, null);
        } else {
            imageSelector.openPicker(true, useCamera, photoAdapter.getLimit(),
                    (ArrayList<String>) photoAdapter.getData(), null);
        }
    }

    private void initImagePicker() {
        // The handler is created once and reused. Its crop URI is named from the time of creation,
        // and cropping is turned off.
        if (imageSelector == null) {
            imageSelector = new PickCropHandler(this, FileUtil.getCropImageUri(this, System.currentTimeMillis() + "")) {
                @Override
                public void onImagePath(String path) {
                    File file = new File(path);
                    // A file over UploadSizeLimit.maxSize() is rejected with a toast that shows
                    // the limit. A path with no existing file skips the size check.
                    if (file.exists() && file.length() > UploadSizeLimit.maxSize()) {
                        ToastUtil.showToastText(getToast(), MyApp.getAppContext(), -1,
                                getString(R.string.upload_photo_size_out_error, UploadSizeLimit.maxSizeText()), true);

                    }else{
                        if (currentImageView != null) {
                            currentImageView.setTag(path);
                            MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(), "file://" + path, currentImageView, null);
                            updateSubmitButton(false);
                        }
                    }
                }

                @Override
                public void onImagesSelected(List<String> selectedPaths) {
                    // A multi-selection replaces the grid's whole list.
                    photoAdapter.setData(selectedPaths);
                    updateSubmitButton(true);
                }
            };
            imageSelector.setLaunchCrop(false);
        }
    }

    /**
     * 加载商户信息
     */
    private void loadMerchantInfo() {
        getLoadingDialog().show();
        httpClient.loadLevelOneApplyInfo(new OnHttpResponseListener<MerchantLevelOneBean>() {
            @Override
            public void onFailure(ResponseDataBean<MerchantLevelOneBean> bean) {
                handleRequestFailure(bean, null);
            }

            @Override
            public void onSuccess(ResponseDataBean<MerchantLevelOneBean> bean) {
                // Assigned on the callback thread, before the UI work is posted.
                merchantInfo = bean.getData();
                LevelQualityUpgradeLevelTwoActivity.this.runOnUiThread( () -> {
                    getLoadingDialog().dismiss();
                    // 预加载行业类型选择器
                    if (!TextUtils.isEmpty(merchantInfo.getType()) && !merchantInfo.getType().equals("0")) {
                        showAuthTypePicker(null, false);
                    }
                    refreshMerchantViews();
                });
            }
        });
    }

    /**
     * 刷新商户信息显示
     */
    @SuppressLint("SetTextI18n")
    private void refreshMerchantViews() {
        // 可以在这里显示商户基本信息
    }


    /**
     * 显示行业类型选择器
     */
    public void showAuthTypePicker(View view, boolean showPicker) {
        // With no dictionary, the triggering view is disabled and "industry_type" is queried. On
        // success the first type's list is stored and the method calls itself with the same
        // arguments, now taking the else branch. Empty data only logs, leaving dictList null so
        // the next call retries.
        if (dictList == null) {
            if(view != null){
                view.setEnabled(false);
            }
            getLoadingDialog().show();
            PublicDataApi.queryAppDict(httpClient, new OnHttpResponseListener<List<DictTypeBean>>() {
                @Override
                public void onFailure(ResponseDataBean<List<DictTypeBean>> bean) {
                    handleRequestFailure(bean, view);
                }

                @Override
                public void onSuccess(ResponseDataBean<List<DictTypeBean>> bean) {
                    LevelQualityUpgradeLevelTwoActivity.this.runOnUiThread( () -> {
                        getLoadingDialog().dismiss();
                        if(view != null){
                            view.setEnabled(true);
                        }
                        if(bean.getData() == null || bean.getData().size() == 0){
                            Logger.logInfo("list exception");
                            return ;
                        }

                        dictList = bean.getData().get(0).getDictList();
                        showAuthTypePicker(view, showPicker);
                    });
                }
            }, "industry_type");
        } else {
            // showPicker false restores saved state instead of showing the popup. It does nothing
            // until merchantInfo is loaded, and if no dictionary id matches the saved type,
            // textAuth stays unchanged.
            if(!showPicker){
                if(merchantInfo == null){
                    return;
                }
                for (DictInfoBean resDictBean : dictList) {
                    if (resDictBean.getId().equals(merchantInfo.getType())) {
                        textAuth.setText(resDictBean.getValue());
                        textAuth.setTag(resDictBean);
                        btnNext.setEnabled(true);
                        btnSubmit.setEnabled(false);
                        // For type "3", pictureUrls is rebuilt from the five saved picture names,
                        // each prefixed with the image host; empty names are skipped, and submit
                        // is enabled if any remain.
                        if (resDictBean.getId().equals("3")) {
                            pictureUrls.clear();
                            if (!TextUtils.isEmpty(merchantInfo.getPictureOne()))
                                pictureUrls.add("https://www.images.example/" + merchantInfo.getPictureOne());
                            if (!TextUtils.isEmpty(merchantInfo.getPictureTwo()))
                                pictureUrls.add("https://www.images.example/" + merchantInfo.getPictureTwo());
                            if (!TextUtils.isEmpty(merchantInfo.getPictureThree()))
                                pictureUrls.add("https://www.images.example/" + merchantInfo.getPictureThree());
                            if (!TextUtils.isEmpty(merchantInfo.getPictureFour()))
                                pictureUrls.add("https://www.images.example/" + merchantInfo.getPictureFour());
                            if (!TextUtils.isEmpty(merchantInfo.getPictureFive()))
                                pictureUrls.add("https://www.images.example/" + merchantInfo.getPictureFive());
                            btnSubmit.setEnabled(!pictureUrls.isEmpty());
                        }else{
                            // Only the first three slots can be filled, from saved pictures one to
                            // three. Submit is enabled only if every slot was filled: with three
                            // slots and picture two empty, loadedSize is 2 and submit stays
                            // disabled.
                            int loadedSize = 0;
                            // 循环加载图片
                            for (int i = 0; i < imageViews.size(); i++) {
                                // 根据索引加载对应图片
                                if(i==0 && !TextUtils.isEmpty(merchantInfo.getPictureOne())){
                                    // 第一张图片加载到第一个ImageView
                                    imageViews.get(i).setTag("https://www.images.example/" + merchantInfo.getPictureOne());
                                    MediaLoaderHolder.getInstance()
                                            .displayImage(MyApp.getAppContext(), "https://www.images.example/" + merchantInfo.getPictureOne(),
                                                    imageViews.get(i), null);

                                   loadedSize++;
                                }else if(i==1 && !TextUtils.isEmpty(merchantInfo.getPictureTwo())){
                                    // 第二张图片加载到第二个ImageView
                                    imageViews.get(i).setTag("https://www.images.example/" + merchantInfo.getPictureTwo());
                                    MediaLoaderHolder.getInstance()
                                            .displayImage(MyApp.getAppContext(), "https://www.images.example/" + merchantInfo.getPictureTwo(),
                                                    imageViews.get(i), null);

                                    loadedSize++;
                                }else if(i==2 && !TextUtils.isEmpty(merchantInfo.getPictureThree())){
                                    // 第三张图片加载到第三个ImageView
                                    imageViews.get(i).setTag("https://www.images.example/" + merchantInfo.getPictureThree());
                                    MediaLoaderHolder.getInstance()
                                            .displayImage(MyApp.getAppContext(), "https://www.images.example/" + merchantInfo.getPictureThree(),
                                                    imageViews.get(i), null);

                                    loadedSize++;
                                }
                            }

                            if(loadedSize == imageViews.size())
                                btnSubmit.setEnabled(true);
                        }
                        break;
                    }
                }
                return ;
            }

            // The popup is built once with the dictionary as loaded at that time and reused
            // afterwards; it preselects the merchant's saved type when known.
            if (authPicker == null) {
                authPicker = new DictPickerPopup(this) {
                    @Override
                    protected void onItemPicked(DictInfoBean dictInfo) {
                        textAuth.setText(dictInfo.getValue());
                        textAuth.setTag(dictInfo);
                        btnNext.setEnabled(true);
                        btnSubmit.setEnabled(false);
                        needsRefresh = true;
                    }
                };
                authPicker.setTitle(-1);
                authPicker.setItems(dictList);
                if (merchantInfo != null) {
                    authPicker.setSelectedById(merchantInfo.getType());
                }
            }
            // Guards against showing the popup twice.
            if (!authPicker.isShowing()) {
                authPicker.show((ViewGroup) getWindow().getDecorView());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the picker can deliver onImagePath or onImagesSelected.
        if (imageSelector != null) {
            imageSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ==================== 点击事件 ====================

    @OnClick({R.id.textAuth, R.id.btnSubmit, R.id.btnNext, R.id.btnPre})
    public void onClick(View view) {
        // Wired by the binding class with debounced listeners.
        switch (view.getId()) {
            case R.id.textAuth:
                showAuthTypePicker(view, true);
                break;
            case R.id.btnNext:
                showStep(2);
                break;
            case R.id.btnSubmit:
                submitUpgrade();
                break;
            case R.id.btnPre:
                showStep(1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On step two, back returns to step one instead of closing the screen.
        if (currentStep > 1) {
            showStep(1);
            return;
        }
        finish();
        super.onBackPressed();
    }
}
