/*
 * Lists ProvinceBean labels in a load-more RecyclerView and passes the tapped bean to
 * itemListener. When setData receives a null or empty list, the header is switched on and rendered
 * as an empty-state view.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ProvinceBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

public class ProvinceCityAdapter extends LoadMoreAdapter<ProvinceBean> {

    public ProvinceCityAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean footerEnabled) {
        // The base class is always built with false, and the caller's choice is then written
        // straight into footerEnabled.
        super(context, layoutManager, false);
        this.footerEnabled = footerEnabled;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // headerViewType (256) is the empty-state view type
        if (viewType == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false), -1, R.string.bank_main_empty);
        }
        return new ProvinceViewHolder(inflater.inflate(R.layout.item_province_city, parent, false));
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TextHolder) {
            return;
        }
        ProvinceViewHolder provinceViewHolder = (ProvinceViewHolder) holder;
        // The position indexes the data list directly.
        final ProvinceBean result = getData().get(position);
        provinceViewHolder.title.setText(result.getLabel());
        provinceViewHolder.itemView.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (null != itemListener) itemListener.accept(result);
        });
    }

    @Override
    public void setData(List<ProvinceBean> data) {
        // The empty-state view replaces the list only when there is nothing to show.
        this.headerEnabled = (data == null || data.size() == 0);
        super.setData(data);
    }

    private class ProvinceViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ProvinceViewHolder(View itemView) {
            super(itemView);
            // The title id comes from the xui library's resources, so item_province_city must
            // contain a view with that id.
            title = itemView.findViewById(com.xuexiang.xui.R.id.tvTitle);
        }
    }
}
