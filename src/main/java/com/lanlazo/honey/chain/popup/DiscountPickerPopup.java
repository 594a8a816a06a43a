/*
 * Bottom picker of optional discount entries. setItems loads the wheel, and submit returns the
 * selected BodyOptionalCardNumber through a ResultCallback and then closes the popup.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.callback.ResultCallback;
import com.lanlazo.honey.chain.util.http.requestBody.BodyOptionalCardNumber;

import java.util.List;

import top.defaults.view.PickerView;

/**
 * 可选优惠赠送POPUP
 */
public class DiscountPickerPopup extends BasePopup {

    private PickerView pickerView;
    private ResultCallback<BodyOptionalCardNumber> listener;

    public DiscountPickerPopup(Context context) {
        super(context, R.layout.picker_discounts);
        dimColor = 0x99171515;
    }

    @Override
    public void initView(View view) {
        pickerView = view.findViewById(R.id.pickerView);
        view.findViewById(com.xuexiang.xui.R.id.btnSubmit).setOnClickListener(v -> {
            // Without a listener, submit neither reports a result nor dismisses, so only cancel
            // closes the popup in that case.
            if(listener != null) {
                listener.onResult(pickerView.getSelectedItem(BodyOptionalCardNumber.class));
                dismiss();
            }
        });
        view.findViewById(com.xuexiang.xui.R.id.btnCancel).setOnClickListener(v -> dismiss());
    }

    public void setListener(ResultCallback<BodyOptionalCardNumber> listener) {
        this.listener = listener;
    }

    public void setItems(List<BodyOptionalCardNumber> items) {
        // pickerView is bound in initView, so initView must have run before this call.
        pickerView.setItems(items, null);
    }

}
