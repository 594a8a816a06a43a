/*
 * Holds a row's group-time and amount text views, and the whole item as rootView, each looked up
 * once in the constructor for a caller to fill.
 */
package com.lanlazo.honey.chain.fragment.main.asset.ticket.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;

public class IncomeExpendViewHolder extends RecyclerView.ViewHolder {
    public TextView textGroupTime;
    public TextView textAmount;
    public View rootView;

    public IncomeExpendViewHolder(View item) {
        super(item);
        textGroupTime = item.findViewById(R.id.textGroupTime);
        textAmount = item.findViewById(R.id.textAmount);
        rootView = item;
    }
}
