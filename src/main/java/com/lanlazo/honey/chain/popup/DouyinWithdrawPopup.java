package com.lanlazo.honey.chain.popup;

import android.content.Context;

import com.lanlazo.honey.chain.R;

/**
 * Douyin hint popup: a title and a text, closed by its button or a tap outside.
 */
public class DouyinWithdrawPopup extends ConfirmPopup {

    public DouyinWithdrawPopup(Context context) {
        super(context, R.layout.pop_dy_withdraw);
    }
}
