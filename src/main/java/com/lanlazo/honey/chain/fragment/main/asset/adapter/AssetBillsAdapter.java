/*
 * Displays asset bill records as a two-level list: group rows show a time label, a transaction
 * count with the number tinted, and outlay and income totals, while child rows show one record's
 * type name, creation time and change value. Groups passed to setData or addAll are all marked
 * expanded before the base adapter receives them. Tapping a group flips that flag and redraws the
 * list. When there is no data the base header shows an empty-state text, and bindGroupHeader fills
 * a GroupTimeViewHolder held outside the list, passing position -1 to show only a month label.
 */
package com.lanlazo.honey.chain.fragment.main.asset.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.AssetBillsListItemBean;
import com.lanlazo.honey.chain.common.holder.TextHolder;
import com.lanlazo.honey.chain.expandable.ExpandablePosition;
import com.lanlazo.honey.chain.expandable.ExpandableTreeAdapter;
import com.lanlazo.honey.chain.fragment.main.asset.activity.AssetBillsItemDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.asset.ticket.holder.GroupTimeViewHolder;
import com.lanlazo.honey.chain.fragment.main.asset.ticket.holder.ThreeTextViewHolder;
import com.lanlazo.honey.chain.util.DateUtil;

import java.util.List;

/**
 * 资产->账单 适配器
 */
public class AssetBillsAdapter extends ExpandableTreeAdapter<AssetBillsListItemBean> {

    public AssetBillsAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);

        //设置Footer，显示已加载了多少条数据
        footerEnabled = true;
        setCountFooter(true);
    }

    @Override
    protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        return new GroupTimeViewHolder(inflater.inflate(R.layout.asset_bill_list_group_item_ui, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return new ThreeTextViewHolder(inflater.inflate(R.layout.asset_bill_list_sub_item_ui, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new TextHolder(inflater.inflate(R.layout.item_empty_2, parent, false),
                -1,
                R.string.myData_empty_detailed);
    }

    /**
     * Position -1 is the value bindGroupHeader passes when the adapter holds no groups. The
     * TextHolder is the empty-state header and needs no binding.
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) { return; }
        if (viewHolder instanceof TextHolder) { return; }

        // With position -1 there is no group to read, so the content area is hidden and the three
        // amount texts are cleared. The month label is only filled when blank, so a label and tag
        // already set by bindGroupHeader are kept.
        if (position == -1) {
            if (viewHolder instanceof GroupTimeViewHolder) {
                final GroupTimeViewHolder holder = (GroupTimeViewHolder) viewHolder;
                holder.viewContent.setVisibility(View.GONE);
                holder.textAmount.setText(null);
                holder.textExpend.setText(null);
                holder.textReceive.setText(null);
                if (holder.textGroupTime.getText().toString().equals("")) {
                    holder.textGroupTime.setText(R.string.date_today_month);
                    holder.textGroupTime.setTag(System.currentTimeMillis());
                }
                // The tag must hold a Long of milliseconds for this cast. It is set either just
                // above or by bindGroupHeader.
                holder.viewGroupTime.setOnClickListener(view -> onMonthClick((Long) holder.textGroupTime.getTag()));
            }
            return;
        }

        // Maps the flat adapter position to a group index and, for child rows, a child index; the
        // group bean is looked up from the group index.
        ExpandablePosition expandablePosition = getItemPosition(position);
        AssetBillsListItemBean groupItem = getData().get(expandablePosition.getGroupIndex());
        if (viewHolder instanceof GroupTimeViewHolder) {
            GroupTimeViewHolder holder = (GroupTimeViewHolder) viewHolder;
            holder.textGroupTime.setText(groupItem.getGroupTime());
            holder.viewContent.setVisibility(View.VISIBLE);

            // Tints only the digits of the count. For example, transactionNum 12 gives typeCount
            // "12", indexOf finds its first occurrence, and those two characters get
            // textDefault444. This relies on the formatted text containing the number.
            String moneyCount = MyApp.getAppContext().getString(R.string.money_count, groupItem.getTransactionNum());
            String typeCount = groupItem.getTransactionNum() + "";
            int start = moneyCount.indexOf(typeCount);
            SpannableString countText = new SpannableString(moneyCount);
            countText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textDefault444)),
                    start,
                    start + typeCount.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textAmount.setText(countText);
            holder.textExpend.setText(context.getString(R.string.asset_bills_list_giveOut, groupItem.getOutlay()));
            holder.textReceive.setText(context.getString(R.string.asset_bills_list_writeOff, groupItem.getIncome()));
            holder.viewGroupTime.setOnClickListener(view -> onMonthClick(groupItem.getTimestamp()));
            // Toggling the expand flag changes which child rows exist, so the whole data set is
            // refreshed rather than a single item.
            holder.rootView.setOnClickListener(view -> {
                groupItem.setExpand(!groupItem.isExpanded());
                notifyDataSetChanged();
            });

        } else if (viewHolder instanceof ThreeTextViewHolder) {
            ThreeTextViewHolder holder = (ThreeTextViewHolder) viewHolder;
            AssetBillsListItemBean.ChildrenBean childrenBean = groupItem.getSubItems().get(expandablePosition.getChildIndex());
            holder.textTime.setText(childrenBean.getTypeName());
            holder.textNumber.setText(childrenBean.getCreateTime());
            // Positive changes use textDefault_10 and all others use textDefault222.
            if (childrenBean.isPositiveChange()) {
                holder.textLabel.setTextColor(context.getResources().getColor(R.color.textDefault_10));
            } else {
                holder.textLabel.setTextColor(context.getResources().getColor(R.color.textDefault222));
            }
            holder.textLabel.setText(childrenBean.getChangeCountValue());
            holder.rootView.setOnClickListener(view -> {
                // Records whose asset type is "3" open nothing. Any other record starts the
                // details screen with its id under "details_id".
                if (!childrenBean.getAssetType().equals("3")) {
                    Intent intent = new Intent(context, AssetBillsItemDetailsActivity.class);
                    intent.putExtra("details_id", childrenBean.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    public void onMonthClick(long millis) { throw null; }

    /**
     * With no data, the row is first reset through position -1 and then labelled. A millis value
     * in the current year and month shows the "this month" string and is tagged with the current
     * time. Any other month is shown in the "yyyy年MM月" pattern and tagged with millis. With data,
     * it binds normally at the given position.
     */
    public void bindGroupHeader(GroupTimeViewHolder holder, long millis, int position) {
        if (getDataSize() == 0) {
            bindItemViewHolder(holder, -1);
            if (DateUtil.formatDateWithPattern(millis, "yyyy-MM").equals(DateUtil.formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM"))) {
                holder.textGroupTime.setText(context.getString(R.string.date_today_month));
                holder.textGroupTime.setTag(System.currentTimeMillis());
            } else {
                holder.textGroupTime.setText(DateUtil.formatDateWithPattern(millis,"yyyy年MM月"));
                holder.textGroupTime.setTag(millis);
            }
        } else {
            bindItemViewHolder(holder, position);
        }
    }

    @Override
    public void setData(List<AssetBillsListItemBean> data) {
        // A null or empty list turns the empty-state header on, and a null list is still passed on
        // to the base adapter.
        headerEnabled = data == null || data.size() == 0;
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setExpand(true);
            }
        }
        super.setData(data);
    }

    @Override
    public void addAll(List<AssetBillsListItemBean> data) {
        // Appended groups are expanded too; headerEnabled is left unchanged here, so it keeps the
        // value from the last setData.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setExpand(true);
            }
        }
        super.addAll(data);
    }
}
