/*
 * A popup that lets the user pick one DictInfoBean from a PickerView and passes it to a
 * ResultCallback. setData fills the picker. Submit hands the selected item to the callback and
 * then closes the popup.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.callback.ResultCallback;

import java.util.List;

import top.defaults.view.PickerView;

public class DictPickerPopup extends BasePopup {

    private PickerView pickerView;
    private ResultCallback<DictInfoBean> listener;

    public DictPickerPopup(Context context) {
        super(context, R.layout.picker_timer_date_string);

        // This sets the inherited dimColor field to a translucent colour with alpha 0x99.
        dimColor = 0x99171515;
    }

    @Override
    public void initView(View parentView) {
        pickerView = parentView.findViewById(R.id.pickerView);
        View btnSubmit = parentView.findViewById(com.xuexiang.xui.R.id.btnSubmit);
        btnSubmit.setOnClickListener(view -> {
            // If no listener is set, submit does nothing, and it does not dismiss either.
            if (listener != null) {
                listener.onResult(pickerView.getSelectedItem(DictInfoBean.class));
                dismiss();
            }
        });
    }

    public void setOnSelectListener(ResultCallback<DictInfoBean> listener) {
        this.listener = listener;
    }

    public void setData(List<DictInfoBean> dictList) {
        // This relies on pickerView having been found in initView before it is called.
        pickerView.setItems(dictList, null);
    }
}
