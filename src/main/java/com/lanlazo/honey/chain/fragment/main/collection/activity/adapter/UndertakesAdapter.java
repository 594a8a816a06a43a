/*
 * Lists acceptance applications in a load-more RecyclerView and reuses the header slot as an
 * empty-list message. setData turns that header on for null or empty data, and
 * createItemViewHolder builds either a TextHolder or the private row holder. bindItemViewHolder
 * fills the row with store name, asset name, icon and a status text coloured by status code. A row
 * tap opens one of two detail screens, chosen by the application's state.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.lanlazo.honey.chain.fragment.main.collection.activity.PresentAssetsSetOtherDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.UndertakesDetailsActivity;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

import java.util.List;

public class UndertakesAdapter extends LoadMoreAdapter<UndertakesDataBean> {
    public UndertakesAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        // The footer is on from construction; the header is only toggled by setData.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        //空数据视图
        if (viewType == headerViewType) {
            View contentView = inflater.inflate(R.layout.item_empty_2, parent, false);
            // The empty view's text is fixed when the holder is created, so binding has nothing to
            // do for it.
            return new TextHolder(contentView, 0, R.string.asset_statistics_empty);
        }
        View contentView = inflater.inflate(R.layout.item_undertakes_apply_ui, parent, false);
        return new UndertakesViewHolder(contentView);
    }

    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
            // Empty-view holders return early; only row holders read from data.
            return;
        }
        final UndertakesDataBean bean = data.get(position);
        UndertakesViewHolder viewHolder = (UndertakesViewHolder) holder;
        viewHolder.shopNameText.setText(context.getString(R.string.undertakes_shop_string, bean.getMerchantShopName()));
        viewHolder.titleText.setText(bean.getAssistAssetName());
        // A null or empty icon gets the default image; a remote load stops the animation on
        // failure as well as on success.
        if (TextUtils.isEmpty(bean.getMerchantShopIcon())) {
            viewHolder.thumbImage.setImageResource(R.drawable.icon_user_default);
            viewHolder.thumbImage.stopStarAnim();
        } else {
            MediaLoaderHolder.getInstance().displayImage(context, "https://media.assets.example/" + bean.getMerchantShopIcon(), viewHolder.thumbImage, new GenericSimpleTarget() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    viewHolder.thumbImage.stopStarAnim();
                }

                @Override
                public void onResourceReady(Object resource, Object model) {
                    viewHolder.thumbImage.stopStarAnim();
                }
            });
        }

        // The status text comes from the bean first; the switch then adjusts it by status code.
        viewHolder.statusText.setText(bean.getApplyStatusDict());
        switch (bean.getApplyStatus()) {
            case "1":
                viewHolder.statusText.setTextColor(Color.parseColor("#ff5800"));
                break;
            case "2":
                // Status 2 clears the text instead of colouring it.
                viewHolder.statusText.setText("");
                break;
            case "3":
                viewHolder.statusText.setTextColor(Color.parseColor("#858A9C"));
                break;
            case "4":
                viewHolder.statusText.setTextColor(Color.parseColor("#FDA700"));
                break;
            default:
                // Unknown codes get a background with zero alpha in place of a text colour.
                viewHolder.statusText.setBackgroundColor(Color.parseColor("#00ffffff"));
                break;
        }
        viewHolder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("details_id", bean.getId());
            Class target;
            // && binds tighter than ||, so this means refused-or-waiting, or cancelled with an
            // empty status. For example, a cancelled application with an empty status opens
            // PresentAssetsSetOtherDetailsActivity, and the same application with a non-empty
            // status opens UndertakesDetailsActivity.
            if (bean.isApplyRefuseOrWait() || bean.isApplyCancel() && TextUtils.isEmpty(bean.getStatus())) {
                target = PresentAssetsSetOtherDetailsActivity.class;
            } else {
                target = UndertakesDetailsActivity.class;
            }
            // Both targets receive the application id under details_id.
            context.startActivity(new Intent(context, target).putExtras(bundle));
        });
    }


    @Override
    public void setData(List<UndertakesDataBean> data) {
        // headerEnabled is set before super.setData, so it already matches the new list when the
        // superclass applies it.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    /**
     * Looks up the four row views once at creation, so each bind reuses them without searching the
     * layout.
     */
    private class UndertakesViewHolder extends RecyclerView.ViewHolder {
        CornersImageView thumbImage;
        TextView titleText;
        TextView shopNameText;
        TextView statusText;

        UndertakesViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(2131296981);
            titleText = itemView.findViewById(com.xuexiang.xui.R.id.tvTitle);
            shopNameText = itemView.findViewById(2131298160);
            statusText = itemView.findViewById(2131298260);
        }
    }
}
