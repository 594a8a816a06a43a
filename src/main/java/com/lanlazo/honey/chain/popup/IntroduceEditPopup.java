/*
 * Abstract full-screen popup over the fixed pop_introduce_edit_ui layout that only tells its
 * subclass that the user confirmed. Close, backdrop and cancel dismiss it, while submit dismisses
 * it and then calls onSubmit. onSubmit takes no arguments, so a subclass reads any values it needs
 * itself. show hides the keyboard of the parent view before the popup appears.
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

public abstract class IntroduceEditPopup extends PopupWindow implements View.OnClickListener {

    protected IntroduceEditPopup(Context context) {
        super(context);
        initPopup(context);
    }

    @SuppressLint("InflateParams")
    private void initPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_introduce_edit_ui, null);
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
     * Runs after dismiss has already been called, and no data is passed in.
     */
    protected abstract void onSubmit();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.xuexiang.xui.R.id.btnCancel:
            case R.id.ivClose:
            case R.id.viewRoot:
                dismiss();
                break;
            case com.xuexiang.xui.R.id.btnSubmit:
                dismiss();
                onSubmit();
                break;
        }
    }

    /**
     * All four ids are required in the layout; if any one is missing, construction throws.
     */
    public void initView(View view) {
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        view.findViewById(R.id.viewRoot).setOnClickListener(this);
        view.findViewById(com.xuexiang.xui.R.id.btnCancel).setOnClickListener(this);
        view.findViewById(com.xuexiang.xui.R.id.btnSubmit).setOnClickListener(this);
    }

    public void show(View parentView, int gravity) {
        KeyboardUtils.hideKeyboard(parentView.getContext(),parentView);
        super.showAtLocation(parentView, gravity, 0, 0);
    }
}
