/*
 * A full-screen popup that takes a whole number up to a set maximum and reports confirmation
 * through OnConfirmListener. The constructor inflates the layout, sets the window options and
 * wires the views. Callers then set the maximum, register a listener and call show. Submit, the
 * background and one other view each hide the keyboard and close the popup. Only submit then calls
 * the listener, which can read the number with getInputValue.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

public class AgreeUndertakePopup extends PopupWindow implements View.OnClickListener {

    /**
     * This is false until the first show has run its posted focus step. Later shows request focus
     * and the keyboard at once.
     */
    private boolean focused = false;
    private TextView maxCountText;
    private View submitView;
    private ClearEditText inputEdit;
    private OnConfirmListener listener;


    public AgreeUndertakePopup(Context context) {
        super(context);
        initPopup(context);
    }

    @SuppressLint("InflateParams")
    private void initPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_agree_undertakes, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        // The popup is focusable so that the edit text can take keyboard input and key events go
        // to the popup.
        setFocusable(true);
        setAnimationStyle(R.style.animAlpha);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(view);
    }

    /**
     * 获取输入值
     */
    public int getInputValue() {
        // This parses the current text. Empty or non-numeric text makes Integer.parseInt throw
        // NumberFormatException. The text listener disables submit whenever the field becomes
        // empty.
        return Integer.parseInt(inputEdit.getText().toString());
    }

    /**
     * 设置输入值上限
     */
    public void setMaxCount(int maxCount) {
        maxCountText.setText(String.valueOf(maxCount));
        // The edit text gets the same limit that maxCountText shows.
        inputEdit.setMaxNum(maxCount);
    }

    /**
     * 绑定控件与点击事件
     */
    public void bindViews(View view) {
        inputEdit = view.findViewById(R.id.editInput);
        maxCountText = view.findViewById(R.id.textMaxCount);
        submitView = view.findViewById(com.xuexiang.xui.R.id.btnSubmit);
        // This runs on every text change. Submit is enabled while the field has text and disabled
        // as soon as it is empty.
        inputEdit.setOnTextChangedListener(editable -> {
            submitView.setEnabled(!TextUtils.isEmpty(editable.getText().toString()));
        });
        view.findViewById(2131298708).setOnClickListener(this);
        // 点击只被拦截，不关闭弹窗
        view.findViewById(2131298497).setOnClickListener(this);
        view.findViewById(R.id.ivBackground).setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    public void show(View view, int gravity) {
        if (!focused) {
            // On the first show, focus and the keyboard are posted so they run after
            // showAtLocation below has attached the content view.
            getContentView().post(() -> {
                focused = true;
                inputEdit.requestFocus();
                KeyboardUtils.showKeyboard(getContentView().getContext());
            });
        } else {
            inputEdit.requestFocus();
            KeyboardUtils.showKeyboard(getContentView().getContext());
        }
        super.showAtLocation(view, gravity, 0, 0);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.xuexiang.xui.R.id.btnSubmit || id == R.id.ivBackground || id == 2131298708) {
            inputEdit.clearFocus();
            KeyboardUtils.hideKeyboard(view.getContext(), inputEdit);
            // The popup is dismissed before onConfirm. The shown code never clears the edit text,
            // so the listener can still read getInputValue.
            dismiss();
            if (view.getId() == com.xuexiang.xui.R.id.btnSubmit && listener != null) {
                listener.onConfirm();
            }
        }
    }

    public interface OnConfirmListener {

        void onConfirm();
    }
}
