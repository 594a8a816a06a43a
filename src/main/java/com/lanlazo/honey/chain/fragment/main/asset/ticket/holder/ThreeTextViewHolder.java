/*
 * Holds a row's time, number and label text views, and the whole item as rootView, each found once
 * at construction.
 */
package com.lanlazo.honey.chain.fragment.main.asset.ticket.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;

public class ThreeTextViewHolder extends RecyclerView.ViewHolder {

    public TextView textTime;
    public TextView textNumber;
    public TextView textLabel;
    public View rootView;

    public ThreeTextViewHolder(View item) {
        super(item);
        textTime = item.findViewById(R.id.textTime);
        textNumber = item.findViewById(R.id.textNumber);
        // textLabel is the view with id textMoney.
        textLabel = item.findViewById(R.id.textMoney);
        rootView = item;
    }
}
