/*
 * Renders a ranked list of users with a rank number, avatar, nickname and count, and shows one
 * empty-message row when there is no data. The rank and its colour come from the adapter position,
 * not from the item, so the list has to arrive already in rank order. The avatar loads
 * asynchronously, and its star animation stops whether loading succeeds or fails.
 */
package com.lanlazo.honey.chain.fragment.main.active.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.bean.ActivePullItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;

import java.util.List;

public class PullListAdapter extends LoadMoreAdapter<ActivePullItemBean> {

    public PullListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);

        // The base class footer is on here, as in the bonus adapter.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // 空数据视图
        if (viewType == headerViewType) {
            // The header slot serves as the empty state, using the pull-new empty string.
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1,
                    R.string.pull_new_main_empty);
        }
        View itemView = inflater.inflate(R.layout.active_pull_list_content_item_ui, parent, false);

        return new PullViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state row has fixed text and binds nothing; otherwise the holder is cast to
        // PullViewHolder.
        if (holder instanceof TextHolder) {
            return;
        }
        PullViewHolder pullHolder = (PullViewHolder) holder;
        ActivePullItemBean bean = data.get(position);

        // The expression is evaluated left to right, so position + 1 is integer addition before
        // the string join. Position 0 shows "1", and position 9 shows "10".
        pullHolder.rankText.setText(position + 1 + "");

        int rankColor;
        // Position 0 uses textDefault_10, positions 1 and 2 a fixed orange, and position 3 onward
        // textDefault222.
        if (position == 0) {
            rankColor = ResourceUtil.getColor(R.color.textDefault_10);
        } else if (position == 1 || position == 2) {
            rankColor = 0xFFFF8A00;
        } else {
            rankColor = ResourceUtil.getColor(R.color.textDefault222);
        }
        pullHolder.rankText.setTextColor(rankColor);

        // Both callbacks stop the avatar's star animation, so it ends on failure as well as on
        // success; they act on the holder captured at bind time.
        MediaLoaderHolder.getInstance().displayImage(context, bean.getAvatar(), pullHolder.avatarView, new GenericSimpleTarget() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                pullHolder.avatarView.stopStarAnim();
            }

            @Override
            public void onResourceReady(Object resource, Object transition) {
                pullHolder.avatarView.stopStarAnim();
            }
        });
        pullHolder.nickNameText.setText(bean.getNickName());
        // Appending "" makes the count text rather than a resource id.
        pullHolder.countText.setText(bean.getCount() + "");
    }

    @Override
    public void setData(List<ActivePullItemBean> data) {
        // Evaluated before super.setData, so the empty row appears exactly when the new list is
        // null or has size 0.
        super.headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    //---------------------------1.ViewHolder---------------------------------//

    private class PullViewHolder extends RecyclerView.ViewHolder {
        TextView rankText, nickNameText, countText;
        CornersImageView avatarView;

        PullViewHolder(View rootView) {
            super(rootView);

            rankText = rootView.findViewById(R.id.textNum);
            avatarView = rootView.findViewById(R.id.ivAvatar);
            nickNameText = rootView.findViewById(R.id.textName);
            countText = rootView.findViewById(R.id.textCount);
        }
    }
}
