package com.lanlazo.honey.chain.fragment.main.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.AppMsgBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.DateUtil;

import java.util.List;

/**
 * Message rows with a type-specific title and icon, an unread dot, and tap and delete callbacks.
 * The footer is always enabled; the header only when the data is empty.
 */
public class MessageAdapter extends LoadMoreAdapter<AppMsgBean> {
    private OnItemDeleteListener deleteListener;

    public MessageAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // empty-list placeholder view type
        if (viewType == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false),R.mipmap.ic_empty_3,R.string.msg_empty);
        }
        return new MessageViewHolder(inflater.inflate(R.layout.app_msg_list_item,parent,false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has no message to bind.
        if(holder instanceof TextHolder){
            return;
        }
        AppMsgBean item = data.get(position);
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        // Types "1" to "3" set the title and icon. Any other type leaves whatever the recycled
        // holder showed before.
        switch (item.getType()){
            case "1":
                viewHolder.titleView.setText("系统消息");
                viewHolder.iconView.setImageResource(R.drawable.ic_system_msg);
                break;
            case "2":
                viewHolder.titleView.setText("商家消息");
                viewHolder.iconView.setImageResource(R.drawable.ic_shop_msg);
                break;
            case "3":
                viewHolder.titleView.setText("账单消息");
                viewHolder.iconView.setImageResource(R.drawable.ic_bill_msg);
                break;
            default:
        }

        long timeMillis = DateUtil.parseDateToMillis(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        viewHolder.timeView.setText(DateUtil.formatRelativeDay(timeMillis));
        viewHolder.contentView.setText(item.getInformationDetail());
        viewHolder.pointView.setVisibility(item.isUnread() ? View.VISIBLE : View.GONE);

        // Details open on every tap; the read callback fires only while the item is unread.
        viewHolder.contentLayout.setOnClickListener(v -> {
            item.openDetails(context);
            if (item.isUnread() && itemListener != null) {
                itemListener.accept(item);
            }
        });
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null){
                    // Passes the position captured when this row was bound.
                    deleteListener.onDelete(position);
                }
            }
        });
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView deleteView;
        TextView timeView;
        TextView contentView;
        View pointView;
        private View contentLayout;
        ImageView iconView;

        MessageViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.textMsgType);
            this.deleteView = view.findViewById(R.id.tvDelete);
            this.timeView = view.findViewById(R.id.textDate);
            this.contentView = view.findViewById(R.id.textMsgValue);
            this.pointView = view.findViewById(R.id.viewPoint);
            this.contentLayout = view.findViewById(R.id.contentO);
            this.iconView = view.findViewById(R.id.imageIcon);
        }
    }

    public void setOnItemDeleteListener(OnItemDeleteListener itemListener) {
        this.deleteListener = itemListener;
    }

    public interface OnItemDeleteListener{
        void onDelete(int position);
    }

    @Override
    public void setData(List<AppMsgBean> data) {
        // The header is enabled exactly when the new data is null or empty.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    /**
     * Returns {read, unread} over the loaded items; 3 read and 2 unread gives {3, 2}. Null or
     * empty data gives {0, 0}.
     */
    public int[] getReadCounts() {
        int[] count = new int[]{0, 0};
        if (data == null || data.size() == 0) {
            return count;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isUnread()) {
                count[1]++;
            } else {
                count[0]++;
            }
        }
        return count;
    }

    /**
     * Local only: flags every loaded item read and redraws, with nothing sent to the server.
     */
    public void markAllRead() {
        if (data == null || data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isUnread()) {
                data.get(i).setRead(true);
            }
        }
        notifyDataSetChanged();
    }
}
