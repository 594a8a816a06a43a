/*
 * Holds the views of a month group header: the time area, a content block, the count and the
 * income, expend, pay and fee amounts. SubsidiesStatisticsAdapter inflates it for group positions
 * and also binds it as an empty-data placeholder, toggling expandView and hiding the amount views
 * it does not use.
 */
package com.lanlazo.honey.chain.fragment.bill.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;

public class GroupHeaderHolder extends RecyclerView.ViewHolder {

    public View timeContainer;

    public TextView timeText;

    public View expandView;

    public TextView countText;

    public TextView incomeText;

    public TextView expendText;

    public TextView payText;

    public TextView feeText;

    public View rootView;

    /**
     * timeContainer and rootView act as separate click targets in the adapter: the first calls
     * openMonthDetail, the second flips the group's expanded flag.
     */
    public GroupHeaderHolder(View itemView) {
        super(itemView);
        timeContainer = itemView.findViewById(R.id.viewGroupTime);
        timeText = itemView.findViewById(R.id.textGroupTime);
        expandView = itemView.findViewById(R.id.ll_content);
        countText = itemView.findViewById(R.id. textCount);
        incomeText = itemView.findViewById(R.id.textIncomeAmount);
        expendText = itemView.findViewById(R.id.textExpendAmount);
        payText = itemView.findViewById(R.id.textPayAmount);
        feeText = itemView.findViewById(R.id.textFeeAmount);
        rootView = itemView;
    }
}
