/*
 * Caches the views of one team member row (title, time, description, number, status, name and
 * icon), resolved once from the inflated row so an adapter can fill them as public fields.
 */
package com.lanlazo.honey.chain.fragment.bill.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;

public class TeamMemberHolder extends RecyclerView.ViewHolder {

    public TextView titleText;

    public TextView timeText;

    public TextView descText;

    public TextView numberText;

    public TextView statusText;

    public TextView nameText;

    public ImageView iconView;

    public TeamMemberHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.textTitle);
        timeText = itemView.findViewById(R.id.textTime);
        // This lookup uses a literal id instead of an R constant; findViewById returns null if no
        // view in the row carries that id.
        descText = itemView.findViewById(2131297695);
        numberText = itemView.findViewById(R.id.textNo);
        statusText = itemView.findViewById(R.id.textStatus);
        nameText = itemView.findViewById(R.id.textTgName);
        iconView = itemView.findViewById(R.id.imgIcon);
    }
}
