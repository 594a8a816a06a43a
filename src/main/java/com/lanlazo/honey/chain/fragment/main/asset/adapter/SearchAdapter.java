/*
 * Paged search results in which each SearchItemBean shows its name with every match of the keyword
 * colored. setData stores the keyword and empty-state message and turns on the header only for a
 * null or empty result. The header view type gets a TextHolder bound with that message and a
 * string resource. Tapping a result row passes its bean to itemListener, if one is set.
 */
package com.lanlazo.honey.chain.fragment.main.asset.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.bean.SearchItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;

import java.util.List;

public class SearchAdapter extends LoadMoreAdapter<SearchItemBean> {

    /**
     * The keyword starts empty, so nothing is highlighted until setData provides one.
     */
    private String highlight = "", emptyMessage;

    public SearchAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager, false);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false));
        }
        return new SearchViewHolder(inflater.inflate(R.layout.search_list_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-state row has no bean, so it is bound from emptyMessage and returns before
        // data is read.
        if (holder instanceof TextHolder) {
            TextHolder textHolder = (TextHolder) holder;
            textHolder.bindText(emptyMessage, R.string.search_empty_value);
            return;
        }

        SearchItemBean item = data.get(position);
        SearchViewHolder viewHolder = (SearchViewHolder) holder;

        highlightKeyword(viewHolder.nameText, item.getName());

        viewHolder.itemView.setOnClickListener(v -> {
            // Rows tapped while no listener is set do nothing.
            if (itemListener != null) {
                itemListener.accept(item);
            }
        });
    }

    // Colors every occurrence of the search keyword in the content
    private void highlightKeyword(TextView textView, String content) {
        SpannableString spannable = new SpannableString(content);
        int index = -1;
        // With content "abab" and keyword "ab", index starts at -1, which indexOf treats as 0. It
        // colors 0–2, then 2–4, and stops when indexOf from 4 returns -1. Moving past each match
        // means overlapping matches are skipped: "aaa" with "aa" colors only 0–2. A null or empty
        // keyword skips the loop entirely.
        while (!TextUtils.isEmpty(highlight) && content.indexOf(highlight, index) >= 0) {
            index = content.indexOf(highlight, index);
            spannable.setSpan(new ForegroundColorSpan(0xFF1B7DDA), index,
                    index + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index += highlight.length();
        }
        textView.setText(spannable);
    }

    public void setData(List<SearchItemBean> data, String highlight, String message) {
        this.highlight = highlight;
        this.emptyMessage = message;
        // Decides whether the empty-state header shows before the base class takes the new list.
        headerEnabled = data == null || data.size() == 0;
        super.setData(data);
    }

    /**
     * Holds only the name view, which highlightKeyword fills.
     */
    private class SearchViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        SearchViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.textName);
        }
    }
}
