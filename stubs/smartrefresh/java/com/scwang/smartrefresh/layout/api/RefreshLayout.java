// Stand-in for SmartRefreshLayout 1.x api.RefreshLayout: the served 2.x RefreshLayout with the 1.x header and
// listener types.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {

    @Nullable
    @Override
    RefreshHeader getRefreshHeader();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);
}
