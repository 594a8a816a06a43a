/*
 * Paged list of a union asset's modification records, drawn as a timeline of rows with merchant
 * name, operation type text and creation time beside a point view. The first row gets its own
 * point color and its upper connecting line hidden, and every later row gets another point color
 * with the line shown. Records for which isOperTypeTwo holds show the type in a highlight color
 * and reveal the extra againStart label.
 */
package com.lanlazo.honey.chain.fragment.main.asset.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.bean.UnionAssetsModifyRecordBean;
import com.lanlazo.honey.chain.util.widget.CirclePointView;

public class ModifyRecordAdapter extends LoadMoreAdapter<UnionAssetsModifyRecordBean> {

    public ModifyRecordAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ModifyRecordViewHolder(inflater.inflate(R.layout.union_asset_modify_record_item_ui,
                parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes data directly; this adapter creates no header or empty row.
        UnionAssetsModifyRecordBean item = data.get(position);
        ModifyRecordViewHolder viewHolder = (ModifyRecordViewHolder) holder;
        // Both branches set the color and the line visibility, because a recycled row that last
        // showed position 0 would otherwise keep its line hidden.
        if (position == 0) {
            viewHolder.pointView.setColor(0xFFFF600B);
            viewHolder.lineView.setVisibility(View.GONE);
        }else {
            viewHolder.pointView.setColor(0xFFD5D9E2);
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        viewHolder.merchantText.setText(item.getMerchantName());
        viewHolder.operTypeText.setText(item.getOperTypeDict());
        // Again both branches set both properties, so a recycled row never keeps the label or
        // color of an earlier record.
        if (item.isOperTypeTwo()) {
            viewHolder.operTypeText.setTextColor(0xFFFF600B);
            viewHolder.againStartText.setVisibility(View.VISIBLE);
        }else {
            viewHolder.operTypeText.setTextColor(context.getResources().getColor(R.color.textDefault_3));
            viewHolder.againStartText.setVisibility(View.GONE);
        }
        viewHolder.createTimeText.setText(item.getCreateTime());
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets values.
     */
    private class ModifyRecordViewHolder extends RecyclerView.ViewHolder {

        CirclePointView pointView;
        View lineView;
        TextView merchantText, operTypeText, againStartText, createTimeText;

        ModifyRecordViewHolder(View itemView) {
            super(itemView);
            this.pointView = itemView.findViewById(R.id.viewPoint);
            this.lineView = itemView.findViewById(R.id.viewLineUp);
            this.merchantText = itemView.findViewById(R.id.textName);
            this.operTypeText = itemView.findViewById(R.id.textStatus);
            this.againStartText = itemView.findViewById(R.id.textAgainStart);
            this.createTimeText = itemView.findViewById(R.id.textCreateTime);
        }
    }
}
