/*
 * Full-screen confirm dialog whose content container can be swapped for a frame animation while
 * work is running. The caller supplies the layout resource, and bindViews looks up the title,
 * content, loading views and the optional submit and cancel buttons. showLoading and hideLoading
 * toggle between the animation image and the container. Either button closes the popup, stores a
 * user preference flag and reports to an ActionListener.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.prefs.UserManager;

/**
 * 加载提示确认框POPUP
 */
public class LoadingConfirmPopup extends PopupWindow implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private View loadingContainer;
    private ImageView loadingImage;
    /**
     * Set by showLoading from the image's drawable and used again by hideLoading, so showLoading
     * must run before hideLoading.
     */
    AnimationDrawable loadingAnimation;

    private TextView submitButton;
    private ActionListener listener;
    /**
     * Read by setupWindow, so it has to be assigned before the constructor calls setupWindow.
     */
    private int layoutRes;

    public interface ActionListener {
        void onConfirm();
        void cancel();
    }

    public LoadingConfirmPopup(Context context, int layoutResId) {
        super(context);
        layoutRes = layoutResId;
        setupWindow(context);
    }

    @SuppressLint("InflateParams")
    private void setupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(true);
        setAnimationStyle(R.style.animAlpha);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(view);
    }

    public void showLoading(){
        loadingImage.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the container's space, so the layout does not shift while
        // the animation runs.
        loadingContainer.setVisibility(View.INVISIBLE);
        // The cast requires the image's drawable to be an AnimationDrawable.
        loadingAnimation = (AnimationDrawable)loadingImage.getDrawable();
        loadingAnimation.start();

    }

    public void bindViews(View view) {
        loadingContainer=view.findViewById(R.id.dialogPgDh);
        titleView = view.findViewById(R.id.tvTitle);
        contentView = view.findViewById(R.id.tvContent);
        loadingImage = view.findViewById(R.id.ivPgDh);
        submitButton = view.findViewById(com.xuexiang.xui.R.id.btnSubmit);
        // Both buttons are optional in the layout: a layout without them still binds, and only the
        // views that are found get this click handler.
        if(submitButton != null) {
            submitButton.setOnClickListener(this);
        }
        View cancel = view.findViewById(com.xuexiang.xui.R.id.btnCancel);
        if(cancel != null) {
            cancel.setOnClickListener(this);
        }
    }

    public void showAt(View view, int gravity) {
        KeyboardUtils.hideKeyboard(view.getContext(), view);
        showAtLocation(view, gravity, 0, 0);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setTexts(String title, String content) {
        // Both views are looked up without a null check, so the layout must contain tvTitle and
        // tvContent for this to work.
        titleView.setText(title);
        contentView.setText(content);
    }

    public void hideLoading() {
        loadingAnimation.stop();
        loadingImage.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Written on every click of either button, before the switch decides which callback to
        // run.
        UserManager.getInstance().putValue("is_first_post_card", true);
        switch (v.getId()) {
            case com.xuexiang.xui.R.id.btnSubmit:
                // For both buttons the popup is dismissed before the listener runs. With no
                // listener, a tap only closes the popup.
                dismiss();
                if(listener != null) {
                    listener.onConfirm();
                }
                break;
            case com.xuexiang.xui.R.id.btnCancel:
                dismiss();
                if(listener!=null){
                    listener.cancel();
                }
                break;
        }
    }
}
