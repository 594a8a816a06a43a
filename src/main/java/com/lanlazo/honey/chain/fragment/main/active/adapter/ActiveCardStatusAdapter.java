/*
 * Renders cards that carry a status, such as expired, awaiting card return or refunded, reusing
 * the card row layout and opening the detail screen on tap. Each bind resets the recycled row,
 * picks label, unit, value and background by card type, then lays a status stamp over the card
 * and, for refund states, replaces the balance line with the refund time and the gift line with
 * the refund amount. The gift label texts captured when the holder is built are put back on every
 * bind because refund rows overwrite them.
 */
package com.lanlazo.honey.chain.fragment.main.active.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ActiveCardItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.active.activity.ActiveVipDetailsCardActivity;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

public class ActiveCardStatusAdapter extends LoadMoreAdapter<ActiveCardItemBean> {
    /**
     * Given through setCustomerId and read from the field when a row is tapped.
     */
    private String customerId;

    public ActiveCardStatusAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean footerEnabled) {
        super(context, layoutManager, false);
        this.footerEnabled = footerEnabled;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) { //空数据
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.card_main_empty);
        } else {
            return new CardStatusViewHolder(inflater.inflate(R.layout.item_vip_card_v2, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty-state rows have no bean to bind.
        if (holder instanceof TextHolder) return;

        CardStatusViewHolder h = (CardStatusViewHolder) holder;
        ActiveCardItemBean bean = getData().get(position);

        h.cardNameText.setText(bean.getCardName());
        // The recycled row is reset to its defaults before the type and status branches change
        // parts of it: end time shown, 余额: with a yuan unit, gift and cover views hidden.
        h.endTimeText.setVisibility(View.VISIBLE);
        h.endTimeText.setText(bean.getEndTime());
        //订单状态【3：已过期，4：待退卡，5：已退款】
        h.labelText.setText("余额:");
        h.unitText.setText("元");
        h.giveMoneyLayout.setVisibility(View.GONE);
        h.coverLayout.setVisibility(View.GONE);
        h.coverImage.setVisibility(View.GONE);
        // Cancels any cover load still aimed at this ImageView from an earlier bind and clears its
        // image.
        Glide.with(context).clear(h.cardImage);
        h.cardImage.setImageDrawable(null);
        // Puts back the layout's own gift label and value text, saved in the holder, since a
        // refunded or pending row bound earlier left 退款金额： and an empty value here.
        h.refundAmountLabel.setText(h.giveLabelText);
        h.refundValueText.setText(h.giveValueText);
        // Unlike the plain card list, type 7 has no case here, so it keeps the reset defaults like
        // any other unlisted type.
        switch (bean.getCardType()) {
            case "1":
                if (!TextUtils.isEmpty(bean.getGiveMoney())) {
                    h.giveMoneyLayout.setVisibility(View.VISIBLE);
                    h.giveMoneyText.setText(bean.getGiveMoney());
                }
                h.balanceText.setText(bean.getBalanceMoneyStr());
                h.cardImage.setBackgroundResource(R.drawable.ic_bg_card_fm_new_gdk_details);
                break;
            case "2": //计次卡
            // Types 2 and 8 share the count text and differ only in background.
            case "8":
                h.labelText.setText("剩余次数:");
                h.unitText.setText("次");
                h.balanceText.setText(bean.getUsable());


                if (bean.getCardType().equals("2")) {
                    h.cardImage.setBackgroundResource(R.drawable.ic_bg_card_fm_new_jck_details);
                }

                if (bean.getCardType().equals("8")) {
                    h.cardImage.setBackgroundResource(R.drawable.ic_bg_card_fm_new_tgk_details);
                }
                break;
            case "3":
            case "6":
                if (!TextUtils.isEmpty(bean.getGiveMoney())) {
                    h.giveMoneyLayout.setVisibility(View.VISIBLE);
                    h.giveMoneyText.setText(bean.getGiveMoney());
                }
                h.balanceText.setText(bean.getBalanceMoneyStr());

                if (bean.getCardType().equals("3")) {
                    h.cardImage.setBackgroundResource(R.drawable.ic_bg_card_fm_new_jfk_details);
                }
                if (bean.getCardType().equals("6")) {
                    h.cardImage.setBackgroundResource(R.drawable.ic_bg_card_fm_new_xtyk_details);
                }
                break;
            case "4": //课时卡
                h.labelText.setText("剩余课时:");
                h.unitText.setText("课时");
                h.balanceText.setText(bean.getUsable());
                h.cardImage.setBackgroundResource(R.drawable.ic_bg_card_fm_new_ksk_details);
                break;
            case "5": //体验卡，没封面取默认
                h.labelText.setText("剩余次数:");
                h.unitText.setText("次");
                h.balanceText.setText(bean.getUsable());
                // An empty cover path falls back to the bundled trial-card image; otherwise the
                // cover views are shown and Glide loads the cover path, appended to a fixed host
                // prefix, into cardImage.
                if (com.xuexiang.xutil.common.ObjectUtils.isEmpty(bean.getIndividuationCardCover())) {
                    h.cardImage.setImageResource(R.drawable.ic_bg_card_fm_new_tyk_details);
                } else {
                    h.coverLayout.setVisibility(View.VISIBLE);
                    h.coverImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load("https://www.media-host.example/" + bean.getIndividuationCardCover())
                            .into(h.cardImage);
                }
                break;
        }
        h.cardLayout.setVisibility(View.VISIBLE);
        // The stamp is hidden first and shown only by a matching status below; statuses 3, 4 and 5
        // each hide the end time and pick their own stamp drawable.
        h.statusImage.setVisibility(View.GONE);
        if (bean.getStatus().equals("3")) { //已过期
            h.endTimeText.setVisibility(View.GONE);
            h.statusImage.setVisibility(View.VISIBLE);
            h.statusImage.setImageResource(R.drawable.ic_card_yiguoqi);
        }
        if (bean.getStatus().equals("4")) { //待退卡
            h.endTimeText.setVisibility(View.GONE);
            h.statusImage.setVisibility(View.VISIBLE);
            h.statusImage.setImageResource(R.drawable.ic_card_daituika);
        }
        if (bean.getStatus().equals("5")) { //已退款
            h.endTimeText.setVisibility(View.GONE);
            h.statusImage.setVisibility(View.VISIBLE);
            h.statusImage.setImageResource(R.drawable.ic_card_yituikuan);
        }

        // A status 1 card with a validity end time gets the ic_card_yiyongwan stamp once it has
        // nothing left: money cards (types 1, 3, 6) when getBalanceMoney's double value is exactly
        // 0, others when usable is empty or "0". For example a type 4 card with usable "0" is
        // stamped, while a type 1 card with balance 0.01 is not.
        if (bean.getStatus().equals("1")
                && com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(bean.getValidityEndTime())) { //有效期截止
            boolean moneyCard = bean.getCardType().equals("1") || bean.getCardType().equals("3")
                    || bean.getCardType().equals("6");
            if (moneyCard ? bean.getBalanceMoney().doubleValue() == 0 //余额为0
                    : (com.xuexiang.xutil.common.ObjectUtils.isEmpty(bean.getUsable())
                    || bean.getUsable().equals("0")) //次数为0
            ) {
                h.endTimeText.setVisibility(View.GONE);
                h.statusImage.setVisibility(View.VISIBLE);
                h.statusImage.setImageResource(R.drawable.ic_card_yiyongwan);
            }
        }


        //【3：已过期，4：待退卡，5：已退款】
        if (bean.getStatus().equals("4") || bean.getStatus().equals("5")) {
            h.labelText.setText("退卡时间：");
            h.unitText.setText("");
            h.balanceText.setText(bean.getRefundTime());

            h.giveMoneyLayout.setVisibility(View.VISIBLE);
            h.refundAmountLabel.setText("退款金额：");
            h.refundValueText.setText("");
            h.giveMoneyText.setText(bean.getRefundMoney());
        }

        h.rootView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ActiveVipDetailsCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("details_id", bean.getCustomerCardId());
            bundle.putString("customerId", customerId);
            // The extra type 1 sets this screen's launch apart from the plain card list, which
            // sends no type.
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public void setData(List<ActiveCardItemBean> data) {
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    private class CardStatusViewHolder extends RecyclerView.ViewHolder {
        TextView cardNameText, endTimeText, balanceText, giveMoneyText, labelText, unitText;
        TextView refundAmountLabel, refundValueText;
        /**
         * Texts of the gift label and value as inflated from the layout, saved so each bind can
         * restore them.
         */
        CharSequence giveLabelText, giveValueText;
        ImageView cardImage, coverImage, statusImage;
        View giveMoneyLayout, rootView, cardLayout;
        TextView coverLayout;

        CardStatusViewHolder(View itemView) {
            super(itemView);
            giveMoneyText = itemView.findViewById(R.id.tvGiveMoney);
            giveMoneyLayout = itemView.findViewById(R.id.givePriceLayout);

            cardLayout = itemView.findViewById(R.id.flCard);

            endTimeText = itemView.findViewById(R.id.tvEndTime);
            balanceText = itemView.findViewById(R.id.tvBalance);
            TextView textView = itemView.findViewById(2131297976);
            cardNameText = itemView.findViewById(com.xuexiang.xui.R.id.tvTitle);
            labelText = itemView.findViewById(R.id.textLabel);
            unitText = itemView.findViewById(R.id.textUnit);

            refundAmountLabel = itemView.findViewById(R.id.tvGiveMoneyLb);
            refundValueText = itemView.findViewById(R.id.tvGiveMoneyVlue);
            giveLabelText = refundAmountLabel.getText();
            giveValueText = refundValueText.getText();

            // Overlay image for the status stamp, separate from cardImage which holds the card
            // artwork.
            statusImage = itemView.findViewById(R.id.itemCardImage);

            coverLayout = itemView.findViewById(R.id.tvLayoutPersonalizedCardCover);
            cardImage = itemView.findViewById(R.id.ivCardImage);
            coverImage = itemView.findViewById(R.id.ivPersonalizedCardCover);
            this.rootView = itemView;
        }
    }
}
