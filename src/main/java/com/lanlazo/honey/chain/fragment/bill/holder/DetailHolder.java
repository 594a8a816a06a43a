/*
 * Keeps the title, time, amount, balance, give, status and icon views of one detail row, looked up
 * once in the constructor so binding code can set them directly as public fields.
 */
package com.lanlazo.honey.chain.fragment.bill.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;

public class DetailHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView timeText;
    public TextView amountText;
    public TextView balanceText;
    public TextView giveText;
    public TextView statusText;
    public ImageView iconView;
    public View rootView;

    /**
     * Each field is filled from the given row by id; rootView is the row itself, so a listener set
     * on it covers the whole row.
     */
    public DetailHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.textTitle);
        timeText = itemView.findViewById(R.id.textTime);
        amountText = itemView.findViewById(R.id.textMoney);
        balanceText = itemView.findViewById(R.id.textYE);
        giveText = itemView.findViewById(R.id.textGive);
        statusText = itemView.findViewById(R.id.textStatus);
        iconView = itemView.findViewById(R.id.imgIcon);
        rootView = itemView;
    }
}
