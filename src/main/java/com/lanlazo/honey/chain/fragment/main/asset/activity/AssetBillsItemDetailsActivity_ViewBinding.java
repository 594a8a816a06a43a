/*
 * Connects AssetBillsItemDetailsActivity's annotated fields to the views of its inflated layout,
 * and later releases them. The constructor looks up each view by id under the given root, checks
 * its type, stores it in the activity, and wires the count text's click to openDetails. unbind
 * reverses this by clearing every field and that listener, and it may run only once per binding.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

public class AssetBillsItemDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private AssetBillsItemDetailsActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View textCountView;

    /**
     * Runs on the main thread with source as the root that holds every id. Each lookup throws,
     * naming the field, when its id is missing or the view has another type. So a layout change
     * that drops or retypes any of these views fails when the screen binds.
     */
    @UiThread
    public AssetBillsItemDetailsActivity_ViewBinding(final AssetBillsItemDetailsActivity target,
                                                     View source) {
        this.target = target;

        View view;
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'",
                CornersImageView.class);
        target.viewTicket = Utils.findRequiredViewAsType(source, R.id.viewTicket, "field 'viewTicket'",
                LinearLayout.class);
        target.textValue = Utils.findRequiredViewAsType(source, R.id.textValue, "field 'textValue'",
                TextView.class);
        target.textRight = Utils.findRequiredViewAsType(source, R.id.textRight, "field 'textRight'",
                TextView.class);
        target.textDescribe = Utils.findRequiredViewAsType(source, R.id.textDescribe, "field 'textDescribe'",
                TextView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'",
                TextView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.textTime, "field 'textTime'",
                TextView.class);
        target.textTypeContent = Utils.findRequiredViewAsType(source, R.id.textTypeContent, "field 'textTypeContent'",
                TextView.class);
        // The count view is looked up once and serves both the field and the click handler, which
        // is why the error text names both.
        view = Utils.findRequiredView(source, R.id.textCount, "field 'textCount' and method 'openDetails'");
        target.textCount = Utils.castView(view, R.id.textCount, "field 'textCount'",
                TextView.class);
        textCountView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not run openDetails twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openDetails(v);
            }
        });
        target.textState = Utils.findRequiredViewAsType(source, R.id.textState, "field 'textState'",
                TextView.class);
        // viewGiveOut and viewRecycle are only shown or hidden, so they are bound as plain Views
        // with no type check.
        target.viewGiveOut = Utils.findRequiredView(source, R.id.viewGiveOut, "field 'viewGiveOut'");
        target.textGiveOutAsset = Utils.findRequiredViewAsType(source, R.id.textGiveOutAsset, "field 'textGiveOutAsset'",
                TextView.class);
        target.textGiveOutRule = Utils.findRequiredViewAsType(source, R.id.textGiveOutRule, "field 'textGiveOutRule'",
                TextView.class);
        target.textGiveOutType = Utils.findRequiredViewAsType(source, R.id.textGiveOutType, "field 'textGiveOutType'",
                TextView.class);
        target.textGiveOutTime = Utils.findRequiredViewAsType(source, R.id.textGiveOutTime, "field 'textGiveOutTime'",
                TextView.class);
        target.viewRecycle = Utils.findRequiredView(source, R.id.viewRecycle, "field 'viewRecycle'");
        target.textUseAsset = Utils.findRequiredViewAsType(source, R.id.textUseAsset, "field 'textUseAsset'",
                TextView.class);
        target.textAssetRule = Utils.findRequiredViewAsType(source, R.id.textAssetRule, "field 'textAssetRule'",
                TextView.class);
        target.textDiscountMoney = Utils.findRequiredViewAsType(source, R.id.textDiscountMoney, "field 'textDiscountMoney'",
                TextView.class);
        target.textRecycleType = Utils.findRequiredViewAsType(source, R.id.textRecycleType, "field 'textRecycleType'",
                TextView.class);
        target.textRecycleTime = Utils.findRequiredViewAsType(source, R.id.textRecycleTime, "field 'textRecycleTime'",
                TextView.class);
        target.textRecycleUser = Utils.findRequiredViewAsType(source, R.id.textRecycleUser, "field 'textRecycleUser'",
                TextView.class);
        target.textMerchantNum = Utils.findRequiredViewAsType(source, R.id.textMerchantNum, "field 'textMerchantNum'",
                TextView.class);
        target.textAssistShopName = Utils.findRequiredViewAsType(source, R.id.textAssistShopName, "field 'textAssistShopName'",
                TextView.class);
    }

    /**
     * Nulls every bound field, so the activity keeps no view references after teardown. A second
     * call throws because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        AssetBillsItemDetailsActivity target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgIcon = null;
        target.viewTicket = null;
        target.textValue = null;
        target.textRight = null;
        target.textDescribe = null;
        target.textTitle = null;
        target.textTime = null;
        target.textTypeContent = null;
        target.textCount = null;
        target.textState = null;
        target.viewGiveOut = null;
        target.textGiveOutAsset = null;
        target.textGiveOutRule = null;
        target.textGiveOutType = null;
        target.textGiveOutTime = null;
        target.viewRecycle = null;
        target.textUseAsset = null;
        target.textAssetRule = null;
        target.textDiscountMoney = null;
        target.textRecycleType = null;
        target.textRecycleTime = null;
        target.textRecycleUser = null;
        target.textMerchantNum = null;
        target.textAssistShopName = null;

        // The listener captures target, so it is removed along with the field references.
        textCountView.setOnClickListener(null);
        textCountView = null;
    }
}
