/*
 * Lists a member's active cards in a RecyclerView built on LoadMoreAdapter. setData turns the
 * header slot on only for a null or empty list, and that header type renders an empty-state
 * message instead of a card. For a card row, bindItemViewHolder first resets the reusable views to
 * amount-card defaults. It then maps the card type code to a layout case that picks the balance
 * source, labels, discount badge and cover. Card clicks go to itemListener.
 */
package com.lanlazo.honey.chain.fragment.main.vip.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xuexiang.xui.utils.ResUtils;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ActiveCardItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.util.List;

public class ActiveCardAdapter extends LoadMoreAdapter<ActiveCardItemBean> {

    /**
     * The parent always receives false, and the caller's footer choice is applied only after the
     * parent constructor has finished.
     */
    public ActiveCardAdapter(Context ctx, RecyclerView.LayoutManager layoutManager, boolean footerEnabled) {
        super(ctx, layoutManager, false);
        this.footerEnabled = footerEnabled;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // Empty-state row for view type headerViewType, showing card_main_empty_he.
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.card_main_empty_he);
        } else {
            return new ActiveCardHolder(inflater.inflate(R.layout.item_vip_card_home_v4, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The empty-state row carries no card data, so there is nothing to bind.
        if (holder instanceof TextHolder) {
            return;
        }
        ActiveCardHolder cardHolder = (ActiveCardHolder) holder;
        final ActiveCardItemBean activeCardItemBean = getData().get(position);

        cardHolder.titleText.setText(activeCardItemBean.getCardName());
        // These defaults describe an amount card. The branches below override the label, unit and
        // cover per card type. The divider, discount badge and custom cover are hidden and the
        // cover image cleared first because holders are reused.
        cardHolder.endTimeText.setVisibility(View.VISIBLE);

        cardHolder.endTimeText.setText(activeCardItemBean.getEndTime());
        cardHolder.unitLabel.setText("剩余金额:");
        cardHolder.unitText.setText("元");
        cardHolder.divider.setVisibility(View.GONE);
        cardHolder.discountText.setVisibility(View.GONE);
        cardHolder.customCoverView.setVisibility(View.GONE);
        // Cancelling any pending Glide request first keeps a slow image from an earlier card
        // landing on this reused row.
        Glide.with(context).clear(cardHolder.coverView);
        cardHolder.coverView.setImageDrawable(null);

        // map the card type code to its display layout
        int type = -1;
        // Codes not listed leave type at -1, which matches no case below, so such a card keeps the
        // amount defaults with an empty cover. A null code throws NullPointerException in this
        // String switch. Example: code "6" becomes 4 and shares the layout of code "3".
        switch (activeCardItemBean.getCardType()) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 1;
                break;
            case "8":
                type = 2;
                break;
            case "3":
                type = 3;
                break;
            case "6":
                type = 4;
                break;
            case "4":
                type = 5;
                break;
            case "5":
                type = 6;
                break;
        }
        switch (type) {
            case 0:
                // Only a positive discount shows the badge. Here the raw value is concatenated
                // unformatted, unlike cases 3 and 4.
                if (activeCardItemBean.getDiscount() > 0) {
                    cardHolder.discountText.setVisibility(View.VISIBLE);
                    cardHolder.discountText.setText("享" + activeCardItemBean.getDiscount() + "折");
                    cardHolder.discountText.setBackgroundResource(R.drawable.sp_r4_f8d2af_d7af89);
                    cardHolder.discountText.setTextColor(context.getColor(R.color.text_color_A04E00));
                }

                cardHolder.balanceText.setText(activeCardItemBean.getBalanceMoney_Str());
                cardHolder.coverView.setBackgroundResource(R.drawable.ic_bg_card_fm_new_gdk_details);
                break;
            // Codes "2" and "8" share the remaining-count layout and differ only in the cover
            // chosen below.
            case 2:
            case 1:
                cardHolder.unitLabel.setText("剩余次数:");
                cardHolder.balanceText.setText(activeCardItemBean.getUsable());
                cardHolder.unitText.setText("次");
                if (activeCardItemBean.getCardType().equals("2"))
                    cardHolder.coverView.setBackgroundResource(R.drawable.ic_bg_card_fm_new_jck_details);
                if (activeCardItemBean.getCardType().equals("8"))
                    cardHolder.coverView.setBackgroundResource(R.drawable.ic_bg_card_fm_new_tgk_details);
                break;
            case 5://课时卡
                cardHolder.unitLabel.setText("剩余课时:");
                cardHolder.balanceText.setText(activeCardItemBean.getUsable());
                cardHolder.unitText.setText("课时");
                cardHolder.coverView.setBackgroundResource(R.drawable.ic_bg_card_fm_new_ksk_details);
                break;
            case 3:
            case 4:
                // With more than one discount the badge reads as a starting rate ("折起"); with one
                // or none it reads "享…折". Both forms use formatRoundedTwoDecimals.
                if (activeCardItemBean.getDiscount() > 0) {
                    cardHolder.discountText.setVisibility(View.VISIBLE);

                    if (activeCardItemBean.getDiscountCount() > 1) {
                        cardHolder.discountText.setText(NumberFormatUtil.formatRoundedTwoDecimals(activeCardItemBean.getDiscount()) + "折起");
                    } else {
                        cardHolder.discountText.setText("享" + NumberFormatUtil.formatRoundedTwoDecimals(activeCardItemBean.getDiscount()) + "折");
                    }
                    cardHolder.discountText.setBackgroundResource(R.drawable.sp_r4_e5eefc_c5dbfd);
                    cardHolder.discountText.setTextColor(context.getColor(R.color.text_color_264C8E));
                }

                // numberText is set only for codes "3" and "6".
                cardHolder.numberText.setText(activeCardItemBean.getGiveMoney());
                cardHolder.balanceText.setText(activeCardItemBean.getBalanceMoney_Str());
                if (activeCardItemBean.getCardType().equals("3"))
                    cardHolder.coverView.setBackgroundResource(R.drawable.ic_bg_card_fm_new_jfk_details);
                if (activeCardItemBean.getCardType().equals("6"))
                    cardHolder.coverView.setBackgroundResource(R.drawable.ic_bg_card_fm_new_xtyk_details);
                break;
            // Code "5" uses the count layout, but its cover is set as the image rather than the
            // background. An empty custom cover path falls back to the bundled drawable. Otherwise
            // the overlay view is shown and the path is appended to a fixed server prefix for
            // Glide.
            case 6:
                cardHolder.unitLabel.setText("剩余次数:");
                cardHolder.balanceText.setText(activeCardItemBean.getUsable());
                cardHolder.unitText.setText("次");
                if (com.xuexiang.xutil.common.ObjectUtils.isEmpty(activeCardItemBean.getIndividuationCardCover())) {
                    cardHolder.coverView.setImageResource(R.drawable.ic_bg_card_fm_new_tyk_details);
                } else {
                    cardHolder.customCoverView.setVisibility(View.VISIBLE);
                    Glide.with(context).load("https://www.cardcenter.example/" + activeCardItemBean.getIndividuationCardCover()).into(cardHolder.coverView);
                }
                break;
        }

        // The null check lets the adapter be used without a listener, in which case taps do
        // nothing.
        cardHolder.clickView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.accept(activeCardItemBean);
            }
        });
    }

    @Override
    public void setData(List<ActiveCardItemBean> data) {
        // The header flag is updated before delegating, so super.setData already sees whether the
        // empty-state row should appear.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    private class ActiveCardHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView endTimeText;
        TextView unitLabel;
        TextView unitText;
        TextView discountText;
        TextView balanceText;
        TextView numberText;
        View divider;
        View clickView;

        ImageView coverView;
        ImageView customCoverView;

        /**
         * Views are resolved once per holder and then reused across every rebinding.
         */
        ActiveCardHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(2131298040);
            endTimeText = itemView.findViewById(2131298298);
            View vip2Text = itemView.findViewById(2131298453);
            balanceText = itemView.findViewById(2131297987);
            TextView vipText = itemView.findViewById(2131297976);
            titleText = itemView.findViewById(com.xuexiang.xui.R.id.tvTitle);
            unitLabel = itemView.findViewById(2131298051);
            unitText = itemView.findViewById(2131298052);
            divider = itemView.findViewById(2131298547);
            discountText = itemView.findViewById(2131298377);
            clickView = itemView.findViewById(2131298708);

            coverView = itemView.findViewById(2131298452);
            customCoverView = itemView.findViewById(2131298454);
        }
    }
}
