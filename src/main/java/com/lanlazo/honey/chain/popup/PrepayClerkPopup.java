/*
 * Full-screen, fading confirmation popup that, unlike the BasePopup subclasses, adds no dim layer
 * and is shown with showAt at a chosen gravity after hiding the keyboard. The constructor inflates
 * a fixed layout, and initView finds the image and title views that callers fill through the
 * getters. Cancel dismisses; the optional tvKWC action dismisses and then notifies the
 * OnActionListener set through setListener.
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

public class PrepayClerkPopup extends PopupWindow implements View.OnClickListener {

    private ImageView iconImage;
    private ImageView avatarImage;
    private TextView titleText;
    private View imageView;
    private TextView actionText;
    private PrepayClerkPopup.OnActionListener listener;

    public PrepayClerkPopup(Context context) {
        super(context);
        initPopup(context);
    }

    @SuppressLint("InflateParams")
    private void initPopup(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.pop_yufushoukuan_dianyuan, null);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height so the transparent-backed layout covers the whole window.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(true);
        setAnimationStyle(R.style.animAlpha);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(layout);
    }

    public ImageView getIconImage(){
        return iconImage;
    }

    public void initView(View layout) {
        layout.findViewById(R.id.tvOk).setOnClickListener(this);
        layout.findViewById(R.id.tvCancel).setOnClickListener(this);
        imageView = layout.findViewById(R.id.viewImg);
        iconImage = layout.findViewById(R.id.imgIcon);
        avatarImage = layout.findViewById(R.id.imgAvatar);
        // This id comes from the XUI library's R class rather than the app's, so the lookup finds
        // a view only if the layout uses that library id.
        titleText = layout.findViewById(com.xuexiang.xui.R.id.tvTitle);
        actionText = layout.findViewById(R.id.tvKWC);
        // The layout may lack tvKWC, so the listener is attached only when the view exists.
        if(actionText != null){
            actionText.setOnClickListener(this);
        }
    }

    /**
     * 以指定的 gravity 显示在 view 所在的窗口上
     *
     * @param v
     * @param gravity 显示位置的 gravity
     */
    public void showAt(View v, int gravity) {
        KeyboardUtils.hideKeyboard(v.getContext(), v);
        // Zero offsets: the position comes entirely from gravity within v's window.
        super.showAtLocation(v, gravity, 0, 0);
    }

    public void setListener(PrepayClerkPopup.OnActionListener listener){
        this.listener = listener;
    }

    public ImageView getAvatarImage(){
        return avatarImage;
    }

    public TextView getTitleText(){
        return titleText;
    }

    public View getImageView(){
        return imageView;
    }

    @Override
    public void onClick(View v) {
        // tvOk has a listener but no case here, so tapping it does nothing.
        switch (v.getId()) {
            case R.id.tvCancel: {
                dismiss();
                break;
            }
            case com.lanlazo.honey.chain.R.id.tvKWC: {
                // Dismisses before notifying, so the listener runs with the popup already closed.
                dismiss();
                if(listener != null){
                    listener.onAction();
                }
                break;
            }
        }
    }

    public interface OnActionListener{
        void onAction();
    }
}
