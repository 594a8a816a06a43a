/*
 * Caches the views of one amount row so an adapter can fill them without repeated lookups: the
 * constructor resolves the title, time, amount, balance and remark views once from the inflated
 * row and keeps the row itself as rootView.
 */
package com.lanlazo.honey.chain.fragment.bill.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;

public class AmountHolder extends RecyclerView.ViewHolder {

    public TextView titleText;

    public TextView timeText;

    public TextView amountText;

    public TextView balanceText;

    public TextView extraText;

    public View rootView;

    public AmountHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.textTitle);
        timeText = itemView.findViewById(R.id.textTime);
        amountText = itemView.findViewById(R.id.textMoney);
        balanceText = itemView.findViewById(R.id.textYE);
        extraText = itemView.findViewById(R.id.textRemark);
        rootView = itemView;
    }
}
