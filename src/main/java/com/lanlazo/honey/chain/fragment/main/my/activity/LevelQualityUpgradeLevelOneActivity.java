/*
 * Runs a two-step merchant level upgrade form: step one collects account name, bank name and card
 * number, and step two shows beneficiary details, a verification amount and one transfer picture.
 * initView attaches text watchers and reads the starting step from the intent. setStep switches
 * panels and calls loadMerchantLevel while merchantLevel is still null, after which fillForm
 * copies the record into the views. Next calls requestValidationMoney, stores the returned apply
 * id and amount on merchantLevel, and moves to step two. Submit uploads the chosen picture,
 * caching its URL by file path, then posts that URL and opens the success screen.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.lanlazo.honey.chain.bean.FileUploadBean;
import com.lanlazo.honey.chain.bean.MerchantLevelZeroBean;
import com.lanlazo.honey.chain.bean.MerchantValidationMoneyBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.recycler.GridSpacingDecoration;
import com.lanlazo.honey.chain.util.ClipboardUtil;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.FileUtil;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.PermissionUtil;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.FileUploader;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.OnResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.photo.PickCropHandler;

public class LevelQualityUpgradeLevelOneActivity extends BaseActivity{
    @BindView(R.id.editAccountName)
    EditText editAccountName;
    @BindView(R.id.editBankName)
    EditText editBankName;
    @BindView(R.id.editBankAccountCard)
    EditText editBankAccountCard;
    @BindView(R.id.textAccountName)
    TextView  textAccountName;
    @BindView(R.id.textAccountCard)
    TextView  textAccountCard;
    @BindView(R.id.textBankName)
    TextView  textBankName;
    @BindView(R.id.textVerificationMoney)
    TextView  textVerificationMoney;
    @BindView(com.xuexiang.xui.R.id.btnSubmit)
    View btnSubmit;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btnNext)
    View btnNext;

    @BindView(R.id.viewPre)
    View viewPre;

    @BindView(R.id.viewStep1)
    View viewStep1;
    @BindView(R.id.viewStep2)
    View viewStep2;

    /**
     * Server apply record, null until loadLevelZeroApplyInfo succeeds; fillForm dereferences it
     * without a check, so it may only run once this is set.
     */
    MerchantLevelZeroBean merchantLevel;

    MerchantHttpApi httpClient = new MerchantHttpApi();

    ImageSelectAdapter adapter;

    PickCropHandler imagePicker;

    /**
     * Maps a local image path to the URL it was uploaded to, so a retry with the same path reuses
     * that URL; an entry is added only when the returned URL is non-empty.
     */
    private Map<String, String> uploadedUrls = new HashMap<>();

    Handler handler = new Handler();

    /**
     * Current panel: 1 shows the bank form and any value above 1 shows the verification and
     * picture panel; the intent extra "step" overwrites it.
     */
    private int step = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 字段文本框监听
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // All three inputs share this watcher, so each keystroke rechecks every field rather than
        // just s; a field holding only spaces still counts as filled, because TextUtils.isEmpty
        // does not trim.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 所有字段都填值之后才允许点击下一步
            if (!TextUtils.isEmpty(editAccountName.getText().toString()) &&
                    !TextUtils.isEmpty(editBankName.getText().toString()) &&
                    !TextUtils.isEmpty(editBankAccountCard.getText().toString())) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 缓存已上传的url
     */
    private void cacheUploadUrl(FileUploadBean bean) {
        // Failed uploads also pass through here, so only a non-empty URL is cached and a failed
        // path never maps to an empty value.
        if (!TextUtils.isEmpty(bean.getUrl())) {
            uploadedUrls.put(bean.getFilePath(), bean.getUrl());
        }
    }

    /**
     * Http请求失败时统一处理
     */
    private void handleFailure(ResponseDataBean bean, View v) {
        // Callers are on the HTTP callback thread, so the dialog and view work is posted; v is the
        // button the caller disabled before the request, re-enabled here for a retry, or null when
        // nothing was disabled.
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(MyApp.getAppContext(), bean, null);
            if (v != null) {
                v.setEnabled(true);
            }
        });
    }

    /**
     * 设置视图显示第几步内容
     */
    private void setStep(int step) {
        this.step = step;
        // Every step change reloads or refills the form, so going back to step one resets the
        // inputs from merchantLevel and drops unsaved edits.
        if (merchantLevel == null) {
            loadMerchantLevel();
        } else {
            fillForm();
        }

        if (step > 1) {
            viewStep1.setVisibility(View.GONE);
            viewStep2.setVisibility(View.VISIBLE);
            // The grid is built once and deferred with post until the RecyclerView has been laid
            // out, so getWidth returns the real width.
            if (adapter == null) {
                recyclerView.post(() -> {
                    float horizontalSpacing = DisplayUtil.dpToPx(8);
                    int spanCount = 3;
                    // Cell size is the width minus two 8dp gaps, split over three columns; for a
                    // 1080px view where 8dp is 24px, that gives (1080 - 48) / 3 = 344px.
                    int maxImageSize = (int) ((recyclerView.getWidth() - horizontalSpacing * 2) / (float) spanCount);
                    GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
                    adapter = new LevelOneSelectAdapter(this,this, layoutManager, maxImageSize);
                    // Only one picture may be chosen, and submitUpload reads just the first entry.
                    adapter.setLimit(1);
                    recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, 8, 8, false));
                    recyclerView.addOnScrollListener(adapter.getScrollListener());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    // If the record arrived before the adapter existed, fillForm skipped the
                    // picture, so the form is filled again to show any saved applyPicture.
                    if (merchantLevel != null) {
                        fillForm();
                    }
                });
            }

            viewPre.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);
        } else {
            viewStep1.setVisibility(View.VISIBLE);
            viewStep2.setVisibility(View.GONE);

            viewPre.setVisibility(View.GONE);
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载商户等级申请信息
     */
    private void loadMerchantLevel() {
        getLoadingDialog().show();
        httpClient.loadLevelZeroApplyInfo(new OnHttpResponseListener<MerchantLevelZeroBean>() {
            @Override
            public void onFailure(ResponseDataBean<MerchantLevelZeroBean> bean) {
                handleFailure(bean, null);
            }

            @Override
            public void onSuccess(ResponseDataBean<MerchantLevelZeroBean> bean) {
                // Set on the callback thread before the UI post, so the fillForm call inside the
                // post sees the record; bean.getData() is not null-checked.
                merchantLevel = bean.getData();
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    fillForm();
                });
            }
        });
    }

    /**
     * 用户点击了申请提交
     * 首先需要获取验证金额
     */
    private void submitLevelApply() {
        // With no record there is no apply id to send, so the click only starts a load and
        // re-enables next for another try.
        if (merchantLevel == null) {
            btnNext.setEnabled(true);
            loadMerchantLevel();
            return;
        }
        getLoadingDialog().show();
        httpClient.requestValidationMoney(new OnHttpResponseListener<MerchantValidationMoneyBean>() {
            @Override
            public void onFailure(ResponseDataBean bean) {
                handleFailure(bean, btnNext);
            }

            @Override
            public void onSuccess(ResponseDataBean<MerchantValidationMoneyBean> bean) {
                // The returned apply id and the amount, rounded to two decimals as text and parsed
                // back, are stored, and the typed bank fields are copied in so the following
                // fillForm keeps them.
                merchantLevel.setId(bean.getData().getApplyId());
                merchantLevel.setVerifyTheAmount(Double.parseDouble(NumberFormatUtil.formatRoundedTwoDecimals(bean.getData().getValidationMoney())));
                merchantLevel.setBankCardUserName(editAccountName.getText().toString());
                merchantLevel.setAccountOpeningBranch(editBankName.getText().toString());
                merchantLevel.setBankCardNumber(editBankAccountCard.getText().toString());
                // Clearing the picture makes step two start with no saved image shown, even if the
                // loaded record had one.
                merchantLevel.setApplyPicture("");
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    setStep(2);
                    fillForm();
                    btnNext.setEnabled(true);
                });
            }
        }, editAccountName.getText().toString(), editBankAccountCard.getText().toString(), editBankName.getText().toString(), merchantLevel.getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_level_upgrade_0_to_1_ui;
    }

    /** 读取step参数 */
    private void readStepFromIntent() {
        // The intent extra "step" picks the starting panel and defaults to 1 when absent; without
        // extras the field keeps its initial 1.
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            this.step = bundle.getInt("step", 1);
        }
        setStep(step);
    }

    /** 初始化图片选择器 */
    private void initImagePicker() {
        if (imagePicker == null) {
            // Built once, with a crop URI named from the current time; the same picker then serves
            // later picks and onActivityResult.
            imagePicker = new PickCropHandler(this, FileUtil.getCropImageUri(this, "" + System.currentTimeMillis())) {
                @Override
                public void onImagesSelected(List<String> images) {
                    adapter.setData(images);
                }
            };
        }
    }

    /** 为输入框添加文本监听 */
    private void addTextWatchers() {
        editAccountName.addTextChangedListener(textWatcher);
        editBankName.addTextChangedListener(textWatcher);
        editBankAccountCard.addTextChangedListener(textWatcher);
        // Watchers are attached before the step is read, so the setText calls that fillForm makes
        // during setStep also update the enabled state of btnNext.
        readStepFromIntent();
    }

    /** 根据已有记录填入表单 */
    @SuppressLint("SetTextI18n")
    private void fillForm() {
        // Overwriting the three inputs fires the watcher, which sets btnNext from the refilled
        // values.
        editAccountName.setText(merchantLevel.getBankCardUserName());
        editBankName.setText(merchantLevel.getAccountOpeningBranch());
        editBankAccountCard.setText(merchantLevel.getBankCardNumber());
        textAccountName.setText(merchantLevel.getBeneficiaryName());
        textAccountCard.setText(merchantLevel.getBeneficiaryAccount());
        textBankName.setText(merchantLevel.getBeneficiaryBankAddress());
        // Concatenation shows the raw double, so 12.5 appears as "12.5", not "12.50".
        textVerificationMoney.setText(merchantLevel.getVerifyTheAmount() + "");

        // The saved picture is a relative path, so the image host is put in front of it;
        // submitUpload later tells this entry apart from a local file by its http prefix.
        if (adapter != null && !TextUtils.isEmpty(merchantLevel.getApplyPicture())) {
            List<String> urls = new ArrayList<>();
            urls.add("https://www.images.example/" + merchantLevel.getApplyPicture());
            adapter.setData(urls);
        }
    }

    /**
     * 用户点击了提交按钮
     * （1）首先上传图片
     */
    private void submitUpload() {
        // With nothing picked, submit does nothing and the button stays enabled.
        if (adapter.getDataSize() == 0) {
            return;
        }
        btnSubmit.setEnabled(false);
        getLoadingDialog().show(getString(R.string.submit_post_api));

        String filePath = adapter.getData().get(0);

        FileUploadBean mFile;
        // 已有的图片为[图片url]，新选择的图片为[file路径]
        if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
            // 去掉域名前缀，保留图片的相对路径
            int endIndex = 27;
            // A picture that is already remote keeps its full URL as the path and takes the text
            // after the first endIndex characters as its uploaded value.
            mFile = new FileUploadBean(filePath, filePath.substring(endIndex));
        } else {
            // 文件已经曾经上传成功，无需再次上传
            if (uploadedUrls.containsKey(filePath)) {
                // A local file that an earlier attempt uploaded is passed with its cached URL.
                mFile = new FileUploadBean(filePath, uploadedUrls.get(filePath));
            } else {
                // Only the path is given, because this file has no URL yet.
                mFile = new FileUploadBean(filePath);
            }
        }
        FileUploader.uploadFile(httpClient, new OnResponseListener<FileUploadBean>() {
            @Override
            public void onFailure(FileUploadBean file) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    ToastUtil.showToastResource(getToast(), R.layout.toast_ui_2, MyApp.getAppContext(), R.string.upload_photo_error, null, true);
                    // A failed result can still carry a URL, and that URL is cached for the next
                    // attempt.
                    cacheUploadUrl(file);
                    btnSubmit.setEnabled(true);
                });
            }

            @Override
            public void onSuccess(FileUploadBean file) {
                // Cached before the follow-up request, so if that request fails the next submit
                // finds the file already mapped to its URL.
                cacheUploadUrl(file);
                String imageUrl = file.getUrl();
                // Runs from the upload callback; a failure goes through handleFailure, which
                // re-enables btnSubmit.
                httpClient.uploadTransferPicture2(new OnHttpResponseListener<Object>() {
                    @Override
                    public void onFailure(ResponseDataBean<Object> bean) {
                        handleFailure(bean, btnSubmit);
                    }

                    @Override
                    public void onSuccess(ResponseDataBean<Object> bean) {
                        runOnUiThread(()-> {
                            openActivity(LevelPostSuccessActivity.class, null);
                            finish();
                        });
                    }
                }, imageUrl);
            }
        }, mFile, handler);
    }

    @Override
    protected void initView() {
        // Everything starts here: watchers first, then the intent step, whose setStep starts the
        // first record load.
        addTextWatchers();
    }

    /** 开始选择图片 */
    public void startImagePicker() {
        // 检查权限
        if (!PermissionUtil.requestStoragePermission(this)) {
            // If requestStoragePermission returns false, picking stops here;
            // onRequestPermissionsResult calls this method again once the storage result check
            // passes.
            return;
        }
        initImagePicker();
        // The adapter's list goes to both list parameters, and the casts require getData to return
        // an ArrayList.
        imagePicker.openPicker(true, false,
                adapter.getLimit(), (ArrayList<String>) adapter.getData(), (ArrayList<String>) adapter.getData());
    }

    /**
     * 图片选择结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker exists only after startImagePicker, so results that arrive earlier reach only
        // the base class.
        if (imagePicker != null) {
            imagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 请求权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtil.checkStorageResult(grantResults)) {
            startImagePicker();
        }
    }

    @OnClick({R.id.btnPre, R.id.btnNext, com.xuexiang.xui.R.id.btnSubmit, R.id.btnCopy})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btnPre: // 上一步
                setStep(1);
                break;
            case R.id.btnNext: // 下一步
                // Disabled first so a second tap cannot send another validation request; every
                // path through submitLevelApply re-enables it.
                btnNext.setEnabled(false);
                submitLevelApply();
                break;
            case com.xuexiang.xui.R.id.btnSubmit: // 提交
                submitUpload();
                break;
            case R.id.btnCopy: // 复制
                ClipboardUtil.copyToClipboard(this, textAccountCard.getText().toString());
                // The returned toast is kept in the inherited field and passed back in on the next
                // copy.
                toast = ToastUtil.showToastResource(toast, R.layout.toast_copy_ui, MyApp.getAppContext(), R.string.copy_success, null, true);
                break;
        }
    }
}
