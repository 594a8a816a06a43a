/*
 * Paged list adapter for a user's active cards. When the data is null or empty, an empty-state row
 * is shown in place of the cards. Otherwise each card row gets a name, face value, a unit text and
 * artwork chosen by card type, plus a link that opens the shareholder details screen for that
 * card's asset id. Footer use is passed in by the caller, and the header flag is set again on
 * every setData call.
 */
package com.lanlazo.honey.chain.fragment.main.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ActiveCardItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.ShareholderDetailsActivity;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

public class ActiveCardAdapter extends LoadMoreAdapter<ActiveCardItemBean> {


    public ActiveCardAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean useFooter) {
        // The footer flag is set from useFooter after the super call, so the caller's choice is
        // what stays in effect.
        super(context, layoutManager, false);
        this.footerEnabled = useFooter;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        // View type headerViewType is the empty-state row.
        if (type == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.card_main_empty);
        } else {
            return new CardViewHolder(inflater.inflate(R.layout.item_vip_card_v2, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state row has nothing to bind.
        if (holder instanceof TextHolder) {
            return;
        }
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        ActiveCardItemBean itemBean = getData().get(position);
        cardViewHolder.cardName.setText(itemBean.getCardName());
        cardViewHolder.faceWorth.setText(itemBean.getFaceWorth());
        // The label, unit, tag, badge and card image are reset on every bind because recycled
        // holders keep the last card's state.
        cardViewHolder.faceLabel.setText("面值:");
        cardViewHolder.unitText.setText("元");
        cardViewHolder.tagText.setVisibility(View.GONE);
        cardViewHolder.cardBadge.setVisibility(View.GONE);
        Glide.with(context).clear(cardViewHolder.cardBackground);
        cardViewHolder.cardBackground.setImageDrawable(null);
        // Card types are compared as strings. Types 1, 2, 3, 4, 6 and 8 set a background drawable.
        // Type 5 sets the image instead, and any other type keeps the cleared image.
        switch (itemBean.getCardType()) {
            case "1":
                cardViewHolder.cardBackground.setBackgroundResource(R.drawable.ic_bg_card_fm_new_gdk_details);
                break;
            case "2":
            case "8":
                // Count-based types add the usable count to the unit, e.g. usable 5 gives "元/5次".
                cardViewHolder.unitText.setText("元/" + itemBean.getUsable() + "次");
                if (itemBean.getCardType().equals("2")) {
                    cardViewHolder.cardBackground.setBackgroundResource(R.drawable.ic_bg_card_fm_new_jck_details);
                }
                if (itemBean.getCardType().equals("8")) {
                    cardViewHolder.cardBackground.setBackgroundResource(R.drawable.ic_bg_card_fm_new_tgk_details);
                }
                break;
            case "3":
            case "6":
                if (itemBean.getCardType().equals("3")) {
                    cardViewHolder.cardBackground.setBackgroundResource(R.drawable.ic_bg_card_fm_new_jfk_details);
                }
                if (itemBean.getCardType().equals("6")) {
                    cardViewHolder.cardBackground.setBackgroundResource(R.drawable.ic_bg_card_fm_new_xtyk_details);
                }
                break;
            case "4":
                // Type 4 shows lessons in the unit, e.g. usable 12 gives "元/12课时".
                cardViewHolder.unitText.setText("元/" + itemBean.getUsable() + "课时");
                cardViewHolder.cardBackground.setBackgroundResource(R.drawable.ic_bg_card_fm_new_ksk_details);
                break;
            case "5":
                // Type 5 uses the card's own cover when it has one. It loads the cover path under
                // the media host and shows the tag and badge. Without a cover it falls back to the
                // stock drawable.
                if (com.xuexiang.xutil.common.ObjectUtils.isEmpty(itemBean.getIndividuationCardCover())) {
                    cardViewHolder.cardBackground.setImageResource(R.drawable.ic_bg_card_fm_new_tyk_details);
                } else {
                    cardViewHolder.tagText.setVisibility(View.VISIBLE);
                    cardViewHolder.cardBadge.setVisibility(View.VISIBLE);
                    Glide.with(context).load("https://www.media-host.example/" + itemBean.getIndividuationCardCover()).into(cardViewHolder.cardBackground);
                }
                break;
            default:
                break;
        }
        cardViewHolder.seeDetails.setVisibility(View.VISIBLE);
        // A new listener is set on every bind so it captures the current row's item, not the one a
        // recycled holder showed before.
        cardViewHolder.seeDetails.setOnClickListener(v -> {
            Intent intent = new Intent(context, ShareholderDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("assetId", itemBean.getAssetId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    @Override
    public void setData(List<ActiveCardItemBean> data) {
        // The header type serves as the empty-state row, so it is turned on exactly when there are
        // no cards. This must be set before super.setData, which refreshes the list.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    /**
     * Caches the row's views once at creation so that bind only sets their content.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {
        TextView cardName, faceWorth, faceLabel, unitText, tagText, seeDetails;
        ImageView cardBackground, cardBadge;

        CardViewHolder(View view) {
            super(view);
            faceWorth = view.findViewById(R.id.tvMoney);
            cardName = view.findViewById(com.xuexiang.xui.R.id.tvTitle);
            faceLabel = view.findViewById(R.id.tvCardType);
            unitText = view.findViewById(R.id.tvUnit);
            seeDetails = view.findViewById(R.id.tvSeeDetails);
            tagText = view.findViewById(R.id.tv_tag);
            cardBackground = view.findViewById(R.id.ivCardBackground);
            cardBadge = view.findViewById(R.id.ivCardBadge);
        }
    }
}
