/*
 * Base adapter for linkage rows, with subclasses deciding what the two stop buttons do. Each bind
 * fills a row from a LinkageMainItemBean, loads the shop icon and colors a status badge. It also
 * shows one of three action states: an apply-stop button while running, an explanation text while
 * not yet ended, or an agree-stop button once ended. A null or empty data set turns on the header
 * row, used here as the empty-state message. Tapping a row opens LinkageDetailsActivity with the
 * item id.
 */
package com.lanlazo.honey.chain.fragment.main.linkage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.LinkageMainItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.linkage.LinkageDetailsActivity;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

import java.util.List;

public abstract class LinkageMainAdapter extends LoadMoreAdapter<LinkageMainItemBean> {

    protected LinkageMainAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        // Turns on the base class's footer row for every subclass.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The header view type is used only for the empty-state text row.
        if (viewType == headerViewType)
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.linkage_main_empty);
        return new LinkageMainViewHolder(inflater.inflate(R.layout.linkage_main_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state row has no item behind it, so binding stops here.
        if (holder instanceof TextHolder) return;
        LinkageMainItemBean item = data.get(position);
        LinkageMainViewHolder vholder = (LinkageMainViewHolder) holder;
        // With no icon the default image is shown and the animation stopped at once; otherwise it
        // stops when the remote load ends, either way.
        if (TextUtils.isEmpty(item.getLinkageShopIcon())) {
            vholder.imageView.setImageResource(R.drawable.icon_user_default);
            vholder.imageView.stopStarAnim();
        } else {
            MediaLoaderHolder.getInstance().displayImage(context, "https://www.assets-host.example/" + item.getLinkageShopIcon(), vholder.imageView, new GenericSimpleTarget() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    vholder.imageView.stopStarAnim();
                }

                @Override
                public void onResourceReady(Object resource, Object transition) {
                    vholder.imageView.stopStarAnim();
                }
            });
        }

        vholder.nameText.setText(item.getLinkageAssetName() + "-" + item.getAssetName());
        // Runs after layout so getLineCount reflects the real width; if "A-B" wraps, it is
        // rewritten as "A -" and "B" on two lines so the break falls between the two names.
        vholder.nameText.post(() -> {
            if (vholder.nameText.getLineCount() > 1)
                vholder.nameText.setText(item.getLinkageAssetName() + " -\n" + item.getAssetName());
        });
        vholder.shopText.setText(MyApp.getAppContext().getString(R.string.str1_str2, item.getLinkageShopName(), item.getLinkageShopAdderss()));
        vholder.validityText.setText(item.getTimeDict());
        vholder.ratioText.setText(MyApp.getAppContext().getString(R.string.main_data_details_linkage_ratio, item.getExchangeRatio()));
        bindStatus(vholder, item);
        //联动停止按钮
        if (item.isRunning()) {
            // Running: only the apply-stop button. Each branch sets all three views because a
            // recycled holder keeps the previous row's state.
            vholder.applyStopView.setVisibility(View.VISIBLE);
            vholder.agreeStopView.setVisibility(View.GONE);
            vholder.statusExplainText.setVisibility(View.GONE);
            vholder.statusExplainText.setText(null);
        } else if (!item.isEnded()) {
            vholder.applyStopView.setVisibility(View.GONE);
            vholder.agreeStopView.setVisibility(View.GONE);
            vholder.statusExplainText.setVisibility(View.VISIBLE);
            // A string id of 0 means there is no explanation, so the text is cleared.
            int string_id = item.getStatus_StrId();
            if (string_id != 0)
                vholder.statusExplainText.setText(string_id);
            else
                vholder.statusExplainText.setText(null);
        } else {
            vholder.applyStopView.setVisibility(View.GONE);
            vholder.agreeStopView.setVisibility(View.VISIBLE);
            vholder.statusExplainText.setVisibility(View.GONE);
            vholder.statusExplainText.setText(null);
        }
        // Listeners are reattached on every bind so they capture this row's item, not one from an
        // earlier use of the holder.
        vholder.applyStopView.setOnClickListener(v -> onApplyStopClick(item, v));
        vholder.agreeStopView.setOnClickListener(v -> onAgreeStopClick(item, v));
        vholder.itemView.setOnClickListener(v -> {
            //启动详情页
            Intent intent = new Intent(context, LinkageDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The item id is passed under the key "details_id".
            bundle.putString("details_id", item.getId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    private void bindStatus(LinkageMainViewHolder vholder, LinkageMainItemBean item) {
        // Each bind builds a new GradientDrawable so badges on different rows keep their own
        // colors; 1 dp is converted to pixels for the corner radius.
        int badgeRadius = DisplayUtil.dpToPx(1.0F);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(item.getStatusColor());
        drawable.setCornerRadius(badgeRadius);
        vholder.statusBadge.setBackground(drawable);
        vholder.statusBadge.setText(item.getLinkageStatusDict());
    }

    public abstract void onApplyStopClick(LinkageMainItemBean data, View view);

    public abstract void onAgreeStopClick(LinkageMainItemBean data, View view);

    @Override
    public void setData(List<LinkageMainItemBean> data) {
        // A null or empty list shows the empty-state header; the flag is set before the base class
        // takes the new data.
        headerEnabled = (data == null || data.size() == 0);
        super.setData(data);
    }

    private class LinkageMainViewHolder extends RecyclerView.ViewHolder {
        CornersImageView imageView;
        TextView nameText, shopText, validityText, ratioText, statusBadge, statusExplainText;
        View applyStopView, agreeStopView;
        /**
         * Holds the same view as the inherited itemView.
         */
        private View itemView;

        LinkageMainViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            nameText = itemView.findViewById(R.id.textLinkageName);
            shopText = itemView.findViewById(R.id.textShopName);
            validityText = itemView.findViewById(R.id.textValidityTime);
            ratioText = itemView.findViewById(R.id.textRatio);
            statusBadge = itemView.findViewById(R.id.textStatusBadge);
            applyStopView = itemView.findViewById(R.id.btnApplyStop);
            agreeStopView = itemView.findViewById(R.id.btnAgreeStop);
            statusExplainText = itemView.findViewById(R.id.textStatusExplain);
            this.itemView = itemView;
        }
    }
}
