/*
 * Dialog with one text field that, unlike InputDialog, passes whatever was typed to the listener
 * on submit, empty text included. Close, backdrop and cancel clicks dismiss it without any
 * callback. The layout comes from the caller; it must contain ivClose and viewRoot, and etCount is
 * read when submit is tapped.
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

public class SimpleInputDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView submitView;
    private EditText inputView;
    private int layoutId;
    private SimpleInputDialog.OnInputListener listener;

    public SimpleInputDialog(Context context, int layoutId) {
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

    /**
     * The views are wired before setContentView. The title, submit and cancel views may be absent
     * from the layout.
     */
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

    public void setListener(SimpleInputDialog.OnInputListener listener) {
        this.listener = listener;
    }

    /**
     * A String overload of Dialog.setTitle that fills the layout's tvTitle rather than the window
     * title.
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
            // Dismiss happens before the text is read; the EditText still holds its content, so
            // the listener receives what was typed.
            case com.xuexiang.xui.R.id.btnSubmit:
                this.dismiss();
                if (listener != null) {
                    listener.onSubmit(inputView.getText().toString());
                }
                break;
        }
    }

}
