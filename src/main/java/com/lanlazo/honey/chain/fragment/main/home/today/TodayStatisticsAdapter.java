/*
 * Shows daily statistics rows, each with payment, card sales, counts, a total and a horizontal bar
 * sized by the day's total as a share of maxMoney. Every bind schedules a task for one second
 * later. That task reads maxMoney, measures the track, sets the bar width and animates it from
 * zero. maxMoney is read only when that task runs, so setMaxMoney has to be called before then.
 * Tapping a row opens the day's list screen with the statistics timestamp.
 */
package com.lanlazo.honey.chain.fragment.main.home.today;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.SimpleLoadMoreAdapter;
import com.lanlazo.honey.chain.bean.TodayStatisticsBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionDayMainListActivityV2;
import com.lanlazo.honey.chain.util.DelayedTaskRunner;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.widthanim.WidthAnimator;

public abstract class TodayStatisticsAdapter extends SimpleLoadMoreAdapter<TodayStatisticsBean> {

    protected TodayStatisticsAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        // Enables the inherited footer from construction.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // This adapter uses its own empty layout, item_empty_tj, with its own message.
            TextHolder empty = new TextHolder(inflater.inflate(R.layout.item_empty_tj, parent, false));
            empty.setTextRes(R.string.asset_statistics_empty3);
            return empty;
        }
        return new StatisticsViewHolder(inflater.inflate(R.layout.item_home_tj, parent, false));
    }

    //最大值
    private double maxMoney;

    /**
     * Stores the largest total, which the bar ratio divides by. Rows that are already bound pick
     * it up only if their delayed task has not run yet.
     */
    public void setMaxMoney(double maxMoney) {
        this.maxMoney = maxMoney;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
            return;
        }
        StatisticsViewHolder viewHolder = (StatisticsViewHolder) holder;
        TodayStatisticsBean itemData = data.get(position);
        viewHolder.timeText.setText(itemData.getTime());
        viewHolder.paymentText.setText(NumberFormatUtil.formatHalfUpTwoDecimals(itemData.getDailyPayment()));
        viewHolder.cardSalesText.setText(NumberFormatUtil.formatHalfUpTwoDecimals(itemData.getSellCardMoney()));
        viewHolder.cardCountText.setText(NumberFormatUtil.formatRoundedTwoDecimals(itemData.getSellCardCount()));
        viewHolder.touristCountText.setText(NumberFormatUtil.formatRoundedTwoDecimals(itemData.getTouristCount()));
        viewHolder.memberCountText.setText(NumberFormatUtil.formatRoundedTwoDecimals(itemData.getMemberCount()));
        viewHolder.cardMoneyText.setText(NumberFormatUtil.formatHalfUpTwoDecimals(itemData.getCardMoney()));
        // The total is shown with a ¥ prefix in front of the formatted amount.
        viewHolder.totalText.setText("¥"+NumberFormatUtil.formatHalfUpTwoDecimals(itemData.getTotalMoney()));

        // The width work waits one second, by which time the row has normally been laid out.
        // Before layout, getWidth on the track, side and total views returns 0.
        DelayedTaskRunner.getInstance().postDelayed(1000L, new DelayedTaskRunner.Callback() {
            @Override
            public void onDelayElapsed() {
                // 设置进度条的宽度
                int progressViewWidth;
                // The cast means progressView's parent must be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.progressView.getLayoutParams();
                // For example, a total of 50 with maxMoney 200 gives a rate of 0.25. A 600px track
                // minus a 20px side and a 100px total text leaves 480px, and taking off 20dp (40px
                // at density 2) leaves 440px, so the bar is 110px.
                if (itemData.getTotalMoney() > 0) {
                    //计算当前金额和金额最大值的比例
                    double rate = itemData.getTotalMoney() / maxMoney;
                    //填满的宽度=总宽度-边角料的宽度-文字的宽度
                    int width = viewHolder.trackView.getWidth() - viewHolder.sideView.getWidth() - viewHolder.totalText.getWidth();
                    // Every row gets the reduced width, so no bar is longer than the maximum row's bar.
                    progressViewWidth = width - com.xuexiang.xui.utils.DensityUtils.dp2px(20.0F);

                    progressViewWidth = (int) (progressViewWidth * rate);
                } else {
                    // A total of zero or less gets a fixed 3dp stub, so the bar is still visible.
                    progressViewWidth = com.xuexiang.xui.utils.DensityUtils.dp2px(3.0F);
                }
                params.width = progressViewWidth;
                // 应用布局参数到 progressView
                viewHolder.progressView.setLayoutParams(params);

                // 创建并设置宽度变化动画
                WidthAnimator widthAnimator = new WidthAnimator(context);
                widthAnimator.setTarget(viewHolder.progressView);
                // The final width is already applied above. The animation then grows the bar from
                // 0 to that width, converted from px to dp, over 1000 ms.
                widthAnimator.animateWidth(0.0F, com.xuexiang.xui.utils.DensityUtils.px2dp(params.width), 1000);
                widthAnimator.start();
            }
        });

        viewHolder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, CollectionDayMainListActivityV2.class);
            // The day's statistics timestamp is passed to the list screen under the key "time".
            intent.putExtra("time",itemData.getStatisticsTimeStamp());
            context.startActivity(intent);
        });


    }

    /**
     * Holds the text fields plus the three views whose measured widths drive the bar.
     */
    private class StatisticsViewHolder extends RecyclerView.ViewHolder {
        TextView paymentText;
        TextView timeText;
        TextView cardSalesText;
        TextView totalText;
        TextView cardCountText;
        TextView touristCountText;
        TextView cardMoneyText;
        TextView memberCountText;

        private View trackView;//进度轨道
        private View progressView;//当前金额占总金额的比重
        private View sideView;//进度轨道最后的边框部分

        StatisticsViewHolder(View itemView) {
            super(itemView);
            paymentText = itemView.findViewById(R.id.tvPayments);
            timeText = itemView.findViewById(R.id.pay_timet);
            cardSalesText = itemView.findViewById(R.id.tvCardSales);
            totalText = itemView.findViewById(R.id.tvMoney);
            cardCountText = itemView.findViewById(R.id.tvPlace);
            touristCountText = itemView.findViewById(R.id.tvGuest);
            cardMoneyText = itemView.findViewById(R.id.tvCardRecharge);
            memberCountText = itemView.findViewById(R.id.tvMember_guest);

            progressView = itemView.findViewById(R.id.viewProgress);
            trackView = itemView.findViewById(R.id.viewProgressTrack);
            sideView = itemView.findViewById(R.id.tvSR);
        }
    }
}
