package com.lanlazo.honey.chain.fragment.main.withdrawal.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;

/**
 * Month header of the withdrawal records: the month (its tag holds the month's millis) and the
 * record count; timeContainer opens the month picker.
 */
public class WithdrawHeaderHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public View timeContainer;
    public TextView timeText;
    public TextView countText;

    public WithdrawHeaderHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        timeContainer = itemView.findViewById(R.id.viewGroupTime);
        timeText = itemView.findViewById(R.id.textGroupTime);
        countText = itemView.findViewById(R.id.textCount);
    }
}
