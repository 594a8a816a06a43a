/*
 * Runs the screen where a merchant applies to link one of its own assets with an asset of an
 * alliance merchant. When started with an "assetId" extra, requestLinkage loads the other side
 * into linkageData and locks the merchant and asset rows. Otherwise the user picks a merchant,
 * then one of its assets, then an own asset, and each list is fetched once and cached until an
 * earlier choice changes. refreshMyAsset uses whether each side is a score asset to show a
 * worth-based ratio, an editable integer ratio, or a rejection. refreshApplyButton gates the apply
 * button, and submitApply sends BodyLinkageApply and opens the success screen.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.LinkageApplySuccessDataBean;
import com.lanlazo.honey.chain.bean.LinkageDataBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.ShopAssetListAllBean;
import com.lanlazo.honey.chain.bean.ShopAssetListBean;
import com.lanlazo.honey.chain.bean.UnionMerchantBean;
import com.lanlazo.honey.chain.popup.AssetTypePopup;
import com.lanlazo.honey.chain.popup.AssetListPopup;
import com.lanlazo.honey.chain.popup.UnionMerchantPopup;
import com.lanlazo.honey.chain.fragment.main.shop.util.ShopLinkageHelper;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.LinkageHttpClient;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.BodyLinkageApply;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.widget.ClearEditText;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;

import java.util.Calendar;
import java.util.List;

/**
 * 申请联动界面。
 */
public class LinkageApplyActivity extends BaseActivity {

    /**
     * The label of the checked button here is sent as the remark, and refreshApplyButton needs one
     * of its two known buttons checked before it enables apply.
     */
    @BindView(R.id.radioGroupConnect)
    RadioGroup radioGroupConnect;
    @BindView(R.id.textAssetLinkageName1)
    TextView textAssetLinkageName1;
    @BindView(R.id.textAssetLinkageName2)
    TextView textAssetLinkageName2;
    /**
     * Shown only when both sides are score assets, holding the ratio computed from the two asset
     * worths; hidden otherwise.
     */
    @BindView(R.id.textAssetLinkageValue1)
    TextView textAssetLinkageValue1;
    @BindView(R.id.textAssetLinkageValue2)
    TextView textAssetLinkageValue2;
    @BindView(R.id.textEndTime)
    TextView textEndTime;
    @BindView(R.id.textMyAssetContent)
    TextView textMyAssetContent;
    @BindView(R.id.textMyAssetName)
    TextView textMyAssetName;
    @BindView(R.id.textOtherAssetContent)
    TextView textOtherAssetContent;
    @BindView(R.id.textOtherAssetName)
    TextView textOtherAssetName;
    @BindView(R.id.textOtherShopName)
    TextView textOtherShopName;
    @BindView(R.id.textStartTime)
    TextView textStartTime;
    @BindView(R.id.viewOther)
    View viewOther;
    /**
     * In "assetId" mode this row and viewOtherShopName are disabled, so their clicks no longer
     * open the pickers.
     */
    @BindView(R.id.viewOtherAsset)
    ViewGroup viewOtherAsset;
    @BindView(R.id.viewOtherShopName)
    ViewGroup viewOtherShopName;
    @BindView(R.id.viewValue1)
    View viewValue1;
    /**
     * The user-editable integer ratio; its text listener in initView mirrors every change into
     * ratioValue.
     */
    @BindView(R.id.editAssetLinkageValue1_2)
    ClearEditText editAssetLinkageValue1_2;
    @BindView(R.id.btnApply)
    View btnApply;

    /**
     * One client is shared by all requests here and is also handed to ShopLinkageHelper.
     */
    LinkageHttpClient linkageApi = new LinkageHttpClient();

    /**
     * 需要联动的资产id
     */
    private String linkageAssetId;
    /**
     * Set only by a successful requestLinkage; when non-null it takes precedence over
     * selectedMerchant and otherAssetPopup wherever the other side's data is read.
     */
    private LinkageDataBean linkageData;

    /**
     * Chosen in the merchant popup; requestShopAssets uses its id, and re-picking the same id
     * changes nothing.
     */
    private UnionMerchantBean selectedMerchant;

    private AssetTypePopup otherAssetPopup;// 用于选择联动盟友商户的资产
    /**
     * Cached asset list of selectedMerchant; null makes the next showOtherAssetPopup fetch it, and
     * a merchant change sets it back to null.
     */
    private ShopAssetListAllBean shopAssetList;
    /**
     * Own assets filtered by the other asset's type; null means not fetched yet, and it is reset
     * whenever the merchant or the other asset changes.
     */
    private List<ShopAssetListBean> myAssetList;

    // 这里的比例是联动盟友商户资产的比例
    private int ratioValue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkage_apply_ui;
    }

    @Override
    protected void initView() {
        // Runs before the listeners are attached, so the locked-row setup and the linkage request
        // start first.
        initData();
        radioGroupConnect.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            refreshApplyButton();
        });

        // An emptied field sets ratioValue to 0 and disables apply directly. Otherwise the text is
        // parsed, so typing "3" makes ratioValue 3 and rechecks the button.
        editAssetLinkageValue1_2.setOnTextChangedListener(msg -> {
            if (TextUtils.isEmpty(editAssetLinkageValue1_2.getText().toString())) {
                ratioValue = 0;
                btnApply.setEnabled(false);
            } else {
                ratioValue = Integer.parseInt(editAssetLinkageValue1_2.getText().toString());
                refreshApplyButton();
            }
        });
    }

    /**
     * Reads the launch extras; with no intent or no "assetId" key the screen stays in free-pick
     * mode and nothing is requested.
     */
    private void initData() {
        Bundle bundle;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = null;
        }
        if (bundle != null && bundle.containsKey("assetId")) {
            // Extra top padding on viewOther, plus the two row paddings below, restyle the locked
            // rows once their second child is hidden.
            viewOther.setPadding(viewOther.getPaddingStart(), getResources().getDimensionPixelSize(R.dimen.dp_14), viewOther.getPaddingEnd(), viewOther.getPaddingBottom());

            viewOtherShopName.setEnabled(false);
            viewOtherShopName.getChildAt(1).setVisibility(View.GONE);
            viewOtherShopName.setPadding(viewOtherShopName.getPaddingStart(), getResources().getDimensionPixelSize(R.dimen.dp_6), viewOtherShopName.getPaddingEnd(), getResources().getDimensionPixelSize(R.dimen.dp_6));

            viewOtherAsset.setEnabled(false);
            viewOtherAsset.getChildAt(1).setVisibility(View.GONE);
            viewOtherAsset.setPadding(viewOtherAsset.getPaddingStart(), getResources().getDimensionPixelSize(R.dimen.dp_6), viewOtherAsset.getPaddingEnd(), getResources().getDimensionPixelSize(R.dimen.dp_12));

            // The id must be stored before requestLinkage, which passes it to queryLinkageInfo.
            this.linkageAssetId = bundle.getString("assetId");
            requestLinkage();
        }
    }

    /**
     * Shows the loading dialog and fetches linkage details for linkageAssetId; every UI change is
     * posted through runOnUiThread.
     */
    private void requestLinkage() {
        getLoadingDialog().show();
        linkageApi.queryLinkageInfo(new OnHttpResponseListener<LinkageDataBean>() {
            @Override
            public void onFailure(ResponseDataBean data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<LinkageDataBean> data) {
                // Assigned on the callback thread before posting, so fillOtherFromLinkage on the
                // UI thread reads the new value.
                linkageData = data.getData();
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    fillOtherFromLinkage();
                });
            }
        }, linkageAssetId);
    }

    /**
     * Routes every bound row and button click to its handler; the minus and plus rows share
     * adjustRatio with opposite steps.
     */
    @OnClick({R.id.viewReduce1, R.id.viewAssetLinkageValue1_2, R.id.viewAdd1, R.id.viewStartTime, R.id.viewEndTime, R.id.viewOtherShopName, R.id.viewMyAsset, R.id.viewOtherAsset, R.id.btnApply})
    public void OnClick(View view) {
        switch (view.getId()) {
            // 减比例（1&2）
            case R.id.viewReduce1:
                adjustRatio(-1);
                break;
            case R.id.viewAdd1:
                adjustRatio(1);
                break;
            case R.id.viewAssetLinkageValue1_2:
                // Tapping anywhere on the ratio row focuses the edit field and opens the keyboard.
                editAssetLinkageValue1_2.requestFocus();
                KeyboardUtils.showKeyboard(this);
                break;
            case R.id.viewStartTime:
                showTimerPickerPopup(textStartTime);
                break;
            case R.id.viewEndTime:
                showTimerPickerPopup(textEndTime);
                break;
            case R.id.viewOtherShopName:
                showMerchantPopup();
                break;
            case R.id.viewOtherAsset:
                showOtherAssetPopup();
                break;
            case R.id.viewMyAsset:
                showMyAssetPopup();
                break;
            case R.id.btnApply:
                submitApply();
                break;
            default:
                break;
        }
    }

    /**
     * Reachable only through the apply button, which refreshApplyButton enables only when
     * assetListPopup has a selected item, both times are filled and a radio is checked.
     */
    private void submitApply() {

        getLoadingDialog().show(getString(R.string.linkage_apply_api));
        ShopAssetListBean myAsset = assetListPopup.getSelectedItem();

        BodyLinkageApply req = new BodyLinkageApply();
        req.setSponsorMerchantAssetId(myAsset.getId());

        boolean isScoreAsset;
        // With linkageData the other merchant and asset come from the server record; otherwise
        // they come from selectedMerchant and otherAssetPopup's current selection.
        if (linkageData != null) {
            req.setAllianceMerchantId(linkageData.getAllianceMerchantId());
            req.setAllianceMerchantAssetId(linkageData.getAllianceMerchantAssetId());
            isScoreAsset = linkageData.isScoreAsset();
        } else {
            req.setAllianceMerchantId(selectedMerchant.getId());
            req.setAllianceMerchantAssetId(otherAssetPopup.getSelectedItem().getId());
            isScoreAsset = otherAssetPopup.getSelectedItem().getAssetInfo().isScoreAsset();
        }

        // 两方资产类型相同时比例固定为 1
        if ((myAsset.getAssetInfo().isScoreAsset() && isScoreAsset) || (!myAsset.getAssetInfo().isScoreAsset() && !isScoreAsset)) {
            req.setAllianceMerchantRatio("1");
        } else {
            // Mixed types send the user's integer ratio, for example ratioValue 3 is sent as "3".
            // The worth-based ratio shown for two score assets is display-only, because that case
            // sends "1".
            req.setAllianceMerchantRatio(ratioValue + "");
        }

        // Both times are sent exactly as the DateTimePopup result strings written into the text
        // views.
        req.setStartTime(textStartTime.getText().toString());
        req.setEndTime(textEndTime.getText().toString());
        // The remark is the checked button's visible text, not its id.
        RadioButton rb = radioGroupConnect.findViewById(radioGroupConnect.getCheckedRadioButtonId());
        req.setRemark(rb.getText().toString());

        linkageApi.submitLinkageApply(new OnHttpResponseListener<LinkageApplySuccessDataBean>() {
            @Override
            public void onFailure(ResponseDataBean data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<LinkageApplySuccessDataBean> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    Bundle bundle = new Bundle();
                    // The success payload travels as the serializable extra "data", and finish
                    // takes the apply screen off the back stack.
                    bundle.putSerializable("data", data.getData());
                    openActivity(LinkageApplySuccessActivity.class, bundle);
                    finish();
                });
            }
        }, req);
    }

    @SuppressLint("SetTextI18n")
    private void adjustRatio(int value) {
        ratioValue += value;
        if (ratioValue < 1) {
            ratioValue = 1;
        }
        editAssetLinkageValue1_2.setText(ratioValue + "");
        // Moves the cursor to the end of the new number.
        editAssetLinkageValue1_2.setSelection(editAssetLinkageValue1_2.getText().toString().length());
    }

    /**
     * INVISIBLE keeps the editor's layout space and also hides the keyboard; VISIBLE only shows
     * it.
     */
    private void setValueVisibility(int state) {
        viewValue1.setVisibility(state);
        if (state == View.INVISIBLE) {
            KeyboardUtils.hideKeyboard(this, viewValue1);
        }
    }

    /**
     * Apply needs an own asset selected, both time fields filled and one of the two connect radios
     * checked; getCheckedRadioButtonId returns -1 when none is checked, which falls to false.
     */
    private void refreshApplyButton() {
        boolean enable;
        if (assetListPopup == null || assetListPopup.getSelectedItem() == null || TextUtils.isEmpty(textStartTime.getText().toString()) || TextUtils.isEmpty(textEndTime.getText().toString())) {
            enable = false;
        } else {
            switch (radioGroupConnect.getCheckedRadioButtonId()) {
                case R.id.radioConnectNo:
                case R.id.radioConnectYes:
                    enable = true;
                    break;
                default:
                    enable = false;
                    break;
            }
        }
        btnApply.setEnabled(enable);
    }

    /**
     * Lazily built in showMyAssetPopup; its selection is the sponsor asset read by submitApply and
     * refreshApplyButton.
     */
    private AssetListPopup assetListPopup; // 用于选择自己的即将用来联动其他商户的资产
    /**
     * Shown instead of the list when the own-asset query returns an empty list.
     */
    private ShopLinkageHelper shopAssetWindow;// 我的资产为空时使用

    /**
     * Chains the steps: it checks that the other asset is known, fetches own assets if uncached
     * (requestMyAssets calls back here), shows the empty-state helper for an empty list, or else
     * builds and shows the picker.
     */
    private synchronized void showMyAssetPopup() {
        // In "assetId" mode a loaded linkageData is enough; otherwise an asset of the other
        // merchant must already be selected, because the own-asset query filters by its type.
        if (linkageData == null && (otherAssetPopup == null || otherAssetPopup.getSelectedItem() == null)) {
            ToastUtil.showToastText(getToast(), MyApp.getAppContext(), R.string.please_select_linkageAsset, null, true);
            return;
        }
        if (myAssetList == null) {
            requestMyAssets();
            return;
        }
        if (myAssetList.size() == 0) {
            if (shopAssetWindow == null) {
                // Checks again under the class lock so only one helper is created.
                synchronized (ShopLinkageHelper.class) {
                    if (shopAssetWindow == null) {
                        shopAssetWindow = new ShopLinkageHelper(this, linkageApi, getLoadingDialog(), (ViewGroup) getWindow().getDecorView(), getToast());
                    }
                }
            }
            shopAssetWindow.showCountNullPopup(null);
            return;
        }
        if (assetListPopup == null) {
            assetListPopup = new AssetListPopup(this) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onAssetSelected(int position, ShopAssetListBean item) {
                    refreshMyAsset(item);
                    refreshApplyButton();
                }

                @Override
                public int getEmptyTextRes() {
                    return R.string.empty_linkage_my_asset;
                }
            };
        }
        // Items are set only while the popup holds none, so reopening keeps the existing list and
        // selection.
        if (assetListPopup.getItemCount() == 0) {
            assetListPopup.setItems(myAssetList);
        }
        if (!assetListPopup.isShowing()) {
            assetListPopup.show2((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * Fills the own-asset card and ratio row from the chosen asset. Score with score shows the
     * worth ratio, score with non-score shows the editor at 1, non-score with score swaps the
     * names and shows the editor, and non-score with non-score is rejected.
     */
    private void refreshMyAsset(ShopAssetListBean myAssetBean) {
        textMyAssetName.setText(myAssetBean.getValue());

        if (textMyAssetContent.getVisibility() != View.VISIBLE) {
            textMyAssetContent.setVisibility(View.VISIBLE);
        }
        textMyAssetContent.setText(myAssetBean.getAssetInfo().getAssetContent());

        textAssetLinkageName1.setHint(null);

        textAssetLinkageName1.setText(myAssetBean.getValue());

        boolean linkageValueIsScoreAsset;
        double linkageValueWorth;
        String linkageAssetName;
        if (linkageData != null) {
            linkageValueIsScoreAsset = linkageData.isScoreAsset();
            // linkageData carries the worth as a string and must be parsed; the popup item carries
            // a numeric object.
            linkageValueWorth = Double.parseDouble(linkageData.getAllianceMerchantWorth());
            linkageAssetName = linkageData.getAllianceMerchantAssetName();
        } else {
            linkageValueIsScoreAsset = otherAssetPopup.getSelectedItem().getAssetInfo().isScoreAsset();
            linkageValueWorth = otherAssetPopup.getSelectedItem().getAssetInfo().getAssetWorth().doubleValue();
            linkageAssetName = otherAssetPopup.getSelectedItem().getValue();
        }

        if (myAssetBean.getAssetInfo().isScoreAsset()) {
            if (linkageValueIsScoreAsset) {
                // 按两方资产价值计算并显示比例
                textAssetLinkageValue1.setVisibility(View.VISIBLE);
                setValueVisibility(View.INVISIBLE);
                // Own worth divided by the other worth; for worths 10 and 4 the ratio is 2.5,
                // formatted with two decimals.
                double ratio = myAssetBean.getAssetInfo().getAssetWorth().doubleValue() / linkageValueWorth;
                textAssetLinkageValue1.setText(NumberFormatUtil.formatWithDecimals(ratio, 2L, true));
            } else {
                textAssetLinkageValue1.setVisibility(View.GONE);
                setValueVisibility(View.VISIBLE);
                editAssetLinkageValue1_2.setText("1");
                ratioValue = 1;
            }
            textAssetLinkageValue2.setVisibility(View.VISIBLE);
            textAssetLinkageValue2.setText("1");
        } else {
            // The names are swapped here, so the other (score) asset sits on the left and the own
            // asset on the right, with the editable ratio against a fixed "1".
            if (linkageValueIsScoreAsset) {
                textAssetLinkageName1.setHint(null);
                textAssetLinkageName1.setText(linkageAssetName);
                textAssetLinkageName2.setHint(null);
                textAssetLinkageName2.setText(myAssetBean.getValue());
                textAssetLinkageValue2.setText("1");
                textAssetLinkageValue1.setVisibility(View.GONE);
                setValueVisibility(View.VISIBLE);
                editAssetLinkageValue1_2.setText("1");
                ratioValue = 1;
            } else {
                // Two non-score assets cannot be linked, so the own-asset card is emptied and the
                // popup selection cleared, which makes refreshApplyButton below disable apply.
                ToastUtil.showToastText(getToast(), MyApp.getAppContext(), R.string.ticket_to_ticket_not_linkage, null, true);
                textAssetLinkageName1.setHint(R.string.linkage_ratio_hint);
                textAssetLinkageName1.setText(null);
                textAssetLinkageValue1.setVisibility(View.GONE);
                setValueVisibility(View.INVISIBLE);
                textAssetLinkageName2.setHint(null);
                textAssetLinkageName2.setText(linkageAssetName);

                textMyAssetContent.setVisibility(View.GONE);
                textMyAssetContent.setText(null);
                textMyAssetName.setText(null);
                assetListPopup.clearSelection();
            }
        }
        refreshApplyButton();
    }

    // 仅在携带 assetId 进入本页面时调用
    private void fillOtherFromLinkage() {
        // Copies the server record into the other-side card and the right side of the ratio row,
        // and starts ratioValue at 1.
        textOtherShopName.setText(linkageData.getAllianceMerchantName());
        textOtherAssetName.setText(linkageData.getAllianceMerchantAssetName());
        textOtherAssetContent.setVisibility(View.VISIBLE);
        textOtherAssetContent.setText(linkageData.getAssetContent());

        textAssetLinkageName2.setHint(null);
        textAssetLinkageName2.setText(linkageData.getAllianceMerchantAssetName());

        ratioValue = 1;
    }

    //  用于选择其他商户
    private UnionMerchantPopup merchantPopup;

    /**
     * Builds the merchant picker once, setting status 1 and hiding history, and reopens it only
     * when it is not already showing.
     */
    public void showMerchantPopup() {
        if (merchantPopup == null) {
            merchantPopup = new UnionMerchantPopup(this, null, linkageApi) {
                @Override
                public void onSelected(List<UnionMerchantBean> list) {
                    UnionMerchantBean merchant;
                    // Only the first selected merchant is used; an empty selection leaves
                    // everything unchanged.
                    if (list.size() > 0) {
                        merchant = list.get(0);
                    } else {
                        merchant = null;
                    }
                    if (merchant != null && (selectedMerchant == null || !selectedMerchant.getId().equals(merchant.getId()))) {
                        selectedMerchant = merchant;
                        textOtherShopName.setText(selectedMerchant.getShopName());

                        textOtherAssetName.setText(null);
                        textOtherAssetContent.setText(null);
                        if (textOtherAssetContent.getVisibility() != View.GONE) {
                            textOtherAssetContent.setVisibility(View.GONE);
                        }
                        // A new merchant invalidates its cached asset list, the chosen other asset
                        // and the own-asset list filtered by that asset's type, so all are cleared
                        // and the ratio row is reset.
                        shopAssetList = null;
                        if (otherAssetPopup != null) {
                            otherAssetPopup.setAssetData((ShopAssetListAllBean) null);
                        }
                        myAssetList = null;
                        if (assetListPopup != null) {
                            assetListPopup.setItems((List<ShopAssetListBean>) null);
                        }

                        resetOtherAsset(null);
                        refreshApplyButton();
                    }
                }
            };
            merchantPopup.setStatus(1);
            merchantPopup.setHistoryVisible(false);
        }
        if (!merchantPopup.isShowing()) {
            merchantPopup.show2((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * 第二个卡，这个资产属于选择的联盟商户
     */
    private void resetOtherAsset(ShopAssetListBean otherAssetBean) {
        // Clears the own-asset card and left side of the ratio row, since any new other-side pick
        // invalidates them. The right side shows the other asset with a fixed "1" when it is
        // non-score and blank when it is score, and ratioValue returns to 1.
        textMyAssetName.setText(null);
        if (textMyAssetContent.getVisibility() != View.GONE) {
            textMyAssetContent.setVisibility(View.GONE);
        }
        textMyAssetContent.setText(null);
        textAssetLinkageName1.setHint(R.string.linkage_ratio_hint);
        textAssetLinkageName1.setText(null);
        textAssetLinkageValue1.setVisibility(View.GONE);
        setValueVisibility(View.INVISIBLE);
        textAssetLinkageName2.setHint(null);
        if (otherAssetBean != null) {
            textAssetLinkageName2.setText(otherAssetBean.getValue());
            if (!otherAssetBean.getAssetInfo().isScoreAsset()) {
                textAssetLinkageValue2.setText("1");
            } else {
                textAssetLinkageValue2.setText(null);
            }
        } else {
            textAssetLinkageName2.setText(null);
            textAssetLinkageValue2.setText(null);
        }
        ratioValue = 1;
    }

    /**
     * Needs a merchant first; fetches its asset list when uncached (requestShopAssets calls back
     * here), then builds the picker once and shows it.
     */
    private synchronized void showOtherAssetPopup() {
        if (selectedMerchant == null) {
            ToastUtil.showToastText(getToast(), MyApp.getAppContext(), R.string.please_select_shop, null, true);
            return;
        }
        if (shopAssetList == null) {
            requestShopAssets();
            return;
        }
        if (otherAssetPopup == null) {
            otherAssetPopup = new AssetTypePopup(this) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onAssetSelected(int selectedTab, ShopAssetListBean selectedItem) {
                    textOtherAssetName.setText(selectedItem.getValue());
                    textOtherAssetContent.setVisibility(View.VISIBLE);
                    textOtherAssetContent.setText(selectedItem.getAssetInfo().getAssetContent());
                    resetOtherAsset(selectedItem);
                    // The own-asset list depends on this asset's type, so it is dropped and
                    // refetched on the next showMyAssetPopup.
                    myAssetList = null;
                    if (assetListPopup != null) {
                        assetListPopup.setItems((List<ShopAssetListBean>) null);
                    }
                    refreshApplyButton();
                }
            };
        }
        // Data is handed over only while the popup has none, which keeps the current tab and
        // selection across reopenings.
        if (otherAssetPopup.getAssetData() == null) {
            otherAssetPopup.setAssetData(shopAssetList);
        }
        if (!otherAssetPopup.isShowing()) {
            otherAssetPopup.show2((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * Queries own assets of type 1 when the other side is a score asset and 2 otherwise. A popup
     * selection is checked before linkageData, so with neither available the type stays 2.
     */
    void requestMyAssets() {
        getLoadingDialog().show();

        int assetType = 2;
        if (otherAssetPopup != null && otherAssetPopup.getSelectedItem() != null) {
            if (otherAssetPopup.getSelectedItem().getAssetInfo().isScoreAsset()) {
                assetType = 1;
            }
        } else if (linkageData != null && linkageData.isScoreAsset()) {
            assetType = 1;
        }

        linkageApi.queryMyAssetList(new OnHttpResponseListener<List<ShopAssetListBean>>() {
            @Override
            public void onFailure(ResponseDataBean data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<List<ShopAssetListBean>> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    myAssetList = data.getData();
                    // Re-enters showMyAssetPopup, which now takes the non-null cached path and
                    // shows the list or the empty-state helper.
                    showMyAssetPopup();
                });
            }
        }, assetType);
    }

    /**
     * Fetches the selected merchant's assets and, on success, caches them and re-enters
     * showOtherAssetPopup to display them.
     */
    void requestShopAssets() {
        getLoadingDialog().show();
        linkageApi.queryAssetListOther(new OnHttpResponseListener<ShopAssetListAllBean>() {
            @Override
            public void onFailure(ResponseDataBean data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<ShopAssetListAllBean> data) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    shopAssetList = data.getData();
                    showOtherAssetPopup();
                });
            }
        }, selectedMerchant.getId());
    }

    /**
     * One picker serves both time rows and is rebuilt for each opening.
     */
    private DateTimePopup timePicker;

    public void showTimerPickerPopup(TextView textView) {
        // Keeps a second tap from stacking another picker over an open one.
        if (timePicker != null && timePicker.isShowing()) {
            return;
        }
        // A fresh popup captures the row that opened it, so onResult writes the date into that row
        // and rechecks apply.
        timePicker = new DateTimePopup(this) {
            @Override
            protected void onResult(String date) {
                textView.setText(date);
                refreshApplyButton();
            }
        };

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Preselects the row's current text; the range starts at the current time and has no upper
        // bound.
        timePicker.setSelectedDateTime(textView.getText().toString());
        timePicker.setDateRange(calendar, null);
        if (!timePicker.isShowing()) {
            timePicker.show((ViewGroup) getWindow().getDecorView());
        }
    }
}
