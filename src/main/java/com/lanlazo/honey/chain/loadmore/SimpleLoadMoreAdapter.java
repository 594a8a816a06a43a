/*
 * Base RecyclerView adapter that keeps one list of items, can put a header row at position 0 and a
 * plain footer row after the items, and calls a listener when scrolling stops at the end of the
 * list. Subclasses create and bind the header and item rows. This class builds only the footer,
 * whose layout carries no loading or end-of-list views, so paging state affects nothing in it
 * except its full-span flag. The caller attaches getScrollListener to the RecyclerView, passes the
 * layout manager that view uses, and sets a load-more listener before paging reaches the end.
 */
package com.lanlazo.honey.chain.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanlazo.honey.chain.R;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleLoadMoreAdapter<T> extends RecyclerView.Adapter {

    //相当于 Adapter 条目类型
    protected final int headerViewType = 0x100;

    /*footer布局id*/
    protected int footerLayoutRes = R.layout.recycle_footer_view_empty;

    /*加载更多的所有条目数据*/
    protected List<T> data;

    /*条目点击回调*/
    public SimpleItemCallback itemListener;

    protected LayoutInflater inflater;

    private boolean loadMoreEnabled; //开启分页加载更多
    private SimpleLoadMoreListener loadMoreListener; //加载更多监听
    private SimpleLoadMoreAdapter<T>.SimpleScrollListener scrollListener; //RecyclerView滚动监听器
    //底部footer的ViewHolder
    protected SimpleFooterHolder footerHolder;

    /**
     * True makes the bottom the last adapter position; false uses a target derived from
     * getDataSize, traced in SimpleScrollListener.
     */
    private boolean countFooter; //recyclerView计数时是否包含footer
    private RecyclerView.LayoutManager layoutManager;

    protected boolean headerEnabled = false;
    protected boolean footerEnabled = false;
    protected Context context;

    /**
     * Creates the scroll listener without attaching it; header and footer stay off here.
     */
    public SimpleLoadMoreAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        inflater = LayoutInflater.from(context);
        this.layoutManager = layoutManager;
        this.context = context;
        scrollListener = new SimpleScrollListener();
    }


    public SimpleLoadMoreAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean isHeaderEnabled) {
        this(context, layoutManager);
        headerEnabled = isHeaderEnabled;
        footerEnabled = false;
    }

    public SimpleLoadMoreAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean isHeaderEnabled,boolean isFooterEnabled) {
        this(context, layoutManager);
        headerEnabled = isHeaderEnabled;
        footerEnabled = isFooterEnabled;
    }

    //创建viewHold
    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Empties the list in place, including a list handed to setData; no refresh when it is null or
     * empty.
     */
    public void clear() {
        //清空数据
        if (this.data != null && this.data.size() != 0) {
            this.data.clear();
            //刷新数据
            notifyDataSetChanged();
        }
    }

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setItemListener(SimpleItemCallback item) {
        this.itemListener = item;
    }

    public void setLoadMoreListener(SimpleLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public interface SimpleLoadMoreListener {
        /**
         * 滚动到底部时回调
         */
        void onLoadMore();
    }

    public interface SimpleItemCallback<T> {
        /**
         * @param item 被点击的条目
         */
        void accept(T item);
    }

    /**
     * 添加更多数据
     */
    public void addAll(List<T> list) {
        if (list == null) return;
        // Creates the list on the first page; each later page is appended and the whole list
        // redrawn.
        if (data == null) {
            data = new ArrayList<>();
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置是否展示header条目
     *
     * @param isHeaderEnabled 展示header
     */
    public void setHeaderEnabled(boolean isHeaderEnabled) {
        // Shifts every position without a notify call, so the caller must refresh afterwards.
        this.headerEnabled = isHeaderEnabled;
    }

    public int getDataSize() {
        return data != null ? data.size() : 0;
    }

    public void setData(List<T> data) {
        // Keeps the caller's list, not a copy; null counts as zero items.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 开启分页模式
     *
     * @param loadMoreEnabled 开启更多
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        // Only turning paging off triggers a refresh; turning it on does not rebind anything.
        if (!this.loadMoreEnabled) {
            notifyDataSetChanged();
        }
    }

    public SimpleLoadMoreAdapter<T>.SimpleScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    public int getItemCount() {
        int hasHeader = headerEnabled ? 1 : 0;
        int hasFooter = footerEnabled ? 1 : 0;
        //没有数据也不显示footer
        if (getDataSize()==0) {
            return hasHeader;
        }
        return getDataSize() + hasHeader + hasFooter;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0 && headerEnabled) {
            return headerViewType;
        }
        // The footer is the last row; with no items it is not counted, so this check never picks
        // it.
        if (footerEnabled && position == getItemCount() - 1) {
            //footer条目类型
            return 768;
        }
        //普通条目类型
        return 512;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SimpleFooterHolder) {
            SimpleFooterHolder item = (SimpleFooterHolder) holder;

            // The full-span flag is set only while paging is on, so a footer bound with paging off
            // keeps the layout params the manager gave it.
            if (loadMoreEnabled) {
                //设置StaggeredGridLayoutManager时填满布局
                if (item.footerLayout.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) item.footerLayout.getLayoutParams();
                    lp.setFullSpan(true);
                }
            }

        } else {
            //---------添加条目数据-----------------------
            this.bindItemViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only the footer type is built here; every other type goes to the subclass.
        if (viewType == 768) {
            footerHolder = new SimpleFooterHolder(inflater.inflate(footerLayoutRes, parent, false));
            return footerHolder;
        }
        return createItemViewHolder(parent, viewType);
    }

    private class SimpleScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreEnabled) {
                //判断是否滚动到底部
                boolean scrollToBottom = false;
                int position = 0;
                // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
                if (layoutManager instanceof LinearLayoutManager) {
                    position = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    // Without countFooter the target is getDataSize() when a header or footer is
                    // on, else getDataSize() - 1. Example: 5 items with only the footer on gives
                    // target 5, the footer's position; with neither on it gives 4.
                    if (countFooter)
                        scrollToBottom = position == getItemCount() - 1;
                    else
                        scrollToBottom = position == getDataSize() - (headerEnabled || footerEnabled ? 0 : 1);
                }
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    //获取最后一个完全显示的ItemPosition
                    int[] pos = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null);
                    for (int i : pos) {
                        if (countFooter ? i == getItemCount() - 1 : i == getDataSize() - (headerEnabled || footerEnabled ? 0 : 1))
                            scrollToBottom = true;
                    }
                }

                if (scrollToBottom) {
                    // The missing listener is caught only when the bottom is detected; the
                    // callback then runs with no footer change.
                    if (loadMoreListener == null)
                        throw new IllegalArgumentException("please call setOnLoadMoreListener before using the 'load more' function");

                    //call loadMoreListener#onLoadMore
                    loadMoreListener.onLoadMore();
                }

            }
        }

    }

    protected static class SimpleFooterHolder extends RecyclerView.ViewHolder {

        View footerLayout;

        /**
         * The footer_view_layout lookup result is used later without a null check, so that id must
         * be in the layout.
         */
        SimpleFooterHolder(View itemView) {
            super(itemView);
            footerLayout = itemView.findViewById(R.id.footer_view_layout);
        }
    }
}
