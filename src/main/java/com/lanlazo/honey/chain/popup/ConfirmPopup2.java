/*
 * Full-screen confirmation popup built from a layout the caller supplies. ivClose, viewRoot and
 * btnCancel only dismiss it, while btnSubmit dismisses it and then notifies the registered
 * OnConfirmListener. The title and submit views are optional in the layout, and setTitle and
 * setSubmitText do nothing when they are absent. show hides the soft keyboard of the parent view
 * before placing the popup.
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

public class ConfirmPopup2 extends PopupWindow implements View.OnClickListener {

    private TextView titleView;
    private TextView submitView;
    private int layoutId;
    private OnConfirmListener listener;

    public ConfirmPopup2(Context context, int layoutId) {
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
        setFocusable(true);
        setAnimationStyle(R.style.animAlpha);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView(contentView);
    }

    /**
     * ivClose and viewRoot are required and used directly, so a layout without them throws here.
     * The title, submit and cancel views are looked up and may be null.
     */
    public void initView(View view) {
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        view.findViewById(R.id.viewRoot).setOnClickListener(this);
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
     * Single callback, fired only after the submit button has dismissed the popup; there is no
     * callback for cancel or close.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setSubmitText(String text) {
        if (submitView != null) {
            submitView.setText(text);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * A tap on viewRoot closes the popup, so the root of the layout acts as the outside-tap area.
     * With no listener set, submit only dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.xuexiang.xui.R.id.btnCancel:
            case R.id.ivClose:
            case R.id.viewRoot:
                this.dismiss();
                break;
            case com.xuexiang.xui.R.id.btnSubmit:
                this.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

}
