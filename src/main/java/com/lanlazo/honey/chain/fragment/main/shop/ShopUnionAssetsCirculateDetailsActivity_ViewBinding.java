/*
 * View binding for the union-assets circulation details activity. It is built on the base
 * asset-details binding, which it calls first so the inherited views are bound before its own. The
 * constructor looks up each required view by id and stores it on the activity. unbind then clears
 * these fields before handing off to the base unbind. findRequired lookups fail with an exception
 * naming the field if the layout lacks that id, so layout and fields must stay in step.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;

public class ShopUnionAssetsCirculateDetailsActivity_ViewBinding extends ShopAssetBaseDetailsActivity_ViewBinding {
    /**
     * Held only so unbind can reach the activity; set to null once unbind runs.
     */
    private ShopUnionAssetsCirculateDetailsActivity target;

    @UiThread
    public ShopUnionAssetsCirculateDetailsActivity_ViewBinding(ShopUnionAssetsCirculateDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
        target.textIssueCount = Utils.findRequiredViewAsType(source, R.id.textIssueCount, "field 'textIssueCount'", TextView.class);
        target.textGetType = Utils.findRequiredViewAsType(source, R.id.textGetType, "field 'textGetType'", TextView.class);
        target.textWorth = Utils.findRequiredViewAsType(source, R.id.textWorth, "field 'textWorth'", TextView.class);
        target.textLastTime = Utils.findRequiredViewAsType(source, R.id.textLastTime, "field 'textLastTime'", TextView.class);
        target.viewMerchantList = Utils.findRequiredViewAsType(source, R.id.viewMerchantList, "field 'viewMerchantList'", ViewGroup.class);
        target.textIntroduceContent = Utils.findRequiredViewAsType(source, R.id.textIntroduceContent, "field 'textIntroduceContent'", TextView.class);
        // These two are bound as plain View because they are only shown or hidden, not cast to a
        // widget type.
        target.emptyView_IntroduceRelevant = Utils.findRequiredView(source, R.id.emptyView_IntroduceRelevant, "field 'emptyView_IntroduceRelevant'");
        target.viewIntroduceRelevantContent = Utils.findRequiredView(source, R.id.viewIntroduceRelevantContent, "field 'viewIntroduceRelevantContent'");
        target.textRuleIntroduce = Utils.findRequiredViewAsType(source, R.id.textRuleIntroduce, "field 'textRuleIntroduce'", TextView.class);
        target.viewIntroducePhotos = Utils.findRequiredViewAsType(source, R.id.viewIntroducePhotos, "field 'viewIntroducePhotos'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShopUnionAssetsCirculateDetailsActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textName = null;
        target.textIssueCount = null;
        target.textGetType = null;
        target.textWorth = null;
        target.textLastTime = null;
        target.viewMerchantList = null;
        target.textIntroduceContent = null;
        target.emptyView_IntroduceRelevant = null;
        target.viewIntroduceRelevantContent = null;
        target.textRuleIntroduce = null;
        target.viewIntroducePhotos = null;

        // The subclass fields are cleared before the base class clears its own.
        super.unbind();
    }
}
