/*
 * Connects the view fields of ShopTicketDetailsActivity to views found by id under a root view,
 * using ButterKnife's helpers, and clears them again on unbind. The superclass binding goes first
 * when binding and last when clearing: its constructor binds the base fields before these, and
 * unbind nulls these fields before calling super.unbind.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

public class ShopTicketDetailsActivity_ViewBinding extends ShopAssetBaseDetailsActivity_ViewBinding {

    /**
     * Holds the activity whose fields were bound; unbind sets it to null to mark the bindings as
     * cleared.
     */
    private ShopTicketDetailsActivity target;

    /**
     * Every lookup is required: if an id is missing from the root view, or the view has a
     * different class, ButterKnife's Utils throws, naming the field, so the bound layout must
     * contain all of these ids.
     */
    @UiThread
    public ShopTicketDetailsActivity_ViewBinding(ShopTicketDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.textStatus = Utils.findRequiredViewAsType(source, R.id.textStatus, "field 'textStatus'", TextView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
        target.textIssueCount = Utils.findRequiredViewAsType(source, R.id.textIssueCount, "field 'textIssueCount'", TextView.class);
        target.textGetType = Utils.findRequiredViewAsType(source, R.id.textGetType, "field 'textGetType'", TextView.class);
        target.textWorth = Utils.findRequiredViewAsType(source, R.id.textWorth, "field 'textWorth'", TextView.class);
        target.textLastTime = Utils.findRequiredViewAsType(source, R.id.textLastTime, "field 'textLastTime'", TextView.class);
        target.textIssueManagerContent = Utils.findRequiredViewAsType(source, R.id.textIssueManagerContent, "field 'textIssueManagerContent'", TextView.class);
        target.textTicketTypeIntroduce = Utils.findRequiredViewAsType(source, R.id.textTicketTypeIntroduce, "field 'textTicketTypeIntroduce'", TextView.class);
        target.textIntroduceContent = Utils.findRequiredViewAsType(source, R.id.textIntroduceContent, "field 'textIntroduceContent'", TextView.class);
        // These two are bound as plain View with no class check, because the activity only toggles
        // their visibility.
        target.emptyView_IntroduceRelevant = Utils.findRequiredView(source, R.id.emptyView_IntroduceRelevant, "field 'emptyView_IntroduceRelevant'");
        target.viewIntroduceRelevantContent = Utils.findRequiredView(source, R.id.viewIntroduceRelevantContent, "field 'viewIntroduceRelevantContent'");
        target.textRuleIntroduce = Utils.findRequiredViewAsType(source, R.id.textRuleIntroduce, "field 'textRuleIntroduce'", TextView.class);
        target.viewIntroducePhotos = Utils.findRequiredViewAsType(source, R.id.viewIntroducePhotos, "field 'viewIntroducePhotos'", LinearLayout.class);
        target.imgCompany = Utils.findRequiredViewAsType(source, R.id.imgCompany, "field 'imgCompany'", CornersImageView.class);
        target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.textCompanyName, "field 'textCompanyName'", TextView.class);
        target.viewLabels = Utils.findRequiredViewAsType(source, R.id.viewLabels, "field 'viewLabels'", LinearLayout.class);
        target.recyclerViewLinkage = Utils.findRequiredViewAsType(source, R.id.recyclerViewLinkage, "field 'recyclerViewLinkage'", RecyclerView.class);
    }

    /**
     * Setting this.target to null before clearing the fields means a second unbind fails the null
     * check and throws instead of running twice.
     */
    @Override
    public void unbind() {
        ShopTicketDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.textStatus = null;
        target.textName = null;
        target.textIssueCount = null;
        target.textGetType = null;
        target.textWorth = null;
        target.textLastTime = null;
        target.textIssueManagerContent = null;
        target.textTicketTypeIntroduce = null;
        target.textIntroduceContent = null;
        target.emptyView_IntroduceRelevant = null;
        target.viewIntroduceRelevantContent = null;
        target.textRuleIntroduce = null;
        target.viewIntroducePhotos = null;
        target.imgCompany = null;
        target.textCompanyName = null;
        target.viewLabels = null;
        target.recyclerViewLinkage = null;

        // The base-class fields are cleared after this class's own fields.
        super.unbind();
    }
}
