/*
 * Builds an XUI simple popup offering two fixed share targets: merchant and customer.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;

import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;

public class SharePopupFactory {

    public static XUISimplePopup create(Context context) {
        return new XUISimplePopup(context, new String[]{"分享给商家", "分享给顾客"});


    }
}
