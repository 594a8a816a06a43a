/*
 * Dialog in the CustomDialog style with a single text field, built from a layout the caller
 * supplies. Close, backdrop and cancel clicks dismiss it. Submit with empty text shows a centred
 * toast and leaves the dialog open; otherwise the dialog closes and the text goes to the
 * OnInputListener. The views are wired before setContentView, so the fields are set by the time
 * the constructor returns.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.ToastUtil;

public class InputDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView submitView;
    /**
     * Taken from etCount and exposed through getInputView, so callers can configure the field
     * directly.
     */
    private EditText inputView;
    private int layoutId;
    private InputDialog.OnInputListener listener;

    public InputDialog(Context context, int layoutId) {
        super(context, R.style.CustomDialog);
        this.layoutId = layoutId;
        initPopup(context);
    }

    @SuppressLint("InflateParams")
    private void initPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        initView(contentView);
        super.setContentView(contentView);
    }

    public EditText getInputView() {
        return inputView;
    }

    public void initView(View view) {
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        view.findViewById(R.id.viewRoot).setOnClickListener(this);
        titleView = view.findViewById(com.xuexiang.xui.R.id.tvTitle);
        submitView = view.findViewById(com.xuexiang.xui.R.id.btnSubmit);
        inputView = view.findViewById(R.id.etCount);
        if (submitView != null) {
            submitView.setOnClickListener(this);
        }
        View cancelButton = view.findViewById(com.xuexiang.xui.R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
    }

    public interface OnInputListener {
        void onSubmit(String input);
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the cursor to the end of the inserted text; for "abc" the selection becomes 3.
     */
    public void setInputText(String text) {
        if (inputView != null) {
            inputView.setText(text);
            inputView.setSelection(inputView.getText().toString().length());
        }
    }

    /**
     * An overload of Dialog.setTitle that takes a String. It writes into the layout's tvTitle, not
     * the window title, and does nothing if that view is absent.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.xuexiang.xui.R.id.btnCancel:
            case R.id.ivClose:
            case R.id.viewRoot:
                this.dismiss();
                break;
            case com.xuexiang.xui.R.id.btnSubmit:
                // With empty text, the method returns before dismiss and before the listener is
                // reached. Otherwise the text is read again after dismiss to pass it to the
                // callback.
                if (com.xuexiang.xutil.common.ObjectUtils.isEmpty(inputView.getText().toString())) {
                    ToastUtil.showCenterToast("内容不能为空");
                    return;
                }
                this.dismiss();
                if (listener != null) {
                    listener.onSubmit(inputView.getText().toString());
                }
                break;
        }
    }

}
