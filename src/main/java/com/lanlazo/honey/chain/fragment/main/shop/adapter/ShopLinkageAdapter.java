/*
 * Paged list adapter for a shop's linkage entries, with an empty-state row in place of the list
 * when the data is null or empty. Each row shows the shop icon, or a default avatar when there is
 * no icon, and the avatar's star animation is stopped whether the load succeeds or fails. The row
 * also shows a name and shop name, a formatted end time and ratio, and the worth with its
 * fractional part drawn smaller.
 */
package com.lanlazo.honey.chain.fragment.main.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ShopLinkageDataBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.glide.loader.ISimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

import java.util.List;

public class ShopLinkageAdapter extends LoadMoreAdapter<ShopLinkageDataBean.LinkDataItemBean> {


    public ShopLinkageAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        // The footer flag is passed as false, so this list does not show a footer.
        super(context, layoutManager, false);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        // View type headerViewType is the empty-state row.
        if (type == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.main_data_details_linkage_empty);
        } else {
            return new LinkageViewHolder(inflater.inflate(R.layout.details_linkage_item, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
            return;
        }
        ShopLinkageDataBean.LinkDataItemBean itemBean = data.get(position);
        LinkageViewHolder viewHolder = (LinkageViewHolder) holder;
        // An empty icon path skips the network load and stops the star animation at once.
        // Otherwise both image callbacks stop it, so it never keeps running after the load
        // finishes.
        if (TextUtils.isEmpty(itemBean.getShopIcon())) {
            viewHolder.avatar.setImageResource(R.drawable.icon_user_default);
            viewHolder.avatar.stopStarAnim();
        } else {
            MediaLoaderHolder.getInstance().displayImage(context, itemBean.getShopIcon(), viewHolder.avatar, new ISimpleTarget() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    viewHolder.avatar.stopStarAnim();
                }

                @Override
                public void onResourceReady(Object resource, Object model) {
                    viewHolder.avatar.stopStarAnim();
                }
            });
        }
        viewHolder.name.setText(itemBean.getName());
        viewHolder.shopName.setText(itemBean.getShopName());
        // End time and ratio are put into string resources with format arguments, so wording lives
        // in resources.
        viewHolder.validityTime.setText(context.getString(R.string.validity_time_end, itemBean.getShortEndTime(false)));
        viewHolder.ratio.setText(context.getResources().getString(R.string.main_data_details_linkage_ratio, itemBean.getRatio()));
        String itemValue = itemBean.getWorth();
        // A dot after the first character shrinks everything from the dot on to 77.8% size. For
        // example, "12.50" has its dot at 2, so ".50" is smaller. A value with no dot, or one
        // starting with ".", is shown as is.
        if (itemValue.indexOf(".") > 0) {
            SpannableString span = new SpannableString(itemValue);
            span.setSpan(new RelativeSizeSpan(0.778f), itemValue.indexOf("."), itemValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.worth.setText(span);
        } else {
            viewHolder.worth.setText(itemValue);
        }
    }

    @Override
    public void setData(List<ShopLinkageDataBean.LinkDataItemBean> data) {
        // Turns on the empty-state row when there is no data; it must be set before super.setData
        // refreshes the list.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    private class LinkageViewHolder extends RecyclerView.ViewHolder {
        CornersImageView avatar;
        TextView name, shopName, validityTime, ratio, worth;

        LinkageViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            name = view.findViewById(R.id.textName);
            shopName = view.findViewById(R.id.shop_name);
            validityTime = view.findViewById(R.id.textLimitTime);
            ratio = view.findViewById(R.id.textExchangeCount);
            worth = view.findViewById(R.id.value);
        }
    }
}
