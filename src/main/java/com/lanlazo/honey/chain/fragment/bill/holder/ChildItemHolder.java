/*
 * Holds the views of one child row, resolved once from the inflated row;
 * SubsidiesStatisticsAdapter creates it for child positions and sets its icon, title, time and
 * money.
 */
package com.lanlazo.honey.chain.fragment.bill.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;

public class ChildItemHolder extends RecyclerView.ViewHolder {

    public ImageView typeIcon;

    public TextView titleText;

    public TextView updateTimeText;

    public TextView moneyText;

    public View rootView;

    /**
     * findViewById returns null for an id the row lacks, so the layout passed in must contain all
     * four ids.
     */
    public ChildItemHolder(View itemView) {
        super(itemView);
        typeIcon = itemView.findViewById(R.id.imgType);
        titleText = itemView.findViewById(R.id.textTitle);
        updateTimeText = itemView.findViewById(R.id.textTime);
        moneyText = itemView.findViewById(R.id.textMoney);
        rootView = itemView;
    }
}
