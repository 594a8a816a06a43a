package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;

/**
 * Douyin group-buy opening popup: tvOne (self-service form, styled by the caller per status) and
 * tvTwo (contact service); the caller binds both.
 */
public class DouyinOpenPopup extends ConfirmPopup2 {

    public DouyinOpenPopup(Context context) {
        super(context, R.layout.pop_dy_open);
    }

    public TextView getTvOne() {
        return getContentView().findViewById(R.id.tvOne);
    }

    public TextView getTvTwo() {
        return getContentView().findViewById(R.id.tvTwo);
    }

    public void showAt(View parentView, int gravity) {
        show(parentView, gravity);
    }
}
