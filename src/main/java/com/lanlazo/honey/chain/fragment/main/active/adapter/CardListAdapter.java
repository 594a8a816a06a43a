/*
 * Lists card assets with a coloured status tag, totals, a usage progress bar, and labels that
 * switch between money and count wording by card type. Each bind rebuilds the status background
 * and the click listener from the item at that position. A tap opens one of three statistics
 * activities, chosen by the same card type, and passes the asset id in a Bundle.
 */
package com.lanlazo.honey.chain.fragment.main.active.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.bean.ActiveCardItemBean;
import com.lanlazo.honey.chain.fragment.main.active.activity.ActiveCardStatisticsJckMainActivity;
import com.lanlazo.honey.chain.fragment.main.active.activity.ActiveCardStatisticsJfkMainActivity;
import com.lanlazo.honey.chain.fragment.main.active.activity.ActiveCardStatisticsMainActivity;
import com.lanlazo.honey.chain.util.widget.LineRadiusProgressView;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;

public class CardListAdapter extends LoadMoreAdapter<ActiveCardItemBean> {

    public CardListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.active_card_item_ui, parent, false);
        return new CardViewHolder(rootView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardHolder = (CardViewHolder) holder;
        ActiveCardItemBean bean = data.get(position);
        // 设置状态背景
        int radius = ResourceUtil.getDimensionPixelSize(R.dimen.dp_8);
        // The radii are four x/y pairs going clockwise from top-left, so only the last pair
        // (bottom-left) is rounded, by dp_8 in pixels. A new drawable on each bind gives each row
        // its own status colour.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bean.getStatusColor());
        drawable.setCornerRadii(
                new float[]{0, 0, 0, 0, 0, 0, radius, radius});
        cardHolder.statusText.setBackground(drawable);

        cardHolder.statusText.setText(bean.getStatusDict());
        cardHolder.assetNameText.setText(bean.getAssetName());
        cardHolder.statusText.setText(bean.getStatusDict());
        cardHolder.worthText.setText(bean.getWorthStr());

        cardHolder.rechargeTotalText.setText(bean.getRechargeTotalStr());
        // Appending "" turns the number into text; a bare int passed to setText would be read as a
        // string resource id.
        cardHolder.usedTotalText.setText(bean.getUsedTotal() + "");
        cardHolder.issueTotalText.setText(bean.getIssueTotal() + "");

        // Animates the bar to the item's used ratio over 200 ms every time the row is bound.
        cardHolder.usageProgress.setProgressWithAnimation(bean.getUsedRatio(), false, 200L);

        cardHolder.cardTypeText.setText(bean.getCardTypeDict());

        // Card types "1" and "3" show money amounts with money labels. Every other type shows
        // times, so type "2" displays used and usable times.
        if (bean.getCardType().equals("1") || bean.getCardType().equals("3")) {
            cardHolder.unusedLabelText.setText("未消费金额(元)");
            cardHolder.usedLabelText.setText("已消费金额(元)");
            cardHolder.usedValueText.setText(bean.getUsedTotalMoneyStr());
            cardHolder.usableValueText.setText(bean.getBalanceMoneyStr());
        } else {
            cardHolder.unusedLabelText.setText("未消费(次)");
            cardHolder.usedLabelText.setText("已消费(次)");
            cardHolder.usedValueText.setText(bean.getUsedTimes());
            cardHolder.usableValueText.setText(bean.getUsableTimes());
        }

        // The lambda captures this row's bean, and each bind replaces the earlier listener, so a
        // recycled row opens the item it currently shows.
        cardHolder.rootView.setOnClickListener(v -> {
            Intent intent = new Intent();
            // Types "1" and "2" have their own screens. Every other type goes to the Jfk screen,
            // "3" included, although "3" shares the money display of type "1" above.
            if (bean.getCardType().equals("1")) {
                intent.setClass(context, ActiveCardStatisticsMainActivity.class);
            } else if (bean.getCardType().equals("2")) {
                intent.setClass(context, ActiveCardStatisticsJckMainActivity.class);
            } else {
                intent.setClass(context, ActiveCardStatisticsJfkMainActivity.class);
            }
            Bundle bundle = new Bundle();
            // The asset id travels under the key details_id, while the ticket adapter uses
            // assetId.
            bundle.putString("details_id", bean.getAssetId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }


    /**
     * Caches the row's subviews once per inflated layout so that binding does no lookups; rootView
     * is kept to receive the row's click listener.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        // 状态，卡类型文字，名称
        TextView  statusText, cardTypeText, assetNameText;
        // 价值
        TextView worthText;
        // 未消费text,已消费text
        TextView unusedLabelText, usedLabelText;
        // 总储值金额,已消费金额,可用剩余金额
        TextView rechargeTotalText, usedValueText, usableValueText;
        // 已使用，总发放
        TextView usedTotalText, issueTotalText;
        // 进度条
        LineRadiusProgressView usageProgress;

        public CardViewHolder(View rootView) {
            super(rootView);

            statusText = rootView.findViewById(R.id.textStatus);
            cardTypeText = rootView.findViewById(R.id.tvCalcType);
            assetNameText = rootView.findViewById(R.id.textName);
            worthText = rootView.findViewById(R.id.textWorth);
            unusedLabelText = rootView.findViewById(R.id.tvUnused);
            usedLabelText = rootView.findViewById(R.id.tvUsed);
            rechargeTotalText = rootView.findViewById(R.id.textTotalMoney);
            usedValueText = rootView.findViewById(R.id.textConsumeMoney);
            usableValueText = rootView.findViewById(R.id.textConsumeMoneyNo);
            usedTotalText = rootView.findViewById(R.id.textUseCount);
            issueTotalText = rootView.findViewById(R.id.textTotalCount);
            usageProgress = rootView.findViewById(R.id.progressBar);

            this.rootView = rootView;
        }
    }
}
