/*
 * Butter Knife binding that finds the three views BasePublishActivity marks with @BindView under
 * source and assigns them into its fields, while unbind sets them back to null.
 * findRequiredViewAsType fails when a view is missing or has a different type, and the quoted
 * field name appears in that failure.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

public class BasePublishActivity_ViewBinding implements Unbinder {
    private BasePublishActivity target;


    @UiThread
    public BasePublishActivity_ViewBinding(BasePublishActivity target, View source) {
        this.target = target;

        target.viewScroll = Utils.findRequiredViewAsType(source,
                R.id.viewScroll, "field 'viewScroll'", NestedScrollView.class);
        target.editAssetIntroduce = Utils.findRequiredViewAsType(source,
                R.id.editAssetIntroduce, "field 'editAssetIntroduce'",
                ClearEditText.class);
        target.recyclerViewPhoto = Utils.findRequiredViewAsType(source,
                R.id.recyclerViewPhoto, "field 'recyclerViewPhoto'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasePublishActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewScroll = null;
        target.editAssetIntroduce = null;
        target.recyclerViewPhoto = null;
    }
}
