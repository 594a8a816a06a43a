/*
 * Base RecyclerView adapter that keeps one list of items, can put a header row at position 0 and a
 * footer row after the items, and asks a listener for the next page when scrolling stops at the
 * end of the list. Subclasses create and bind the header and item rows. This class builds only the
 * footer and switches it between a loading state and an end-of-list text. The caller must add the
 * listener from getScrollListener to the RecyclerView, and must pass the same layout manager that
 * view uses, because bottom detection reads positions from it. Set a load-more listener before
 * paging reaches the end, or the scroll listener throws.
 */
package com.lanlazo.honey.chain.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.recycle.progressBar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter {

    //相当于 Adapter 条目类型
    protected final int headerViewType = 0x100;

    /*footer布局id*/
    protected int footerLayoutRes = R.layout.recycle_footer_view;

    /*加载更多的所有条目数据*/
    protected List<T> data;

    /*条目点击回调*/
    public ItemCallback itemListener;

    protected LayoutInflater inflater;

    ///分页加载结束文本内容
    private String endText = "- 已经到底啦 -";
    private boolean loadMoreEnabled; //开启分页加载更多
    private LoadMoreListener loadMoreListener; //加载更多监听
    private LoadMoreAdapter<T>.ScrollLoadListener scrollListener; //RecyclerView滚动监听器
    //底部加载更多的ViewHolder
    protected FooterHolder footerHolder;

    /**
     * True means the bottom is the last adapter position, footer included; false means a target
     * derived from getDataSize, traced in ScrollLoadListener.
     */
    private boolean countFooter; //recyclerView计数时是否包含footer
    private RecyclerView.LayoutManager layoutManager;

    protected boolean headerEnabled = false;
    protected boolean footerEnabled = false;
    protected Context context;

    /**
     * Creates the scroll listener but does not attach it; header and footer stay off with this
     * constructor.
     */
    public LoadMoreAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        inflater = LayoutInflater.from(context);
        this.layoutManager = layoutManager;
        this.context = context;
        scrollListener = new ScrollLoadListener();
    }


    public LoadMoreAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean isHeaderEnabled) {
        this(context, layoutManager);
        headerEnabled = isHeaderEnabled;
        footerEnabled = false;
    }

    public LoadMoreAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean isHeaderEnabled,boolean isFooterEnabled) {
        this(context, layoutManager);
        headerEnabled = isHeaderEnabled;
        footerEnabled = isFooterEnabled;
    }

    //创建viewHold
    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Empties the list in place, so a list given to setData is emptied as well; no refresh happens
     * when the list is null or already empty.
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

    public void setItemListener(ItemCallback item) {
        this.itemListener = item;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setEndText(String text) {
        endText = text;
    }

    public interface LoadMoreListener {
        /**
         * 滚动到底部时回调
         */
        void onLoadMore();
    }

    public interface ItemCallback<T> {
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
        // The list is created on the first page; later pages are appended and the whole list is
        // redrawn, not only the new range.
        if (data == null) {
            data = new ArrayList<>();
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置判断是否滚动到底部时是否把footer计入条目数
     *
     * @param isCountFooter 是否计入footer
     */
    public void setCountFooter(boolean isCountFooter) {
        this.countFooter = isCountFooter;
    }

    public int getDataSize() {
        return data != null ? data.size() : 0;
    }

    public void setData(List<T> data) {
        // Keeps the caller's list itself, so clear and addAll later change that same list; null
        // counts as zero items.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 设置是否展示header条目
     *
     * @param isHeaderEnabled 展示header
     */
    public void setHeaderEnabled(boolean isHeaderEnabled) {
        // Changes the row count and every later position without a notify call, so the caller must
        // refresh afterwards.
        this.headerEnabled = isHeaderEnabled;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 开启分页模式
     *
     * @param loadMoreEnabled 开启更多
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        // Only turning paging off refreshes, so the footer is rebound with endText; turning it on
        // relies on the next bind to hide that text.
        if (!this.loadMoreEnabled) {
            notifyDataSetChanged();
        }
    }

    /**
     * 获取布局管理器
     *
     * @return RecyclerView布局管理器
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public LoadMoreAdapter<T>.ScrollLoadListener getScrollListener() {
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
        if (footerEnabled && position == getItemCount() - 1) {
            //footer条目类型
            return 768;
        }
        //普通条目类型
        return 512;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FooterHolder) {
            FooterHolder item = (FooterHolder) holder;
            // In paging mode the footer rests with progress and end text hidden until the scroll
            // listener shows progress; staggered grid footers are set to span every column.
            if (loadMoreEnabled) {
                //隐藏加载更多动画
                item.progressBar.setVisibility(View.INVISIBLE);
                //隐藏加载结束文本
                item.maxedText.setVisibility(View.GONE);
                //设置StaggeredGridLayoutManager时填满布局
                if (item.footerLayout.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) item.footerLayout.getLayoutParams();
                    lp.setFullSpan(true);
                }
            } else {
                //隐藏加载更多动画
                item.progressBar.setVisibility(View.INVISIBLE);
                // 显示加载结束文本
                item.maxedText.setVisibility(View.VISIBLE);
                item.maxedText.setText(endText);
            }
        } else {
            //---------添加条目数据-----------------------
            this.bindItemViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only the footer type is built here; header and item types go to the subclass.
        if (viewType == 768) {
            footerHolder = new FooterHolder(inflater.inflate(footerLayoutRes, parent, false));
            return footerHolder;
        }
        return createItemViewHolder(parent, viewType);
    }

    private class ScrollLoadListener extends RecyclerView.OnScrollListener {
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
                    // on, else getDataSize() - 1. Example: 10 items with header on gives 10, the
                    // last item's position; 10 items with neither gives 9.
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
                    // The missing-listener check runs only when the bottom is detected, not when
                    // paging is enabled.
                    if (loadMoreListener == null)
                        throw new IllegalArgumentException("please call setOnLoadMoreListener before using the 'load more' function");

                    //显示加载更多动画
                    if (footerHolder != null) {
                        // The spinner shows on the latest footer holder before the callback; the
                        // next footer bind in paging mode, such as after addAll, hides it again.
                        footerHolder.progressBar.setVisibility(View.VISIBLE);
                        //隐藏加载结束文本
                        footerHolder.maxedText.setVisibility(View.GONE);
                    }
                    //call loadMoreListener#onLoadMore
                    loadMoreListener.onLoadMore();
                }

            }
        }

    }

    protected static class FooterHolder extends RecyclerView.ViewHolder {
        CircularProgressBar progressBar;
        TextView maxedText;
        View footerLayout;

        /**
         * The three views are used later without null checks, so each id has to exist in the
         * inflated footer layout.
         */
        FooterHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.load_more_footer_view);
            maxedText = itemView.findViewById(R.id.textListMaxed);
            footerLayout = itemView.findViewById(R.id.footer_view_layout);
        }
    }
}
