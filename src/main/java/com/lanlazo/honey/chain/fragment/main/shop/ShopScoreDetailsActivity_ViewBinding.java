/*
 * Binds ShopScoreDetailsActivity's own views on top of the bindings for
 * ShopAssetBaseDetailsActivity. The superclass constructor runs first for the inherited fields,
 * then each subclass field is looked up by id in the same source view. unbind clears the subclass
 * fields and then calls the superclass unbind, so both levels are released in one call.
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

public class ShopScoreDetailsActivity_ViewBinding extends
    ShopAssetBaseDetailsActivity_ViewBinding {
  /**
   * Kept with the subclass type so these fields can be assigned; the superclass holds its own
   * reference to the same activity.
   */
  private ShopScoreDetailsActivity target;

  @UiThread
  public ShopScoreDetailsActivity_ViewBinding(ShopScoreDetailsActivity target, View source) {
    // super runs first, so a missing inherited view fails before any subclass field is bound.
    super(target, source);
    this.target = target;

    // No click listeners are attached at this level, so unbind has only field references to clear
    // here.
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textShortName = Utils.findRequiredViewAsType(source, R.id.textShortName, "field 'textShortName'", TextView.class);
    target.textGetType = Utils.findRequiredViewAsType(source, R.id.textGetType, "field 'textGetType'", TextView.class);
    target.textWorth = Utils.findRequiredViewAsType(source, R.id.textWorth, "field 'textWorth'", TextView.class);
    target.textLastTime = Utils.findRequiredViewAsType(source, R.id.textLastTime, "field 'textLastTime'", TextView.class);
    target.textIntroduceContent = Utils.findRequiredViewAsType(source, R.id.textIntroduceContent, "field 'textIntroduceContent'", TextView.class);
    target.emptyView_IntroduceRelevant = Utils.findRequiredView(source, R.id.emptyView_IntroduceRelevant, "field 'emptyView_IntroduceRelevant'");
    target.viewIntroduceRelevantContent = Utils.findRequiredView(source, R.id.viewIntroduceRelevantContent, "field 'viewIntroduceRelevantContent'");
    target.textRuleIntroduce = Utils.findRequiredViewAsType(source, R.id.textRuleIntroduce, "field 'textRuleIntroduce'", TextView.class);
    target.viewIntroducePhotos = Utils.findRequiredViewAsType(source, R.id.viewIntroducePhotos, "field 'viewIntroducePhotos'", LinearLayout.class);
    target.imgCompany = Utils.findRequiredViewAsType(source, R.id.imgCompany, "field 'imgCompany'", CornersImageView.class);
    target.textCompanyName = Utils.findRequiredViewAsType(source, R.id.textCompanyName, "field 'textCompanyName'", TextView.class);
    target.viewLabels = Utils.findRequiredViewAsType(source, R.id.viewLabels, "field 'viewLabels'", LinearLayout.class);
    target.recyclerViewLinkage = Utils.findRequiredViewAsType(source, R.id.recyclerViewLinkage, "field 'recyclerViewLinkage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopScoreDetailsActivity target = this.target;
    // A repeated call throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textShortName = null;
    target.textGetType = null;
    target.textWorth = null;
    target.textLastTime = null;
    target.textIntroduceContent = null;
    target.emptyView_IntroduceRelevant = null;
    target.viewIntroduceRelevantContent = null;
    target.textRuleIntroduce = null;
    target.viewIntroducePhotos = null;
    target.imgCompany = null;
    target.textCompanyName = null;
    target.viewLabels = null;
    target.recyclerViewLinkage = null;

    // Called last, after this level's fields are cleared, so the superclass then releases the
    // inherited fields and its own listeners.
    super.unbind();
  }
}
