/*
 * Lists ActivePullItemBean entries, each showing an avatar, nickname and phone. setData turns on
 * the header slot only for a null or empty list, and createItemViewHolder turns that slot into an
 * empty-state message row. The footer is always enabled, and each avatar is loaded through
 * MediaLoaderHolder.
 */
package com.lanlazo.honey.chain.fragment.main.vip.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ActivePullItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

import java.util.List;

public class ActivePullAdapter extends LoadMoreAdapter<ActivePullItemBean> {

    public ActivePullAdapter(Context ctx, RecyclerView.LayoutManager layoutManager) {
        super(ctx, layoutManager, false);
        // Enabled after the parent constructor, which was passed false.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // Empty-state row for view type headerViewType, showing pull_new_main_empty.
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.pull_new_main_empty);
        } else {
            return new ActivePullHolder(inflater.inflate(R.layout.item_vip_pull_list, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header rows are the empty-state message and have no bean to bind.
        if (holder instanceof TextHolder) {
            return;
        }
        ActivePullHolder avHolder = (ActivePullHolder) holder;
        final ActivePullItemBean activePullItemBean = data.get(position);
        // Both callbacks stop the avatar's star animation, so it ends whether the image loads or
        // fails.
        MediaLoaderHolder.getInstance().displayImage(context, activePullItemBean.getAvatar(), avHolder.avatarView, new GenericSimpleTarget() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                avHolder.avatarView.stopStarAnim();
            }

            @Override
            public void onResourceReady(Object resource, Object transition) {
                avHolder.avatarView.stopStarAnim();
            }
        });
        avHolder.nameText.setText(activePullItemBean.getNickName());
        // Concatenating with "" turns the phone into text whatever its type; a null phone shows as
        // "null".
        avHolder.phoneText.setText(activePullItemBean.getPhone() + "");
    }

    @Override
    public void setData(List<ActivePullItemBean> data) {
        // Null and empty lists both switch the empty-state header on.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    private class ActivePullHolder extends RecyclerView.ViewHolder {
        CornersImageView avatarView;
        TextView nameText;
        TextView phoneText;

        ActivePullHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(2131296898);
            nameText = itemView.findViewById(2131297662);
            phoneText = itemView.findViewById(2131297555);
        }
    }
}
