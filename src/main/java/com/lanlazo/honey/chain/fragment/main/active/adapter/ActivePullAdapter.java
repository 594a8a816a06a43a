/*
 * Lists invited users, each with an avatar, a nickname and a phone number, and shows one
 * placeholder row when there are none. setData turns the header slot on for a null or empty list,
 * and createItemViewHolder then builds a TextHolder. Other rows bind a PullItemHolder. The avatar
 * is loaded through the shared media loader with a callback target. isListEmpty lets callers check
 * whether any records are held.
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
import com.lanlazo.honey.chain.bean.ActivePullItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

import java.util.List;

public class ActivePullAdapter extends LoadMoreAdapter<ActivePullItemBean> {

    public ActivePullAdapter(Context context, RecyclerView.LayoutManager manager,boolean showHeader) {
        super(context, manager, false);
        footerEnabled = showHeader;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // 空列表占位
        if (viewType == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false),-1,R.string.pull_new_main_empty);
        } else {
            return new PullItemHolder(inflater.inflate(R.layout.active_vip_details_pull_item_ui, parent, false));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TextHolder){
            return;
        }
        final PullItemHolder pullHolder = (PullItemHolder) holder;
        final ActivePullItemBean data = getData().get(position);

        // The CornersImageView's star animation is stopped in both the success callback and the
        // failure callback. This way a failed avatar load does not leave the animation running.
        MediaLoaderHolder.getInstance().displayImage(context,data.getAvatar(),pullHolder.avatarImage,new GenericSimpleTarget(){
            @Override
            public void onLoadFailed(@Nullable Drawable p0) {
                pullHolder.avatarImage.stopStarAnim();
            }

            @Override
            public void onResourceReady(Object resource, Object p1) {
                pullHolder.avatarImage.stopStarAnim();
            }
        });
        pullHolder.nickNameText.setText(data.getNickName());
        pullHolder.phoneText.setText(data.getPhone());
    }

    @Override
    public void setData(List<ActivePullItemBean> data_) {
        // A null or empty list enables the placeholder, and a non-empty list disables it. The flag
        // is set before the base adapter receives the data.
        headerEnabled = data_ == null || data_.size() == 0;
        super.setData(data_);
    }

    public boolean isListEmpty(){
        // This counts only loaded records, so it is true while the placeholder row is showing.
        return getDataSize() == 0;
    }

    private class PullItemHolder extends RecyclerView.ViewHolder{
        CornersImageView avatarImage;
        TextView nickNameText;
        TextView phoneText;

        PullItemHolder(View view){
            super(view);
            avatarImage = (CornersImageView) view.findViewById(R.id.ivAvatar);
            nickNameText = (TextView) view.findViewById(R.id.nickNameText);
            phoneText = (TextView) view.findViewById(R.id.phoneText);
        }
    }
}
