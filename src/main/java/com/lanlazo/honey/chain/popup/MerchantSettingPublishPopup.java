/*
 * An abstract full-screen, transparent popup with cancel and write buttons. Cancel and one other
 * view only dismiss the popup. btnWrite dismisses it and then calls the subclass's onAction.
 * Clicks on the intercepting view match no case and do nothing.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.KeyboardUtils;

/**
 * 企业设置发布弹窗
 */
public abstract class MerchantSettingPublishPopup extends PopupWindow implements View.OnClickListener {

    protected MerchantSettingPublishPopup(Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_merchant_setting_publish_ui, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(true);
        setAnimationStyle(R.style.animAlpha);
        // The background drawable is transparent, so no dim is drawn behind the content, unlike
        // the half-black background of MerchantSettingPopup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindClicks(view);
    }

    protected abstract void onAction();

    public void bindClicks(View view) {
        // 点击只被拦截，不关闭弹窗
        view.findViewById(2131298497).setOnClickListener(this);
        view.findViewById(2131298708).setOnClickListener(this);
        view.findViewById(com.xuexiang.xui.R.id.btnCancel).setOnClickListener(this);
        view.findViewById(R.id.btnWrite).setOnClickListener(this);
    }

    public void show(View view, int gravity) {
        KeyboardUtils.hideKeyboard(view.getContext(), view);
        super.showAtLocation(view, gravity, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel shares the dismiss-only branch with the other closing view.
            case com.xuexiang.xui.R.id.btnCancel:
            case 2131298708:
                dismiss();
                break;
            case R.id.btnWrite:
                // As in MerchantSettingPopup, onAction runs after the popup has been dismissed.
                dismiss();
                onAction();
                break;
        }
    }
}
