/*
 * Confirmation screen whose back icon and back text both just call `finish`, returning to whatever
 * screen is below it. Views come from the same lazily created id-to-view cache.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;

import java.util.HashMap;

public final class PaymentAccountOpenSubmitSuccess extends BaseActivity {

    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_account_open_submit_s;
    }

    /**
     * Looks a view up with `findViewById` on first request and reuses it later. A null lookup is
     * retried on every call.
     */
    public View findViewCached(int id) {
        HashMap cache = this.viewCache;
        if (cache == null) {
            cache = new HashMap();
            this.viewCache = cache;
        }

        View view = (View) cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            cache.put(id, view);
        }

        return view;
    }

    /**
     * Both controls behave identically, so either one closes this screen.
     */
    @Override
    protected void initView() {
        ((ImageView) this.findViewCached(R.id.viewBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PaymentAccountOpenSubmitSuccess.this.finish();
            }
        });
        ((TextView) this.findViewCached(R.id.tvBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PaymentAccountOpenSubmitSuccess.this.finish();
            }
        });
    }
}
