/*
 * Shows a screen with three tappable text rows, each opening its own detail activity, and fetches
 * payment account data as soon as the views are set up. The request goes through
 * `MerchantHttpApi.loadEntryDetails`. A successful response is passed to `SaveAccountRunnable` on
 * the UI thread, which stores it. A failed response is dropped without feedback. Views are looked
 * up through a map from id to view that is created on first use.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.view.View;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.bean.PaymentAccountBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.http.MerchantHttpApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

import java.util.HashMap;

public final class PaymentAccount extends BaseActivity {

    /**
     * Map from view id to view. It stays null until the first `findViewCached` call creates it.
     */
    private HashMap viewCache;
    private final MerchantHttpApi apiClient = new MerchantHttpApi();

    /**
     * Only the success path does anything: it wraps the response in a `SaveAccountRunnable` and
     * posts it with `runOnUiThread`. An empty `onFailure` means nothing is stored and nothing is
     * shown.
     */
    private void loadAccount() {
        OnHttpResponseListener<PaymentAccountBean> callback = new OnHttpResponseListener<PaymentAccountBean>() {
            @Override
            public void onSuccess(ResponseDataBean<PaymentAccountBean> object) {
                runOnUiThread(new SaveAccountRunnable(object));
            }

            @Override
            public void onFailure(ResponseDataBean<PaymentAccountBean> object) {
            }
        };
        apiClient.loadEntryDetails(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_account;
    }

    /**
     * The int id is autoboxed as the key. If `findViewById` returns null, that null is stored, but
     * the next call sees null from `get` and looks the view up again, so only found views are
     * actually reused.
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
     * Each row opens its target screen with no extras. The load starts only after all three
     * listeners are attached.
     */
    @Override
    protected void initView() {
        ((TextView) this.findViewCached(R.id.tvInfo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PaymentAccount.this.openActivity(PaymentAccountInfoOne.class, null, new int[0]);
            }
        });
        ((TextView) this.findViewCached(R.id.tvType)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PaymentAccount.this.openActivity(PaymentAccountInfoTwo.class, null, new int[0]);
            }
        });
        ((TextView) this.findViewCached(R.id.tvImage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PaymentAccount.this.openActivity(PaymentAccountInfoThree.class, null, new int[0]);
            }
        });
        this.loadAccount();
    }
}
