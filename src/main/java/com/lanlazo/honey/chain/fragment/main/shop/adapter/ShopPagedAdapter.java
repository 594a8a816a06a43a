/*
 * Base for shop lists loaded page by page. It keeps a zero-based page index but gives the server a
 * one-based page number and a fixed page size of 10. Subclasses set type to tell which list they
 * serve, and the footer is always on for the loading row.
 */
package com.lanlazo.honey.chain.fragment.main.shop.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

public abstract class ShopPagedAdapter<T> extends LoadMoreAdapter<T> {
    private int pageIndex;
    protected String type;

    ShopPagedAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        this.footerEnabled = true;
        this.pageIndex = 0;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }

    public String getType() {
        return type;
    }

    /**
     * One-based: after setPageIndex(2) this returns 3.
     */
    public int getPage() {
        return pageIndex + 1;
    }

    public int getPageSize() {
        return 10;
    }
}
