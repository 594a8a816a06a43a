/*
 * Full-screen popup with confirm and cancel buttons; each one dismisses it and then calls the
 * matching OnActionListener method. Unlike the other popups here, it wires no close icon or
 * backdrop, so inside the layout only these two buttons close it. getTitleView exposes the title
 * view for callers to fill in.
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
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.KeyboardUtils;

public class WebPopup extends PopupWindow implements View.OnClickListener {

    private TextView titleView;
    private TextView submitView;
    private int layoutId;
    private WebPopup.OnActionListener listener;

    public WebPopup(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
        initPopup(context);
    }

    @SuppressLint("InflateParams")
    private void initPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        // Not focusable and not outside-touchable, so the popup does not take key events and
        // outside touches do not dismiss it.
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.animAlpha);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView(contentView);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void initView(View view) {
        titleView = view.findViewById(com.xuexiang.xui.R.id.tvTitle);
        submitView = view.findViewById(com.xuexiang.xui.R.id.btnSubmit);
        if (submitView != null) {
            submitView.setOnClickListener(this);
        }
        View cancelButton = view.findViewById(com.xuexiang.xui.R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
    }

    public void show(View parentView, int gravity) {
        KeyboardUtils.hideKeyboard(parentView.getContext(),parentView);
        super.showAtLocation(parentView, gravity, 0, 0);
    }

    /**
     * Each button dismisses before notifying the listener; with a null listener the button only
     * closes the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.xuexiang.xui.R.id.btnCancel:
                this.dismiss();
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case com.xuexiang.xui.R.id.btnSubmit:
                this.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    /**
     * cancel is called only from btnCancel, not when the popup is dismissed in any other way.
     */
    public interface OnActionListener{
        void onConfirm();
        void cancel();
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }
}
