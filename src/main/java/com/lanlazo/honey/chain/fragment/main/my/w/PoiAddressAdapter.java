/*
 * Shows map place-search results as title and address rows in a load-more list, and hands the
 * tapped place back to whoever opened the screen. A tap puts the place's address and coordinates
 * into a result intent, sets RESULT_OK on the adapter's context and finishes it. That context must
 * therefore be an Activity that was started for a result.
 */
package com.lanlazo.honey.chain.fragment.main.my.w;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.lbssearch.httpresponse.Poi;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

public class PoiAddressAdapter extends LoadMoreAdapter<Poi> {

    public PoiAddressAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);

        // Set after the super call, which passed false, so the inherited footer flag ends up on
        // for this list.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.address_api_list_item, parent, false);
        return new PoiViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes straight into the inherited data list, so it must be a data row
        // position.
        final Poi item = data.get(position);
        PoiViewHolder viewHolder = (PoiViewHolder) holder;
        viewHolder.titleView.setText(item.title);
        viewHolder.addressView.setText(item.address);

        viewHolder.rootView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("address", item.address);
            intent.putExtra("latLng", item.latLng);
            // A context that is not an Activity makes this cast throw ClassCastException when a
            // row is tapped.
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK, intent);
            //结束当前的activity的生命周期
            activity.finish();
        });
    }

    /**
     * Holds the two text views plus the whole row, so the click handler covers the full row rather
     * than just the text.
     */
    private class PoiViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView addressView;
        private View rootView;

        PoiViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textName);
            addressView = itemView.findViewById(R.id.textAddress);
            this.rootView = itemView;
        }
    }
}
