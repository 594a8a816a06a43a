/*
 * Shows the empty-list row: a message plus a publish button. The constructor stores two text
 * resources and wires the button to post the given tag on the default EventBus. Either state
 * setter then picks the message and shows the button only when no filter is applied.
 */
package com.lanlazo.honey.chain.fragment.main.asset.ticket.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;

import org.greenrobot.eventbus.EventBus;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public TextView textTitle;
    public TextView btnPublish;
    public int noFilterTextRes;   // 未被过滤 描述文字资源
    public int filterTextRes;  // 被过滤 描述文字资源

    /**
     * publishTitle is applied once here, while eventTag is posted as a plain String event on every
     * tap.
     */
    public EmptyViewHolder(@NonNull View itemView, int publishTitle, int noData, int filterData, String eventTag) {
        super(itemView);
        this.noFilterTextRes = noData;
        this.filterTextRes = filterData;

        textTitle = itemView.findViewById(R.id.textEmpty);
        btnPublish = itemView.findViewById(R.id.textPublish);
        btnPublish.setText(publishTitle);
        btnPublish.setOnClickListener(v -> EventBus.getDefault().post(eventTag));
    }

    /**
     * 空视图 - 情况1用户未执行任何过滤操作 情况2用户已完成筛选、但未搜索到任何结果
     * @param filterApplied
     *      false - 用户未执行任何过滤操作
     *      true 或 null - 用户已完成筛选、但未搜索到任何结果
     */
    public void setEmptyState(Boolean filterApplied){
        // A null flag counts as filtered, and here filterTextRes is shown as is, without format
        // arguments.
        if (filterApplied == null || filterApplied){
            textTitle.setText(filterTextRes);
            btnPublish.setVisibility(View.GONE);
        }else {
            textTitle.setText(noFilterTextRes);
            btnPublish.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 空视图 - 情况1用户未执行任何过滤操作 情况2用户已完成筛选、但未搜索到任何结果
     * @param filterApplied
     *      false - 用户未执行任何过滤操作
     *      true - 用户已完成筛选、但未搜索到任何结果
     */
    public void setFilterState(boolean filterApplied, DictInfoBean filterDict){
        if (!filterApplied){
            textTitle.setText(noFilterTextRes);
            btnPublish.setVisibility(View.VISIBLE);
        }else {
            // Uses filterTextRes as a format string with one argument: the filter's value, or
            // item_all_str when filterDict is null.
            textTitle.setText(MyApp.getAppContext().getString(
                    this.filterTextRes,
                    filterDict != null ? filterDict.getValue() : MyApp.getAppContext().getString(R.string.item_all_str)));
            btnPublish.setVisibility(View.GONE);
        }
    }
}
