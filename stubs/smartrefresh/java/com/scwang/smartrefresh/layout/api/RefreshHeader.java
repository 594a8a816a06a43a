// Stand-in for SmartRefreshLayout 1.x api.RefreshHeader: a served 2.x RefreshHeader.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
