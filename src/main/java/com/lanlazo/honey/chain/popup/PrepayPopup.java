/*
 * Full-screen, focusable popup window with a close icon, a tappable content area, an optional
 * confirm label and a preview image. Close or content taps only dismiss; confirm dismisses and
 * then notifies the listener if one is set. getPreviewImage and getImgView let callers fill the
 * image views from outside.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.KeyboardUtils;

/**
 * 预付收款弹框
 */
public class PrepayPopup extends PopupWindow implements View.OnClickListener {
    private ImageView previewImage;
    private TextView confirmView;
    private OnConfirmListener confirmListener;
    private View imgView;


    public PrepayPopup(Context context) {
        super(context);
        init(context);

    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_yufushoukuan, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping off, the match-parent window may extend beyond the screen bounds.
        setClippingEnabled(false);
        // Focusable so that the popup receives key events, such as back, while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.animAlpha);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews(view);

    }

    public ImageView getPreviewImage() {
        return previewImage;
    }

    public void initViews(View contentView) {
        contentView.findViewById(R.id.ivClose).setOnClickListener(this);
        contentView.findViewById(R.id.llContent).setOnClickListener(this);

        imgView = contentView.findViewById(R.id.viewImg);
        previewImage = contentView.findViewById(R.id.ivPreview);
        confirmView = contentView.findViewById(R.id.tvConfirm);
        // tvConfirm may be absent from the layout, so its listener is attached only when the view
        // is found.
        if (confirmView != null) {
            confirmView.setOnClickListener(this);
        }
    }

    public void showAtLocation(View parent, int gravity) {
        // The soft keyboard is hidden for parent before showing, and the popup is always placed
        // with zero x and y offsets.
        KeyboardUtils.hideKeyboard(parent.getContext(), parent);
        super.showAtLocation(parent, gravity, 0, 0);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public View getImgView() {
        return imgView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
            case R.id.llContent:
                dismiss();
                break;
            case R.id.tvConfirm:
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
        }
    }


    public interface OnConfirmListener {
        void onConfirm();
    }
}
