/*
 * A full-screen, transparent popup that sends the user to the app settings screen. Submit opens
 * the settings through IntentUtil and then closes the popup. The background and one other view
 * only close it. show hides the keyboard and then displays the popup at the given gravity with no
 * offset.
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
import com.lanlazo.honey.chain.util.IntentUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;

public class LocationGrantPopup extends PopupWindow implements View.OnClickListener {

    public LocationGrantPopup(Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_location_grant_ui, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        // Being focusable lets the popup take key events, such as back, instead of the window
        // behind it.
        setFocusable(true);
        setAnimationStyle(R.style.animAlpha);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindClicks(view);
    }

    public void bindClicks(View view) {
        // 点击只被拦截，不关闭弹窗
        view.findViewById(2131298497).setOnClickListener(this);
        view.findViewById(2131298708).setOnClickListener(this);
        view.findViewById(R.id.ivBackground).setOnClickListener(this);
        view.findViewById(com.xuexiang.xui.R.id.btnSubmit).setOnClickListener(this);
    }

    public void show(View view, int gravity) {
        // This hides any keyboard tied to the anchor view before the popup appears.
        KeyboardUtils.hideKeyboard(view.getContext(), view);
        super.showAtLocation(view, gravity, 0, 0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.xuexiang.xui.R.id.btnSubmit) {
            // The settings screen is launched first and the popup is dismissed in the same click.
            IntentUtil.openAppSettings(view.getContext());
            dismiss();
        } else if (id == R.id.ivBackground || id == 2131298708) {
            dismiss();
        }
    }
}
