// Stand-in for SmartRefreshLayout 1.x constant.RefreshState: getState() returns the served 2.x enum, so the
// 1.x name holds its constants.
package com.scwang.smartrefresh.layout.constant;

public final class RefreshState {
    public static final com.scwang.smart.refresh.layout.constant.RefreshState Refreshing =
            com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing;

    private RefreshState() {
    }
}
