/*
 * Shows a paged list of undertakes records, each with a shop name, an asset name, a shop icon and
 * a status badge, and tapping a row opens a details screen. The adapter builds on LoadMoreAdapter.
 * setData decides whether the empty-state header stands in for the rows. createItemViewHolder
 * picks the empty holder or a row holder by view type. bindItemViewHolder fills each row from the
 * inherited data list.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.bean.UndertakesDataBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.fragment.main.collection.activity.UndertakesDetailsActivity;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

import java.util.List;

/**
 * 承接管理列表适配器
 **/
public class UndertakesAdapter2 extends LoadMoreAdapter<UndertakesDataBean> {


    public UndertakesAdapter2(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        // footerEnabled is inherited from LoadMoreAdapter; setting it here turns the footer on
        // from construction.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The header view type is used as the empty-state slot, because setData enables the header
        // only for a null or empty list.
        if (viewType == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), R.mipmap.ic_empty_3, R.string.asset_statistics_empty);
        }
        return new UndertakesViewHolder(inflater.inflate(R.layout.item_undertakes_management_ui, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state holder has nothing to bind, and returning here keeps the cast below from
        // failing on it.
        if (holder instanceof TextHolder) {
            return;
        }
        final UndertakesDataBean bean = data.get(position);
        final UndertakesViewHolder viewHolder = (UndertakesViewHolder) holder;
        viewHolder.shopName.setText(context.getString(R.string.undertakes_shop_string, bean.getMerchantShopName()));
        viewHolder.assetName.setText(bean.getAssistAssetName());
        // 加载店铺图标
        if (TextUtils.isEmpty(bean.getMerchantShopIcon())) {
            // With no icon path no load callback will ever fire, so the default image is set and
            // the loading animation is stopped right away.
            viewHolder.icon.setImageResource(R.drawable.icon_user_default);
            viewHolder.icon.stopStarAnim();
        } else {
            // The icon path is appended to a fixed base address, and both callbacks stop the
            // animation, so it ends whether the load succeeds or fails.
            MediaLoaderHolder.getInstance().displayImage(context, "https://www.shop-host.example/" + bean.getMerchantShopIcon(), viewHolder.icon, new GenericSimpleTarget() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    viewHolder.icon.stopStarAnim();
                }

                @Override
                public void onResourceReady(Object resource, Object transition) {
                    viewHolder.icon.stopStarAnim();
                }
            });
        }


        // The badge background is looked up by name from the status; for example, status "2"
        // resolves the drawable undertakes_drawable_2. getIdentifier returns 0 when no drawable
        // has that name.
        int resId = context.getResources().getIdentifier(
                "undertakes_drawable_" + bean.getStatus(),
                "drawable",
                context.getPackageName()
        );
        viewHolder.statusText.setBackgroundResource(resId);
        // Status "1" shows the formatted start time, and every other status shows the label from
        // getStatusDict.
        if ("1".equals(bean.getStatus())) {
            viewHolder.statusText.setText(context.getString(R.string.undertakes_status_start_time, bean.getStartTime()));
        } else {
            viewHolder.statusText.setText(bean.getStatusDict());
        }
        // 点击事件
        viewHolder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("details_id", bean.getId());
            context.startActivity(new Intent(context, UndertakesDetailsActivity.class).putExtras(bundle));
        });
    }

    @Override
    public void setData(List<UndertakesDataBean> data) {
        // The header flag is set before the list is handed to super.setData, so the flag is
        // already in place when the base class takes the new list; a null list counts as empty.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }


    /**
     * Holds the four views of one row, looked up once when the holder is created and reused on
     * every rebind.
     */
    private class UndertakesViewHolder extends RecyclerView.ViewHolder {
        CornersImageView icon;
        TextView assetName;
        TextView shopName;
        TextView statusText;

        UndertakesViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            assetName = itemView.findViewById(com.xuexiang.xui.R.id.tvTitle);
            shopName = itemView.findViewById(2131298160);
            statusText = itemView.findViewById(R.id.tvStatus);
        }
    }
}
