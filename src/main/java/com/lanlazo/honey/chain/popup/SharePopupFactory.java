package com.lanlazo.honey.chain.popup;

import android.content.Context;

import com.xuexiang.xui.widget.popupwindow.a.d_2;

public class SharePopupFactory {

    public static d_2 create(Context context) {
        // Labels are passed in this order.
        return new d_2(context, new String[]{"分享给商家", "分享给顾客"});


    }
}
