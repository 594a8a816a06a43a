/*
 * Read-only list of chosen card items showing each project's name, its use count and its remaining
 * count. Both counts are strings parsed as doubles and truncated, so "2.00" shows as "2次".
 */
package com.lanlazo.honey.chain.fragment.main.asset.adapter;

import android.content.Context;

import com.xuexiang.xui.R;
import com.lanlazo.honey.chain.util.http.requestBody.BodyOptionalCardNumber;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

public class CardNumberUsageAdapter extends BaseRecyclerAdapter<BodyOptionalCardNumber> {

    public CardNumberUsageAdapter(Context context, int layoutResId, List<BodyOptionalCardNumber> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final BodyOptionalCardNumber item, final int position) {
        // tvTitle comes from the library R imported above, and the two count views come from the
        // app's own R.
        holder.setText(R.id.tvTitle, item.getProjectName());
        holder.setText(com.lanlazo.honey.chain.R.id.tvUseCount,  (int)Double.parseDouble(item.getUseCount())+"次");
        holder.setText(com.lanlazo.honey.chain.R.id.tvUsable, (int)Double.parseDouble(item.getUsable())+"次");
    }
}
