/*
 * Base for full-screen, transparent popups that pass one stored value of type T to a subclass when
 * the user submits. The constructor inflates the given layout and wires the close, backdrop,
 * cancel and submit targets. show disables the optional anchor view and dismiss enables it again,
 * so the anchor cannot be tapped a second time while the popup is up. onSubmit receives whatever
 * setData last stored, or null if setData was never called.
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

public abstract class ActionPopup<T> extends PopupWindow implements View.OnClickListener {

    private int layoutId;
    private T data;
    /**
     * Optional view that stays disabled while the popup is shown; when it is null, the enable
     * toggling is skipped.
     */
    private View anchorView;

    protected ActionPopup(Context context, View anchorView, int layoutId) {
        super(context);
        this.anchorView = anchorView;
        this.layoutId = layoutId;
        initPopup(context);
    }

    @SuppressLint("InflateParams")
    private void initPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(contentView);

        // Match-parent size with clipping turned off lets the popup cover the whole window, and
        // viewRoot then serves as the tap-outside backdrop.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(true);
        setAnimationStyle(R.style.animAlpha);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView(contentView);
    }

    private void setAnchorEnabled(boolean enabled) {
        if (anchorView != null) {
            anchorView.setEnabled(enabled);
        }
    }

    protected abstract void onSubmit(T data);

    /**
     * Called from the constructor, so it runs before any subclass field initializers. All four ids
     * must exist in the layout, or findViewById returns null and this call throws.
     */
    public void initView(View view) {
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        view.findViewById(R.id.viewRoot).setOnClickListener(this);
        view.findViewById(com.xuexiang.xui.R.id.btnCancel).setOnClickListener(this);
        view.findViewById(com.xuexiang.xui.R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.xuexiang.xui.R.id.btnCancel:
            case R.id.ivClose:
            case R.id.viewRoot:
                dismiss();
                break;
            // Dismiss runs first, so the anchor is already enabled again when the subclass handles
            // the data.
            case com.xuexiang.xui.R.id.btnSubmit:
                dismiss();
                onSubmit(data);
                break;
        }
    }

    public void setData(T data) {
        this.data = data;
    }

    public void show(View parentView, int gravity) {
        super.showAtLocation(parentView, gravity, 0, 0);
        setAnchorEnabled(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setAnchorEnabled(true);
    }
}
