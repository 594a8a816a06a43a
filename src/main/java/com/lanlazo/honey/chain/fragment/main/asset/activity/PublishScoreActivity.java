/*
 * Drives the form for publishing a score asset. The form has text fields, a validity choice
 * (long-term, or a custom end time picked in a popup), a shop-status choice, and one cover picture
 * chosen either locally or from thumbnails fetched from the server. Every text, radio and cover
 * change goes through refreshPublishButton, which enables the publish button only when the same
 * checks that publish enforces would pass. publish repeats those checks with toasts and then calls
 * the inherited uploadCover. The onUploadComplete hook builds the request body from the current
 * fields and the shared uploadBean, then posts it.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.FileUploadBean;
import com.lanlazo.honey.chain.bean.PublishBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.event.EventBusDealInfo;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishScore;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.widget.ClearEditText;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;
import com.lanlazo.honey.chain.view.StatusBarUtil;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishScoreActivity extends BasePublishActivity {

    @BindView(R.id.viewLineWorth)
    View viewLineWorth;
    @BindView(R.id.viewLineGetRule)
    View viewLineGetRule;
    @BindView(R.id.editName)
    ClearEditText editName;
    @BindView(R.id.editShortName)
    ClearEditText editShortName;
    @BindView(R.id.editWorth)
    ClearEditText editWorth;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioCustom)
    RadioButton radioCustom;
    @BindView(R.id.radioGroupShopStatus)
    RadioGroup radioGroupShopStatus;

    @BindView(R.id.editExpenseMoney)
    ClearEditText editExpenseMoney;

    @BindView(R.id.textPhotoHint)
    TextView textPhotoHint;
    @BindView(R.id.imagePhoto)
    ImageView imagePhoto;
    @BindView(R.id.viewPhotoDelete)
    View viewPhotoDelete;
    @BindView(R.id.viewHttpPhoto)
    LinearLayout viewHttpPhoto;

    /**
     * Created on the first showTimerPickerPopup call and reused after that. Its submitted flag
     * tells refreshPublishButton and publish whether a custom end time exists, and choosing
     * long-term resets that flag.
     */
    private DateTimePopup timePicker;
    /**
     * The server thumbnail currently used as cover, shown at full opacity while the others stay at
     * 0.5. It is null when the cover is a local pick or there is no cover.
     */
    View selectedPhotoView;
    /**
     * Shared by all five text fields, so any edit re-evaluates whether publishing is allowed.
     */
    private ClearEditText.OnTextChangedListener textChangedListener = text -> refreshPublishButton();
    /**
     * Only the worth and expense fields use this wrapper, because they alone have an underline
     * view to recolour. The other fields go straight to the inherited focusListener.
     */
    private View.OnFocusChangeListener focusChangeListener =
            (view, hasFocus) -> onEditFocusChanged(view, hasFocus);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_score_ui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(android.R.color.white));
    }

    @Override
    protected void initView() {
        super.initView();
        // submitButton is an inherited field that refreshPublishButton dereferences. It is
        // assigned here, before any listener below or the thumbnail callbacks can reach that
        // method.
        submitButton = findViewById(R.id.txtPublish);
        // The cover can come from a local pick (enterPhoto) or from one of the server thumbnails
        // added by addServerPhotos.
        findViewById(R.id.viewPhoto).setOnClickListener(this::enterPhoto);

        editName.setOnTextChangedListener(textChangedListener);
        editShortName.setOnTextChangedListener(textChangedListener);
        editWorth.setOnTextChangedListener(textChangedListener);
        editExpenseMoney.setOnTextChangedListener(textChangedListener);
        editAssetIntroduce.setOnTextChangedListener(textChangedListener);

        editName.setOutOnFocusChangeListener(focusListener);
        editShortName.setOutOnFocusChangeListener(focusListener);
        editWorth.setOutOnFocusChangeListener(focusChangeListener);
        editExpenseMoney.setOutOnFocusChangeListener(focusChangeListener);
        editAssetIntroduce.setOutOnFocusChangeListener(focusListener);

        // Picking custom opens the picker straight away. Picking long-term blanks the custom label
        // and resets the picker's submitted flag, so an earlier end time no longer satisfies the
        // custom check if the user switches back.
        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.radioCustom:
                    showTimerPickerPopup(null);
                    break;
                case R.id.radioLongTerm:
                    radioCustom.setText(null);
                    if (timePicker != null) {
                        timePicker.setSubmitted(false);
                    }
                    break;
            }
            refreshPublishButton();
        });
        radioGroupShopStatus.setOnCheckedChangeListener((radioGroup, checkedId) ->
                refreshPublishButton());

        // 从服务器获取图片选择器数据
        uploadRequest = new MyDataRequests();
        loadServerPhotos();
    }

    @Override
    protected ImageView getPreviewView(boolean isUploaded) {
        if (isUploaded) {
            imagePhoto.setVisibility(View.VISIBLE);
            viewPhotoDelete.setVisibility(View.VISIBLE);
            textPhotoHint.setVisibility(View.INVISIBLE);
            if (selectedPhotoView != null) {
                selectedPhotoView.setAlpha(0.5f);
                selectedPhotoView = null;
            }
            refreshPublishButton();
        }
        return imagePhoto;
    }

    /**
     * Recolours only the underline that belongs to the focused field, then forwards to the
     * inherited focusListener so the shared focus behaviour still runs.
     */
    private void onEditFocusChanged(View v, boolean hasFocus) {
        if (v == editWorth) {
            viewLineWorth.setBackgroundColor(getResources()
                    .getColor(hasFocus ? R.color.lineDefault_7 : R.color.lineDefault_4));
        } else if (v == editExpenseMoney) {
            viewLineGetRule.setBackgroundColor(getResources()
                    .getColor(hasFocus ? R.color.lineDefault_7 : R.color.lineDefault_4));
        }
        focusListener.onFocusChange(v, hasFocus);
    }

    /**
     * The loading dialog stays up until the thumbnail list request answers. Both callbacks go
     * through runOnUiThread before touching the dialog or adding views.
     */
    private void loadServerPhotos() {
        getLoadingDialog().show();

        uploadRequest.getScorePhotos(new OnHttpResponseListener<List<String>>() {
            @Override
            public void onFailure(ResponseDataBean<List<String>> responseDataBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<List<String>> responseDataBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    addServerPhotos(responseDataBean.getData());
                });
            }
        });
    }

    /**
     * A null list adds nothing, and neither does an empty one. Each thumbnail is 44dp square with
     * 2dp corners, and each one after the first gets an 8dp left margin, so three images take
     * 44+8+44+8+44 = 148dp of row width.
     */
    private void addServerPhotos(List<String> list) {
        if (list == null) {
            return;
        }
        int photoSize = DisplayUtil.dpToPx(44);
        int cornerRadius = DisplayUtil.dpToPx(2);
        int margin = DisplayUtil.dpToPx(8);
        for (int i = 0; i < list.size(); i++) {
            // Each entry is a path relative to a fixed base address; the full URL is also stored
            // as the view's tag.
            final String url = "https://www.sample.example/" + list.get(i);
            final CornersImageView imageView = new CornersImageView(this);
            imageView.setTag(url);
            imageView.setRadius(cornerRadius);
            imageView.setImageResource(R.drawable.icon_img_default);
            imageView.setColorArray(R.array.imgGranColors);
            // The placeholder animates at 0.5 opacity, the unselected look, and the animation
            // stops once loading either succeeds or fails.
            imageView.setStarAnim(true);
            imageView.startStarAnim();
            imageView.setAlpha(0.5f);
            final LinearLayout.LayoutParams params = new LinearLayout.
                    LayoutParams(photoSize, photoSize);
            if (i != 0) {
                params.leftMargin = margin;
            }
            MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(),
                    url, imageView, new GenericSimpleTarget() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            imageView.stopStarAnim();
                        }

                        @Override
                        public void onResourceReady(Object resource, Object transition) {
                            imageView.stopStarAnim();
                        }
                    });
            // Selecting a thumbnail dims the previous selection, highlights this one and replaces
            // uploadBean, so any local pick is dropped. The preview image is cleared before the
            // new one is loaded into it.
            imageView.setOnClickListener(v -> {
                if (selectedPhotoView != null) {
                    selectedPhotoView.setAlpha(0.5f);
                }
                selectedPhotoView = v;
                selectedPhotoView.setAlpha(1f);
                imagePhoto.setImageResource(0);
                // the part after the 27-character base address is the server path
                uploadBean = new FileUploadBean(url, url.substring(27));
                MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(),
                        uploadBean.getFilePath(), imagePhoto, null);
                imagePhoto.setVisibility(View.VISIBLE);
                viewPhotoDelete.setVisibility(View.VISIBLE);
                textPhotoHint.setVisibility(View.INVISIBLE);
                refreshPublishButton();
            });
            viewHttpPhoto.addView(imageView, params);
        }
    }

    /**
     * Mirrors publish's checks without toasts. For example, name "A", a cover, worth "10",
     * long-term and shop status Yes enables the button; the same inputs with custom validity stay
     * disabled until the picker's result is submitted. Short name, expense amount and introduction
     * are not required.
     */
    private void refreshPublishButton() {
        if (TextUtils.isEmpty(editName.getText().toString()) ||
                uploadBean == null) {
            submitButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(editWorth.getText().toString())) {
            submitButton.setEnabled(false);
            return;
        }
        // A group with nothing checked reports -1, which falls to default and disables the button.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radioCustom:
                if (timePicker != null && timePicker.isSubmitted()) {
                    break;
                } else {
                    submitButton.setEnabled(false);
                    return;
                }
            case R.id.radioLongTerm:
                break;
            default:
                submitButton.setEnabled(false);
                return;
        }
        switch (radioGroupShopStatus.getCheckedRadioButtonId()) {
            case R.id.radioShopStatusYes:
            case R.id.radioShopStatusNo:
                submitButton.setEnabled(true);
                break;
            default:
                submitButton.setEnabled(false);
                break;
        }
    }

    @OnClick(R.id.viewPhotoDelete)
    public void deletePhoto(View view) {
        imagePhoto.setImageResource(0);
        uploadBean = null;
        imagePhoto.setVisibility(View.INVISIBLE);
        viewPhotoDelete.setVisibility(View.GONE);
        textPhotoHint.setVisibility(View.VISIBLE);
        if (selectedPhotoView != null) {
            selectedPhotoView.setAlpha(0.5f);
            selectedPhotoView = null;
        }
        refreshPublishButton();
    }

    @Override
    protected void onUploadComplete(List<FileUploadBean> fileList) {
        // Validity type is "1" for long-term and "2" for custom, and only custom sends an end
        // time. timePicker is non-null here because publish reaches uploadCover with custom
        // checked only after confirming a submitted picker.
        BodyPublishScore body = new BodyPublishScore();
        body.setName(editName.getText().toString());
        body.setShortName(editShortName.getText().toString());
        body.setWorth(editWorth.getText().toString());
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radioLongTerm:
                body.setValidityType("1");
                break;
            case R.id.radioCustom:
                body.setValidityType("2");
                body.setValidityEndTime(timePicker.getFormattedTime(false));
                break;
        }
        switch (radioGroupShopStatus.getCheckedRadioButtonId()) {
            case R.id.radioShopStatusYes:
                body.setShopStatus(true);
                break;
            case R.id.radioShopStatusNo:
                body.setShopStatus(false);
                break;
        }
        // An empty expense field is sent as null rather than as an empty string.
        body.setExpenseRatioMoney(TextUtils.isEmpty(editExpenseMoney.getText().toString()) ?
                null : editExpenseMoney.getText().toString());
        body.setAssetIntroduce(editAssetIntroduce.getText().toString());
        // The avatar comes from uploadBean, which is either a local upload or a server thumbnail;
        // fileList from the upload becomes the asset images.
        body.setAvatar(uploadBean.getUrl());
        body.setAssetImages(fileList);

        getLoadingDialog().show(getString(R.string.publish_post_api));
        uploadRequest.publishScore(new OnHttpResponseListener<PublishBean>() {
            @Override
            public void onFailure(ResponseDataBean<PublishBean> responseDataBean) {
                // On failure, a new toast is built into the inherited toast field before the error
                // handler uses it. The button is then re-enabled so the user can try again.
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    toast = ToastUtil.makeToastWithLayout(MyApp.getAppContext(),
                            -1, "", 0, R.layout.toast_ui_2);
                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, toast);
                    submitButton.setEnabled(true);
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<PublishBean> responseDataBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    ToastUtil.showToastResource(null, R.layout.toast_success_ui,
                            MyApp.getAppContext(), R.string.publish_success,
                            null, true);
                    submitButton.setEnabled(true);

                    // The returned bean and the score publish type go to the success screen. This
                    // screen then finishes, and an event is posted so that receivers of
                    // "main_refresh_score_data" can reload.
                    PublishBean bean = responseDataBean.getData();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("publish_data", bean);
                    bundle.putSerializable("publish_type", HoneyConstant.PublishType.score);
                    openActivity(PublishSuccessScoreOrTicketActivity.class, bundle);

                    finish();

                    EventBus.getDefault().post(new EventBusDealInfo("main_refresh_score_data", null));
                });
            }
        }, body);
    }

    @OnClick(R.id.radioCustom)
    public void showTimerPickerPopup(View v) {
        if (timePicker == null) {
            timePicker = new DateTimePopup(this) {
                @Override
                protected void onResult(String result) {
                    radioCustom.setText(result);
                    refreshPublishButton();
                }
            };
            Calendar nowDate = Calendar.getInstance();
            nowDate.setTimeInMillis(System.currentTimeMillis());

            timePicker.setDateRange(nowDate, null);
            timePicker.setSelectedDateTime(DateUtil.getTomorrowDateTime(0));
        }
        if (!timePicker.isShowing()) {
            timePicker.show((ViewGroup) getWindow().getDecorView());
        }
    }

    @OnClick({R.id.textCloseSoftInputA, R.id.textCloseSoftInputB})
    public void clickCloseSoftInput(View view) {
        KeyboardUtils.hideKeyboard(this, getWindow().getDecorView());
    }

    @OnClick(R.id.txtPublish)
    public void publish(View v) {
        v.setEnabled(false);

        if (TextUtils.isEmpty(editName.getText().toString())) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1,
                    getString(R.string.edit_not_null, getString(R.string.score_name)), true);
            return;
        }
        if (uploadBean == null) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1,
                    getString(R.string.edit_not_null, getString(R.string.score_photo)), true);
            return;
        }
        if (TextUtils.isEmpty(editWorth.getText().toString())) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1,
                    getString(R.string.edit_not_null, getString(R.string.worth_cny_1)), true);
            return;
        }
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radioCustom:
                if (timePicker == null || !timePicker.isSubmitted()) {
                    ToastUtil.showToastResource(toast, R.layout.toast_ui_2,
                            MyApp.getAppContext(), R.string.validity_time_not_null, null, true);
                    return;
                }
                break;
            case R.id.radioLongTerm:
                break;
            default:
                ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1,
                        getString(R.string.validity_not_null, getString(R.string.time_validity)), true);
                return;
        }
        switch (radioGroupShopStatus.getCheckedRadioButtonId()) {
            case R.id.radioShopStatusYes:
            case R.id.radioShopStatusNo:
                break;
            default:
                ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1,
                        getString(R.string.select_not_null, getString(R.string.setting_shop_status)), true);
                return;
        }

        uploadCover();
    }

}
