/*
 * Extends the load-more adapter with a merchant selection kept apart from the page data. Rows come
 * from the loaded pages or from history read from LocationCache, depending on historyVisible;
 * shown() picks the list, and both getDataSize and bindItemViewHolder go through it. Taps change
 * selected and report through the three abstract hooks that a subclass implements.
 */
package com.lanlazo.honey.chain.popup.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.UnionMerchantBean;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.prefs.LocationCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Merchant rows of UnionMerchantPopup: the search results (keyword highlighted), or the recently
 * chosen merchants while history is shown. A tap toggles a merchant in the selection; with status 1
 * (single choice) a tap picks that merchant alone and asks for submit.
 */
public abstract class UnionMerchantPickerAdapter extends LoadMoreAdapter<UnionMerchantBean> {

    /**
     * Current selection in pick order; contains and remove use the bean's equals, so restored or
     * removed merchants must compare equal to the rows shown.
     */
    private final List<UnionMerchantBean> selected = new ArrayList<>();
    private List<UnionMerchantBean> history = new ArrayList<>();
    /**
     * When true, rows come from history instead of the loaded pages.
     */
    private boolean historyVisible;
    /**
     * Search text of the last refresh or append; highlight colours it inside each merchant name.
     */
    private String keyword;
    /**
     * 1 makes a tap a single choice with submit; any other value makes it a toggle.
     */
    private int status;

    public UnionMerchantPickerAdapter(Context context, LinearLayoutManager layoutManager) {
        super(context, layoutManager, false, true);
    }

    public abstract void onSelectionChanged(UnionMerchantBean merchant, boolean selected);

    public abstract void onDataChanged(List<UnionMerchantBean> selected);

    public abstract void onSubmitRequested();

    public void refreshRecords(List<UnionMerchantBean> records, String keyword) {
        this.keyword = keyword;
        // Copies the records, so later changes to the caller's list do not reach the adapter's
        // data.
        setData(new ArrayList<>(records));
    }

    public void appendRecords(List<UnionMerchantBean> records, String keyword) {
        this.keyword = keyword;
        addAll(records);
    }

    public boolean isHistoryVisible() {
        return historyVisible;
    }

    public boolean toggleHistory() {
        historyVisible = !historyVisible;
        if (historyVisible) {
            // History is reread from LocationCache each time it is shown; hiding it keeps the old
            // copy, but rows switch back to the page data.
            history = LocationCache.getSponsorMerchants();
        }
        notifyDataSetChanged();
        return historyVisible;
    }

    /**
     * Drops a merchant from the selection (its chip is already gone); row is its row, or null to
     * redraw all rows.
     */
    public void removeMerchant(UnionMerchantBean merchant, View row) {
        // Removes the first equal entry; with a row given only that view is unchecked and
        // deselected, without rebinding the list.
        selected.remove(merchant);
        if (row != null) {
            row.setSelected(false);
            ((CheckBox) row.findViewById(R.id.checkBox)).setChecked(false);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Chips per row of the chosen-merchant strip.
     */
    public int getColumnCount() {
        return 4;
    }

    public void restoreSelection(List<UnionMerchantBean> merchants) {
        selected.clear();
        selected.addAll(merchants);
        notifyDataSetChanged();
        // Reports a copy, so the receiver cannot change the adapter's selection through it.
        onDataChanged(new ArrayList<>(selected));
    }

    public List<UnionMerchantBean> getSelectedMerchants() {
        return new ArrayList<>(selected);
    }

    private List<UnionMerchantBean> shown() {
        List<UnionMerchantBean> list = historyVisible ? history : data;
        // A null list gives an empty one, so size and binding never see null.
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getDataSize() {
        return shown().size();
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.pop_union_merchant_picker_item, parent, false)) {
        };
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        UnionMerchantBean merchant = shown().get(position);
        ((TextView) holder.itemView.findViewById(R.id.textMerchantName)).setText(highlight(merchant.getMerchantName()));
        ((TextView) holder.itemView.findViewById(R.id.textShopName)).setText(merchant.getShopName());
        ((CheckBox) holder.itemView.findViewById(R.id.checkBox)).setChecked(selected.contains(merchant));
        // Rows are recycled, so the checkbox and the click listener are set on every bind, the
        // listener capturing this row's merchant.
        holder.itemView.setOnClickListener(v -> onItemClicked(merchant));
    }

    private void onItemClicked(UnionMerchantBean merchant) {
        // Single choice replaces the whole selection with this merchant, reports it and asks for
        // submit at once, without redrawing rows or calling onSelectionChanged.
        if (status == 1) {
            selected.clear();
            selected.add(merchant);
            onDataChanged(new ArrayList<>(selected));
            onSubmitRequested();
            return;
        }
        // remove returns true when the merchant was already selected, so that tap deselects it and
        // nowSelected is false; otherwise it is added at the end.
        boolean nowSelected = !selected.remove(merchant);
        if (nowSelected) {
            selected.add(merchant);
        }
        // Redraws all rows so every checkbox matches selected.
        notifyDataSetChanged();
        onSelectionChanged(merchant, nowSelected);
    }

    private CharSequence highlight(String name) {
        // Returns the name unchanged when it is null, there is no keyword, or the keyword is
        // absent.
        if (name == null || TextUtils.isEmpty(keyword) || !name.contains(keyword)) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        // Only the first occurrence is coloured. E.g. "Tea House Tea" with keyword "Tea" colours
        // characters 0 to 3.
        int start = name.indexOf(keyword);
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorMain4)), start,
                start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
