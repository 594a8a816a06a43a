/*
 * Binds the assets listed under one store into rows, using the same layout and branching as the
 * gift-store list. Type 1 assets show worth, issue count and avatar, and other assets show a
 * ticket block. For tickets the description differs: a spend limit of zero replaces the formatted
 * text with the fixed ticket_full_zero string. Taps on viewTop pass the bean to the callback from
 * setItemClickListener.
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
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean;
import com.lanlazo.honey.chain.callback.ResultCallback;
import com.lanlazo.honey.chain.fragment.main.asset.util.TicketStyleUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;

import java.util.List;

/**
 * @ClassName ShopDetailsAdapter
 * Tips 门店下的资产
 */
public class ShopDetailsAdapter extends BaseRecyclerAdapter<ShopDetailsItemBean> {
    /**
     * Null until setItemClickListener is called; taps are ignored until then.
     */
    private ResultCallback itemClickListener;

    public void setItemClickListener(ResultCallback callback) {
        this.itemClickListener = callback;
    }

    public ShopDetailsAdapter(Context context, List<ShopDetailsItemBean> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, ShopDetailsItemBean bean, int position) {
        holder.setText2(R.id.tvTitle, bean.getAssetName());
        // Title and time are rewritten on each bind, and both branches set visibility on the same
        // four section views, so recycled rows carry nothing over from a previous type.
        holder.setText2(2131298298, bean.getTimeDict());
        if (bean.getAssetType().equals("1")) {
            holder.setVisible(2131298165, true);
            holder.setVisible(2131298339, true);
            holder.setVisible(2131296877, true);
            holder.setVisible(2131298758, false);
            holder.setText2(2131298339, "价值¥" + bean.getAssetWorth());
            holder.setText2(2131298165, "已发行" + bean.getIssueCount() + "个");
            // A null or empty avatar shows the default icon at once; a remote load stops the
            // animation on both failure and success.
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
            // Styling takes the ticket type and deduction amount before the type-specific labels
            // below are set.
            TicketStyleUtil.applyTicketBackground(holder.findView(2131298758), (TextView) holder.findView(2131297834), bean.getTicketType(), bean.getDeductionMoneyStr());
            // Type 1 is a fixed deduction: both unit labels are hidden and the deduction amount is
            // shown.
            if (bean.getTicketType().equals("1")) {
                //满减
                holder.setVisible(2131297738, false);
                holder.setVisible(2131297623, false);
                holder.setText2(2131297834, bean.getDeductionMoneyStr());
                // The limit is compared as a double, so 0 and 0.00 both count as zero. For
                // example, a limit of 50 yields ticket_full_reduce formatted with the limit
                // string, while 0 yields ticket_full_zero.
                if (bean.getExpenseLimitMoney().doubleValue() != 0) {
                    holder.setText2(com.lanlazo.honey.chain.R.id.textDescribe,
                            this.context.getString(com.lanlazo.honey.chain.R.string.ticket_full_reduce, bean.getExpenseLimitMoneyStr()));
                } else {
                    holder.setTextResource(com.lanlazo.honey.chain.R.id.textDescribe, com.lanlazo.honey.chain.R.string.ticket_full_zero);
                }
            } else if (bean.getTicketType().equals("2")) {
                holder.setVisible(2131297738, true);
                // INVISIBLE keeps the view's layout space while hidden, and its
                // text is still set.
                holder.setVisibility2(2131297623, View.INVISIBLE);
                holder.setTextResource(2131297623, com.lanlazo.honey.chain.R.string.ticket_deductRatio);
                holder.setTextResource(2131297738, com.lanlazo.honey.chain.R.string.ticket_deductRatio);
                // Type 2 shows the deduction ratio in the amount view instead of a money value.
                holder.setText2(2131297834, bean.getDeductionRatioStr());
                // This is the same zero check as the fixed-deduction case, but the non-zero text
                // uses ticket_full_discount.
                if (bean.getExpenseLimitMoney().doubleValue() != 0) {
                    holder.setText2(com.lanlazo.honey.chain.R.id.textDescribe,
                            this.context.getString(com.lanlazo.honey.chain.R.string.ticket_full_discount, bean.getExpenseLimitMoneyStr()));
                } else {
                    holder.setTextResource(com.lanlazo.honey.chain.R.id.textDescribe, com.lanlazo.honey.chain.R.string.ticket_full_zero);
                }
            } else {
                // Any other ticket type gets fixed exchange strings in the labels and amount, with
                // the send type text as the description and no limit check.
                holder.setVisible(2131297738, true);
                holder.setVisibility2(2131297623, View.INVISIBLE);
                holder.setTextResource(2131297623, com.lanlazo.honey.chain.R.string.ticket_exchange_2);
                holder.setTextResource(2131297738, com.lanlazo.honey.chain.R.string.ticket_exchange_2);
                holder.setTextResource(2131297834, com.lanlazo.honey.chain.R.string.ticket_exchange_1);
                holder.setText2(com.lanlazo.honey.chain.R.id.textDescribe, bean.getSendTypeDict());
            }
        }
        // Replaces any listener left from a previous bind, so a recycled row reports only its
        // current bean.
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
