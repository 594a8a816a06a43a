/*
 * Lists active members in a load-more RecyclerView. Each row shows the name, phone, shop and
 * avatar, plus badges for balance, count-card times and class hours, or a single no-card label
 * when none is positive. Tapping the row opens VipDetailsActivity with the member's ids in the
 * extras. The see button forwards the bean to itemListener and is visible only when the user's
 * permission allows card verification. setData shows the empty-state header when the list is null
 * or empty.
 */
package com.lanlazo.honey.chain.fragment.main.vip.adapter;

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
import com.lanlazo.honey.chain.bean.ActiveVipBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.vip.VipDetailsActivity;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.util.List;

public class ActiveVipAdapter extends LoadMoreAdapter<ActiveVipBean> {

    public ActiveVipAdapter(Context ctx, RecyclerView.LayoutManager layoutManager) {
        super(ctx, layoutManager, false);
        // Set after the parent constructor, which was passed false, so every list gets a footer.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // View type headerViewType gets the empty-list layout, which is never filled with row data.
        if (viewType == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_empty_vip, parent, false));
        } else {
            return new ActiveVipHolder(inflater.inflate(R.layout.active_vip_item_ui_v4, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The empty-list row has no bean, so binding stops here.
        if (holder instanceof TextHolder) {
            return;
        }
        ActiveVipHolder activeVipHolder = (ActiveVipHolder) holder;
        final ActiveVipBean activeVipBean = data.get(position);

        activeVipHolder.nameText.setText(activeVipBean.getNickName());
        // A non-empty real name is appended in parentheses. For example, nickname "A" with name
        // "B" shows "A(B)", and an empty name leaves just "A".
        if (!TextUtils.isEmpty(activeVipBean.getName())) {
            activeVipHolder.nameText.setText(activeVipBean.getNickName() + "(" + activeVipBean.getName() + ")");
        }
        activeVipHolder.phoneText.setText(activeVipBean.getPhone());
        activeVipHolder.shopText.setText(activeVipBean.getShopName());

        // Failed or missing avatars fall back to ic_default.
        Glide.with(context)
                .load(activeVipBean.getAvatar())
                .error(R.drawable.ic_default)
                .into(activeVipHolder.avatarView);

        // Holders are reused, so the badges are reset first. Each positive total below then hides
        // noLabel and shows its own badge. Example: balance 12.5, times 0, hours 3 shows the
        // balance and class-hour badges without noLabel.
        activeVipHolder.noLabel.setVisibility(View.VISIBLE);
        activeVipHolder.balanceLabel.setVisibility(View.GONE);
        activeVipHolder.numberLabel.setVisibility(View.GONE);
        activeVipHolder.classHourLabel.setVisibility(View.GONE);

        if (activeVipBean.getAllBalanceMoney() > 0) {
            activeVipHolder.balanceLabel.setVisibility(View.VISIBLE);
            activeVipHolder.noLabel.setVisibility(View.GONE);

            // The balance uses the half-up formatter, while the two count badges use
            // formatRoundedTwoDecimals.
            activeVipHolder.balanceLabel.setText(NumberFormatUtil.formatHalfUpTwoDecimals(activeVipBean.getAllBalanceMoney()) + "元");
        }

        if (activeVipBean.getNumberCardTimes() > 0) {
            activeVipHolder.numberLabel.setVisibility(View.VISIBLE);
            activeVipHolder.noLabel.setVisibility(View.GONE);
            activeVipHolder.numberLabel.setText(NumberFormatUtil.formatRoundedTwoDecimals(activeVipBean.getNumberCardTimes()) + "次");
        }

        if (activeVipBean.getClassHourCardTimes() > 0) {
            activeVipHolder.classHourLabel.setVisibility(View.VISIBLE);
            activeVipHolder.noLabel.setVisibility(View.GONE);
            activeVipHolder.classHourLabel.setText(NumberFormatUtil.formatRoundedTwoDecimals(activeVipBean.getClassHourCardTimes()) + "课时");
        }

        activeVipHolder.seeButton.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.accept(activeVipBean);
            }
        });

        // Puts the keys "details_id", "customerId" and "merchantId", the same keys
        // VipDetailsOverdueCardActivity reads from its extras.
        activeVipHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, VipDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("details_id", activeVipBean.getCustomerCardId());
            bundle.putString("customerId", activeVipBean.getCustomerId());
            bundle.putString("merchantId", activeVipBean.getMerchantId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        // Checked on every bind, so a rebound row reflects the current permission.
        if (UserManager.getPermission().isCardVerification()) {
            activeVipHolder.seeButton.setVisibility(View.VISIBLE);
        } else {
            activeVipHolder.seeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(List<ActiveVipBean> data) {
        // Null and empty lists both enable the empty-state header before the data is handed to the
        // parent.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    private class ActiveVipHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView phoneText;
        TextView seeButton;
        TextView noLabel;
        TextView balanceLabel;
        TextView numberLabel;
        TextView classHourLabel;
        TextView shopText;
        ImageView avatarView;

        ActiveVipHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(2131298160);
            phoneText = itemView.findViewById(2131298181);
            seeButton = itemView.findViewById(R.id.tvSee);
            noLabel = itemView.findViewById(R.id.tvTabNo);
            balanceLabel = itemView.findViewById(R.id.tvTabGDK);
            numberLabel = itemView.findViewById(R.id.tvTabJCK);
            classHourLabel = itemView.findViewById(R.id.tvTabKSK);
            shopText = itemView.findViewById(2131298250);
            avatarView = itemView.findViewById(2131296981);
        }
    }
}
