/*
 * Binds each gift-asset store record into a reusable row inside BaseRecyclerAdapter's convert
 * callback. The asset type picks one of two layouts within the same row. Type 1 shows worth, issue
 * count and an avatar; anything else shows a ticket block styled by TicketStyleUtil, with labels
 * chosen by ticket type. A tap on the viewTop area hands the bound bean to the callback set
 * through setItemClickListener.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.xuexiang.xui.R;
import com.lanlazo.honey.chain.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.recycler.CommonViewHolder;
import com.lanlazo.honey.chain.bean.PresentAssetsOtherStoreBean;
import com.lanlazo.honey.chain.callback.ResultCallback;
import com.lanlazo.honey.chain.fragment.main.asset.util.TicketStyleUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;

import java.util.List;

/**
 * @ClassName PresentAssetsOtherStoreAdapter
 * Tips 赠送资产(除自己开的门店)赠送门店列表
 */
public class PresentAssetsOtherStoreAdapter extends BaseRecyclerAdapter<PresentAssetsOtherStoreBean> {
    /**
     * May stay null; the click handler checks it, so taps are ignored until a callback is set.
     */
    private ResultCallback itemClickListener;

    public void setItemClickListener(ResultCallback callback) {
        this.itemClickListener = callback;
    }

    public PresentAssetsOtherStoreAdapter(Context context, List<PresentAssetsOtherStoreBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, PresentAssetsOtherStoreBean bean, int position) {
        // Every bind rewrites title and time, and each branch below sets visibility on the same
        // four section views, so a recycled row never shows the other type's views.
        holder.setText2(R.id.tvTitle, bean.getAssetName());
        holder.setText2(2131298298, bean.getTimeDict());
        // Only the exact string 1 selects the asset layout; any other value, including an unknown
        // one, falls through to the ticket layout.
        if (bean.getAssetType().equals("1")) {
            holder.setVisible(2131298165, true);
            holder.setVisible(2131298339, true);
            holder.setVisible(2131296877, true);
            holder.setVisible(2131298758, false);
            holder.setText2(2131298339, "价值¥" + bean.getAssetWorth());
            holder.setText2(2131298165, "已发行" + bean.getIssueCount() + "个");
            // A null or empty avatar uses the default icon. Both paths call stopStarAnim, and the
            // remote load stops the animation in its failure callback as well as its success
            // callback.
            if (TextUtils.isEmpty(bean.getAvatar())) {
                holder.getImageView(2131296877).setImageResource(com.lanlazo.honey.chain.R.drawable.icon_user_default);
                holder.getImageView(2131296877).stopStarAnim();
            } else {
                MediaLoaderHolder.getInstance().displayImage(this.context, "https://media.assets.example/" + bean.getAvatar(), holder.getImageView(2131296877), new GenericSimpleTarget() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        holder.getImageView(2131296877).stopStarAnim();
                    }

                    @Override
                    public void onResourceReady(Object resource, Object model) {
                        holder.getImageView(2131296877).stopStarAnim();
                    }
                });

            }
        } else {
            holder.setVisible(2131298165, false);
            holder.setVisible(2131298339, false);
            holder.setVisible(2131296877, false);
            holder.setVisible(2131298758, true);
            // Background styling runs before the per-type text, and it receives the ticket type
            // and deduction amount for every ticket, even ratio and exchange tickets.
            TicketStyleUtil.applyTicketBackground(holder.findView(2131298758), (TextView) holder.findView(2131297834), bean.getTicketType(), bean.getDeductionMoneyStr());
            String tip;
            // Type 1 hides both unit labels and shows the deduction amount, with a description
            // built from the spend limit. Type 2 shows a ratio. Anything else shows fixed exchange
            // text and uses the send type as the description.
            if (bean.getTicketType().equals("1")) {
                //满减
                holder.setVisible(2131297738, false);
                holder.setVisible(2131297623, false);
                holder.setText2(2131297834, bean.getDeductionMoneyStr());
                tip = this.context.getString(com.lanlazo.honey.chain.R.string.ticket_full_reduce, bean.getExpenseLimitMoneyStr());
            } else if (bean.getTicketType().equals("2")) {
                holder.setVisible(2131297738, true);
                // INVISIBLE keeps the view hidden but keeps its space.
                holder.setVisibility2(2131297623, View.INVISIBLE);
                holder.setTextResource(2131297623, com.lanlazo.honey.chain.R.string.ticket_deductRatio);
                holder.setTextResource(2131297738, com.lanlazo.honey.chain.R.string.ticket_deductRatio);
                holder.setText2(2131297834, bean.getDeductionRatioStr());
                tip = this.context.getString(com.lanlazo.honey.chain.R.string.ticket_full_discount, bean.getExpenseLimitMoneyStr());
            } else {
                holder.setVisible(2131297738, true);
                holder.setVisibility2(2131297623, View.INVISIBLE);
                holder.setTextResource(2131297623, com.lanlazo.honey.chain.R.string.ticket_exchange_2);
                holder.setTextResource(2131297738, com.lanlazo.honey.chain.R.string.ticket_exchange_2);
                holder.setTextResource(2131297834, com.lanlazo.honey.chain.R.string.ticket_exchange_1);
                tip = bean.getSendTypeDict();
            }
            // tip is assigned in every branch above, so the description is always written for
            // ticket rows.
            holder.setText2(com.lanlazo.honey.chain.R.id.textDescribe, tip);
        }

        // setOnClickListener replaces the listener left on a recycled view, so the tap always
        // reports the bean of the current bind.
        holder.findView(com.lanlazo.honey.chain.R.id.viewTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onResult(bean);
                }
            }
        });
    }
}
