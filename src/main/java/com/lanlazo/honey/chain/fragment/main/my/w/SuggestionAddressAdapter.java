package com.lanlazo.honey.chain.fragment.main.my.w;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

/**
 * Shows address suggestions from the map search service as title and address rows in a load-more
 * list. Tapping a row returns the choice to the opener. The result intent carries the title,
 * address and coordinates, RESULT_OK is set on the adapter's context, and that context is
 * finished. The context must be an Activity that was started for a result.
 */
public class SuggestionAddressAdapter extends LoadMoreAdapter<SuggestionResultObject.SuggestionData> {

    public SuggestionAddressAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);

        // The super call passed false, and this line then turns on the inherited footer flag for
        // suggestion lists.
        footerEnabled = true;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.address_api_list_item, parent, false);
        return new SuggestionViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes directly into the loaded suggestion list.
        final SuggestionResultObject.SuggestionData item = data.get(position);
        SuggestionViewHolder viewHolder = (SuggestionViewHolder) holder;
        viewHolder.titleView.setText(item.title);
        viewHolder.addressView.setText(item.address);

        viewHolder.rootView.setOnClickListener(view -> {
            Intent intent = new Intent();
            // Unlike the place-result adapter, this one also returns the title, under "title",
            // next to "address" and "latLng".
            intent.putExtra("title", item.title);
            intent.putExtra("address", item.address);
            intent.putExtra("latLng", item.latLng);
            // A context that is not an Activity makes this cast throw ClassCastException on tap.
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK, intent);
            //结束当前的activity的生命周期
            activity.finish();
        });
    }

    /**
     * Keeps the whole row view so the click listener covers the full row, not just its text.
     */
    private class SuggestionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView addressView;
        private View rootView;

        SuggestionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textName);
            addressView = itemView.findViewById(R.id.textAddress);
            this.rootView = itemView;
        }
    }
}
