/*
 * A success screen where both the close icon and the enter button only finish the activity. Views
 * are fetched through a small id-to-view cache that is created on first use.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;

import java.util.HashMap;

public final class RechargeActiveSuccessActivity extends BaseActivity {

    /**
     * Raw map from boxed view id to View, left null until the first lookup.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_active_success;
    }

    /**
     * Looks the id up in the cache first and falls back to findViewById, storing the result for
     * the next call.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        // A lookup that found nothing is stored as null, and because get then returns null again,
        // that id is searched anew on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected void initView() {
        ((ImageView) findViewCached(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Closing by the icon and by the enter button behaves the same, with no result
                // set.
                RechargeActiveSuccessActivity.this.finish();
            }
        });
        ((TextView) findViewCached(R.id.btnEnter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RechargeActiveSuccessActivity.this.finish();
            }
        });
    }
}
