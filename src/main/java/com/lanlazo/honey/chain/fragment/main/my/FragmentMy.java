/*
 * Drives the merchant's personal tab. On each visibility it checks the saved login, and a chain
 * user with no chosen store is first shown a store picker; nothing else loads until a store is
 * picked. Once a store is known, it fires independent requests for the merchant profile,
 * payment-account review state, credit score, insurance and the DyGrouponApi balance. Each
 * callback posts through handler and updates only its own group of bound views. merchant,
 * paymentAccount, creditScore and douyinMoney cache the latest responses so clicks can act on them
 * without another request, and popups are built on first use and then reused.
 */
package com.lanlazo.honey.chain.fragment.main.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scan.MyCaptureActivity;
import androidx.core.content.ContextCompat;
import com.xuexiang.xutil.common.ObjectUtils;
import com.lanlazo.honey.chain.AppConfig;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.LoginActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BaseBean;
import com.lanlazo.honey.chain.bean.InsuranceBean;
import com.lanlazo.honey.chain.bean.MerchantBean;
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.fragment.main.active.activity.VipListMainActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffSubmit2Activity;
import com.lanlazo.honey.chain.fragment.main.my.activity.ManagerStaffActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.SettingActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopCodeActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreInfoActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreModifyActivityV4;
import com.lanlazo.honey.chain.fragment.main.my.activity.v10.CouponMxListActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.chainstore.ChainStoresActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.BankPaymentAccountDetailsV4;
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountOpenOneV44;
import com.lanlazo.honey.chain.fragment.main.my.activity.v6.ContactServiceActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.v6.FinancialManagementActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.MarketingManagementActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.TikTokMainActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.VipVerificationActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.v9.LevelActivity;
import com.lanlazo.honey.chain.manager.ActivityStack;
import com.lanlazo.honey.chain.popup.ChangeShopPopup;
import com.lanlazo.honey.chain.popup.ConfirmPopup;
import com.lanlazo.honey.chain.popup.ConfirmPopup2;
import com.lanlazo.honey.chain.popup.SharePopup;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.DyGrouponApi;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.view.StatusBarUtil;

import share.ShareContent;
import share.ShareListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are bound by ButterKnife from the layout given by getLayoutId, so every bound field stays
 * null until BaseFragment has inflated and bound that layout. Every view update made after a
 * network response is posted through handler rather than run on the callback's thread.
 */
public class FragmentMy extends BaseFragment {

    @BindView(R.id.imgUser)
    CornersImageView imgUser;

    @BindView(R.id.textUser)
    TextView textUser;

    @BindView(R.id.tvTypeDict)
    TextView tvTypeDict;

    @BindView(R.id.viewUser)
    View viewUser;

    @BindView(R.id.viewLogin)
    View viewLogin;

    @BindView(R.id.viewChainStores)
    View viewChainStores;

    @BindView(R.id.tvChainStoresTitle)
    TextView tvChainStoresTitle;

    @BindView(R.id.tvChainStoresChange)
    TextView tvChainStoresChange;

    @BindView(R.id.btnUserSwitch)
    View btnUserSwitch;

    @BindView(R.id.btnChainStores)
    TextView btnChainStores;

    @BindView(R.id.btnHYHS)
    View btnHYHS;

    @BindView(R.id.btnCouponMx)
    View btnCouponMx;

    @BindView(R.id.tvAccountMoney)
    TextView tvAccountMoney;

    @BindView(R.id.tvDouYinMoney)
    TextView tvDouYinMoney;

    @BindView(R.id.btnYXGL)
    View btnYXGL;

    @BindView(R.id.ivSKM)
    View ivSKM;

    @BindView(R.id.tvLevelValue)
    TextView tvLevelValue;

    @BindView(R.id.tv_advance_total)
    TextView tv_advance_total;

    @BindView(R.id.tv_advance_ysy)
    TextView tv_advance_ysy;

    @BindView(R.id.tv_advance_sy)
    TextView tv_advance_sy;

    @BindView(R.id.tv_advance_time)
    TextView tv_advance_time;

    @BindView(R.id.view_advance)
    View view_advance;

    @BindView(R.id.view_level)
    View view_level;

    @BindView(R.id.imgCertificateTrade)
    ImageView imgCertificateTrade;

    @BindView(R.id.btnShopStore)
    TextView btnShopStore;

    /**
     * Created once in the constructor and shared by all MerchantHttpApi requests this fragment
     * makes; DyGrouponApi is created per call instead.
     */
    private MerchantHttpApi apiClient;

    /**
     * Holds the latest loadUserData result. It is assigned even when the data is empty.
     * bindMerchantInfo dereferences it, and the view_level click checks it for null before reading
     * it.
     */
    private MerchantBean merchant;

    /**
     * Holds the latest loadAccountManage result. The financial-management click uses this cached
     * value and only falls back to openPaymentAccount, which makes its own request, while it is
     * still null.
     */
    private PaymentAccountDataBeanV3 paymentAccount;


    /**
     * Created on the first showMerchantPicker call. Its selection listener is registered only at
     * that time, so it persists for the life of this popup.
     */
    ChangeShopPopup merchantPopup;

    ConfirmPopup2 shareholderPopup;

    ConfirmPopup hintBottomPopup;

    private ConfirmPopup2 lookForwardPopup;

    ConfirmPopup2 accountLevelPopup;

    SharePopup sharePopup;

    /**
     * Starts at -1 and is overwritten by the DyGrouponApi balance, which also uses -1.0 for an
     * account that is not opened. The btnDYTX click does nothing while the value is -1, both
     * before the balance arrives and when it is not opened.
     */
    private double douyinMoney = -1;

    private ShareListener shareListener;

    /**
     * Shows text only when AppConfig.DEBUG is set. Its click is handled before the login check, so
     * the server switch dialog opens even when logged out.
     */
    @BindView(R.id.tvTestService)
    TextView tvTestService;

    public FragmentMy() {
        apiClient = new MerchantHttpApi();
    }

    /**
     * The popup is anchored on the tapped view. The title is replaced only for a non-empty
     * argument, so callers that pass "" keep whatever title the popup already shows.
     */
    private void showLookForwardPopup(View view, String userRoleName) {
        if (null == lookForwardPopup) {
            lookForwardPopup = new ConfirmPopup2(getContext(), R.layout.pop_look_forward_to_ui);
        }
        if (ObjectUtils.isNotEmpty(userRoleName)) {
            lookForwardPopup.setTitle(userRoleName);
        }
        if (!lookForwardPopup.isShowing()) {
            lookForwardPopup.show(view, Gravity.CENTER);
        }
    }

    /**
     * Used when the merchant profile request fails. It passes false to updateLoginState, so
     * visibility is resynced without issuing loadMerchantInfo again; passing true would re-request
     * the same profile from inside its own failure path. The refresh_login event lets other
     * EventBus subscribers re-check the login too.
     */
    private void refreshAfterResponse(ResponseDataBean<MerchantBean> bean) {
        HttpErrorHandler.handleError(MyApp.getAppContext(), bean, getToast(), false);
        updateLoginState(false);
        EventBus.getDefault().post("refresh_login");
    }

    /**
     * Shows the permission-denied explanation. The title is set on every call because callers pass
     * the message to show. The submit label is set only once, when the popup is created.
     */
    private void showShareholderExplain(String userRoleName) {
        if (null == shareholderPopup) {
            shareholderPopup = new ConfirmPopup2(getContext(), R.layout.pop_shareholder_card_explain_ui);
            shareholderPopup.setSubmitText("我知道了");
        }
        shareholderPopup.setTitle(userRoleName);
        if (!shareholderPopup.isShowing()) {
            shareholderPopup.show(getActivity().getWindow().getDecorView(), Gravity.CENTER);
        }
    }

    /**
     * Picking a store writes its id and label to UserManager, shows the label, then calls
     * onVisible. On that pass getChainStoresId is no longer empty, so the full set of requests
     * runs for the chosen store. showShops runs after the show check, so a popup already on screen
     * still receives the new list.
     */
    private void showMerchantPicker(List<MerchantBean> beans) {
        if (null == merchantPopup) {
            merchantPopup = new ChangeShopPopup(getContext());
            merchantPopup.setListener(data -> {
                textUser.setText(data.getLabel());
                UserManager.setChainStoresId(data.getId());
                UserManager.setChainStoresName(data.getLabel());
                onVisible();
            });
        }
        if (!merchantPopup.isShowing()) {
            merchantPopup.showAt(getActivity().getWindow().getDecorView(), Gravity.CENTER);
        }
        merchantPopup.showShops(beans);
    }

    /**
     * With bindMerchant false this only switches between the logged-in and logged-out views. With
     * true it also starts the profile, payment-account and balance requests, the same three that
     * onVisible issues.
     */
    private void updateLoginState(boolean bindMerchant) {
        if (UserManager.isLoggedIn()) {
            viewLogin.setVisibility(View.GONE);
            viewUser.setVisibility(View.VISIBLE);
            if (bindMerchant) {
                loadMerchantInfo();
                loadPaymentAccount();
                refreshBalances();
            }
        } else {
            viewLogin.setVisibility(View.VISIBLE);
            viewUser.setVisibility(View.GONE);
            view_level.setVisibility(View.GONE);
            view_advance.setVisibility(View.GONE);
            tvAccountMoney.setText(" ");
            tvDouYinMoney.setText(" ");

            // The 12dp padding insets the default placeholder icon. bindMerchantInfo sets the
            // padding to zero before loading a real shop icon.
            imgUser.setPadding(DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F));
            imgUser.setImageResource(R.drawable.ic_default);
        }
    }


    /**
     * Runs only for users whose permission object reports finance access, and the request is
     * scoped to the saved chain store id. reviewStatus picks the label: 1 shows an under-review
     * text in blue, 3 a not-opened text in grey, and 4 a rejected, fill-in-again text in red. 2
     * blanks the label and lets loadAccountBalance write the amount. Any other value leaves the
     * label as it was.
     */
    private void loadPaymentAccount() {
        if (!UserManager.getPermission().isFinance()) {
            return;
        }
        apiClient.loadAccountManage(new OnHttpResponseListener<PaymentAccountDataBeanV3>() {
            @Override
            public void onFailure(ResponseDataBean<PaymentAccountDataBeanV3> bean) {
                handler.post(() -> {
                    if (null != bean) {
                        ToastUtil.showCenterToast(bean.getMsg());
                    }
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<PaymentAccountDataBeanV3> response) {
                handler.post(() -> {
                    if (null != response) {
                        paymentAccount = response.getData();
                        // paymentAccount is replaced here as well, so a later tap on financial
                        // management reads this fresh status rather than requesting it again.
                        if (paymentAccount.getReviewStatus() == 1) {
                            tvAccountMoney.setVisibility(View.VISIBLE);
                            tvAccountMoney.setText("审核中");
                            tvAccountMoney.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_1F83FA));
                        } else if (paymentAccount.getReviewStatus() == 2) {
                            tvAccountMoney.setText(" ");
                            loadAccountBalance();
                        } else if (paymentAccount.getReviewStatus() == 3) {
                            tvAccountMoney.setVisibility(View.VISIBLE);
                            tvAccountMoney.setText("未开通");
                            tvAccountMoney.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_949494));
                        } else if (paymentAccount.getReviewStatus() == 4) {
                            tvAccountMoney.setVisibility(View.VISIBLE);
                            tvAccountMoney.setText("未通过,重新填写");
                            tvAccountMoney.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_FA3F26));
                        }
                    }
                });
            }
        }, UserManager.getChainStoresId());
    }

    /**
     * Kept after the credit response so the view_level click can pass the same score, truncated to
     * int, to LevelActivity.
     */
    private double creditScore = 0;

    /**
     * An empty grade hides the level strip entirely. Otherwise the score string is parsed to a
     * double and mapped to one of five styles. Scores of 600 or more are AAA, above 450 are AA,
     * above 300 are A, above 150 are B, and the rest C. Each band includes its upper bound only
     * where a higher branch does not already take it: 600 goes to AAA, while 450 falls to A
     * because the AA test needs more than 450.
     */
    private void loadMerchantCredit() {
        apiClient.loadAccountCredit(new OnHttpResponseListener<BaseBean>() {
            @Override
            public void onFailure(ResponseDataBean<BaseBean> bean) {
                handler.post(() -> {
                    if (null != bean) {
                        ToastUtil.showCenterToast(bean.getMsg());
                    }
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<BaseBean> response) {
                handler.post(() -> {
                    if (null != response) {
                        if (TextUtils.isEmpty(response.getData().getMerchantCreditGrade())) {
                            view_level.setVisibility(View.GONE);
                        } else {
                            view_level.setVisibility(View.VISIBLE);
                            // Double.parseDouble throws NumberFormatException for text that is not
                            // a number, and there is no catch here.
                            creditScore = Double.parseDouble(response.getData().getMerchantCreditScore());

                            if (creditScore >= 600) {
                                view_level.setBackgroundResource(R.drawable.ic_level_aaa);
                                tvLevelValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_BD5B06));
                                tvLevelValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gantanhao_level_aaa, 0);
                            } else if (creditScore <= 600 && creditScore > 450) {
                                view_level.setBackgroundResource(R.drawable.ic_level_aa);
                                tvLevelValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_9D612D));
                                tvLevelValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gantanhao_level_aa, 0);
                            } else if (creditScore <= 450 && creditScore > 300) {
                                view_level.setBackgroundResource(R.drawable.ic_level_a);
                                tvLevelValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_8A4E2F));
                                tvLevelValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gantanhao_level_a, 0);
                            } else if (creditScore <= 300 && creditScore > 150) {
                                view_level.setBackgroundResource(R.drawable.ic_level_b);
                                tvLevelValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_5B5EAB));
                                tvLevelValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gantanhao_level_b, 0);
                            } else {
                                view_level.setBackgroundResource(R.drawable.ic_level_c);
                                tvLevelValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_586EB8));
                                tvLevelValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gantanhao_level_c, 0);
                            }
                            // The cast drops the fraction instead of rounding, so a score of 587.9
                            // is shown as 587.
                            tvLevelValue.setText("综合评分：" + (int) creditScore + "分");
                        }
                    }
                });
            }
        });


    }

    /**
     * A failed request or a null data field hides the insurance card. Otherwise it shows the
     * total, used and usable amounts with a currency prefix, plus the coverage period. getFailure
     * selects the status badge: 1 is in force, 3 is not yet started, and any other value is shown
     * as expired.
     */
    private void loadInsurance() {
        apiClient.loadAccountInsurance(new OnHttpResponseListener<InsuranceBean>() {
            @Override
            public void onFailure(ResponseDataBean<InsuranceBean> bean) {
                handler.post(() -> {
                    view_advance.setVisibility(View.GONE);
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<InsuranceBean> response) {
                handler.post(() -> {
                    if (null != response) {
                        if (response.getData() != null) {
                            view_advance.setVisibility(View.VISIBLE);
                            // getTotal, getUsed and getUsable are converted with doubleValue, so a
                            // null amount in the response would throw here.
                            tv_advance_total.setText("¥" + NumberFormatUtil.formatHalfUpTwoDecimals(response.getData().getTotal().doubleValue()));
                            tv_advance_ysy.setText("¥" + NumberFormatUtil.formatHalfUpTwoDecimals(response.getData().getUsed().doubleValue()));
                            tv_advance_sy.setText("¥" + NumberFormatUtil.formatHalfUpTwoDecimals(response.getData().getUsable().doubleValue()));
                            tv_advance_time.setText("保期：" + response.getData().getStartTime() + "至" + response.getData().getEndTime());
                            if (response.getData().getFailure() == 1) {
                                tv_advance_state.setBackgroundResource(R.drawable.sp_r1_ffeded);
                                tv_advance_state.setText("保障中");
                                tv_advance_state.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_ED0A0A));
                            } else if (response.getData().getFailure() == 3) {
                                tv_advance_state.setBackgroundResource(R.drawable.sp_r1_edf5ff);
                                tv_advance_state.setText("待开始");
                                tv_advance_state.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_1B67FB));
                            } else {
                                tv_advance_state.setBackgroundResource(R.drawable.sp_r1_e9e9e9);
                                tv_advance_state.setText("已失效");
                                tv_advance_state.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_676767));
                            }
                        } else {
                            view_advance.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * ButterKnife binds by annotation, not by position in the class, so this binding works even
     * though it sits among the methods.
     */
    @BindView(R.id.tv_advance_state)
    TextView tv_advance_state;

    /**
     * Makes the same request as loadPaymentAccount but navigates instead of updating a label, for
     * a financial-management tap made before paymentAccount is cached. Status 1 shows a toast, 2
     * opens financial management, and 3 and 4 both open PaymentAccountOpenOneV44. For 3,
     * accountDataV2Key is cleared first. For 4, the rejected account is stored there as Gson JSON
     * before the screen opens.
     */
    private void openPaymentAccount() {
        apiClient.loadAccountManage(new OnHttpResponseListener<PaymentAccountDataBeanV3>() {
            @Override
            public void onFailure(ResponseDataBean<PaymentAccountDataBeanV3> bean) {
                handler.post(() -> {
                    if (null != bean) {
                        ToastUtil.showCenterToast(bean.getMsg());
                    }
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<PaymentAccountDataBeanV3> response) {
                handler.post(() -> {
                    if (null != response) {
                        paymentAccount = response.getData();
                        if (paymentAccount.getReviewStatus() == 1) {
                            ToastUtil.showCenterToast(getString(R.string.open_a_c_l_z));
                        } else if (paymentAccount.getReviewStatus() == 2) {
                            openActivity(FinancialManagementActivity.class);
                        } else if (paymentAccount.getReviewStatus() == 3) {
                            UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key, "");
                            openActivity(PaymentAccountOpenOneV44.class);
                        } else if (paymentAccount.getReviewStatus() == 4) {
                            Gson gson = new Gson();
                            UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key, gson.toJson(paymentAccount));
                            openActivity(PaymentAccountOpenOneV44.class);
                        }
                    }
                });
            }
        }, UserManager.getChainStoresId());
    }

    /**
     * Starts three requests that run independently, so their views can fill in any order. Credit
     * and insurance have their own loaders. Only the DyGrouponApi balance is handled inline here.
     */
    private void refreshBalances() {
        loadMerchantCredit();
        loadInsurance();
        DyGrouponApi grouponApi = new DyGrouponApi();
        grouponApi.getBalance(new OnHttpResponseListener<Double>() {
            @Override
            public void onFailure(ResponseDataBean<Double> bean) {
                handler.post(() -> {
                    if (null != bean) {
                        ToastUtil.showCenterToast(bean.getMsg());
                    }
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<Double> response) {
                handler.post(() -> {
                    // Stored before the branch, so the btnDYTX click gate and the shown label
                    // agree on whether the account is open.
                    douyinMoney = response.getData();
                    // A -1.0 balance is shown as a not-opened label in grey. Any other value is
                    // formatted as an amount in orange, with the text size reset to sp_14 from its
                    // dimension resource.
                    if (response.getData() == -1.0) {
                        tvDouYinMoney.setVisibility(View.VISIBLE);
                        tvDouYinMoney.setText("暂未开通");
                        tvDouYinMoney.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_949494));
                    } else {
                        tvDouYinMoney.setVisibility(View.VISIBLE);
                        tvDouYinMoney.setText("¥ " + NumberFormatUtil.formatHalfUpTwoDecimals(response.getData()));
                        tvDouYinMoney.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_FF8A00));
                        tvDouYinMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
                    }
                });
            }
        });
    }


    private void refreshPermissions() {

    }


    /**
     * The loading dialog is dismissed inside the posted runnable on both the failure and success
     * paths. A null response therefore ends with no picker and no error toast.
     */
    private void loadChainMerchants() {
        getLoadingDialog().show();
        apiClient.loadMerchantList(new OnHttpResponseListener<List<MerchantBean>>() {
            @Override
            public void onFailure(ResponseDataBean<List<MerchantBean>> bean) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    if (null != bean) {
                        ToastUtil.showCenterToast(bean.getMsg());
                    }
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<List<MerchantBean>> response) {
                handler.post(() -> {
                    getLoadingDialog().dismiss();
                    if (null == response) {
                        return;
                    }
                    showMerchantPicker(response.getData());
                });
            }
        });
    }

    /**
     * onSuccess posts all its work through the handler: merchant, the saved user and the view
     * binding are updated on the main thread. merchant is assigned before the check, so it
     * can hold the response data even when nothing is bound.
     */
    private void loadMerchantInfo() {
        apiClient.loadUserData(new OnHttpResponseListener<MerchantBean>() {
            @Override
            public void onFailure(ResponseDataBean<MerchantBean> bean) {
                // Failure handling is delegated to refreshAfterResponse, which shows the error,
                // resyncs the login views and notifies EventBus subscribers.
                handler.post(() -> refreshAfterResponse(bean));
            }

            @Override
            public void onSuccess(ResponseDataBean<MerchantBean> response) {
                handler.post(() -> {
                    merchant = response.getData();
                    UserBean user = UserManager.getUser();
                    // Only phone, type and isChainShop are copied into the saved user.
                    // bindMerchantInfo later reads getIsChainShop from UserManager, so the save
                    // must happen before the bind.
                    if (ObjectUtils.isNotEmpty(response.getData())) {

                        user.setPhone(response.getData().getUserName());
                        user.setType(response.getData().getType());
                        user.setIsChainShop(response.getData().getIsChainShop());

                        UserManager.saveUser(user);

                        FragmentMy.this.bindMerchantInfo();
                    }
                });
            }
        });
    }

    /**
     * Called only from the review-status-2 branch of loadPaymentAccount, and it checks finance
     * permission again before requesting. The amount is written with a currency prefix in red at
     * sp_14.
     */
    private void loadAccountBalance() {
        if (!UserManager.getPermission().isFinance()) {
            return;
        }
        apiClient.loadWithdrawMoney(new OnHttpResponseListener<Double>() {
            @Override
            public void onFailure(ResponseDataBean<Double> bean) {
                handler.post(() -> {
                    if (null != bean) {
                        ToastUtil.showCenterToast(bean.getMsg());
                    }
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<Double> response) {
                handler.post(() -> {
                    tvAccountMoney.setVisibility(View.VISIBLE);
                    tvAccountMoney.setText("¥ " + NumberFormatUtil.formatHalfUpTwoDecimals(response.getData()));
                    tvAccountMoney.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_FF3B30));
                    tvAccountMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));

                });
            }
        });
    }

    /**
     * The explanatory text is set once, when the popup is created. Later calls only show it again
     * if it is not already on screen.
     */
    private void showInsuranceHint() {
        if (null == hintBottomPopup) {
            hintBottomPopup = new ConfirmPopup(getContext(), R.layout.pop_hint_bottom);
            hintBottomPopup.getTvContent().setText("平台与保险公司联合推出预付无忧保险活动。商家为店铺申请投保，在投保期限内，消费者购买该商家预付卡享时有保险服务，在投保期内因商户原因无法提供服务时，消费者可联系平台，由平台协商进行赔付事宜。");
        }
        if (!hintBottomPopup.isShowing()) {
            hintBottomPopup.showAt(getActivity().getWindow().getDecorView(), Gravity.CENTER);
        }
    }

    /**
     * Built on first use from pop_account_level and anchored at the centre of the activity's decor
     * view.
     */
    private void showAccountLevelPopup() {
        if (null == accountLevelPopup) {
            accountLevelPopup = new ConfirmPopup2(getContext(), R.layout.pop_account_level);
        }
        if (!accountLevelPopup.isShowing()) {
            accountLevelPopup.show(getActivity().getWindow().getDecorView(), Gravity.CENTER);
        }
    }

    /**
     * The share content and listener are built together with the first popup and then reused, so
     * the share text is fixed at that point. Its two callbacks only log. getBottomMargin is
     * evaluated by the popup and reads the navigation bar height of the activity on top of
     * ActivityStack.
     */
    private void shareShop() {
        if (null == sharePopup) {
            if (null == shareListener) {
                ShareContent shareContent = ShareContent.create(getString(R.string.share_shop_asset_details_title), getString(R.string.share_shop_asset_details_content), "", R.mipmap.ic_launcher, getString(R.string.share_download_url));
                shareListener = new ShareListener(shareContent) {
                    @Override
                    public void hideLoading() {
                        Logger.logInfo("shareStarted");
                    }

                    @Override
                    public void showLoading(int action) {
                        Logger.logInfo("sharePrepare");
                    }
                };
            }
            sharePopup = new SharePopup(getContext(), shareListener) {
                @Override
                public int getBottomMargin() {
                    // The height is taken from the top activity on the stack, not from this
                    // fragment's own activity.
                    return StatusBarUtil.getNavigationBarHeight(ActivityStack.getInstance().getTop());
                }
            };
        }
        if (!sharePopup.isShowing()) {
            sharePopup.show2((ViewGroup) getActivity().getWindow().getDecorView());
        }
    }

    /**
     * Requires merchant to be non-null and is called only after loadUserData returns non-empty
     * data. The icon path is saved to UserManager. An empty path restores the padded default
     * image; otherwise the padding is removed and the image loads from the server prefix plus the
     * path. The star animation stops on both the empty-path and load-result branches.
     */
    private void bindMerchantInfo() {
        viewLogin.setVisibility(View.GONE);
        viewUser.setVisibility(View.VISIBLE);
        UserManager.setUserIcon(merchant.getShopIcon());
        tvTypeDict.setText(merchant.getRoleName());
        if (TextUtils.isEmpty(merchant.getShopIcon())) {
            imgUser.stopStarAnim();
            imgUser.setImageResource(R.drawable.ic_default);
            imgUser.setPadding(DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F));
        } else {
            imgUser.setPadding(0, 0, 0, 0);
            MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(), "https://www.server.example/" + merchant.getShopIcon(), imgUser, new GenericSimpleTarget() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    imgUser.stopStarAnim();
                }

                @Override
                public void onResourceReady(Object resource, Object transition) {
                    imgUser.stopStarAnim();
                }
            });
        }

        // For chain users, textUser keeps the store name that onVisible set, and the merchant name
        // goes into the chain header. btnChainStores appears only when the saved user is also a
        // chain shop. Non-chain users get the merchant name in textUser.
        if (UserManager.getUser().getIsChain()) {
            viewChainStores.setVisibility(View.VISIBLE);
            tvChainStoresTitle.setText(merchant.getMerchantName());
            if (UserManager.getUser().getIsChainShop()) {
                btnChainStores.setVisibility(View.VISIBLE);
            } else {
                btnChainStores.setVisibility(View.GONE);
            }
        } else {
            viewChainStores.setVisibility(View.GONE);
            btnChainStores.setVisibility(View.GONE);
            textUser.setText(merchant.getMerchantName());
        }
        refreshPermissions();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * The first onVisible call here performs the initial load. The debug label shows which server
     * address is currently saved.
     */
    @Override
    protected void initView() {
        onVisible();
        tvTestService.setText(AppConfig.DEBUG ? "测试服务器：" + UserManager.getUserIpHttp() : "");
    }

    /**
     * There are three outcomes. A logged-out user gets the default views and a refresh_login
     * event. A chain user with no saved store id gets the store picker, and the method returns
     * before any other request. Otherwise the profile, payment-account and balance requests start;
     * a chain user also has textUser set to the saved store name first.
     */
    @Override
    public void onVisible() {
        refreshPermissions();
        if (UserManager.isLoggedIn()) {
            if (UserManager.getUser().getIsChain()) {
                if (TextUtils.isEmpty(UserManager.getChainStoresId())) {
                    loadChainMerchants();
                    return;
                } else {
                    textUser.setText(UserManager.getChainStoresName());
                }
            } else {
                // Non-chain users are first reset to the logged-out look. bindMerchantInfo
                // switches viewUser back on only once the profile response carries data.
                viewLogin.setVisibility(View.VISIBLE);
                viewUser.setVisibility(View.GONE);
                view_level.setVisibility(View.GONE);
                view_advance.setVisibility(View.GONE);
                viewChainStores.setVisibility(View.GONE);
                imgUser.setPadding(DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F));
                imgUser.setImageResource(R.drawable.ic_default);
                tvAccountMoney.setText(" ");
                tvDouYinMoney.setText(" ");
            }
            loadMerchantInfo();
            loadPaymentAccount();
            refreshBalances();

        } else {
            viewLogin.setVisibility(View.VISIBLE);
            viewUser.setVisibility(View.GONE);
            viewChainStores.setVisibility(View.GONE);
            view_level.setVisibility(View.GONE);
            view_advance.setVisibility(View.GONE);
            imgUser.setPadding(DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F), DisplayUtil.dpToPx(12.0F));
            imgUser.setImageResource(R.drawable.ic_default);
            tvAccountMoney.setText(" ");
            tvDouYinMoney.setText(" ");
            EventBus.getDefault().post("refresh_login");
        }
    }

    /**
     * Kept in a field because the button lambdas dismiss the dialog through it, and the lambdas
     * only run after create has assigned it.
     */
    private AlertDialog serverDialog;

    // Lets the tester pick another server; the app is killed after the choice so it restarts with the new base URL.
    public void showServerSwitchDialog() {
        String[] url = new String[]{"张三,http://192.168.0.186:6081", "李四,http://192.168.0.167:6081", "李四,http://192.168.0.167:6085", "测试,http://192.168.0.158:6081", "生产测试,https://staging.server.example"
                , "生产,https://www.server.example"
        };
        // A one-element array so the choice lambda can update the selection. It starts at url[0]
        // to match the preselected index 0, so confirming without tapping an item saves the first
        // entry.
        final String[] data = {url[0]};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("当前ip地址为：" + UserManager.getUserIpHttp());
        builder.setSingleChoiceItems(url, 0, (dialog, which) -> {
            data[0] = url[which];
        });
        builder.setPositiveButton("确定", (dialog, which) -> {
            // Each entry has the form label,address, and only the part after the first comma is
            // saved as the server address.
            UserManager.setUserIpHttp(data[0].split(",")[1]);
            // The exit listener is attached only in the confirm branch, just before dismiss, so
            // cancelling closes the dialog without ending the process.
            serverDialog.setOnDismissListener(dialog1 -> {
                getActivity().finish();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            });
            serverDialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            serverDialog.dismiss();
        });
        serverDialog = builder.create();
        serverDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful results for request code 0x3003, the code the imgScan click
        // passes when it launches MyCaptureActivity. A missing result_type defaults to 2, so only
        // an explicit 1 continues.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x3003) {
                int resultType = data.getIntExtra("result_type", 2);
                //成功
                if (resultType == 1) {
                    String qrCodeStr = data.getStringExtra("result_string");
                    Bundle bundle = new Bundle();
                    bundle.putString("qrCodeUrl", qrCodeStr);
                    // The scanned text is passed on unchanged as qrCodeUrl, with no check on its
                    // content here.
                    openActivityWithBundle(com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffSubmitJCKActivity.class, bundle);
                }
            }
        }
    }

    /**
     * One handler serves every listed view, whether it is given by raw id or by R.id. Only
     * viewLogin and tvTestService work while logged out. Every other view must first pass
     * checkLogin and, for chain users, have a saved store, before its switch case runs.
     */
    @OnClick({2131296891, 2131298287, 2131296898, 2131298629, 2131296488, 2131296483, 2131296504, 2131296448,
            2131296462, 2131296493, 2131296500, 2131297013, 2131296460, 2131296463, 2131296505, 2131296455, 2131298820,
            2131298124, 2131298382, 2131296453, 2131296450, 2131297979,
            R.id.btnMyVip, R.id.btnFeedBack, R.id.btnSetting, R.id.btnShop, R.id.imgScan, R.id.viewBankAccountName})
    public void onClick(View view) {
        if (view.getId() == R.id.viewLogin) {
            openActivity(LoginActivity.class);
            return;
        }
        if (view.getId() == R.id.tvTestService) {
            showServerSwitchDialog();
            return;
        }
        if (!checkLogin()) {
            return;
        }

        // While a chain user has no store chosen, every tap opens the store picker instead of its
        // own target.
        if (UserManager.getUser().getIsChain() && TextUtils.isEmpty(UserManager.getChainStoresId())) {
            loadChainMerchants();
            return;
        }
        switch (view.getId()) {
            case R.id.btnUserSwitch:
                // Permission-gated cases show the explanation popup and return without navigating.
                // This applies to staff management, store editing, financial management and the
                // shop QR code.
                if (!UserManager.getPermission().isPermission()) {
                    showShareholderExplain(getString(R.string.meiyouciquanxian));
                    return;
                }
                openActivity(ManagerStaffActivity.class);
                break;
            case R.id.btnShopStore:
                if (!UserManager.getPermission().isShop()) {
                    showShareholderExplain(getString(R.string.meiyouciquanxian));
                    return;
                }
                openActivity(ShopStoreModifyActivityV4.class);
                break;
            case R.id.btnFriend:
                shareShop();
                break;
            case R.id.btnHYHS:
                openActivity(VipVerificationActivity.class);
                break;
            case R.id.btnMyVip:
                openActivity(VipListMainActivity.class);
                break;
            case R.id.btnYXGL:
                openActivity(MarketingManagementActivity.class);
                break;
            case R.id.tvLevelValue:
                showAccountLevelPopup();
                break;
            case R.id.view_level:
                // Does nothing until the profile has loaded. The score passed is creditScore cast
                // to int, so it is still 0 if no credit response has arrived.
                if (null != merchant) {
                    Bundle bundle = new Bundle();
                    bundle.putString("icon", merchant.getShopIcon());
                    bundle.putString("name", merchant.getMerchantName());
                    bundle.putInt("score", (int) creditScore);
                    openActivityWithBundle(LevelActivity.class, bundle);
                }
                break;
            case R.id.btnCouponMx:
                openActivity(CouponMxListActivity.class);
                break;
            case R.id.btnFeedBack:
            case R.id.btnReport:
                showLookForwardPopup(view, "");
                break;
            case R.id.btnDYTX:
                // The TikTokMainActivity screen opens only after a balance other than -1 has been
                // received.
                if (douyinMoney != -1.0) {
                    openActivity(TikTokMainActivity.class);
                }
                break;
            case R.id.btnService:
                openActivity(ContactServiceActivity.class);
                break;
            case R.id.btnSetting:
            case R.id.imgSetting:
            case R.id.btnYJSZ:
                openActivity(SettingActivity.class);
                break;
            case R.id.btnChainStores:
                openActivity(ChainStoresActivity.class);
                break;
            case R.id.btnShop:
            case R.id.imgUser:
            case R.id.btnBusinessCenter:
                openActivity(ShopStoreInfoActivity.class);
                break;
            case R.id.btnFinancialManagement:
                // The permission is checked first. After that the cached paymentAccount routes
                // directly using the same status mapping as openPaymentAccount; when no account is
                // cached yet, that method fetches it and routes on the response.
                if (!UserManager.getPermission().isFinance()) {
                    showShareholderExplain(getString(R.string.meiyouciquanxian));
                    return;
                }
                if (null != paymentAccount) {
                    if (paymentAccount.getReviewStatus() == 1) {
                        ToastUtil.showCenterToast(getString(R.string.open_a_c_l_z));
                    } else if (paymentAccount.getReviewStatus() == 2) {
                        openActivity(FinancialManagementActivity.class);
                    } else if (paymentAccount.getReviewStatus() == 3) {
                        UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key, "");
                        openActivity(PaymentAccountOpenOneV44.class);
                    } else if (paymentAccount.getReviewStatus() == 4) {
                        Gson gson = new Gson();
                        UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key, gson.toJson(paymentAccount));
                        openActivity(PaymentAccountOpenOneV44.class);
                    }
                } else {
                    openPaymentAccount();
                }
                break;
            case R.id.imgScan:
                // The request code given here is the one onActivityResult checks before reading
                // the scan result.
                openActivityWithBundle(MyCaptureActivity.class, null, new int[]{0x3003});
                break;
            case R.id.ivSKM:
                if (!UserManager.getPermission().isShopQrCode()) {
                    showShareholderExplain(getString(R.string.meiyouciquanxian));
                    return;
                }
                openActivity(ShopCodeActivity.class);
                break;
            case R.id.tvChainStoresChange:
                loadChainMerchants();
                break;
            case R.id.tv_advance_wh:
                showInsuranceHint();
                break;
            case R.id.viewBankAccountName:
                openActivity(BankPaymentAccountDetailsV4.class);
                break;
        }
    }


    /**
     * Only refresh_user_permission is acted on. Every other string event falls to the default case
     * and is ignored.
     */
    @Override
    public void onEvent(String event) {
        switch (event) {
            case "refresh_user_permission":
                refreshPermissions();
                break;
            default:
                break;
        }
    }
}
