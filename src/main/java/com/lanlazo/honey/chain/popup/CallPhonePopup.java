/*
 * Bottom popup offering to dial a phone number: setPhoneNumber formats and shows it, a tap on that
 * text dials it through DialerUtil, and the cancel button only closes. Subclasses supply the
 * bottom margin of the navigation spacer.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.DialerUtil;

/**
 * description: 常用拨号Popup
 */
public abstract class CallPhonePopup extends BasePopup implements View.OnClickListener {

    private TextView phoneText;

    private String phoneNumber;

    public CallPhonePopup(Context context) {
        super(context, R.layout.pop_call_phone_ui);
    }

    @Override
    public void initView(View contentView) {
        // Posted so the margin is applied after the view is attached, using the subclass value
        // from getBottomMargin.
        contentView.post(() -> {
            View navigationView = contentView.findViewById(R.id.viewNavigation);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) navigationView.getLayoutParams();
            layoutParams.bottomMargin = getBottomMargin();
            navigationView.setLayoutParams(layoutParams);
        });

        phoneText = (TextView) contentView.findViewById(R.id.textCallPhone);

        phoneText.setOnClickListener(this);
        contentView.findViewById(com.xuexiang.xui.R.id.btnCancel).setOnClickListener(this);
    }

    /**
     * 底部距离边界
     */
    public abstract int getBottomMargin();

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        // An 11-digit number is split into groups; inserting at 7 before 3 keeps the second index
        // valid, so "13812345678" becomes "138 1234 5678" with prefix "+86". Other lengths show
        // unchanged with an empty prefix.
        if (phoneNumber.length() ==(11)) {
            StringBuilder builder = new StringBuilder(phoneNumber);
            builder.insert(7, " ");
            builder.insert(3, " ");
            phoneText.setText(context.getString(R.string.text_call_phone, "+86", builder));
        } else {
            phoneText.setText(context.getString(R.string.text_call_phone, "", phoneNumber));
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the popup; only the number text goes on to dial the stored
        // unformatted number.
        dismiss();

        if (v.getId() == R.id.textCallPhone) {
            DialerUtil.dialPhone(context, phoneNumber);
        }
    }

}
