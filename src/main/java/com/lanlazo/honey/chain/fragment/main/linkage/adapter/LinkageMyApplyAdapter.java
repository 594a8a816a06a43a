/*
 * Adapter for the application list built by LinkageMyApplyActivity, using the load-more base with
 * its footer on. setData turns on the empty-state header row when there are no items. Each item
 * row shows names, shop, ratio, remark and time, then sizes and loads the shop image after layout.
 * It shows one of three states: a handler view while awaiting review, a waiting view while
 * pending, or the status text otherwise. Tapping a row opens LinkageDetailsActivity with the item
 * id.
 */
package com.lanlazo.honey.chain.fragment.main.linkage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.LinkageMyItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.linkage.LinkageDetailsActivity;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

import java.util.List;

public class LinkageMyApplyAdapter extends LoadMoreAdapter<LinkageMyItemBean> {

    public LinkageMyApplyAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // View type headerViewType gets the empty-state text row; every other type is an application item.
        if (viewType == headerViewType)
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.linkage_main_empty);
        return new MyApplyViewHolder(inflater.inflate(R.layout.linkage_apply_my_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state row has no backing item.
        if (holder instanceof TextHolder) return;
        LinkageMyItemBean item = data.get(position);
        MyApplyViewHolder vholder = (MyApplyViewHolder) holder;

        vholder.nameText.setText(item.getLinkageAssetName() + "-" + item.getAssetName());
        // Deferred until after layout so getLineCount is accurate: a wrapped name is split after
        // the dash and the image takes the dp_130 height, otherwise dp_110. The image is loaded
        // only once its height is set.
        vholder.nameText.post(() -> {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vholder.imageView.getLayoutParams();
            if (vholder.nameText.getLineCount() > 1) {
                vholder.nameText.setText(item.getLinkageAssetName() + " -\n" + item.getAssetName());
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_130);
            } else
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_110);
            vholder.imageView.setLayoutParams(layoutParams);
            // No icon: the default image is shown and the animation stopped now; otherwise
            // ItemImageCallback stops it when the load ends.
            if (TextUtils.isEmpty(item.getLinkageShopIcon())) {
                vholder.imageView.setImageResource(R.drawable.icon_user_default);
                vholder.imageView.stopStarAnim();
            } else
                MediaLoaderHolder.getInstance().displayImage(context, "https://www.assets-host.example/" + item.getLinkageShopIcon(), vholder.imageView,new ItemImageCallback(LinkageMyApplyAdapter.this,vholder));
        });
        vholder.shopText.setText(MyApp.getAppContext().getString(R.string.str1_str2, item.getLinkageShopName(), item.getLinkageShopAdderss()));
        vholder.ratioText.setText(MyApp.getAppContext().getString(R.string.main_data_details_linkage_ratio, item.getExchangeRatio()));
        vholder.remarkText.setText(item.getRemark());
        vholder.timeText.setText(item.getTimeDict());
        if (item.isApplyAwaitingReview()) {//待审核
            // Awaiting review: only the handler view. Every branch sets each view's visibility
            // because holders are reused across rows.
            vholder.handlerView.setVisibility(View.VISIBLE);
            vholder.agreeWaitView.setVisibility(View.GONE);
            vholder.statusText.setVisibility(View.GONE);
            vholder.statusText.setText(null);
        } else {
            // Outside review the handler view is hidden; pending items show the waiting view.
            vholder.handlerView.setVisibility(View.GONE);
            if (item.isApplyPending()) {//待生效
                vholder.agreeWaitView.setVisibility(View.VISIBLE);
                vholder.statusText.setVisibility(View.GONE);
                vholder.statusText.setText(null);
            } else {
                // Other statuses show their dictionary text. A rejected item also has its remark
                // replaced with the fixed refusal string, which happens only outside the
                // awaiting-review branch.
                vholder.agreeWaitView.setVisibility(View.GONE);
                vholder.statusText.setVisibility(View.VISIBLE);
                vholder.statusText.setText(item.getApplyStatusDict());
            }
            //已拒绝
            if (item.isApplyRejected())
                vholder.remarkText.setText(R.string.linkage_apply_refuse);
        }
        vholder.itemView.setOnClickListener(v -> {
            //启动详情页
            Intent intent = new Intent(context, LinkageDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The id is passed under "details_id", the same key the main list uses.
            bundle.putString("details_id", item.getId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    @Override
    public void setData(List<LinkageMyItemBean> data) {
        // Null or empty data turns on the single empty-state header row before the base class
        // takes the list.
        headerEnabled = (data == null || data.size() == 0);
        super.setData(data);
    }


    class MyApplyViewHolder extends RecyclerView.ViewHolder {
        CornersImageView imageView;
        TextView nameText, shopText, ratioText, remarkText, timeText, statusText;
        View handlerView, agreeWaitView;
        /**
         * Holds the same view as the inherited itemView.
         */
        private View itemView;

        MyApplyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            nameText = itemView.findViewById(R.id.textLinkageName);
            shopText = itemView.findViewById(R.id.textShopName);
            ratioText = itemView.findViewById(R.id.textRatio);
            remarkText = itemView.findViewById(R.id.textRemark);
            timeText = itemView.findViewById(R.id.textTime);
            handlerView = itemView.findViewById(R.id.btnHandler);
            agreeWaitView = itemView.findViewById(R.id.btnAgreeWait);
            statusText = itemView.findViewById(R.id.textStatusExplain);
            this.itemView = itemView;
        }
    }
}
