/*
 * Drives a two-step form that publishes a new union asset ticket or, when the launching intent
 * carries a "data" extra, loads and edits an existing one. Step one collects name, worth, issue
 * count, validity date, give-out type, pay amount, purchase limit and the participating merchants.
 * Step two collects the write-off limit and count, the settlement rule and time, per-merchant
 * ratio or amount rows, and the guarantee choice. Much of the form state lives in view tags rather
 * than fields, and a shared TextWatcher plus the radio listeners re-run updateSubmitState or
 * updateStep2State to enable the next button. toNext routes taps to goToStepTwo or
 * validateStepTwo; submitTicket starts the photo upload, and onUploadComplete builds and sends the
 * publish or modify request.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.DictTypeBean;
import com.lanlazo.honey.chain.bean.FileUploadBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UnionAssetsWaitCirculateBean;
import com.lanlazo.honey.chain.bean.UnionMerchantBean;
import com.lanlazo.honey.chain.bean.event.EventBusDealInfo;
import com.lanlazo.honey.chain.popup.DictListPopup;
import com.lanlazo.honey.chain.popup.UnionMerchantPopup;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.glide.loader.ISimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.PublicDataApi;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.BodyModifyUnionAssetTicket;
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishUnionAssetTicket;
import com.lanlazo.honey.chain.util.widget.ClearEditText;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.TitleBar;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DictPickerPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布/修改 联盟资产
 */
public class PublishOrModifyUnionAssetsActivity extends BasePublishActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.viewUnionMerchantMain)
    View viewUnionMerchantMain;
    @BindView(R.id.viewUnionMerchantContent)
    LinearLayout viewUnionMerchantContent;
    /**
     * Clickable merchant selector; its tag holds the selected merchant list, or null while none
     * are chosen, and step validation, settlement rows and the request body all read that tag.
     */
    @BindView(R.id.viewUnionAssetsMerchant)
    View viewUnionAssetsMerchant;
    @BindView(R.id.textUnionAssetsMerchant)
    TextView textUnionAssetsMerchant;
    @BindView(R.id.editName)
    ClearEditText editName;
    @BindView(R.id.editWorth)
    ClearEditText editWorth;
    @BindView(R.id.editIssueCount)
    ClearEditText editIssueCount;
    /**
     * Shows the chosen validity date as text, while its tag holds the date string that the request
     * sends as the validity end.
     */
    @BindView(R.id.textValidityTime)
    TextView textValidityTime;
    @BindView(R.id.radioGroupGiveOut)
    RadioGroup radioGroupGiveOut;
    @BindView(R.id.viewPay)
    View viewPay;
    @BindView(R.id.editPay)
    ClearEditText editPay;
    @BindView(R.id.editLimitBuy)
    ClearEditText editLimitBuy;
    @BindView(R.id.btnPre)
    View btnPre;
    @BindView(R.id.btnNext)
    TextView btnNext;

    /**
     * Containers for the two panels; goToStepTwo and goToPreviousStep switch between them.
     */
    @BindView(R.id.viewStep1)
    View viewStep1;
    @BindView(R.id.viewStep2)
    View viewStep2;

    /**
     * Holds the write-off radio buttons built in setupWriteOffRadios; its tag stores the checked
     * DictInfoBean.
     */
    @BindView(R.id.viewWriteOffLimit)
    FlexboxLayout viewWriteOffLimit;
    @BindView(R.id.editWriteOffCount)
    ClearEditText editWriteOffCount;
    @BindView(R.id.textSettleAccountsRule)
    TextView textSettleAccountsRule;
    @BindView(R.id.textSettleAccountsTime)
    TextView textSettleAccountsTime;
    /**
     * Holds the per-merchant settlement rows built by setupSettleAccountsFields; each child is
     * tagged with its merchant bean and contains an input tagged "itemValue".
     */
    @BindView(R.id.viewSettleAccountsType)
    LinearLayout viewSettleAccountsType;
    @BindView(R.id.viewSecurity)
    View viewSecurity;
    @BindView(R.id.radioGroupSecurity)
    RadioGroup radioGroupSecurity;
    @BindView(R.id.viewSecurityMoney)
    View viewSecurityMoney;
    @BindView(R.id.textSecurity)
    TextView textSecurity;

    /**
     * Pay-type choices for amount-based settlement rows, filled in setupAfterLayout from the
     * union_asset_pay_type array; index 0 is the default type and index 1 is used for edited rows
     * whose merchant reports isMoneyTypeOne.
     */
    private List<DictInfoBean> payTypeList = new ArrayList<>();

    /**
     * Dictionary lists filled by loadDictionaries; they stay null until that request succeeds, and
     * the radio builders and both settlement pickers read them.
     */
    List<DictInfoBean> sendTypeItems, useTypeItems, clearingRuleItems, clearingTimeItems;

    /**
     * 1 while the first panel is shown and 2 on the second; the TextWatcher, toNext and
     * onBackPressed all branch on it.
     */
    private int currentStep = 1;
    /**
     * merchantMargin separates avatars in the merchant strip; itemWidth is set after layout to one
     * fifth of the width left after four margins, so a 1000 px strip with a 30 px margin gives
     * (1000 - 120) / 5 = 176 px.
     */
    private int merchantMargin = DisplayUtil.dpToPx(10), itemWidth;
    private DictPickerPopup settleRulePopup, settleTimePopup;
    private DateTimePopup validityPopup;
    private UnionMerchantPopup merchantPopup;
    /**
     * Ticket summary from the "data" extra; non-null only in edit mode, where it supplies the id
     * for loading edit data and the send, use, clearing-rule and clearing-time types used to
     * preselect controls.
     */
    private UnionAssetsWaitCirculateBean waitCirculateBean;
    /**
     * Sponsor merchant fetched in publish mode; it is kept out of the selected-merchant tag list
     * and added separately to counts, settlement rows and the request body. It stays null in edit
     * mode, which also turns the merchant picker into a no-op.
     */
    private UnionMerchantBean sponsorMerchant;
    /**
     * Full editable ticket fetched in edit mode; whether it is null decides every
     * publish-versus-modify branch, including settlement row prefills and which request is sent.
     */
    private BodyModifyUnionAssetTicket modifyTicket;
    /**
     * Comma-split resource strings for the preset settlement rule and time used by free give-out:
     * index 0 is matched against dictionary ids, and index 1 is overwritten with the matching
     * dictionary name in loadDictionaries before goToStepTwo shows and tags it.
     */
    String[] settleRuleArray = MyApp.getAppContext().getString(R.string.freeSettleAccountsRule).split(",");
    String[] settleTimeArray = MyApp.getAppContext().getString(R.string.freeSettleAccountsTime).split(",");
    /**
     * Write-off limit id for which validateStepTwo caps the write-off count at the number of
     * participating merchants.
     */
    private String writeOffSingleId = MyApp.getAppContext().getString(R.string.writeOffCount_SingleId);

    /**
     * One watcher is attached to every step-one and step-two text field and to each settlement row
     * input, so any keystroke re-evaluates whichever step is visible.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //Ignore
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (currentStep == 1) {
                updateSubmitState();
            } else if (currentStep == 2) {
                updateStep2State();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //Ignore
        }
    };

    /**
     * Fills a settlement row's shop name, merchant name and icon from the bean; the icon's star
     * animation stops whether the image loads or fails.
     */
    private void bindMerchantView(View itemView, UnionMerchantBean merchantBean) {
        CornersImageView imgUserIcon = itemView.findViewById(R.id.imgUserIcon);
        TextView textShopName = itemView.findViewById(R.id.textShopName);
        TextView textMerchantName = itemView.findViewById(R.id.textMerchantName);

        textShopName.setText(merchantBean.getShopName());
        textMerchantName.setText(merchantBean.getMerchantName());
        MediaLoaderHolder.getInstance().displayImage(PublishOrModifyUnionAssetsActivity.this, merchantBean.getShopIconUrl(true), imgUserIcon, new ISimpleTarget() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                imgUserIcon.stopStarAnim();
            }

            @Override
            public void onResourceReady(Object model, Object resource) {
                imgUserIcon.stopStarAnim();
            }
        });
    }

    /**
     * Rebuilds the merchant strip from a selection. With toClear false the first child is kept,
     * because addMerchantView inserts the sponsor at index 0, and only the appended merchants are
     * replaced; with toClear true everything is removed, as in edit mode. A null or empty list
     * clears the selector's tag, which keeps step one from proceeding.
     */
    private void setMerchantList(List<UnionMerchantBean> bodyList, boolean toClear) {
        if (toClear) {
            viewUnionMerchantContent.removeAllViews();
        } else {
            if (viewUnionMerchantContent.getChildCount() > 1) {
                viewUnionMerchantContent.removeViews(1, viewUnionMerchantContent.getChildCount() - 1);
            }
        }
        if (bodyList == null || bodyList.size() == 0) {
            viewUnionAssetsMerchant.setTag(null);
            return;
        }
        for (int i = 0; i < bodyList.size(); i++) {
            addMerchantView(bodyList.get(i));
        }
        viewUnionAssetsMerchant.setTag(bodyList);
    }

    /**
     * Publish-mode start: fetches the sponsor merchant, marks it as sponsor and makes it the only
     * item in the strip. A failed request shows the error but keeps the page open.
     */
    private void loadSponsorMerchant() {
        getLoadingDialog().show();
        uploadRequest.getUnionSponsorMerchant2(new OnHttpResponseListener<UnionMerchantBean>() {
            @Override
            public void onFailure(ResponseDataBean<UnionMerchantBean> bean) {
                showRequestError(bean, false, null);
            }

            @Override
            public void onSuccess(ResponseDataBean<UnionMerchantBean> bean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    sponsorMerchant = bean.getData();
                    sponsorMerchant.setSponsorMerchant(true);
                    viewUnionMerchantContent.removeAllViews();
                    addMerchantView(sponsorMerchant);
                });
            }
        });
    }

    /**
     * 加载初始化数据
     */
    private void loadInitialData() {
        // Edit mode is chosen only by the presence of the "data" extra. In that mode the merchant
        // selector is disabled, edit data is fetched by the ticket id, and fillModifyData runs on
        // the UI thread; a failed fetch closes the page through showRequestError. Dictionaries are
        // requested in both modes and may arrive before or after the edit data, which is why both
        // fillModifyData and the radio builders preselect buttons.
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null && bundle.containsKey("data")) {
            waitCirculateBean = (UnionAssetsWaitCirculateBean) bundle.getSerializable("data");
            viewUnionAssetsMerchant.setEnabled(false);
            getLoadingDialog().show();
            uploadRequest.getEditUnionAssetsData2(new OnHttpResponseListener<BodyModifyUnionAssetTicket>() {
                @Override
                public void onFailure(ResponseDataBean<BodyModifyUnionAssetTicket> bean) {
                    showRequestError(bean, true, null);
                }

                @Override
                public void onSuccess(ResponseDataBean<BodyModifyUnionAssetTicket> bean) {
                    runOnUiThread(() -> {
                        getLoadingDialog().dismiss();
                        modifyTicket = bean.getData();
                        fillModifyData();
                    });
                }
            }, waitCirculateBean.getId());
        } else {
            loadSponsorMerchant();
        }

        loadDictionaries();
    }

    /**
     * Creates the request helper, then defers the rest with post so the merchant strip has a
     * measured width before itemWidth is computed and any merchant view is added. Loading, watcher
     * attachment and the pay-type list all happen inside that callback.
     */
    private void setupAfterLayout() {
        uploadRequest = new MyDataRequests();
        viewUnionMerchantMain.post(() -> {
            // 减去商家项之间的边距再5等份
            itemWidth = (viewUnionMerchantMain.getWidth() - merchantMargin * 4) / 5;
            loadInitialData();
            // 加监听
            editName.addTextChangedListener(textWatcher);
            editWorth.addTextChangedListener(textWatcher);
            editIssueCount.addTextChangedListener(textWatcher);
            editPay.addTextChangedListener(textWatcher);
            editLimitBuy.addTextChangedListener(textWatcher);
            editWriteOffCount.addTextChangedListener(textWatcher);
            // 支付方式列表项
            String[] array = MyApp.getAppContext().getResources().getStringArray(R.array.union_asset_pay_type);
            // Each array entry is split on commas, and its first two parts plus the position index
            // are passed to DictInfoBean; the display value's last two characters are later shown
            // as the unit label.
            for (int i = 0; i < array.length; i++) {
                String[] itemArr = array[i].split(",");
                payTypeList.add(new DictInfoBean(itemArr[0], itemArr[1], i + ""));
            }

            // Runs once after setup so the next button starts disabled until a merchant and the
            // required fields are present.
            updateSubmitState();
        });
    }

    /**
     * 加载字典表数据
     */
    private void loadDictionaries() {
        // Requests the four dictionary types in one call and sorts the returned groups by type
        // into the item lists; unlisted types are ignored.
        PublicDataApi.queryAppDict(uploadRequest, new OnHttpResponseListener<List<DictTypeBean>>() {
            @Override
            public void onFailure(ResponseDataBean<List<DictTypeBean>> bean) {
                showRequestError(bean, false, null);
            }

            @Override
            public void onSuccess(ResponseDataBean<List<DictTypeBean>> bean) {
                for (int i = 0; i < bean.getData().size(); i++) {
                    switch (bean.getData().get(i).getDictType()) {
                        case "union_asset_ticket_send_type":
                            sendTypeItems = bean.getData().get(i).getDictList();
                            break;
                        case "union_asset_ticket_use_type":
                            useTypeItems = bean.getData().get(i).getDictList();
                            break;
                        case "union_asset_ticket_clearing_type":
                            clearingRuleItems = bean.getData().get(i).getDictList();
                            // 取免费发放所用结算规则的名称，并从可选项中移除
                            for (int j = 0; j < clearingRuleItems.size(); j++) {
                                // When index 0 of the preset equals an entry's id, that entry's
                                // name replaces index 1 and the entry is removed, so the paid
                                // flow's rule picker cannot offer the free-only rule; the loop
                                // stops at the first match. Without a match, index 1 keeps the
                                // resource text.
                                if (settleRuleArray[0].equals(clearingRuleItems.get(j).getId())) {
                                    settleRuleArray[1] = clearingRuleItems.get(j).getValue();
                                    clearingRuleItems.remove(j);
                                    break;
                                }
                            }
                            break;
                        case "union_asset_ticket_clearing_time_type":
                            clearingTimeItems = bean.getData().get(i).getDictList();
                            // Same lookup for the settlement time, but the matched entry stays
                            // selectable in the time picker.
                            for (int j = 0; j < clearingTimeItems.size(); j++) {
                                if (settleTimeArray[0].equals(clearingTimeItems.get(j).getId())) {
                                    settleTimeArray[1] = clearingTimeItems.get(j).getValue();
                                    break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }

                // Radio buttons are built on the UI thread because the response arrives in a
                // network callback, and they need the send and use type lists set above.
                runOnUiThread(() -> {
                    // 发放方式、核销限制
                    setupGiveOutRadios();
                    setupWriteOffRadios();
                });
            }
        }, "union_asset_ticket_send_type", "union_asset_ticket_use_type", "union_asset_ticket_clearing_type", "union_asset_ticket_clearing_time_type");
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        // Step-one gate: the hint under the merchant row shows while no merchants are selected.
        // The checked give-out button's plain tag is its dictionary id, and id "2" additionally
        // requires a pay amount.
        if (viewUnionAssetsMerchant.getTag() == null) {
            textUnionAssetsMerchant.setVisibility(View.VISIBLE);
            btnNext.setEnabled(false);
            return;
        }
        textUnionAssetsMerchant.setVisibility(View.GONE);
        if (TextUtils.isEmpty(editName.getText().toString())
                || TextUtils.isEmpty(editWorth.getText().toString())
                || TextUtils.isEmpty(editIssueCount.getText().toString())
                || textValidityTime.getTag() == null
                || radioGroupGiveOut.getCheckedRadioButtonId() == -1) {
            btnNext.setEnabled(false);
            return;
        }
        RadioButton giveOutRadioBtn = radioGroupGiveOut.findViewById(radioGroupGiveOut.getCheckedRadioButtonId());
        if ((giveOutRadioBtn.getTag().toString().equals("2") && TextUtils.isEmpty(editPay.getText().toString()))
                || TextUtils.isEmpty(editLimitBuy.getText().toString())) {
            btnNext.setEnabled(false);
            return;
        }

        btnNext.setEnabled(true);
    }

    /**
     * 更新第二大步状态
     */
    private void updateStep2State() {
        // 如果没有选择结算方式
        if (textSettleAccountsRule.getTag() == null) {
            btnNext.setEnabled(false);
            return;
        }

        // Step-two gate. For rule 2 any empty ratio row blocks; for rules 3 and 4 any empty amount
        // row blocks and the guarantee preview is refreshed from the last row. After that, a
        // write-off limit, a write-off count and a settlement time are each required.
        DictInfoBean settleRule = (DictInfoBean) textSettleAccountsRule.getTag();

        // 结算规则 2：每个商家都须填写占比
        if (settleRule.getId().equals("2")) {
            for (int i = 0; i < viewSettleAccountsType.getChildCount(); i++) {
                View itemView = viewSettleAccountsType.getChildAt(i);
                EditText editPrice = itemView.findViewWithTag("itemValue");
                String text = editPrice.getText().toString();

                if (text.equals("")) {
                    btnNext.setEnabled(false);
                    return;
                }
            }
        }
        // 结算规则 3 或 4：每个商家都须填写金额，并显示最后一项的担保金额
        if (settleRule.getId().equals("3") || settleRule.getId().equals("4")) {
            // Walks the rows backwards so the last row, which in publish mode is the sponsor's, is
            // read for the guarantee preview before the emptiness check can return early.
            for (int i = viewSettleAccountsType.getChildCount() - 1; i >= 0; i--) {
                View itemView = viewSettleAccountsType.getChildAt(i);
                TextView textUnit = itemView.findViewById(R.id.textUnit);
                TextView textPayType = itemView.findViewById(R.id.textPayType);
                EditText editPrice = itemView.findViewWithTag("itemValue");
                String text = editPrice.getText().toString();
                if (i == viewSettleAccountsType.getChildCount() - 1) {
                    if (!text.equals("")) {
                        String tempText = "-";
                        if (textPayType.getTag() != null && textPayType.getTag() instanceof DictInfoBean) {
                            DictInfoBean infoBean = (DictInfoBean) textPayType.getTag();
                            if (infoBean.getId().equals("1")) {
                                tempText = "+";
                            }
                        }
                        // The amount is signed by the row's pay type: id "1" counts as plus,
                        // anything else as minus. Example: a last row of "50" with type "1" gives
                        // +50, so the preview gets "-￥" and "0"; with another type it gives -50
                        // and the preview shows the row's unit and "50".
                        float value = Float.parseFloat(tempText + text);
                        if (value > 0) {
                            textSecurity.setText(getString(R.string.security_money_value, "-￥", "0"));
                        } else {
                            textSecurity.setText(getString(R.string.security_money_value, textUnit.getText().toString(), text));
                        }
                    }
                }

                if (text.equals("")) {
                    btnNext.setEnabled(false);
                    return;
                }
            }
        }

        // 如果没有选择核销方式
        if (viewWriteOffLimit.getTag() == null) {
            btnNext.setEnabled(false);
            return;
        }
        // 如果没有输入核销次数
        if (TextUtils.isEmpty(editWriteOffCount.getText().toString())) {
            btnNext.setEnabled(false);
            return;
        }
        if (textSettleAccountsTime.getTag() == null) {
            btnNext.setEnabled(false);
            return;
        }

        btnNext.setEnabled(true);
    }

    /**
     * 转到步骤二
     */
    private void goToStepTwo() {
        // 名称
        if (TextUtils.isEmpty(editName.getText().toString())) {
            // Step-one validation repeats the gate checks in display order, toasting the first
            // missing item and returning; btnNext was disabled by toNext and stays disabled on
            // these returns until a later state update.
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.edit_not_null, getString(R.string.ticket_name)), true);
            return;
        }
        // 联盟商家
        if (viewUnionAssetsMerchant.getTag() == null) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), R.string.union_assets_merchant_select_not_null, null, true);
            return;
        }
        // 价值
        if (TextUtils.isEmpty(editWorth.getText().toString())) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.edit_not_null, getString(R.string.worth_cny_2)), true);
            return;
        }
        // 发行总数
        if (TextUtils.isEmpty(editIssueCount.getText().toString())) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.edit_not_null, getString(R.string.issue_count_text)), true);
            return;
        }
        // 资产有效期
        if (textValidityTime.getTag() == null) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), R.string.validity_time_not_null, null, true);
            return;
        }
        // 发放方式
        if (radioGroupGiveOut.getCheckedRadioButtonId() == -1) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.validity_not_null, getString(R.string.ticket_rule_giveOut)), true);
            return;
        }
        RadioButton giveOutRadioBtn = radioGroupGiveOut.findViewById(radioGroupGiveOut.getCheckedRadioButtonId());
        // Give-out id "1" locks both settlement pickers to the preset values from loadDictionaries
        // and removes their arrow icons. Id "2" unlocks them, clears a rule that still shows the
        // preset name so a paid rule must be chosen, and requires a pay amount. Other ids change
        // neither picker.
        String value = giveOutRadioBtn.getTag().toString();
        // 免费
        if (value.equals("1")) {
            // 结算方式
            textSettleAccountsRule.setEnabled(false);
            textSettleAccountsRule.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textSettleAccountsRule.setText(settleRuleArray[1]);
            textSettleAccountsRule.setTag(new DictInfoBean(settleRuleArray[0], settleRuleArray[1]));
            // 结算时限
            textSettleAccountsTime.setEnabled(false);
            textSettleAccountsTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textSettleAccountsTime.setText(settleTimeArray[1]);
            textSettleAccountsTime.setTag(new DictInfoBean(settleTimeArray[0], settleTimeArray[1]));

        } else if (value.equals("2")) {
            // 结算方式
            textSettleAccountsRule.setEnabled(true);
            textSettleAccountsRule.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_right, 0);
            if (textSettleAccountsRule.getText().toString().equals(settleRuleArray[1])) {
                textSettleAccountsRule.setText("");
                textSettleAccountsRule.setTag(null);
            }
            // 结算时限
            textSettleAccountsTime.setEnabled(true);
            textSettleAccountsTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_right, 0);
            // 支付金额
            if (TextUtils.isEmpty(editPay.getText().toString())) {
                ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), R.string.hint_input_money, null, true);
                return;
            }
        }
        // 限购数量
        if (TextUtils.isEmpty(editLimitBuy.getText().toString())) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), R.string.input_limit_buy_count, null, true);
            return;
        }

        // Panels switch only after every check passes. Settlement rows are rebuilt from the
        // current rule so they match any merchant selection changed on step one.
        viewStep1.setVisibility(View.GONE);
        viewStep2.setVisibility(View.VISIBLE);
        btnPre.setVisibility(View.VISIBLE);
        if (textSettleAccountsRule.getTag() != null) {
            setupSettleAccountsFields((DictInfoBean) textSettleAccountsRule.getTag());
        } else {
            viewSettleAccountsType.removeAllViews();
            viewSecurity.setVisibility(View.GONE);
        }

        // From here the TextWatcher routes to updateStep2State and the button acts as submit.
        currentStep = 2;
        // 修改按钮文本
        btnNext.setText(R.string.btn_submit_2);
        updateStep2State();
    }

    /**
     * 验证步骤二
     */
    private void validateStepTwo() {
        // 核销限制
        if (viewWriteOffLimit.getTag() == null) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.select_not_null, getString(R.string.ticket_writeOff_rule)), true);
            return;
        }
        DictInfoBean useRangeType = (DictInfoBean) viewWriteOffLimit.getTag();
        // 判断作为单张时张数是否高于设置的商家数
        int shopCount = ((List) viewUnionAssetsMerchant.getTag()).size() + (sponsorMerchant == null ? 0 : 1);
        // Example: three selected merchants plus a loaded sponsor count as 4, so a write-off count
        // of 5 under the single write-off limit is rejected with a toast and the button is
        // re-enabled.
        if (useRangeType.getId().equals(writeOffSingleId) && Integer.parseInt(editWriteOffCount.getText().toString()) > shopCount) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.writeOffSinglePrompt, useRangeType.getValue()), true);
            btnNext.setEnabled(true);
            return;
        }
        // 核销次数
        if (TextUtils.isEmpty(editWriteOffCount.getText().toString())) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.please_not_null, getString(R.string.writeOff_setting_count)), true);
            return;
        }
        // 结算方式
        if (textSettleAccountsRule.getTag() == null) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.select_not_null, getString(R.string.settle_accounts_rule)), true);
            return;
        }
        // 结算时间
        if (textSettleAccountsTime.getTag() == null) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.select_not_null, getString(R.string.settle_accounts_time)), true);
            return;
        }

        // 结算规则 1：直接提交
        DictInfoBean settleRule = (DictInfoBean) textSettleAccountsRule.getTag();
        // Rule 1 has no per-merchant rows and submits without the guarantee question.
        if (settleRule.getId().equals("1")) {
            submitTicket();
            return;
        }
        // 结算规则 2：校验每个商家的占比
        if (settleRule.getId().equals("2")) {
            // Ratios are summed as BigDecimal and must compare equal to 100, so 30 + 70 or 33.5 +
            // 66.5 pass while 30 + 60 fails; compareTo ignores scale, so 100.0 also passes. Rule 2
            // submits without the guarantee check.
            BigDecimal allRatio = BigDecimal.ZERO;
            for (int i = 0; i < viewSettleAccountsType.getChildCount(); i++) {
                View view = viewSettleAccountsType.getChildAt(i);
                EditText editSettleAccountsRatio = view.findViewWithTag("itemValue");
                String ratioText = editSettleAccountsRatio.getText().toString();
                if (!ratioText.equals("")) {
                    allRatio = allRatio.add(new BigDecimal(ratioText));
                } else {
                    ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), R.string.please_input_settleAccounts_ratio, null, true);
                    return;
                }
            }
            // 判断结算占比是否加起来是100
            if (allRatio.compareTo(new BigDecimal(100)) != 0) {
                ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), R.string.settleAccounts_ratio_no_to_100, null, true);
                return;
            }
            submitTicket();
            return;
        }

        // 结算规则 3 或 4：计算所有金额加减总和是否为0
        if (settleRule.getId().equals("3") || settleRule.getId().equals("4")) {
            // Amounts are summed with the same sign rule as the preview and must net to zero.
            // Example: 100 on a type "1" row against 60 and 40 on other types gives 100 - 60 - 40
            // = 0 and passes.
            BigDecimal allRatio = BigDecimal.ZERO;
            for (int i = 0; i < viewSettleAccountsType.getChildCount(); i++) {
                TextView textPayType = viewSettleAccountsType.getChildAt(i).findViewById(R.id.textPayType);
                String tempText = "-";
                if (textPayType.getTag() != null && textPayType.getTag() instanceof DictInfoBean) {
                    DictInfoBean infoBean = (DictInfoBean) textPayType.getTag();
                    if (infoBean.getId().equals("1")) {
                        tempText = "+";
                    }
                }
                View view = viewSettleAccountsType.getChildAt(i);
                EditText editPrice = view.findViewWithTag("itemValue");
                String text = editPrice.getText().toString();
                if (!text.equals("")) {
                    allRatio = allRatio.add(new BigDecimal(tempText + text));
                } else {
                    ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), R.string.please_input_settleAccounts_pay_money, null, true);
                    return;
                }
            }
            // 判断结算金额是否总和是否为0
            if (allRatio.compareTo(BigDecimal.ZERO) != 0) {
                ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), R.string.please_input_settleAccounts_pay, null, true);
                return;
            }
        }
        // 是否有担保
        int checkedRadioButtonId = radioGroupSecurity.getCheckedRadioButtonId();
        // Reached for rules 3 and 4 and for any other rule id; one of the two guarantee options
        // must be checked before submitting.
        if (checkedRadioButtonId != R.id.radioNo && checkedRadioButtonId != R.id.radioYes) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.select_not_null, getString(R.string.union_assets_security_isNeed)), true);
            btnNext.setEnabled(true);
            return;
        }
        submitTicket();
    }

    /**
     * 填充修改数据
     */
    private void fillModifyData() {
        // 不能点
        viewUnionAssetsMerchant.setEnabled(false);
        // 联盟商家
        setMerchantList(modifyTicket.getUnionMerchantList(), true);
        // 名称
        editName.setText(modifyTicket.getName());
        // 价值
        editWorth.setText(NumberFormatUtil.trimTrailingZeros(modifyTicket.getWorth()));
        // 发行总数
        editIssueCount.setText(NumberFormatUtil.trimTrailingZeros(modifyTicket.getIssueTotal()));
        // 资产有效期
        String validityEnd = DateUtil.formatDateWithPattern(DateUtil.parseDateToMillis(modifyTicket.getValidityEndTime(), "yyyy-MM-dd"), "yyyy年MM月dd日");
        // The text shows the end date reformatted from yyyy-MM-dd, while the tag keeps the raw
        // string that the request sends.
        textValidityTime.setText(validityEnd);
        textValidityTime.setTag(modifyTicket.getValidityEndTime());
        // 发放方式
        if (radioGroupGiveOut.getChildCount() > 0) {
            ((RadioButton) radioGroupGiveOut.findViewWithTag(waitCirculateBean.getSendType())).setChecked(true);
        }
        // 支付金额
        editPay.setText(NumberFormatUtil.trimTrailingZeros(modifyTicket.getPayMoney()));
        // 限购数量
        editLimitBuy.setText(NumberFormatUtil.trimTrailingZeros(modifyTicket.getUserLimitCount()));
        // 核销次数
        editWriteOffCount.setText(NumberFormatUtil.trimTrailingZeros(modifyTicket.getUseCount()));
        // 核销限制
        DictInfoBean writeOffLimit = new DictInfoBean(waitCirculateBean.getUseType(), waitCirculateBean.getUseTypeDict());
        // These radios exist only if the dictionary response has already arrived; otherwise
        // setupGiveOutRadios and setupWriteOffRadios check the matching buttons from
        // waitCirculateBean as they build them. Lookup is by the plain tag, which holds the
        // dictionary id.
        if (viewWriteOffLimit.getChildCount() > 0) {
            ((RadioButton) viewWriteOffLimit.findViewWithTag(writeOffLimit.getId())).setChecked(true);
        }
        // 结算方式
        DictInfoBean settleRule = new DictInfoBean(waitCirculateBean.getClearingRuleType(), waitCirculateBean.getClearingRuleTypeDict());
        textSettleAccountsRule.setText(settleRule.getValue());
        textSettleAccountsRule.setTag(settleRule);
        // 结算时间
        DictInfoBean settleTime = new DictInfoBean(waitCirculateBean.getClearingTimeType(), waitCirculateBean.getClearingTimeTypeDict());
        textSettleAccountsTime.setText(settleTime.getValue());
        textSettleAccountsTime.setTag(settleTime);
        // Rows are built after the rule tag is set and from the merchants set above from the
        // ticket; modifyTicket is already assigned, so matching rows are prefilled.
        setupSettleAccountsFields(settleRule);
        // 是否需要担保
        radioGroupSecurity.check(modifyTicket.isGuaranteed() ? R.id.radioYes : R.id.radioNo);
        // 资产简介
        editAssetIntroduce.setText(modifyTicket.getIntroduce());
        // 图片
        photoPaths.clear();
        // Each stored image path is prefixed with a fixed media host before display; photoPaths is
        // cleared first so a repeated fill does not duplicate images.
        if (modifyTicket.getImgList() != null) {
            for (String imgUrl : modifyTicket.getImgList()) {
                photoPaths.add("https://www.media-host.example/" + imgUrl);
            }
        }
        adapter.setData(photoPaths);
    }

    /**
     * 显示支付方式弹窗
     */
    public void showPayTypePopup(View clickedView, TextView textPayType) {
        // Opens the pay-type list under a row's selector. The selector's second child rotates 180
        // degrees over 200 ms when the list appears and back on dismiss, and the selector gets a
        // light grey background while the list is open.
        ViewGroup viewPayType = clickedView.findViewById(R.id.viewPayType);
        DictListPopup payTypeListPop = new DictListPopup(PublishOrModifyUnionAssetsActivity.this) {
            @Override
            public void onViewReady() {
                viewPayType.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(0f, 180f, 0, 200));
            }

            @Override
            public void onItemSelected(int position, DictInfoBean itemData) {
                // The display value is split into a name and a two-character unit. Example: a
                // six-character value puts its first four characters in textPayType and its last
                // two in textUnit; a value shorter than two characters makes substring throw.
                int length = itemData.getValue().length();
                TextView textUnit = clickedView.findViewById(R.id.textUnit);
                textUnit.setText(itemData.getValue().substring(length - 2, length));
                textPayType.setText(itemData.getValue().substring(0, length - 2));
                // The picked bean becomes the row's textPayType tag, which the step-two gate,
                // validation and onUploadComplete read for the sign and money type.
                textPayType.setTag(itemData);

                updateStep2State();
            }
        };
        // Transparent dim and the selector's own width make the list appear attached to the row.
        payTypeListPop.setDimColor(Color.TRANSPARENT);
        payTypeListPop.setWidth(viewPayType.getWidth());
        payTypeListPop.setItemLayout(R.layout.pop_list_item);
        payTypeListPop.setItems(payTypeList);
        payTypeListPop.setOnDismissListener(() -> {
            clickedView.findViewById(R.id.viewPayType).setBackgroundColor(Color.TRANSPARENT);
            viewPayType.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(180f, 0f, 0, 200));
        });
        if (!payTypeListPop.isShowing()) {
            clickedView.findViewById(R.id.viewPayType).setBackgroundColor(0xFFF6F6F6);
            payTypeListPop.showAt(viewPayType, (ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * 设置结算方式字段
     */
    @SuppressLint("InflateParams")
    public void setupSettleAccountsFields(DictInfoBean dictInfoBean) {
        // Rebuilds the settlement rows for a rule id. Rule 1 clears them and hides the guarantee
        // section; rule 2 adds a ratio row per merchant; rules 3 and 4 add amount rows with a
        // pay-type selector and show the guarantee section. Other ids leave the container empty
        // and the guarantee section as it was.
        viewSettleAccountsType.removeAllViews();
        // 结算规则 1 无需填写
        if (dictInfoBean.getId().equals("1")) {
            viewSecurity.setVisibility(View.GONE);
            return;
        }
        int marginStart = (int) getResources().getDimension(R.dimen.publish_unionPaddingStart);
        List<UnionMerchantBean> merchantList = (List<UnionMerchantBean>) viewUnionAssetsMerchant.getTag();
        // 结算规则 2：按占比结算
        if (dictInfoBean.getId().equals("2")) {
            viewSecurity.setVisibility(View.GONE);
            // 每个联盟商家添加一项[名称+占比输入框]，发布时再加上发起商家
            for (int i = 0; i <= merchantList.size(); i++) {
                View layoutItem = LayoutInflater.from(PublishOrModifyUnionAssetsActivity.this)
                        .inflate(R.layout.union_assets_settle_accounts_ratio_item, null);
                // The loop runs one past the list's end: that extra pass adds a sponsor row when
                // publishing and is skipped with continue when editing.
                if (i < merchantList.size()) {
                    bindMerchantView(layoutItem, merchantList.get(i));
                    layoutItem.setTag(merchantList.get(i));
                } else if (modifyTicket == null) {
                    bindMerchantView(layoutItem, sponsorMerchant);
                    layoutItem.setTag(sponsorMerchant);
                } else {
                    continue;
                }
                EditText editInput = layoutItem.findViewWithTag("itemValue");
                editInput.addTextChangedListener(textWatcher);

                if (modifyTicket != null) {
                    // Ratios are prefilled only when editing a ticket whose saved rule is the one
                    // being shown, so switching to another rule starts with empty inputs.
                    if (modifyTicket.getClearingRuleType().equals(dictInfoBean.getId())) {
                        editInput.setText((merchantList.get(i)).getRatio());
                    }
                }
                // Rows are indented by the publish padding and spaced 16dp apart after the first;
                // the last row's divider tagged "bottomLine" is hidden after the loop.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = marginStart;
                if (i > 0) {
                    params.topMargin = DisplayUtil.dpToPx(16);
                }
                viewSettleAccountsType.addView(layoutItem, params);
            }
            viewSettleAccountsType.getChildAt(viewSettleAccountsType.getChildCount() - 1).findViewWithTag("bottomLine").setVisibility(View.GONE);
            return;
        }

        // 结算规则 3 或 4：按金额结算
        if (dictInfoBean.getId().equals("3") || dictInfoBean.getId().equals("4")) {
            viewSecurity.setVisibility(View.VISIBLE);
            // 每个商家添加一项[名称+支付方式+金额输入框]
            for (int i = 0; i <= merchantList.size(); i++) {
                View layoutItem = LayoutInflater.from(PublishOrModifyUnionAssetsActivity.this)
                        .inflate(R.layout.union_assets_settle_accounts_pay_item, null);
                if (i < merchantList.size()) {
                    bindMerchantView(layoutItem, merchantList.get(i));
                    layoutItem.setTag(merchantList.get(i));
                } else if (modifyTicket == null) {
                    bindMerchantView(layoutItem, sponsorMerchant);
                    layoutItem.setTag(sponsorMerchant);
                } else {
                    continue;
                }
                TextView textPayType = layoutItem.findViewById(R.id.textPayType);
                TextView textUnit = layoutItem.findViewById(R.id.textUnit);
                // Each row's selector opens the pay-type list bound to that row's views, so the
                // chosen type lands on that row's own textPayType tag.
                layoutItem.findViewById(R.id.viewPayType).setOnClickListener(v -> showPayTypePopup(layoutItem, textPayType));
                EditText editInput = layoutItem.findViewWithTag("itemValue");
                editInput.addTextChangedListener(textWatcher);

                // Pay type defaults to the first list entry; an edited ticket with the same rule
                // uses the second entry when its merchant reports isMoneyTypeOne and prefills the
                // amount with trailing zeros trimmed.
                int typeIndex = 0;
                // 绑定数据
                if (modifyTicket != null && modifyTicket.getClearingRuleType().equals(dictInfoBean.getId())) {
                    UnionMerchantBean businessBean = merchantList.get(i);
                    typeIndex = businessBean.isMoneyTypeOne() ? 1 : 0;
                    editInput.setText(NumberFormatUtil.trimTrailingZeros(businessBean.getMoney()));
                }

                int typeLength = payTypeList.get(typeIndex).getValue().length();
                textUnit.setText(payTypeList.get(typeIndex).getValue().substring(typeLength - 2, typeLength));
                textPayType.setText(payTypeList.get(typeIndex).getValue().substring(0, typeLength - 2));
                textPayType.setTag(payTypeList.get(typeIndex));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Amount rows sit 12dp further left than ratio rows.
                params.leftMargin = marginStart - DisplayUtil.dpToPx(12);
                if (i > 0) {
                    params.topMargin = DisplayUtil.dpToPx(16);
                }
                viewSettleAccountsType.addView(layoutItem, params);
            }
            viewSettleAccountsType.getChildAt(viewSettleAccountsType.getChildCount() - 1).findViewWithTag("bottomLine").setVisibility(View.GONE);
        }

    }

    /**
     * 显示网络请求出错
     */
    public void showRequestError(ResponseDataBean responseBean, boolean isFinishPage, View enableView) {
        // Error handling moves to the UI thread because callers are network callbacks: the loading
        // dialog is dismissed, a fresh toast is built and passed to HttpErrorHandler, then the
        // page is optionally closed and a given view re-enabled, which lets a failed submit be
        // retried.
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            toast = ToastUtil.makeToastWithLayout(MyApp.getAppContext(), -1, "", 0, R.layout.toast_ui_2);
            HttpErrorHandler.handleError(MyApp.getAppContext(), responseBean, toast);
            if (isFinishPage) {
                finish();
            }
            if (enableView != null) {
                enableView.setEnabled(true);
            }
        });
    }

    @SuppressLint("InflateParams")
    public void addMerchantView(UnionMerchantBean merchantBean) {
        // Adds one avatar to the merchant strip, scaled so five fit across: the scale is itemWidth
        // divided by the icon dimension, capped at 1, and applies to both the item width and the
        // label's text size. Example: itemWidth 176 px with a 200 px icon gives 0.88, so the item
        // is 176 px wide and a 40 px label becomes 35.2 px.
        View itemView = LayoutInflater.from(PublishOrModifyUnionAssetsActivity.this).inflate(R.layout.publish_union_merchant_item, null);
        itemView.setTag(merchantBean);
        CornersImageView imgUserIcon = itemView.findViewById(R.id.imgUserIcon);
        MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(), merchantBean.getShopIconUrl(true), imgUserIcon, new ISimpleTarget() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                imgUserIcon.stopStarAnim();
            }

            @Override
            public void onResourceReady(Object model, Object resource) {
                imgUserIcon.stopStarAnim();
            }
        });

        TextView textMerchantName = itemView.findViewById(R.id.textName);
        // 根据宽度，获取新的尺寸
        float iconSize = MyApp.getAppContext().getResources().getDimension(R.dimen.union_merchantIconSize);
        float dimensionScale = (float) itemWidth / iconSize;
        if (dimensionScale > 1) {
            dimensionScale = 1;
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams((int) (iconSize * dimensionScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        textMerchantName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textMerchantName.getTextSize() * dimensionScale);

        // 添加标签
        if (merchantBean.isSponsor()) {
            // Sponsor items go first with no left margin and a white sponsor label on its badge;
            // other items are appended after a merchantMargin gap and labelled with the merchant
            // name. setMerchantList relies on this order when it keeps child 0.
            textMerchantName.setText(R.string.union_merchant_sponsor);
            textMerchantName.setTextColor(Color.WHITE);
            textMerchantName.setBackgroundResource(R.drawable.bg_radius_sponsor_2);
            viewUnionMerchantContent.addView(itemView, 0, params);
        } else {
            params.leftMargin = merchantMargin;
            String merchantName = merchantBean.getMerchantName();
            textMerchantName.setText(merchantName);
            viewUnionMerchantContent.addView(itemView, params);
        }
    }

    /**
     * Builds the request body from the form and the uploaded-file results passed in. The validity
     * start is today's date and the end is the date tag; the pay amount is "0" whenever the pay
     * field is hidden.
     */
    @Override
    protected void onUploadComplete(List<FileUploadBean> resultList) {
        BodyPublishUnionAssetTicket bodyData = new BodyPublishUnionAssetTicket();
        bodyData.setName(editName.getText().toString());
        bodyData.setWorth(editWorth.getText().toString());
        bodyData.setIssueTotal(editIssueCount.getText().toString());
        bodyData.setValidityStartTime(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM-dd"));
        bodyData.setValidityEndTime((String) textValidityTime.getTag());
        bodyData.setSendType(((DictInfoBean) radioGroupGiveOut.getTag()).getId());
        bodyData.setPayMoney(viewPay.getVisibility() == View.VISIBLE ? editPay.getText().toString() : "0");
        bodyData.setUserLimitCount(editLimitBuy.getText().toString());
        bodyData.setUseType(((DictInfoBean) viewWriteOffLimit.getTag()).getId());
        bodyData.setUseCount(editWriteOffCount.getText().toString());
        DictInfoBean settleRule = (DictInfoBean) textSettleAccountsRule.getTag();
        bodyData.setClearingRuleType(settleRule.getId());
        bodyData.setClearingTimeType(((DictInfoBean) textSettleAccountsTime.getTag()).getId());
        List<UnionMerchantBean> childDataList = new ArrayList<>();
        // 结算规则 1：直接使用所选商家，修改时清空比例及金额
        if (settleRule.getId().equals("1")) {
            // Rule 1 sends the selected merchants as they are, plus the sponsor when publishing;
            // when editing it blanks ratio and money and sets money type -1 on each. These are the
            // bean instances held in the selector's tag, so the changes stay in the form.
            childDataList.addAll((List<? extends UnionMerchantBean>) viewUnionAssetsMerchant.getTag());
            if (modifyTicket == null) {
                childDataList.add(sponsorMerchant);
            } else {
                for (int i = 0; i < childDataList.size(); i++) {
                    childDataList.get(i).setRatio("");
                    childDataList.get(i).setMoney("");
                    childDataList.get(i).setMoneyType(-1);
                }
            }
        } else {
            // Other rules read back each settlement row: the row's tag is the merchant bean and
            // its "itemValue" input holds the ratio or amount, with empty input sent as "0". Beans
            // are updated in place, so the tagged merchant objects change too.
            for (int i = 0; i < viewSettleAccountsType.getChildCount(); i++) {
                View childView = viewSettleAccountsType.getChildAt(i);
                UnionMerchantBean childData = (UnionMerchantBean) childView.getTag();
                String ratioOrMoney = ((EditText) childView.findViewWithTag("itemValue")).getText().toString();
                ratioOrMoney = ratioOrMoney.equals("") ? "0" : ratioOrMoney;
                // 占比结算
                if (!settleRule.getId().equals("3") && !settleRule.getId().equals("4")) {
                    childData.setRatio(ratioOrMoney);
                    childData.setMoneyType(-1);
                    childData.setMoney("");
                } else {
                    // 金额结算及支付方式
                    TextView textPayType = childView.findViewById(R.id.textPayType);
                    // The money type is the row's pay-type id parsed as an int; without a pay-type
                    // tag the bean keeps its previous money type.
                    if (textPayType.getTag() != null && textPayType.getTag() instanceof DictInfoBean) {
                        DictInfoBean dictInfoBean = (DictInfoBean) textPayType.getTag();
                        childData.setMoneyType(Integer.parseInt(dictInfoBean.getId()));
                    }
                    childData.setMoney(ratioOrMoney);
                    childData.setRatio("");
                }
                childDataList.add(childData);
            }
        }
        bodyData.setUnionMerchantList(childDataList);
        // Guarantee type "2" is sent for rules 1 and 2 regardless of the radio, and for other
        // rules when "no" is checked; "1" is sent when "yes" is checked. With neither checked, no
        // guarantee type is set.
        if (settleRule.getId().equals("1") || settleRule.getId().equals("2")) {
            bodyData.setGuaranteeType("2");
        } else {
            int checkedId = radioGroupSecurity.getCheckedRadioButtonId();
            if (checkedId == R.id.radioNo) {
                bodyData.setGuaranteeType("2");
            } else if (checkedId == R.id.radioYes) {
                bodyData.setGuaranteeType("1");
            }
        }
        bodyData.setIntroduce(editAssetIntroduce.getText().toString());
        bodyData.setImages(resultList);

        // 区分发布、修改请求
        if (modifyTicket == null) {
            // 发布请求
            uploadRequest.publishUnionAsset(new OnHttpResponseListener<String>() {
                @Override
                public void onFailure(ResponseDataBean<String> bean) {
                    showRequestError(bean, false, btnNext);
                }

                @Override
                public void onSuccess(ResponseDataBean<String> bean) {
                    runOnUiThread(() -> {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToastResource(null, R.layout.toast_success_ui, MyApp.getAppContext(), R.string.publish_success, null, true);
                        Bundle bundle = new Bundle();
                        // On success the returned id goes to the success screen as "details_id",
                        // this page closes, and a refresh event is posted on the default EventBus.
                        bundle.putString("details_id", bean.getData());
                        openActivity(PublishSuccessUnionAssetsActivity.class, bundle);
                        finish();
                        // 通知刷新联盟资产数据
                        EventBus.getDefault().post(new EventBusDealInfo("main_refresh_union_ticket_data", null));
                    });
                }
            }, bodyData);
        } else {
            // 修改请求
            uploadRequest.modifyUnionAsset(new OnHttpResponseListener<String>() {
                @Override
                public void onFailure(ResponseDataBean<String> bean) {
                    showRequestError(bean, false, btnNext);
                }

                @Override
                public void onSuccess(ResponseDataBean<String> bean) {
                    runOnUiThread(() -> {
                        getLoadingDialog().dismiss();
                        ToastUtil.showToastResource(null, R.layout.toast_success_ui, MyApp.getAppContext(), R.string.modify_success, null, true);
                        Bundle bundle = new Bundle();
                        bundle.putString("details_id", bean.getData());
                        // The modify path also flags isModify for the success screen and returns
                        // RESULT_OK to the caller.
                        bundle.putBoolean("isModify", true);
                        openActivity(PublishSuccessUnionAssetsActivity.class, bundle);

                        setResult(Activity.RESULT_OK);
                        finish();
                        // 通知刷新联盟资产数据
                        EventBus.getDefault().post(new EventBusDealInfo("main_refresh_union_ticket_data", null));
                    });
                }
            }, BodyModifyUnionAssetTicket.fromTicket(modifyTicket.getId(), bodyData));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_or_modify_union_assets_ui;
    }

    @OnClick({R.id.viewContentMain, R.id.btnClearUnion})
    public void clickCloseSoftInput(View clickedView) {
        // Taps on the content area or the clear-union button dismiss the soft keyboard.
        KeyboardUtils.hideKeyboard(PublishOrModifyUnionAssetsActivity.this, getWindow().getDecorView());
    }

    @Override
    protected void initView() {
        super.initView();
        // Hands the next button to the base class as its submit button.
        submitButton = btnNext;
        titleBar.setOnBackClickListener(v -> onBackPressed());
        // The name listener is attached after layout via post; when the field loses focus while
        // empty it shows a toast and forwards the event to the shared focusListener, which the
        // numeric fields use directly.
        editName.post(() -> editName.setOutOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (editName.getText().toString().equals("")) {
                    toast = ToastUtil.showToastResource(toast, R.layout.toast_ui_2, MyApp.getAppContext(), -1, getString(R.string.edit_not_null, getString(R.string.ticket_name)), true);
                    focusListener.onFocusChange(v, hasFocus);
                }
            }
        }));
        // 设置输入框焦点改变监听器
        editWorth.setOutOnFocusChangeListener(focusListener);
        editIssueCount.setOutOnFocusChangeListener(focusListener);
        editPay.setOutOnFocusChangeListener(focusListener);
        editLimitBuy.setOutOnFocusChangeListener(focusListener);
        // 发放方式改变
        radioGroupGiveOut.setOnCheckedChangeListener((group, checkedId) -> {
            // Each give-out button carries two tags: the plain tag is the dictionary id string and
            // the R.id.dataBean tag is the whole DictInfoBean. The group's own tag mirrors the
            // checked bean for onUploadComplete, and id "2" reveals the pay field.
            radioGroupGiveOut.setTag(radioGroupGiveOut.findViewById(checkedId).getTag(R.id.dataBean));
            viewPay.setVisibility(radioGroupGiveOut.findViewById(checkedId).getTag().toString().equals("2") ? View.VISIBLE : View.GONE);
            updateSubmitState();
        });
        // 是否需要担保金额
        radioGroupSecurity.setOnCheckedChangeListener((group, checkedId) -> {
            // The guarantee money view is visible only while "yes" is checked.
            viewSecurityMoney.setVisibility(checkedId == R.id.radioYes ? View.VISIBLE : View.GONE);
        });
        setupAfterLayout();
    }

    /**
     * 回到上一步
     */
    public void goToPreviousStep() {
        KeyboardUtils.hideKeyboard(PublishOrModifyUnionAssetsActivity.this, getWindow().getDecorView());
        // Only step 2 has a panel to leave; the step counter drops and the button returns to
        // next-step text and is enabled in every case.
        if (currentStep == 2) {
            viewStep2.setVisibility(View.GONE);
            viewStep1.setVisibility(View.VISIBLE);
            btnPre.setVisibility(View.GONE);
        }
        btnNext.setText(R.string.btn_nextStep);
        btnNext.setEnabled(true);
        currentStep--;
    }

    /**
     * 提交资产
     */
    public void submitTicket() {
        // Shows a publish or modify loading message depending on modifyTicket, then starts the
        // photo upload.
        getLoadingDialog().show(getString(modifyTicket == null ? R.string.publish_post_api : R.string.modify_post_api));
        uploadPhotos();
    }

    @Override
    public void onBackPressed() {
        // Back on step 2 returns to step 1 instead of leaving the page.
        if (currentStep > 1) {
            goToPreviousStep();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(android.R.color.white));
    }

    public void setupGiveOutRadios() {
        // Builds one give-out button per send-type entry. Button ids are list positions from 0, so
        // a checked id of -1 still means nothing is chosen. Checking a button added to the group
        // fires the group listener, which sets the group tag and the pay field's visibility.
        for (int i = 0; i < sendTypeItems.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(sendTypeItems.get(i).getValue());
            radioButton.setId(i);
            radioButton.setTag(sendTypeItems.get(i).getId());
            radioButton.setTag(R.id.dataBean, sendTypeItems.get(i));

            radioButton.setTextColor(getResources().getColor(R.color.textDefault444));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            radioButton.setButtonDrawable(R.drawable.check_select_1);
            radioButton.setPadding(DisplayUtil.dpToPx(4), 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            radioButton.setLayoutParams(params);

            radioGroupGiveOut.addView(radioButton);
            // 选中的按钮
            if (waitCirculateBean != null) {
                // In edit mode the button matching the ticket's send type is checked as it is
                // added.
                if (waitCirculateBean.getSendType().equals(sendTypeItems.get(i).getId())) {
                    radioButton.setChecked(true);
                }
            }
        }
    }

    public void setupWriteOffRadios() {
        // The write-off container is a FlexboxLayout, not a RadioGroup, so exclusivity is handled
        // in each button's listener. Its left padding is publish_unionPaddingStart minus 20dp,
        // which with each button's 20dp left margin starts the first button at that padding.
        int marginStart = DisplayUtil.dpToPx(20);
        int width = (int) (getResources().getDimension(R.dimen.publish_unionPaddingStart) - marginStart);
        viewWriteOffLimit.setPadding(width, viewWriteOffLimit.getPaddingTop(), viewWriteOffLimit.getPaddingRight(), viewWriteOffLimit.getPaddingBottom());
        for (int i = 0; i < useTypeItems.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(useTypeItems.get(i).getValue());
            radioButton.setId(i);
            radioButton.setTag(useTypeItems.get(i).getId());
            radioButton.setTag(R.id.dataBean, useTypeItems.get(i));
            radioButton.setTextColor(getResources().getColor(R.color.textDefault444));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            radioButton.setButtonDrawable(R.drawable.check_select_1);
            radioButton.setPadding(DisplayUtil.dpToPx(4), 0, 0, 0);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = DisplayUtil.dpToPx(16);
            params.leftMargin = DisplayUtil.dpToPx(20);
            radioButton.setLayoutParams(params);
            // When a button becomes checked, its bean becomes the container tag before the others
            // are unchecked; those unchecks re-enter this listener with isChecked false and only
            // rerun updateStep2State, so the tag keeps the new choice.
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    viewWriteOffLimit.setTag(buttonView.getTag(R.id.dataBean));
                    // 互斥
                    for (int j = 0; j < viewWriteOffLimit.getChildCount(); j++) {
                        RadioButton otherOption = (RadioButton) viewWriteOffLimit.getChildAt(j);
                        if (otherOption != buttonView && otherOption.isChecked()) {
                            otherOption.setChecked(false);
                        }
                    }
                }
                updateStep2State();
            });
            viewWriteOffLimit.addView(radioButton);
            // Edit mode checks the ticket's use type here, which sets the container tag through
            // the listener above.
            if (waitCirculateBean != null) {
                if (waitCirculateBean.getUseType().equals(useTypeItems.get(i).getId())) {
                    radioButton.setChecked(true);
                }
            }
        }
    }

    /**
     * 显示结算方式弹窗
     */
    @OnClick(R.id.viewSettleAccountsRule)
    public void showSettleAccountsRulePop(View clickedView) {
        // The picker is created once and takes its items from clearingRuleItems at that moment.
        // Picking a rule stores it as the text's tag and rebuilds the settlement rows. Each time
        // it opens, the current tag's id is preselected, or the selection cleared when there is no
        // rule.
        if (settleRulePopup == null) {
            settleRulePopup = new DictPickerPopup(PublishOrModifyUnionAssetsActivity.this) {
                @Override
                protected void onItemPicked(DictInfoBean pickedItem) {
                    textSettleAccountsRule.setText(pickedItem.getValue());
                    textSettleAccountsRule.setTag(pickedItem);
                    setupSettleAccountsFields(pickedItem);
                    updateStep2State();
                }
            };
            settleRulePopup.setTitle(R.string.hint_settle_accounts_rule);
            settleRulePopup.setItems(clearingRuleItems);
        }
        if (textSettleAccountsRule.getTag() != null) {
            DictInfoBean dictInfoBean = (DictInfoBean) textSettleAccountsRule.getTag();
            settleRulePopup.setSelectedById(dictInfoBean.getId());
        } else {
            settleRulePopup.setSelectedById((String) null);
        }

        if (!settleRulePopup.isShowing()) {
            settleRulePopup.show((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * 显示结算时间弹窗(结算时间)
     */
    @OnClick(R.id.viewSettleAccountsTime)
    public void showSettleAccountsTimePop(View clickedView) {
        // Same lazily built picker for settlement time; a pick updates only the text, tag and
        // step-two state, and no selection is reset when the tag is empty.
        if (settleTimePopup == null) {
            settleTimePopup = new DictPickerPopup(PublishOrModifyUnionAssetsActivity.this) {
                @Override
                protected void onItemPicked(DictInfoBean pickedItem) {
                    textSettleAccountsTime.setText(pickedItem.getValue());
                    textSettleAccountsTime.setTag(pickedItem);
                    updateStep2State();
                }
            };
            settleTimePopup.setTitle(R.string.hint_settle_accounts_time);
            settleTimePopup.setItems(clearingTimeItems);
        }
        if (textSettleAccountsTime.getTag() != null) {
            DictInfoBean dictInfoBean = (DictInfoBean) textSettleAccountsTime.getTag();
            settleTimePopup.setSelectedById(dictInfoBean.getId());
        }

        if (!settleTimePopup.isShowing()) {
            settleTimePopup.show((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * 显示时间选择弹窗
     */
    @OnClick(R.id.viewValidityTime)
    public void showTimerPickerPopup(View clickedView) {
        // Validity picker, built once: dates before now are excluded and there is no upper bound.
        // It starts at the edited ticket's end date or at tomorrow, and getFormattedTime(false)
        // becomes the tag that the request sends.
        if (validityPopup == null) {
            validityPopup = new DateTimePopup(PublishOrModifyUnionAssetsActivity.this) {
                @Override
                protected void onResult(String resultDate) {
                    textValidityTime.setText(resultDate);
                    textValidityTime.setTag(validityPopup.getFormattedTime(false));
                    updateSubmitState();
                }
            };
            Calendar minCalendar = Calendar.getInstance();
            minCalendar.setTimeInMillis(System.currentTimeMillis());
            validityPopup.setDateRange(minCalendar, null);
            if (modifyTicket != null) {
                validityPopup.setSelectedDateTime(modifyTicket.getValidityEndTime());
            } else {
                validityPopup.setSelectedDateTime(DateUtil.getTomorrowDateTime(0L));
            }
        }
        if (!validityPopup.isShowing()) {
            validityPopup.show((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * 显示联盟商家选择弹窗
     */
    @OnClick(R.id.viewUnionAssetsMerchant)
    public void showUnionMerchantListPopupWindow(View clickedView) {
        // Does nothing until the sponsor merchant has loaded, and edit mode never requests it, so
        // the merchants there stay as loaded from the ticket.
        if (sponsorMerchant == null) {
            return;
        }
        // 创建复用
        if (merchantPopup == null) {
            merchantPopup = new UnionMerchantPopup(PublishOrModifyUnionAssetsActivity.this, sponsorMerchant, uploadRequest) {
                @Override
                public void onSelected(List<UnionMerchantBean> resultList) {
                    // A new selection replaces the appended merchants but keeps the sponsor at
                    // index 0, then rechecks step one.
                    setMerchantList(resultList, false);
                    updateSubmitState();
                }
            };
        }
        if (!merchantPopup.isShowing()) {
            merchantPopup.show2((ViewGroup) getWindow().getDecorView());
        }
    }

    @OnClick({R.id.btnPre, R.id.btnNext})
    public void toNext(View clickedView) {
        // Next is disabled on tap to block double taps; the step handlers move on, submit, or
        // leave re-enabling to state updates and error handling. currentStep + 1 == 2 means the
        // tap came from step 1. The previous button is disabled only while going back.
        switch (clickedView.getId()) {
            case R.id.btnNext:
                btnNext.setEnabled(false);
                if (currentStep + 1 == 2) {
                    goToStepTwo();
                } else {
                    validateStepTwo();
                }
                break;
            case R.id.btnPre:
                btnPre.setEnabled(false);
                goToPreviousStep();
                btnPre.setEnabled(true);
                break;
        }
    }

}
