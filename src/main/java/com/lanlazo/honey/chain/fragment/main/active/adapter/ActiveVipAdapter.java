/*
 * Lists members with avatar, phone and display name. The "see" button opens the member's detail
 * screen. Empty data is shown as one placeholder row: setData enables the header slot, and
 * createItemViewHolder builds a TextHolder for it. The footer is always enabled, unlike the other
 * adapters, which take it as a constructor argument.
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
import com.lanlazo.honey.chain.bean.ActiveVipBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.active.activity.ActiveVipDetailsActivity;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

public class ActiveVipAdapter extends LoadMoreAdapter<ActiveVipBean> {

    public ActiveVipAdapter(Context context, RecyclerView.LayoutManager manager) {
        super(context, manager, false);
        // The footer is switched on unconditionally for this list.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // 空列表占位
        if (viewType == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false),-1,R.string.vip_main_empty);
        } else {
            return new VipItemHolder(inflater.inflate(R.layout.active_vip_item_ui_2, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TextHolder){
            return;
        }
        final VipItemHolder itemHolder = (VipItemHolder) holder;
        final ActiveVipBean data = getData().get(position);
        itemHolder.nameText.setText(data.getNickName());
        // When a real name is present it is appended in parentheses. For example, nickname "nick"
        // with name "real" shows "nick(real)". Otherwise only the nickname set above is shown.
        if(!TextUtils.isEmpty(data.getName())){
            itemHolder.nameText.setText(data.getNickName() + "(" + data.getName() + ")");
        }
        itemHolder.phoneText.setText(data.getPhone());
        // Glide shows the default drawable if the avatar URL fails to load.
        Glide.with(context).load(data.getAvatar()).error(R.drawable.ic_default).into(itemHolder.avatarImage);
        // The detail screen gets the card id under "details_id" and the customer id under
        // "customerId". The listener captures this row's record at bind time.
        itemHolder.seeText.setOnClickListener(v -> {
            Intent intent = new Intent(context, ActiveVipDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("details_id", data.getCustomerCardId());
            bundle.putString("customerId", data.getCustomerId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    @Override
    public void setData(List<ActiveVipBean> data_) {
        // The placeholder slot follows emptiness: it is on for null or size 0 and off otherwise.
        headerEnabled = data_ == null || data_.size() == 0;
        super.setData(data_);
    }

    private class VipItemHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView phoneText;
        TextView seeText;
        ImageView avatarImage;

        VipItemHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.nameText);
            phoneText = (TextView) view.findViewById(R.id.tvPhone);
            seeText = (TextView) view.findViewById(R.id.tvSee);
            avatarImage = (ImageView) view.findViewById(R.id.avatarImage);
        }
    }
}
