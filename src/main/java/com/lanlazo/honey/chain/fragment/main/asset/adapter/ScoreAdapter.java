/*
 * Abstract paged list of published score entries. Each row shows an avatar, a title, a status
 * badge with a background built in code, issuance progress, validity text, a worth figure with a
 * smaller decimal part, and an action button whose handling subclasses supply through
 * onPublishClick. Callers fill it through setItems, which records whether the "all" filter is
 * active and enables the empty header for null or empty lists. The empty holder later uses that
 * flag to pick its message, and row taps go to the inherited itemListener when one is set.
 */
package com.lanlazo.honey.chain.fragment.main.asset.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.MyDataScoreBean;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.LineRadiusProgressView;
import com.lanlazo.honey.chain.fragment.main.asset.ticket.holder.EmptyViewHolder;

import java.util.List;

//发布的积分
public abstract class ScoreAdapter extends LoadMoreAdapter<MyDataScoreBean> {
    /**
     * Written only by setItems and read only when binding the empty holder.
     */
    private boolean selectAll;//是否是全部

    protected ScoreAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        this.footerEnabled = true;
    }

    /**
     * 设置状态背景
     */
    private void applyStatusBackground(ScoreViewHolder holder, MyDataScoreBean bean) {
        int radius = DisplayUtil.dpToPx(1f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bean.getStatusColor());
        //只左边为圆角
        if (bean.isShopOffline()) {
            // GradientDrawable radii come as x/y pairs for top-left, top-right, bottom-right and
            // bottom-left. So this rounds only the left side, and the tag below rounds only the
            // right side.
            drawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
            GradientDrawable drawableBg = new GradientDrawable();
            // The offline tag gets a white fill with a 0.5dp stroke in the offline status colour.
            drawableBg.setStroke(DisplayUtil.dpToPx(0.5f), context.getResources().getColor(R.color.colorGoods_status_offline));
            drawableBg.setColor(Color.WHITE);
            drawableBg.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});
            holder.offlineTag.setBackground(drawableBg);
            holder.offlineTag.setVisibility(View.VISIBLE);
        } else {
            //四边为圆角
            drawable.setCornerRadius(radius);
            // The tag is hidden explicitly because a recycled row may still show it from an
            // offline entry.
            holder.offlineTag.setVisibility(View.GONE);
        }
        holder.statusText.setBackground(drawable);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // 空数据类型
        if (viewType == headerViewType) {
            // The empty holder receives a title, two message resources and a string key.
            // setEmptyState later chooses between the messages.
            return new EmptyViewHolder(inflater.inflate(R.layout.item_my_data_empty, parent, false),
                    R.string.myData_score_publish_title,
                    R.string.myData_score_empty,
                    R.string.myData_score_history_empty,
                    "main_publish_score");
        }

        return new ScoreViewHolder(inflater.inflate(R.layout.my_data_score_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The empty holder reflects whether the "all" filter was active when setItems ran.
        if (viewHolder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) viewHolder).setEmptyState(selectAll);
            return;
        }
        MyDataScoreBean scoreBean = data.get(position);
        final ScoreViewHolder holder = (ScoreViewHolder) viewHolder;
        if (TextUtils.isEmpty(scoreBean.getAvatar())) {
            holder.avatar.setImageResource(R.drawable.icon_user_default);
            holder.avatar.stopStarAnim();
        } else {
            // The avatar value is used as a path appended to a fixed host prefix, and the star
            // animation stops on both success and failure.
            String imgUrl = "https://www.media-host.example/" + scoreBean.getAvatar();
            MediaLoaderHolder.getInstance().displayImage(context, imgUrl, holder.avatar, new GenericSimpleTarget() {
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

        holder.name.setText(scoreBean.getName());              //标题
        holder.statusText.setText(scoreBean.getStatusDict());  //线上或者下线
        applyStatusBackground(holder, scoreBean);
        // The ratio is scaled to a percentage and truncated. For example, 0.456 gives 45 and 0.999
        // gives 99, so the bar still shows. Only exactly 100 hides the bar and shows the total
        // issued count instead.
        int progress = (int) (scoreBean.getReceiveRatio() * 100);
        if (progress != 100) {
            holder.progressBar.setVisibility(View.VISIBLE);
            // The bar takes a fraction, so 45 becomes 0.45.
            holder.progressBar.setProgressWithAnimation((float) progress / 100, false, 400);
            holder.issuedCount.setText(context.getString(R.string.issuedCount_str_1, progress));
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.issuedCount.setText(context.getString(R.string.score_count_over, scoreBean.getIssueTotal()));
        }
        holder.validityTime.setText(scoreBean.getTimeDict());
        // A dot after the first character shrinks the decimal part to 0.778 size; for example,
        // "8.25" styles ".25".
        String worth = scoreBean.getWorthStr();
        if (worth.indexOf(".") > 0) {
            SpannableString spannableString = new SpannableString(worth);
            spannableString.setSpan(new RelativeSizeSpan(0.778f), worth.indexOf("."), worth.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.worth.setText(spannableString);
        } else {
            holder.worth.setText(worth);
        }
        // Paused or ended entries hide the button. Otherwise its label offers going online for an
        // offline shop and going offline for any other shop, and a tap goes to the subclass.
        if (scoreBean.isPausedOrEnded()) { //是否隐藏操作的文字和button
            holder.actionButton.setVisibility(View.GONE);
        } else {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(scoreBean.isShopOffline() ? R.string.moment_goods_to_onLine : R.string.moment_goods_to_offline);
            holder.actionButton.setOnClickListener(view -> onPublishClick(scoreBean));
        }
        // Row taps are forwarded only when the inherited itemListener is set.
        holder.itemView.setOnClickListener(view -> {
            if (itemListener != null) { itemListener.accept(scoreBean); }
        });
    }

    public abstract void onPublishClick(MyDataScoreBean scoreBean);

    /**
     * Stores the filter flag before the base adapter is updated, so an empty holder bound
     * afterwards sees the new value. Null or empty input enables the header.
     */
    public void setItems(List<MyDataScoreBean> scoreBeans, boolean selectAll, DictInfoBean timeDict) {
        this.selectAll = selectAll;
        this.headerEnabled = scoreBeans == null || scoreBeans.size() == 0;

        super.setData(scoreBeans);
    }

    /**
     * 积分 viewHolder
     */
    private class ScoreViewHolder extends RecyclerView.ViewHolder {
        CornersImageView avatar;
        TextView name;
        TextView statusText;
        TextView offlineTag;
        LineRadiusProgressView progressBar;
        TextView issuedCount;
        TextView validityTime;
        TextView worth;
        TextView actionButton;
        private View itemView;

        ScoreViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.imgHead);
            name = itemView.findViewById(R.id.textPrice);
            statusText = itemView.findViewById(R.id.textTypePush);
            offlineTag = itemView.findViewById(R.id.textTypeOffline);
            progressBar = itemView.findViewById(R.id.progressBar);
            issuedCount = itemView.findViewById(R.id.textIssuedCount);
            validityTime = itemView.findViewById(R.id.textValidityTime);
            worth = itemView.findViewById(R.id.textWealth);
            actionButton = itemView.findViewById(R.id.btnDeal);
            this.itemView = itemView;
        }
    }
}
