/*
 * Renders a customer's membership cards as a paged list and opens a card's detail screen on tap.
 * Each bind first resets the recycled row to a neutral state, then a switch on the card type
 * string picks the balance label, unit, value and card artwork, and finally a click listener is
 * attached. The customer id comes from setCustomerId and is read only when a row is tapped, while
 * an empty list swaps the rows for a single empty-state message through the header slot.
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

public class ActiveCardAdapter extends LoadMoreAdapter<ActiveCardItemBean> {
    /**
     * Set through setCustomerId; it stays null if that was never called, and it is passed on in
     * the detail screen's extras.
     */
    private String customerId;

    public ActiveCardAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean footerEnabled) {
        // The base constructor is given false and the caller's footer flag is assigned to the
        // inherited field afterwards.
        super(context, layoutManager, false);
        this.footerEnabled = footerEnabled;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) { //空数据
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.card_main_empty);
        } else {
            return new CardViewHolder(inflater.inflate(R.layout.item_vip_card_v2, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty-state rows have no bean to show.
        if (holder instanceof TextHolder) return;

        CardViewHolder h = (CardViewHolder) holder;
        ActiveCardItemBean bean = getData().get(position);

        h.cardNameText.setText(bean.getCardName());
        // Rows are recycled, so every view the switch below may change is first put back to its
        // default: end time shown, card balance label with a yuan unit, gift block and cover views
        // hidden.
        h.endTimeText.setVisibility(View.VISIBLE);
        h.endTimeText.setText(bean.getEndTime());
        h.labelText.setText("剩余卡金:");
        h.unitText.setText("元");
        h.giveMoneyLayout.setVisibility(View.GONE);
        h.coverImage.setVisibility(View.GONE);
        h.coverLayout.setVisibility(View.GONE);
        // Cancelling any Glide request still bound to cardImage keeps a slow cover load from an
        // earlier card from landing on this row, and the null drawable clears a cover or default
        // image set by a previous bind.
        Glide.with(context).clear(h.cardImage);
        h.cardImage.setImageDrawable(null);
        // Card types with no case here keep the defaults set above; for example type "2" with
        // usable "6" ends up as label 剩余次数:, value 6, unit 次 and the type 2 background.
        switch (bean.getCardType()) {
            case "1":
                // The gift amount block shows only when getGiveMoney has text, so null or an empty
                // string leaves it hidden.
                if (!TextUtils.isEmpty(bean.getGiveMoney())) {
                    h.giveMoneyLayout.setVisibility(View.VISIBLE);
                    h.giveMoneyText.setText(bean.getGiveMoney());
                }
                h.balanceText.setText(bean.getBalanceMoneyStr());
                h.cardImage.setBackgroundResource(R.drawable.ic_bg_card_fm_new_gdk_details);
                break;
            case "2": //计次卡
            // Types 2 and 8 share the count-based text; only the background differs.
            case "8":
                h.labelText.setText("剩余次数:");
                h.balanceText.setText(bean.getUsable());
                h.unitText.setText("次");

                if (bean.getCardType().equals("2")) {
                    h.cardImage.setBackgroundResource(R.drawable.ic_bg_card_fm_new_jck_details);
                }

                if (bean.getCardType().equals("8")) {
                    h.cardImage.setBackgroundResource(R.drawable.ic_bg_card_fm_new_tgk_details);
                }

                break;
            case "3":
            // Types 3 and 6 are money cards like type 1, each with its own background.
            case "6":
                if (!TextUtils.isEmpty(bean.getGiveMoney())) {
                    h.giveMoneyLayout.setVisibility(View.VISIBLE);
                    h.giveMoneyText.setText(bean.getGiveMoney());
                }

                h.giveMoneyText.setText(bean.getGiveMoney());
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
                h.balanceText.setText(bean.getUsable());
                h.unitText.setText("课时");
                h.cardImage.setBackgroundResource(R.drawable.ic_bg_card_fm_new_ksk_details);
                break;
            case "5": //体验卡，没封面取默认
                h.labelText.setText("剩余次数:");
                h.balanceText.setText(bean.getUsable());
                h.unitText.setText("次");

                // Types 5 and 7 set the foreground image instead of the background: an empty cover
                // path falls back to a bundled drawable, otherwise the cover overlay views are
                // shown and Glide loads the cover path, appended to a fixed host prefix, into
                // cardImage.
                if (com.xuexiang.xutil.common.ObjectUtils.isEmpty(bean.getIndividuationCardCover())) {
                    h.cardImage.setImageResource(R.drawable.ic_bg_card_fm_new_tyk_details);
                } else {
                    h.coverLayout.setVisibility(View.VISIBLE);
                    h.coverImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load("https://www.media-host.example/" + bean.getIndividuationCardCover())
                            .into(h.cardImage);
                }
                break;
            case "7": //分类卡--花香卡
                if (com.xuexiang.xutil.common.ObjectUtils.isEmpty(bean.getIndividuationCardCover())) {
                    h.cardImage.setImageResource(R.drawable.ic_bg_card_fm_new_flk_details_hx);
                } else {
                    h.coverLayout.setVisibility(View.VISIBLE);
                    h.coverImage.setVisibility(View.VISIBLE);
                    Glide.with(context).load("https://www.media-host.example/" + bean.getIndividuationCardCover())
                            .into(h.cardImage);
                }
                break;
        }
        // The listener reads customerId from the field when the row is tapped, not when it is
        // bound, so a later setCustomerId still reaches the detail screen along with the card's
        // customer card id under details_id.
        h.rootView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ActiveVipDetailsCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("details_id", bean.getCustomerCardId());
            bundle.putString("customerId", customerId);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public void setData(List<ActiveCardItemBean> data) {
        // A null or zero-size list enables the header, which this adapter fills with the
        // empty-state text; the flag is set before the base class takes the list.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    /**
     * Holds view references looked up once from item_vip_card_v2 so binds skip repeated
     * findViewById calls; rootView is the whole item and takes the click.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {
        TextView cardNameText, endTimeText, balanceText, giveMoneyText, labelText, unitText;
        ImageView cardImage, coverImage;
        View giveMoneyLayout, rootView;
        TextView coverLayout;

        CardViewHolder(View itemView) {
            super(itemView);
            giveMoneyText = itemView.findViewById(R.id.tvGiveMoney);
            endTimeText = itemView.findViewById(R.id.tvEndTime);
            itemView.findViewById(R.id.flCard);
            balanceText = itemView.findViewById(R.id.tvBalance);
            TextView textView = itemView.findViewById(2131297976);
            cardNameText = itemView.findViewById(com.xuexiang.xui.R.id.tvTitle);
            labelText = itemView.findViewById(R.id.textLabel);
            unitText = itemView.findViewById(R.id.textUnit);
            giveMoneyLayout = itemView.findViewById(R.id.givePriceLayout);
            coverLayout = itemView.findViewById(R.id.tvLayoutPersonalizedCardCover);
            cardImage = itemView.findViewById(R.id.ivCardImage);
            coverImage = itemView.findViewById(R.id.ivPersonalizedCardCover);
            this.rootView = itemView;
        }
    }
}
