package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;

import java.util.HashMap;

/**
 * A success screen where both the close icon and the enter button only finish the activity.
 */
public final class RechargeActiveSuccessActivity extends BaseActivity {

    private HashMap _$_findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_active_success;
    }

    /**
     * Caches views by id. A lookup that returns null is stored, but because get() then yields null
     * it is looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void initView() {
        ((ImageView) _$_findCachedViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RechargeActiveSuccessActivity.this.finish();
            }
        });
        ((TextView) _$_findCachedViewById(R.id.btnEnter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RechargeActiveSuccessActivity.this.finish();
            }
        });
    }
}
