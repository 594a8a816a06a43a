package com.lanlazo.honey.chain.fragment.main.active.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.VipHeadBean;
import com.lanlazo.honey.chain.fragment.main.vip.VipDetailsActivity;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

/**
 * Shows member avatars and opens the member detail screen when one is tapped. The merchant id is
 * held on the adapter and added to every detail intent.
 */
public class VipHeadAdapter extends BaseRecyclerAdapter<VipHeadBean> {

    private String merchantId;

    public VipHeadAdapter(Context context, int layout, List<VipHeadBean> data) {
        super(context,layout,data);
    }

    @Override
    public void convert(RecyclerViewHolder helper, final VipHeadBean item, int position) {
        ImageView ivImg = helper.getView(R.id.avatarImage);
        // The default head drawable is used both while the avatar loads and when loading fails.
        Glide.with(context).load(item.getAvatar()).error(R.drawable.ic_default_head).placeholder(R.drawable.ic_default_head).into(ivImg);
        helper.setOnClickListener(R.id.avatarImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, VipDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("details_id", item.getId());
                // merchantId is read when the click happens, not at bind time. A value passed to
                // setMerchantId after the rows are bound still reaches the intent, and it is null
                // if never set.
                bundle.putString("merchantId", merchantId);
                bundle.putString("customerId", item.getCustomerId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }
}
