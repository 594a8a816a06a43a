/*
 * Lists staff members as a masked phone number followed by the nickname, with an empty-state row
 * when there is nothing to show. createItemViewHolder chooses the empty or staff layout by view
 * type. bindItemViewHolder skips the empty holder and fills staff rows. A tap on a row's edit view
 * is passed to the optional StaffSelectListener set through setListener.
 */
package com.lanlazo.honey.chain.fragment.main.my.w;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.bean.StaffBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;

public class StaffSelectAdapter extends LoadMoreAdapter<StaffBean> {

    /**
     * Read at click time, so a listener set after rows are bound still receives taps; while it is
     * null, edit taps do nothing.
     */
    private StaffSelectListener listener;

    public StaffSelectAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // headerViewType (256): empty list view type
        if (viewType == headerViewType) {
            View view = inflater.inflate(R.layout.item_empty_2, parent, false);
            return new TextHolder(view, R.mipmap.ic_empty_2, R.string.empty_staff);
        } else {
            View view = inflater.inflate(R.layout.item_staff, parent, false);
            return new StaffViewHolder(view);
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state holder has no backing StaffBean, so binding returns before indexing into
        // data.
        if (holder instanceof TextHolder) {
            return;
        }
        final StaffBean staff = data.get(position);
        StaffViewHolder viewHolder = (StaffViewHolder) holder;
        // Keeps the first 3 and last 4 of each run of 11 digits and stars the middle:
        // "13812345678" becomes "138****5678". A user name with no 11-digit run is shown
        // unchanged.
        String phone = staff.getUserName().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        // Example: the phone above with nickname "nick" shows as "138****5678(nick)".
        viewHolder.nameView.setText(phone + "(" + staff.getNickName() + ")");
        // The staff object is captured when the row is bound, so each edit tap reports the member
        // that row currently shows.
        viewHolder.editView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onStaffSelected(staff);
            }
        });
    }

    private class StaffViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView editView;

        StaffViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(com.xuexiang.xui.R.id.tvTitle);
            editView = itemView.findViewById(R.id.tvEdit);
            itemView.findViewById(R.id.tvDelete);
            ImageView mImgChoose = (ImageView) itemView.findViewById(R.id.imgChoose);
        }
    }

    public interface StaffSelectListener {
         void onStaffSelected(StaffBean staff);
    }

    public void setListener(StaffSelectListener listener) {
        this.listener = listener;
    }
}
