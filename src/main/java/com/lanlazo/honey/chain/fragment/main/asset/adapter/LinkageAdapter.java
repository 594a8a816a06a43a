/*
 * Lists alliance entries in a paged list built on LoadMoreAdapter. Each row shows a shop icon
 * loaded through the shared media loader, the asset and merchant names, a validity end time, a
 * proportion and a worth figure whose decimal part is drawn smaller. setData enables the base
 * adapter's header when the list is null or empty. createItemViewHolder returns the empty-state
 * text holder for that header type, and binding skips it.
 */
package com.lanlazo.honey.chain.fragment.main.asset.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.MyDataDetailsLinkageItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.glide.loader.ISimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

import java.util.List;

//我的联盟
public class LinkageAdapter extends LoadMoreAdapter<MyDataDetailsLinkageItemBean> {

    public LinkageAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
    }

    /**
     * The header type yields the empty-state TextHolder. Every other viewType yields a
     * LinkageViewHolder, which bindItemViewHolder then casts to.
     */
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // 空数据类型
        if (viewType == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false),
                    -1,
                    R.string.main_data_details_linkage_empty);
        }

        return new LinkageViewHolder(inflater.inflate(R.layout.details_linkage_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Any holder that is not the TextHolder is treated as a LinkageViewHolder, and the
        // position indexes data directly.
        if (viewHolder instanceof TextHolder) { return;}
        MyDataDetailsLinkageItemBean linkageItemBean = data.get(position);
        final LinkageViewHolder holder = (LinkageViewHolder) viewHolder;
        // Without an icon the default image is used. With an icon, the star animation is stopped
        // in both callbacks, so it ends whether the load succeeds or fails.
        if (TextUtils.isEmpty(linkageItemBean.getShopIcon())) {
            holder.avatar.setImageResource(R.drawable.icon_user_default);
            holder.avatar.stopStarAnim();
        } else {
            MediaLoaderHolder.getInstance().displayImage(context, linkageItemBean.getShopIcon(), holder.avatar, new ISimpleTarget() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    holder.avatar.stopStarAnim();
                }

                @Override
                public void onResourceReady(Object resource, Object transition) {
                    holder.avatar.stopStarAnim();
                }
            });
        }
        holder.assetName.setText(linkageItemBean.getAllianceMerchantAssetName());//资产
        holder.merchantName.setText(linkageItemBean.getAllianceMerchantName());
        holder.validTime.setText(context.getString(R.string.validity_time_end, linkageItemBean.getEndTime(false)));
        holder.ratio.setText(context.getResources().getString(R.string.main_data_details_linkage_ratio,  linkageItemBean.getProportion()));
        // The worth is formatted with 2 decimals. If the result is "12.50", the span covers ".50"
        // at 0.778 of the normal size. indexOf(".") > 0 leaves strings with no dot, or a leading
        // dot, unstyled.
        String worth = NumberFormatUtil.formatWithDecimals(linkageItemBean.getAllianceMerchantWorth().doubleValue(), 2L, false);
        if (worth.indexOf(".") > 0) {
            SpannableString spannableString = new SpannableString(worth);
            spannableString.setSpan(new RelativeSizeSpan(0.778f), worth.indexOf("."), worth.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.worth.setText(spannableString);
        } else {
            holder.worth.setText(worth);
        }
    }

    @Override
    public void setData(List<MyDataDetailsLinkageItemBean> data) {
        // Null or empty data turns on the header, whose view type makes createItemViewHolder
        // return the empty-state holder.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    /**
     * 联盟 viewHolder
     */
    private class LinkageViewHolder extends RecyclerView.ViewHolder {
        CornersImageView avatar;
        TextView assetName;
        TextView merchantName;
        TextView validTime;
        TextView ratio;
        TextView worth;

        /**
         * Field names differ from the layout ids they bind to; for example, assetName reads
         * textPrice and merchantName reads textTitle.
         */
        LinkageViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.imgHead);
            assetName = itemView.findViewById(R.id.textPrice);
            merchantName = itemView.findViewById(R.id.textTitle);
            validTime = itemView.findViewById(R.id.textLimitTime);
            ratio = itemView.findViewById(R.id.textExchangeCount);
            worth = itemView.findViewById(R.id.textWealth);
        }
    }
}
