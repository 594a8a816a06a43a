/*
 * An abstract full-screen popup over a half-transparent black background that offers a single
 * write action. Subclasses supply onAction. When btnWrite is tapped, the popup is dismissed and
 * then onAction runs. One other view only dismisses the popup, and clicks on the intercepting view
 * do nothing.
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
 * 企业设置弹窗
 */
public abstract class MerchantSettingPopup extends PopupWindow implements View.OnClickListener {

    protected MerchantSettingPopup(Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_merchant_setting_ui, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(true);
        setAnimationStyle(R.style.animAlpha);
        // The colour #80000000 is black at about 50% alpha, which dims everything behind the
        // full-screen popup.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        bindClicks(view);
    }

    protected abstract void onAction();

    public void bindClicks(View view) {
        // 点击只被拦截，不关闭弹窗
        view.findViewById(2131298497).setOnClickListener(this);
        view.findViewById(2131298708).setOnClickListener(this);
        view.findViewById(R.id.btnWrite).setOnClickListener(this);
    }

    public void show(View view, int gravity) {
        // This hides the keyboard of the anchor's window before the popup is shown at the given
        // gravity with no offset.
        KeyboardUtils.hideKeyboard(view.getContext(), view);
        super.showAtLocation(view, gravity, 0, 0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnWrite) {
            // Dismiss comes first, so onAction runs with this popup already closed.
            dismiss();
            onAction();
        } else if (id == 2131298708) {
            dismiss();
        }
    }
}
