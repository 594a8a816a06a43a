/*
 * Lists role names as plain strings in a load-more list that can also show an empty-state row. The
 * view holder is picked from the view type. The bind step skips the empty-state holder and writes
 * only the role text into normal rows.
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
import com.lanlazo.honey.chain.common.holder.TextHolder;

public class StaffRoleAdapter extends LoadMoreAdapter<String> {

    public StaffRoleAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // headerViewType (256): empty list view type
        if (viewType == headerViewType) {
            View view = inflater.inflate(R.layout.item_empty_2, parent, false);
            return new TextHolder(view, R.mipmap.ic_empty_2, R.string.empty_staff);
        } else {
            View view = inflater.inflate(R.layout.item_staff_role, parent, false);
            return new RoleViewHolder(view);
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state row has no entry in data, so binding stops before indexing into the
        // list.
        if (holder instanceof TextHolder) {
            return;
        }
        // For role rows, the position indexes directly into the data list of strings.
        final String role = data.get(position);
        RoleViewHolder viewHolder = (RoleViewHolder) holder;
        viewHolder.roleView.setText(role);
    }

    private class RoleViewHolder extends RecyclerView.ViewHolder {

        TextView roleView;

        RoleViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up by the XUI library's id, while the other row views use
            // the app's own R.
            roleView = itemView.findViewById(com.xuexiang.xui.R.id.tvTitle);
            TextView editView = (TextView) itemView.findViewById(R.id.tvEdit);
            itemView.findViewById(R.id.tvDelete);
            ImageView mImgChoose = (ImageView) itemView.findViewById(R.id.imgChoose);
        }
    }
}
