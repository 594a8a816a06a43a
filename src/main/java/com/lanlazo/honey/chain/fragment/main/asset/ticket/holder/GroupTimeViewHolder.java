/*
 * Holds the views of a row that has a group-time header part and a content part showing an amount
 * plus expend and receive texts; it only looks them up and has no binding logic of its own.
 */
package com.lanlazo.honey.chain.fragment.main.asset.ticket.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;

public class GroupTimeViewHolder extends RecyclerView.ViewHolder {

    public View rootView;
    public View viewGroupTime;
    public TextView textGroupTime;
    public View viewContent;
    public TextView textAmount;
    public TextView textExpend;
    public TextView textReceive;

    public GroupTimeViewHolder(View itemView) {
        super(itemView);

        viewGroupTime = itemView.findViewById(R.id.viewGroupTime);
        textGroupTime = itemView.findViewById(R.id.textGroupTime);
        viewContent = itemView.findViewById(R.id.viewContent);
        textAmount = itemView.findViewById(R.id.textAmount);
        textExpend = itemView.findViewById(R.id.textExpend);
        textReceive = itemView.findViewById(R.id.textReceive);
        // rootView is the whole inflated item.
        this.rootView = itemView;
    }
}
