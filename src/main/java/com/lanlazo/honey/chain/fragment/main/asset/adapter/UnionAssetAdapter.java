/*
 * Paged list of union asset cards with an empty state. setData stores showPublish and dictInfo for
 * the empty-state holder and turns on the header only for a null or empty list, while the footer
 * is on from construction. Each card binds up to five avatar images, the name, a status label
 * whose background depends on the item, the issue progress or a waiting text, and either a free
 * label or a pay amount with a smaller decimal part. Tapping a card opens one of two detail
 * activities, chosen by isWaitCirculation, passing the item id under "details_id".
 */
package com.lanlazo.honey.chain.fragment.main.asset.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.UnionAssetItemBean;
import com.lanlazo.honey.chain.fragment.main.asset.activity.UnionAssetsCirculateDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.UnionAssetsWaitCirculateDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.asset.ticket.holder.EmptyViewHolder;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.LineRadiusProgressView;

import java.util.ArrayList;
import java.util.List;

public class UnionAssetAdapter extends LoadMoreAdapter<UnionAssetItemBean> {

    private boolean showPublish;
    private DictInfoBean dictInfo;

    public UnionAssetAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        // The footer is on for every list this adapter shows.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The header view type gets the empty-state holder. Every other type gets an asset card.
        if (viewType == headerViewType) {
            return new EmptyViewHolder(
                    inflater.inflate(R.layout.item_my_data_empty, parent, false),
                    R.string.myData_unionAssets_publish_title,
                    R.string.myData_unionAssets_empty,
                    R.string.myData_unionAssets_empty_tab,
                    "main_publish_unionAssets");
        }
        return new UnionAssetViewHolder(inflater.inflate(R.layout.my_data_union_assets_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).setFilterState(showPublish, dictInfo);
            return;
        }

        UnionAssetItemBean item = data.get(position);
        UnionAssetViewHolder viewHolder = (UnionAssetViewHolder) holder;
        loadImages(viewHolder, item);

        viewHolder.nameText.setText(item.getName());
        viewHolder.statusText.setText(item.getStatusDict());
        updateStatusBackground(viewHolder, item);

        // The ratio is scaled and truncated, so 0.456 gives 45 and 0.999 gives 99. The bar
        // disappears only at exactly 100.
        int progress = (int) (item.getReceiveRatio() * 100);
        // Only a waiting item with zero progress hides the bar and shows the waiting text; a
        // non-waiting item at zero shows an empty bar.
        if (progress == 0 && item.isWaitCirculation()) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.issuedCountText.setText(R.string.union_asset_net_start_wait);
        } else {
            if (progress != 100) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                // The whole percentage goes back to a fraction for the bar, so 45 becomes 0.45,
                // animated with a duration argument of 400.
                viewHolder.progressBar.animateProgress(progress / 100f, 400);
                viewHolder.issuedCountText.setText(context.getString(R.string.issuedCount_str_2, progress));
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
                // Full issue hides the bar and shows the issue total instead of a percentage.
                viewHolder.issuedCountText.setText(context.getString(R.string.ticket_count_over, item.getIssueTotal()));
            }
        }

        // Free items hide the pay area and show the free label, and paid items do the reverse, so
        // recycled rows never show both.
        if (item.isSendTypeOne()) {
            viewHolder.payContainer.setVisibility(View.GONE);
            viewHolder.freeText.setVisibility(View.VISIBLE);
        }else {
            viewHolder.payContainer.setVisibility(View.VISIBLE);
            viewHolder.freeText.setVisibility(View.GONE);
            String money = item.getPayMoney();
            // For "12.50" the span covers ".50" at 0.778 of the normal size. A dot at index 0, as
            // in ".5", fails the > 0 test, so that text is set unstyled.
            if (money.indexOf(".")>0){
                SpannableString ss = new SpannableString(money);
                ss.setSpan(new RelativeSizeSpan(0.778f), money.indexOf("."), money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.payMoneyText.setText(ss);
            }else{
                viewHolder.payMoneyText.setText(money);
            }

        }

        // The listener is rebuilt on each bind so it captures the item now in this row.
        viewHolder.rootView.setOnClickListener(v -> openDetail(item.isWaitCirculation() ?
                UnionAssetsWaitCirculateDetailsActivity.class : UnionAssetsCirculateDetailsActivity.class, item));
    }

    /**
     * applyStatusBackground fills the status drawable and returns its color, which is reused as
     * the waiting label's stroke color.
     */
    private void updateStatusBackground(UnionAssetViewHolder viewHolder, UnionAssetItemBean item) {
        int radius = DisplayUtil.dpToPx(1);

        GradientDrawable drawable = new GradientDrawable();

        int bgColor = item.applyStatusBackground(drawable);

        if (item.isWaitCirculation()){

            // The radii run in pairs for the top-left, top-right, bottom-right and bottom-left
            // corners. The status label is rounded on its left and the waiting label on its right,
            // so the two sit side by side with square inner edges.
            drawable.setCornerRadii(new float[]{
                    radius, radius, 0, 0, 0, 0, radius, radius});

            GradientDrawable waitLabelDrawable = new GradientDrawable();

            waitLabelDrawable.setStroke(DisplayUtil.dpToPx(0.5f), bgColor);
            waitLabelDrawable.setColor(Color.WHITE);


            waitLabelDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});

            viewHolder.waitHandleText.setBackground(waitLabelDrawable);
            viewHolder.waitHandleText.setVisibility(View.VISIBLE);
        }else {
            // Non-waiting items get all four corners rounded and the waiting label hidden.
            drawable.setCornerRadius(radius);
            viewHolder.waitHandleText.setVisibility(View.GONE);
        }

        viewHolder.statusText.setBackground(drawable);
    }

    /**
     * Fills the five avatar views in order from the image list. Views past the list's end are
     * hidden, and entries past the fifth are ignored. An empty entry gets the default icon. Any
     * other entry is loaded from a fixed host prefix plus the entry, with the star animation
     * running until the load succeeds or fails.
     */
    private void loadImages(UnionAssetViewHolder viewHolder, UnionAssetItemBean item) {
        List<String> list = item.getImgList();
        for (int i = 0; i < viewHolder.avatarViews.size(); i++) {
            CornersImageView avatarView = viewHolder.avatarViews.get(i);
            if (i < list.size()) {
                avatarView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(list.get(i))) {
                    avatarView.setImageResource(R.drawable.icon_user_default);
                    avatarView.stopStarAnim();
                } else {
                    avatarView.startStarAnim();
                    MediaLoaderHolder.getInstance().displayImage(context,
                            "https://www.media-host.example/" + list.get(i), avatarView,
                            new GenericSimpleTarget() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    avatarView.stopStarAnim();
                                }

                                @Override
                                public void onResourceReady(Object resource, Object transition) {
                                    avatarView.stopStarAnim();
                                }
                            });
                }
            } else {
                avatarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes only the item id, so the detail screen has to load the rest itself.
     */
    public void openDetail(Class<?> cls, UnionAssetItemBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("details_id", item.getId());
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void setData(List<UnionAssetItemBean> data, boolean showPublish, DictInfoBean dictInfo) {
        this.showPublish = showPublish;
        this.dictInfo = dictInfo;
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    /**
     * Caches the card's views. The avatar list order, imgUser1 to imgUser5, matches the image list
     * index that loadImages uses.
     */
    private class UnionAssetViewHolder extends RecyclerView.ViewHolder {

        List<CornersImageView> avatarViews = new ArrayList<>();
        TextView nameText, statusText, waitHandleText, issuedCountText,payMoneyText, freeText;
        LineRadiusProgressView progressBar;
        View payContainer;
        private View rootView;

        UnionAssetViewHolder(View itemView) {
            super(itemView);
            this.avatarViews.add(itemView.findViewById(R.id.imgUser1));
            this.avatarViews.add(itemView.findViewById(R.id.imgUser2));
            this.avatarViews.add(itemView.findViewById(R.id.imgUser3));
            this.avatarViews.add(itemView.findViewById(R.id.imgUser4));
            this.avatarViews.add(itemView.findViewById(R.id.imgUser5));
            this.nameText = itemView.findViewById(R.id.textName);
            this.statusText = itemView.findViewById(R.id.textStatus);
            this.waitHandleText = itemView.findViewById(R.id.textTypeWaitHandle);
            this.progressBar = itemView.findViewById(R.id.progressBar);
            this.issuedCountText = itemView.findViewById(R.id.textIssuedCount);
            this.payContainer = itemView.findViewById(R.id.layoutPay);
            this.payMoneyText = itemView.findViewById(R.id.textPayMoney);
            this.freeText = itemView.findViewById(R.id.textFree);

            this.rootView = itemView;
        }
    }
}
