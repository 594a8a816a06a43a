/*
 * Runs the linkage-apply check for an asset and routes the user by its result. applyLinkage
 * requires a logged-in user, disables the trigger view, shows progress, then calls
 * httpClient.checkLinkage; both callbacks post to handler to dismiss the progress and re-enable
 * the view. On success, after an 80 ms delay, the LinkageCheckBean chooses between opening
 * LinkageApplyActivity, a countdown popup or one of three information popups. Each popup is built
 * on first use, reused afterwards, and shown only when not already showing.
 */
package com.lanlazo.honey.chain.fragment.main.shop.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.LinkageCheckBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.fragment.main.linkage.LinkageApplyActivity;
import com.lanlazo.honey.chain.popup.ActionPopup;
import com.lanlazo.honey.chain.popup.CountDownPopup;
import com.lanlazo.honey.chain.popup.PublishAssetPopup;
import com.lanlazo.honey.chain.util.progress.ProgressController;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.LinkageHttpClient;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

public class ShopLinkageHelper {

    private Context context;
    private LinkageHttpClient httpClient;
    private ProgressController loader;
    private ViewGroup container;
    /**
     * Bound to the looper of the thread that constructs this helper, so posted UI work runs there
     * whatever thread the HTTP callbacks arrive on.
     */
    private Handler handler = new Handler();
    private ActionPopup<Object> countNullPopup;
    private ActionPopup<Object> countPopup;
    private ActionPopup<Object> aboutPopup;
    private Toast toast;
    private PublishAssetPopup loadingDialog;
    private CountDownPopup countdownPopup;

    public ShopLinkageHelper(Context context, LinkageHttpClient httpClient, ProgressController loader, ViewGroup container, Toast toast) {
        this.context = context;
        this.httpClient = httpClient;
        this.loader = loader;
        this.container = container;
        this.toast = toast;
    }

    /**
     * Opened by the submit action of the about and count-null popups. It is built once and shown
     * in container unless already visible.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new PublishAssetPopup(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show2(container);
        }
    }


    /**
     * Repeated calls update the deadline of the one existing popup instead of stacking a second
     * countdown.
     */
    private synchronized void showCountdown(long deadline) {
        if (countdownPopup == null) {
            countdownPopup = new CountDownPopup(context, deadline);
        } else {
            countdownPopup.setDeadline(deadline);
        }
        if (!countdownPopup.isShowing()) {
            countdownPopup.show(container, Gravity.CENTER);
        }
    }


    /**
     * The anchor is captured only when the popup is first built; later calls reuse that popup with
     * its first anchor, as with the count and count-null popups.
     */
    private synchronized void showAboutPopup(View anchor) {
        if (aboutPopup == null) {
            aboutPopup = new ActionPopup<Object>(context, anchor, R.layout.pop_linkage_asset_about_not_ui) {
                @Override
                protected void onSubmit(Object object) {
                    showLoadingDialog();
                }
            };

        }
        if (!aboutPopup.isShowing()) {
            aboutPopup.show(container, Gravity.CENTER);
        }
    }

    /**
     * Failure path, run on the handler thread: dismiss the progress, let HttpErrorHandler report
     * the error through the shared toast, and re-enable the trigger view.
     */
    private void onRequestFailed(ResponseDataBean responseDataBean, View anchor) {
        handler.post(() -> {
            loader.dismiss();
            HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, toast);
            if (null != anchor) {
                anchor.setEnabled(true);
            }
        });
    }


    /**
     * Unlike the about and count-null popups, submitting this one starts no follow-up action here.
     */
    private synchronized void showCountPopup(View anchor) {
        if (countPopup == null) {
            countPopup = new ActionPopup<Object>(context, anchor, R.layout.pop_linkage_asset_count_not_ui) {
                @Override
                protected void onSubmit(Object object) {
                }
            };

        }
        if (!countPopup.isShowing()) {
            countPopup.show(container, Gravity.CENTER);
        }
    }

    public synchronized void showCountNullPopup(View anchor) {
        if (countNullPopup == null) {
            countNullPopup = new ActionPopup<Object>(context, anchor, R.layout.pop_linkage_asset_count_null_ui) {
                @Override
                protected void onSubmit(Object object) {
                    showLoadingDialog();
                }
            };
        }
        if (!countNullPopup.isShowing()) {
            countNullPopup.show(container, Gravity.CENTER);
        }
    }


    public void startPage(Class<?> mClass, Bundle extras) {
        Intent intent = new Intent(context, mClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }


    /**
     * A user who is not logged in is sent to login; no request is made and the anchor is left
     * untouched.
     */
    public void applyLinkage(String assetId, View anchor) {
        if (!UserManager.isLoggedIn()) {
            HttpErrorHandler.redirectToLogin(context);
            return;
        }
        // Disabling the anchor blocks repeated taps until one of the callbacks enables it again.
        if (null != anchor) {
            anchor.setEnabled(false);
        }
        loader.show(MyApp.getAppContext().getString(R.string.linkage_apply_api));
        httpClient.checkLinkage(new OnHttpResponseListener<LinkageCheckBean>() {
            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                onRequestFailed(responseDataBean, anchor);
            }

            @Override
            public void onSuccess(ResponseDataBean<LinkageCheckBean> responseDataBean) {
                handler.post(() -> {
                    loader.dismiss();
                    if (null != anchor) {
                        anchor.setEnabled(true);
                    }
                    // Results are handled 80 ms after the progress is dismissed. Outcomes are
                    // tested in a fixed order (success, refuse, count low, not asset, about asset)
                    // and the first match wins; if none matches, nothing is shown.
                    handler.postDelayed(() -> {
                        final LinkageCheckBean checkBean = responseDataBean.getData();
                        if (checkBean.isSuccess()) {
                            // A null or empty assetId opens the apply page without extras;
                            // otherwise the id is passed under the key assetId.
                            if (TextUtils.isEmpty(assetId)) {
                                startPage(LinkageApplyActivity.class, null);
                            } else {
                                Bundle extras = new Bundle();
                                extras.putString("assetId", assetId);
                                startPage(LinkageApplyActivity.class, extras);
                            }
                        } else if (checkBean.isRefuse()) {
                            // 进入冷却时间
                            showCountdown(checkBean.getWaitTime());
                        } else if (checkBean.isCountLow()) {
                            showCountPopup(anchor);
                        } else if (checkBean.isNotAsset()) {
                            showCountNullPopup(anchor);
                        } else if (checkBean.isAboutAsset()) {
                            showAboutPopup(anchor);
                        }
                    }, 80);
                });
            }
        }, assetId);
    }
}
