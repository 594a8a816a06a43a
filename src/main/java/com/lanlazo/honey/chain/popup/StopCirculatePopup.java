/*
 * Abstract full-screen popup on pop_stop_circulate_ui. Its confirm button is btnStopSubmit rather
 * than the shared btnSubmit id used by the other popups. Tapping it dismisses the popup and then
 * calls onStopSubmit. Close, backdrop and cancel only dismiss it, and show hides the keyboard of
 * the parent view before the popup appears.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.KeyboardUtils;

public abstract class StopCirculatePopup extends PopupWindow implements View.OnClickListener {

    protected StopCirculatePopup(Context context) {
        super(context);
        initPopup(context);
    }

    @SuppressLint("InflateParams")
    private void initPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_stop_circulate_ui, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(true);
        setAnimationStyle(R.style.animAlpha);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView(contentView);
    }

    /**
     * Called after dismiss, with no data passed in.
     */
    protected abstract void onStopSubmit();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.xuexiang.xui.R.id.btnCancel:
            case R.id.ivClose:
            case R.id.viewRoot:
                dismiss();
                break;
            case R.id.btnStopSubmit:
                dismiss();
                onStopSubmit();
                break;
        }
    }

    /**
     * All four ids must exist in pop_stop_circulate_ui, or construction throws.
     */
    public void initView(View view) {
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        view.findViewById(R.id.viewRoot).setOnClickListener(this);
        view.findViewById(com.xuexiang.xui.R.id.btnCancel).setOnClickListener(this);
        view.findViewById(R.id.btnStopSubmit).setOnClickListener(this);
    }

    public void show(View parentView, int gravity) {
        KeyboardUtils.hideKeyboard(parentView.getContext(),parentView);
        super.showAtLocation(parentView, gravity, 0, 0);
    }
}
