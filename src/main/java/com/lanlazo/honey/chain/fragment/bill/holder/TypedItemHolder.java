/*
 * Holds one typed item row: a type icon, title, time, two money views and a content block, all
 * found once from the inflated row so binding code can use them as public fields.
 */
package com.lanlazo.honey.chain.fragment.bill.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;

public class TypedItemHolder extends RecyclerView.ViewHolder {

    public ImageView typeIcon;

    public TextView titleText;

    public TextView timeText;

    public TextView amountText;

    public TextView moneyText;

    public View actionView;

    public TypedItemHolder(View itemView) {
        super(itemView);
        typeIcon = itemView.findViewById(R.id.imgType);
        titleText = itemView.findViewById(R.id.textTitle);
        timeText = itemView.findViewById(R.id.textTime);
        amountText = itemView.findViewById(R.id.textMoney);
        // moneyText comes from a literal id rather than an R constant and stays null if the row
        // has no view with that id.
        moneyText = itemView.findViewById(2131298250);
        actionView = itemView.findViewById(R.id.ll_content);
    }
}
