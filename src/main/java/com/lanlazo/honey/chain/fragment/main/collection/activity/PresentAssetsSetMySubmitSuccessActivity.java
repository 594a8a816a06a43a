/*
 * Screen shown after a submission succeeds: its button opens PresentAssetsSeeActivity and closes
 * this screen.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity;

import android.view.View;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;

import java.util.HashMap;

public final class PresentAssetsSetMySubmitSuccessActivity extends BaseActivity {

    /**
     * Maps view ids to views, created on first use.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_present_assets_set_my_submit_success;
    }

    /**
     * Looks each id up once and reuses the result; a null result is stored too, but it reads back
     * as a miss, so that id is looked up again.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void initView() {
        TextView btnEnter = (TextView)this.findViewCached(R.id.btnEnter);
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                openActivity(PresentAssetsSeeActivity.class);
                finish();
            }
        });
    }
}
